/*
 * Copies check-in rows between MySignListupBean objects and the signup_list table. save writes a
 * batch, queryUpdateStatus reads back the flagged rows, update rewrites one row's state, and
 * deleteTable empties the table. Each call gets the database through DBHelper.get, so the DAO
 * keeps no connection of its own.
 */
package com.fenrolio.zhundao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrolio.zhundao.bean.dao.MySignListupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-in list kept for checking in offline. A row whose UpdateStatus is "true" was checked
 * in here and waits for the upload.
 */
public class MySignupListDao {

    private final Context context;

    public MySignupListDao(Context context) {
        this.context = context;
    }

    /**
     * Inserts or replaces every bean in one transaction, and an empty list commits nothing. A bean
     * whose VCode and CheckInID match an existing row replaces that whole row: saving VCode "A1"
     * with CheckInID "7" twice leaves one row holding the second bean's values.
     */
    public void save(List<MySignListupBean> list) {
        SQLiteDatabase db = DBHelper.get(context).getWritableDatabase();
        // If anything in the loop throws, the finally block ends the transaction without success,
        // and none of the batch is kept.
        db.beginTransaction();
        try {
            for (MySignListupBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("VCode", bean.getVCode());
                values.put("CheckInID", bean.getCheckInID());
                values.put("Status", bean.getStatus());
                values.put("Name", bean.getName());
                values.put("Phone", bean.getPhone());
                values.put("AdminRemark", bean.getAdminRemark());
                values.put("FeeName", bean.getFeeName());
                values.put("Fee", bean.getFee());
                values.put("CheckInTime", bean.getCheckInTime());
                values.put("UpdateStatus", bean.getUpdateStatus());
                db.insertWithOnConflict(DBHelper.SIGNUP_LIST, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<MySignListupBean> queryUpdateStatus() {
        List<MySignListupBean> list = new ArrayList<>();
        // Selects whole rows whose UpdateStatus equals the text "true"; try-with-resources closes
        // the cursor even if a column lookup throws.
        try (Cursor cursor = DBHelper.get(context).getReadableDatabase().query(DBHelper.SIGNUP_LIST, null,
                "UpdateStatus = ?", new String[]{"true"}, null, null, null)) {
            while (cursor.moveToNext()) {
                MySignListupBean bean = new MySignListupBean();
                bean.setVCode(cursor.getString(cursor.getColumnIndexOrThrow("VCode")));
                bean.setCheckInID(cursor.getString(cursor.getColumnIndexOrThrow("CheckInID")));
                bean.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("Status")));
                bean.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
                bean.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("Phone")));
                // AdminRemark, FeeName and Fee are not copied, so those fields stay null in the
                // returned beans.
                bean.setCheckInTime(cursor.getString(cursor.getColumnIndexOrThrow("CheckInTime")));
                bean.setUpdateStatus(cursor.getString(cursor.getColumnIndexOrThrow("UpdateStatus")));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Writes the check-in state of the row with the bean's VCode and CheckInID.
     */
    public void update(MySignListupBean bean) {
        ContentValues values = new ContentValues();
        values.put("Status", bean.getStatus());
        values.put("UpdateStatus", bean.getUpdateStatus());
        values.put("CheckInTime", bean.getCheckInTime());
        // Only Status, UpdateStatus and CheckInTime change; if no row has that key pair, nothing
        // is written.
        DBHelper.get(context).getWritableDatabase().update(DBHelper.SIGNUP_LIST, values,
                "VCode = ? AND CheckInID = ?", new String[]{bean.getVCode(), bean.getCheckInID()});
    }

    public void deleteTable() {
        DBHelper.deleteTable(context, DBHelper.SIGNUP_LIST);
    }
}
