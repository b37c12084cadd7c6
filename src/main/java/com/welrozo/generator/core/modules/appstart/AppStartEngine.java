/*
 * Produces the start event and keeps the MMKV timestamps that link it to the previous app end.
 * generator resets the "mmkv_append_tag" flag, stores this start time and measures the gap since
 * the last stored end time, then notifies observers.
 */
package com.welrozo.generator.core.modules.appstart;

import android.content.Context;

import com.welrozo.generator.core.Engine;
import com.welrozo.generator.core.data.CustomBean;
import com.welrozo.generator.core.enums.Action;
import com.welrozo.generator.core.enums.LogType;
import com.welrozo.generator.core.enums.StartType;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.HermesCommonMMKV;

import java.util.HashMap;

/**
 * 负责数据加工前逻辑
 */
public class AppStartEngine implements Engine {


    private Context context;
    private Observable observable;

    public AppStartEngine(Context context, Observable observable) {
        this.context = context;
        this.observable = observable;
    }

    @Override
    public void launch() {

    }

    public void generator(StartType type) {
        AppStartBean appStartBean = new AppStartBean();
        appStartBean.et = System.currentTimeMillis();
        appStartBean.lty = LogType.Action.getType();
        appStartBean.st = type.getValue();
        appStartBean.act = Action.appstart.name();
        //在启动日志中, 把append的tag全部重置, 并储存本次启动时候的时间戳
        HermesCommonMMKV.getMMKV().encode("mmkv_append_tag", false);
        HermesCommonMMKV.getMMKV().encode("mmkv_appstart_time", appStartBean.et);
        //获取mmkv终了日志的时间戳
        long appEndTime = HermesCommonMMKV.getMMKV().decodeLong("mmkv_append_time", 0L);
        HashMap<String, Object> ext = new HashMap();
        if (appEndTime <= 0) {
            ext.put("back_dur", 0);
        } else {
            // Milliseconds between the saved end and this start, e.g. end 10000 and start 25000
            // give 15000; the zero case is boxed as Integer, this one as Long.
            ext.put("back_dur", appStartBean.et - appEndTime);
        }
        //拓展字段
        appStartBean.ext = ext;

        CustomBean baseBean = new CustomBean();
        baseBean.baseBean = appStartBean;
        baseBean.ext = appStartBean.ext;
        observable.notifyAllObservers(baseBean);
    }

    @Override
    public void stop() {

    }
}
