/*
 * Builds pull-down refresh events and publishes them through the Observable it was given, which
 * Refresh supplies as itself. Both generator overloads normalize ids with verifyParam, derive sc
 * from the normalized pg, blk and pos, wrap the bean in a CustomBean with its ext and custom maps,
 * and notify all observers. The field overload builds a fresh bean, while the bean overload
 * changes the caller's bean in place.
 */
package com.welrozo.generator.core.modules.refresh;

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

public class RefreshEngine implements Engine {

    private Context context;
    private Observable observable;


    public RefreshEngine(Context context, Observable observable) {
        this.context = context;
        this.observable = observable;
    }

    public void generator(String pg, String blk, String pos, String itemid, String api
            , HashMap ext, HashMap<String, String> custom) {
        RefreshBean refreshBean = new RefreshBean();
        refreshBean.act = Action.pulldown.name();
        refreshBean.pg = pg;
        refreshBean.blk = blk;
        refreshBean.pos = pos;
        refreshBean.itemid = itemid;
        refreshBean.api = api;
        refreshBean.et = CommUtil.getCurrentTime();
        // themis_ab is looked up with pg as passed, before verifyParam replaces an empty or "0"
        // value with "-1".
        refreshBean.themis_ab = ABUtil.getABList(pg);
        refreshBean.lty = LogType.Action.getType();
        refreshBean.ext = ext;
        refreshBean.custom = custom;
        verifyParam(refreshBean);
        // sc must come after verifyParam so that it uses the normalized ids; for example pg "0",
        // blk "" and pos "2" lead to createSpm("-1", "-1", "2").
        refreshBean.sc = CommUtil.createSpm(refreshBean.pg, refreshBean.blk, refreshBean.pos);
        CustomBean customBean = new CustomBean();
        customBean.baseBean = refreshBean;
        customBean.ext = refreshBean.ext;
        customBean.custom = refreshBean.custom;
        observable.notifyAllObservers(customBean);
    }

    public void generator(RefreshBean baseBean) {
        if (baseBean == null) {
            return;
        }
        verifyParam(baseBean);

        baseBean.sc = CommUtil.createSpm(baseBean.pg, baseBean.blk, baseBean.pos);
        // Unlike the field overload, this lookup runs after normalization, so an empty pg is
        // queried as "-1".
        baseBean.themis_ab = ABUtil.getABList(baseBean.pg);
        CustomBean customBean = new CustomBean();
        customBean.baseBean = baseBean;
        customBean.ext = baseBean.ext;
        customBean.custom = baseBean.custom;
        observable.notifyAllObservers(customBean);
    }


    /**
     * The empty checks run before the "0" checks. pg, blk and pos end as "-1" when empty or "0",
     * and itemid ends null when empty or "0". api is cleared to null only when empty, so an api of
     * "0" is kept.
     */
    private void verifyParam(RefreshBean baseBean) {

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
