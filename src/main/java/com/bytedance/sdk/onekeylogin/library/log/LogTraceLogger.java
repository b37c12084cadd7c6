/*
 * Adapts the TraceLogger interface to android.util.Log, writing debug, info and warn messages
 * under the fixed tag when one was given, otherwise under the tag each call supplies.
 */
package com.bytedance.sdk.onekeylogin.library.log;

import android.text.TextUtils;
import android.util.Log;

import cn.com.chinatelecom.account.api.TraceLogger;

public class LogTraceLogger implements TraceLogger {

    private String tag;

    public LogTraceLogger(String tag) {
        this.tag = tag;
    }

    private String resolveTag(String originTag) {
        if (TextUtils.isEmpty(tag)) {
            // Concatenating with "" turns a null originTag into the text "null" rather than
            // passing null to Log.
            return "" + originTag;
        } else {
            return tag;
        }
    }

    @Override
    public void debug(String originTag, String msg) {
        Log.d(resolveTag(originTag), "" + msg);
    }

    @Override
    public void info(String originTag, String msg) {
        Log.i(resolveTag(originTag), "" + msg);
    }

    @Override
    public void warn(String originTag, String msg, Throwable throwable) {
        Log.w(resolveTag(originTag), "" + msg);
    }
}
