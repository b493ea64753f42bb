/*
 * Keeps a context only to reach the shared DBHelper, through which deleteTable removes every row
 * of the groups table.
 */
package com.fenrolio.zhundao.dao;

import android.content.Context;

/**
 * 本地联系人分组表
 */
public class MyGroupDao {

    private final Context context;

    public MyGroupDao(Context context) {
        this.context = context;
    }

    public void deleteTable() {
        DBHelper.deleteTable(context, DBHelper.GROUPS);
    }
}
