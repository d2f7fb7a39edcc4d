/*
 * Maps chart records between ChartEntity objects and rows of the charts table through Room. The
 * constructor builds the insert, delete, update and bookmark statements once, and the write
 * methods reuse them inside a begin, mark-success and end sequence. The fixed queries follow the
 * same steps: take a pooled RoomSQLiteQuery, bind its arguments, copy each cursor row column by
 * column into a new entity, then close the cursor and release the query in a finally block. The
 * three ByQuery methods run a query built by the caller and map its rows with a converter that
 * tolerates missing columns. Every method asserts that it is not inside a suspending transaction
 * before it touches the database.
 */
package com.ralvaza.biblicallanguages.model.charts.storage;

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

/**
 * Room DAO for the charts table. Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChartsRepository_Impl implements ChartsRepository {
  // Database that every adapter, shared statement and query in this class runs against, and on
  // which every transaction here begins and ends.
  private final RoomDatabase __db;

  // Insert adapter created once in the constructor and reused by every store call.
  private final EntityInsertionAdapter<ChartEntity> __insertionAdapterOfChartEntity;

  // Delete adapter that binds only the id, so rows are matched by id alone and every other field
  // of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<ChartEntity> __deletionAdapterOfChartEntity;

  // Update adapter that rewrites all ten columns of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<ChartEntity> __updateAdapterOfChartEntity;

  // Shared statement for setBookmarked: acquire hands out the compiled statement, and each use
  // must be followed by release so that later calls can take it again.
  private final SharedSQLiteStatement __preparedStmtOfSetBookmarked;

  public ChartsRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChartEntity = new EntityInsertionAdapter<ChartEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a unique key is deleted and the new row is
        // inserted, so store behaves as an upsert and does not throw a constraint error for a
        // clashing key.
        return "INSERT OR REPLACE INTO `charts` (`id`,`title`,`id_languages`,`id_categories`,`position`,`content`,`is_bookmarked`,`url`,`t_downloaded`,`t_synced`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Called for each stored entity, and fills placeholders 1 to 10 in the column order of the
      // query above, from id first to t_synced last.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChartEntity value) {
        // Each nullable field binds SQL NULL when its getter returns null, because unboxing a null
        // Long for bindLong would throw.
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
        if (value.getIdLanguages() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdLanguages());
        }
        if (value.getIdCategories() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdCategories());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPosition());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        final Integer _tmp;
        // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays NULL,
        // so all three states survive a round trip.
        _tmp = value.getBookmarked() == null ? null : (value.getBookmarked() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUrl());
        }
        if (value.getDownloaded() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDownloaded());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSynced());
        }
      }
    };
    this.__deletionAdapterOfChartEntity = new EntityDeletionOrUpdateAdapter<ChartEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `charts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChartEntity value) {
        // A null id binds NULL, and because id = NULL is never true in SQL, no row is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfChartEntity = new EntityDeletionOrUpdateAdapter<ChartEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement and throw, unlike the REPLACE
        // used by the insert. If no row has the id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `charts` SET `id` = ?,`title` = ?,`id_languages` = ?,`id_categories` = ?,`position` = ?,`content` = ?,`is_bookmarked` = ?,`url` = ?,`t_downloaded` = ?,`t_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChartEntity value) {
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
        if (value.getIdLanguages() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdLanguages());
        }
        if (value.getIdCategories() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdCategories());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPosition());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        final Integer _tmp;
        _tmp = value.getBookmarked() == null ? null : (value.getBookmarked() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUrl());
        }
        if (value.getDownloaded() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDownloaded());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSynced());
        }
        // Position 11 feeds the WHERE clause. It repeats the id bound at position 1, so the row is
        // found by its current id and keeps that id.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getId());
        }
      }
    };
    this.__preparedStmtOfSetBookmarked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders bind in the order they appear in the text, so the new flag is 1 and the row
        // id is 2, which is why setBookmarked binds bookmarked before id.
        final String _query = "UPDATE charts SET is_bookmarked = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void store(final ChartEntity item) {
    // This Room check throws if the caller is inside a suspending transaction. Every method in
    // this class runs it first.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChartEntity.insert(item);
      // Marking success before endTransaction is what commits the write. If the insert throws,
      // this line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is closed on both the success path and the exception
      // path.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChartEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and executes the delete; a missing row is not an error.
      __deletionAdapterOfChartEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChartEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChartEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Changes only is_bookmarked on one row through the shared statement, without loading or
  // rewriting the entity.
  @Override
  public void setBookmarked(final Long id, final Boolean bookmarked) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, which is handed back in the finally block below after
    // the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetBookmarked.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    // The flag is converted the same way the insert adapter converts it. For example,
    // setBookmarked(7L, true) runs UPDATE charts SET is_bookmarked = 1 WHERE id = 7.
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
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    // Binding happens before the transaction begins, and only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement goes back to shared use even when
      // execution throws.
      __preparedStmtOfSetBookmarked.release(_stmt);
    }
  }

  /**
   * "LIMIT a, b" is offset a, count b, so offset is bound first although the callers pass the
   * count first.
   */
  @Override
  public List<ChartEntity> getItems(final Integer count, final Integer offset) {
    final String _sql = "SELECT * FROM charts LIMIT ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Example: getItems(20, 40) binds 40 here and 20 next, which gives LIMIT 40, 20. That skips 40
    // rows and returns up to 20. With no ORDER BY, SQLite does not promise which rows land on each
    // page.
    int _argIndex = 1;
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, offset);
    }
    _argIndex = 2;
    if (count == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, count);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once per query rather than once per row, and
      // getColumnIndexOrThrow fails at once if the result lacks a column that the entity expects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfIdCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "id_categories");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      // getCount sizes the list up front, so it does not grow while rows are added.
      final List<ChartEntity> _result = new ArrayList<ChartEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChartEntity _item;
        _item = new ChartEntity();
        final Long _tmpId;
        // Numeric columns are checked with isNull first, because getLong and getInt return 0 for
        // NULL and a missing value would otherwise become a real zero.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        // Text columns need no null check, since getString returns null for a NULL cell.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final Long _tmpIdLanguages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpIdLanguages = null;
        } else {
          _tmpIdLanguages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpIdLanguages);
        final Long _tmpIdCategories;
        if (_cursor.isNull(_cursorIndexOfIdCategories)) {
          _tmpIdCategories = null;
        } else {
          _tmpIdCategories = _cursor.getLong(_cursorIndexOfIdCategories);
        }
        _item.setIdCategories(_tmpIdCategories);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _item.setPosition(_tmpPosition);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final Boolean _tmpBookmarked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        // Any non-zero integer reads back as true, so a stored 2 gives true, and NULL gives null
        // rather than false.
        _tmpBookmarked = _tmp == null ? null : _tmp != 0;
        _item.setBookmarked(_tmpBookmarked);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final Integer _tmpDownloaded;
        if (_cursor.isNull(_cursorIndexOfDownloaded)) {
          _tmpDownloaded = null;
        } else {
          _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded);
        }
        _item.setDownloaded(_tmpDownloaded);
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
      // The cursor is closed and the pooled query released even when mapping throws. After release
      // the query object returns to Room's cache and must not be touched here again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChartEntity> getItems() {
    // Same row mapping as the paged variant, but over every row of the table and with no
    // arguments.
    final String _sql = "SELECT * FROM charts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfIdCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "id_categories");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final List<ChartEntity> _result = new ArrayList<ChartEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChartEntity _item;
        _item = new ChartEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final Long _tmpIdLanguages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpIdLanguages = null;
        } else {
          _tmpIdLanguages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpIdLanguages);
        final Long _tmpIdCategories;
        if (_cursor.isNull(_cursorIndexOfIdCategories)) {
          _tmpIdCategories = null;
        } else {
          _tmpIdCategories = _cursor.getLong(_cursorIndexOfIdCategories);
        }
        _item.setIdCategories(_tmpIdCategories);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _item.setPosition(_tmpPosition);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final Boolean _tmpBookmarked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        _tmpBookmarked = _tmp == null ? null : _tmp != 0;
        _item.setBookmarked(_tmpBookmarked);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final Integer _tmpDownloaded;
        if (_cursor.isNull(_cursorIndexOfDownloaded)) {
          _tmpDownloaded = null;
        } else {
          _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded);
        }
        _item.setDownloaded(_tmpDownloaded);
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
  public Integer getItemsCount() {
    final String _sql = "SELECT COUNT(*) FROM charts";
    // COUNT(*) produces one row even for an empty table, with the value 0 in that case.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // Reads the first column of the first row. The result is null only when the cursor has no
      // row or the value is NULL.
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
  public List<ChartEntity> getItemsByIds(final List<Long> ids) {
    // The SQL is built per call because the number of placeholders depends on the size of the
    // list.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM charts WHERE id IN (");
    // ids must not be null, since its size is read here. One placeholder is appended per element,
    // so ids [3, 5, 9] produce id IN (?,?,?) with three arguments.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments bind from index 1 in list order, and a null element binds NULL, which matches no
    // row. Duplicate ids still return each matching row once, because IN only tests membership.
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
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfIdCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "id_categories");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final List<ChartEntity> _result = new ArrayList<ChartEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChartEntity _item;
        _item = new ChartEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final Long _tmpIdLanguages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpIdLanguages = null;
        } else {
          _tmpIdLanguages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpIdLanguages);
        final Long _tmpIdCategories;
        if (_cursor.isNull(_cursorIndexOfIdCategories)) {
          _tmpIdCategories = null;
        } else {
          _tmpIdCategories = _cursor.getLong(_cursorIndexOfIdCategories);
        }
        _item.setIdCategories(_tmpIdCategories);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _item.setPosition(_tmpPosition);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final Boolean _tmpBookmarked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        _tmpBookmarked = _tmp == null ? null : _tmp != 0;
        _item.setBookmarked(_tmpBookmarked);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final Integer _tmpDownloaded;
        if (_cursor.isNull(_cursorIndexOfDownloaded)) {
          _tmpDownloaded = null;
        } else {
          _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded);
        }
        _item.setDownloaded(_tmpDownloaded);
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

  /**
   * Returns null when no row has this id.
   */
  @Override
  public ChartEntity getItem(final Long id) {
    // id is the only filter; a null id binds NULL, matches nothing and leads to a null result.
    final String _sql = "SELECT * FROM charts WHERE id = ?";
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
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfIdCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "id_categories");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final ChartEntity _result;
      // Only the first row is mapped; any further rows with the same id are ignored.
      if(_cursor.moveToFirst()) {
        _result = new ChartEntity();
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
        final Long _tmpIdLanguages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpIdLanguages = null;
        } else {
          _tmpIdLanguages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _result.setIdLanguages(_tmpIdLanguages);
        final Long _tmpIdCategories;
        if (_cursor.isNull(_cursorIndexOfIdCategories)) {
          _tmpIdCategories = null;
        } else {
          _tmpIdCategories = _cursor.getLong(_cursorIndexOfIdCategories);
        }
        _result.setIdCategories(_tmpIdCategories);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _result.setPosition(_tmpPosition);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final Boolean _tmpBookmarked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        _tmpBookmarked = _tmp == null ? null : _tmp != 0;
        _result.setBookmarked(_tmpBookmarked);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final Integer _tmpDownloaded;
        if (_cursor.isNull(_cursorIndexOfDownloaded)) {
          _tmpDownloaded = null;
        } else {
          _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded);
        }
        _result.setDownloaded(_tmpDownloaded);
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
    // Selects the constant 1 for a matching row, so the method needs no entity mapping. A null id
    // or an absent id leaves the cursor empty.
    final String _sql = "SELECT 1 FROM charts WHERE id = ?";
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
        // getInt reads the selected constant, so _tmp is 1 whenever a matching row exists and the
        // result is true.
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
    // Runs whatever SQL the caller built and returns the int in the first column of the first row,
    // or 0 when the query yields no rows. The cursor is closed here, and the query object stays
    // owned by the caller.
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
  public List<ChartEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Each row goes through the tolerant converter, so a query that selects only some columns
      // still maps.
      final List<ChartEntity> _result = new ArrayList<ChartEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChartEntity _item;
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelChartsStorageChartEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public ChartEntity getItemByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ChartEntity _result;
      // Maps only the first row and returns null when the query yields none.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelChartsStorageChartEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Builds one entity from the cursor's current row without moving the cursor. For a column the
  // query did not select, getColumnIndex returns -1; that field is skipped and keeps whatever
  // value a new ChartEntity holds. Example: for SELECT id, title FROM charts, only setId and
  // setTitle are called.
  private ChartEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelChartsStorageChartEntity(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfIdLanguages = cursor.getColumnIndex("id_languages");
    final int _cursorIndexOfIdCategories = cursor.getColumnIndex("id_categories");
    final int _cursorIndexOfPosition = cursor.getColumnIndex("position");
    final int _cursorIndexOfContent = cursor.getColumnIndex("content");
    final int _cursorIndexOfBookmarked = cursor.getColumnIndex("is_bookmarked");
    final int _cursorIndexOfUrl = cursor.getColumnIndex("url");
    final int _cursorIndexOfDownloaded = cursor.getColumnIndex("t_downloaded");
    final int _cursorIndexOfSynced = cursor.getColumnIndex("t_synced");
    final ChartEntity _entity;
    _entity = new ChartEntity();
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
    if (_cursorIndexOfIdLanguages != -1) {
      final Long _tmpIdLanguages;
      if (cursor.isNull(_cursorIndexOfIdLanguages)) {
        _tmpIdLanguages = null;
      } else {
        _tmpIdLanguages = cursor.getLong(_cursorIndexOfIdLanguages);
      }
      _entity.setIdLanguages(_tmpIdLanguages);
    }
    if (_cursorIndexOfIdCategories != -1) {
      final Long _tmpIdCategories;
      if (cursor.isNull(_cursorIndexOfIdCategories)) {
        _tmpIdCategories = null;
      } else {
        _tmpIdCategories = cursor.getLong(_cursorIndexOfIdCategories);
      }
      _entity.setIdCategories(_tmpIdCategories);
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
    if (_cursorIndexOfContent != -1) {
      final String _tmpContent;
      _tmpContent = cursor.getString(_cursorIndexOfContent);
      _entity.setContent(_tmpContent);
    }
    if (_cursorIndexOfBookmarked != -1) {
      final Boolean _tmpBookmarked;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfBookmarked)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfBookmarked);
      }
      // Uses the same integer-to-boolean rule as the typed reads: non-zero is true and NULL is
      // null.
      _tmpBookmarked = _tmp == null ? null : _tmp != 0;
      _entity.setBookmarked(_tmpBookmarked);
    }
    if (_cursorIndexOfUrl != -1) {
      final String _tmpUrl;
      _tmpUrl = cursor.getString(_cursorIndexOfUrl);
      _entity.setUrl(_tmpUrl);
    }
    if (_cursorIndexOfDownloaded != -1) {
      final Integer _tmpDownloaded;
      if (cursor.isNull(_cursorIndexOfDownloaded)) {
        _tmpDownloaded = null;
      } else {
        _tmpDownloaded = cursor.getInt(_cursorIndexOfDownloaded);
      }
      _entity.setDownloaded(_tmpDownloaded);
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
