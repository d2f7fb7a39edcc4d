/*
 * Implements FilesRepository over a Room table named files with the columns id, src and thumbs.
 * The constructor builds three statement adapters once: insert-or-replace, delete by id and update
 * by id. store, delete and update each run their adapter inside a transaction of their own.
 * getItem and isItem bind the id into fixed queries, while the ByQuery methods run queries from
 * the caller and map the rows through a lenient converter. Every method checks that it is not
 * inside a suspending transaction, and each read closes its cursor in finally.
 */
package com.ralvaza.biblicallanguages.model.application.files.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FilesRepository_Impl implements FilesRepository {
  /**
   * Database shared by all three adapters and every query below.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileEntity> __insertionAdapterOfFileEntity;

  private final EntityDeletionOrUpdateAdapter<FileEntity> __deletionAdapterOfFileEntity;

  private final EntityDeletionOrUpdateAdapter<FileEntity> __updateAdapterOfFileEntity;

  public FilesRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileEntity = new EntityInsertionAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes store an upsert: storing an id that already has a row replaces that
        // whole row instead of failing.
        return "INSERT OR REPLACE INTO `files` (`id`,`src`,`thumbs`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        // Nulls go through bindNull because unboxing a null id for bindLong would throw;
        // placeholders are 1-based in the column order id, src, thumbs.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSrc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSrc());
        }
        if (value.getThumbs() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThumbs());
        }
      }
    };
    this.__deletionAdapterOfFileEntity = new EntityDeletionOrUpdateAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the item play no part in which row is
        // deleted.
        return "DELETE FROM `files` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfFileEntity = new EntityDeletionOrUpdateAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice, as the new value and in WHERE; OR ABORT undoes this statement if
        // it breaks a constraint.
        return "UPDATE OR ABORT `files` SET `id` = ?,`src` = ?,`thumbs` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSrc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSrc());
        }
        if (value.getThumbs() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThumbs());
        }
        // Placeholder 4 is the WHERE id and gets the same value as placeholder 1, so an update
        // never moves a row to another id; a null id matches no row because NULL = NULL is not
        // true in SQL.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
  }

  @Override
  public void store(final FileEntity item) {
    // Throws if this thread is already inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileEntity.insert(item);
      // Reached only if insert did not throw; endTransaction in finally then commits, or rolls
      // back after an exception.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FileEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting an id that has no row changes nothing and raises no error.
      __deletionAdapterOfFileEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FileEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFileEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FileEntity getItem(final Long id) {
    final String _sql = "SELECT * FROM files WHERE id = ?";
    // The statement comes from Room's shared pool and is handed back by release in finally, after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so getItem(null) returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false: the cursor is not copied first; null: no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // If any of these columns is missing, this throws instead of leaving fields unset, unlike
      // the lenient ByQuery converter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
      final int _cursorIndexOfThumbs = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbs");
      final FileEntity _result;
      // Only the first row is read; an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new FileEntity();
        final Long _tmpId;
        // isNull is checked first so a NULL column becomes a null Long instead of the 0 that
        // getLong would give.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.setSrc(_cursor.getString(_cursorIndexOfSrc));
        _result.setThumbs(_cursor.getString(_cursorIndexOfThumbs));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isItem(final Long id) {
    // SELECT 1 returns a row holding 1 when the id exists, so reading column 0 and testing it
    // against zero gives true; no row gives false.
    final String _sql = "SELECT 1 FROM files WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateByQuery(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<FileEntity> getItemsByQuery(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      // Sized to the row count up front; rows are added in cursor order.
      final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comRalvazaBiblicallanguagesModelApplicationFilesStorageFileEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public FileEntity getItemByQuery(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      final FileEntity _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelApplicationFilesStorageFileEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * getColumnIndex returns -1 for a column that is absent, so partial selects still map: "SELECT
   * id FROM files" yields entities with only id set and the other fields left as the FileEntity
   * constructor sets them.
   */
  private FileEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelApplicationFilesStorageFileEntity(
      Cursor cursor) {
    final FileEntity _item = new FileEntity();

    final int _indexOfId = cursor.getColumnIndex("id");
    final int _indexOfSrc = cursor.getColumnIndex("src");
    final int _indexOfThumbs = cursor.getColumnIndex("thumbs");

    if (_indexOfId != -1) {
      Long _tmpId;
      if (cursor.isNull(_indexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_indexOfId);
      }
      _item.setId(_tmpId);
    }
    if (_indexOfSrc != -1) {
      final String _tmpSrc;
      _tmpSrc = cursor.getString(_indexOfSrc);
      _item.setSrc(_tmpSrc);
    }
    if (_indexOfThumbs != -1) {
      final String _tmpThumbs;
      _tmpThumbs = cursor.getString(_indexOfThumbs);
      _item.setThumbs(_tmpThumbs);
    }
    return _item;
  }
}
