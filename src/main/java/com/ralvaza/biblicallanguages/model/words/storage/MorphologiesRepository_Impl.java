/*
 * Implements MorphologiesRepository over a Room database, turning MorphologyEntity objects into
 * rows of the morphologies table and rows back into entities. The constructor builds three
 * statement adapters, one each for insert, delete and update. store, delete and update each run
 * one of them inside their own transaction. getItem and isItem look a row up by id with a fixed
 * query, while the three ByQuery methods run whatever SupportSQLiteQuery the caller passes and
 * read rows through one shared converter.
 */
package com.ralvaza.biblicallanguages.model.words.storage;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class MorphologiesRepository_Impl implements MorphologiesRepository {
  private final RoomDatabase __db;

  // Insert adapter used only by store; the delete and update adapters below are used only by
  // delete and update.
  private final EntityInsertionAdapter<MorphologyEntity> __insertionAdapterOfMorphologyEntity;

  private final EntityDeletionOrUpdateAdapter<MorphologyEntity> __deletionAdapterOfMorphologyEntity;

  private final EntityDeletionOrUpdateAdapter<MorphologyEntity> __updateAdapterOfMorphologyEntity;

  public MorphologiesRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameters are bound in the order of the column list in createQuery, so parameter n fills
    // the nth column; changing one side means changing the other.
    this.__insertionAdapterOfMorphologyEntity = new EntityInsertionAdapter<MorphologyEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing one on a unique or primary key
        // replace it instead of failing, so store also overwrites existing rows.
        return "INSERT OR REPLACE INTO `morphologies` (`id`,`id_languages`,`id_type`,`lemma`,`form`,`t_synced`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MorphologyEntity value) {
        // A null field is sent to bindNull because unboxing a null Long into bindLong would throw;
        // the same check repeats for every column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIdLanguages() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdLanguages());
        }
        if (value.getIdType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdType());
        }
        if (value.getLemma() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLemma());
        }
        if (value.getForm() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getForm());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSynced());
        }
      }
    };
    this.__deletionAdapterOfMorphologyEntity = new EntityDeletionOrUpdateAdapter<MorphologyEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `morphologies` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MorphologyEntity value) {
        // Only the id is bound, so the entity's other fields do not matter; a null id binds NULL,
        // which equals nothing in SQL, so no row is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfMorphologyEntity = new EntityDeletionOrUpdateAdapter<MorphologyEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw; update then skips setTransactionSuccessful
        // and its transaction rolls back.
        return "UPDATE OR ABORT `morphologies` SET `id` = ?,`id_languages` = ?,`id_type` = ?,`lemma` = ?,`form` = ?,`t_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MorphologyEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIdLanguages() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdLanguages());
        }
        if (value.getIdType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdType());
        }
        if (value.getLemma() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLemma());
        }
        if (value.getForm() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getForm());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSynced());
        }
        // The id is bound again for the WHERE clause; since it is the same value as parameter 1
        // the row keeps its id, and a null id matches no row.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
      }
    };
  }

  // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
  // the write back; delete and update follow the same pattern.
  @Override
  public void store(MorphologyEntity item) {
    // Room's check that this blocking call is not made while a suspending transaction is in
    // progress; every public method here starts with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMorphologyEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MorphologyEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMorphologyEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // A missing row is not an error: handle's affected-row count is discarded, so nothing signals
  // that no row matched.
  @Override
  public void update(MorphologyEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMorphologyEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the morphology with this id, or null when no row matches, which includes a null id
  // since id = NULL is never true.
  @Override
  public MorphologyEntity getItem(Long id) {
    final String _sql = "SELECT * FROM morphologies WHERE id = ?";
    // acquire takes a pooled statement sized for one argument; finally releases it back to the
    // pool after the cursor is closed.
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
      // getColumnIndexOrThrow throws if the result lacks any of the six columns, unlike the
      // lenient converter used by the ByQuery methods.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_type");
      final int _cursorIndexOfLemma = CursorUtil.getColumnIndexOrThrow(_cursor, "lemma");
      final int _cursorIndexOfForm = CursorUtil.getColumnIndexOrThrow(_cursor, "form");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final MorphologyEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new MorphologyEntity();
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _result.setIdLanguages(_cursor.isNull(_cursorIndexOfIdLanguages) ? null : _cursor.getLong(_cursorIndexOfIdLanguages));
        // id_type and t_synced are read with getInt to fit the Integer fields; isNull keeps a NULL
        // column as null instead of 0, while getString already returns null.
        _result.setIdType(_cursor.isNull(_cursorIndexOfIdType) ? null : _cursor.getInt(_cursorIndexOfIdType));
        _result.setLemma(_cursor.getString(_cursorIndexOfLemma));
        _result.setForm(_cursor.getString(_cursorIndexOfForm));
        _result.setSynced(_cursor.isNull(_cursorIndexOfSynced) ? null : _cursor.getInt(_cursorIndexOfSynced));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // SELECT 1 yields the constant 1 for each matching row, so any match gives true and no match, or
  // a null id, gives false.
  @Override
  public boolean isItem(Long id) {
    final String _sql = "SELECT 1 FROM morphologies WHERE id = ?";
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

  // Runs the caller's query outside any transaction and returns the first column of the first row
  // as an int, or 0 when there are no rows; a single row holding 5 gives 5.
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

  // Each row becomes one entity in cursor order; an empty result gives an empty list, not null.
  @Override
  public List<MorphologyEntity> getItemsByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<MorphologyEntity> _result = new ArrayList<MorphologyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MorphologyEntity _item;
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageMorphologyEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Only the first row is converted; further rows are ignored and null means no row.
  @Override
  public MorphologyEntity getItemByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final MorphologyEntity _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageMorphologyEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reads the cursor's current row without moving it. getColumnIndex gives -1 for an absent column
  // and that field stays null, so SELECT id, lemma FROM morphologies yields entities with only id
  // and lemma set.
  private MorphologyEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageMorphologyEntity(
      Cursor cursor) {
    final int cursorIndexOfId = cursor.getColumnIndex("id");
    final int cursorIndexOfIdLanguages = cursor.getColumnIndex("id_languages");
    final int cursorIndexOfIdType = cursor.getColumnIndex("id_type");
    final int cursorIndexOfLemma = cursor.getColumnIndex("lemma");
    final int cursorIndexOfForm = cursor.getColumnIndex("form");
    final int cursorIndexOfSynced = cursor.getColumnIndex("t_synced");
    final MorphologyEntity entity = new MorphologyEntity();
    if(cursorIndexOfId != -1) {
      entity.setId((cursor.isNull(cursorIndexOfId)) ? null : cursor.getLong(cursorIndexOfId));
    }
    if(cursorIndexOfIdLanguages != -1) {
      entity.setIdLanguages((cursor.isNull(cursorIndexOfIdLanguages)) ? null : cursor.getLong(cursorIndexOfIdLanguages));
    }
    if(cursorIndexOfIdType != -1) {
      entity.setIdType((cursor.isNull(cursorIndexOfIdType)) ? null : cursor.getInt(cursorIndexOfIdType));
    }
    if(cursorIndexOfLemma != -1) {
      final String _tmp;
      _tmp = cursor.getString(cursorIndexOfLemma);
      entity.setLemma(_tmp);
    }
    if(cursorIndexOfForm != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(cursorIndexOfForm);
      entity.setForm(_tmp_1);
    }
    if(cursorIndexOfSynced != -1) {
      entity.setSynced((cursor.isNull(cursorIndexOfSynced)) ? null : cursor.getInt(cursorIndexOfSynced));
    }
    return entity;
  }
}
