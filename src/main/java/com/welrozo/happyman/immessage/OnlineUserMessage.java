package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: the online users. Registered with RongIMClient by
 * BusinessChannel.
 */
public class OnlineUserMessage extends MessageContent {
}
