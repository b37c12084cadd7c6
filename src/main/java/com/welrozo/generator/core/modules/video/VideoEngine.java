package com.welrozo.generator.core.modules.video;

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
 * video engine
 */
public class VideoEngine implements Engine {

    private Context context;
    private Observable observable;

    public VideoEngine(Context context, Observable observable) {
        this.context = context;
        this.observable = observable;
    }

    @Override
    public void launch() {
        //do nothing
    }

    /**
     * verify the param of action
     */
    private void verifyParam(VideoBean videoBean) {
        // Empty ids become "-1" and an eid of 0 becomes -1, so a missing value is sent as -1
        // instead of being left blank.
        if (TextUtils.isEmpty(videoBean.pg)) videoBean.pg = "-1";
        if (TextUtils.isEmpty(videoBean.blk)) videoBean.blk = "-1";
        if (TextUtils.isEmpty(videoBean.pos)) videoBean.pos = "-1";
        // itemid and api are cleared to null rather than given "-1".
        if (TextUtils.isEmpty(videoBean.itemid)) videoBean.itemid = null;
        if (videoBean.eid == 0) videoBean.eid = -1;
        if (TextUtils.isEmpty(videoBean.api) || "0".equals(videoBean.api))
            videoBean.api = null;

        // A literal "0" counts as unset too, e.g. pg "0" becomes "-1" and itemid "0" becomes null.
        if ("0".equals(videoBean.pg)) videoBean.pg = "-1";
        if ("0".equals(videoBean.blk)) videoBean.blk = "-1";
        if ("0".equals(videoBean.pos)) videoBean.pos = "-1";
        if ("0".equals(videoBean.itemid)) videoBean.itemid = null;
    }

    /**
     * video event generator
     *
     * @param pg        page id
     * @param blk       block id
     * @param pos       position of block
     * @param itemid    item id
     * @param eid       event id
     * @param api       api for track user action
     * @param ext       other data for the action
     * @param custom    custom data for specific logic request
     */
    public void generator(String pg, String blk, String pos, String itemid, int eid, String api, HashMap ext, HashMap<String, String> custom) {
        // The bean is filled before verifyParam so defaults apply to it.
        VideoBean videoBean = new VideoBean();
        videoBean.act = Action.videoact.name();
        videoBean.pg = pg;
        videoBean.blk = blk;
        videoBean.eid = eid;
        videoBean.pos = pos;
        videoBean.itemid = itemid;
        videoBean.api = api;
        videoBean.et = CommUtil.getCurrentTime();
        videoBean.lty = LogType.Action.getType();
        // The AB list is built from the raw pg argument, not from the "-1" default verifyParam
        // writes into the bean.
        videoBean.themis_ab = ABUtil.getABList(pg);
        videoBean.ext = ext;
        videoBean.custom = custom;
        verifyParam(videoBean);
        // Runs after verifyParam, unlike the themis_ab lookup above.
        videoBean.sc = CommUtil.createSpm(videoBean.pg, videoBean.blk, videoBean.pos);


        CustomBean customBean = new CustomBean();
        customBean.baseBean = videoBean;
        customBean.ext = videoBean.ext;
        customBean.custom = videoBean.custom;

        observable.notifyAllObservers(customBean);
    }

    /**
     * video event generator
     *
     * @param videoBean bean
     */
    public void generator(VideoBean videoBean) {
        // A null bean is dropped silently with no notification.
        if (videoBean == null) return;
        verifyParam(videoBean);
        // Here sc and themis_ab both read the bean after verifyParam, so they see the "-1"
        // defaults.
        videoBean.sc = CommUtil.createSpm(videoBean.pg, videoBean.blk, videoBean.pos);
        videoBean.themis_ab = ABUtil.getABList(videoBean.pg);
        CustomBean customBean = new CustomBean();
        customBean.baseBean = videoBean;
        customBean.ext = videoBean.ext;
        customBean.custom = videoBean.custom;

        observable.notifyAllObservers(customBean);
    }

    @Override
    public void stop() {
        //do nothing
    }
}
