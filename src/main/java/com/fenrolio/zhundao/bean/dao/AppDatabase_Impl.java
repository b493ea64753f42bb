/*
 * Builds and opens the Room database behind AppDatabase. createOpenHelper installs a callback that
 * creates the two data tables plus room_master_table on first open, and on each open hands the
 * database to the base class and starts change tracking. The invalidation tracker watches writes
 * to both tables, and clearAllTables wipes their rows. Each DAO getter creates its DAO once and
 * then returns that same instance.
 */
package com.fenrolio.zhundao.bean.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenrolio.zhundao.dao.MyInvitationDao;
import com.fenrolio.zhundao.dao.MyInvitationDao_Impl;
import com.fenrolio.zhundao.dao.MyInvitationLabelDao;
import com.fenrolio.zhundao.dao.MyInvitationLabelDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * The generated implementation of AppDatabase (version 1): its two tables and its DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so a DAO built under the lock in one thread is seen fully built by another thread's
   * unlocked read.
   */
  private volatile MyInvitationDao _myInvitationDao;

  private volatile MyInvitationLabelDao _myInvitationLabelDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version; the two strings after the delegate are hashes that
    // RoomOpenHelper checks against the one saved in room_master_table when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes a repeat call harmless; with AUTOINCREMENT, SQLite never hands out
        // the id of a deleted row again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MyInvitation_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `picturePath` TEXT, `labels` TEXT)");
        // Floats map to REAL, and the boolean drawBackground maps to INTEGER NOT NULL, stored as 0
        // or 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MyInvitationLabel_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `srcType` INTEGER NOT NULL, `translationX` REAL NOT NULL, `translationY` REAL NOT NULL, `scale` REAL NOT NULL, `text` TEXT, `color` INTEGER NOT NULL, `drawBackground` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1c0e3b8a2d4f5e9b7c1a0d3e2f4b6c')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `MyInvitation_info`");
        db.execSQL("DROP TABLE IF EXISTS `MyInvitationLabel_info`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "6f1c0e3b8a2d4f5e9b7c1a0d3e2f4b6c", "a1b2c3d4e5f60718293a4b5c6d7e8f90");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MyInvitation_info","MyInvitationLabel_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built, because the work below blocks.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction: if either throws, endTransaction rolls back and
      // neither table changes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MyInvitation_info`");
      _db.execSQL("DELETE FROM `MyInvitationLabel_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves logged changes into the main file first; VACUUM cannot run
      // inside a transaction, so it is skipped while an outer one is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MyInvitationDao myInvitationDao() {
    // Unlocked fast path once the DAO exists; the second null check under the lock stops two
    // threads from each building one.
    if (_myInvitationDao != null) {
      return _myInvitationDao;
    } else {
      synchronized(this) {
        if(_myInvitationDao == null) {
          _myInvitationDao = new MyInvitationDao_Impl(this);
        }
        return _myInvitationDao;
      }
    }
  }

  @Override
  public MyInvitationLabelDao myInvitationLabelDao() {
    if (_myInvitationLabelDao != null) {
      return _myInvitationLabelDao;
    } else {
      synchronized(this) {
        if(_myInvitationLabelDao == null) {
          _myInvitationLabelDao = new MyInvitationLabelDao_Impl(this);
        }
        return _myInvitationLabelDao;
      }
    }
  }
}
