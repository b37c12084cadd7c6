package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: audio is closed. Registered with RongIMClient by
 * BusinessChannel.
 */
public class CloseAudioMessage extends MessageContent {
}
