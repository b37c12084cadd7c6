package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: a user is kicked out. Registered with RongIMClient by
 * BusinessChannel.
 */
public class KickMessage extends MessageContent {
}
