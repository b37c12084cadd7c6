package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: a user quits a group. Registered with RongIMClient by
 * BusinessChannel.
 */
public class QuitGroupMessage extends MessageContent {
}
