/*
 * Keeps a context only to reach the shared DBHelper, through which deleteTable removes every row
 * of the contacts table.
 */
package com.fenrolio.zhundao.dao;

import android.content.Context;

/**
 * 本地联系人表
 */
public class MyContactsDao {

    private final Context context;

    public MyContactsDao(Context context) {
        this.context = context;
    }

    public void deleteTable() {
        DBHelper.deleteTable(context, DBHelper.CONTACTS);
    }
}
