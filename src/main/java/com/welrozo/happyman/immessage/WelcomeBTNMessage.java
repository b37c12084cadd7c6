package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: a welcome button. Registered with RongIMClient by
 * BusinessChannel.
 */
public class WelcomeBTNMessage extends MessageContent {
}
