/*
 * Produces the app-end event: generator stamps the current time, wraps the bean in a CustomBean
 * and notifies the owning module's observers.
 */
package com.welrozo.generator.core.modules.append;

import android.content.Context;

import com.welrozo.generator.core.Engine;
import com.welrozo.generator.core.data.CustomBean;
import com.welrozo.generator.core.enums.Action;
import com.welrozo.generator.core.enums.LogType;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.HermesCommonMMKV;
import com.welrozo.generator.utils.LogUtil;

/**
 * 负责数据加工前逻辑
 */
public class AppEndEngine implements Engine {


    private Context context;
    private Observable observable;

    public AppEndEngine(Context context, Observable observable) {
        this.context = context;
        this.observable = observable;
    }

    @Override
    public void launch() {

    }

    /**
     * On a normal exit (isAnr false), the end time is saved under "mmkv_append_time" before
     * notifying, and AppStartEngine later subtracts it to get back_dur. When isAnr is true, only
     * an error is logged, so the key keeps whatever earlier value it had or stays absent.
     */
    public void generator(boolean isAnr) {
        AppEndBean appEndBean = new AppEndBean();
        appEndBean.et = System.currentTimeMillis();
        appEndBean.lty = LogType.Action.getType();
        appEndBean.act = Action.append.name();
        CustomBean baseBean = new CustomBean();
        baseBean.baseBean = appEndBean;
        if (!isAnr) {
            HermesCommonMMKV.getMMKV().encode("mmkv_append_time", appEndBean.et);
        } else {
            LogUtil.e("异常退出");
        }
        observable.notifyAllObservers(baseBean);
    }

    @Override
    public void stop() {

    }
}
