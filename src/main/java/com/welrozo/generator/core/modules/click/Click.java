/*
 * Module wrapper for click events that owns one ClickEngine and is the Observable the engine
 * notifies. It follows the shared guard pattern: install and unInstall skip when already done,
 * retry builds the engine if absent and launches it, and launch needs an existing engine. Click
 * events come from the generator methods on the public clickEngine field.
 */
package com.welrozo.generator.core.modules.click;

import android.content.Context;

import com.welrozo.generator.core.Install;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.LogUtil;

public class Click extends Observable<Click> implements Install {

    public ClickEngine clickEngine;

    @Override
    public void install(Context context) {
        if (clickEngine != null) {
            LogUtil.d("click module has already installed, skip install");
            return;
        }
        clickEngine = new ClickEngine(context, this);
    }

    @Override
    public void unInstall() {
        if (clickEngine == null) {
            LogUtil.d("click module has already uninstalled , skip uninstall.");
            return;
        }
        clickEngine.stop();
        clickEngine = null;
    }

    @Override
    public void retry(Context context) {
        if (clickEngine == null) {
            clickEngine = new ClickEngine(context, this);
        }
        clickEngine.launch();
    }

    @Override
    public void launch() {
        if (clickEngine != null) {
            clickEngine.launch();
        }
    }
}
