/*
 * Implements the link table between exercises and variouses on a Room database, in the same shape
 * as the tag links. The constructor builds insert, delete and update adapters for
 * ExerciseAndVariousEntity, and each write runs one of them in its own transaction. Fixed queries
 * give an existence check, a total count, and one exercise's link rows and their count. A further
 * query returns a page of variouses rows for one exercise, sorted by question. The caller-query
 * methods map rows by column name. Statements this class acquires are released, and cursors
 * closed, in finally blocks.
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

import com.ralvaza.biblicallanguages.model.words.storage.VariousEntity;

import java.util.ArrayList;
import java.util.List;

public final class ExercisesAndVariousesRepository_Impl implements ExercisesAndVariousesRepository {
  /**
   * The one database that every adapter and query in this class uses.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExerciseAndVariousEntity> __insertionAdapterOfExerciseAndVariousEntity;

  private final EntityDeletionOrUpdateAdapter<ExerciseAndVariousEntity> __deletionAdapterOfExerciseAndVariousEntity;

  private final EntityDeletionOrUpdateAdapter<ExerciseAndVariousEntity> __updateAdapterOfExerciseAndVariousEntity;

  public ExercisesAndVariousesRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExerciseAndVariousEntity = new EntityInsertionAdapter<ExerciseAndVariousEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets storing a pair that conflicts on a unique or key constraint overwrite
        // the existing row instead of failing.
        return "INSERT OR REPLACE INTO `exercises_variouses_exercises` (`id_exercises`,`id_variouses`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseAndVariousEntity value) {
        // Placeholder 1 takes the exercise id and placeholder 2 the various id, following the
        // column list. Null ids are bound as SQL NULL.
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdVariouses() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdVariouses());
        }
      }
    };
    this.__deletionAdapterOfExerciseAndVariousEntity = new EntityDeletionOrUpdateAdapter<ExerciseAndVariousEntity>(__db) {
      @Override
      public String createQuery() {
        // Both ids must match. A null id binds NULL, which `=` never matches, so nothing is
        // removed.
        return "DELETE FROM `exercises_variouses_exercises` WHERE `id_exercises` = ? AND `id_variouses` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseAndVariousEntity value) {
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdVariouses() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdVariouses());
        }
      }
    };
    this.__updateAdapterOfExerciseAndVariousEntity = new EntityDeletionOrUpdateAdapter<ExerciseAndVariousEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1–2 are the new values and 3–4 the WHERE key. All four come from the same
        // entity, so the row is found and set by the same pair. OR ABORT undoes the statement on a
        // constraint error.
        return "UPDATE OR ABORT `exercises_variouses_exercises` SET `id_exercises` = ?,`id_variouses` = ? WHERE `id_exercises` = ? AND `id_variouses` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseAndVariousEntity value) {
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdVariouses() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdVariouses());
        }
        // The second pair of binds fills the WHERE clause with the same ids bound for SET.
        if (value.getIdExercises() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdExercises());
        }
        if (value.getIdVariouses() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdVariouses());
        }
      }
    };
  }

  @Override
  public void store(ExerciseAndVariousEntity item) {
    __db.assertNotSuspendingTransaction();
    // The write is kept only if setTransactionSuccessful runs. An exception skips that call, and
    // endTransaction in finally rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExerciseAndVariousEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ExerciseAndVariousEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfExerciseAndVariousEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ExerciseAndVariousEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfExerciseAndVariousEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean isItemExercise(Long id_exercises) {
    // Yields one row holding 1 for each link of the exercise. Only the first row is checked, so
    // any number of links gives true.
    final String _sql = "SELECT 1 FROM exercises_variouses_exercises WHERE id_exercises = ?";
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
      final boolean _result;
      // No rows means the exercise has no links, so the result is false. A null id also lands
      // here, because `= NULL` never matches.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        // A NULL or 0 in the first column is read as false. The constant 1 from the query reads as
        // true.
        _result = _tmp != null && _tmp != 0;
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
  public Integer getItemsCount() {
    // COUNT(*) with no grouping returns exactly one row, so this gives the number of link rows, 0
    // for an empty table.
    final String _sql = "SELECT COUNT(*) FROM exercises_variouses_exercises";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // The null results are kept as fallbacks for a missing row or a NULL value.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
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
  public List<ExerciseAndVariousEntity> getItemsByExercise(Long id_exercises) {
    // Returns every link row whose exercise id equals the argument. A null argument returns an
    // empty list.
    final String _sql = "SELECT exercises_variouses_exercises.* FROM exercises_variouses_exercises WHERE exercises_variouses_exercises.id_exercises = ?";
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
      // Columns are looked up by name with OrThrow, so a schema that lacks either id fails here
      // rather than mapping the wrong column.
      final int _cursorIndexOfIdExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "id_exercises");
      final int _cursorIndexOfIdVariouses = CursorUtil.getColumnIndexOrThrow(_cursor, "id_variouses");
      final List<ExerciseAndVariousEntity> _result = new ArrayList<ExerciseAndVariousEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExerciseAndVariousEntity _item;
        final Long _tmpIdExercises;
        // A NULL id is kept as null, not read as 0.
        if (_cursor.isNull(_cursorIndexOfIdExercises)) {
          _tmpIdExercises = null;
        } else {
          _tmpIdExercises = _cursor.getLong(_cursorIndexOfIdExercises);
        }
        final Long _tmpIdVariouses;
        if (_cursor.isNull(_cursorIndexOfIdVariouses)) {
          _tmpIdVariouses = null;
        } else {
          _tmpIdVariouses = _cursor.getLong(_cursorIndexOfIdVariouses);
        }
        _item = new ExerciseAndVariousEntity();
        _item.setIdExercises(_tmpIdExercises);
        _item.setIdVariouses(_tmpIdVariouses);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getItemsByExerciseCount(Long id_exercises) {
    // Counts only the given exercise's links. COUNT(*) still returns one row when there are no
    // matches, giving 0.
    final String _sql = "SELECT COUNT(*) FROM exercises_variouses_exercises WHERE exercises_variouses_exercises.id_exercises = ? ";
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
      final Integer _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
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
  public List<VariousEntity> getItemsVariousesByExercise(Long id_exercises, Integer limit,
      Integer offset) {
    // In SQLite, `LIMIT ?, ?` means `LIMIT offset, count`. Sorting by question keeps pages stable
    // between calls. For example, limit 10 and offset 20 return the 21st to 30th variouses by
    // question for the exercise.
    final String _sql = "SELECT variouses.* FROM exercises_variouses_exercises JOIN variouses ON  variouses.id = exercises_variouses_exercises.id_variouses WHERE exercises_variouses_exercises.id_exercises = ? ORDER BY variouses.question ASC LIMIT ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id_exercises == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_exercises);
    }
    // Offset is bound to the second placeholder and limit to the third. This reverses the method's
    // parameter order to fit the LIMIT form above.
    _argIndex = 2;
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, offset);
    }
    _argIndex = 3;
    if (limit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limit);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // All five variouses columns are required. The database column t_synced feeds the entity's
      // synced field.
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final List<VariousEntity> _result = new ArrayList<VariousEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VariousEntity _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpIdLanguages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpIdLanguages = null;
        } else {
          _tmpIdLanguages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        final String _tmpQuestion;
        // Question and answer are read without a null check, because getString returns null for a
        // NULL text value.
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        final Integer _tmpSynced;
        // Synced is an Integer, so a NULL column stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmpSynced = null;
        } else {
          _tmpSynced = _cursor.getInt(_cursorIndexOfSynced);
        }
        _item = new VariousEntity();
        _item.setId(_tmpId);
        _item.setIdLanguages(_tmpIdLanguages);
        _item.setQuestion(_tmpQuestion);
        _item.setAnswer(_tmpAnswer);
        _item.setSynced(_tmpSynced);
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
  public List<ExerciseAndVariousEntity> getItemsByQuery(SupportSQLiteQuery q) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, q, false, null);
    try {
      // The list capacity comes from the row count. Each row goes through the tolerant converter,
      // so the query may select a subset of the link columns.
      final List<ExerciseAndVariousEntity> _result = new ArrayList<ExerciseAndVariousEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExerciseAndVariousEntity _item;
        _item = __entityCursorConverter_None_ComRalvazaBiblicallanguagesModelExercisesStorageExerciseAndVariousEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public ExerciseAndVariousEntity getItemByQuery(SupportSQLiteQuery q) {
    __db.assertNotSuspendingTransaction();
    // Takes only the first row. It returns null when the query matches nothing.
    final Cursor _cursor = DBUtil.query(__db, q, false, null);
    try {
      final ExerciseAndVariousEntity _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_None_ComRalvazaBiblicallanguagesModelExercisesStorageExerciseAndVariousEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * getColumnIndex gives -1 for a column absent from the cursor. Each field is set only when its
   * column exists, so partial projections do not throw.
   */
  private ExerciseAndVariousEntity __entityCursorConverter_None_ComRalvazaBiblicallanguagesModelExercisesStorageExerciseAndVariousEntity(
      Cursor cursor) {
    final int _cursorIdxIdExercises = cursor.getColumnIndex("id_exercises");
    final int _cursorIdxIdVariouses = cursor.getColumnIndex("id_variouses");
    final ExerciseAndVariousEntity _res = new ExerciseAndVariousEntity();
    if (_cursorIdxIdExercises != -1) {
      final Long __tmpIdExercises;
      if (cursor.isNull(_cursorIdxIdExercises)) {
        __tmpIdExercises = null;
      } else {
        __tmpIdExercises = cursor.getLong(_cursorIdxIdExercises);
      }
      _res.setIdExercises(__tmpIdExercises);
    }
    if (_cursorIdxIdVariouses != -1) {
      final Long __tmpIdVariouses;
      if (cursor.isNull(_cursorIdxIdVariouses)) {
        __tmpIdVariouses = null;
      } else {
        __tmpIdVariouses = cursor.getLong(_cursorIdxIdVariouses);
      }
      _res.setIdVariouses(__tmpIdVariouses);
    }
    return _res;
  }
}
