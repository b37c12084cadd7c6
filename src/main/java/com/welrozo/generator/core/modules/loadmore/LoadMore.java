/*
 * Controls the lifecycle of the load-more engine and acts as the Observable that its pull-up
 * events are published through. install creates the engine once, unInstall stops it and clears it,
 * retry recreates it when it is missing and then launches it, and launch does nothing until the
 * module is installed.
 */
package com.welrozo.generator.core.modules.loadmore;

import android.content.Context;

import com.welrozo.generator.core.Install;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.LogUtil;

/**
 * loadmore模块控制器
 */

public class LoadMore extends Observable<LoadMore> implements Install {
    /**
     * This field is null before install or retry and again after unInstall, so code that reaches
     * generator through it must check for null first.
     */
    public LoadMoreEngine loadMoreEngine;

    @Override
    public void install(Context context) {
        if (loadMoreEngine != null) {
            LogUtil.d("loadmore module has already installed, skip install");
            return;
        }
        loadMoreEngine = new LoadMoreEngine(context, this);
    }


    @Override
    public void unInstall() {
        if (loadMoreEngine == null) {
            LogUtil.d("loadmore module has already uninstalled , skip uninstall.");
            return;
        }
        loadMoreEngine.stop();
        loadMoreEngine = null;
    }

    @Override
    public void retry(Context context) {
        if (loadMoreEngine == null) {
            loadMoreEngine = new LoadMoreEngine(context, this);
        }
        loadMoreEngine.launch();
    }

    @Override
    public void launch() {
        if (loadMoreEngine != null) {
            loadMoreEngine.launch();
        }
    }
}
