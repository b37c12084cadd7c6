package com.welrozo.generator.utils;

import com.tencent.mmkv.MMKV;

/**
 * Store for the SDK's own state (app start/end times and tags, device uuid), kept apart from
 * HermesDataMMKV, whose keys are all events moved into the database by saveMMKVToDb.
 */
public class HermesCommonMMKV {
    private static MMKV mmkv;

    public static MMKV getMMKV() {
        if (mmkv == null) {
            synchronized (HermesCommonMMKV.class) {
                if (mmkv == null) {
                    // The id picks the file the values live in; changing it loses the stored uuid
                    // and times.
                    mmkv = MMKV.mmkvWithID("hupu_hermes_common_mmkv");
                }
            }
        }
        return mmkv;
    }
}
