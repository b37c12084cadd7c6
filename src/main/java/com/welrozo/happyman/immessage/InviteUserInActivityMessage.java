package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: a user is invited into an activity. Registered with RongIMClient by
 * BusinessChannel.
 */
public class InviteUserInActivityMessage extends MessageContent {
}
