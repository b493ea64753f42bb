/*
 * Shared SQLiteOpenHelper for zhundao.db at version 1. get creates one instance and returns it to
 * the DAO classes of this package, onCreate makes the four tables the first time the file opens,
 * and deleteTable empties one table.
 */
package com.fenrolio.zhundao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local tables: the offline check-in list and the account, group and contact caches.
 */
public class DBHelper extends SQLiteOpenHelper {

    static final String SIGNUP_LIST = "signup_list";
    static final String ACCOUNT = "account";
    static final String CONTACTS = "contacts";
    static final String GROUPS = "groups";

    private static DBHelper instance;

    /**
     * Synchronized, so two threads cannot each build a helper; using the application context keeps
     * the static field from holding an activity.
     */
    static synchronized DBHelper get(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DBHelper(Context context) {
        super(context, "zhundao.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets a replace-on-conflict insert overwrite a row with the same pair
        // instead of adding a duplicate.
        db.execSQL("CREATE TABLE " + SIGNUP_LIST + " (VCode TEXT, CheckInID TEXT, Status TEXT, Name TEXT, Phone TEXT,"
                + " AdminRemark TEXT, FeeName TEXT, Fee TEXT, CheckInTime TEXT, UpdateStatus TEXT, PRIMARY KEY (VCode, CheckInID))");
        db.execSQL("CREATE TABLE " + ACCOUNT + " (id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE " + CONTACTS + " (id INTEGER PRIMARY KEY, name TEXT, phone TEXT, groupId TEXT)");
        db.execSQL("CREATE TABLE " + GROUPS + " (id INTEGER PRIMARY KEY, name TEXT)");
    }

    /**
     * Runs only when the constructor's version rises above the stored one, and it changes no
     * table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A null where clause deletes every row; the table itself stays.
     */
    static void deleteTable(Context context, String table) {
        get(context).getWritableDatabase().delete(table, null, null);
    }
}
