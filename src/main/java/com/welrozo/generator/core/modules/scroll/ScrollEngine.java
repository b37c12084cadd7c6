/*
 * Turns scroll parameters or a prebuilt ScrollBean into a CustomBean and broadcasts it through the
 * Observable supplied by Scroll. Each path normalizes ids in verifyParam, derives sc from the
 * normalized pg, blk and pos, copies the bean's ext and custom map references onto the wrapper,
 * and calls notifyAllObservers. The bean overload also fills themis_ab, which the builder leaves
 * unset.
 */
package com.welrozo.generator.core.modules.scroll;

import android.content.Context;
import android.text.TextUtils;

import com.welrozo.generator.core.Engine;
import com.welrozo.generator.core.data.CustomBean;
import com.welrozo.generator.core.enums.Action;
import com.welrozo.generator.core.enums.LogType;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.ABUtil;
import com.welrozo.generator.utils.CommUtil;

import java.util.HashMap;

public class ScrollEngine implements Engine {

    private Context context;
    /**
     * A raw Observable; Scroll passes itself, so notifications go to Scroll's registered
     * observers.
     */
    private Observable observable;


    public ScrollEngine(Context context, Observable observable) {
        this.context = context;
        this.observable = observable;
    }

    /**
     * Here sc is built after verifyParam, so empty or "0" values become "-1" in sc as in the fields.
     */
    public void generator(String pg, String blk, String pos,
                          String itemid, String api, HashMap ext, HashMap<String, String> custom) {
        ScrollBean scrollBean = new ScrollBean();
        scrollBean.act = Action.scroll.name();
        scrollBean.pg = pg;
        scrollBean.blk = blk;
        scrollBean.itemid = itemid;
        scrollBean.pos = pos;
        scrollBean.api = api;
        scrollBean.et = CommUtil.getCurrentTime();
        // Looked up from pg before verifyParam, so an empty or "0" pg is queried as given rather
        // than as "-1".
        scrollBean.themis_ab = ABUtil.getABList(pg);
        scrollBean.lty = LogType.Action.getType();
        scrollBean.ext = ext;
        scrollBean.custom = custom;
        verifyParam(scrollBean);
        scrollBean.sc = CommUtil.createSpm(scrollBean.pg, scrollBean.blk, scrollBean.pos);
        // The wrapper shares the bean's maps rather than copying them, so later edits to either
        // map show through both.
        CustomBean customBean = new CustomBean();
        customBean.baseBean = scrollBean;
        customBean.ext = scrollBean.ext;
        customBean.custom = scrollBean.custom;
        observable.notifyAllObservers(customBean);

    }


    /**
     * Changes the caller's bean in place. sc is built after normalization here, as in the
     * field-based overload. A null bean sends nothing.
     */
    public void generator(ScrollBean baseBean) {
        if (baseBean == null) {
            return;
        }
        verifyParam(baseBean);
        baseBean.sc = CommUtil.createSpm(baseBean.pg, baseBean.blk, baseBean.pos);
        // Runs after verifyParam, so the lookup sees the normalized pg; for example "0" has
        // already become "-1".
        baseBean.themis_ab = ABUtil.getABList(baseBean.pg);
        CustomBean customBean = new CustomBean();
        customBean.baseBean = baseBean;
        customBean.ext = baseBean.ext;
        customBean.custom = baseBean.custom;
        observable.notifyAllObservers(customBean);
    }


    /**
     * The empty checks come before the "0" checks. Trace pg "0", blk null, pos "", itemid "0" and
     * api "0": pg, blk and pos all become "-1" and itemid becomes null. api stays "0" because only
     * an empty api is cleared.
     */
    private void verifyParam(ScrollBean baseBean) {
        if (TextUtils.isEmpty(baseBean.pg)) {
            baseBean.pg = "-1";
        }
        if (TextUtils.isEmpty(baseBean.blk)) {
            baseBean.blk = "-1";
        }
        if (TextUtils.isEmpty(baseBean.pos)) {
            baseBean.pos = "-1";
        }
        if (TextUtils.isEmpty(baseBean.itemid)) {
            baseBean.itemid = null;
        }
        if (TextUtils.isEmpty(baseBean.api)) {
            baseBean.api = null;
        }
        if ("0".equals(baseBean.pg)) {
            baseBean.pg = "-1";
        }
        if ("0".equals(baseBean.blk)) {
            baseBean.blk = "-1";
        }
        if ("0".equals(baseBean.pos)) {
            baseBean.pos = "-1";
        }
        if ("0".equals(baseBean.itemid)) {
            baseBean.itemid = null;
        }
    }


    @Override
    public void launch() {


    }

    @Override
    public void stop() {


    }
}
