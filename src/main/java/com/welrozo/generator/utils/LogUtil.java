/*
 * Wraps android.util.Log so that debug and error messages are written only while
 * HermesConfig.getDebug() is true. Each message gets the current thread's name appended, and the
 * default tag is used when no tag is given. printStackTrace ignores null and does not check the
 * debug flag.
 */
package com.welrozo.generator.utils;

import android.util.Log;

import com.welrozo.generator.HermesConfig;

/**
 * @ClassName: LogUtil
 * @Description: 日志打印
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "Hermes_debug";

    /**
     * For example, d("start") called on the main thread logs "start,thread:main" under the
     * Hermes_debug tag.
     */
    public static void d(String msg) {
        if (HermesConfig.getDebug()) {
            Log.d(DEFAULT_TAG, msg + ",thread:" + Thread.currentThread().getName() );
        }
    }

    public static void d(String tag, String msg) {
        if (HermesConfig.getDebug()) {
            Log.d(tag, msg + ",thread:" + Thread.currentThread().getName() );
        }
    }

    public static void e(String msg) {
        if (HermesConfig.getDebug()) {
            Log.e(DEFAULT_TAG, msg + ",thread:" + Thread.currentThread().getName() );
        }
    }

    public static void e(String tag, String msg) {
        if (HermesConfig.getDebug()) {
            Log.e(tag, msg + ",thread:" + Thread.currentThread().getName() );
        }
    }

    public static void printStackTrace(Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

}
