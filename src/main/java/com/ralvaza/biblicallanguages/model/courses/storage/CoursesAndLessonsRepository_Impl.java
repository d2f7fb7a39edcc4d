/*
 * Implements the course–lesson link repository on a Room database with SQL against
 * courses_courses_lessons. The constructor builds three statement adapters, for insert-or-replace,
 * delete and update, all keyed on the pair of ids. store, delete and update each run one adapter
 * inside their own transaction. Reads either run a fixed query by lesson id or take a query from
 * the caller, and turn rows back into CourseAndLessonEntity objects. Each method asserts it is not
 * inside a suspending transaction before touching the database.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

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
public final class CoursesAndLessonsRepository_Impl implements CoursesAndLessonsRepository {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CourseAndLessonEntity> __insertionAdapterOfCourseAndLessonEntity;

  private final EntityDeletionOrUpdateAdapter<CourseAndLessonEntity> __deletionAdapterOfCourseAndLessonEntity;

  private final EntityDeletionOrUpdateAdapter<CourseAndLessonEntity> __updateAdapterOfCourseAndLessonEntity;

  /**
   * Builds the three adapters once against the given database, and they are reused for every
   * store, delete and update call.
   */
  public CoursesAndLessonsRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseAndLessonEntity = new EntityInsertionAdapter<CourseAndLessonEntity>(__db) {
      @Override
      public String createQuery() {
        // Because of INSERT OR REPLACE, storing a row that conflicts with an existing one under
        // the table's constraints replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `courses_courses_lessons` (`id_courses`,`id_lessons`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseAndLessonEntity value) {
        // A null id is bound as SQL NULL instead of being unboxed, which would throw. The same
        // pattern repeats for every nullable column below.
        if (value.getIdCourses() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdCourses());
        }
        if (value.getIdLessons() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdLessons());
        }
      }
    };
    this.__deletionAdapterOfCourseAndLessonEntity = new EntityDeletionOrUpdateAdapter<CourseAndLessonEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on both ids, since the pair identifies the row. A null id binds NULL, and in SQL
        // `= NULL` is never true, so such an entity deletes nothing.
        return "DELETE FROM `courses_courses_lessons` WHERE `id_courses` = ? AND `id_lessons` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseAndLessonEntity value) {
        if (value.getIdCourses() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdCourses());
        }
        if (value.getIdLessons() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdLessons());
        }
      }
    };
    this.__updateAdapterOfCourseAndLessonEntity = new EntityDeletionOrUpdateAdapter<CourseAndLessonEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1–2 set the new values and 3–4 locate the row. Both pairs are bound from the
        // same getters, so the row is found by the entity's current ids. OR ABORT makes a
        // constraint violation fail the statement.
        return "UPDATE OR ABORT `courses_courses_lessons` SET `id_courses` = ?,`id_lessons` = ? WHERE `id_courses` = ? AND `id_lessons` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseAndLessonEntity value) {
        if (value.getIdCourses() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdCourses());
        }
        if (value.getIdLessons() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdLessons());
        }
        if (value.getIdCourses() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdCourses());
        }
        if (value.getIdLessons() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdLessons());
        }
      }
    };
  }

  @Override
  public void store(CourseAndLessonEntity obj) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction and commits only if setTransactionSuccessful is
    // reached. If insert throws, finally still ends the transaction and the change rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourseAndLessonEntity.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CourseAndLessonEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the delete. The affected-row count it returns is dropped
      // here, so deleting a pair that is not stored passes silently.
      __deletionAdapterOfCourseAndLessonEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CourseAndLessonEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCourseAndLessonEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CourseAndLessonEntity getItemByLesson(Long idLesson) {
    final String _sql = "SELECT * FROM courses_courses_lessons WHERE id_lessons = ?";
    // Takes a statement with one argument slot from Room's pool. It is released in finally so it
    // can go back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lesson id binds NULL, and `id_lessons = NULL` matches no row, so the method then
    // returns null.
    if (idLesson == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, idLesson);
    }
    __db.assertNotSuspendingTransaction();
    // Both columns are looked up by name and must be present, or getColumnIndexOrThrow throws.
    // Only the first row is read, and the query has no ORDER BY. If one lesson is linked to
    // several courses, SQLite's row order decides which link comes back.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdCourses = CursorUtil.getColumnIndexOrThrow(_cursor, "id_courses");
      final int _cursorIndexOfIdLessons = CursorUtil.getColumnIndexOrThrow(_cursor, "id_lessons");
      final CourseAndLessonEntity _result;
      // No row yields null rather than an empty entity, so callers must check the result.
      if(_cursor.moveToFirst()) {
        _result = new CourseAndLessonEntity();
        final Long _tmpIdCourses;
        if (_cursor.isNull(_cursorIndexOfIdCourses)) {
          _tmpIdCourses = null;
        } else {
          _tmpIdCourses = _cursor.getLong(_cursorIndexOfIdCourses);
        }
        _result.setIdCourses(_tmpIdCourses);
        final Long _tmpIdLessons;
        if (_cursor.isNull(_cursorIndexOfIdLessons)) {
          _tmpIdLessons = null;
        } else {
          _tmpIdLessons = _cursor.getLong(_cursorIndexOfIdLessons);
        }
        _result.setIdLessons(_tmpIdLessons);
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
  public int updateByQuery(SupportSQLiteQuery query) {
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
  public List<CourseAndLessonEntity> getItemsByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Presizes the list to the row count, then converts each row in cursor order. An empty
      // result gives an empty list, not null.
      final List<CourseAndLessonEntity> _result = new ArrayList<CourseAndLessonEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseAndLessonEntity _item;
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageCourseAndLessonEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public CourseAndLessonEntity getItemByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final CourseAndLessonEntity _result;
      // Only the first row is converted and any further rows are ignored. No rows gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageCourseAndLessonEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Unlike getItemByLesson, this converter tolerates missing columns. getColumnIndex returns -1
   * for a column not in the result, and that field is left null. For example, a query selecting
   * only id_lessons yields an entity whose idCourses is null.
   */
  private CourseAndLessonEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageCourseAndLessonEntity(
      Cursor cursor) {
    final int tmpCourses = cursor.getColumnIndex("id_courses");
    final int tmpLessons = cursor.getColumnIndex("id_lessons");
    final CourseAndLessonEntity _entity;
    _entity = new CourseAndLessonEntity();
    if (tmpCourses != -1) {
      final Long _tmpIdCourses;
      if (cursor.isNull(tmpCourses)) {
        _tmpIdCourses = null;
      } else {
        _tmpIdCourses = cursor.getLong(tmpCourses);
      }
      _entity.setIdCourses(_tmpIdCourses);
    }
    if (tmpLessons != -1) {
      final Long _tmpIdLessons;
      if (cursor.isNull(tmpLessons)) {
        _tmpIdLessons = null;
      } else {
        _tmpIdLessons = cursor.getLong(tmpLessons);
      }
      _entity.setIdLessons(_tmpIdLessons);
    }
    return _entity;
  }
}
