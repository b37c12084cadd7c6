/*
 * Builds page-access events, normalizes their ids, and hands each event to the owning Observable
 * wrapped in a CustomBean. Both generator overloads run verifyParam, which rewrites empty or "0"
 * page and block ids to "-1" and clears empty or "0" item and api values. verifyParam drops the
 * event when vt is 0. Accepted events get an spm string built from page and block, an AB list, and
 * both times shifted by ThemisConfig.gapTime. launch and stop do nothing.
 */
package com.welrozo.generator.core.modules.access;

import android.content.Context;
import android.text.TextUtils;

import com.welrozo.abtest.ThemisConfig;
import com.welrozo.generator.core.Engine;
import com.welrozo.generator.core.data.CustomBean;
import com.welrozo.generator.core.enums.Action;
import com.welrozo.generator.core.enums.LogType;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.ABUtil;
import com.welrozo.generator.utils.CommUtil;

import java.util.HashMap;

public class AccessEngine implements Engine {

    private Context context;
    private Observable observable;

    public AccessEngine(Context context, Observable observable) {
        this.context = context;
        this.observable = observable;
    }

    @Override
    public void launch() {

    }

    @Override
    public void stop() {

    }

    /**
     * dur is computed from the raw times before the gapTime shift, so the shift never changes it.
     */
    public void generator(String pg,
                          String blk,
                          String itemid,
                          String su,
                          long vt,
                          long lt,
                          String api,
                          HashMap ext,
                          HashMap<String, String> custom) {
        AccessBean baseBean = new AccessBean();
        baseBean.act = Action.access.name();
        baseBean.pg = pg;
        baseBean.blk = blk;
        baseBean.dur = Math.abs(lt - vt);
        baseBean.itemid = itemid;
        baseBean.su = su;
        baseBean.vt = vt;
        baseBean.lt = lt;
        baseBean.api = api;
        baseBean.et = CommUtil.getCurrentTime();
        // The AB list is looked up with the raw pg, before verifyParam can rewrite it. For
        // example, pg "" is looked up as "" and is then stored as "-1".
        baseBean.themis_ab = ABUtil.getABList(pg);
        baseBean.lty = LogType.Action.getType();
        baseBean.ext = ext;
        baseBean.custom = custom;
        if (!verifyParam(baseBean)) {
            return;
        }
        baseBean.sc = CommUtil.createSpm(baseBean.pg, baseBean.blk, "-1");
        // Both times are shifted by ThemisConfig.gapTime once verified, as in the bean overload.
        baseBean.vt += ThemisConfig.gapTime;
        baseBean.lt += ThemisConfig.gapTime;
        // The CustomBean's ext and custom refer to the same map objects as the bean's fields.
        CustomBean customData = new CustomBean();
        customData.baseBean = baseBean;
        customData.ext = baseBean.ext;
        customData.custom = baseBean.custom;
        observable.notifyAllObservers(customData);
    }

    /**
     * A null bean is ignored. Unlike the other overload, themis_ab is looked up after
     * normalization, and dur is whatever value the bean already holds.
     */
    public void generator(AccessBean baseBean) {
        if (baseBean == null) {
            return;
        }
        if (!verifyParam(baseBean)) {
            return;
        }
        baseBean.sc = CommUtil.createSpm(baseBean.pg, baseBean.blk, "-1");
        baseBean.themis_ab = ABUtil.getABList(baseBean.pg);
        baseBean.vt += ThemisConfig.gapTime;
        baseBean.lt += ThemisConfig.gapTime;
        CustomBean customData = new CustomBean();
        customData.baseBean = baseBean;
        customData.ext = baseBean.ext;
        customData.custom = baseBean.custom;
        observable.notifyAllObservers(customData);
    }

    /**
     * Mutates the bean in place and returns false only when vt is 0, after every rewrite has
     * already been applied. Example: pg "0", blk null, api "0", vt 0 becomes pg "-1", blk "-1",
     * api null, and the event is dropped.
     */
    private boolean verifyParam(AccessBean baseBean) {
        if (TextUtils.isEmpty(baseBean.pg)) {
            baseBean.pg = String.valueOf(-1);
        }
        if (TextUtils.isEmpty(baseBean.blk)) {
            baseBean.blk = String.valueOf(-1);
        }
        if (TextUtils.isEmpty(baseBean.itemid)) {
            baseBean.itemid = null;
        }
        if (TextUtils.isEmpty(baseBean.api) || "0".equals(baseBean.api)) {
            baseBean.api = null;
        }
        if ("0".equals(baseBean.pg)) {
            baseBean.pg = String.valueOf(-1);
        }
        if ("0".equals(baseBean.blk)) {
            baseBean.blk = String.valueOf(-1);
        }
        if ("0".equals(baseBean.itemid)) {
            baseBean.itemid = null;
        }
        if (baseBean.vt == 0) {
            return false;
        }
        return true;
    }
}
