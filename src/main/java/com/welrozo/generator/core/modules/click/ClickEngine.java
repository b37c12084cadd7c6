/*
 * Turns click data into a ClickBean, normalises its ids, derives sc from page, block and position,
 * and publishes the bean wrapped in a CustomBean through the owning module. There are two entry
 * points: one builds the bean from separate arguments, and the other finishes a bean made by
 * ClickBean.ClickBuilder. verifyParam runs before createSpm so that sc is built from the
 * placeholder values.
 */
package com.welrozo.generator.core.modules.click;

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

/**
 * 负责数据加工前逻辑
 */
public class ClickEngine implements Engine {


    private Context context;
    private Observable observable;

    public ClickEngine(Context context, Observable observable) {
        this.context = context;
        this.observable = observable;
    }


    public void generator(String pageId, String blockId, String pos,
                          String itemId, int eventId,
                          String url, HashMap extData, HashMap<String, String> customData) {

        ClickBean baseBean = new ClickBean();

        baseBean.act = Action.click.name();
        baseBean.pg = pageId;
        baseBean.blk = blockId;
        baseBean.eid = eventId;
        baseBean.pos = pos;
        baseBean.itemid = itemId;
        baseBean.api = url;
        baseBean.et = CommUtil.getCurrentTime();
        // Unlike the bean overload, this one looks up the AB list with the raw pageId before
        // verifyParam, so a null or "0" page id reaches ABUtil unchanged.
        baseBean.themis_ab = ABUtil.getABList(pageId);
        baseBean.lty = LogType.Action.getType();
        baseBean.ext = extData;
        baseBean.custom = customData;
        verifyParam(baseBean);
        //spm编号
        baseBean.sc = CommUtil.createSpm(baseBean.pg, baseBean.blk, baseBean.pos);

        CustomBean customBean = new CustomBean();
        customBean.baseBean = baseBean;
        customBean.ext = baseBean.ext;
        customBean.custom = baseBean.custom;
        observable.notifyAllObservers(customBean);
    }


    /**
     * Finishes the given bean in place and returns silently on null. The AB list is fetched with
     * the page id after normalisation, e.g. pg "" becomes "-1" first.
     */
    public void generator(ClickBean baseBean) {

        if (baseBean == null) return;
        verifyParam(baseBean);
        //spm编号
        baseBean.sc = CommUtil.createSpm(baseBean.pg, baseBean.blk, baseBean.pos);
        //ab实验
        baseBean.themis_ab = ABUtil.getABList(baseBean.pg);
        CustomBean customBean = new CustomBean();
        customBean.baseBean = baseBean;
        customBean.ext = baseBean.ext;
        customBean.custom = baseBean.custom;
        observable.notifyAllObservers(customBean);
    }

    /**
     * 校验参数
     */
    private void verifyParam(ClickBean baseBean) {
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
        if (baseBean.eid == 0) {
            baseBean.eid = -1;
        }

        if (TextUtils.isEmpty(baseBean.api) || "0".equals(baseBean.api)) {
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
