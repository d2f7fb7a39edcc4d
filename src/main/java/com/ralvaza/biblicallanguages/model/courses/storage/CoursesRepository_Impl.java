/*
 * Maps CourseEntity objects to rows of the SQLite `courses` table through a Room database. It
 * supports insert-or-replace, delete and update by id, full and paged reads, a row count, lookup
 * and existence checks by id, and reads or single-value results from queries the caller supplies.
 * The constructor builds three statement adapters, each pairing an SQL string with a bind routine,
 * and every write method runs one adapter inside its own transaction. Each read method runs a
 * query, copies each row's twelve columns into a new CourseEntity, and closes the cursor in a
 * finally block. Every database method first asserts that no suspending transaction is active.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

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

public final class CoursesRepository_Impl implements CoursesRepository {
  /**
   * Database shared by the three adapters and by every query method; all reads and writes go
   * through it.
   */
  private final RoomDatabase db;

  /**
   * Compiled once per instance and reused; its INSERT OR REPLACE means storing an entity whose id
   * already exists replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<CourseEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CourseEntity> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<CourseEntity> updateAdapter;

  public CoursesRepository_Impl(RoomDatabase database) {
    this.db = database;
    // The adapters are built here, against the same database, so the write methods can call them
    // without preparing SQL on each call.
    this.insertionAdapter = new EntityInsertionAdapter<CourseEntity>(database) {
      @Override
      public String createQuery() {
        // Column order here fixes the placeholder positions used in bind: 1 is `id` and 12 is
        // `t_synced`, and the two lists must change together.
        return "INSERT OR REPLACE INTO `courses` (`id`,`id_files`,`id_languages`,`title`,`description`,`annotation`,`learners`,`count`,`url`,`t_created`,`t_downloaded`,`t_synced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, CourseEntity __entity) {
        // Each field is boxed, so it is tested for null first; a null field is stored as SQL NULL
        // instead of throwing when it is unboxed for bindLong.
        if (__entity.getId() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindLong(1, __entity.getId());
        }
        if (__entity.getIdFiles() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindLong(2, __entity.getIdFiles());
        }
        if (__entity.getIdLanguages() == null) {
          __statement.bindNull(3);
        } else {
          __statement.bindLong(3, __entity.getIdLanguages());
        }
        // Text columns use bindString, with the same null guard, so a missing title is stored as
        // NULL rather than as an empty string.
        if (__entity.getTitle() == null) {
          __statement.bindNull(4);
        } else {
          __statement.bindString(4, __entity.getTitle());
        }
        if (__entity.getDescription() == null) {
          __statement.bindNull(5);
        } else {
          __statement.bindString(5, __entity.getDescription());
        }
        if (__entity.getAnnotation() == null) {
          __statement.bindNull(6);
        } else {
          __statement.bindString(6, __entity.getAnnotation());
        }
        if (__entity.getLearners() == null) {
          __statement.bindNull(7);
        } else {
          __statement.bindLong(7, __entity.getLearners());
        }
        if (__entity.getCount() == null) {
          __statement.bindNull(8);
        } else {
          __statement.bindLong(8, __entity.getCount());
        }
        if (__entity.getUrl() == null) {
          __statement.bindNull(9);
        } else {
          __statement.bindString(9, __entity.getUrl());
        }
        // The three timestamp-like fields are written with bindLong, like the ids and counts
        // above.
        if (__entity.getCreated() == null) {
          __statement.bindNull(10);
        } else {
          __statement.bindLong(10, __entity.getCreated());
        }
        if (__entity.getDownloaded() == null) {
          __statement.bindNull(11);
        } else {
          __statement.bindLong(11, __entity.getDownloaded());
        }
        if (__entity.getSynced() == null) {
          __statement.bindNull(12);
        } else {
          __statement.bindLong(12, __entity.getSynced());
        }
      }
    };
    // Deletes by primary key only, so only the entity's id matters and its other fields are
    // ignored.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CourseEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `courses` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, CourseEntity __entity) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so deleting an entity
        // without an id removes no row.
        if (__entity.getId() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindLong(1, __entity.getId());
        }
      }
    };
    // Rewrites every column of the row whose id matches; OR ABORT stops the statement with an
    // error if a constraint is violated.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CourseEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `courses` SET `id` = ?,`id_files` = ?,`id_languages` = ?,`title` = ?,`description` = ?,`annotation` = ?,`learners` = ?,`count` = ?,`url` = ?,`t_created` = ?,`t_downloaded` = ?,`t_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, CourseEntity __entity) {
        if (__entity.getId() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindLong(1, __entity.getId());
        }
        if (__entity.getIdFiles() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindLong(2, __entity.getIdFiles());
        }
        if (__entity.getIdLanguages() == null) {
          __statement.bindNull(3);
        } else {
          __statement.bindLong(3, __entity.getIdLanguages());
        }
        if (__entity.getTitle() == null) {
          __statement.bindNull(4);
        } else {
          __statement.bindString(4, __entity.getTitle());
        }
        if (__entity.getDescription() == null) {
          __statement.bindNull(5);
        } else {
          __statement.bindString(5, __entity.getDescription());
        }
        if (__entity.getAnnotation() == null) {
          __statement.bindNull(6);
        } else {
          __statement.bindString(6, __entity.getAnnotation());
        }
        if (__entity.getLearners() == null) {
          __statement.bindNull(7);
        } else {
          __statement.bindLong(7, __entity.getLearners());
        }
        if (__entity.getCount() == null) {
          __statement.bindNull(8);
        } else {
          __statement.bindLong(8, __entity.getCount());
        }
        if (__entity.getUrl() == null) {
          __statement.bindNull(9);
        } else {
          __statement.bindString(9, __entity.getUrl());
        }
        if (__entity.getCreated() == null) {
          __statement.bindNull(10);
        } else {
          __statement.bindLong(10, __entity.getCreated());
        }
        if (__entity.getDownloaded() == null) {
          __statement.bindNull(11);
        } else {
          __statement.bindLong(11, __entity.getDownloaded());
        }
        if (__entity.getSynced() == null) {
          __statement.bindNull(12);
        } else {
          __statement.bindLong(12, __entity.getSynced());
        }
        // Placeholder 13 repeats the id used in SET, so the row keeps its key; a null id matches
        // no row and nothing is updated.
        if (__entity.getId() == null) {
          __statement.bindNull(13);
        } else {
          __statement.bindLong(13, __entity.getId());
        }
      }
    };
  }

  @Override
  public void store(final CourseEntity course) {
    // Room check made before any work starts; it fails if a suspending transaction is active on
    // the calling thread.
    db.assertNotSuspendingTransaction();
    // Wrapping the single insert in a transaction means a failure leaves the table unchanged.
    db.beginTransaction();
    try {
      insertionAdapter.insert(course);
      // Must come after the insert and before endTransaction; if insert throws, this line is
      // skipped and endTransaction rolls back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final CourseEntity course) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is ignored, so deleting an id that is not
      // in the table is silently a no-op.
      deletionAdapter.handle(course);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final CourseEntity course) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // An id that matches no row changes nothing and raises no error, because the affected-row
      // count from handle is discarded.
      updateAdapter.handle(course);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<CourseEntity> getItems(final Integer count, final Integer offset) {
    // SQLite's `LIMIT a, b` form takes the offset first and the count second, so offset is bound
    // to placeholder 1 and count to placeholder 2, in the reverse of the parameter order. Example:
    // count 20 and offset 40 skips 40 rows and returns at most the next 20.
    final String _sql = "SELECT * FROM courses LIMIT ?, ?";
    // The acquired query object must be released when done; the finally block below does that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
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
    db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal; the returned cursor is closed in the finally
    // block.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // The column lookups throw at once if a column is missing from the result, so a schema
      // mismatch fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "id_files");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAnnotation = CursorUtil.getColumnIndexOrThrow(_cursor, "annotation");
      final int _cursorIndexOfLearners = CursorUtil.getColumnIndexOrThrow(_cursor, "learners");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "t_created");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      // The list is sized to the row count up front; an empty table yields an empty list, never
      // null.
      final List<CourseEntity> _result = new ArrayList<CourseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseEntity _item;
        _item = new CourseEntity();
        final Long _tmpId;
        // Numeric columns are tested with isNull first because getLong and getInt would turn NULL
        // into 0, which would lose the difference between missing and zero.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpIdFiles;
        if (_cursor.isNull(_cursorIndexOfIdFiles)) {
          _tmpIdFiles = null;
        } else {
          _tmpIdFiles = _cursor.getLong(_cursorIndexOfIdFiles);
        }
        _item.setIdFiles(_tmpIdFiles);
        final Long _tmpIdLanguages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpIdLanguages = null;
        } else {
          _tmpIdLanguages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpIdLanguages);
        // Strings need no isNull test, because getString on a NULL column gives back null.
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setAnnotation(_cursor.getString(_cursorIndexOfAnnotation));
        final Integer _tmpLearners;
        if (_cursor.isNull(_cursorIndexOfLearners)) {
          _tmpLearners = null;
        } else {
          // learners and count are read with getInt and boxed into Integer.
          _tmpLearners = _cursor.getInt(_cursorIndexOfLearners);
        }
        _item.setLearners(_tmpLearners);
        final Integer _tmpCount;
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        _item.setCount(_tmpCount);
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        // The three timestamp-like columns are read with getInt into Integer.
        final Integer _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getInt(_cursorIndexOfCreated);
        }
        _item.setCreated(_tmpCreated);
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
      // Closing the cursor and releasing the pooled query happen even if mapping throws; the query
      // must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CourseEntity> getItems() {
    final String _sql = "SELECT * FROM courses";
    // The second argument is the number of placeholders, zero here because the SQL has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "id_files");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAnnotation = CursorUtil.getColumnIndexOrThrow(_cursor, "annotation");
      final int _cursorIndexOfLearners = CursorUtil.getColumnIndexOrThrow(_cursor, "learners");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "t_created");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      // Returns an empty list for an empty table.
      final List<CourseEntity> _result = new ArrayList<CourseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseEntity _item;
        _item = new CourseEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpIdFiles;
        if (_cursor.isNull(_cursorIndexOfIdFiles)) {
          _tmpIdFiles = null;
        } else {
          _tmpIdFiles = _cursor.getLong(_cursorIndexOfIdFiles);
        }
        _item.setIdFiles(_tmpIdFiles);
        final Long _tmpIdLanguages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpIdLanguages = null;
        } else {
          _tmpIdLanguages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpIdLanguages);
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setAnnotation(_cursor.getString(_cursorIndexOfAnnotation));
        final Integer _tmpLearners;
        if (_cursor.isNull(_cursorIndexOfLearners)) {
          _tmpLearners = null;
        } else {
          _tmpLearners = _cursor.getInt(_cursorIndexOfLearners);
        }
        _item.setLearners(_tmpLearners);
        final Integer _tmpCount;
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        _item.setCount(_tmpCount);
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        final Integer _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getInt(_cursorIndexOfCreated);
        }
        _item.setCreated(_tmpCreated);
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
    // COUNT(*) yields exactly one row holding the number of rows, so an empty table gives 0.
    final String _sql = "SELECT COUNT(*) FROM courses";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final Integer _result;
      // The value is read from column 0, the only column of this result.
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
  public CourseEntity getItem(final Long id) {
    final String _sql = "SELECT * FROM courses WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL; since `id = NULL` is never true, the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "id_files");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAnnotation = CursorUtil.getColumnIndexOrThrow(_cursor, "annotation");
      final int _cursorIndexOfLearners = CursorUtil.getColumnIndexOrThrow(_cursor, "learners");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "t_created");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final CourseEntity _result;
      // Only the first row is read, so at most one entity is returned.
      if (_cursor.moveToFirst()) {
        _result = new CourseEntity();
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
        final Long _tmpIdLanguages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpIdLanguages = null;
        } else {
          _tmpIdLanguages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _result.setIdLanguages(_tmpIdLanguages);
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setAnnotation(_cursor.getString(_cursorIndexOfAnnotation));
        final Integer _tmpLearners;
        if (_cursor.isNull(_cursorIndexOfLearners)) {
          _tmpLearners = null;
        } else {
          _tmpLearners = _cursor.getInt(_cursorIndexOfLearners);
        }
        _result.setLearners(_tmpLearners);
        final Integer _tmpCount;
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        _result.setCount(_tmpCount);
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        final Integer _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getInt(_cursorIndexOfCreated);
        }
        _result.setCreated(_tmpCreated);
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
        // No matching row gives null instead of throwing, so callers must check the result.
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
    // Selecting the constant 1 means a matching row reads as 1, so the check below gives true; no
    // matching row, or a null id, gives false.
    final String _sql = "SELECT 1 FROM courses WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // No isNull test is needed here: the selected value is the constant 1, which is never
        // NULL.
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
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // A non-numeric or NULL value in that column is read by getInt, with no isNull test.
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
  public List<CourseEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      // Returns an empty list when the query yields no rows.
      final List<CourseEntity> _result = new ArrayList<CourseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseEntity _item = convertCursorToCourseEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public CourseEntity getItemByQuery(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final CourseEntity _result;
      if(_cursor.moveToFirst()) {
        _result = convertCursorToCourseEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Builds an entity from the cursor's current row without moving the cursor. Columns are looked
   * up by name with getColumnIndex, which returns -1 for a missing column, and each missing column
   * is skipped so its field keeps whatever a new CourseEntity holds. Example: for `SELECT id,
   * title FROM courses`, only id and title are set. Column indexes are looked up again for every
   * row.
   */
  private CourseEntity convertCursorToCourseEntity(final Cursor cursor) {
    final int n_cursorIndexOfId = cursor.getColumnIndex("id");
    final int n_cursorIndexOfIdFiles = cursor.getColumnIndex("id_files");
    final int n_cursorIndexOfIdLanguages = cursor.getColumnIndex("id_languages");
    final int n_cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int n_cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int n_cursorIndexOfAnnotation = cursor.getColumnIndex("annotation");
    final int n_cursorIndexOfLearners = cursor.getColumnIndex("learners");
    final int n_cursorIndexOfCount = cursor.getColumnIndex("count");
    final int n_cursorIndexOfUrl = cursor.getColumnIndex("url");
    final int n_cursorIndexOfCreated = cursor.getColumnIndex("t_created");
    final int n_cursorIndexOfDownloaded = cursor.getColumnIndex("t_downloaded");
    final int n_cursorIndexOfSynced = cursor.getColumnIndex("t_synced");
    final CourseEntity _entity = new CourseEntity();
    // The -1 test comes before isNull, because reading a column index of -1 would fail.
    if (n_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(n_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(n_cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (n_cursorIndexOfIdFiles != -1) {
      final Long _tmpIdFiles;
      if (cursor.isNull(n_cursorIndexOfIdFiles)) {
        _tmpIdFiles = null;
      } else {
        _tmpIdFiles = cursor.getLong(n_cursorIndexOfIdFiles);
      }
      _entity.setIdFiles(_tmpIdFiles);
    }
    if (n_cursorIndexOfIdLanguages != -1) {
      final Long _tmpIdLanguages;
      if (cursor.isNull(n_cursorIndexOfIdLanguages)) {
        _tmpIdLanguages = null;
      } else {
        _tmpIdLanguages = cursor.getLong(n_cursorIndexOfIdLanguages);
      }
      _entity.setIdLanguages(_tmpIdLanguages);
    }
    // Present text columns are copied as they are, and NULL becomes null through getString.
    if (n_cursorIndexOfTitle != -1) {
      _entity.setTitle(cursor.getString(n_cursorIndexOfTitle));
    }
    if (n_cursorIndexOfDescription != -1) {
      _entity.setDescription(cursor.getString(n_cursorIndexOfDescription));
    }
    if (n_cursorIndexOfAnnotation != -1) {
      _entity.setAnnotation(cursor.getString(n_cursorIndexOfAnnotation));
    }
    if (n_cursorIndexOfLearners != -1) {
      final Integer _tmpLearners;
      if (cursor.isNull(n_cursorIndexOfLearners)) {
        _tmpLearners = null;
      } else {
        _tmpLearners = cursor.getInt(n_cursorIndexOfLearners);
      }
      _entity.setLearners(_tmpLearners);
    }
    if (n_cursorIndexOfCount != -1) {
      final Integer _tmpCount;
      if (cursor.isNull(n_cursorIndexOfCount)) {
        _tmpCount = null;
      } else {
        _tmpCount = cursor.getInt(n_cursorIndexOfCount);
      }
      _entity.setCount(_tmpCount);
    }
    if (n_cursorIndexOfUrl != -1) {
      _entity.setUrl(cursor.getString(n_cursorIndexOfUrl));
    }
    if (n_cursorIndexOfCreated != -1) {
      final Integer _tmpCreated;
      if (cursor.isNull(n_cursorIndexOfCreated)) {
        _tmpCreated = null;
      } else {
        _tmpCreated = cursor.getInt(n_cursorIndexOfCreated);
      }
      _entity.setCreated(_tmpCreated);
    }
    if (n_cursorIndexOfDownloaded != -1) {
      final Integer _tmpDownloaded;
      if (cursor.isNull(n_cursorIndexOfDownloaded)) {
        _tmpDownloaded = null;
      } else {
        _tmpDownloaded = cursor.getInt(n_cursorIndexOfDownloaded);
      }
      _entity.setDownloaded(_tmpDownloaded);
    }
    if (n_cursorIndexOfSynced != -1) {
      final Integer _tmpSynced;
      if (cursor.isNull(n_cursorIndexOfSynced)) {
        _tmpSynced = null;
      } else {
        _tmpSynced = cursor.getInt(n_cursorIndexOfSynced);
      }
      _entity.setSynced(_tmpSynced);
    }
    // The entity is returned even when none of the expected columns were present, in which case no
    // field has been set.
    return _entity;
  }
}
