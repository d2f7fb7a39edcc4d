/*
 * Implements PartOfSpeechesRepository over a Room database, mapping PartOfSpeechEntity objects to
 * the id and title columns of the words_partofspeech table. Insert, delete and update adapters are
 * built once in the constructor. store, delete and update each run one of them in a transaction
 * that rolls back if the statement throws. Reads go only through caller-supplied queries, whose
 * rows a lenient converter turns into entities; unlike the morphology repository there is no fixed
 * lookup by id.
 */
package com.ralvaza.biblicallanguages.model.words.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PartOfSpeechesRepository_Impl implements PartOfSpeechesRepository {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PartOfSpeechEntity> __insertionAdapterOfPartOfSpeechEntity;

  private final EntityDeletionOrUpdateAdapter<PartOfSpeechEntity> __deletionAdapterOfPartOfSpeechEntity;

  private final EntityDeletionOrUpdateAdapter<PartOfSpeechEntity> __updateAdapterOfPartOfSpeechEntity;

  public PartOfSpeechesRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter 1 is the id and 2 the title, in the column list's order; a row clashing with an
    // existing one on a unique or primary key replaces it instead of raising an error.
    this.__insertionAdapterOfPartOfSpeechEntity = new EntityInsertionAdapter<PartOfSpeechEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `words_partofspeech` (`id`,`title`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PartOfSpeechEntity value) {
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
      }
    };
    // Matches on id alone; a null id binds NULL, which equals nothing in SQL, so no row is
    // deleted.
    this.__deletionAdapterOfPartOfSpeechEntity = new EntityDeletionOrUpdateAdapter<PartOfSpeechEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `words_partofspeech` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PartOfSpeechEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfPartOfSpeechEntity = new EntityDeletionOrUpdateAdapter<PartOfSpeechEntity>(__db) {
      @Override
      public String createQuery() {
        // The id fills both the SET list and the WHERE clause, so it never changes; OR ABORT makes
        // a constraint violation throw, and update's transaction then rolls back.
        return "UPDATE OR ABORT `words_partofspeech` SET `id` = ?,`title` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PartOfSpeechEntity value) {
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
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
      }
    };
  }

  // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls the
  // transaction back.
  @Override
  public void store(PartOfSpeechEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPartOfSpeechEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PartOfSpeechEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPartOfSpeechEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // A missing row is not an error: the affected-row count from handle is discarded, so nothing
  // signals that no row matched.
  @Override
  public void update(PartOfSpeechEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPartOfSpeechEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first column of the first row as an int, or 0 when the query yields no rows; the
  // query runs outside any transaction.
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
  public List<PartOfSpeechEntity> getItemsByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<PartOfSpeechEntity> _result = new ArrayList<PartOfSpeechEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PartOfSpeechEntity _item;
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStoragePartOfSpeechEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Only the first row is converted; null means the query matched nothing.
  @Override
  public PartOfSpeechEntity getItemByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final PartOfSpeechEntity _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStoragePartOfSpeechEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reads the cursor's current row without moving it. A column missing from the result has index
  // -1 and its field stays null, so SELECT id FROM words_partofspeech yields entities with a null
  // title.
  private PartOfSpeechEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStoragePartOfSpeechEntity(
      Cursor cursor) {
    final int cursorIndexOfId = cursor.getColumnIndex("id");
    final int cursorIndexOfTitle = cursor.getColumnIndex("title");
    final PartOfSpeechEntity entity = new PartOfSpeechEntity();
    if(cursorIndexOfId != -1) {
      entity.setId((cursor.isNull(cursorIndexOfId)) ? null : cursor.getLong(cursorIndexOfId));
    }
    if(cursorIndexOfTitle != -1) {
      final String _tmp;
      _tmp = cursor.getString(cursorIndexOfTitle);
      entity.setTitle(_tmp);
    }
    return entity;
  }
}
