/*
 * Reads and writes rows of the `words` table through a Room database, converting each row to and
 * from a WordEntity. Each write (store, delete, update, setBookmarked) runs a single statement
 * inside its own transaction, which is committed only when the statement returns without throwing.
 * Each read binds its arguments into a pooled query, walks the resulting cursor to build entities
 * or a scalar, and closes the cursor in a finally block. Nullable Long, Integer and String fields
 * become SQL NULL and back, and the Boolean bookmark flag is stored as 1 or 0. The fixed queries
 * require every column to be present, while the three methods that take a caller-built query run
 * it as given and fill only the columns it returns.
 */
package com.ralvaza.biblicallanguages.model.words.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class WordsRepository_Impl implements WordsRepository {
  /**
   * Database that every statement and query in this class runs on; it also owns the transactions
   * that the write methods begin and end.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole WordEntity with INSERT OR REPLACE, so storing an entity whose id already exists
   * replaces that row instead of failing with a conflict.
   */
  private final EntityInsertionAdapter<WordEntity> __insertionAdapterOfWordEntity;

  /**
   * Deletes by id alone; no other field of the entity is read.
   */
  private final EntityDeletionOrUpdateAdapter<WordEntity> __deletionAdapterOfWordEntity;

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<WordEntity> __updateAdapterOfWordEntity;

  /**
   * Reusable statement for setBookmarked; each acquire must be paired with a release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetBookmarked;

  public WordsRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWordEntity = new EntityInsertionAdapter<WordEntity>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes bind indexes 1 to 12 in bind() below, so adding or
        // moving a column means changing both together.
        return "INSERT OR REPLACE INTO `words` (`id`,`id_languages`,`id_partofspeech`,`id_sounds`,`lemma`,`locale`,`definition`,`irregularities`,`transliteration`,`occurrences`,`is_bookmarked`,`t_synced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordEntity value) {
        // Each nullable field binds SQL NULL when it is null instead of being unboxed, which would
        // throw NullPointerException on a null wrapper.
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
        if (value.getIdPartOfSpeech() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdPartOfSpeech());
        }
        if (value.getIdSounds() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdSounds());
        }
        if (value.getLemma() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLemma());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocale());
        }
        if (value.getDefinition() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDefinition());
        }
        if (value.getIrregularities() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIrregularities());
        }
        if (value.getTransliteration() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTransliteration());
        }
        if (value.getOccurrences() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOccurrences());
        }
        // Boolean to integer: true becomes 1, false becomes 0 and null stays NULL, so all three
        // states survive a round trip with the readers below.
        final Integer _tmp;
        if (value.getBookmarked() == null) {
          _tmp = null;
        } else {
          _tmp = value.getBookmarked() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        if (value.getSynced() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSynced());
        }
      }
    };
    this.__deletionAdapterOfWordEntity = new EntityDeletionOrUpdateAdapter<WordEntity>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so deleting an entity
        // without an id removes nothing and raises no error.
        return "DELETE FROM `words` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfWordEntity = new EntityDeletionOrUpdateAdapter<WordEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT a constraint violation stops this statement and throws, and the
        // transaction opened in update() is then ended without being marked successful.
        return "UPDATE OR ABORT `words` SET `id` = ?,`id_languages` = ?,`id_partofspeech` = ?,`id_sounds` = ?,`lemma` = ?,`locale` = ?,`definition` = ?,`irregularities` = ?,`transliteration` = ?,`occurrences` = ?,`is_bookmarked` = ?,`t_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordEntity value) {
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
        if (value.getIdPartOfSpeech() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdPartOfSpeech());
        }
        if (value.getIdSounds() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdSounds());
        }
        if (value.getLemma() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLemma());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocale());
        }
        if (value.getDefinition() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDefinition());
        }
        if (value.getIrregularities() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIrregularities());
        }
        if (value.getTransliteration() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTransliteration());
        }
        if (value.getOccurrences() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOccurrences());
        }
        final Integer _tmp;
        if (value.getBookmarked() == null) {
          _tmp = null;
        } else {
          _tmp = value.getBookmarked() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        if (value.getSynced() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSynced());
        }
        // The id is bound a second time as the WHERE argument at index 13; SET `id` = ? at index 1
        // writes the same value back, so the row keeps its key. A null id matches no row.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getId());
        }
      }
    };
    this.__preparedStmtOfSetBookmarked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the flag, leaving every other column of the row as it was; placeholder 1 is
        // the flag and placeholder 2 is the id.
        final String _query = "UPDATE words SET is_bookmarked = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void store(final WordEntity word) {
    // Throws if the calling thread is inside a suspending Room transaction, where a blocking call
    // like this one must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWordEntity.insert(word);
      // Reached only when the insert returned normally; if it throws, this is skipped and
      // endTransaction in the finally block rolls the insert back before the exception propagates.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WordEntity word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows that handle returns is discarded, so a caller cannot tell
      // whether any row matched.
      __deletionAdapterOfWordEntity.handle(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WordEntity word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id matches no row updates zero rows and raises no error.
      __updateAdapterOfWordEntity.handle(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setBookmarked(final Long id, final Boolean bookmarked) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement; it goes back through release() in the finally block after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetBookmarked.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    // A null flag binds NULL, which getItem and the list readers later return as a null Boolean.
    if (bookmarked == null) {
      _tmp = null;
    } else {
      _tmp = bookmarked ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // A null id binds NULL, which matches no row, so the update changes nothing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    // Arguments are bound before the transaction begins; only executeUpdateDelete runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs on every exit, including a throwing update, so later calls can acquire the statement
      // again.
      __preparedStmtOfSetBookmarked.release(_stmt);
    }
  }

  @Override
  public List<WordEntity> getItems(final Integer limit, final Integer skip) {
    // In SQLite "LIMIT a, b" skips a rows and then returns at most b, so skip binds to the first
    // placeholder and limit to the second, the reverse of the parameter order. Example: limit 20
    // and skip 40 return at most the rows in positions 41 through 60. With no ORDER BY, which rows
    // fall on a page follows SQLite's scan order.
    final String _sql = "SELECT * FROM words LIMIT ?, ?";
    // The 2 is the number of placeholders; acquire returns a pooled query sized for them, given
    // back by release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (skip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, skip);
    }
    _argIndex = 2;
    if (limit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limit);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if the
      // result lacks any of these columns.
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
      // Capacity is preset from the row count so the list does not grow while it fills.
      final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WordEntity _item;
        _item = new WordEntity();
        final Long _tmpId;
        // Numeric columns are tested with isNull first so a NULL reaches the entity as null rather
        // than as a number.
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
          // Occurrences are read as a 32-bit int into an Integer.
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
        if (_tmp == null) {
          _tmpBookmarked = null;
        } else {
          // Any non-zero value reads as true: 1 or 2 give true, 0 gives false, and NULL stays
          // null.
          _tmpBookmarked = _tmp != 0;
        }
        _item.setBookmarked(_tmpBookmarked);
        final Integer _tmpSynced;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmpSynced = null;
        } else {
          // The sync value is read as a 32-bit int into an Integer.
          _tmpSynced = _cursor.getInt(_cursorIndexOfSynced);
        }
        _item.setSynced(_tmpSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanups run on every exit, including an exception during mapping, so neither the
      // cursor nor the pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getItemsCount() {
    // COUNT(*) with no GROUP BY yields exactly one row, so moveToFirst succeeds and the result is
    // the number of rows, 0 for an empty table.
    final String _sql = "SELECT COUNT(*) FROM words";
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
  public List<WordEntity> getItemsByIds(final List<Long> ids) {
    // The SQL text is built on each call because its placeholder count equals ids.size(). Example:
    // ids [3, 7, 9] give "SELECT * FROM words WHERE id IN (?,?,?)". A null list throws
    // NullPointerException at size().
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM words WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in list order, so 3 binds at index 1, 7 at 2 and 9 at 3. A
    // null element binds NULL and matches no row; a repeated id still returns its row once, since
    // IN only tests membership.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // Rows come back in scan order rather than the order of ids, and ids without a row are
      // simply absent, so the list can be shorter than the input.
      final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WordEntity _item_1;
        _item_1 = new WordEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        final Long _tmpIdLanguages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpIdLanguages = null;
        } else {
          _tmpIdLanguages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item_1.setIdLanguages(_tmpIdLanguages);
        final Long _tmpIdPartOfSpeech;
        if (_cursor.isNull(_cursorIndexOfIdPartOfSpeech)) {
          _tmpIdPartOfSpeech = null;
        } else {
          _tmpIdPartOfSpeech = _cursor.getLong(_cursorIndexOfIdPartOfSpeech);
        }
        _item_1.setIdPartOfSpeech(_tmpIdPartOfSpeech);
        final Long _tmpIdSounds;
        if (_cursor.isNull(_cursorIndexOfIdSounds)) {
          _tmpIdSounds = null;
        } else {
          _tmpIdSounds = _cursor.getLong(_cursorIndexOfIdSounds);
        }
        _item_1.setIdSounds(_tmpIdSounds);
        final String _tmpLemma;
        _tmpLemma = _cursor.getString(_cursorIndexOfLemma);
        _item_1.setLemma(_tmpLemma);
        final String _tmpLocale;
        _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        _item_1.setLocale(_tmpLocale);
        final String _tmpDefinition;
        _tmpDefinition = _cursor.getString(_cursorIndexOfDefinition);
        _item_1.setDefinition(_tmpDefinition);
        final String _tmpIrregularities;
        _tmpIrregularities = _cursor.getString(_cursorIndexOfIrregularities);
        _item_1.setIrregularities(_tmpIrregularities);
        final String _tmpTransliteration;
        _tmpTransliteration = _cursor.getString(_cursorIndexOfTransliteration);
        _item_1.setTransliteration(_tmpTransliteration);
        final Integer _tmpOccurrences;
        if (_cursor.isNull(_cursorIndexOfOccurrences)) {
          _tmpOccurrences = null;
        } else {
          _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
        }
        _item_1.setOccurrences(_tmpOccurrences);
        final Boolean _tmpBookmarked;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        if (_tmp_1 == null) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _tmp_1 != 0;
        }
        _item_1.setBookmarked(_tmpBookmarked);
        final Integer _tmpSynced;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmpSynced = null;
        } else {
          _tmpSynced = _cursor.getInt(_cursorIndexOfSynced);
        }
        _item_1.setSynced(_tmpSynced);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WordEntity getItem(final Long id) {
    // A null id binds NULL, matches no row, and leads to a null result.
    final String _sql = "SELECT * FROM words WHERE id = ?";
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
      final WordEntity _result;
      // Only the first row is read; when nothing matches, the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new WordEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Long _tmpIdLanguages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpIdLanguages = null;
        } else {
          _tmpIdLanguages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _result.setIdLanguages(_tmpIdLanguages);
        final Long _tmpIdPartOfSpeech;
        if (_cursor.isNull(_cursorIndexOfIdPartOfSpeech)) {
          _tmpIdPartOfSpeech = null;
        } else {
          _tmpIdPartOfSpeech = _cursor.getLong(_cursorIndexOfIdPartOfSpeech);
        }
        _result.setIdPartOfSpeech(_tmpIdPartOfSpeech);
        final Long _tmpIdSounds;
        if (_cursor.isNull(_cursorIndexOfIdSounds)) {
          _tmpIdSounds = null;
        } else {
          _tmpIdSounds = _cursor.getLong(_cursorIndexOfIdSounds);
        }
        _result.setIdSounds(_tmpIdSounds);
        final String _tmpLemma;
        _tmpLemma = _cursor.getString(_cursorIndexOfLemma);
        _result.setLemma(_tmpLemma);
        final String _tmpLocale;
        _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        _result.setLocale(_tmpLocale);
        final String _tmpDefinition;
        _tmpDefinition = _cursor.getString(_cursorIndexOfDefinition);
        _result.setDefinition(_tmpDefinition);
        final String _tmpIrregularities;
        _tmpIrregularities = _cursor.getString(_cursorIndexOfIrregularities);
        _result.setIrregularities(_tmpIrregularities);
        final String _tmpTransliteration;
        _tmpTransliteration = _cursor.getString(_cursorIndexOfTransliteration);
        _result.setTransliteration(_tmpTransliteration);
        final Integer _tmpOccurrences;
        if (_cursor.isNull(_cursorIndexOfOccurrences)) {
          _tmpOccurrences = null;
        } else {
          _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
        }
        _result.setOccurrences(_tmpOccurrences);
        final Boolean _tmpBookmarked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        if (_tmp == null) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _tmp != 0;
        }
        _result.setBookmarked(_tmpBookmarked);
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
  public boolean isItem(final Long id) {
    // Selects the constant 1 for each matching row, so only the presence of a row matters, not its
    // data.
    final String _sql = "SELECT 1 FROM words WHERE id = ?";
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
      // True when at least one row matches; no match, including a null id, gives false.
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
  public List<WordEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WordEntity _item;
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageWordEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public WordEntity getItemByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final WordEntity _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageWordEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Maps the current cursor row to a new WordEntity by column name. Cursor.getColumnIndex returns
   * -1 for a name that is absent, and that field's setter is then skipped. Positions are looked up
   * on every call, that is once per row in getItemsByQuery.
   */
  private WordEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageWordEntity(
      final Cursor cursor) {
    final int columnIndexOfId = cursor.getColumnIndex("id");
    final int columnIndexOfIdLanguages = cursor.getColumnIndex("id_languages");
    final int columnIndexOfIdPartOfSpeech = cursor.getColumnIndex("id_partofspeech");
    final int columnIndexOfIdSounds = cursor.getColumnIndex("id_sounds");
    final int columnIndexOfLemma = cursor.getColumnIndex("lemma");
    final int columnIndexOfLocale = cursor.getColumnIndex("locale");
    final int columnIndexOfDefinition = cursor.getColumnIndex("definition");
    final int columnIndexOfIrregularities = cursor.getColumnIndex("irregularities");
    final int columnIndexOfTransliteration = cursor.getColumnIndex("transliteration");
    final int columnIndexOfOccurrences = cursor.getColumnIndex("occurrences");
    final int columnIndexOfBookmarked = cursor.getColumnIndex("is_bookmarked");
    final int columnIndexOfSynced = cursor.getColumnIndex("t_synced");
    final WordEntity entity = new WordEntity();
    // Each field is set only when its column exists in this result, so a missing column leaves the
    // field untouched instead of throwing.
    if (columnIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(columnIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(columnIndexOfId);
      }
      entity.setId(_tmpId);
    }
    if (columnIndexOfIdLanguages != -1) {
      final Long _tmpIdLanguages;
      if (cursor.isNull(columnIndexOfIdLanguages)) {
        _tmpIdLanguages = null;
      } else {
        _tmpIdLanguages = cursor.getLong(columnIndexOfIdLanguages);
      }
      entity.setIdLanguages(_tmpIdLanguages);
    }
    if (columnIndexOfIdPartOfSpeech != -1) {
      final Long _tmpIdPartOfSpeech;
      if (cursor.isNull(columnIndexOfIdPartOfSpeech)) {
        _tmpIdPartOfSpeech = null;
      } else {
        _tmpIdPartOfSpeech = cursor.getLong(columnIndexOfIdPartOfSpeech);
      }
      entity.setIdPartOfSpeech(_tmpIdPartOfSpeech);
    }
    if (columnIndexOfIdSounds != -1) {
      final Long _tmpIdSounds;
      if (cursor.isNull(columnIndexOfIdSounds)) {
        _tmpIdSounds = null;
      } else {
        _tmpIdSounds = cursor.getLong(columnIndexOfIdSounds);
      }
      entity.setIdSounds(_tmpIdSounds);
    }
    if (columnIndexOfLemma != -1) {
      final String _tmpLemma;
      _tmpLemma = cursor.getString(columnIndexOfLemma);
      entity.setLemma(_tmpLemma);
    }
    if (columnIndexOfLocale != -1) {
      final String _tmpLocale;
      _tmpLocale = cursor.getString(columnIndexOfLocale);
      entity.setLocale(_tmpLocale);
    }
    if (columnIndexOfDefinition != -1) {
      final String _tmpDefinition;
      _tmpDefinition = cursor.getString(columnIndexOfDefinition);
      entity.setDefinition(_tmpDefinition);
    }
    if (columnIndexOfIrregularities != -1) {
      final String _tmpIrregularities;
      _tmpIrregularities = cursor.getString(columnIndexOfIrregularities);
      entity.setIrregularities(_tmpIrregularities);
    }
    if (columnIndexOfTransliteration != -1) {
      final String _tmpTransliteration;
      _tmpTransliteration = cursor.getString(columnIndexOfTransliteration);
      entity.setTransliteration(_tmpTransliteration);
    }
    if (columnIndexOfOccurrences != -1) {
      final Integer _tmpOccurrences;
      if (cursor.isNull(columnIndexOfOccurrences)) {
        _tmpOccurrences = null;
      } else {
        _tmpOccurrences = cursor.getInt(columnIndexOfOccurrences);
      }
      entity.setOccurrences(_tmpOccurrences);
    }
    if (columnIndexOfBookmarked != -1) {
      final Boolean _tmpBookmarked;
      final Integer _tmp;
      if (cursor.isNull(columnIndexOfBookmarked)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(columnIndexOfBookmarked);
      }
      if (_tmp == null) {
        _tmpBookmarked = null;
      } else {
        // As in the fixed queries, any non-zero integer becomes true and 0 becomes false.
        _tmpBookmarked = _tmp != 0;
      }
      entity.setBookmarked(_tmpBookmarked);
    }
    if (columnIndexOfSynced != -1) {
      final Integer _tmpSynced;
      if (cursor.isNull(columnIndexOfSynced)) {
        _tmpSynced = null;
      } else {
        _tmpSynced = cursor.getInt(columnIndexOfSynced);
      }
      entity.setSynced(_tmpSynced);
    }
    return entity;
  }
}
