/*
 * Independent static Android helpers: a debug-flag check, a main-process check, a builder for
 * dotted "S01." strings, a view visibility test and a clock shifted by ThemisConfig.gapTime.
 * isVisible is the only one with state, a single lazily created Rect shared by every call.
 */
package com.welrozo.generator.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.view.View;

import com.welrozo.abtest.ThemisConfig;

public class CommUtil {

    /**
     * Its contents are overwritten by each isVisible call, so callers get no lasting rectangle
     * from it.
     */
    private static Rect tempRect;

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the debuggable bit in the application flags; any exception gives false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMainProcess(Context context) {
        try {
            // True only when the current process name equals the package name; an empty name or an
            // exception gives false.
            return context.getApplicationContext().getPackageName().equals(getCurrentProcessName(context));
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // Stays empty when no running process has this pid.
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // If several entries matched, the last one wins.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public static String createSpm(String page, String block, String pos) {
        // Null parts become -1; for example, createSpm("P1", null, "3") returns "S01.P1.-1.3".
        return "S01." + (page == null ? "-1" : page) + "." + (block == null ? "-1" : block) + "." + (pos == null ? "-1" : pos);
    }

    public static boolean isVisible(View view) {
        if (view == null) {
            return false;
        }

        if (tempRect == null) {
            tempRect = new Rect();
        }

        // True when at least part of the view is not clipped; the rect receives the visible area.
        return view.getLocalVisibleRect(tempRect);
    }

    /**
     * 获取时间戳，加上 ThemisConfig.gapTime 偏移
     */
    public static long getCurrentTime() {
        // The offset is added to the device clock; for example, a gap of 500 at 1000 ms gives
        // 1500.
        return ThemisConfig.gapTime + System.currentTimeMillis();
    }
}
