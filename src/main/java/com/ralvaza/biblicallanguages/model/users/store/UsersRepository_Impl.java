/*
 * Reads and writes UserEntity rows in the users table through a RoomDatabase, with thirteen
 * columns, two of them booleans kept as integers. The constructor builds one adapter each for
 * insert-or-replace, delete by id and full-row update, and store, delete and update each make one
 * adapter call. getItem and isItem look a user up by id with fixed SQL, while updateByQuery,
 * getItemsByQuery and getItemByQuery run a caller-built query. Results are copied out of a cursor
 * that is closed in a finally block, and for fixed SQL the pooled query object is released there
 * too.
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
 * Room DAO for the users table. Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UsersRepository_Impl implements UsersRepository {
  // Database that every adapter writes through and every read queries; all public methods use it
  // on the calling thread and block until done.
  private final RoomDatabase __db;

  // Insert adapter behind store; the delete and update adapters below find their row by id only.
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __deletionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  // Each adapter is created once here and reused for every call, binding the passed entity each
  // time.
  public UsersRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets store save a user whose id is already present by replacing the whole
        // row, so fields left null in the entity overwrite stored values with NULL.
        return "INSERT OR REPLACE INTO `users` (`id`,`id_files`,`id_rank`,`id_academic`,`id_premiums`,`name`,`points`,`position`,`followers`,`following`,`is_followed`,`is_developer`,`t_synced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Placeholders 1 to 13 line up with the column list above; each unset field binds NULL and
        // a set one binds its value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIdFiles() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdFiles());
        }
        if (value.getIdRank() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdRank());
        }
        if (value.getIdAcademic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdAcademic());
        }
        if (value.getIdPremiums() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIdPremiums());
        }
        // name is the only text column; every other field, the booleans included, binds as a
        // 64-bit integer.
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getPoints() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPoints());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPosition());
        }
        if (value.getFollowers() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFollowers());
        }
        if (value.getFollowing() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFollowing());
        }
        final Integer _tmp;
        // SQLite has no boolean type, so true, false and null become 1, 0 and NULL; Boolean.TRUE
        // binds 1 into is_followed.
        _tmp = value.getFollowed() == null ? null : (value.getFollowed() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        final Integer _tmp_1;
        // is_developer is encoded the same way as is_followed.
        _tmp_1 = value.getDeveloper() == null ? null : (value.getDeveloper() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        if (value.getSynced() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSynced());
        }
      }
    };
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so an entity with nothing but its id set is enough to delete the
        // row.
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is overwritten on the row matched by the WHERE id; OR ABORT
        // turns a constraint conflict into an exception, so update never marks its transaction
        // successful and the write rolls back.
        return "UPDATE OR ABORT `users` SET `id` = ?,`id_files` = ?,`id_rank` = ?,`id_academic` = ?,`id_premiums` = ?,`name` = ?,`points` = ?,`position` = ?,`followers` = ?,`following` = ?,`is_followed` = ?,`is_developer` = ?,`t_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIdFiles() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdFiles());
        }
        if (value.getIdRank() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdRank());
        }
        if (value.getIdAcademic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdAcademic());
        }
        if (value.getIdPremiums() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIdPremiums());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getPoints() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPoints());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPosition());
        }
        if (value.getFollowers() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFollowers());
        }
        if (value.getFollowing() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFollowing());
        }
        final Integer _tmp;
        _tmp = value.getFollowed() == null ? null : (value.getFollowed() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.getDeveloper() == null ? null : (value.getDeveloper() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        if (value.getSynced() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSynced());
        }
        // Placeholder 14 feeds the WHERE clause from the same id as placeholder 1, so an update
        // cannot move a row to a new id; with a null id nothing matches and nothing changes.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getId());
        }
      }
    };
  }

  @Override
  public void store(final UserEntity item) {
    // Room's guard that throws when this blocking call comes from a suspending transaction's
    // coroutine context, before a transaction is begun here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(item);
      // Marks the transaction to commit only if insert returned; an exception skips this line,
      // endTransaction then rolls back, and the exception reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with the entity's id; an id not in the table is not an error and removes
  // nothing.
  @Override
  public void delete(final UserEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored row for the entity's id; a user not yet stored stays unstored, so store is
  // the call that creates rows.
  @Override
  public void update(final UserEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns null when no row has this id.
   */
  @Override
  public UserEntity getItem(final Long id) {
    // A null id binds NULL, and id = NULL is never true in SQL, so getItem(null) finds no row and
    // returns null.
    final String _sql = "SELECT * FROM users WHERE id = ?";
    // The pooled query object is sized for exactly one argument and is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if SELECT * lacks an expected column, so a changed table
      // shape surfaces here rather than as silently null fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "id_files");
      final int _cursorIndexOfIdRank = CursorUtil.getColumnIndexOrThrow(_cursor, "id_rank");
      final int _cursorIndexOfIdAcademic = CursorUtil.getColumnIndexOrThrow(_cursor, "id_academic");
      final int _cursorIndexOfIdPremiums = CursorUtil.getColumnIndexOrThrow(_cursor, "id_premiums");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
      final int _cursorIndexOfFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "following");
      final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_followed");
      final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "is_developer");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final UserEntity _result;
      // Only the first row is mapped; since id is matched exactly, any further rows would be
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new UserEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Long _tmpIdFiles;
        if (_cursor.isNull(_cursorIndexOfIdFiles)) {
          _tmpIdFiles = null;
        } else {
          _tmpIdFiles = _cursor.getLong(_cursorIndexOfIdFiles);
        }
        _result.setIdFiles(_tmpIdFiles);
        final Long _tmpIdRank;
        if (_cursor.isNull(_cursorIndexOfIdRank)) {
          _tmpIdRank = null;
        } else {
          _tmpIdRank = _cursor.getLong(_cursorIndexOfIdRank);
        }
        _result.setIdRank(_tmpIdRank);
        final Long _tmpIdAcademic;
        if (_cursor.isNull(_cursorIndexOfIdAcademic)) {
          _tmpIdAcademic = null;
        } else {
          _tmpIdAcademic = _cursor.getLong(_cursorIndexOfIdAcademic);
        }
        _result.setIdAcademic(_tmpIdAcademic);
        final Long _tmpIdPremiums;
        if (_cursor.isNull(_cursorIndexOfIdPremiums)) {
          _tmpIdPremiums = null;
        } else {
          _tmpIdPremiums = _cursor.getLong(_cursorIndexOfIdPremiums);
        }
        _result.setIdPremiums(_tmpIdPremiums);
        final String _tmpName;
        // name is read straight from getString, while each numeric column is checked with isNull
        // first so NULL comes back as null and not as a number.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final Integer _tmpPoints;
        if (_cursor.isNull(_cursorIndexOfPoints)) {
          _tmpPoints = null;
        } else {
          _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        }
        _result.setPoints(_tmpPoints);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _result.setPosition(_tmpPosition);
        final Integer _tmpFollowers;
        if (_cursor.isNull(_cursorIndexOfFollowers)) {
          _tmpFollowers = null;
        } else {
          _tmpFollowers = _cursor.getInt(_cursorIndexOfFollowers);
        }
        _result.setFollowers(_tmpFollowers);
        final Integer _tmpFollowing;
        if (_cursor.isNull(_cursorIndexOfFollowing)) {
          _tmpFollowing = null;
        } else {
          _tmpFollowing = _cursor.getInt(_cursorIndexOfFollowing);
        }
        _result.setFollowing(_tmpFollowing);
        final Boolean _tmpFollowed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFollowed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFollowed);
        }
        // Any nonzero stored value reads back as true, so a row holding 2 in is_followed yields
        // Boolean.TRUE; NULL stays null.
        _tmpFollowed = _tmp == null ? null : _tmp != 0;
        _result.setFollowed(_tmpFollowed);
        final Boolean _tmpDeveloper;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDeveloper)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDeveloper);
        }
        _tmpDeveloper = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setDeveloper(_tmpDeveloper);
        final Integer _tmpSynced;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmpSynced = null;
        } else {
          _tmpSynced = _cursor.getInt(_cursorIndexOfSynced);
        }
        _result.setSynced(_tmpSynced);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query object run whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports whether a user with this id is stored, without reading any of its columns.
  @Override
  public boolean isItem(final Long id) {
    // SELECT 1 returns one constant column when the row exists and no row otherwise, so a match
    // gives getInt(0) of 1 and true, and an empty cursor gives false.
    final String _sql = "SELECT 1 FROM users WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null binds NULL, which matches no row, so isItem(null) is false.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the caller's query through a cursor and returns the integer in the first column of the
  // first row; a query that yields no rows returns 0.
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

  // Maps each row of the caller's query through the cursor converter, keeping cursor order; an
  // empty result is an empty list, not null.
  @Override
  public List<UserEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount sizes the list up front to the row count.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      // A fresh cursor sits before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last.
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelUsersStoreUserEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps only the first row of the caller's query, or returns null when it yields none; later rows
  // are ignored.
  @Override
  public UserEntity getItemByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final UserEntity _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelUsersStoreUserEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Copies the cursor's current row into a new entity without moving the cursor. Unlike getItem it
  // accepts partial column lists: getColumnIndex returns -1 for a column the query did not select,
  // and that field is left null, so SELECT id, name FROM users gives entities with only id and
  // name set.
  private UserEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelUsersStoreUserEntity(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfIdFiles = cursor.getColumnIndex("id_files");
    final int _cursorIndexOfIdRank = cursor.getColumnIndex("id_rank");
    final int _cursorIndexOfIdAcademic = cursor.getColumnIndex("id_academic");
    final int _cursorIndexOfIdPremiums = cursor.getColumnIndex("id_premiums");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfPoints = cursor.getColumnIndex("points");
    final int _cursorIndexOfPosition = cursor.getColumnIndex("position");
    final int _cursorIndexOfFollowers = cursor.getColumnIndex("followers");
    final int _cursorIndexOfFollowing = cursor.getColumnIndex("following");
    final int _cursorIndexOfFollowed = cursor.getColumnIndex("is_followed");
    final int _cursorIndexOfDeveloper = cursor.getColumnIndex("is_developer");
    final int _cursorIndexOfSynced = cursor.getColumnIndex("t_synced");
    final UserEntity _entity;
    _entity = new UserEntity();
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfIdFiles != -1) {
      final Long _tmpIdFiles;
      if (cursor.isNull(_cursorIndexOfIdFiles)) {
        _tmpIdFiles = null;
      } else {
        _tmpIdFiles = cursor.getLong(_cursorIndexOfIdFiles);
      }
      _entity.setIdFiles(_tmpIdFiles);
    }
    if (_cursorIndexOfIdRank != -1) {
      final Long _tmpIdRank;
      if (cursor.isNull(_cursorIndexOfIdRank)) {
        _tmpIdRank = null;
      } else {
        _tmpIdRank = cursor.getLong(_cursorIndexOfIdRank);
      }
      _entity.setIdRank(_tmpIdRank);
    }
    if (_cursorIndexOfIdAcademic != -1) {
      final Long _tmpIdAcademic;
      if (cursor.isNull(_cursorIndexOfIdAcademic)) {
        _tmpIdAcademic = null;
      } else {
        _tmpIdAcademic = cursor.getLong(_cursorIndexOfIdAcademic);
      }
      _entity.setIdAcademic(_tmpIdAcademic);
    }
    if (_cursorIndexOfIdPremiums != -1) {
      final Long _tmpIdPremiums;
      if (cursor.isNull(_cursorIndexOfIdPremiums)) {
        _tmpIdPremiums = null;
      } else {
        _tmpIdPremiums = cursor.getLong(_cursorIndexOfIdPremiums);
      }
      _entity.setIdPremiums(_tmpIdPremiums);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      _tmpName = cursor.getString(_cursorIndexOfName);
      _entity.setName(_tmpName);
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
    if (_cursorIndexOfPosition != -1) {
      final Integer _tmpPosition;
      if (cursor.isNull(_cursorIndexOfPosition)) {
        _tmpPosition = null;
      } else {
        _tmpPosition = cursor.getInt(_cursorIndexOfPosition);
      }
      _entity.setPosition(_tmpPosition);
    }
    if (_cursorIndexOfFollowers != -1) {
      final Integer _tmpFollowers;
      if (cursor.isNull(_cursorIndexOfFollowers)) {
        _tmpFollowers = null;
      } else {
        _tmpFollowers = cursor.getInt(_cursorIndexOfFollowers);
      }
      _entity.setFollowers(_tmpFollowers);
    }
    if (_cursorIndexOfFollowing != -1) {
      final Integer _tmpFollowing;
      if (cursor.isNull(_cursorIndexOfFollowing)) {
        _tmpFollowing = null;
      } else {
        _tmpFollowing = cursor.getInt(_cursorIndexOfFollowing);
      }
      _entity.setFollowing(_tmpFollowing);
    }
    if (_cursorIndexOfFollowed != -1) {
      final Boolean _tmpFollowed;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfFollowed)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfFollowed);
      }
      // Same decoding as in getItem: nonzero is true, zero is false and NULL stays null.
      _tmpFollowed = _tmp == null ? null : _tmp != 0;
      _entity.setFollowed(_tmpFollowed);
    }
    if (_cursorIndexOfDeveloper != -1) {
      final Boolean _tmpDeveloper;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfDeveloper)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfDeveloper);
      }
      _tmpDeveloper = _tmp_1 == null ? null : _tmp_1 != 0;
      _entity.setDeveloper(_tmpDeveloper);
    }
    if (_cursorIndexOfSynced != -1) {
      final Integer _tmpSynced;
      if (cursor.isNull(_cursorIndexOfSynced)) {
        _tmpSynced = null;
      } else {
        _tmpSynced = cursor.getInt(_cursorIndexOfSynced);
      }
      _entity.setSynced(_tmpSynced);
    }
    // Each field is either copied from the row or left null; no field gets a default value.
    return _entity;
  }
}
