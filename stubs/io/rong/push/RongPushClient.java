package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

/**
 * Stand-in for RongCloud push's client: the push library is not served here. setPushConfig keeps
 * the config, readable through getPushConfig. ConversationType gives a push's conversation kind
 * and its protocol value.
 */
public class RongPushClient {

    private static PushConfig pushConfig;

    public static synchronized void setPushConfig(PushConfig config) {
        pushConfig = config;
    }

    public static synchronized PushConfig getPushConfig() {
        return pushConfig;
    }

    public enum ConversationType {
        NONE(0), PRIVATE(1), DISCUSSION(2), GROUP(3), CHATROOM(4), CUSTOMER_SERVICE(5), SYSTEM(6);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
