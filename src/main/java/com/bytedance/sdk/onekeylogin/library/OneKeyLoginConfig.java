/*
 * Configuration handed to OneKeyLogin.init and assembled through nested builders. The top-level
 * Builder gathers one optional settings object per carrier (CM, CT, CU), a monitor and two
 * identifier strings. Each carrier settings class has its own Builder whose build() copies the
 * fields and replaces any timeout that is zero or negative with Constants.OVER_TIME. Getters are
 * package-private, so only code in this package reads the values back.
 */
package com.bytedance.sdk.onekeylogin.library;

/**
 * OneKeyLogin 配置
 */
@SuppressWarnings({"unused"})
public class OneKeyLoginConfig {

    private CMSettingConfig cmSettingConfig;
    private CTSettingConfig ctSettingConfig;
    private CUSettingConfig cuSettingConfig;
    private IOneKeyMonitor monitor;
    private String byteDanceAppId;
    private String appVersion;

    private OneKeyLoginConfig() {
    }

    // Copies the builder's references at build time; later builder calls do not change a built
    // config, though the setting objects themselves are shared.
    private OneKeyLoginConfig(Builder builder) {
        this.cmSettingConfig = builder.cmSettingConfig;
        this.ctSettingConfig = builder.ctSettingConfig;
        this.cuSettingConfig = builder.cuSettingConfig;
        this.monitor = builder.monitor;
        this.byteDanceAppId = builder.byteDanceAppId;
        this.appVersion = builder.appVersion;
    }

    // Returns null when the builder never set a CM config, so callers must treat each carrier
    // config as optional.
    CMSettingConfig getCMSettingConfig() {
        return cmSettingConfig;
    }

    CTSettingConfig getCTSettingConfig() {
        return ctSettingConfig;
    }

    CUSettingConfig getCUSettingConfig() {
        return cuSettingConfig;
    }

    // Null when no monitor was set.
    IOneKeyMonitor getMonitor() {
        return monitor;
    }

    String getByteDanceAppId() {
        return byteDanceAppId;
    }

    String getAppVersion() {
        return appVersion;
    }

    public static class Builder {

        /**
         * Every field starts null; each setter returns this so calls can be chained.
         */
        private CMSettingConfig cmSettingConfig;
        private CTSettingConfig ctSettingConfig;
        private CUSettingConfig cuSettingConfig;
        private IOneKeyMonitor monitor;
        private String byteDanceAppId;
        private String appVersion;

        /**
         * Nothing is required or checked here; a config built with nothing set returns null from
         * every getter.
         */
        public OneKeyLoginConfig build() {
            return new OneKeyLoginConfig(this);
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setByteDanceAppId(String byteDanceAppId) {
            this.byteDanceAppId = byteDanceAppId;
            return this;
        }

        public Builder setCMSettingConfig(CMSettingConfig cmSettingConfig) {
            this.cmSettingConfig = cmSettingConfig;
            return this;
        }

        public Builder setCTSettingConfig(CTSettingConfig ctSettingConfig) {
            this.ctSettingConfig = ctSettingConfig;
            return this;
        }

        public Builder setCUSettingConfig(CUSettingConfig cuSettingConfig) {
            this.cuSettingConfig = cuSettingConfig;
            return this;
        }

        public Builder setMonitor(IOneKeyMonitor monitor) {
            this.monitor = monitor;
            return this;
        }
    }

    /**
     * 电信配置
     */
    public static class CTSettingConfig {

        /**
         * Package-private so code in this package reads them directly; only showLog and logTag
         * have getters.
         */
        String appKey;
        String appSecret;
        long connTimeout;
        long readTimeout;
        long totalTimeout;

        private boolean showLog;
        private String logTag;

        /**
         * Package-private constructor, so outside code gets instances only through
         * Builder.build().
         */
        CTSettingConfig(Builder builder) {
            this.appKey = builder.appKey;
            this.appSecret = builder.appSecret;
            // Each timeout falls back on its own: e.g. setConnTimeout(5000) alone gives
            // connTimeout 5000, while readTimeout and totalTimeout become Constants.OVER_TIME
            // (3000); a value of 0 or -1 also becomes 3000.
            this.connTimeout = builder.connTimeout > 0 ? builder.connTimeout : Constants.OVER_TIME;
            this.readTimeout = builder.readTimeout > 0 ? builder.readTimeout : Constants.OVER_TIME;
            this.totalTimeout = builder.totalTimeout > 0 ? builder.totalTimeout : Constants.OVER_TIME;
            this.showLog = builder.showLog;
            this.logTag = builder.logTag;
        }

