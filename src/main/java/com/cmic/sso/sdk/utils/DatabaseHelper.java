/*
 * Opens or creates cmicks.db at schema version 1 through SQLiteOpenHelper, which calls onCreate
 * only when the database file is new.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the cmicks provider: table cmicks (id, sqn), whose row 0 holds the sign-in
 * sequence number.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "cmicks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates the table only; no row is inserted here.
        db.execSQL("CREATE TABLE cmicks (id INTEGER PRIMARY KEY, sqn INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
