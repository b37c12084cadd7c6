/*
 * Module wrapper for the start event that owns one AppStartEngine and is the Observable the engine
 * notifies. install creates the engine only once, unInstall stops and clears it, retry recreates
 * it if missing before launching, and launch is skipped while no engine exists. Because the
 * engine's launch is empty, start events come from calling generator on the public appStartEngine
 * field.
 */
package com.welrozo.generator.core.modules.appstart;

import android.content.Context;

import com.welrozo.generator.core.Install;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.LogUtil;

/**
 * 启动日志（应用启动时日志）
 */
public class AppStart extends Observable<AppStart> implements Install {

    public AppStartEngine appStartEngine;

    @Override
    public void install(Context context) {
        if (appStartEngine != null) {
            LogUtil.d("AppStart module has already installed, skip install");
            return;
        }
        appStartEngine = new AppStartEngine(context, this);
    }

    @Override
    public void unInstall() {
        if (appStartEngine == null) {
            LogUtil.d("loadmore module has already uninstalled , skip uninstall.");
            return;
        }
        appStartEngine.stop();
        appStartEngine = null;
    }

    @Override
    public void retry(Context context) {
        if (appStartEngine == null) {
            appStartEngine = new AppStartEngine(context, this);
        }
        appStartEngine.launch();
    }

    @Override
    public void launch() {
        if (appStartEngine != null) {
            appStartEngine.launch();
        }
    }

}
