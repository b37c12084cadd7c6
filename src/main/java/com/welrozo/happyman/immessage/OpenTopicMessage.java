package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: a topic is opened. Registered with RongIMClient by
 * BusinessChannel.
 */
public class OpenTopicMessage extends MessageContent {
}
