package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: a topic is transferred. Registered with RongIMClient by
 * BusinessChannel.
 */
public class TransferTopicMessage extends MessageContent {
}
