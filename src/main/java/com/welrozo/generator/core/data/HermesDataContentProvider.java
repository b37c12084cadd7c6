/*
 * Exposes the SQLite events table through a content provider under the authority
 * <package>.HermesDataContentProvider, the same one DbParams builds its URI from. Each operation
 * matches the URI against the single events path and otherwise does nothing, returning 0, the
 * given uri or null. Exceptions are logged and produce the same fallback results.
 */
package com.welrozo.generator.core.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.welrozo.generator.utils.LogUtil;

public class HermesDataContentProvider extends ContentProvider {
    private HermesDataDBHelper dbHelper;

    private static final int EVENTS = 1;
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);


    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            // Fallback authority prefix, used when the application context does not support
            // getPackageName.
            String packageName = "com.welrozo.generator";
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (UnsupportedOperationException e) {
                //no op
            }
            String authority = packageName + ".HermesDataContentProvider";
            uriMatcher.addURI(authority, DbParams.TABLE_EVENTS, EVENTS);
            // With a null context neither the URI nor dbHelper is set, so later calls match
            // nothing, and bulkInsert fails on dbHelper and returns 0.
            dbHelper = new HermesDataDBHelper(context);
        }
        return true;
    }


    /**
     * 删除操作
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            switch (uriMatcher.match(uri)) {
                case EVENTS:
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    count = db.delete(DbParams.TABLE_EVENTS, selection, selectionArgs);
                    break;
                default:

            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return count;
    }

    /**
     * 插入操作的方法
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Null or empty values return the input uri unchanged; bulkInsert relies on this for the
        // null slots DbAdapter leaves.
        if (values == null || values.size() == 0) {
            return uri;
        }
        try {
            switch (uriMatcher.match(uri)) {
                case EVENTS:
                    // Both data and created_at are required; values missing either are skipped
                    // without an error.
                    if (values.containsKey(DbParams.KEY_DATA) && values.containsKey(DbParams.KEY_CREATED_AT)) {
                        final SQLiteDatabase db = dbHelper.getWritableDatabase();
                        //这个地方在插入失败的情况下返回是 -1
                        long rowId = db.insert(DbParams.TABLE_EVENTS, "_id", values);
                        // A failed insert gives rowId -1, so the returned uri ends in /-1.
                        return ContentUris.withAppendedId(uri, rowId);
                    }
                    break;
                default:
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return uri;
    }


    //批量插入
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // Each insert call gets the same writable database from the helper, so all rows land
            // in this one transaction and commit together at endTransaction.
            sqLiteDatabase.beginTransaction();
            int count = values.length;
            for (int i = 0; i < count; i += 1) {
                insert(uri, values[i]);
            }
            sqLiteDatabase.setTransactionSuccessful();
            // Counts every entry passed in, including skipped or null ones.
            return count;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return 0;
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
        }
    }


    /**
     * 查询操作
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        try {
            switch (uriMatcher.match(uri)) {
                case EVENTS:
                    // Uses the writable database handle; callers must close the returned cursor,
                    // and null comes back on a mismatch or an error.
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    c = db.query(DbParams.TABLE_EVENTS, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                default:

            }

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }


}
