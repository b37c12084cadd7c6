/*
 * Collects a snapshot of device and system properties into a DeviceBean and publishes it through
 * the Observable given at construction. Each launch builds a new bean and notifies observers, and
 * stop is empty, so no state is kept between runs.
 */
package com.welrozo.generator.core.modules.device;

import android.content.Context;
import android.os.Build;

import com.welrozo.generator.core.Engine;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.HPDeviceInfo;
import com.welrozo.generator.utils.LogUtil;

/**
 * 用于采集设备信息
 */

public class DeviceEngine implements Engine {
    private Context context;
    private Observable observable;

    public DeviceEngine(Context context, Observable observable) {
        this.context = context;
        this.observable = observable;
    }

    @Override
    public void launch() {
        // A null context gives a null bean, and observers are still notified with that null.
        DeviceBean deviceInfo = getDeviceInfo(context);
        observable.notifyAllObservers(deviceInfo);
    }

    public DeviceBean getDeviceInfo(Context context) {
        if (context == null) {
            LogUtil.e("context not null");
            return null;
        }
        // os, sty and kv are fixed values. The other fields are read from android.os.Build or
        // HPDeviceInfo on every call, and nothing is cached.
        DeviceBean device = new DeviceBean();
        device.os = "Android";
        device.osv = Build.VERSION.RELEASE;
        device.isp = HPDeviceInfo.getProvidersID(context);
        device.imeis = HPDeviceInfo.getDeviceImei(context);
        device.andid = HPDeviceInfo.getAndroidID(context);
        device.uuid = HPDeviceInfo.getDeviceID(context);
        device.mfrs = Build.BRAND;
        device.model = Build.MODEL;
        device.mac = HPDeviceInfo.getMac(context);
        device.sty = "app";
        device.kv = "v1";  //sdk 版本
        device.tz = HPDeviceInfo.getTimeZone();
        return device;
    }

    @Override
    public void stop() {

    }

}
