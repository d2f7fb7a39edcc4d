/*
 * Stores and loads lesson records in a SQLite table named `lessons` through a Room `RoomDatabase`,
 * converting between `LessonEntity` objects and table rows. Writes go through three statement
 * adapters and one shared statement, all built once in the constructor and reused on every call.
 * Reads build a pooled query, bind its arguments, walk the resulting `Cursor`, and copy each
 * column into a fresh `LessonEntity`. Nullable wrapper values map to SQL NULL in both directions,
 * and `Boolean` fields are stored as the integers 1 and 0. Each method checks it is not inside a
 * suspending transaction, and cursors and statements are always closed or released in `finally`
 * blocks.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements `LessonsRepository` by running fixed SQL against one database instance. Every public
 * method is synchronous and blocks the calling thread until SQLite returns. Instances hold no
 * lesson data of their own; all state lives in the database, and the fields below only cache
 * compiled-statement helpers.
 */
public final class LessonsRepository_Impl implements LessonsRepository {
  /**
   * Database that every adapter, shared statement and query in this class runs against. It is
   * handed to each adapter in the constructor so their statements are compiled on this same
   * database, and it supplies the transaction calls that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity as a new row. Its `INSERT OR REPLACE` means that a row clashing with a
   * uniqueness constraint, such as one on `id`, is removed and replaced by the new values rather
   * than causing an error.
   */
  private final EntityInsertionAdapter<LessonEntity> __insertionAdapterOfLessonEntity;

  /**
   * Deletes by `id` alone; every other field of the passed entity is ignored when the row is
   * matched.
   */
  private final EntityDeletionOrUpdateAdapter<LessonEntity> __deletionAdapterOfLessonEntity;

  /**
   * Rewrites all sixteen columns of the row whose `id` equals the entity's `id`, so fields left
   * null on the entity overwrite stored values with NULL.
   */
  private final EntityDeletionOrUpdateAdapter<LessonEntity> __updateAdapterOfLessonEntity;

