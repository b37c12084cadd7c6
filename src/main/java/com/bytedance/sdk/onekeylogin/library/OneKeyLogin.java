/*
 * Static entry point holding one process-wide IOneKeyLoginService. init must run before
 * getService. The first init call creates a DefaultOneKeyLoginService and fixes the debug flag;
 * later calls are ignored, including their debug argument.
 */
package com.bytedance.sdk.onekeylogin.library;

import android.content.Context;

import com.bytedance.sdk.onekeylogin.library.log.OneKeyLog;

/**
 * 入口管理类
 */
public final class OneKeyLogin {

    private static volatile IOneKeyLoginService service;
    /**
     * Read by OneKeyLog to gate all output; it is set only inside the first init.
     */
    private static boolean debug;

    private OneKeyLogin() {
    }

    /**
     * 获取 {@link IOneKeyLoginService} 实例
     */
    public static IOneKeyLoginService getService() {
        if (service != null) {
            return service;
        }

        // Without init the method returns null, so callers must check; the message itself prints
        // only while isDebug() is true.
        OneKeyLog.error("SDK没有初始化，请先调用OneKeyLogin.init()方法进行初始化");
        return null;
    }

    /**
     * 初始化
     * <p>
     * 默认发布模式
     */
    public static void init(Context context, OneKeyLoginConfig config) {
        init(context, config, false);
    }

    /**
     * 初始化
     */
    public static void init(Context context, OneKeyLoginConfig config, boolean debug) {
        if (service == null) {
            synchronized (OneKeyLogin.class) {
                if (service == null) {
                    OneKeyLogin.debug = debug;
                    service = new DefaultOneKeyLoginService(context, config);
                }
            }
        }
    }

    /**
     * 是否是调试模式
     */
    public static boolean isDebug() {
        return debug;
    }

}
