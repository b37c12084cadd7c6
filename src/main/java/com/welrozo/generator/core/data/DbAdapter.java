/*
 * Wraps the events content provider for the local event cache: it inserts JSON events, reads the
 * oldest batch and deletes rows once they are reported or when storage runs short. Every call goes
 * through the ContentResolver to the URI from DbParams, so it depends on the provider registered
 * under that authority. Before writing, inserts check belowMemThreshold; when it fires, they drop
 * the 100 oldest rows through queryOldData and clearOldData. queryJsons returns rows tagged with
 * their _id, and clearDBDatas or clearItemData later remove them by that id.
 */
package com.welrozo.generator.core.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.welrozo.generator.utils.HermesDataMMKV;
import com.welrozo.generator.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库操作类
 */
public class DbAdapter {
    private final static String TAG = "Hermes.DbAdapter";
    private final Context mContext;
    private ContentResolver contentResolver;
    private final DbParams mDbParams;
    private final File mDatabaseFile;

    private static DbAdapter instance;

    /**
     * Keeps the application context and resolves the database file path and the DbParams singleton
     * from the package name.
     */
    private DbAdapter(Context context) {
        mContext = context.getApplicationContext();
        contentResolver = mContext.getContentResolver();
        mDatabaseFile = context.getDatabasePath(DbParams.DATABASE_NAME);
        mDbParams = DbParams.getInstance(context.getApplicationContext().getPackageName());
    }

    /**
     * Lazy singleton; the first caller's context fixes the resolver, file path and package name
     * used afterwards.
     */
    public static DbAdapter getInstance(Context context) {
        if (instance == null) {
            synchronized (DbAdapter.class) {
                if (instance == null) {
                    instance = new DbAdapter(context);
                }
            }
        }
        return instance;
    }

