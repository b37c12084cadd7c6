package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: a take-down. Registered with RongIMClient by
 * BusinessChannel.
 */
public class TakeDownMessage extends MessageContent {
}
