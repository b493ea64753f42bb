/*
 * Keeps a context only to reach the shared DBHelper, through which deleteTable removes every row
 * of the account table.
 */
package com.fenrolio.zhundao.dao;

import android.content.Context;

/**
 * 本地账号表
 */
public class MyAccountDao {

    private final Context context;

    public MyAccountDao(Context context) {
        this.context = context;
    }

    public void deleteTable() {
        DBHelper.deleteTable(context, DBHelper.ACCOUNT);
    }
}
