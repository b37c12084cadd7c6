/*
 * Controls the lifecycle of one DeviceEngine and acts as the Observable that device data is
 * reported through. install creates the engine once, unInstall stops it and drops it, retry
 * recreates it if needed and runs it, and launch runs it only when the module is installed.
 */
package com.welrozo.generator.core.modules.device;

import android.content.Context;

import com.welrozo.generator.core.Install;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.LogUtil;

/**
 * device模块控制器
 */

public class Device extends Observable<Device> implements Install {
    /**
     * Null means not installed, and each lifecycle method checks it first.
     */
    private DeviceEngine deviceEngine;

    @Override
    public void install(Context context) {
        if (deviceEngine != null) {
            LogUtil.d("Device module has already installed, skip install");
            return;
        }
        deviceEngine = new DeviceEngine(context, this);
    }

    @Override
    public void unInstall() {
        if (deviceEngine == null) {
            LogUtil.d("Device module has already uninstalled , skip uninstall.");
            return;
        }
        deviceEngine.stop();
        deviceEngine = null;
    }

    @Override
    public void retry(Context context) {
        if (deviceEngine == null) {
            deviceEngine = new DeviceEngine(context, this);
        }
        deviceEngine.launch();
    }

    @Override
    public void launch() {
        if (deviceEngine != null) {
            deviceEngine.launch();
        }
    }
}
