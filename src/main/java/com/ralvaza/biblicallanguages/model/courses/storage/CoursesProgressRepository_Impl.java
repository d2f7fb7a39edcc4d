/*
 * Implements the course progress repository on a Room database over the courses_progress table,
 * whose rows carry id, count, learned and remaining. The constructor prepares insert-or-replace,
 * delete and update adapters keyed on id. store, delete and update each run one adapter in their
 * own transaction. getItem reads one row by id and checks its columns strictly, while the
 * query-based readers accept any query from the caller and map whichever known columns it returns.
 * Each method asserts it is not inside a suspending transaction before using the database.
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
public final class CoursesProgressRepository_Impl implements CoursesProgressRepository {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CoursesProgressEntity> __insertionAdapterOfCoursesProgressEntity;

  private final EntityDeletionOrUpdateAdapter<CoursesProgressEntity> __deletionAdapterOfCoursesProgressEntity;

  private final EntityDeletionOrUpdateAdapter<CoursesProgressEntity> __updateAdapterOfCoursesProgressEntity;

  public CoursesProgressRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoursesProgressEntity = new EntityInsertionAdapter<CoursesProgressEntity>(__db) {
      @Override
      public String createQuery() {
        // If id is the table's key, storing an entity whose id already exists overwrites that
        // whole row instead of failing.
        return "INSERT OR REPLACE INTO `courses_progress` (`id`,`count`,`learned`,`remaining`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoursesProgressEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // count, learned and remaining are Integers bound with bindLong, which widens them. Nulls
        // are bound as SQL NULL rather than unboxed.
        if (value.getCount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCount());
        }
        if (value.getLearned() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLearned());
        }
        if (value.getRemaining() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRemaining());
        }
      }
    };
    this.__deletionAdapterOfCoursesProgressEntity = new EntityDeletionOrUpdateAdapter<CoursesProgressEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row and the other fields are ignored. A null id binds NULL,
        // which matches nothing.
        return "DELETE FROM `courses_progress` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoursesProgressEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCoursesProgressEntity = new EntityDeletionOrUpdateAdapter<CoursesProgressEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: parameter 1 sets it and parameter 5 locates the row, both from
        // getId. For example, an entity with id 7 and learned 3 runs SET id=7,…,learned=3,… WHERE
        // id=7. OR ABORT makes a constraint failure throw instead of being skipped.
        return "UPDATE OR ABORT `courses_progress` SET `id` = ?,`count` = ?,`learned` = ?,`remaining` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoursesProgressEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCount());
        }
        if (value.getLearned() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLearned());
        }
        if (value.getRemaining() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRemaining());
        }
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
  }

  @Override
  public void store(CoursesProgressEntity obj) {
    __db.assertNotSuspendingTransaction();
    // The write commits only if setTransactionSuccessful is reached. An exception from insert
    // skips that call, and the finally block then ends the transaction without the insert.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCoursesProgressEntity.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CoursesProgressEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so deleting an id that is not stored passes
      // silently.
      __deletionAdapterOfCoursesProgressEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CoursesProgressEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An update whose id matches no row changes nothing and raises no error here.
      __updateAdapterOfCoursesProgressEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CoursesProgressEntity getItem(Long id) {
    final String _sql = "SELECT * FROM courses_progress WHERE id = ?";
    // The pooled statement must be released in finally so it returns to Room's pool, even when the
    // query throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` is never true, so the result is then null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All four columns must be in the result, or getColumnIndexOrThrow throws. The converter
      // further down skips missing columns instead.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "learned");
      final int _cursorIndexOfRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining");
      final CoursesProgressEntity _result;
      // No row for the id gives null. Each integer column is read only after an isNull check, so a
      // NULL value stays null instead of turning into 0.
      if(_cursor.moveToFirst()) {
        _result = new CoursesProgressEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpCount;
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        _result.setCount(_tmpCount);
        final Integer _tmpLearned;
        if (_cursor.isNull(_cursorIndexOfLearned)) {
          _tmpLearned = null;
        } else {
          _tmpLearned = _cursor.getInt(_cursorIndexOfLearned);
        }
        _result.setLearned(_tmpLearned);
        final Integer _tmpRemaining;
        if (_cursor.isNull(_cursorIndexOfRemaining)) {
          _tmpRemaining = null;
        } else {
          _tmpRemaining = _cursor.getInt(_cursorIndexOfRemaining);
        }
        _result.setRemaining(_tmpRemaining);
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
  public List<CoursesProgressEntity> getItemsByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is presized to the row count and each row is mapped in order. An empty result
      // gives an empty list.
      final List<CoursesProgressEntity> _result = new ArrayList<CoursesProgressEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CoursesProgressEntity _item;
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageCoursesProgressEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public CoursesProgressEntity getItemByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final CoursesProgressEntity _result;
      // Only the first row is mapped and any others are ignored. No row gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageCoursesProgressEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * A column absent from the query's result gets index -1 and is skipped, leaving that field null.
   * For example, a query selecting only id and learned produces an entity whose count and
   * remaining are null.
   */
  private CoursesProgressEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageCoursesProgressEntity(
      Cursor cursor) {
    final int tmpId = cursor.getColumnIndex("id");
    final int tmpCount = cursor.getColumnIndex("count");
    final int tmpLearned = cursor.getColumnIndex("learned");
    final int tmpRemaining = cursor.getColumnIndex("remaining");
    final CoursesProgressEntity _entity;
    _entity = new CoursesProgressEntity();
    if (tmpId != -1) {
      final Long _tmpId;
      if (cursor.isNull(tmpId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(tmpId);
      }
      _entity.setId(_tmpId);
    }
    if (tmpCount != -1) {
      final Integer _tmpCount;
      if (cursor.isNull(tmpCount)) {
        _tmpCount = null;
      } else {
        _tmpCount = cursor.getInt(tmpCount);
      }
      _entity.setCount(_tmpCount);
    }
    if (tmpLearned != -1) {
      final Integer _tmpLearned;
      if (cursor.isNull(tmpLearned)) {
        _tmpLearned = null;
      } else {
        _tmpLearned = cursor.getInt(tmpLearned);
      }
      _entity.setLearned(_tmpLearned);
    }
    if (tmpRemaining != -1) {
      final Integer _tmpRemaining;
      if (cursor.isNull(tmpRemaining)) {
        _tmpRemaining = null;
      } else {
        _tmpRemaining = cursor.getInt(tmpRemaining);
      }
      _entity.setRemaining(_tmpRemaining);
    }
    return _entity;
  }
}
