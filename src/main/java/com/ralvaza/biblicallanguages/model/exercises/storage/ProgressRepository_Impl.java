/*
 * Maps ProgressEntity objects to rows of the progress table through the Room database passed to
 * the constructor. The constructor prepares three adapters, for insert, delete and update, each
 * with its SQL and a bind step that sends the four fields or the id to numbered placeholders. The
 * write methods wrap their adapter in a transaction, and the read methods turn cursor rows back
 * into entities. Each method checks that no suspending transaction is active before touching the
 * database. Integer fields keep SQL NULL apart from 0 both ways.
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
 * Room DAO for the exercises_progress table. Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProgressRepository_Impl implements ProgressRepository {
  // The single database every adapter, statement and cursor in this class uses; it is set once in
  // the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProgressEntity> __insertionAdapterOfProgressEntity;

  private final EntityDeletionOrUpdateAdapter<ProgressEntity> __deletionAdapterOfProgressEntity;

  private final EntityDeletionOrUpdateAdapter<ProgressEntity> __updateAdapterOfProgressEntity;

  public ProgressRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProgressEntity = new EntityInsertionAdapter<ProgressEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets store both add and overwrite. Storing id 4 with count 10, learned
        // 6 and remaining 4 replaces any row it clashes with on a key such as id, rather than
        // throwing.
        return "INSERT OR REPLACE INTO `exercises_progress` (`id`,`count`,`learned`,`remaining`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProgressEntity value) {
        // Each placeholder index follows the column order of the statement above, from 1 to 4.
        // Changing that column list means renumbering these binds to match.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Integer fields go through bindLong, which widens them to long. A null field is bound as
        // SQL NULL on its own, so one column can be NULL while the others hold numbers.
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
    this.__deletionAdapterOfProgressEntity = new EntityDeletionOrUpdateAdapter<ProgressEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes. The counts in the passed entity are ignored, and a
        // null id matches no row because id = NULL is never true in SQL.
        return "DELETE FROM `exercises_progress` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProgressEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfProgressEntity = new EntityDeletionOrUpdateAdapter<ProgressEntity>(__db) {
      @Override
      public String createQuery() {
        // The fifth placeholder repeats the id for the WHERE clause, so the row is found and
        // rewritten under the same id. An entity with id 4 and learned 7 changes only row 4, and
        // if row 4 is missing nothing is written. OR ABORT undoes the statement and throws on a
        // constraint violation.
        return "UPDATE OR ABORT `exercises_progress` SET `id` = ?,`count` = ?,`learned` = ?,`remaining` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProgressEntity value) {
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
  public void store(final ProgressEntity item) {
    // This fails fast when called inside a suspending transaction, because it blocks the thread
    // while it waits.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProgressEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached. An exception from the
      // adapter skips that call, so the write is rolled back before the exception leaves the
      // method.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ProgressEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfProgressEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ProgressEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProgressEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns null when no row has this id. Progress rows are keyed by the exercise id.
   */
  @Override
  public ProgressEntity getItem(final Long id) {
    final String _sql = "SELECT * FROM exercises_progress WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, so nothing matches and the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * yields every column, so these lookups throw only when the table lacks a column
      // the entity expects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "learned");
      final int _cursorIndexOfRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining");
      final ProgressEntity _result;
      // Only the first row is mapped; further rows are ignored and no row gives null.
      if(_cursor.moveToFirst()) {
        _result = new ProgressEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpCount;
        // isNull is checked before getInt, so a NULL count becomes a null Integer and not a
        // number.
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
      // Closing the cursor and releasing the pooled statement in finally happens whether mapping
      // succeeds or throws. The statement must not be used after release.
      _statement.release();
    }
  }

  // Runs the caller's query as a read and returns the integer in the first column of the first
  // row, so a result row holding 5 gives 5 and an empty result gives 0. No transaction is opened
  // here.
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
  public List<ProgressEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is sized to the row count before iteration and filled in cursor order. A query
      // with no rows gives an empty list.
      final List<ProgressEntity> _result = new ArrayList<ProgressEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProgressEntity _item;
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageProgressEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public ProgressEntity getItemByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ProgressEntity _result;
      // Only the first row is converted. Later rows are ignored, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageProgressEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private ProgressEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageProgressEntity(
      Cursor cursor) {
    // getColumnIndex returns -1 for a column the query left out, and that field is then skipped
    // and stays null. A query selecting only id and learned yields entities whose count and
    // remaining are null. getItem instead throws when a column is missing.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfCount = cursor.getColumnIndex("count");
    final int _cursorIndexOfLearned = cursor.getColumnIndex("learned");
    final int _cursorIndexOfRemaining = cursor.getColumnIndex("remaining");
    final ProgressEntity _entity;
    _entity = new ProgressEntity();
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfCount != -1) {
      final Integer _tmpCount;
      // As in getItem, a NULL column maps to a null Integer, so stored nulls and zeros stay
      // distinct.
      if (cursor.isNull(_cursorIndexOfCount)) {
        _tmpCount = null;
      } else {
        _tmpCount = cursor.getInt(_cursorIndexOfCount);
      }
      _entity.setCount(_tmpCount);
    }
    if (_cursorIndexOfLearned != -1) {
      final Integer _tmpLearned;
      if (cursor.isNull(_cursorIndexOfLearned)) {
        _tmpLearned = null;
      } else {
        _tmpLearned = cursor.getInt(_cursorIndexOfLearned);
      }
      _entity.setLearned(_tmpLearned);
    }
    if (_cursorIndexOfRemaining != -1) {
      final Integer _tmpRemaining;
      if (cursor.isNull(_cursorIndexOfRemaining)) {
        _tmpRemaining = null;
      } else {
        _tmpRemaining = cursor.getInt(_cursorIndexOfRemaining);
      }
      _entity.setRemaining(_tmpRemaining);
    }
    return _entity;
  }
}
