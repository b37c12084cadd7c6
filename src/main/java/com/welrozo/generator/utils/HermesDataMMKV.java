/*
 * Lazily creates one shared MMKV store under a fixed ID, using a double-checked lock so that
 * concurrent first callers get the same instance.
 */
package com.welrozo.generator.utils;

import com.tencent.mmkv.MMKV;

public class HermesDataMMKV {
    private static MMKV mmkv;

    //单例MMKV
    public static MMKV getMMKV() {
        if (mmkv == null) {
            synchronized (HermesDataMMKV.class) {
                if (mmkv == null) {
                    mmkv = MMKV.mmkvWithID("hupu_hermes_data_mmkv");
                }
            }
        }
        return mmkv;
    }
}
