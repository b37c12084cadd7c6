/*
 * The Builder writes each setting straight into one PushConfig, and build returns that same
 * instance; of all the settings, only hwPushEnabled can be read back here.
 */
package io.rong.push.pushconfig;

/**
 * Stand-in for RongCloud push's PushConfig: the push library is not served here. Holds which
 * vendor pushes are enabled and their keys, set through the Builder.
 */
public class PushConfig {

    private String miAppId, miAppKey, meizuAppId, meizuAppKey, oppoAppKey, oppoAppSecret;
    private boolean hwPushEnabled, vivoPushEnabled;

    public boolean isHWPushEnabled() { return hwPushEnabled; }

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder enableMiPush(String appId, String appKey) {
            config.miAppId = appId;
            config.miAppKey = appKey;
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            config.hwPushEnabled = enable;
            return this;
        }

        public Builder enableMeiZuPush(String appId, String appKey) {
            config.meizuAppId = appId;
            config.meizuAppKey = appKey;
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            config.vivoPushEnabled = enable;
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            config.oppoAppKey = appKey;
            config.oppoAppSecret = appSecret;
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}
