package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IM's MessageContent: the IM library is not served here. The base of the
 * app's own message types, which are only registered (RongIMClient.registerMessageType).
 */
public abstract class MessageContent {
}
