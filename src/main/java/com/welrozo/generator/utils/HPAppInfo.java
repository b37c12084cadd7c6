/*
 * Reads the app's display label and version name from the package manager on every call.
 */
package com.welrozo.generator.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class HPAppInfo {

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Returns "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for the basic package info with no extra data, since only versionName is
            // needed.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.printStackTrace(e);
            return "";
        }
    }
}
