/*
 * Reads and writes PremiumEntity rows in users_premium through a Room database. Insert, delete and
 * update adapters bind entity fields to SQL placeholders, turning the Boolean active flag into 1
 * or 0, and store, delete and update each run one adapter in its own transaction. getItem looks a
 * row up by id with a pooled statement; the other reads take a caller-built query and share one
 * cursor converter that turns a nonzero active back into true. Cursors and the pooled statement
 * are released in finally blocks.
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
 * Room DAO for the users_premium table. Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PremiumRepository_Impl implements PremiumRepository {
  // Shared by every adapter and query in this class.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PremiumEntity> __insertionAdapterOfPremiumEntity;

  private final EntityDeletionOrUpdateAdapter<PremiumEntity> __deletionAdapterOfPremiumEntity;

  private final EntityDeletionOrUpdateAdapter<PremiumEntity> __updateAdapterOfPremiumEntity;

  public PremiumRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPremiumEntity = new EntityInsertionAdapter<PremiumEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a uniqueness clash delete the existing row and insert this one, so
        // store does not throw on it.
        return "INSERT OR REPLACE INTO `users_premium` (`id`,`id_type`,`active`,`t_synced`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PremiumEntity value) {
        // Placeholders follow the column list: 1 id, 2 id_type, 3 active, 4 t_synced; each null
        // field binds SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIdType() == null) {
          stmt.bindNull(2);
        } else {
          // The Integer widens to long for bindLong, and reads use getInt, so stored values keep
          // to int range.
          stmt.bindLong(2, value.getIdType());
        }
        final Integer _tmp;
        // The Boolean becomes an integer: true binds 1, false binds 0, null stays NULL.
        _tmp = value.getActive() == null ? null : (value.getActive() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getSynced() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSynced());
        }
      }
    };
    this.__deletionAdapterOfPremiumEntity = new EntityDeletionOrUpdateAdapter<PremiumEntity>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and id = NULL never holds in SQL, so nothing is deleted.
        return "DELETE FROM `users_premium` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PremiumEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfPremiumEntity = new EntityDeletionOrUpdateAdapter<PremiumEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes this statement and throws on a constraint clash. The id is set to the
        // same value it is matched on, so a row keeps its id while the other three columns are
        // overwritten, nulls included.
        return "UPDATE OR ABORT `users_premium` SET `id` = ?,`id_type` = ?,`active` = ?,`t_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PremiumEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIdType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdType());
        }
        final Integer _tmp;
        // Same true to 1, false to 0 mapping as the insert.
        _tmp = value.getActive() == null ? null : (value.getActive() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getSynced() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSynced());
        }
        // Placeholder 5 is the WHERE id and repeats placeholder 1.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
  }

  @Override
  public void store(final PremiumEntity item) {
    // Throws if called inside a suspending Room transaction, before a new one is begun.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPremiumEntity.insert(item);
      // Skipped when insert throws, so endTransaction rolls the write back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PremiumEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPremiumEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PremiumEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPremiumEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns null when no row has this id.
   */
  @Override
  public PremiumEntity getItem(final Long id) {
    final String _sql = "SELECT * FROM users_premium WHERE id = ?";
    // One-slot pooled statement; the release in finally returns it to the pool after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These throw if a column is missing, unlike the -1 checks in the converter below.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_type");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final PremiumEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PremiumEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpIdType;
        // isNull is checked first so a NULL column becomes a null Integer instead of a number.
        if (_cursor.isNull(_cursorIndexOfIdType)) {
          _tmpIdType = null;
        } else {
          _tmpIdType = _cursor.getInt(_cursorIndexOfIdType);
        }
        _result.setIdType(_tmpIdType);
        final Boolean _tmpActive;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfActive);
        }
        // Any nonzero value reads as true: stored 1 or 2 gives true, 0 gives false and NULL gives
        // null.
        _tmpActive = _tmp == null ? null : _tmp != 0;
        _result.setActive(_tmpActive);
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Returns the int in the first column of the first row, or 0 when the query yields no rows.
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
  public List<PremiumEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sized to the row count; no rows gives an empty list, not null.
      final List<PremiumEntity> _result = new ArrayList<PremiumEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PremiumEntity _item;
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelUsersStorePremiumEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public PremiumEntity getItemByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final PremiumEntity _result;
      // Only the first row is mapped; further rows are ignored, and no row gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelUsersStorePremiumEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private PremiumEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelUsersStorePremiumEntity(
      Cursor cursor) {
    // A column the query did not select gets index -1 and its field stays null, so a query
    // selecting only id and active yields entities with null type and synced.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfIdType = cursor.getColumnIndex("id_type");
    final int _cursorIndexOfActive = cursor.getColumnIndex("active");
    final int _cursorIndexOfSynced = cursor.getColumnIndex("t_synced");
    final PremiumEntity _entity;
    _entity = new PremiumEntity();
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfIdType != -1) {
      final Integer _tmpIdType;
      if (cursor.isNull(_cursorIndexOfIdType)) {
        _tmpIdType = null;
      } else {
        _tmpIdType = cursor.getInt(_cursorIndexOfIdType);
      }
      _entity.setIdType(_tmpIdType);
    }
    if (_cursorIndexOfActive != -1) {
      final Boolean _tmpActive;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfActive)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfActive);
      }
      // Same mapping as in getItem: nonzero is true, 0 is false, NULL is null.
      _tmpActive = _tmp == null ? null : _tmp != 0;
      _entity.setActive(_tmpActive);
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
    return _entity;
  }
}
