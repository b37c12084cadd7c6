/*
 * Builds pull-up events from parameters or from a LoadMoreBean, normalizes their ids, derives sc,
 * and publishes each one inside a CustomBean through the Observable given at construction. The two
 * generator overloads differ in one step: the parameter form reads the A/B list from the raw page
 * id, and the bean form reads it from the normalized pg. launch and stop are empty, so the engine
 * holds no running state.
 */
package com.welrozo.generator.core.modules.loadmore;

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
 * 处理loadmore层业务
 */

public class LoadMoreEngine implements Engine {
    private Context context;
    private Observable observable;

    public LoadMoreEngine(Context context, Observable observable) {
        this.context = context;
        this.observable = observable;
    }

    /**
     * Empty or "0" ids become "-1" and an empty or "0" item id or api becomes null.
     */
    public void generator(String pageId, String sign, String position, String itemId,
                          String loadmoreApi, HashMap other, HashMap<String, String> customData) {
        LoadMoreBean loadMoreBean = new LoadMoreBean();
        loadMoreBean.act = Action.pullup.name();
        loadMoreBean.pg = pageId;
        loadMoreBean.blk = sign;
        loadMoreBean.pos = position;
        loadMoreBean.itemid = itemId;
        loadMoreBean.api = loadmoreApi;
        loadMoreBean.et = CommUtil.getCurrentTime();
        // Uses the unnormalized pageId, so an empty or "0" page id is passed to ABUtil as given,
        // whereas the bean path passes "-1".
        loadMoreBean.themis_ab = ABUtil.getABList(pageId);
        loadMoreBean.lty = LogType.Action.getType();
        loadMoreBean.ext = other;
        loadMoreBean.custom = customData;
        verifyParam(loadMoreBean);
        // createSpm runs only after verifyParam, so it gets "-1" instead of an empty or "0" id.
        // For example, pg "12", blk null and pos "0" arrive as "12", "-1" and "-1".
        loadMoreBean.sc = CommUtil.createSpm(loadMoreBean.pg, loadMoreBean.blk, loadMoreBean.pos);

        CustomBean<LoadMoreBean> customBean = new CustomBean<>();
        customBean.baseBean = loadMoreBean;
        customBean.ext = loadMoreBean.ext;
        customBean.custom = loadMoreBean.custom;
        observable.notifyAllObservers(customBean);
    }



    //检测id是否为0或空,如果是,则改为-1 (itemid和api改为null)
    private void verifyParam(LoadMoreBean bean) {
        // Changes the bean in place, so a caller that passes a builder-made bean sees its pg, blk,
        // pos, itemid and api rewritten after generator returns.
        if (TextUtils.isEmpty(bean.pg)) {
            bean.pg = "-1";
        }
        if (TextUtils.isEmpty(bean.blk)) {
            bean.blk = "-1";
        }
        if (TextUtils.isEmpty(bean.pos)) {
            bean.pos = "-1";
        }
        if (TextUtils.isEmpty(bean.itemid)) {
            bean.itemid = null;
        }
        if (TextUtils.isEmpty(bean.api) || "0".equals(bean.api)) {
            bean.api = null;
        }
        if ("0".equals(bean.pg)) {
            bean.pg = "-1";
        }
        if ("0".equals(bean.blk)) {
            bean.blk = "-1";
        }
        if ("0".equals(bean.pos)) {
            bean.pos = "-1";
        }
        if ("0".equals(bean.itemid)) {
            bean.itemid = null;
        }
    }

    public void generator(LoadMoreBean bean) {
        if (bean == null) return;
        // A null bean is dropped silently just above. Otherwise normalization must come before
        // createSpm and the A/B lookup, because both read the rewritten pg.
        verifyParam(bean);
        bean.sc = CommUtil.createSpm(bean.pg, bean.blk, bean.pos);
        bean.themis_ab = ABUtil.getABList(bean.pg);
        CustomBean<LoadMoreBean> customBean = new CustomBean<>();
        customBean.baseBean = bean;
        customBean.ext = bean.ext;
        customBean.custom = bean.custom;
        observable.notifyAllObservers(customBean);
    }

    @Override
    public void launch() {

    }


    @Override
    public void stop() {

    }
}
