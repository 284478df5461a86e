/*
 * Stores each search keyword as a row in the search_his table of the app's shared database. The
 * constructor opens the database for writing and makes sure the table exists. add then writes a
 * single row and closes the database.
 */
package com.dralevo.kong.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dralevo.kong.utils.AppUtils;

/**
 * Keeps the keywords the user searched for, in the app's database.
 */
public class DBManager_search_his {
    private SQLiteDatabase db;

    public DBManager_search_his(Context context) {
        // Version 1 with no-op create and upgrade hooks; the database is opened writable at once,
        // so the constructor does disk work.
        db = new SQLiteOpenHelper(context, AppUtils.DB_ID, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        // The database may already exist without this table, so it is made here rather than in onCreate.
        db.execSQL("CREATE TABLE IF NOT EXISTS search_his(keyword varchar)");
    }

    public void add(String keyword) {
        // The keyword is trimmed and passed as a bound argument. A null keyword throws, and the
        // column has no key, so a repeated search adds another row.
        db.execSQL("INSERT INTO search_his(keyword) VALUES(?)", new Object[]{keyword.trim()});
        // Closing here leaves this instance with no open database, so each add needs a new
        // manager.
        db.close();
    }
}
