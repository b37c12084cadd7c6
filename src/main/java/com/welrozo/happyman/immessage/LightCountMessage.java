package com.welrozo.happyman.immessage;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: a light count update. Registered with RongIMClient by
 * BusinessChannel.
 */
public class LightCountMessage extends MessageContent {
}
