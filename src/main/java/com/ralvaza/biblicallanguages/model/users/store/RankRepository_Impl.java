/*
 * Reads and writes RankEntity rows in users_rank through a RoomDatabase. The constructor builds
 * three statement adapters once, holding the insert, delete and update SQL and binding each entity
 * field to its placeholder; store, delete and update each make one adapter call. getItem and the
 * three query methods read through a cursor that is closed in a finally block. Rows become
 * entities either by fixed column indexes in getItem or by the tolerant cursor converter, which
 * copies only the columns a caller's query returns.
 */
package com.ralvaza.biblicallanguages.model.users.store;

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
 * Room DAO for the users_rank table. Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RankRepository_Impl implements RankRepository {
  // Database that every adapter writes through and every read queries, on the calling thread.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RankEntity> __insertionAdapterOfRankEntity;

  private final EntityDeletionOrUpdateAdapter<RankEntity> __deletionAdapterOfRankEntity;

  private final EntityDeletionOrUpdateAdapter<RankEntity> __updateAdapterOfRankEntity;

  public RankRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes storing a rank whose id already exists replace that row instead of failing,
    // so store also serves as an upsert.
    this.__insertionAdapterOfRankEntity = new EntityInsertionAdapter<RankEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `users_rank` (`id`,`title`,`identifier`,`points`,`points_next`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RankEntity value) {
        // Placeholders 1 to 5 follow the column list id, title, identifier, points, points_next,
        // so reordering either side breaks the mapping; each unset field binds NULL.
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
        if (value.getIdentifier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentifier());
        }
        if (value.getPoints() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPoints());
        }
        if (value.getPointsNext() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPointsNext());
        }
      }
    };
    // Deletes match on id alone, so the entity's other fields are ignored, and an id with no row
    // deletes nothing.
    this.__deletionAdapterOfRankEntity = new EntityDeletionOrUpdateAdapter<RankEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `users_rank` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RankEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Rewrites every column of the row whose id matches; OR ABORT turns a constraint conflict into
    // an exception, which skips setTransactionSuccessful in update and rolls the write back.
    this.__updateAdapterOfRankEntity = new EntityDeletionOrUpdateAdapter<RankEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `users_rank` SET `id` = ?,`title` = ?,`identifier` = ?,`points` = ?,`points_next` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RankEntity value) {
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
        if (value.getIdentifier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentifier());
        }
        if (value.getPoints() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPoints());
        }
        if (value.getPointsNext() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPointsNext());
        }
        // Placeholder 6 feeds the WHERE clause from the same id as placeholder 1, so the row keeps
        // its id; a null id matches nothing because id = NULL is never true in SQL.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getId());
        }
      }
    };
  }

  @Override
  public void store(final RankEntity item) {
    // Room's guard that throws when this blocking call comes from a suspending transaction's
    // coroutine context; it runs before any transaction is begun here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRankEntity.insert(item);
      // Reached only when insert returned normally; if it threw, endTransaction rolls the insert
      // back and the exception reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RankEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRankEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RankEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRankEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns null when no row has this id.
   */
  @Override
  public RankEntity getItem(final Long id) {
    // A null id binds NULL, which equals no id, so getItem(null) returns null rather than
    // throwing.
    final String _sql = "SELECT * FROM users_rank WHERE id = ?";
    // Takes a pooled query object sized for one argument; the finally block releases it, so it
    // must not be used afterwards.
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
      // SELECT * yields every column, so getColumnIndexOrThrow fails loudly if the table shape
      // changed, instead of leaving fields silently null.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfPointsNext = CursorUtil.getColumnIndexOrThrow(_cursor, "points_next");
      final RankEntity _result;
      // Only the first row is mapped; since id is matched exactly, any further rows would be
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new RankEntity();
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
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _result.setIdentifier(_tmpIdentifier);
        final Integer _tmpPoints;
        // The isNull check keeps a NULL column as null rather than turning it into a number.
        if (_cursor.isNull(_cursorIndexOfPoints)) {
          _tmpPoints = null;
        } else {
          _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        }
        _result.setPoints(_tmpPoints);
        final Integer _tmpPointsNext;
        if (_cursor.isNull(_cursorIndexOfPointsNext)) {
          _tmpPointsNext = null;
        } else {
          _tmpPointsNext = _cursor.getInt(_cursorIndexOfPointsNext);
        }
        _result.setPointsNext(_tmpPointsNext);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the caller's query as a read and returns the integer in the first column of the first
  // row, or 0 when it yields no rows.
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

  // Maps each row of the caller's query through the cursor converter in cursor order; no rows
  // gives an empty list, not null.
  @Override
  public List<RankEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount pre-sizes the list to the row count, so adding rows never grows the array.
      final List<RankEntity> _result = new ArrayList<RankEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RankEntity _item;
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelUsersStoreRankEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Converts only the first row and returns null for an empty result; later rows are ignored.
  @Override
  public RankEntity getItemByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final RankEntity _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelUsersStoreRankEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Builds one entity from the cursor's current row without moving the cursor. getColumnIndex
  // returns -1 for a column the query did not select, and that field stays null, so SELECT id,
  // title FROM users_rank yields entities with only id and title set.
  private RankEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelUsersStoreRankEntity(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfIdentifier = cursor.getColumnIndex("identifier");
    final int _cursorIndexOfPoints = cursor.getColumnIndex("points");
    final int _cursorIndexOfPointsNext = cursor.getColumnIndex("points_next");
    final RankEntity _entity;
    _entity = new RankEntity();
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
    if (_cursorIndexOfIdentifier != -1) {
      final String _tmpIdentifier;
      _tmpIdentifier = cursor.getString(_cursorIndexOfIdentifier);
      _entity.setIdentifier(_tmpIdentifier);
    }
    if (_cursorIndexOfPoints != -1) {
      final Integer _tmpPoints;
      if (cursor.isNull(_cursorIndexOfPoints)) {
        _tmpPoints = null;
      } else {
        _tmpPoints = cursor.getInt(_cursorIndexOfPoints);
      }
      _entity.setPoints(_tmpPoints);
    }
    if (_cursorIndexOfPointsNext != -1) {
      final Integer _tmpPointsNext;
      if (cursor.isNull(_cursorIndexOfPointsNext)) {
        _tmpPointsNext = null;
      } else {
        _tmpPointsNext = cursor.getInt(_cursorIndexOfPointsNext);
      }
      _entity.setPointsNext(_tmpPointsNext);
    }
    return _entity;
  }
}
