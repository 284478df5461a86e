/*
 * Stores and reads back a random id in the user_tmp table of the app's shared database. The
 * constructor opens the database for writing. Each of add and getUserId closes it when done, so a
 * caller makes a new manager for every call.
 */
package com.dralevo.kong.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dralevo.kong.utils.AppUtils;

import java.util.UUID;

/**
 * Keeps the one locally made user id that stands in for a device id when none can be read.
 */
public class DBManager_user_tmp {
    private SQLiteDatabase db;

    public DBManager_user_tmp(Context context) {
        db = new SQLiteOpenHelper(context, AppUtils.DB_ID, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the helper creates the database file; the id is the primary key,
                // so two equal ids cannot both be stored.
                db.execSQL("CREATE TABLE IF NOT EXISTS user_tmp(userid varchar primary key)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public void add() {
        // A new random UUID each time, so every call adds another row rather than replacing the
        // old one.
        db.execSQL("INSERT INTO user_tmp(userid) VALUES(?)", new Object[]{UUID.randomUUID().toString()});
        db.close();
    }

    /**
     * The stored id, or "" when none was made yet.
     */
    public String getUserId() {
        String userId = "";
        // LIMIT 1 without ORDER BY: when several ids are stored, which one comes back is not fixed
        // by the query.
        Cursor c = db.rawQuery("SELECT userid FROM user_tmp LIMIT 1", null);
        if (c.moveToNext()) {
            userId = c.getString(0);
        }
        c.close();
        // The database closes after one read, like add, so the instance is spent.
        db.close();
        return userId;
    }
}
