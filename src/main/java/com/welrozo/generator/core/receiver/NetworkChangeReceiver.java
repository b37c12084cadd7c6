/*
 * On every broadcast it receives, fetches the App module from the HermesGenerator singleton and
 * calls retry on it, without looking at the intent's action or extras.
 */
package com.welrozo.generator.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.generator.HermesGenerator;
import com.welrozo.generator.core.modules.app.App;

/**
 * network change receiver
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HermesGenerator.getInstance(context).getModule(App.class).retry(context);
    }
}
