package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: a topic transfer is cancelled. Registered with RongIMClient by
 * BusinessChannel.
 */
public class CancelTransferTopicMessage extends MessageContent {
}