    private long getMaxCacheSize() {
        try {
            return mDbParams.getMaxCacheSize();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // Fallback used only when DbParams throws: 32 * 1024 * 1024 = 33,554,432 bytes.
        return 32 * 1024 * 1024; // default to 32M
    }

    private boolean belowMemThreshold() {
        if (mDatabaseFile.exists()) {
            // True only when the file exists and is longer than both the free space on its volume
            // and the cache limit. For example, with a 32 MB limit and 10 MB free, a 40 MB file
            // triggers trimming and a 30 MB file does not.
            return Math.max(mDatabaseFile.getUsableSpace(), getMaxCacheSize()) < mDatabaseFile.length();
        }
        return false;
    }

    public boolean addJSON(String object) {
        try {
            // When trimming is needed but no old row can be found or deleted, the event is refused
            // with false instead of being written.
            if (belowMemThreshold()) {
                //空间不足时，按时间顺序删除最早的100条数据
                LogUtil.d(TAG, "There is not enough space left on the device to store events, so will delete some old events");
                String id = queryOldData(100);
                if (!TextUtils.isEmpty(id)) {
                    int deleted = clearOldData(id);
                    if (deleted <= 0) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            // Empty or null text is rejected only after any trimming, so trimming can happen even
            // for an event that is then refused.
            if (TextUtils.isEmpty(object)) {
                return false;
            }
            ContentValues contentValues = new ContentValues();

            contentValues.put("data", object);
            // Millisecond timestamp; queryOldData and queryJsons order rows by this column.
            contentValues.put("created_at", System.currentTimeMillis());
            contentResolver.insert(mDbParams.getEventUri(), contentValues);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // Insert exceptions are only logged, so true means the checks above did not refuse the
        // event, not that a row was stored.
        return true;
    }

    public boolean addJSON(List<String> datas) {
        try {
            if (belowMemThreshold()) {
                //空间不足时，按时间顺序删除最早的100条数据
                LogUtil.d(TAG, "There is not enough space left on the device to store events, so will delete some old events");
                String id = queryOldData(100);
                if (!TextUtils.isEmpty(id)) {
                    int deleted = clearOldData(id);
                    if (deleted <= 0) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            // The array is sized for every input, but empty strings are skipped, so i counts only
            // filled slots and the trailing slots stay null; the provider's insert returns early
            // on null values.
            ContentValues[] contentValuesArrays = new ContentValues[datas.size()];
            //循环把值取出，存放到 data 中
            int i = 0;
            for (String object : datas) {
                if (TextUtils.isEmpty(object)) {
                    continue;
                }
                ContentValues contentValues = new ContentValues();

                contentValues.put("data", object);
                contentValues.put("created_at", System.currentTimeMillis());
                contentValuesArrays[i++] = contentValues;
            }
            contentResolver.bulkInsert(mDbParams.getEventUri(), contentValuesArrays);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return true;
    }

    public void deleteAllEvents() {
        try {
            contentResolver.delete(mDbParams.getEventUri(), null, null);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 在数据 id 的排序中获取要删除的最大 id
     */
    public String queryOldData(int num) {
        String _id = null;
        Cursor c = null;
        try {
            // The LIMIT is appended to the ORDER BY text, so only the num earliest rows by
            // created_at come back.
            String orderBy = "created_at ASC LIMIT " + num;
            c = contentResolver.query(mDbParams.getEventUri(), null, null, null, orderBy);
            if (null != c) {
                while (c.moveToNext()) {
                    // Only the last row's _id is kept, which is the newest of the num oldest rows,
                    // or null when the table is empty.
                    if (c.isLast()) {
                        _id = c.getString(c.getColumnIndex("_id"));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            if (null != c) {
                try {
                    c.close();
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }
        return _id;
    }

    /**
     * 获取数据库中的 json 数据列表，并且标注这个 json 是哪一行的，方便删除
     */
    public List<LocalDbBean> queryJsons(int num) {
        List<LocalDbBean> datas = new ArrayList<>();
        Cursor c = null;
        try {
            String orderBy = "created_at ASC LIMIT " + num;
            c = contentResolver.query(mDbParams.getEventUri(), null, null, null, orderBy);
            if (null != c) {
                while (c.moveToNext()) {
                    LocalDbBean item = new LocalDbBean();
                    item.id = c.getString(c.getColumnIndex("_id"));
                    item.json = c.getString(c.getColumnIndex("data"));
                    datas.add(item);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            if (null != c) {
                try {
                    c.close();
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }
        return datas;
    }

    /**
     * 删除对应的行
     *
     * @param lastId 最大 id
     */
    public int clearOldData(String lastId) {
        try {
            // Removes every row whose _id is at most lastId in one statement; with the id from
            // queryOldData(100), that covers that row and all rows with lower ids.
            return contentResolver.delete(mDbParams.getEventUri(), "_id <= ?", new String[]{lastId});
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return 0;
    }

    /**
     * 删除本地已经上报的数据
     */
    public void clearDBDatas(List<LocalDbBean> mDatas) {
        try {
            for (LocalDbBean dbBean : mDatas) {
                if (dbBean == null) {
                    continue;
                }
                // Beans with an id are deleted from the table; beans without one are removed from
                // MMKV under the decimal string of their hashCode, which LocalDbBean does not
                // override.
                if (!TextUtils.isEmpty(dbBean.id)) {
                    contentResolver.delete(mDbParams.getEventUri(), "_id = ?", new String[]{dbBean.id});
                } else {
                    HermesDataMMKV.getMMKV().remove("" + dbBean.hashCode());
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 删除单个数据
     */
    public void clearItemData(LocalDbBean mDatas) {
        // Applies the same id-or-MMKV rule as clearDBDatas to a single bean; null is ignored.
        if (mDatas == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(mDatas.id)) {
                contentResolver.delete(mDbParams.getEventUri(), "_id = ?", new String[]{mDatas.id});
            } else {
                HermesDataMMKV.getMMKV().remove("" + mDatas.hashCode());
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
