/*
 * Holds one scroll event: page, block, item, position, sc and api strings, alongside the time, AB
 * list, log type and extra maps inherited from BaseBean. ScrollBuilder sets the caller's fields,
 * and build() fixes act to scroll and stamps the current time and log type. sc and themis_ab are
 * left for ScrollEngine.generator(ScrollBean) to set.
 */
package com.welrozo.generator.core.modules.scroll;

import com.welrozo.generator.core.data.BaseBean;
import com.welrozo.generator.core.data.BaseBuilder;
import com.welrozo.generator.core.enums.Action;
import com.welrozo.generator.core.enums.LogType;
import com.welrozo.generator.utils.CommUtil;

import java.util.HashMap;

public class ScrollBean extends BaseBean {


    //通用
    public String act;
    //页面id 清单见PageId
    public String pg;
    /**
     * Block id; the engine turns an empty or "0" value into "-1" before it builds sc.
     */
    public String blk;
    //itemid 模块id（字段内容自己控制）
    public String itemid;
    //模块id （pg_blk_pos）
    public String sc;
    //模块位置
    public String pos;
    //自定义上报
    public String api;


    @Override
    public String toString() {
        return "ScrollBean{" +
                "act='" + act + '\'' +
                ", pg='" + pg + '\'' +
                ", blk='" + blk + '\'' +
                ", itemid='" + itemid + '\'' +
                ", sc='" + sc + '\'' +
                ", pos='" + pos + '\'' +
                ", api='" + api + '\'' +
                ", et=" + et +
                ", themis_ab=" + themis_ab +
                ", lty='" + lty + '\'' +
                ", ext=" + ext +
                ", custom=" + custom +
                '}';
    }

    public static class ScrollBuilder extends BaseBuilder {

        /**
         * Every setter writes into this bean and build() returns it directly, so one builder
         * yields one bean.
         */
        private ScrollBean scrollBean;

        public ScrollBuilder() {
            scrollBean = new ScrollBean();
        }

        //Position
        public ScrollBuilder createPosition(String pos) {
            this.scrollBean.pos = pos;
            return this;
        }

        public ScrollBuilder createPageId(String pg) {
            this.scrollBean.pg = pg;
            return this;
        }

        public ScrollBuilder createBlockId(String blk) {
            this.scrollBean.blk = blk;
            return this;
        }

        //itemid
        public ScrollBuilder createItemId(String itemid) {
            this.scrollBean.itemid = itemid;
            return this;
        }

        //ext
        public ScrollBuilder createOtherData(HashMap ext) {
            // The map reference is stored as is and is later shared with CustomBean.ext.
            this.scrollBean.ext = ext;
            return this;
        }

        //custom
        public ScrollBuilder createCustomData(HashMap<String, String> custom) {
            this.scrollBean.custom = custom;
            return this;
        }

        //EventUrl
        public ScrollBuilder createEventUrls(String api) {
            this.scrollBean.api = api;
            return this;
        }

        /**
         * A second call returns the same instance with act and et rewritten, so reusing the
         * builder changes beans already handed out.
         */
        public ScrollBean build() {
            this.scrollBean.act = Action.scroll.name();
            this.scrollBean.et = CommUtil.getCurrentTime();
            this.scrollBean.lty = LogType.Action.getType();
            return scrollBean;
        }

    }
}
