/*
 * Holds one load-more (pull-up) event record on top of the shared BaseBean fields. Its builder
 * stores the caller's ids, then stamps act with the pullup action name, the current time and the
 * action log type. sc and themis_ab are left for LoadMoreEngine.generator(LoadMoreBean), which
 * normalizes the ids and derives them.
 */
package com.welrozo.generator.core.modules.loadmore;

import com.welrozo.generator.core.data.BaseBean;
import com.welrozo.generator.core.data.BaseBuilder;
import com.welrozo.generator.core.enums.Action;
import com.welrozo.generator.core.enums.LogType;
import com.welrozo.generator.utils.CommUtil;

import java.util.HashMap;

/**
 * loadmore层实体对象
 */

public class LoadMoreBean extends BaseBean {
    /**
     * 操作类型
     */
    public String act;

    /**
     * 当前页面id
     */
    public String pg;

    /**
     * 当前版位id
     */
    public String blk;

    /**
     * 推荐位上的坑位id，非推荐无此字段
     */
    public String pos;


    /**
     * 推荐的资源id
     */
    public String itemid;


    /**
     * 上报接口
     */
    public String api;


    /**
     * 内容在页面位置标识
     **/
    public String sc;

    @Override
    public String toString() {
        // Also prints the inherited et, themis_ab, lty, ext and custom fields, so one log line
        // shows the whole record.
        return "LoadMoreBean{" +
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
     * Wraps a single LoadMoreBean made in the constructor. The setters change it in place, and
     * build returns that same instance, refreshing et on each call.
     */
    public static class LoadMoreBuilder extends BaseBuilder {
        private LoadMoreBean loadMoreBean;

        public LoadMoreBuilder() {
            loadMoreBean = new LoadMoreBean();
        }

        public LoadMoreBuilder createPosition(String position) {
            loadMoreBean.pos = position;
            return this;
        }

        public LoadMoreBuilder createPageId(String pageId) {
            loadMoreBean.pg = pageId;
            return this;
        }

        public LoadMoreBuilder createBlockId(String sign) {
            loadMoreBean.blk = sign;
            return this;
        }

        public LoadMoreBuilder createItemId(String itemId) {
            loadMoreBean.itemid = itemId;
            return this;
        }

        /**
         * Keeps the caller's map reference, not a copy, as the ext payload that the engine later
         * copies onto the CustomBean wrapper.
         */
        public LoadMoreBuilder createOtherData(HashMap other) {
            loadMoreBean.ext = other;
            return this;
        }

        public LoadMoreBuilder createCustomData(HashMap<String, String> customData) {
            loadMoreBean.custom = customData;
            return this;
        }

        public LoadMoreBuilder createEventUrl(String api) {
            loadMoreBean.api = api;
            return this;
        }

        /**
         * Ids keep whatever the setters stored. Empty or "0" values are rewritten only when the
         * engine's verifyParam runs.
         */
        public LoadMoreBean build() {
            loadMoreBean.act = Action.pullup.name();
            loadMoreBean.et = CommUtil.getCurrentTime();
            loadMoreBean.lty = LogType.Action.getType();
            return loadMoreBean;
        }

    }

}
