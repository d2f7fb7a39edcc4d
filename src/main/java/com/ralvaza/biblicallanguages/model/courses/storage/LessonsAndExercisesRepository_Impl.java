/*
 * Stores lesson-exercise links in a Room database, using SQL held as strings. Three adapters built
 * in the constructor bind an entity's lesson and exercise ids for insert, delete and update. Each
 * write method wraps one adapter call in its own transaction. getItemsIdsByLesson runs a fixed
 * select by lesson, and the query methods accept caller-built SQL, mapping rows through a shared
 * converter that copes with absent columns.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LessonsAndExercisesRepository_Impl implements LessonsAndExercisesRepository {
  /**
   * The one database that every adapter and query below runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LessonAndExerciseEntity> __insertionAdapterOfLessonAndExerciseEntity;

  private final EntityDeletionOrUpdateAdapter<LessonAndExerciseEntity> __deletionAdapterOfLessonAndExerciseEntity;

  private final EntityDeletionOrUpdateAdapter<LessonAndExerciseEntity> __updateAdapterOfLessonAndExerciseEntity;

  public LessonsAndExercisesRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLessonAndExerciseEntity = new EntityInsertionAdapter<LessonAndExerciseEntity>(__db) {
      @Override
      public String createQuery() {
        // If the new row breaks a uniqueness constraint, INSERT OR REPLACE removes the old row and
        // inserts this one instead of raising an error.
        return "INSERT OR REPLACE INTO `lessons_lessons_exercises` (`id_lessons`,`id_exercise`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonAndExerciseEntity value) {
        // Null ids are bound as SQL NULL rather than unboxed; the same check guards each slot in
        // all three adapters.
        if (value.getIdLessons() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdLessons());
        }
        if (value.getIdExercise() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdExercise());
        }
      }
    };
    this.__deletionAdapterOfLessonAndExerciseEntity = new EntityDeletionOrUpdateAdapter<LessonAndExerciseEntity>(__db) {
      @Override
      public String createQuery() {
        // Both ids must match, so an entity holding a null id deletes nothing, because a
        // comparison with NULL is never true in SQL.
        return "DELETE FROM `lessons_lessons_exercises` WHERE `id_lessons` = ? AND `id_exercise` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonAndExerciseEntity value) {
        if (value.getIdLessons() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdLessons());
        }
        if (value.getIdExercise() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdExercise());
        }
      }
    };
    this.__updateAdapterOfLessonAndExerciseEntity = new EntityDeletionOrUpdateAdapter<LessonAndExerciseEntity>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict, UPDATE OR ABORT stops this statement.
        return "UPDATE OR ABORT `lessons_lessons_exercises` SET `id_lessons` = ?,`id_exercise` = ? WHERE `id_lessons` = ? AND `id_exercise` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonAndExerciseEntity value) {
        if (value.getIdLessons() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdLessons());
        }
        if (value.getIdExercise() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdExercise());
        }
        // The WHERE slots reuse the values bound to SET. An entity with ids 5 and 12 rewrites only
        // row (5, 12) as (5, 12), so changing an id and calling update targets the new pair, not
        // the old row.
        if (value.getIdLessons() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdLessons());
        }
        if (value.getIdExercise() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdExercise());
        }
      }
    };
  }

  @Override
  public void store(LessonAndExerciseEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLessonAndExerciseEntity.insert(entity);
      // Without this call before endTransaction, the insert is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(LessonAndExerciseEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLessonAndExerciseEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(LessonAndExerciseEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLessonAndExerciseEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> getItemsIdsByLesson(Long lessonId) {
    final String _sql = "SELECT id_exercise FROM lessons_lessons_exercises WHERE id_lessons = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Passing null binds NULL, which id_lessons = NULL never matches, so the list comes back
    // empty.
    if (lessonId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, lessonId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count so the list does not regrow while filling.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _tmp;
        // Keeps a NULL id_exercise as a null element instead of reading it as 0.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result.add(_tmp);
      }
      return _result;
    } finally {
      // Runs on both success and failure: the cursor is closed, then the pooled statement is
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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
  public List<LessonAndExerciseEntity> getItemsByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<LessonAndExerciseEntity> _result = new ArrayList<LessonAndExerciseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        LessonAndExerciseEntity _item;
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageLessonAndExerciseEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public LessonAndExerciseEntity getItemByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final LessonAndExerciseEntity _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageLessonAndExerciseEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Columns are looked up by name, so the query may select them in any order or leave one out.
   */
  private LessonAndExerciseEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageLessonAndExerciseEntity(
      Cursor cursor) {
    final int _columnIndexOfIdLessons = cursor.getColumnIndex("id_lessons");
    final int _columnIndexOfIdExercise = cursor.getColumnIndex("id_exercise");
    final LessonAndExerciseEntity item = new LessonAndExerciseEntity();
    // getColumnIndex returns -1 when a column is missing, and the field is then left null. For
    // example, a query selecting only id_exercise gives an entity with a null idLessons.
    if (_columnIndexOfIdLessons != -1) {
      final Long tmpIdLessons;
      if (cursor.isNull(_columnIndexOfIdLessons)) {
        tmpIdLessons = null;
      } else {
        tmpIdLessons = cursor.getLong(_columnIndexOfIdLessons);
      }
      item.setIdLessons(tmpIdLessons);
    }
    if (_columnIndexOfIdExercise != -1) {
      final Long tmpIdExercise;
      if (cursor.isNull(_columnIndexOfIdExercise)) {
        tmpIdExercise = null;
      } else {
        tmpIdExercise = cursor.getLong(_columnIndexOfIdExercise);
      }
      item.setIdExercise(tmpIdExercise);
    }
    return item;
  }
}
