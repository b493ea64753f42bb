/*
 * Provides one process-wide Room database file basic.db, built lazily when getInstance first loads
 * the holder class, and exposes two DAOs from it.
 */
package com.fenrolio.zhundao.bean.dao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenrolio.zhundao.app.App;
import com.fenrolio.zhundao.dao.MyInvitationDao;
import com.fenrolio.zhundao.dao.MyInvitationLabelDao;

public abstract class AppDatabase extends RoomDatabase {

    private static class AppDataBaseHolder {
        /**
         * Destructive fallback drops and recreates tables when a schema version change has no
         * migration, losing stored rows.
         */
        private static final AppDatabase instance = Room
                .databaseBuilder(App.getContext(), AppDatabase.class, "basic.db")
                .fallbackToDestructiveMigration()
                .build();
    }

    public static AppDatabase getInstance() {
        return AppDataBaseHolder.instance;
    }

    public abstract MyInvitationDao myInvitationDao();
    public abstract MyInvitationLabelDao myInvitationLabelDao();
}
