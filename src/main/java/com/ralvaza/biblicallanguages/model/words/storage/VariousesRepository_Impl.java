/*
 * Implements VariousesRepository for Room by binding arguments into fixed SQL and mapping cursor
 * rows onto VariousEntity objects. The constructor builds three statement adapters over the shared
 * RoomDatabase, and store, delete and update each run one adapter inside its own transaction. The
 * fixed-column reads locate every column with getColumnIndexOrThrow, while the methods that take a
 * caller's SupportSQLiteQuery go through a converter that skips absent columns. Every read closes
 * its cursor in a finally block, and reads built on an acquired RoomSQLiteQuery also release it
 * there, so each such statement serves exactly one call.
 */
package com.ralvaza.biblicallanguages.model.words.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VariousesRepository_Impl implements VariousesRepository {
  // Shared database handle; every method first asserts it is not inside a suspending transaction
  // before running its blocking call.
  private final RoomDatabase db;

  // Statement adapters built once in the constructor and reused; each pairs a SQL string with a
  // bind method that fills its placeholders from one entity.
  private final EntityInsertionAdapter<VariousEntity> __insertionAdapterOfVariousEntity;

  private final EntityDeletionOrUpdateAdapter<VariousEntity> __deletionAdapterOfVariousEntity;

  private final EntityDeletionOrUpdateAdapter<VariousEntity> __updateAdapterOfVariousEntity;

  // Each adapter is tied to the given database, the same one the query methods read through.
  public VariousesRepository_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfVariousEntity = new EntityInsertionAdapter<VariousEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a uniqueness constraint be deleted and replaced
        // instead of failing, so store also overwrites an existing entry; placeholders 1 to 5
        // follow the column order.
        return "INSERT OR REPLACE INTO `variouses` (`id`,`id_languages`,`question`,`answer`,`t_synced`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VariousEntity value) {
        // Nullable fields are checked first because unboxing a null Long into bindLong would
        // throw; a null becomes SQL NULL, and the same pattern repeats for every column.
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
        if (value.getQuestion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestion());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswer());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSynced());
        }
      }
    };
    this.__deletionAdapterOfVariousEntity = new EntityDeletionOrUpdateAdapter<VariousEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the other fields of the passed entity play no part in
        // which row is removed.
        return "DELETE FROM `variouses` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VariousEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfVariousEntity = new EntityDeletionOrUpdateAdapter<VariousEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint violation into an error that stops this statement; the sixth
        // placeholder carries the id again for the WHERE clause.
        return "UPDATE OR ABORT `variouses` SET `id` = ?,`id_languages` = ?,`question` = ?,`answer` = ?,`t_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VariousEntity value) {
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
        if (value.getQuestion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestion());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswer());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSynced());
        }
        // Rebinding id as parameter 6 targets the row holding the entity's id; an id with no row
        // updates nothing, and a null id, as id = NULL, matches no row.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getId());
        }
      }
    };
  }

  @Override
  public void store(VariousEntity variousEntity) {
    // Room refuses this blocking call when made from inside a suspending transaction.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfVariousEntity.insert(variousEntity);
      // Marking success before endTransaction commits the insert; if insert throws, this line is
      // skipped and endTransaction rolls the insert back.
      this.db.setTransactionSuccessful();
    } finally {
      // Kept in finally so the transaction is closed on both success and failure, leaving none
      // open on the database.
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(VariousEntity variousEntity) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // handle runs the DELETE for this one entity; a missing row is no error, it simply deletes
      // nothing.
      this.__deletionAdapterOfVariousEntity.handle(variousEntity);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void update(VariousEntity variousEntity) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Same transaction shape as store; an abort from OR ABORT propagates out and the finally
      // block rolls the change back.
      this.__updateAdapterOfVariousEntity.handle(variousEntity);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<VariousEntity> getItems(Integer limit, Integer offset) {
    // Placeholder 1 is the offset and 2 the limit; limit 10 with offset 30 binds 30 then 10 and so
    // skips 30 rows and returns at most 10.
    final String _sql = "SELECT * FROM variouses LIMIT ?, ?";
    // Takes a pooled statement sized for two arguments; release in the finally block hands it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Parameters arrive as limit, offset but are bound as offset, limit, since that is the order
    // their placeholders appear in the SQL.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, offset);
    }
    _argIndex = 2;
    if (limit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limit);
    }
    this.db.assertNotSuspendingTransaction();
    // Runs the bound statement with no cancellation signal; the cursor it returns is closed in the
    // finally block.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Column positions are looked up once and reused for every row; a column absent from the
      // result throws here rather than leaving a field silently unset.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      // Presized to the row count, so an empty table yields an empty list, never null.
      final List<VariousEntity> _result = new ArrayList<VariousEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VariousEntity _item;
        _item = new VariousEntity();
        final Long _tmpId;
        // isNull is checked first because getLong returns a primitive and cannot report a NULL
        // column as a null id.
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
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item.setAnswer(_tmpAnswer);
        final Integer _tmpSynced;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _tmpSynced = null;
        } else {
          // t_synced is read as an int into an Integer, matching the Integer that store and update
          // write with bindLong.
          _tmpSynced = _cursor.getInt(_cursorIndexOfSynced);
        }
        _item.setSynced(_tmpSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exception alike; the statement must not be touched after release
      // returns it to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getItemsCount() {
    // COUNT(*) returns exactly one row even for an empty table, so an empty table yields 0.
    final String _sql = "SELECT COUNT(*) FROM variouses";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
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
  public List<VariousEntity> getItemsByIds(List<Long> ids) {
    // The IN list length depends on the input, so the SQL is assembled per call instead of being a
    // fixed string.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM variouses WHERE id IN (");
    // A null ids list throws here before any query runs.
    final int _inputSize = ids.size();
    // Appends one comma-separated placeholder per id; for ids 4, 9, 12 the SQL ends IN (?,?,?) and
    // the loop binds 4, 9 and 12 to arguments 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL, and because id IN (NULL) never matches, that element adds no
      // row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      // Rows come back in SQLite's order, not the order of ids; ids with no row are simply absent,
      // and a repeated id still yields its row once.
      final List<VariousEntity> _result = new ArrayList<VariousEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VariousEntity _item_1;
        _item_1 = new VariousEntity();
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
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item_1.setQuestion(_tmpQuestion);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item_1.setAnswer(_tmpAnswer);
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
  public VariousEntity getItem(Long id) {
    final String _sql = "SELECT * FROM variouses WHERE id = ?";
    // One-argument pooled statement for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final VariousEntity _result;
      // Only the first row is mapped; when no row has this id the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new VariousEntity();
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
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _result.setQuestion(_tmpQuestion);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _result.setAnswer(_tmpAnswer);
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
  public boolean isItem(Long id) {
    // Selecting a constant reads no column data; the cursor has one row per match.
    final String _sql = "SELECT 1 FROM variouses WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // The constant reads as 1, so any match gives true, while an empty cursor falls through to
        // false.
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

  // Runs the caller's query as a read and returns the first column of its first row as an int, or
  // 0 when no row comes back.
  @Override
  public int updateByQuery(SupportSQLiteQuery query) {
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, query, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Only the cursor is closed; the query object belongs to the caller and is not released
      // here.
      _cursor.close();
    }
  }

  // Maps every row of the caller's query; an empty result yields an empty list.
  @Override
  public List<VariousEntity> getItemsByQuery(SupportSQLiteQuery query) {
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, query, false, null);
    try {
      final List<VariousEntity> _result = new ArrayList<VariousEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VariousEntity _item;
        // Goes through the tolerant converter, so the caller's query may select any subset of the
        // five columns.
        _item = __entityCursorConverterVariousEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public VariousEntity getItemByQuery(SupportSQLiteQuery query) {
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, query, false, null);
    try {
      final VariousEntity _result;
      // Only the first row is mapped; further rows are ignored and an empty result returns null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverterVariousEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private VariousEntity __entityCursorConverterVariousEntity(Cursor cursor) {
    // getColumnIndex returns -1 for a column the cursor lacks, which the checks below treat as
    // leaving that field unset; a query selecting only id and question yields an entity with just
    // those two set and the rest as the no-argument constructor left them.
    final int cursorIndexOfId = cursor.getColumnIndex("id");
    final int cursorIndexOfIdLanguages = cursor.getColumnIndex("id_languages");
    final int cursorIndexOfQuestion = cursor.getColumnIndex("question");
    final int cursorIndexOfAnswer = cursor.getColumnIndex("answer");
    final int cursorIndexOfSynced = cursor.getColumnIndex("t_synced");
    final VariousEntity item = new VariousEntity();
    if (cursorIndexOfId != -1) {
      final Long tmpId;
      if (cursor.isNull(cursorIndexOfId)) {
        tmpId = null;
      } else {
        tmpId = cursor.getLong(cursorIndexOfId);
      }
      item.setId(tmpId);
    }
    if (cursorIndexOfIdLanguages != -1) {
      final Long tmpIdLanguages;
      if (cursor.isNull(cursorIndexOfIdLanguages)) {
        tmpIdLanguages = null;
      } else {
        tmpIdLanguages = cursor.getLong(cursorIndexOfIdLanguages);
      }
      item.setIdLanguages(tmpIdLanguages);
    }
    if (cursorIndexOfQuestion != -1) {
      final String tmpQuestion;
      tmpQuestion = cursor.getString(cursorIndexOfQuestion);
      item.setQuestion(tmpQuestion);
    }
    if (cursorIndexOfAnswer != -1) {
      final String tmpAnswer;
      tmpAnswer = cursor.getString(cursorIndexOfAnswer);
      item.setAnswer(tmpAnswer);
    }
    if (cursorIndexOfSynced != -1) {
      final Integer tmpSynced;
      if (cursor.isNull(cursorIndexOfSynced)) {
        tmpSynced = null;
      } else {
        tmpSynced = cursor.getInt(cursorIndexOfSynced);
      }
      item.setSynced(tmpSynced);
    }
    // An item is returned even when none of the five columns was present.
    return item;
  }
}
