/*
 * Holds one exposure event record on top of the shared BaseBean fields. Its builder stores the ids
 * the caller supplies, then stamps the action, event time and log type. The builder leaves sc and
 * themis_ab unset; ExposureEngine.generator(ExposureBean) normalizes the ids and derives both
 * before publishing.
 */
package com.welrozo.generator.core.modules.expose;

import com.welrozo.generator.core.data.BaseBean;
import com.welrozo.generator.core.data.BaseBuilder;
import com.welrozo.generator.core.enums.Action;
import com.welrozo.generator.core.enums.LogType;
import com.welrozo.generator.utils.CommUtil;

import java.util.HashMap;

/**
 * 曝光层实体对象
 */

public class ExposureBean extends BaseBean {

    /**
     * 事件操作
     */
    public String act;

    /**
     * 页面id
     */
    public String pg;

    /**
     * 版位id
     */
    public String blk;

    /**
     * 标识推荐位上的坑位，若非推荐流无此值
     */
    public String pos;

    /**
     * 推荐的内容id
     * 推荐的资源id
     */
    public String itemid;


    /**
     * 内容在页面位置标识
     */
    public String sc;

    /**
     * 事件上报接口
     */
    public String api;

    @Override
    public String toString() {
        // Also prints the inherited et, themis_ab, lty, ext and custom fields, so one log line
        // shows the whole record.
        return "ExposureBean{" +
                "act='" + act + '\'' +
                ", pg='" + pg + '\'' +
                ", blk='" + blk + '\'' +
                ", pos='" + pos + '\'' +
                ", itemid='" + itemid + '\'' +
                ", sc='" + sc + '\'' +
                ", api='" + api + '\'' +
                ", et=" + et +
                ", themis_ab=" + themis_ab +
                ", lty='" + lty + '\'' +
                ", ext=" + ext +
                ", custom=" + custom +
                '}';
    }

    /**
     * Each builder owns a single ExposureBean created in its constructor, and every setter changes
     * it in place. Calling build twice therefore returns the same instance with a refreshed event
     * time.
     */
    public static class ExposureBuilder extends BaseBuilder {
        private ExposureBean exposureBean;

        public ExposureBuilder() {
            exposureBean = new ExposureBean();
        }

        public ExposureBuilder createPosition(String position) {
            exposureBean.pos = position;
            return this;
        }

        public ExposureBuilder createPageId(String pageId) {
            exposureBean.pg = pageId;
            return this;
        }

        public ExposureBuilder createBlockId(String sign) {
            exposureBean.blk = sign;
            return this;
        }

        public ExposureBuilder createItemId(String itemId) {
            exposureBean.itemid = itemId;
            return this;
        }

        /**
         * Stores the caller's map reference directly, so later changes to that map show up in the
         * bean.
         */
        public ExposureBuilder createOtherData(HashMap other) {
            exposureBean.ext = other;
            return this;
        }

        public ExposureBuilder createCustomData(HashMap<String, String> customData) {
            exposureBean.custom = customData;
            return this;
        }

        public ExposureBuilder createEventUrls(String exposureApi) {
            exposureBean.api = exposureApi;
            return this;
        }

        /**
         * Values passed to the setters are kept as given. Empty or "0" ids are rewritten only
         * later, by the engine's verifyParam.
         */
        public ExposureBean build() {
            exposureBean.act = Action.exposure.name();
            exposureBean.et = CommUtil.getCurrentTime();
            exposureBean.lty = LogType.Action.getType();
            return exposureBean;
        }

    }
}
