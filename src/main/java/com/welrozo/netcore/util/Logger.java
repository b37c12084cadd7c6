/*
 * The single gate for the network library's log output.
 */
package com.welrozo.netcore.util;

import android.util.Log;

import com.welrozo.netcore.netlib.RetrofitDataConfig;

/**
 * 网络库日志，仅在 RetrofitDataConfig 的 debug 模式下输出
 */
public class Logger {

    private static final String TAG = "netcore";

    public static void log(String message) {
        // The flag is read on every call, so switching debug takes effect from the next message.
        if (RetrofitDataConfig.getsInstance().isDEBUG()) {
            Log.d(TAG, message);
        }
    }
}
