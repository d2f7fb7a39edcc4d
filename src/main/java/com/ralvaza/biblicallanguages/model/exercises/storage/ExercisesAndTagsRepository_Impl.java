/*
 * Implements the link table between exercises and tags on a Room database. The constructor builds
 * three statement adapters, for insert, delete and update, once. store, delete and update each run
 * one adapter inside their own transaction. getItemsByExercise joins the links to exercises_tags
 * and returns the tags for one exercise. The three query methods run a caller-supplied query and
 * map its rows into link entities by column name. Every method first asserts that no suspending
 * transaction is open, and closes its cursor in a finally block.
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

public final class ExercisesAndTagsRepository_Impl implements ExercisesAndTagsRepository {
  /**
   * Shared by every adapter and query in this class. All reads and writes go through this one
   * database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExerciseAndTagEntity> __insertionAdapterOfExerciseAndTagEntity;

  private final EntityDeletionOrUpdateAdapter<ExerciseAndTagEntity> __deletionAdapterOfExerciseAndTagEntity;

  private final EntityDeletionOrUpdateAdapter<ExerciseAndTagEntity> __updateAdapterOfExerciseAndTagEntity;

  public ExercisesAndTagsRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExerciseAndTagEntity = new EntityInsertionAdapter<ExerciseAndTagEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that clashes on a unique or key constraint replace the old
        // row instead of failing.
        return "INSERT OR REPLACE INTO `exercises_tags_exercises` (`id_exercises`,`id_tags`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseAndTagEntity value) {
        // Placeholder 1 is the exercise id and placeholder 2 is the tag id, in the same order as
        // the column list. A null id is stored as SQL NULL rather than throwing.
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdTags() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdTags());
        }
      }
    };
    this.__deletionAdapterOfExerciseAndTagEntity = new EntityDeletionOrUpdateAdapter<ExerciseAndTagEntity>(__db) {
      @Override
      public String createQuery() {
        // A row is matched on both ids. If either id is null, `= NULL` is never true in SQL, so no
        // row is deleted.
        return "DELETE FROM `exercises_tags_exercises` WHERE `id_exercises` = ? AND `id_tags` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseAndTagEntity value) {
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdTags() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdTags());
        }
      }
    };
    this.__updateAdapterOfExerciseAndTagEntity = new EntityDeletionOrUpdateAdapter<ExerciseAndTagEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1–2 are the values to set and 3–4 locate the row. Both pairs are read from
        // the same entity. OR ABORT stops the statement on a constraint violation and undoes its
        // changes.
        return "UPDATE OR ABORT `exercises_tags_exercises` SET `id_exercises` = ?,`id_tags` = ? WHERE `id_exercises` = ? AND `id_tags` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseAndTagEntity value) {
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdTags() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdTags());
        }
        // These two binds fill the WHERE clause and repeat the values bound for SET.
        if (value.getIdExercises() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdExercises());
        }
        if (value.getIdTags() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdTags());
        }
      }
    };
  }

  @Override
  public void store(ExerciseAndTagEntity item) {
    __db.assertNotSuspendingTransaction();
    // The insert is committed only if setTransactionSuccessful is reached. If insert throws,
    // endTransaction in the finally block rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExerciseAndTagEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ExerciseAndTagEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the DELETE statement inside the surrounding transaction.
      __deletionAdapterOfExerciseAndTagEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ExerciseAndTagEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfExerciseAndTagEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TagEntity> getItemsByExercise(Long id_exercises) {
    // The join returns one tag row per link row of the given exercise. A tag linked twice would
    // appear twice. A null id matches nothing, so the result is an empty list.
    final String _sql = "SELECT t.* FROM exercises_tags_exercises ete JOIN exercises_tags t ON t.id = ete.id_tags WHERE id_exercises = ?";
    // The statement has one argument slot. It is returned to Room's pool by release() in the
    // finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id_exercises == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_exercises);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if the joined rows lack an id or title column, instead
      // of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final List<TagEntity> _result = new ArrayList<TagEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagEntity _item;
        final Long _tmpId;
        // A NULL id stays null rather than becoming 0. The title needs no check, because getString
        // returns null for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item = new TagEntity();
        _item.setId(_tmpId);
        _item.setTitle(_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateByQuery(SupportSQLiteQuery q) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, q, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
  public List<ExerciseAndTagEntity> getItemsByQuery(SupportSQLiteQuery q) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, q, false, null);
    try {
      // The list is sized to the cursor's row count. Each row is mapped through the converter
      // below, which tolerates missing columns.
      final List<ExerciseAndTagEntity> _result = new ArrayList<ExerciseAndTagEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExerciseAndTagEntity _item;
        _item = __entityCursorConverter_None_ComRalvazaBiblicallanguagesModelExercisesStorageExerciseAndTagEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public ExerciseAndTagEntity getItemByQuery(SupportSQLiteQuery q) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, q, false, null);
    try {
      final ExerciseAndTagEntity _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_None_ComRalvazaBiblicallanguagesModelExercisesStorageExerciseAndTagEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * getColumnIndex returns -1 for an absent column. A projection without id_tags therefore leaves
   * that field at the entity's default instead of throwing.
   */
  private ExerciseAndTagEntity __entityCursorConverter_None_ComRalvazaBiblicallanguagesModelExercisesStorageExerciseAndTagEntity(
      Cursor cursor) {
    final int _cursorIdxIdExercises = cursor.getColumnIndex("id_exercises");
    final int _cursorIdxIdTags = cursor.getColumnIndex("id_tags");
    final ExerciseAndTagEntity _res = new ExerciseAndTagEntity();
    if (_cursorIdxIdExercises != -1) {
      final Long __tmpIdExercises;
      if (cursor.isNull(_cursorIdxIdExercises)) {
        __tmpIdExercises = null;
      } else {
        __tmpIdExercises = cursor.getLong(_cursorIdxIdExercises);
      }
      _res.setIdExercises(__tmpIdExercises);
    }
    if (_cursorIdxIdTags != -1) {
      final Long __tmpIdTags;
      if (cursor.isNull(_cursorIdxIdTags)) {
        __tmpIdTags = null;
      } else {
        __tmpIdTags = cursor.getLong(_cursorIdxIdTags);
      }
      _res.setIdTags(__tmpIdTags);
    }
    return _res;
  }
}
