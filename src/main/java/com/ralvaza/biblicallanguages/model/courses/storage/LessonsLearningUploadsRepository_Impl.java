/*
 * Maps lesson upload records between LessonLearningUploadEntity objects and rows of
 * lessons_learning_uploads through Room. The constructor builds insert, delete and update adapters
 * once, and store, delete and update reuse them between begin, mark-success and end calls. Reads
 * bind their arguments to a pooled query and build each entity in two steps: first from its time
 * value through the constructor, then by setting the remaining fields. The cursor is then closed
 * and the query released in finally. The ByQuery methods take a query built by the caller and map
 * rows with a converter that skips any column the query did not return.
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

/**
 * Room DAO for the lessons_learning_uploads table. Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LessonsLearningUploadsRepository_Impl implements LessonsLearningUploadsRepository {
  // Database that every adapter and query in this class runs against.
  private final RoomDatabase __db;

  // Insert adapter whose REPLACE clause overwrites a row that clashes on a unique key instead of
  // rejecting it.
  private final EntityInsertionAdapter<LessonLearningUploadEntity> __insertionAdapterOfLessonLearningUploadEntity;

  // Delete adapter that matches on id only, ignoring the other fields of the entity.
  private final EntityDeletionOrUpdateAdapter<LessonLearningUploadEntity> __deletionAdapterOfLessonLearningUploadEntity;

  private final EntityDeletionOrUpdateAdapter<LessonLearningUploadEntity> __updateAdapterOfLessonLearningUploadEntity;

  public LessonsLearningUploadsRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLessonLearningUploadEntity = new EntityInsertionAdapter<LessonLearningUploadEntity>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is id_lessons, id_users, id, time, so bind fills positions 1 to 4
        // in that order, with id third rather than first.
        return "INSERT OR REPLACE INTO `lessons_learning_uploads` (`id_lessons`,`id_users`,`id`,`time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonLearningUploadEntity value) {
        // Null fields bind SQL NULL, since unboxing a null Long for bindLong would throw.
        if (value.getIdLessons() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdLessons());
        }
        if (value.getIdUsers() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdUsers());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
        if (value.getTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTime());
        }
      }
    };
    this.__deletionAdapterOfLessonLearningUploadEntity = new EntityDeletionOrUpdateAdapter<LessonLearningUploadEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `lessons_learning_uploads` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonLearningUploadEntity value) {
        // A null id binds NULL, and id = NULL matches no row, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfLessonLearningUploadEntity = new EntityDeletionOrUpdateAdapter<LessonLearningUploadEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT aborts and throws on a constraint conflict. If no row has the id, nothing is
        // changed.
        return "UPDATE OR ABORT `lessons_learning_uploads` SET `id_lessons` = ?,`id_users` = ?,`id` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonLearningUploadEntity value) {
        if (value.getIdLessons() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdLessons());
        }
        if (value.getIdUsers() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdUsers());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
        if (value.getTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTime());
        }
        // Position 5 repeats the id for the WHERE clause, so the row is located by the id it
        // already has.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
  }

  @Override
  public void store(final LessonLearningUploadEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLessonLearningUploadEntity.insert(item);
      // Marking success is what commits the write. An exception from the insert skips this line,
      // and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction closes on both the success path and the failure path.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LessonLearningUploadEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLessonLearningUploadEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LessonLearningUploadEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLessonLearningUploadEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LessonLearningUploadEntity> getItems(final Long id_users) {
    // Returns every waiting row of one user; a null id_users matches nothing and gives an empty
    // list.
    final String _sql = "SELECT * FROM lessons_learning_uploads WHERE id_users = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id_users == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_users);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdLessons = CursorUtil.getColumnIndexOrThrow(_cursor, "id_lessons");
      final int _cursorIndexOfIdUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "id_users");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // The list is sized from the row count before mapping starts.
      final List<LessonLearningUploadEntity> _result = new ArrayList<LessonLearningUploadEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonLearningUploadEntity _item;
        // time is read before the entity exists because it is the constructor argument; the other
        // three fields are set afterwards through setters.
        final Integer _tmpTime;
        // isNull is checked first, because getInt would turn a NULL time into 0.
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _item = new LessonLearningUploadEntity(_tmpTime);
        final Long _tmpIdLessons;
        if (_cursor.isNull(_cursorIndexOfIdLessons)) {
          _tmpIdLessons = null;
        } else {
          _tmpIdLessons = _cursor.getLong(_cursorIndexOfIdLessons);
        }
        _item.setIdLessons(_tmpIdLessons);
        final Long _tmpIdUsers;
        if (_cursor.isNull(_cursorIndexOfIdUsers)) {
          _tmpIdUsers = null;
        } else {
          _tmpIdUsers = _cursor.getLong(_cursorIndexOfIdUsers);
        }
        _item.setIdUsers(_tmpIdUsers);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released even if mapping throws; the released query is not used again here.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one waiting row of the lesson and user, or null when there is none.
   */
  @Override
  public LessonLearningUploadEntity getItemByLesson(final Long id_lessons, final Long id_users) {
    // LIMIT 1 stops after one row. If several rows share this lesson and user, which one comes
    // back is not fixed, because there is no ORDER BY.
    final String _sql = "SELECT * FROM lessons_learning_uploads WHERE id_lessons = ? AND id_users = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id_lessons == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_lessons);
    }
    _argIndex = 2;
    if (id_users == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_users);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdLessons = CursorUtil.getColumnIndexOrThrow(_cursor, "id_lessons");
      final int _cursorIndexOfIdUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "id_users");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final LessonLearningUploadEntity _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        _result = new LessonLearningUploadEntity(_tmpTime);
        final Long _tmpIdLessons;
        if (_cursor.isNull(_cursorIndexOfIdLessons)) {
          _tmpIdLessons = null;
        } else {
          _tmpIdLessons = _cursor.getLong(_cursorIndexOfIdLessons);
        }
        _result.setIdLessons(_tmpIdLessons);
        final Long _tmpIdUsers;
        if (_cursor.isNull(_cursorIndexOfIdUsers)) {
          _tmpIdUsers = null;
        } else {
          _tmpIdUsers = _cursor.getLong(_cursorIndexOfIdUsers);
        }
        _result.setIdUsers(_tmpIdUsers);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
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
    // Returns the first column of the first row as an int, or 0 when the query yields no rows. The
    // caller keeps ownership of the query object.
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
  public List<LessonLearningUploadEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<LessonLearningUploadEntity> _result = new ArrayList<LessonLearningUploadEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonLearningUploadEntity _item;
        // The tolerant converter lets a caller's query select only some of the columns.
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageLessonLearningUploadEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public LessonLearningUploadEntity getItemByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final LessonLearningUploadEntity _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageLessonLearningUploadEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps the cursor's current row without moving the cursor. A column the query did not return has
  // index -1 and is skipped; for time, that means null is passed to the constructor. Example:
  // SELECT id FROM lessons_learning_uploads gives entities built with a null time, and only setId
  // is called on them.
  private LessonLearningUploadEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageLessonLearningUploadEntity(
      Cursor cursor) {
    final int _cursorIndexOfIdLessons = cursor.getColumnIndex("id_lessons");
    final int _cursorIndexOfIdUsers = cursor.getColumnIndex("id_users");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfTime = cursor.getColumnIndex("time");
    final LessonLearningUploadEntity _entity;
    final Integer _tmpTime;
    if (_cursorIndexOfTime == -1) {
      _tmpTime = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTime)) {
        _tmpTime = null;
      } else {
        _tmpTime = cursor.getInt(_cursorIndexOfTime);
      }
    }
    _entity = new LessonLearningUploadEntity(_tmpTime);
    if (_cursorIndexOfIdLessons != -1) {
      final Long _tmpIdLessons;
      if (cursor.isNull(_cursorIndexOfIdLessons)) {
        _tmpIdLessons = null;
      } else {
        _tmpIdLessons = cursor.getLong(_cursorIndexOfIdLessons);
      }
      _entity.setIdLessons(_tmpIdLessons);
    }
    if (_cursorIndexOfIdUsers != -1) {
      final Long _tmpIdUsers;
      if (cursor.isNull(_cursorIndexOfIdUsers)) {
        _tmpIdUsers = null;
      } else {
        _tmpIdUsers = cursor.getLong(_cursorIndexOfIdUsers);
      }
      _entity.setIdUsers(_tmpIdUsers);
    }
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    return _entity;
  }
}
