package com.welrozo.netcore.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class HPDeviceInfo {

    /**
     * "hupu/" + the app's version name + the system http agent, the app's user agent format.
     */
    public static String getUserAgent(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With the package unreadable the version is empty, giving "hupu/ " followed by the system
        // agent.
        return "hupu/" + versionName + " " + System.getProperty("http.agent");
    }
}
