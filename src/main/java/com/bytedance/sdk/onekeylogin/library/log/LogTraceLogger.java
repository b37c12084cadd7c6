package com.bytedance.sdk.onekeylogin.library.log;

import android.text.TextUtils;
import android.util.Log;

import cn.com.chinatelecom.account.api.TraceLogger;

public class LogTraceLogger implements TraceLogger {

    private String tag;

    public LogTraceLogger(String tag) {
        this.tag = tag;
    }

    /**
     * A non-empty configured tag replaces the tag passed by the caller. Otherwise the caller's tag
     * is used, and null becomes "null".
     */
    private String resolveTag(String originTag) {
        if (TextUtils.isEmpty(tag)) {
            return "" + originTag;
        } else {
            return tag;
        }
    }

    @Override
    public void debug(String s, String s1) {
        Log.d(resolveTag(s), "" + s1);
    }

    @Override
    public void info(String s, String s1) {
        Log.i(resolveTag(s), "" + s1);
    }

    @Override
    public void warn(String s, String s1, Throwable throwable) {
        // The throwable is not passed to Log.w, so only the message is logged.
        Log.w(resolveTag(s), "" + s1);
    }
}
