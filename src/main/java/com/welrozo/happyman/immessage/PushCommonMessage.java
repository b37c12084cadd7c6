package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: a common push. Registered with RongIMClient by
 * BusinessChannel.
 */
public class PushCommonMessage extends MessageContent {
}
