/*
 * Turns exposure parameters, or a prebuilt ExposureBean, into a normalized event and publishes it
 * wrapped in a CustomBean through the Observable passed in at construction. Both generator paths
 * run verifyParam before building sc from pg, blk and pos, then copy ext and custom onto the
 * wrapper. launch and stop do nothing, and the stored context is never read.
 */
package com.welrozo.generator.core.modules.expose;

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
 * 处理曝光层业务类
 */

public class ExposureEngine implements Engine {
    private Context context;
    private Observable observable;

    public ExposureEngine(Context context, Observable observable) {
        this.context = context;
        this.observable = observable;
    }

    public void generator(String pageId, String sign, String position, String itemId,
                          String exposureApi, HashMap other, HashMap<String, String> customData) {
        ExposureBean exposureBean = new ExposureBean();
        exposureBean.act = Action.exposure.name();
        exposureBean.pg = pageId;
        exposureBean.blk = sign;
        exposureBean.pos = position;
        exposureBean.itemid = itemId;
        exposureBean.api = exposureApi;
        exposureBean.et = CommUtil.getCurrentTime();
        // The A/B list is looked up with the raw pageId before normalization, so an empty page id
        // is passed as given rather than as "-1". The bean path instead uses the already
        // normalized pg.
        exposureBean.themis_ab = ABUtil.getABList(pageId);
        exposureBean.lty = LogType.Action.getType();
        exposureBean.ext = other;
        exposureBean.custom = customData;
        verifyParam(exposureBean);
        // This must come after verifyParam so that createSpm never sees empty or "0" ids. For
        // example, pg "0", blk "" and pos "3" reach it as "-1", "-1" and "3".
        exposureBean.sc = CommUtil.createSpm(exposureBean.pg, exposureBean.blk, exposureBean.pos);

        CustomBean<ExposureBean> customBean = new CustomBean<>();
        customBean.baseBean = exposureBean;
        customBean.ext = exposureBean.ext;
        customBean.custom = exposureBean.custom;
        observable.notifyAllObservers(customBean);
    }

    //检测id是否为0或空,如果是,则改为-1 (itemid和api改为null)
    private void verifyParam(ExposureBean bean) {
        // TextUtils.isEmpty treats null as empty, so a null pg also becomes "-1". api is the only
        // field whose "0" case is handled in the same test as its empty case.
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

    /**
     * @param bean 数据建造者生成的bean
     */
    public void generator(ExposureBean bean) {
        if (bean == null) return;
        verifyParam(bean);
        bean.sc = CommUtil.createSpm(bean.pg, bean.blk, bean.pos);
        bean.themis_ab = ABUtil.getABList(bean.pg);
        CustomBean<ExposureBean> customBean = new CustomBean<>();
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
