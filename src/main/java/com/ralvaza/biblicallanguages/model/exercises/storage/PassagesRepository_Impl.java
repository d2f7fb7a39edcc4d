/*
 * Maps PassageEntity objects to rows of the passage table through the Room database it is given.
 * The constructor builds an insert, a delete and an update adapter, each pairing an SQL statement
 * with how entity fields bind to its placeholders. store, delete and update hand an entity to the
 * matching adapter inside a transaction. getItem and the three query methods read through a cursor
 * and turn rows back into entities, closing the cursor in a finally block.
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
 * Room DAO for the exercises_passage table. Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PassagesRepository_Impl implements PassagesRepository {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PassageEntity> __insertionAdapterOfPassageEntity;

  private final EntityDeletionOrUpdateAdapter<PassageEntity> __deletionAdapterOfPassageEntity;

  private final EntityDeletionOrUpdateAdapter<PassageEntity> __updateAdapterOfPassageEntity;

  public PassagesRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPassageEntity = new EntityInsertionAdapter<PassageEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes store an upsert. When the new row clashes with an existing one
        // on a key such as id, SQLite removes the old row and writes this one, so storing a
        // passage with a known id overwrites its title and content instead of failing.
        return "INSERT OR REPLACE INTO `exercises_passage` (`id`,`title`,`content`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PassageEntity value) {
        // Placeholders count from 1 in column order. A null field is bound as SQL NULL, since
        // bindLong takes a primitive and bindString rejects null.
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
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
      }
    };
    this.__deletionAdapterOfPassageEntity = new EntityDeletionOrUpdateAdapter<PassageEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone, so the other fields of the entity are ignored. A null id binds
        // NULL, which matches no row because id = NULL is never true in SQL.
        return "DELETE FROM `exercises_passage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PassageEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfPassageEntity = new EntityDeletionOrUpdateAdapter<PassageEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, for the SET list and the WHERE clause, both from getId, so an
        // update never moves a row to another id. An entity with id 7 rewrites only row 7, and if
        // no row 7 exists nothing changes. OR ABORT undoes the statement and throws on a
        // constraint violation.
        return "UPDATE OR ABORT `exercises_passage` SET `id` = ?,`title` = ?,`content` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PassageEntity value) {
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
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
  }

  @Override
  public void store(final PassageEntity item) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back. delete and update below follow the same pattern.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPassageEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PassageEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPassageEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PassageEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPassageEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns null when no row has this id. Passages are keyed by the exercise id.
   */
  @Override
  public PassageEntity getItem(final Long id) {
    final String _sql = "SELECT * FROM exercises_passage WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, so the WHERE clause matches nothing and the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * returns every column of the table, so these throwing lookups fail only if the
      // table lacks one of them.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final PassageEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PassageEntity();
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
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the integer in the first column of the first result row, or 0 when the query yields no
  // rows; a row holding 3 gives 3. Unlike the write methods, it opens no transaction of its own.
  @Override
  public int updateByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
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
  public List<PassageEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is sized to the row count up front and filled in cursor order, so an empty result
      // gives an empty list, not null.
      final List<PassageEntity> _result = new ArrayList<PassageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PassageEntity _item;
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStoragePassageEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public PassageEntity getItemByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final PassageEntity _result;
      // Only the first row is converted. Later rows are ignored, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStoragePassageEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private PassageEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStoragePassageEntity(
      Cursor cursor) {
    // getColumnIndex returns -1 for a column the query did not select, and that field stays null.
    // A query selecting only id and title therefore yields entities with null content. getItem
    // instead requires all three columns.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfContent = cursor.getColumnIndex("content");
    final PassageEntity _entity;
    _entity = new PassageEntity();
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
    if (_cursorIndexOfContent != -1) {
      final String _tmpContent;
      _tmpContent = cursor.getString(_cursorIndexOfContent);
      _entity.setContent(_tmpContent);
    }
    return _entity;
  }
}
