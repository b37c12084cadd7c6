/*
 * Carries one pull-down refresh event: page, block, position, item, api and sc strings, plus the
 * time, AB list, log type and extra maps kept in BaseBean. The nested builder fills the fields the
 * caller chooses, and build() stamps the fixed action, current time and log type. sc and themis_ab
 * are left for RefreshEngine.generator(RefreshBean) to fill.
 */
package com.welrozo.generator.core.modules.refresh;

import com.welrozo.generator.core.data.BaseBean;
import com.welrozo.generator.core.data.BaseBuilder;
import com.welrozo.generator.core.enums.Action;
import com.welrozo.generator.core.enums.LogType;
import com.welrozo.generator.utils.CommUtil;

import java.util.HashMap;

public class RefreshBean extends BaseBean {


    //通用
    public String act;
    public String pg;
    public String blk;
    public String pos;  //模块位置
    public String itemid;
    /**
     * The builder leaves this unset; the engine derives it from pg, blk and pos after normalizing
     * them.
     */
    public String sc;
    public String api;

    @Override
    public String toString() {
        return "RefreshBean{" +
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

    public static class RefreshBuilder extends BaseBuilder {

        /**
         * One bean per builder: every setter writes into it and build() returns this same
         * instance, not a copy.
         */
        private RefreshBean refreshBean;

        public RefreshBuilder() {
            refreshBean = new RefreshBean();
        }

        //Position
        public RefreshBuilder createPosition(String pos) {
            this.refreshBean.pos = pos;
            return this;
        }

        public RefreshBuilder createPageId(String pg) {
            this.refreshBean.pg = pg;
            return this;
        }

        public RefreshBuilder createBlockId(String blk) {
            this.refreshBean.blk = blk;
            return this;
        }

        //itemid
        public RefreshBuilder createItemId(String itemid) {
            this.refreshBean.itemid = itemid;
            return this;
        }

        //ext
        public RefreshBuilder createOtherData(HashMap ext) {
            this.refreshBean.ext = ext;
            return this;
        }

        //custom
        public RefreshBuilder createCustomData(HashMap<String , String> custom) {
            this.refreshBean.custom = custom;
            return this;
        }
        //EventUrl
        public RefreshBuilder createEventUrl(String api) {
            this.refreshBean.api = api;
            return this;
        }

        /**
         * A second call returns the same bean, with et overwritten by the second call's time.
         */
        public RefreshBean build() {
            this.refreshBean.act = Action.pulldown.name();
            this.refreshBean.et = CommUtil.getCurrentTime();
            this.refreshBean.lty = LogType.Action.getType();
            return refreshBean;
        }

    }
}
