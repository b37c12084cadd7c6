/*
 * Carries the common identity fields used when the engine initializes: the ab JSON, several ids
 * and the channel. Instances come only from the nested Build class, whose config methods write the
 * private fields directly and return the builder for chaining. The getters and setters read or
 * replace the fields afterwards. Fields that are never set stay null.
 */
package com.welrozo.generator.core.config;

import org.json.JSONObject;

/**
 * init config 引擎的初始化配置，用于设置公共字段
 */
public class InitConfig {
    /**
     * ab 配置
     */
    private JSONObject abJsonObj;
    private String bddid;
    /**
     * 诸葛id
     */
    private String cid;
    /**
     * 神策
     */
    private String dSsid;
    private String oaid;
    private String uid;
    /**
     * 渠道
     */
    private String channel;

    public JSONObject getAbJsonObj() {
        return this.abJsonObj;
    }

    public String getdSsid() {
        return this.dSsid;
    }

    public String getBddid() {
        return this.bddid;
    }

    public String getCid() {
        return this.cid;
    }

    public void setAbJsonObj(JSONObject abJsonObj) {
        this.abJsonObj = abJsonObj;
    }

    public void setdSsid(String dSsid) {
        this.dSsid = dSsid;
    }

    public String getOaid() {
        return this.oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setBddid(String bddid) {
        this.bddid = bddid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Private, so Build is the only way to obtain an instance.
     */
    private InitConfig() {
    }

    public static class Build {

        private InitConfig mInitConfig;

        /**
         * Each builder allocates exactly one InitConfig up front, and every config call changes
         * that object.
         */
        public Build() {
            mInitConfig = new InitConfig();
        }

        public Build configABJson(JSONObject abJson) {
            mInitConfig.abJsonObj = abJson;
            return this;
        }

        public Build configDSsid(String dSsid) {
            mInitConfig.dSsid = dSsid;
            return this;
        }

        public Build configBddid(String bddid) {
            mInitConfig.bddid = bddid;
            return this;
        }

        public Build configOaid(String oaid) {
            mInitConfig.oaid = oaid;
            return this;
        }

        public Build configCid(String cid) {
            mInitConfig.cid = cid;
            return this;
        }

        public Build configUid(String uid) {
            mInitConfig.uid = uid;
            return this;
        }

        public Build configChannel(String channel) {
            mInitConfig.channel = channel;
            return this;
        }

        /**
         * Returns that same instance rather than a copy, so config calls made after build, or a
         * second build call, change the object already handed out.
         */
        public InitConfig build() {
            return this.mInitConfig;
        }
    }

}
