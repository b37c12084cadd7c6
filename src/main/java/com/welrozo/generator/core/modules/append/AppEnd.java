/*
 * Module wrapper for the app-end event: it owns one AppEndEngine through the same install,
 * unInstall, retry and launch guard pattern as the other modules, and it is the Observable that
 * the engine notifies. The engine's launch is empty, so an event appears only when a caller
 * invokes generator on the public appEndEngine field.
 */
package com.welrozo.generator.core.modules.append;

import android.content.Context;

import com.welrozo.generator.core.Install;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.LogUtil;

/**
 * 应用结束日志模块
 */
public class AppEnd extends Observable<AppEnd> implements Install {

    public AppEndEngine appEndEngine;

    @Override
    public void install(Context context) {
        if (appEndEngine != null) {
            LogUtil.d("AppEnd module has already installed, skip install");
            return;
        }
        appEndEngine = new AppEndEngine(context, this);
    }

    @Override
    public void unInstall() {
        if (appEndEngine == null) {
            LogUtil.d("AppEnd module has already uninstalled , skip uninstall.");
            return;
        }
        appEndEngine.stop();
        appEndEngine = null;
    }

    @Override
    public void retry(Context context) {
        if (appEndEngine == null) {
            appEndEngine = new AppEndEngine(context, this);
        }
        appEndEngine.launch();
    }

    @Override
    public void launch() {
        if (appEndEngine != null) {
            appEndEngine.launch();
        }
    }

}
