/*
 * Implements the exercise–word link DAO against the exercises_words_exercises table, where each
 * row pairs an exercise id with a word id. The constructor builds three statement adapters over
 * the shared RoomDatabase. store, delete and update each wrap one adapter call in its own
 * transaction. The read methods bind their arguments into pooled RoomSQLiteQuery objects, run them
 * through DBUtil.query and copy cursor rows into entities or scalars, closing the cursor and
 * releasing the statement in finally. The raw-query methods take a SupportSQLiteQuery built by the
 * caller and map rows through a lenient converter that tolerates missing columns.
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

import com.ralvaza.biblicallanguages.model.words.storage.WordEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExercisesAndWordsRepository_Impl implements ExercisesAndWordsRepository {
  // Shared database handle. Every adapter and query in this class runs against it, and the
  // transactions opened in store, delete and update belong to it.
  private final RoomDatabase __db;

  // Prepared once in the constructor and reused on each call to store.
  private final EntityInsertionAdapter<ExerciseAndWordEntity> __insertionAdapterOfExerciseAndWordEntity;

  private final EntityDeletionOrUpdateAdapter<ExerciseAndWordEntity> __deletionAdapterOfExerciseAndWordEntity;

  private final EntityDeletionOrUpdateAdapter<ExerciseAndWordEntity> __updateAdapterOfExerciseAndWordEntity;

  // Each adapter binds the ids by position: index 1 is id_exercises and index 2 is id_words,
  // matching the column order in its SQL.
  public ExercisesAndWordsRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExerciseAndWordEntity = new EntityInsertionAdapter<ExerciseAndWordEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: if the new pair collides with an existing row under a uniqueness constraint
        // on the table, the old row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `exercises_words_exercises` (`id_exercises`,`id_words`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseAndWordEntity value) {
        // A null id is bound as SQL NULL. Unboxing it for bindLong would throw a
        // NullPointerException.
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdWords() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdWords());
        }
      }
    };
    this.__deletionAdapterOfExerciseAndWordEntity = new EntityDeletionOrUpdateAdapter<ExerciseAndWordEntity>(__db) {
      @Override
      public String createQuery() {
        // Both ids must match. Because = never matches NULL, an entity with a null id deletes
        // nothing.
        return "DELETE FROM `exercises_words_exercises` WHERE `id_exercises` = ? AND `id_words` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseAndWordEntity value) {
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdWords() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdWords());
        }
      }
    };
    this.__updateAdapterOfExerciseAndWordEntity = new EntityDeletionOrUpdateAdapter<ExerciseAndWordEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint violation aborts this statement and throws, undoing only this
        // statement's own changes.
        return "UPDATE OR ABORT `exercises_words_exercises` SET `id_exercises` = ?,`id_words` = ? WHERE `id_exercises` = ? AND `id_words` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseAndWordEntity value) {
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdWords() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdWords());
        }
        // Positions 3 and 4 feed the WHERE clause with the same pair that was bound into SET. Only
        // a row already holding that exact pair is matched, and it keeps those values. With no
        // match nothing changes.
        if (value.getIdExercises() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdExercises());
        }
        if (value.getIdWords() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdWords());
        }
      }
    };
  }

  @Override
  public void store(ExerciseAndWordEntity entity) {
    // Room's guard that throws if this blocking call is made while a suspending transaction is in
    // progress on the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the write back.
      __insertionAdapterOfExerciseAndWordEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ExerciseAndWordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for one entity. Removing no rows is not an error.
      __deletionAdapterOfExerciseAndWordEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ExerciseAndWordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same begin, success and end pattern as store. An OR ABORT failure propagates to
      // the caller after the rollback.
      __updateAdapterOfExerciseAndWordEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean isItemExercise(Long idExercises) {
    // SELECT 1 yields one row per matching link and only the first is read. One or more links give
    // true; none gives false.
    final String _sql = "SELECT 1 FROM exercises_words_exercises WHERE id_exercises = ?";
    // Borrows a pooled statement sized for one argument. It must be released in finally so it
    // returns to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idExercises == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, idExercises);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // The selected constant is 1, so a found row always maps to true.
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

  @Override
  public Integer getItemsCount() {
    // COUNT(*) returns exactly one row, so the null branches below are reached only if the cursor
    // comes back empty. An empty table gives 0.
    final String _sql = "SELECT COUNT(*) FROM exercises_words_exercises";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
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
  public List<ExerciseAndWordEntity> getItemsByExercise(Long idExercises) {
    final String _sql = "SELECT exercises_words_exercises.* FROM exercises_words_exercises WHERE exercises_words_exercises.id_exercises = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idExercises == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, idExercises);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // OrThrow: a missing column throws IllegalArgumentException here. This differs from the
      // lenient converter used by the raw-query methods.
      final int _cursorIndexOfIdExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "id_exercises");
      final int _cursorIndexOfIdWords = CursorUtil.getColumnIndexOrThrow(_cursor, "id_words");
      // Presized to the row count so the loop adds items without regrowing the list.
      final List<ExerciseAndWordEntity> _result = new ArrayList<ExerciseAndWordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExerciseAndWordEntity _item;
        _item = new ExerciseAndWordEntity();
        final Long _tmpIdExercises;
        // getLong returns a primitive and cannot express NULL, so the isNull check is what keeps a
        // missing id as null.
        if (_cursor.isNull(_cursorIndexOfIdExercises)) {
          _tmpIdExercises = null;
        } else {
          _tmpIdExercises = _cursor.getLong(_cursorIndexOfIdExercises);
        }
        _item.setIdExercises(_tmpIdExercises);
        final Long _tmpIdWords;
        if (_cursor.isNull(_cursorIndexOfIdWords)) {
          _tmpIdWords = null;
        } else {
          _tmpIdWords = _cursor.getLong(_cursorIndexOfIdWords);
        }
        _item.setIdWords(_tmpIdWords);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getItemsByExerciseCount(Long idExercises) {
    // Uses the same filter as getItemsByExercise, so the count matches the size of that list. A
    // null idExercises matches no row and yields 0.
    final String _sql = "SELECT COUNT(*) FROM exercises_words_exercises WHERE exercises_words_exercises.id_exercises = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idExercises == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, idExercises);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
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
  public List<WordEntity> getItemsWordsByExercise(Long idExercises, Integer pageSize,
      Integer page) {
    // Joins each link to its word and orders by lemma, so paging walks the exercise's words
    // alphabetically. Links whose id_words has no words row drop out of the join.
    final String _sql = "SELECT words.* FROM exercises_words_exercises JOIN words ON  words.id = exercises_words_exercises.id_words WHERE exercises_words_exercises.id_exercises = ? ORDER BY words.lemma ASC LIMIT ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (idExercises == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, idExercises);
    }
    // "LIMIT ?, ?" takes the offset first, then the row count
    _argIndex = 2;
    // Example: page 20 with pageSize 10 binds offset 20 and count 10, which returns the 21st to
    // 30th word by lemma.
    if (page == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, page);
    }
    _argIndex = 3;
    if (pageSize == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, pageSize);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every words column is resolved before any row is read. A result lacking any of them throws
      // at this point.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfIdPartOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "id_partofspeech");
      final int _cursorIndexOfIdSounds = CursorUtil.getColumnIndexOrThrow(_cursor, "id_sounds");
      final int _cursorIndexOfLemma = CursorUtil.getColumnIndexOrThrow(_cursor, "lemma");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
      final int _cursorIndexOfDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "definition");
      final int _cursorIndexOfIrregularities = CursorUtil.getColumnIndexOrThrow(_cursor, "irregularities");
      final int _cursorIndexOfTransliteration = CursorUtil.getColumnIndexOrThrow(_cursor, "transliteration");
      final int _cursorIndexOfOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrences");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordEntity _item;
        _item = new WordEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpIdLanguages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpIdLanguages = null;
        } else {
          _tmpIdLanguages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpIdLanguages);
        final Long _tmpIdPartOfSpeech;
        if (_cursor.isNull(_cursorIndexOfIdPartOfSpeech)) {
          _tmpIdPartOfSpeech = null;
        } else {
          _tmpIdPartOfSpeech = _cursor.getLong(_cursorIndexOfIdPartOfSpeech);
        }
        _item.setIdPartOfSpeech(_tmpIdPartOfSpeech);
        final Long _tmpIdSounds;
        if (_cursor.isNull(_cursorIndexOfIdSounds)) {
          _tmpIdSounds = null;
        } else {
          _tmpIdSounds = _cursor.getLong(_cursorIndexOfIdSounds);
        }
        _item.setIdSounds(_tmpIdSounds);
        final String _tmpLemma;
        _tmpLemma = _cursor.getString(_cursorIndexOfLemma);
        _item.setLemma(_tmpLemma);
        final String _tmpLocale;
        _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        _item.setLocale(_tmpLocale);
        final String _tmpDefinition;
        _tmpDefinition = _cursor.getString(_cursorIndexOfDefinition);
        _item.setDefinition(_tmpDefinition);
        final String _tmpIrregularities;
        _tmpIrregularities = _cursor.getString(_cursorIndexOfIrregularities);
        _item.setIrregularities(_tmpIrregularities);
        final String _tmpTransliteration;
        _tmpTransliteration = _cursor.getString(_cursorIndexOfTransliteration);
        _item.setTransliteration(_tmpTransliteration);
        final Integer _tmpOccurrences;
        if (_cursor.isNull(_cursorIndexOfOccurrences)) {
          _tmpOccurrences = null;
        } else {
          _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
        }
        _item.setOccurrences(_tmpOccurrences);
        final Boolean _tmpBookmarked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        // is_bookmarked is stored as an integer. NULL stays null, 0 becomes false and any other
        // value becomes true, so 1 and 2 both give true.
        _tmpBookmarked = _tmp == null ? null : _tmp != 0;
        _item.setBookmarked(_tmpBookmarked);
        final Integer _tmpSynced;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmpSynced = null;
        } else {
          _tmpSynced = _cursor.getInt(_cursorIndexOfSynced);
        }
        _item.setSynced(_tmpSynced);
        _result.add(_item);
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
    // Returns the int in the first column of the first row, or 0 when no row comes back.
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
      // The query object comes from the caller, so there is no pooled statement to release; only
      // the cursor is closed.
      _cursor.close();
    }
  }

  @Override
  public List<ExerciseAndWordEntity> getItemsByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ExerciseAndWordEntity> _result = new ArrayList<ExerciseAndWordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExerciseAndWordEntity _item;
        // The converter looks up columns by name for each row, so the query may select any subset
        // of the two columns.
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageExerciseAndWordEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public ExerciseAndWordEntity getItemByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ExerciseAndWordEntity _result;
      // Only the first row is mapped and any further rows are ignored. An empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageExerciseAndWordEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps the current cursor row without moving the cursor. getColumnIndex returns -1 for an absent
  // column, and that field is left unset instead of throwing. For example, a query selecting only
  // id_words yields entities whose id_exercises was never set.
  private ExerciseAndWordEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageExerciseAndWordEntity(
      Cursor cursor) {
    final int _cursorIndexOfIdExercises = cursor.getColumnIndex("id_exercises");
    final int _cursorIndexOfIdWords = cursor.getColumnIndex("id_words");
    final ExerciseAndWordEntity _item;
    _item = new ExerciseAndWordEntity();
    if (_cursorIndexOfIdExercises != -1) {
      final Long _tmpIdExercises;
      if (cursor.isNull(_cursorIndexOfIdExercises)) {
        _tmpIdExercises = null;
      } else {
        _tmpIdExercises = cursor.getLong(_cursorIndexOfIdExercises);
      }
      _item.setIdExercises(_tmpIdExercises);
    }
    if (_cursorIndexOfIdWords != -1) {
      final Long _tmpIdWords;
      if (cursor.isNull(_cursorIndexOfIdWords)) {
        _tmpIdWords = null;
      } else {
        _tmpIdWords = cursor.getLong(_cursorIndexOfIdWords);
      }
      _item.setIdWords(_tmpIdWords);
    }
    return _item;
  }
}
