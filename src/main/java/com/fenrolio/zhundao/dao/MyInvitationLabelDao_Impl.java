/*
 * Persists invitation label rows in MyInvitationLabel_info through Room; each row has an id, a
 * source type, an x and y translation, a scale, optional text, a color and a draw-background flag.
 * The constructor builds an insert adapter, a delete adapter and an update adapter on the shared
 * RoomDatabase, and each write method runs its adapter inside its own transaction. Both read
 * methods run a blocking query on the calling thread and map each cursor row back into a bean.
 * They release the statement in a finally block. The flag is stored as the integers 1 and 0, and
 * the float fields are bound as doubles and read back as floats.
 */
package com.fenrolio.zhundao.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenrolio.zhundao.bean.dao.MyInvitationLabelBean;

import java.util.ArrayList;
import java.util.List;

public final class MyInvitationLabelDao_Impl implements MyInvitationLabelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MyInvitationLabelBean> __insertionAdapterOfMyInvitationLabelBean;

  private final EntityDeletionOrUpdateAdapter<MyInvitationLabelBean> __deletionAdapterOfMyInvitationLabelBean;

  private final EntityDeletionOrUpdateAdapter<MyInvitationLabelBean> __updateAdapterOfMyInvitationLabelBean;

  public MyInvitationLabelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyInvitationLabelBean = new EntityInsertionAdapter<MyInvitationLabelBean>(__db) {
      @Override
      public String createQuery() {
        // nullif sends NULL in place of an id of 0, so a bean with id 0 is written without a
        // caller-chosen key; OR REPLACE lets a row that clashes on a key overwrite the old one
        // instead of raising a conflict.
        return "INSERT OR REPLACE INTO `MyInvitationLabel_info` (`id`,`srcType`,`translationX`,`translationY`,`scale`,`text`,`color`,`drawBackground`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyInvitationLabelBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSrcType());
        // A float widens to double exactly when bound, and the reads narrow it back with getFloat,
        // so a value such as 1.5f comes back unchanged.
        stmt.bindDouble(3, value.getTranslationX());
        stmt.bindDouble(4, value.getTranslationY());
        stmt.bindDouble(5, value.getScale());
        if (value.getText() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getText());
        }
        // The int color is bound as a long; a negative value keeps its sign, and getInt later
        // returns the same int.
        stmt.bindLong(7, value.getColor());
        final int _tmp;
        // SQLite has no boolean type, so true is written as 1 and false as 0; the read methods
        // turn the number back into a boolean.
        _tmp = value.isDrawBackground() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__deletionAdapterOfMyInvitationLabelBean = new EntityDeletionOrUpdateAdapter<MyInvitationLabelBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the bean play no part in which row is
        // deleted.
        return "DELETE FROM `MyInvitationLabel_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyInvitationLabelBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMyInvitationLabelBean = new EntityDeletionOrUpdateAdapter<MyInvitationLabelBean>(__db) {
      @Override
      public String createQuery() {
        // Columns follow the same order as the insert statement, with a ninth placeholder for the
        // WHERE key.
        return "UPDATE OR REPLACE `MyInvitationLabel_info` SET `id` = ?,`srcType` = ?,`translationX` = ?,`translationY` = ?,`scale` = ?,`text` = ?,`color` = ?,`drawBackground` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyInvitationLabelBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSrcType());
        stmt.bindDouble(3, value.getTranslationX());
        stmt.bindDouble(4, value.getTranslationY());
        stmt.bindDouble(5, value.getScale());
        if (value.getText() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getText());
        }
        stmt.bindLong(7, value.getColor());
        final int _tmp;
        _tmp = value.isDrawBackground() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // Index 9 is the WHERE key and equals index 1, so the row keeps its id; with no matching
        // row the update changes nothing.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final List<MyInvitationLabelBean> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure on any element rolls back all
      // of them.
      __insertionAdapterOfMyInvitationLabelBean.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when the insert throws; because setTransactionSuccessful was skipped, the
      // transaction is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final MyInvitationLabelBean entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyInvitationLabelBean.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MyInvitationLabelBean entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean's id and executes the DELETE inside the open transaction.
      __deletionAdapterOfMyInvitationLabelBean.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MyInvitationLabelBean entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMyInvitationLabelBean.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MyInvitationLabelBean> loadAll() {
    final String _sql = "select * from MyInvitationLabel_info";
    // The query takes no parameters, so the statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously on the calling thread, and the plain List is returned once
    // every row is mapped.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the result lacks one of these columns instead of returning
      // -1, so a mismatch fails the read outright.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSrcType = CursorUtil.getColumnIndexOrThrow(_cursor, "srcType");
      final int _cursorIndexOfTranslationX = CursorUtil.getColumnIndexOrThrow(_cursor, "translationX");
      final int _cursorIndexOfTranslationY = CursorUtil.getColumnIndexOrThrow(_cursor, "translationY");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDrawBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "drawBackground");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<MyInvitationLabelBean> _result = new ArrayList<MyInvitationLabelBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyInvitationLabelBean _item;
        _item = new MyInvitationLabelBean();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setSrcType(_cursor.getInt(_cursorIndexOfSrcType));
        _item.setTranslationX(_cursor.getFloat(_cursorIndexOfTranslationX));
        _item.setTranslationY(_cursor.getFloat(_cursorIndexOfTranslationY));
        _item.setScale(_cursor.getFloat(_cursorIndexOfScale));
        // A NULL text column comes back as null from getString.
        _item.setText(_cursor.getString(_cursorIndexOfText));
        _item.setColor(_cursor.getInt(_cursorIndexOfColor));
        final boolean _tmpDrawBackground;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDrawBackground);
        // Any non-zero value counts as true, so a stored 2 also reads as true, not only 1.
        _tmpDrawBackground = _tmp != 0;
        _item.setDrawBackground(_tmpDrawBackground);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally so the pooled statement is returned even if mapping a row throws.
      _statement.release();
    }
  }

  @Override
  public MyInvitationLabelBean loadById(final int uid) {
    final String _sql = "SELECT * FROM MyInvitationLabel_info WHERE id=(?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSrcType = CursorUtil.getColumnIndexOrThrow(_cursor, "srcType");
      final int _cursorIndexOfTranslationX = CursorUtil.getColumnIndexOrThrow(_cursor, "translationX");
      final int _cursorIndexOfTranslationY = CursorUtil.getColumnIndexOrThrow(_cursor, "translationY");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDrawBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "drawBackground");
      final MyInvitationLabelBean _result;
      // Only the first row is read; when no row has this id the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new MyInvitationLabelBean();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setSrcType(_cursor.getInt(_cursorIndexOfSrcType));
        _result.setTranslationX(_cursor.getFloat(_cursorIndexOfTranslationX));
        _result.setTranslationY(_cursor.getFloat(_cursorIndexOfTranslationY));
        _result.setScale(_cursor.getFloat(_cursorIndexOfScale));
        _result.setText(_cursor.getString(_cursorIndexOfText));
        _result.setColor(_cursor.getInt(_cursorIndexOfColor));
        final boolean _tmpDrawBackground;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDrawBackground);
        _tmpDrawBackground = _tmp != 0;
        _result.setDrawBackground(_tmpDrawBackground);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the cursor closes, whether or not a row was found.
      _statement.release();
    }
  }
}
