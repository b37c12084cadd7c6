package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: the countdown to closing a room. Registered with RongIMClient by
 * BusinessChannel.
 */
public class CloseRoomCountDownMessage extends MessageContent {
}
