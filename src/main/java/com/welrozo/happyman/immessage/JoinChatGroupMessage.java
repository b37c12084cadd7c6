package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: a user joins a chat group. Registered with RongIMClient by
 * BusinessChannel.
 */
public class JoinChatGroupMessage extends MessageContent {
}
