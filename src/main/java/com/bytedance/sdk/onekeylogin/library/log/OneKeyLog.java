/*
 * Static logging helpers that write to android.util.Log only while OneKeyLogin.isDebug() is true,
 * so nothing is logged before init or in release mode. Each level has a one-argument form that
 * passes a null tag, which resolveTag replaces with "OneKeyLogin".
 */
package com.bytedance.sdk.onekeylogin.library.log;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.onekeylogin.library.OneKeyLogin;

/**
 * 日志工具
 */
public class OneKeyLog {

    private static String defaultTag = "OneKeyLogin";

    public static void info(String msg) {
        info(null, msg);
    }

    public static void info(String tag, String msg) {
        if (OneKeyLogin.isDebug()) {
            // Prefixing "" makes a null message print as the text "null" instead of reaching Log
            // as null.
            Log.i(resolveTag(tag), "" + msg);
        }
    }

    public static void debug(String msg) {
        debug(null, msg);
    }

    public static void debug(String tag, String msg) {
        if (OneKeyLogin.isDebug()) {
            Log.d(resolveTag(tag), "" + msg);
        }
    }

    public static void error(String msg) {
        error(null, msg);
    }

    public static void error(String tag, String msg) {
        if (OneKeyLogin.isDebug()) {
            Log.e(resolveTag(tag), "" + msg);
        }
    }

    private static String resolveTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return defaultTag;
        } else {
            return tag;
        }
    }

}
