package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: audio is opened. Registered with RongIMClient by
 * BusinessChannel.
 */
public class OpenAudioMessage extends MessageContent {
}
