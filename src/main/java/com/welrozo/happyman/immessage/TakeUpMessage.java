package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: a take-up. Registered with RongIMClient by
 * BusinessChannel.
 */
public class TakeUpMessage extends MessageContent {
}
