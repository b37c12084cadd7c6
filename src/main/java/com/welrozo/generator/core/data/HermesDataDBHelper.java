/*
 * Creates the SQLite file named by DbParams at DbParams' version and, on first open, builds a
 * single events table holding each event's text and creation time.
 */
package com.welrozo.generator.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the event database behind HermesDataContentProvider: one row per stored event.
 */
class HermesDataDBHelper extends SQLiteOpenHelper {

    HermesDataDBHelper(Context context) {
        super(context, DbParams.DATABASE_NAME, null, DbParams.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so id order follows
        // insert order.
        db.execSQL("CREATE TABLE " + DbParams.TABLE_EVENTS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DbParams.KEY_DATA + " TEXT NOT NULL, " + DbParams.KEY_CREATED_AT + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
