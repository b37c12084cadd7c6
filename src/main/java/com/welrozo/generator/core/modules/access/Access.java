/*
 * A module wrapper that owns at most one AccessEngine and passes itself as the Observable the
 * engine notifies. install creates the engine only once, and unInstall stops it and drops it.
 * retry recreates the engine if needed and then launches it. launch does nothing before install or
 * after unInstall.
 */
package com.welrozo.generator.core.modules.access;

import android.content.Context;

import com.welrozo.generator.core.Install;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.LogUtil;

public class Access extends Observable<Access> implements Install {
    public AccessEngine accessEngine;

    @Override
    public void install(Context context) {
        if (accessEngine != null) {
            LogUtil.d("access module has already installed, skip install");
            return;
        }
        accessEngine = new AccessEngine(context, this);
    }

    @Override
    public void unInstall() {
        if (accessEngine == null) {
            LogUtil.d("Expose module has already uninstalled , skip uninstall.");
            return;
        }
        accessEngine.stop();
        accessEngine = null;
    }

    @Override
    public void retry(Context context) {
        if (accessEngine == null) {
            accessEngine = new AccessEngine(context, this);
        }
        accessEngine.launch();
    }

    @Override
    public void launch() {
        if (accessEngine != null) {
            accessEngine.launch();
        }
    }
}