  /**
   * Single reusable statement for changing only the bookmark flag, so the rest of a lesson row
   * does not have to be read or rewritten.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetBookmarked;

  /**
   * Builds the helpers but runs no SQL; statements are compiled lazily by the adapters when first
   * used.
   */
  public LessonsRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLessonEntity = new EntityInsertionAdapter<LessonEntity>(__db) {
      @Override
      public String createQuery() {
        // The sixteen placeholders are filled by position in `bind` below, so the column list here
        // and the bind indexes 1 to 16 must stay in the same order; adding or moving a column
        // means renumbering every bind call.
        return "INSERT OR REPLACE INTO `lessons` (`id`,`id_courses`,`title`,`number`,`description`,`content`,`assignments`,`summary`,`learners`,`available`,`completed`,`is_bookmarked`,`url`,`t_created`,`t_downloaded`,`t_synced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonEntity value) {
        // Each nullable field is checked first because binding a null wrapper through `bindLong`
        // would unbox it and throw a `NullPointerException`; null instead becomes SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIdCourses() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdCourses());
        }
        // Text fields use `bindString`; a null title is stored as NULL, not as an empty string.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getNumber());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        if (value.getAssignments() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAssignments());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSummary());
        }
        // Learner count goes in as a number at position 9, with NULL kept for a missing value.
        if (value.getLearners() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLearners());
        }
        // Booleans are converted to integers first, since SQLite has no boolean type: true becomes
        // 1, false becomes 0, and null stays null so it can be bound as NULL.
        final Integer _tmp;
        if (value.getAvailable() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAvailable() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        // Same 1/0/NULL conversion for the completed flag at position 10's neighbour, position 11.
        final Integer _tmp_1;
        if (value.getCompleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getCompleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        // Bookmark flag follows the same rule; it is the column that `setBookmarked` later changes
        // on its own.
        final Integer _tmp_2;
        if (value.getBookmarked() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getBookmarked() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        // URL is bound as text at position 13.
        if (value.getUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUrl());
        }
        // The three timestamp fields at positions 14 to 16 are bound as integers with `bindLong`.
        if (value.getCreated() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCreated());
        }
        if (value.getDownloaded() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDownloaded());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getSynced());
        }
      }
    };
    this.__deletionAdapterOfLessonEntity = new EntityDeletionOrUpdateAdapter<LessonEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches a single row by key; other columns play no part in deletion.
        return "DELETE FROM `lessons` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonEntity value) {
        // A null `id` binds NULL, and `id = NULL` is never true in SQL, so such an entity deletes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfLessonEntity = new EntityDeletionOrUpdateAdapter<LessonEntity>(__db) {
      @Override
      public String createQuery() {
        // `OR ABORT` makes a constraint violation stop this statement, undo its own changes and
        // raise an exception. `id` is both set and matched, so with position 1 and position 17
        // holding the same value the key itself does not change.
        return "UPDATE OR ABORT `lessons` SET `id` = ?,`id_courses` = ?,`title` = ?,`number` = ?,`description` = ?,`content` = ?,`assignments` = ?,`summary` = ?,`learners` = ?,`available` = ?,`completed` = ?,`is_bookmarked` = ?,`url` = ?,`t_created` = ?,`t_downloaded` = ?,`t_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonEntity value) {
        // Positions 1 to 16 are bound exactly as in the insertion adapter, matching the `SET` list
        // order in the query above.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIdCourses() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdCourses());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getNumber());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        if (value.getAssignments() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAssignments());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSummary());
        }
        if (value.getLearners() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLearners());
        }
        // Booleans again become 1, 0 or NULL before binding.
        final Integer _tmp;
        if (value.getAvailable() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAvailable() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        final Integer _tmp_1;
        if (value.getCompleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getCompleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getBookmarked() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getBookmarked() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        if (value.getUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUrl());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCreated());
        }
        if (value.getDownloaded() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDownloaded());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getSynced());
        }
        // Position 17 is the `WHERE id = ?` match; a null id matches no row, so the update
        // silently changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getId());
        }
      }
    };
    // Statement shared across calls to `setBookmarked`; it must be acquired before binding and
    // released afterwards so it can be reused.
    this.__preparedStmtOfSetBookmarked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // First placeholder is the new flag value, second is the row id, matching the bind order
        // in `setBookmarked`.
        final String _query = "UPDATE lessons SET is_bookmarked = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one lesson row inside its own transaction.
   */
  @Override
  public void store(final LessonEntity lessonEntity) {
    // Blocks use from inside a suspending Room transaction, where this blocking call is not
    // allowed; the same guard opens every method here.
    __db.assertNotSuspendingTransaction();
    // `setTransactionSuccessful` is reached only if the insert did not throw; `endTransaction` in
    // `finally` then commits, or rolls back when an exception skipped that call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLessonEntity.insert(lessonEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose `id` matches the given lesson; a lesson with no matching row changes
   * nothing and raises no error.
   */
  @Override
  public void delete(final LessonEntity lesson) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` reports how many rows were affected, but that count is discarded here.
      __deletionAdapterOfLessonEntity.handle(lesson);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row with every field of the given lesson, matched by `id`; no row is
   * created if none matches.
   */
  @Override
  public void update(final LessonEntity lessonEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLessonEntity.handle(lessonEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Changes only `is_bookmarked` for one lesson, leaving every other column untouched.
   */
  @Override
  public void setBookmarked(final Long id, final Boolean state) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding; every path must hand it back through `release`, which the `finally`
    // block below guarantees.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetBookmarked.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    // A null state is written as NULL, which every read method in this class turns back into a
    // null `Boolean`; true and false are stored as 1 and 0.
    if (state == null) {
      _tmp = null;
    } else {
      _tmp = state ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    // Second argument is the row id; a null id binds NULL and so matches no row.
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    // The transaction starts only after binding, so a failure while binding leaves no transaction
    // open.
    __db.beginTransaction();
    try {
      // Returns the number of changed rows, 1 for an existing id and 0 otherwise, but the count is
      // not passed back to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the update throws, so the shared statement
      // is free for the next call.
      __preparedStmtOfSetBookmarked.release(_stmt);
    }
  }

  /**
   * Returns one page of lessons. For example, limit 10 and offset 20 skip 20 rows and return up to
   * the next 10. There is no `ORDER BY`, so which rows fall on a page follows SQLite's own row
   * order.
   */
  @Override
  public List<LessonEntity> getItems(final Integer limit, final Integer offset) {
    // SQLite's "LIMIT ?, ?" takes the offset first, then the row count
    final String _sql = "SELECT * FROM lessons LIMIT ?, ?";
    // Takes a pooled query object sized for two arguments; it is returned to the pool by `release`
    // in the `finally` block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The arguments are bound in the reverse of the method's parameter order to match the
    // placeholder order of the SQL.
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
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal; the cursor is owned by this method and closed in
    // `finally`.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the row loop, and a missing column throws at
      // once instead of failing on some later row; `SELECT *` returns all sixteen.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdCourses = CursorUtil.getColumnIndexOrThrow(_cursor, "id_courses");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfAssignments = CursorUtil.getColumnIndexOrThrow(_cursor, "assignments");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfLearners = CursorUtil.getColumnIndexOrThrow(_cursor, "learners");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "t_created");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      // The row count sizes the list up front; an empty table gives an empty list, never null.
      final List<LessonEntity> _result = new ArrayList<LessonEntity>(_cursor.getCount());
      // The cursor starts before the first row, so `moveToNext` visits every row exactly once and
      // returns false after the last.
      while(_cursor.moveToNext()) {
        final LessonEntity _item;
        _item = new LessonEntity();
        final Long _tmpId;
        // Numeric columns are tested for NULL first so that a missing value stays null instead of
        // being read back as a number such as 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpIdCourses;
        if (_cursor.isNull(_cursorIndexOfIdCourses)) {
          _tmpIdCourses = null;
        } else {
          _tmpIdCourses = _cursor.getLong(_cursorIndexOfIdCourses);
        }
        _item.setIdCourses(_tmpIdCourses);
        final String _tmpTitle;
        // String columns need no NULL test; `getString` already gives null for a NULL column.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final Integer _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        }
        _item.setNumber(_tmpNumber);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpAssignments;
        _tmpAssignments = _cursor.getString(_cursorIndexOfAssignments);
        _item.setAssignments(_tmpAssignments);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final Integer _tmpLearners;
        if (_cursor.isNull(_cursorIndexOfLearners)) {
          _tmpLearners = null;
        } else {
          _tmpLearners = _cursor.getInt(_cursorIndexOfLearners);
        }
        _item.setLearners(_tmpLearners);
        // Integer flags are turned back into booleans: 0 gives false, any other value gives true
        // (so 1 and 5 both give true), and NULL gives null.
        final Boolean _tmpAvailable;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAvailable)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        }
        if (_tmp == null) {
          _tmpAvailable = null;
        } else {
          _tmpAvailable = _tmp != 0;
        }
        _item.setAvailable(_tmpAvailable);
        final Boolean _tmpCompleted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        }
        if (_tmp_1 == null) {
          _tmpCompleted = null;
        } else {
          _tmpCompleted = _tmp_1 != 0;
        }
        _item.setCompleted(_tmpCompleted);
        final Boolean _tmpBookmarked;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        if (_tmp_2 == null) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _tmp_2 != 0;
        }
        _item.setBookmarked(_tmpBookmarked);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        // The three timestamp columns are read with `getInt` into `Integer` fields, with NULL
        // giving null.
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
        // Each finished entity is added in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every lesson row, in SQLite's row order since there is no `ORDER BY`.
   */
  @Override
  public List<LessonEntity> getItems() {
    final String _sql = "SELECT * FROM lessons";
    // No arguments, so the pooled query is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved once and mapped row by row exactly as in the paged `getItems`.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdCourses = CursorUtil.getColumnIndexOrThrow(_cursor, "id_courses");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfAssignments = CursorUtil.getColumnIndexOrThrow(_cursor, "assignments");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfLearners = CursorUtil.getColumnIndexOrThrow(_cursor, "learners");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "t_created");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      // An empty table yields an empty list.
      final List<LessonEntity> _result = new ArrayList<LessonEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonEntity _item;
        _item = new LessonEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpIdCourses;
        if (_cursor.isNull(_cursorIndexOfIdCourses)) {
          _tmpIdCourses = null;
        } else {
          _tmpIdCourses = _cursor.getLong(_cursorIndexOfIdCourses);
        }
        _item.setIdCourses(_tmpIdCourses);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final Integer _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        }
        _item.setNumber(_tmpNumber);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpAssignments;
        _tmpAssignments = _cursor.getString(_cursorIndexOfAssignments);
        _item.setAssignments(_tmpAssignments);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final Integer _tmpLearners;
        if (_cursor.isNull(_cursorIndexOfLearners)) {
          _tmpLearners = null;
        } else {
          _tmpLearners = _cursor.getInt(_cursorIndexOfLearners);
        }
        _item.setLearners(_tmpLearners);
        final Boolean _tmpAvailable;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAvailable)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        }
        if (_tmp == null) {
          _tmpAvailable = null;
        } else {
          _tmpAvailable = _tmp != 0;
        }
        _item.setAvailable(_tmpAvailable);
        final Boolean _tmpCompleted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        }
        if (_tmp_1 == null) {
          _tmpCompleted = null;
        } else {
          _tmpCompleted = _tmp_1 != 0;
        }
        _item.setCompleted(_tmpCompleted);
        final Boolean _tmpBookmarked;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        if (_tmp_2 == null) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _tmp_2 != 0;
        }
        _item.setBookmarked(_tmpBookmarked);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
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

  /**
   * Returns how many lessons are stored.
   */
  @Override
  public Integer getItemsCount() {
    final String _sql = "SELECT COUNT(*) FROM lessons";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // `COUNT(*)` produces one row even for an empty table, so this branch is taken and the
      // result is 0 when there are no lessons.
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

  /**
   * Returns the lessons of one course, ordered by lesson number. A null `idCourses` binds NULL,
   * and since `id_courses = NULL` is never true the result is an empty list.
   */
  @Override
  public List<LessonEntity> getItemsByCourse(final Long idCourses) {
    // SQLite sorts NULL before every number in ascending order, so lessons with no number come
    // first.
    final String _sql = "SELECT * FROM lessons WHERE id_courses = ? ORDER BY number ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idCourses == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, idCourses);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdCourses = CursorUtil.getColumnIndexOrThrow(_cursor, "id_courses");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfAssignments = CursorUtil.getColumnIndexOrThrow(_cursor, "assignments");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfLearners = CursorUtil.getColumnIndexOrThrow(_cursor, "learners");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "t_created");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      // Rows are mapped with the same column-by-column rules as the other list queries.
      final List<LessonEntity> _result = new ArrayList<LessonEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonEntity _item;
        _item = new LessonEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpIdCourses;
        if (_cursor.isNull(_cursorIndexOfIdCourses)) {
          _tmpIdCourses = null;
        } else {
          _tmpIdCourses = _cursor.getLong(_cursorIndexOfIdCourses);
        }
        _item.setIdCourses(_tmpIdCourses);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final Integer _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        }
        _item.setNumber(_tmpNumber);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpAssignments;
        _tmpAssignments = _cursor.getString(_cursorIndexOfAssignments);
        _item.setAssignments(_tmpAssignments);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final Integer _tmpLearners;
        if (_cursor.isNull(_cursorIndexOfLearners)) {
          _tmpLearners = null;
        } else {
          _tmpLearners = _cursor.getInt(_cursorIndexOfLearners);
        }
        _item.setLearners(_tmpLearners);
        final Boolean _tmpAvailable;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAvailable)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        }
        if (_tmp == null) {
          _tmpAvailable = null;
        } else {
          _tmpAvailable = _tmp != 0;
        }
        _item.setAvailable(_tmpAvailable);
        final Boolean _tmpCompleted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        }
        if (_tmp_1 == null) {
          _tmpCompleted = null;
        } else {
          _tmpCompleted = _tmp_1 != 0;
        }
        _item.setCompleted(_tmpCompleted);
        final Boolean _tmpBookmarked;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        if (_tmp_2 == null) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _tmp_2 != 0;
        }
        _item.setBookmarked(_tmpBookmarked);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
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

  /**
   * Returns lessons whose `completed` column equals 0, ordered by number. Rows with `completed`
   * set to 1 are left out, and so are rows where it is NULL, because `NULL = 0` is not true in
   * SQL.
   */
  @Override
  public List<LessonEntity> getItemsByIncomplete() {
    final String _sql = "SELECT * FROM lessons WHERE completed = 0 ORDER BY number ASC";
    // Fixed query with no arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdCourses = CursorUtil.getColumnIndexOrThrow(_cursor, "id_courses");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfAssignments = CursorUtil.getColumnIndexOrThrow(_cursor, "assignments");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfLearners = CursorUtil.getColumnIndexOrThrow(_cursor, "learners");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "t_created");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      // Result list is empty, not null, when no lesson matches.
      final List<LessonEntity> _result = new ArrayList<LessonEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonEntity _item;
        _item = new LessonEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpIdCourses;
        if (_cursor.isNull(_cursorIndexOfIdCourses)) {
          _tmpIdCourses = null;
        } else {
          _tmpIdCourses = _cursor.getLong(_cursorIndexOfIdCourses);
        }
        _item.setIdCourses(_tmpIdCourses);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final Integer _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        }
        _item.setNumber(_tmpNumber);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpAssignments;
        _tmpAssignments = _cursor.getString(_cursorIndexOfAssignments);
        _item.setAssignments(_tmpAssignments);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final Integer _tmpLearners;
        if (_cursor.isNull(_cursorIndexOfLearners)) {
          _tmpLearners = null;
        } else {
          _tmpLearners = _cursor.getInt(_cursorIndexOfLearners);
        }
        _item.setLearners(_tmpLearners);
        final Boolean _tmpAvailable;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAvailable)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        }
        if (_tmp == null) {
          _tmpAvailable = null;
        } else {
          _tmpAvailable = _tmp != 0;
        }
        _item.setAvailable(_tmpAvailable);
        final Boolean _tmpCompleted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        }
        if (_tmp_1 == null) {
          _tmpCompleted = null;
        } else {
          _tmpCompleted = _tmp_1 != 0;
        }
        _item.setCompleted(_tmpCompleted);
        final Boolean _tmpBookmarked;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        if (_tmp_2 == null) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _tmp_2 != 0;
        }
        _item.setBookmarked(_tmpBookmarked);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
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

  /**
   * Looks up one lesson by its id and returns null when no row matches or the id is null.
   */
  @Override
  public LessonEntity getItem(final Long id) {
    final String _sql = "SELECT * FROM lessons WHERE id = ?";
    // One bind slot for the id.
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
      final int _cursorIndexOfIdCourses = CursorUtil.getColumnIndexOrThrow(_cursor, "id_courses");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfAssignments = CursorUtil.getColumnIndexOrThrow(_cursor, "assignments");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfLearners = CursorUtil.getColumnIndexOrThrow(_cursor, "learners");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "t_created");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final LessonEntity _result;
      // Only the first row is read; `moveToFirst` returns false for an empty result, which selects
      // the null branch below.
      if(_cursor.moveToFirst()) {
        // Fields are copied with the same null and boolean rules as the list queries.
        _result = new LessonEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Long _tmpIdCourses;
        if (_cursor.isNull(_cursorIndexOfIdCourses)) {
          _tmpIdCourses = null;
        } else {
          _tmpIdCourses = _cursor.getLong(_cursorIndexOfIdCourses);
        }
        _result.setIdCourses(_tmpIdCourses);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final Integer _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        }
        _result.setNumber(_tmpNumber);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final String _tmpAssignments;
        _tmpAssignments = _cursor.getString(_cursorIndexOfAssignments);
        _result.setAssignments(_tmpAssignments);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _result.setSummary(_tmpSummary);
        final Integer _tmpLearners;
        if (_cursor.isNull(_cursorIndexOfLearners)) {
          _tmpLearners = null;
        } else {
          _tmpLearners = _cursor.getInt(_cursorIndexOfLearners);
        }
        _result.setLearners(_tmpLearners);
        final Boolean _tmpAvailable;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAvailable)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        }
        if (_tmp == null) {
          _tmpAvailable = null;
        } else {
          _tmpAvailable = _tmp != 0;
        }
        _result.setAvailable(_tmpAvailable);
        final Boolean _tmpCompleted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        }
        if (_tmp_1 == null) {
          _tmpCompleted = null;
        } else {
          _tmpCompleted = _tmp_1 != 0;
        }
        _result.setCompleted(_tmpCompleted);
        final Boolean _tmpBookmarked;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        if (_tmp_2 == null) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _tmp_2 != 0;
        }
        _result.setBookmarked(_tmpBookmarked);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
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
        // No matching row yields null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Tells whether a lesson with the given id exists without loading its columns.
   */
  @Override
  public boolean isItem(final Long id) {
    // Selecting the constant 1 means a found row always reads back as 1, giving true.
    final String _sql = "SELECT 1 FROM lessons WHERE id = ?";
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
      // No row means no such lesson, so the result is false; a null id always ends here because
      // `id = NULL` matches nothing.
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

  /**
   * Runs a caller-built query and returns the integer in the first column of its first row, or 0
   * when it returns no rows. The meaning of that number depends entirely on the query passed in.
   */
  @Override
  public int updateByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query goes through the read path and no transaction is opened here; the query object
    // belongs to the caller, so it is not released.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Only column 0 of the first row is read; any further rows or columns are ignored.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs a caller-built query and maps every returned row to a `LessonEntity`. Columns are matched
   * by name, so the query may select any subset of the lesson columns.
   */
  @Override
  public List<LessonEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sized from the row count; no rows gives an empty list.
      final List<LessonEntity> _result = new ArrayList<LessonEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonEntity _item;
        // The converter resolves column positions by name on each call, so it works with whatever
        // columns the query returned.
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageLessonEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed; the query object stays with the caller.
      _cursor.close();
    }
  }

  /**
   * Runs a caller-built query and maps only its first row, returning null when the query returns
   * no rows.
   */
  @Override
  public LessonEntity getItemByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final LessonEntity _result;
      // Any rows after the first are ignored.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageLessonEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Copies the current cursor row into a new `LessonEntity`, setting only the fields whose columns
   * are present. For example, a cursor from `SELECT id, title FROM lessons` sets just the id and
   * title, and every other setter is skipped so those fields keep what the entity's constructor
   * gave them.
   */
  private LessonEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelCoursesStorageLessonEntity(
      final Cursor cursor) {
    // `getColumnIndex` returns -1 for a column missing from the result instead of throwing, which
    // is what allows partial projections here.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfIdCourses = cursor.getColumnIndex("id_courses");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfNumber = cursor.getColumnIndex("number");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfContent = cursor.getColumnIndex("content");
    final int _cursorIndexOfAssignments = cursor.getColumnIndex("assignments");
    final int _cursorIndexOfSummary = cursor.getColumnIndex("summary");
    final int _cursorIndexOfLearners = cursor.getColumnIndex("learners");
    final int _cursorIndexOfAvailable = cursor.getColumnIndex("available");
    final int _cursorIndexOfCompleted = cursor.getColumnIndex("completed");
    final int _cursorIndexOfBookmarked = cursor.getColumnIndex("is_bookmarked");
    final int _cursorIndexOfUrl = cursor.getColumnIndex("url");
    final int _cursorIndexOfCreated = cursor.getColumnIndex("t_created");
    final int _cursorIndexOfDownloaded = cursor.getColumnIndex("t_downloaded");
    final int _cursorIndexOfSynced = cursor.getColumnIndex("t_synced");
    final LessonEntity _item;
    _item = new LessonEntity();
    // Each field is set only when its column exists, and the same null check as the fixed queries
    // keeps NULL values null.
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfIdCourses != -1) {
      final Long _tmpIdCourses;
      if (cursor.isNull(_cursorIndexOfIdCourses)) {
        _tmpIdCourses = null;
      } else {
        _tmpIdCourses = cursor.getLong(_cursorIndexOfIdCourses);
      }
      _item.setIdCourses(_tmpIdCourses);
    }
    // Text columns rely on `getString` giving null for NULL.
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      _item.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfNumber != -1) {
      final Integer _tmpNumber;
      if (cursor.isNull(_cursorIndexOfNumber)) {
        _tmpNumber = null;
      } else {
        _tmpNumber = cursor.getInt(_cursorIndexOfNumber);
      }
      _item.setNumber(_tmpNumber);
    }
    if (_cursorIndexOfDescription != -1) {
      final String _tmpDescription;
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      _item.setDescription(_tmpDescription);
    }
    if (_cursorIndexOfContent != -1) {
      final String _tmpContent;
      _tmpContent = cursor.getString(_cursorIndexOfContent);
      _item.setContent(_tmpContent);
    }
    if (_cursorIndexOfAssignments != -1) {
      final String _tmpAssignments;
      _tmpAssignments = cursor.getString(_cursorIndexOfAssignments);
      _item.setAssignments(_tmpAssignments);
    }
    if (_cursorIndexOfSummary != -1) {
      final String _tmpSummary;
      _tmpSummary = cursor.getString(_cursorIndexOfSummary);
      _item.setSummary(_tmpSummary);
    }
    if (_cursorIndexOfLearners != -1) {
      final Integer _tmpLearners;
      if (cursor.isNull(_cursorIndexOfLearners)) {
        _tmpLearners = null;
      } else {
        _tmpLearners = cursor.getInt(_cursorIndexOfLearners);
      }
      _item.setLearners(_tmpLearners);
    }
    // Present flag columns use the same conversion: 0 gives false, other values give true, NULL
    // gives null.
    if (_cursorIndexOfAvailable != -1) {
      final Boolean _tmpAvailable;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfAvailable)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfAvailable);
      }
      if (_tmp == null) {
        _tmpAvailable = null;
      } else {
        _tmpAvailable = _tmp != 0;
      }
      _item.setAvailable(_tmpAvailable);
    }
    if (_cursorIndexOfCompleted != -1) {
      final Boolean _tmpCompleted;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfCompleted)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfCompleted);
      }
      if (_tmp_1 == null) {
        _tmpCompleted = null;
      } else {
        _tmpCompleted = _tmp_1 != 0;
      }
      _item.setCompleted(_tmpCompleted);
    }
    if (_cursorIndexOfBookmarked != -1) {
      final Boolean _tmpBookmarked;
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfBookmarked)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfBookmarked);
      }
      if (_tmp_2 == null) {
        _tmpBookmarked = null;
      } else {
        _tmpBookmarked = _tmp_2 != 0;
      }
      _item.setBookmarked(_tmpBookmarked);
    }
    if (_cursorIndexOfUrl != -1) {
      final String _tmpUrl;
      _tmpUrl = cursor.getString(_cursorIndexOfUrl);
      _item.setUrl(_tmpUrl);
    }
    // Timestamp columns are read as `Integer` with `getInt` when present.
    if (_cursorIndexOfCreated != -1) {
      final Integer _tmpCreated;
      if (cursor.isNull(_cursorIndexOfCreated)) {
        _tmpCreated = null;
      } else {
        _tmpCreated = cursor.getInt(_cursorIndexOfCreated);
      }
      _item.setCreated(_tmpCreated);
    }
    if (_cursorIndexOfDownloaded != -1) {
      final Integer _tmpDownloaded;
      if (cursor.isNull(_cursorIndexOfDownloaded)) {
        _tmpDownloaded = null;
      } else {
        _tmpDownloaded = cursor.getInt(_cursorIndexOfDownloaded);
      }
      _item.setDownloaded(_tmpDownloaded);
    }
    if (_cursorIndexOfSynced != -1) {
      final Integer _tmpSynced;
      if (cursor.isNull(_cursorIndexOfSynced)) {
        _tmpSynced = null;
      } else {
        _tmpSynced = cursor.getInt(_cursorIndexOfSynced);
      }
      _item.setSynced(_tmpSynced);
    }
    // The cursor's position is not moved here; callers advance it before each call.
    return _item;
  }
}
