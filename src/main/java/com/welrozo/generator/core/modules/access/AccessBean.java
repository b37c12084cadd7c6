/*
 * A page-visit event record with a fluent builder. Each builder setter writes directly into a
 * single bean. build fills in the derived fields and returns that same bean, so setters called
 * afterwards still change the returned object. The et, themis_ab, lty, ext and custom fields are
 * inherited from BaseBean, and AccessEngine adds sc and themis_ab when it publishes the bean.
 */
package com.welrozo.generator.core.modules.access;

import com.welrozo.generator.core.data.BaseBean;
import com.welrozo.generator.core.data.BaseBuilder;
import com.welrozo.generator.core.enums.Action;
import com.welrozo.generator.core.enums.LogType;
import com.welrozo.generator.utils.CommUtil;

import java.util.HashMap;

public class AccessBean extends BaseBean {
    public String act;
    public String api;
    public String blk;
    public String cls;
    /**
     * The duration is the absolute gap between lt and vt, in the same units as those two fields.
     * Only build or AccessEngine.generator sets it.
     */
    public long dur;
    public String itemid;
    public long lt;
    public String pg;
    public String sc;
    public String su;
    public long vt;

    @Override
    public String toString() {
        return "AccessBean{" +
                "act='" + act + '\'' +
                ", pg='" + pg + '\'' +
                ", blk='" + blk + '\'' +
                ", dur=" + dur +
                ", itemid='" + itemid + '\'' +
                ", sc='" + sc + '\'' +
                ", su='" + su + '\'' +
                ", vt=" + vt +
                ", lt=" + lt +
                ", api='" + api + '\'' +
                ", cls='" + cls + '\'' +
                ", et=" + et +
                ", themis_ab=" + themis_ab +
                ", lty='" + lty + '\'' +
                ", ext=" + ext +
                ", custom=" + custom +
                '}';
    }

    public static class AccessBuilder extends BaseBuilder {

        private AccessBean accessBean;

        public AccessBuilder() {
            accessBean = new AccessBean();
        }

        /**
         * @param su 前一个页面打印的spmUri
         */
        public AccessBuilder createSpmUri(String su) {
            accessBean.su = su;
            return this;
        }

        /**
         * @param vt 进入到当前页面的时间
         */
        public AccessBuilder createVisitTime(long vt) {
            accessBean.vt = vt;
            return this;
        }

        /**
         * @param lt 离开当前页面的时间
         */
        public AccessBuilder createLeaveTime(long lt) {
            accessBean.lt = lt;
            return this;
        }

        /**
         * @param pg 当前页面的id
         */
        public AccessBuilder createPageId(String pg) {
            accessBean.pg = pg;
            return this;
        }

        /**
         * @param blk 当前模块的id
         */
        public AccessBuilder createBlockId(String blk) {
            accessBean.blk = blk;
            return this;
        }

        /**
         * @param itemid 当前模块中数据的id
         */
        public AccessBuilder createItemId(String itemid) {
            accessBean.itemid = itemid;
            return this;
        }

        /**
         * @param ext 设置其他参数，用户自己定义
         */
        public AccessBuilder createOtherData(HashMap ext) {
            accessBean.ext = ext;
            return this;
        }

        public AccessBuilder createCustomData(HashMap<String, String> custom) {
            accessBean.custom = custom;
            return this;
        }

        public AccessBuilder createEventUrl(String api) {
            accessBean.api = api;
            return this;
        }

        /**
         * Example: vt=1000 and lt=4000 give dur=3000, and swapping the two still gives 3000
         * because of Math.abs. If createLeaveTime was never called, lt is 0 and dur equals vt. et
         * is the time build runs, not vt.
         */
        public AccessBean build() {
            accessBean.dur = Math.abs(accessBean.lt - accessBean.vt);
            accessBean.act = Action.access.name();
            accessBean.et = CommUtil.getCurrentTime();//这里其实是在action过程中的时间
            accessBean.lty = LogType.Action.getType();
            return accessBean;
        }
    }
}
