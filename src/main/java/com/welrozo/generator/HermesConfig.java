/*
 * Holds global reporting settings as static fields and switches them between two presets by the
 * debug flag. The static initializer and reset both run setConfig, which copies either the debug
 * or the release upload address, batch size and upload intervals into the public fields. setDebug
 * stores the flag and then resets, so values written straight into url, maxCount, time_wifi or
 * time_4g are overwritten on the next reset or setDebug call.
 */
package com.welrozo.generator;

/**
 * Hermes 的一些全局配置参数、开关
 */
public class HermesConfig {
    private static boolean debug = false;
    /**
     * 数据上报的默认地址
     */
    private static final String default_url_debug = "https://hermes.analytics.example/test_api";
    private static final String default_url_release = "https://hermes.analytics.example/api";
    public static String url = default_url_release;
    /**
     * 单次最大上报数量 默认为 10
     */
    public static int defaultMaxCount_debug = 1;
    public static int defaultMaxCount_release = 10;
    public static int maxCount = defaultMaxCount_release;
    /**
     * 兜底配置-- 内存缓存最大次数
     */
    public static int maxCountMemory = 100;
    /**
     * 上报时间间隔
     */
    public static long defaultUploadIntervalMillis_release = 30 * 1000L;
    public static long defaultUploadIntervalMillis_debug = 3 * 1000L;
    public static long time_wifi = defaultUploadIntervalMillis_release;
    public static long time_4g = defaultUploadIntervalMillis_release;
    /**
     * 数据上报加密
     */
    public static final String default_url_key = "YOUR_URL_KEY";
    public static final String default_url_key_version = "v1";
    public static final String default_site_id = "S01";

    static {
        setConfig();
    }

    /**
     * 重置配置
     */
    public static void reset() {
        setConfig();
    }

    private static void setConfig() {
        if (debug) {
            url = default_url_debug;
            maxCount = defaultMaxCount_debug;
            time_wifi = time_4g = defaultUploadIntervalMillis_debug;
        } else {
            url = default_url_release;
            maxCount = defaultMaxCount_release;
            time_wifi = time_4g = defaultUploadIntervalMillis_release;
        }
    }

    public static boolean getDebug() {
        return debug;
    }

    /**
     * Changing the flag applies the matching preset at once; for example, true sets maxCount to 1
     * and both intervals to 3000 ms.
     */
    public static void setDebug(boolean debug) {
        HermesConfig.debug = debug;
        reset();
    }
}