        /**
         * False when setShowLog is never called.
         */
        boolean isShowLog() {
            return showLog;
        }

        /**
         * Null unless setLogTag was called.
         */
        String getLogTag() {
            return logTag;
        }

        public static class Builder {

            private String appKey;
            private String appSecret;
            /**
             * The timeouts stay 0 unless set, and 0 means the default is used at build time.
             */
            private long connTimeout;
            private long readTimeout;
            private long totalTimeout;

            private boolean showLog;
            private String logTag;

            /**
             * appKey
             */
            public Builder setAppKey(String appKey) {
                this.appKey = appKey;
                return this;
            }

            /**
             * appSecret
             */
            public Builder setAppSecret(String appSecret) {
                this.appSecret = appSecret;
                return this;
            }

            /**
             * 连接超时时间
             */
            public Builder setConnTimeout(long connTimeout) {
                this.connTimeout = connTimeout;
                return this;
            }

            /**
             * log tag
             */
            public Builder setLogTag(String logTag) {
                this.logTag = logTag;
                return this;
            }

            /**
             * 读取超时时间
             */
            public Builder setReadTimeout(long readTimeout) {
                this.readTimeout = readTimeout;
                return this;
            }

            /**
             * 日志开关
             */
            public Builder setShowLog(boolean showLog) {
                this.showLog = showLog;
                return this;
            }

            /**
             * 总请求超时时间
             */
            public Builder setTotalTimeout(long totalTimeout) {
                this.totalTimeout = totalTimeout;
                return this;
            }

            /**
             * Each call returns a new instance, so one builder can produce several configs.
             */
            public CTSettingConfig build() {
                return new CTSettingConfig(this);
            }

        }

    }

    /**
     * 移动配置
     */
    public static class CMSettingConfig {

        /**
         * Read directly by package code; no getters are defined.
         */
        String appId;
        String appKey;
        long overTime;

        /**
         * Copies the builder's values once; changing the builder later does not alter this
         * instance.
         */
        CMSettingConfig(Builder builder) {
            this.appId = builder.appId;
            this.appKey = builder.appKey;
            // A non-positive overTime, including the unset 0, becomes Constants.OVER_TIME (3000).
            this.overTime = builder.overTime > 0 ? builder.overTime : Constants.OVER_TIME;
        }

        public static class Builder {

            private String appId;
            private String appKey;
            /**
             * Left at 0 unless setOverTime is called.
             */
            private long overTime;

            /**
             * appId
             */
            public Builder setAppId(String appId) {
                this.appId = appId;
                return this;
            }

            /**
             * appKey
             */
            public Builder setAppKey(String appKey) {
                this.appKey = appKey;
                return this;
            }

            /**
             * 超时时间
             */
            public Builder setOverTime(long overTime) {
                this.overTime = overTime;
                return this;
            }

            public CMSettingConfig build() {
                return new CMSettingConfig(this);
            }

        }

    }

    /**
     * 联通配置
     */
    public static class CUSettingConfig {

        String appId;
        String appSecret;
        long overTime;

        private CUSettingConfig() {
        }

        CUSettingConfig(Builder builder) {
            this.appId = builder.appId;
            this.appSecret = builder.appSecret;
            // Same fallback as CMSettingConfig: e.g. setOverTime(8000) keeps 8000, while 0 or a
            // negative value becomes 3000.
            this.overTime = builder.overTime > 0 ? builder.overTime : Constants.OVER_TIME;
        }

        public static class Builder {

            private String appId;
            private String appSecret;
            private long overTime;

            /**
             * appId
             */
            public Builder setAppId(String appId) {
                this.appId = appId;
                return this;
            }

            /**
             * appSecret
             */
            public Builder setAppSecret(String appSecret) {
                this.appSecret = appSecret;
                return this;
            }

            /**
             * 超时时间
             */
            public Builder setOverTime(long overTime) {
                this.overTime = overTime;
                return this;
            }

            public CUSettingConfig build() {
                return new CUSettingConfig(this);
            }

        }

    }

}
