/*
 * Builds an AppBean from app info, device info and the stored init config, then passes it to the
 * owning module's notifyAllObservers. launch is the only path that publishes; getAppInfo can also
 * be called on its own to get the bean without notifying anyone. stop is empty, so the engine
 * holds nothing that needs releasing.
 */
package com.welrozo.generator.core.modules.app;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welrozo.generator.core.Engine;
import com.welrozo.generator.core.config.InitConfig;
import com.welrozo.generator.core.data.Repository;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.HPAppInfo;
import com.welrozo.generator.utils.HPDeviceInfo;

/**
 * 负责数据加工前逻辑
 */
public class AppEngine implements Engine {

    private Context context;
    private Observable observable;

    public AppEngine(Context context, Observable observable) {
        this.context = context;
        this.observable = observable;
    }

    @Override
    public void launch() {
        AppBean appBean = getAppInfo();

        observable.notifyAllObservers(appBean);
    }

    @Override
    public void stop() {

    }

    /**
     * 待加工的数据
     */
    public AppBean getAppInfo() {
        AppBean appBean = new AppBean();
        appBean.an = HPAppInfo.getAppName(context);
        appBean.av = HPAppInfo.getVersionName(context);
        // Default for ac, kept only when there is no init config; otherwise the config's channel
        // below overwrites it with whatever value that returns.
        appBean.ac = "安卓";
        appBean.net = HPDeviceInfo.getNetworkName(context);
        appBean.clt = HPDeviceInfo.getDeviceID(context);
        InitConfig initConfig = Repository.getInstance().getInitConfig();
        if (initConfig != null) {
            if (initConfig.getAbJsonObj() != null) {
                // Parsing the text of the config's ab object gives the bean its own JsonObject, so
                // edits to the bean's tree do not reach the config.
                appBean.ab = new Gson().fromJson(initConfig.getAbJsonObj().toString(), JsonObject.class);
            }
            appBean.dssid = initConfig.getdSsid();
            appBean.bddid = initConfig.getBddid();
            appBean.cid = initConfig.getCid();
            appBean.uid = initConfig.getUid();
            appBean.ac = initConfig.getChannel();
            appBean.oaid = initConfig.getOaid();
        }
        verifyParam(appBean);
        return appBean;
    }

    /**
     * 校验参数
     */
    private void verifyParam(AppBean ep) {
        if (ep == null) {
            return;
        }
        // Both the literal text "null" and an empty uid end up as null, e.g. "null" -> null, "" ->
        // null, "42" stays "42".
        if ("null".equals(ep.uid)) {
            ep.uid = null;
        }
        if (TextUtils.isEmpty(ep.uid)) {
            ep.uid = null;
        }
    }


}
