/*
 * Click event bean with a fluent builder. The builder fills the caller-supplied fields and build
 * adds act, et and lty. sc and themis_ab are left for ClickEngine, whose generator(ClickBean) sets
 * both after normalising the ids.
 */
package com.welrozo.generator.core.modules.click;

import com.welrozo.generator.core.data.BaseBean;
import com.welrozo.generator.core.data.BaseBuilder;
import com.welrozo.generator.core.enums.Action;
import com.welrozo.generator.core.enums.LogType;
import com.welrozo.generator.utils.CommUtil;

import java.util.HashMap;

public class ClickBean extends BaseBean {

    public String act;//事件对应的action
    public String pg;//事件对应的页面id
    public String blk;//事件对应的板块id
    public String sc;//事件对应的sc字段
    public int eid;//事件id
    public String pos;//事件对应的板块内位置
    public String itemid;//事件对应的具体object指向，比如访问的是哪篇文章
    public String api;//事件对应的上报地址

    @Override
    public String toString() {
        return "ClickBean{" +
                "act='" + act + '\'' +
                ", pg='" + pg + '\'' +
                ", blk='" + blk + '\'' +
                ", sc='" + sc + '\'' +
                ", eid=" + eid +
                ", pos='" + pos + '\'' +
                ", itemid='" + itemid + '\'' +
                ", api='" + api + '\'' +
                ", et=" + et +
                ", themis_ab=" + themis_ab +
                ", lty='" + lty + '\'' +
                ", ext=" + ext +
                ", custom=" + custom +
                '}';
    }

    /**
     * Each builder wraps exactly one ClickBean and build returns that same instance. A create call
     * made after build therefore changes the bean already returned, and a second build returns the
     * same object with a new et.
     */
    public static class ClickBuilder extends BaseBuilder {
        private ClickBean clickBean;

        public ClickBuilder() {
            //默认参数
            clickBean = new ClickBean();
        }

        public ClickBuilder createPosition(String pos) {
            clickBean.pos = pos;
            return this;
        }

        public ClickBuilder createEventId(int eventId) {
            clickBean.eid = eventId;
            return this;
        }

        public ClickBuilder createPageId(String pageId) {
            clickBean.pg = pageId;
            return this;
        }

        public ClickBuilder createBlockId(String blockId) {
            clickBean.blk = blockId;
            return this;
        }

        public ClickBuilder createItemId(String itemId) {
            clickBean.itemid = itemId;
            return this;
        }

        /**
         * Stores the map reference itself rather than a copy, so later changes the caller makes
         * show up in the bean; createCustomData behaves the same way.
         */
        public ClickBuilder createOtherData(HashMap extParam) {
            clickBean.ext = extParam;
            return this;
        }

        public ClickBuilder createCustomData(HashMap<String, String> customParam) {
            clickBean.custom = customParam;
            return this;
        }

        public ClickBuilder createEventUrl(String eventUrl) {
            clickBean.api = eventUrl;
            return this;
        }

        /**
         * Example: new ClickBuilder().createPageId("home").createEventId(7).build() gives pg
         * "home", eid 7, act from Action.click and et from CommUtil.getCurrentTime, while blk, pos
         * and sc are still null.
         */
        public ClickBean build() {
            clickBean.act = Action.click.name();
            clickBean.et = CommUtil.getCurrentTime();
            clickBean.lty = LogType.Action.getType();
            return clickBean;
        }
    }


}
