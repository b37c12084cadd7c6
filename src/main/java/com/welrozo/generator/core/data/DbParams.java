/*
 * Holds the database name and version, the events column names and table, and the content URI
 * built from the package name, which matches the provider's authority. It is a singleton, so only
 * the first package name passed to getInstance is used.
 */
package com.welrozo.generator.core.data;

import android.net.Uri;

/**
 * 底层本地写入数据库的参数定义类
 */
public class DbParams {

    static final String DATABASE_NAME = "hermesdata";
    static final int DATABASE_VERSION = 1;

    static final String KEY_DATA = "data";
    static final String KEY_CREATED_AT = "created_at";

    // SQLite events table name
    public static final String TABLE_EVENTS = "events";

    public static final int DB_OUT_OF_MEMORY_ERROR = -2;
    static final int DB_UPDATE_ERROR = -1;

    private final Uri mUri; // content provider 的 events 地址

    private long mMaxCacheSize = 32 * 1024 * 1024;  // default to 32M
    private static DbParams instance;

    private DbParams(String packageName) {
        mUri = Uri.parse("content://" + packageName + ".HermesDataContentProvider/" + TABLE_EVENTS);
    }

    public static DbParams getInstance(String packageName) {
        if (instance == null) {
            synchronized (DbParams.class) {
                if (instance == null) {
                    instance = new DbParams(packageName);
                }
            }
        }
        return instance;
    }

    Uri getEventUri() {
        return mUri;
    }

    public long getMaxCacheSize() {
        return mMaxCacheSize;
    }

    public void setMaxCacheSize(long maxCacheSize) {
        if (maxCacheSize > 0) {
            // Non-positive sizes are ignored, and others are raised to at least 16 MB; for
            // example, 8 MB becomes 16,777,216 bytes while 64 MB stays 64 MB.
            mMaxCacheSize = Math.max(16 * 1024 * 1024, maxCacheSize);
        }
    }
}
