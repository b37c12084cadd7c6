/*
 * Owns the lifecycle of one ScrollEngine and registers itself as that engine's Observable, so the
 * scroll events it builds reach this module's observers. install and retry create the engine only
 * when none exists, unInstall stops and clears it, and launch is ignored until the module is
 * installed.
 */
package com.welrozo.generator.core.modules.scroll;

import android.content.Context;

import com.welrozo.generator.core.Install;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.LogUtil;

public class Scroll extends Observable<Scroll> implements Install {


    /**
     * Null means not installed; the repeat-install and repeat-uninstall guards test this.
     */
    public ScrollEngine scrollEngine;

    @Override
    public void install(Context context) {
        if (scrollEngine != null) {
            LogUtil.d("Expose module has already installed, skip install");
            return;
        }
        scrollEngine = new ScrollEngine(context, this);
    }

    @Override
    public void unInstall() {
        if (scrollEngine == null) {
            LogUtil.d("Expose module has already uninstalled , skip uninstall.");
            return;
        }
        scrollEngine.stop();
        scrollEngine = null;
    }

    @Override
    public void retry(Context context) {
        if (scrollEngine == null) {
            scrollEngine = new ScrollEngine(context, this);
        }
        scrollEngine.launch();
    }

    @Override
    public void launch() {
        if (scrollEngine != null) {
            scrollEngine.launch();
        }
    }
}
