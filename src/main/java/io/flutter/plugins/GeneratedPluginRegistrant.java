package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plugin registrant, in the form Flutter's tool generates: FlutterActivity hands it
 * its engine, and each plugin is added to the engine on its own.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        // Each plugin has its own try, so one that fails is logged and the others still register.
        try {
            flutterEngine.getPlugins().add(new com.welrozo.login.hupu_one_click_login.HupuOneClickLoginPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin hupu_one_click_login, com.welrozo.login.hupu_one_click_login.HupuOneClickLoginPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.welrozo.mob_plugin.MobPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin mob_plugin, com.welrozo.mob_plugin.MobPlugin", e);
        }
    }
}
