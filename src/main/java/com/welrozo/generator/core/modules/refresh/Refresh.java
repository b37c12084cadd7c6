/*
 * Owns the lifecycle of one RefreshEngine and passes itself to it as the Observable, so events the
 * engine builds reach this module's observers. install creates the engine only once, unInstall
 * stops and drops it, retry creates one if missing and then launches it, and launch is forwarded
 * only while an engine exists.
 */
package com.welrozo.generator.core.modules.refresh;

import android.content.Context;

import com.welrozo.generator.core.Install;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.LogUtil;

public class Refresh extends Observable<Refresh> implements Install {


    /**
     * Null means not installed, and every lifecycle method branches on this.
     */
    public RefreshEngine refreshEngine;

    @Override
    public void install(Context context) {
        if (refreshEngine != null) {
            LogUtil.d("refresh module has already installed, skip install");
            return;
        }
        refreshEngine = new RefreshEngine(context, this);
    }

    @Override
    public void unInstall() {
        if (refreshEngine == null) {
            LogUtil.d("refresh module has already uninstalled , skip uninstall.");
            return;
        }
        refreshEngine.stop();
        refreshEngine = null;
    }

    @Override
    public void retry(Context context) {
        if (refreshEngine == null) {
            refreshEngine = new RefreshEngine(context, this);
        }
        refreshEngine.launch();
    }

    @Override
    public void launch() {
        if (refreshEngine != null) {
            refreshEngine.launch();
        }
    }
}
