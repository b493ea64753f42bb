/*
 * Stores and reads invitation rows in the MyInvitation_info table through Room; each row holds an
 * id, a name, a picture path and a labels string. The constructor builds an insert adapter, a
 * delete adapter and an update adapter, all on the shared RoomDatabase, and each write method runs
 * one of them inside its own transaction. loadAll returns LiveData that runs the query again
 * whenever the table changes, while loadById does a single blocking read. Null strings are written
 * as SQL NULL and read back as null, and the id is the only column used to match rows.
 */
package com.fenrolio.zhundao.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenrolio.zhundao.bean.dao.MyInvitationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MyInvitationDao_Impl implements MyInvitationDao {
  /**
   * Shared database handle: all three adapters and both queries run against it, and the write
   * methods use its transaction calls.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MyInvitationBean> __insertionAdapterOfMyInvitationBean;

  private final EntityDeletionOrUpdateAdapter<MyInvitationBean> __deletionAdapterOfMyInvitationBean;

  private final EntityDeletionOrUpdateAdapter<MyInvitationBean> __updateAdapterOfMyInvitationBean;

  public MyInvitationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyInvitationBean = new EntityInsertionAdapter<MyInvitationBean>(__db) {
      @Override
      public String createQuery() {
        // nullif sends NULL in place of an id of 0, so a bean with id 0 is written without a
        // caller-chosen key; OR REPLACE makes a row that clashes on a key overwrite the old row
        // instead of failing.
        return "INSERT OR REPLACE INTO `MyInvitation_info` (`id`,`name`,`picturePath`,`labels`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyInvitationBean value) {
        stmt.bindLong(1, value.getId());
        // Each nullable string is bound explicitly as SQL NULL when absent, and as a string
        // otherwise.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPicturePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPicturePath());
        }
        if (value.getLabels() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabels());
        }
      }
    };
    this.__deletionAdapterOfMyInvitationBean = new EntityDeletionOrUpdateAdapter<MyInvitationBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so a bean with stale name or labels still deletes the row with its
        // id; an id with no matching row deletes nothing.
        return "DELETE FROM `MyInvitation_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyInvitationBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMyInvitationBean = new EntityDeletionOrUpdateAdapter<MyInvitationBean>(__db) {
      @Override
      public String createQuery() {
        // SET id and WHERE id both come from getId, so an update never moves a row to another id;
        // for id 7 it rewrites the other three columns of row 7, and changes nothing if no row 7
        // exists.
        return "UPDATE OR REPLACE `MyInvitation_info` SET `id` = ?,`name` = ?,`picturePath` = ?,`labels` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyInvitationBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPicturePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPicturePath());
        }
        if (value.getLabels() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabels());
        }
        // Fifth placeholder is the WHERE key, so the row is matched by the bean's current id.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final List<MyInvitationBean> entity) {
    // Room's guard against running this blocking write while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction: if any element throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every row of the list,
      // including ones already written.
      __insertionAdapterOfMyInvitationBean.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure; without the successful mark the work is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final MyInvitationBean entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyInvitationBean.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MyInvitationBean entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean's id and executes the DELETE.
      __deletionAdapterOfMyInvitationBean.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MyInvitationBean entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMyInvitationBean.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MyInvitationBean>> loadAll() {
    final String _sql = "select * from MyInvitation_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name tells the invalidation tracker which writes matter: any change to
    // MyInvitation_info, including the writes in this class, makes the LiveData run call() again
    // and emit a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MyInvitation_info"}, false, new Callable<List<MyInvitationBean>>() {
      @Override
      public List<MyInvitationBean> call() throws Exception {
        // The query runs inside call(), once per refresh, not when loadAll itself returns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPicturePath = CursorUtil.getColumnIndexOrThrow(_cursor, "picturePath");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<MyInvitationBean> _result = new ArrayList<MyInvitationBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyInvitationBean _item;
            _item = new MyInvitationBean();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setPicturePath(_cursor.getString(_cursorIndexOfPicturePath));
            _item.setLabels(_cursor.getString(_cursorIndexOfLabels));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every refresh reuses the same statement, so it is released only when the callable is
      // finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public MyInvitationBean loadById(final int uid) {
    final String _sql = "SELECT * FROM MyInvitation_info WHERE id=(?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPicturePath = CursorUtil.getColumnIndexOrThrow(_cursor, "picturePath");
      final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final MyInvitationBean _result;
      // Only the first matching row is read; with no match the method returns null, so callers
      // must check for it.
      if(_cursor.moveToFirst()) {
        _result = new MyInvitationBean();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPicturePath(_cursor.getString(_cursorIndexOfPicturePath));
        _result.setLabels(_cursor.getString(_cursorIndexOfLabels));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement serves a single call, so it goes back to the pool as soon as the cursor is
      // closed.
      _statement.release();
    }
  }
}
