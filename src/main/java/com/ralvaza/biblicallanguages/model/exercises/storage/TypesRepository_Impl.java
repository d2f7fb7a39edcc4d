/*
 * Reads and writes TypeEntity rows in exercises_types through a Room database. The constructor
 * builds insert, delete and update adapters whose bind methods map entity fields to SQL
 * placeholders, and store, delete and update each run one of them in a separate transaction.
 * getItem looks a row up by id with its own pooled statement, while the three query methods run a
 * caller-built query and map rows through the shared cursor converter. Cursors, and the pooled
 * statement, are released in finally blocks on every path.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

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

/**
 * Room DAO for the exercises_types table. Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TypesRepository_Impl implements TypesRepository {
  // Shared by all adapters and queries; every statement and transaction runs on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TypeEntity> __insertionAdapterOfTypeEntity;

  private final EntityDeletionOrUpdateAdapter<TypeEntity> __deletionAdapterOfTypeEntity;

  private final EntityDeletionOrUpdateAdapter<TypeEntity> __updateAdapterOfTypeEntity;

  public TypesRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTypeEntity = new EntityInsertionAdapter<TypeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a uniqueness clash delete the old row and insert this one, so store
        // does not throw on it.
        return "INSERT OR REPLACE INTO `exercises_types` (`id`,`title`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TypeEntity value) {
        // Placeholder 1 takes id and 2 takes title; each null field binds SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
      }
    };
    this.__deletionAdapterOfTypeEntity = new EntityDeletionOrUpdateAdapter<TypeEntity>(__db) {
      @Override
      public String createQuery() {
        // With a null id the WHERE compares against NULL, which never matches, so no row is
        // deleted.
        return "DELETE FROM `exercises_types` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TypeEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfTypeEntity = new EntityDeletionOrUpdateAdapter<TypeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash undo this statement and throw. Since id is set to the
        // same value it is matched on, a row keeps its id.
        return "UPDATE OR ABORT `exercises_types` SET `id` = ?,`title` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TypeEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // Third placeholder is the WHERE id, the same value as placeholder 1.
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
      }
    };
  }

  @Override
  public void store(final TypeEntity item) {
    // Throws when called inside a suspending Room transaction, before opening a new one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTypeEntity.insert(item);
      // Reached only if insert did not throw; without it endTransaction rolls back rather than
      // commits.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TypeEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTypeEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TypeEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTypeEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns null when no row has this id.
   */
  @Override
  public TypeEntity getItem(final Long id) {
    final String _sql = "SELECT * FROM exercises_types WHERE id = ?";
    // Takes a pooled statement with one argument slot; the release in finally hands it back, after
    // the cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which equals no row, so the lookup returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws on a missing column instead of returning -1 as the converter
      // below allows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final TypeEntity _result;
      // If several rows carry the id, only the first is read.
      if(_cursor.moveToFirst()) {
        _result = new TypeEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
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
  public int updateByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Gives the int in the first column of the first row, or 0 when nothing comes back.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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
  public List<TypeEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Pre-sized to the row count; with no rows the result is an empty list rather than null.
      final List<TypeEntity> _result = new ArrayList<TypeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TypeEntity _item;
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageTypeEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public TypeEntity getItemByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final TypeEntity _result;
      // Converts only the first row; extra rows are dropped and an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageTypeEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private TypeEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageTypeEntity(
      Cursor cursor) {
    // Missing columns give -1 and their fields are left null, so queries that select a subset of
    // columns still map without throwing.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final TypeEntity _entity;
    _entity = new TypeEntity();
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      _entity.setTitle(_tmpTitle);
    }
    return _entity;
  }
}
