/*
 * Controls the lifecycle of the exposure engine and acts as the Observable that its events are
 * published through. install creates the engine once, unInstall stops it and clears it, retry
 * recreates it when it is missing and then launches it, and launch does nothing until the module
 * is installed.
 */
package com.welrozo.generator.core.modules.expose;

import android.content.Context;

import com.welrozo.generator.core.Install;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.LogUtil;

/**
 * 曝光模块控制器
 */

public class Exposure extends Observable<Exposure> implements Install {
    /**
     * This field is public, so code that calls generator through it must check for null. It is
     * null before install or retry and again after unInstall.
     */
    public ExposureEngine exposureEngine;

    @Override
    public void install(Context context) {
        if (exposureEngine != null) {
            LogUtil.d("Expose module has already installed, skip install");
            return;
        }
        exposureEngine = new ExposureEngine(context, this);
    }


    @Override
    public void unInstall() {
        if (exposureEngine == null) {
            LogUtil.d("Expose module has already uninstalled , skip uninstall.");
            return;
        }
        exposureEngine.stop();
        exposureEngine = null;
    }

    @Override
    public void retry(Context context) {
        if (exposureEngine == null) {
            exposureEngine = new ExposureEngine(context, this);
        }
        exposureEngine.launch();
    }

    @Override
    public void launch() {
        if (exposureEngine != null) {
            exposureEngine.launch();
        }
    }
}
