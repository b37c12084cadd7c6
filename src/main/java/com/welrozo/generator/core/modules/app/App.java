/*
 * Wraps an AppEngine that gathers app and device details and publishes them as an AppBean through
 * this Observable. While installed, it also registers a NetworkChangeReceiver for the
 * connectivity-change broadcast. The appEngine field serves as the installed flag: install and
 * unInstall both test it, so a repeated call of either is skipped with a log line. retry builds an
 * engine if none exists and then launches it, whereas launch does nothing until an engine is
 * present.
 */
package com.welrozo.generator.core.modules.app;

import android.content.Context;
import android.content.IntentFilter;

import com.welrozo.generator.core.Install;
import com.welrozo.generator.core.receiver.NetworkChangeReceiver;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.LogUtil;

public class App extends Observable<App> implements Install {

    /**
     * Package-private, and null whenever the module is not installed; every lifecycle method
     * branches on it.
     */
    AppEngine appEngine;
    private Context context;
    private NetworkChangeReceiver receiver;

    @Override
    public void install(Context context) {
        if (appEngine != null) {
            LogUtil.d("App module has already installed, skip install");
            return;
        }
        appEngine = new AppEngine(context, this);
        // A new receiver is registered on every install that passes the guard, and unInstall
        // unregisters it.
        this.context = context;
        receiver = new NetworkChangeReceiver();
        context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void unInstall() {
        if (appEngine == null) {
            LogUtil.d("App module has already uninstalled , skip uninstall.");
            return;
        }
        appEngine.stop();
        appEngine = null;
        // An engine made by retry has no receiver of its own.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void retry(Context context) {
        if (appEngine == null) {
            appEngine = new AppEngine(context, this);
        }
        appEngine.launch();
    }

    @Override
    public void launch() {
        if (appEngine != null) {
            appEngine.launch();
        }
    }


}
