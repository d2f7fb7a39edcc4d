/*
 * Saves and loads rows of the SQLite table exercises through Room, turning each row into an
 * ExerciseEntity and back. The constructor builds four reusable statement holders on one
 * RoomDatabase: an insert-or-replace adapter, a delete-by-id adapter, a full-row update adapter,
 * and a shared statement that changes only is_bookmarked. The write methods run these inside a
 * begin, setTransactionSuccessful, end transaction. The read methods bind arguments into a pooled
 * RoomSQLiteQuery, or take a query the caller built, then walk the Cursor and copy the 21 columns
 * field by field, turning SQL NULL into Java null and 0 or non-zero integers into Boolean. Each
 * cursor is closed, and each pooled query released, in a finally block so that a mapping error
 * cannot leak them.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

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
 * Silences unchecked and deprecation warnings for the Room helper types used below; it has no
 * effect at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExercisesRepository_Impl implements ExercisesRepository {
  // Every statement in this class runs against this one database. The write methods also call its
  // beginTransaction, setTransactionSuccessful and endTransaction around their single statement.
  private final RoomDatabase __db;

  // Used only by store(). It binds all 21 columns in the order given by its INSERT column list.
  private final EntityInsertionAdapter<ExerciseEntity> __insertionAdapterOfExerciseEntity;

  // Used only by delete(). It binds just the id of the entity passed in.
  private final EntityDeletionOrUpdateAdapter<ExerciseEntity> __deletionAdapterOfExerciseEntity;

  // Used only by update(). It binds the 21 columns and then the id a second time for the WHERE
  // clause.
  private final EntityDeletionOrUpdateAdapter<ExerciseEntity> __updateAdapterOfExerciseEntity;

  // Used only by setBookmarked(). Each use must acquire the statement, bind it, execute it and
  // release it, in that order, as setBookmarked does.
  private final SharedSQLiteStatement __preparedStmtOfSetBookmarked;

  // Creates each statement holder once, all on the same __db, so one instance of this class serves
  // exactly one database.
  public ExercisesRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that a new row which breaks a primary-key or unique constraint
    // deletes the row it clashes with and is then inserted. Because of this, store() does not fail
    // when the key already exists.
    this.__insertionAdapterOfExerciseEntity = new EntityInsertionAdapter<ExerciseEntity>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the placeholder numbers used in bind(): 1 is id, 8
        // is title, 16 is is_book, 17 is is_bookmarked and 21 is t_synced. Adding or reordering a
        // column means renumbering every bind call below, and the same in the update adapter.
        return "INSERT OR REPLACE INTO `exercises` (`id`,`id_files`,`id_languages`,`id_type`,`id_ordertype`,`id_categories`,`id_owner`,`title`,`description`,`annotation`,`learners`,`count`,`learns`,`reviews`,`max_reviews`,`is_book`,`is_bookmarked`,`url`,`t_created`,`t_downloaded`,`t_synced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseEntity value) {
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
        if (value.getIdLanguages() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdLanguages());
        }
        if (value.getIdType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdType());
        }
        if (value.getIdOrderType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIdOrderType());
        }
        if (value.getIdCategories() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getIdCategories());
        }
        if (value.getIdOwner() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getIdOwner());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getAnnotation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnnotation());
        }
        if (value.getLearners() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLearners());
        }
        if (value.getCount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCount());
        }
        if (value.getLearns() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLearns());
        }
        if (value.getReviews() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getReviews());
        }
        if (value.getMaxReviews() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getMaxReviews());
        }
        // SQLite has no boolean type, so is_book is stored as 1 for true, 0 for false and NULL for
        // null. The readers in this class turn any non-zero value back into true.
        final Integer _tmp;
        if (value.getBook() == null) {
          _tmp = null;
        } else {
          _tmp = value.getBook() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        // is_bookmarked uses the same 1, 0 or NULL encoding as is_book, here at placeholder 17.
        final Integer _tmp_1;
        if (value.getBookmarked() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getBookmarked() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        // url is the last text column. The three t_ columns after it are bound with bindLong.
        if (value.getUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUrl());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getCreated());
        }
        if (value.getDownloaded() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getDownloaded());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getSynced());
        }
      }
    };
    // Rows are matched by id only, so the other fields of the entity passed in are ignored. A null
    // id binds NULL, and since id = NULL is never true in SQL, nothing is deleted.
    this.__deletionAdapterOfExerciseEntity = new EntityDeletionOrUpdateAdapter<ExerciseEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `exercises` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // UPDATE OR ABORT makes a constraint violation abort this statement and back out its changes.
    // update() then receives that failure as an exception.
    this.__updateAdapterOfExerciseEntity = new EntityDeletionOrUpdateAdapter<ExerciseEntity>(__db) {
      @Override
      public String createQuery() {
        // All 21 columns are rewritten, id included, and the 22nd placeholder is the WHERE id.
        // Both get the same value, so the row keeps its id. Any field left null on the entity
        // overwrites the stored value with NULL, so a partly filled entity clears the columns it
        // leaves empty.
        return "UPDATE OR ABORT `exercises` SET `id` = ?,`id_files` = ?,`id_languages` = ?,`id_type` = ?,`id_ordertype` = ?,`id_categories` = ?,`id_owner` = ?,`title` = ?,`description` = ?,`annotation` = ?,`learners` = ?,`count` = ?,`learns` = ?,`reviews` = ?,`max_reviews` = ?,`is_book` = ?,`is_bookmarked` = ?,`url` = ?,`t_created` = ?,`t_downloaded` = ?,`t_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseEntity value) {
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
        if (value.getIdLanguages() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdLanguages());
        }
        if (value.getIdType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdType());
        }
        if (value.getIdOrderType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIdOrderType());
        }
        if (value.getIdCategories() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getIdCategories());
        }
        if (value.getIdOwner() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getIdOwner());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getAnnotation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnnotation());
        }
        if (value.getLearners() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLearners());
        }
        if (value.getCount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCount());
        }
        if (value.getLearns() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLearns());
        }
        if (value.getReviews() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getReviews());
        }
        if (value.getMaxReviews() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getMaxReviews());
        }
        final Integer _tmp;
        if (value.getBook() == null) {
          _tmp = null;
        } else {
          _tmp = value.getBook() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        final Integer _tmp_1;
        if (value.getBookmarked() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getBookmarked() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        if (value.getUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUrl());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getCreated());
        }
        if (value.getDownloaded() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getDownloaded());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getSynced());
        }
        // Placeholder 22 feeds WHERE `id` = ?. A null id matches no row, so nothing is updated.
        if (value.getId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getId());
        }
      }
    };
    // Changes one column of one row without loading or rewriting the whole entity. Room keeps this
    // one compiled UPDATE and hands it out again on later calls.
    this.__preparedStmtOfSetBookmarked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE exercises SET is_bookmarked = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void store(final ExerciseEntity exercise) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExerciseEntity.insert(exercise);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ExerciseEntity exercise) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfExerciseEntity.handle(exercise);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ExerciseEntity exercise) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfExerciseEntity.handle(exercise);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setBookmarked(final Long id, final Boolean bookmarked) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement must go back through release(). The finally block below does this, so
    // later calls can reuse the statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetBookmarked.acquire();
    int _argIndex = 1;
    final Integer _tmp;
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
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, but it is not passed back. The
      // caller cannot tell whether the id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs even when executeUpdateDelete throws, so the shared statement is always handed back.
      __preparedStmtOfSetBookmarked.release(_stmt);
    }
  }

  @Override
  public List<ExerciseEntity> getItems(final Integer limit, final Integer offset) {
    final String _sql = "SELECT * FROM exercises ORDER BY t_downloaded DESC LIMIT ?, ?";
    // Takes a query from Room's pool with room for two arguments. It goes back to the pool in the
    // finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset or limit is bound as SQL NULL into the LIMIT clause rather than being rejected
    // here.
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
    // Runs the query with no cancellation signal. The whole cursor is read into the list before
    // the method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before the loop. getColumnIndexOrThrow throws
      // if the result lacks any of the 21 columns. The converter at the end of this class is
      // lenient about missing columns instead.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "id_files");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_type");
      final int _cursorIndexOfIdOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_ordertype");
      final int _cursorIndexOfIdCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "id_categories");
      final int _cursorIndexOfIdOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "id_owner");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAnnotation = CursorUtil.getColumnIndexOrThrow(_cursor, "annotation");
      final int _cursorIndexOfLearners = CursorUtil.getColumnIndexOrThrow(_cursor, "learners");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfLearns = CursorUtil.getColumnIndexOrThrow(_cursor, "learns");
      final int _cursorIndexOfReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "reviews");
      final int _cursorIndexOfMaxReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "max_reviews");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "is_book");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "t_created");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      // The list is sized to the cursor's row count, so it does not need to grow while being
      // filled.
      final List<ExerciseEntity> _result = new ArrayList<ExerciseEntity>(_cursor.getCount());
      // Each row becomes a new ExerciseEntity. Numeric columns are checked with isNull first
      // because getLong and getInt return primitives and cannot express null.
      while (_cursor.moveToNext()) {
        final ExerciseEntity _item;
        _item = new ExerciseEntity();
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
        final Long _tmpIdType;
        if (_cursor.isNull(_cursorIndexOfIdType)) {
          _tmpIdType = null;
        } else {
          _tmpIdType = _cursor.getLong(_cursorIndexOfIdType);
        }
        _item.setIdType(_tmpIdType);
        final Long _tmpIdOrderType;
        if (_cursor.isNull(_cursorIndexOfIdOrderType)) {
          _tmpIdOrderType = null;
        } else {
          _tmpIdOrderType = _cursor.getLong(_cursorIndexOfIdOrderType);
        }
        _item.setIdOrderType(_tmpIdOrderType);
        final Long _tmpIdCategories;
        if (_cursor.isNull(_cursorIndexOfIdCategories)) {
          _tmpIdCategories = null;
        } else {
          _tmpIdCategories = _cursor.getLong(_cursorIndexOfIdCategories);
        }
        _item.setIdCategories(_tmpIdCategories);
        final Long _tmpIdOwner;
        if (_cursor.isNull(_cursorIndexOfIdOwner)) {
          _tmpIdOwner = null;
        } else {
          _tmpIdOwner = _cursor.getLong(_cursorIndexOfIdOwner);
        }
        _item.setIdOwner(_tmpIdOwner);
        final String _tmpTitle;
        // Text columns skip the isNull test: getString returns an object, and Android's SQLite
        // cursors return null for a NULL column.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpAnnotation;
        _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation);
        _item.setAnnotation(_tmpAnnotation);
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
        final Integer _tmpLearns;
        if (_cursor.isNull(_cursorIndexOfLearns)) {
          _tmpLearns = null;
        } else {
          _tmpLearns = _cursor.getInt(_cursorIndexOfLearns);
        }
        _item.setLearns(_tmpLearns);
        final Integer _tmpReviews;
        if (_cursor.isNull(_cursorIndexOfReviews)) {
          _tmpReviews = null;
        } else {
          _tmpReviews = _cursor.getInt(_cursorIndexOfReviews);
        }
        _item.setReviews(_tmpReviews);
        final Integer _tmpMaxReviews;
        if (_cursor.isNull(_cursorIndexOfMaxReviews)) {
          _tmpMaxReviews = null;
        } else {
          _tmpMaxReviews = _cursor.getInt(_cursorIndexOfMaxReviews);
        }
        _item.setMaxReviews(_tmpMaxReviews);
        // is_book is read as an Integer and mapped: NULL to null, 0 to false, and any other value
        // to true. A stored 2, for example, reads back as true.
        final Boolean _tmpBook;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBook)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBook);
        }
        if (_tmp == null) {
          _tmpBook = null;
        } else {
          _tmpBook = _tmp != 0;
        }
        _item.setBook(_tmpBook);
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
        // t_created, t_downloaded and t_synced are written with bindLong but read here with getInt
        // into Integer fields.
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
      // A table with no rows, or an offset past the end, returns an empty list rather than null.
      return _result;
    } finally {
      // Both calls run even if mapping throws. Releasing the statement returns it to Room's pool
      // for reuse by later queries.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExerciseEntity> getItems() {
    final String _sql = "SELECT * FROM exercises WHERE (SELECT 1 FROM exercises_learning WHERE exercises_learning.id_exercises = exercises.id LIMIT 1) ORDER BY t_downloaded DESC ";
    // Zero arguments, since this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-to-index lookup as the paged getItems; all 21 columns must be present or this
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "id_files");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_type");
      final int _cursorIndexOfIdOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_ordertype");
      final int _cursorIndexOfIdCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "id_categories");
      final int _cursorIndexOfIdOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "id_owner");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAnnotation = CursorUtil.getColumnIndexOrThrow(_cursor, "annotation");
      final int _cursorIndexOfLearners = CursorUtil.getColumnIndexOrThrow(_cursor, "learners");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfLearns = CursorUtil.getColumnIndexOrThrow(_cursor, "learns");
      final int _cursorIndexOfReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "reviews");
      final int _cursorIndexOfMaxReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "max_reviews");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "is_book");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "t_created");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final List<ExerciseEntity> _result = new ArrayList<ExerciseEntity>(_cursor.getCount());
      // Each row is mapped exactly as in the paged getItems. A change to how one column is
      // converted has to be repeated in every reader in this class.
      while (_cursor.moveToNext()) {
        final ExerciseEntity _item;
        _item = new ExerciseEntity();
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
        final Long _tmpIdType;
        if (_cursor.isNull(_cursorIndexOfIdType)) {
          _tmpIdType = null;
        } else {
          _tmpIdType = _cursor.getLong(_cursorIndexOfIdType);
        }
        _item.setIdType(_tmpIdType);
        final Long _tmpIdOrderType;
        if (_cursor.isNull(_cursorIndexOfIdOrderType)) {
          _tmpIdOrderType = null;
        } else {
          _tmpIdOrderType = _cursor.getLong(_cursorIndexOfIdOrderType);
        }
        _item.setIdOrderType(_tmpIdOrderType);
        final Long _tmpIdCategories;
        if (_cursor.isNull(_cursorIndexOfIdCategories)) {
          _tmpIdCategories = null;
        } else {
          _tmpIdCategories = _cursor.getLong(_cursorIndexOfIdCategories);
        }
        _item.setIdCategories(_tmpIdCategories);
        final Long _tmpIdOwner;
        if (_cursor.isNull(_cursorIndexOfIdOwner)) {
          _tmpIdOwner = null;
        } else {
          _tmpIdOwner = _cursor.getLong(_cursorIndexOfIdOwner);
        }
        _item.setIdOwner(_tmpIdOwner);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpAnnotation;
        _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation);
        _item.setAnnotation(_tmpAnnotation);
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
        final Integer _tmpLearns;
        if (_cursor.isNull(_cursorIndexOfLearns)) {
          _tmpLearns = null;
        } else {
          _tmpLearns = _cursor.getInt(_cursorIndexOfLearns);
        }
        _item.setLearns(_tmpLearns);
        final Integer _tmpReviews;
        if (_cursor.isNull(_cursorIndexOfReviews)) {
          _tmpReviews = null;
        } else {
          _tmpReviews = _cursor.getInt(_cursorIndexOfReviews);
        }
        _item.setReviews(_tmpReviews);
        final Integer _tmpMaxReviews;
        if (_cursor.isNull(_cursorIndexOfMaxReviews)) {
          _tmpMaxReviews = null;
        } else {
          _tmpMaxReviews = _cursor.getInt(_cursorIndexOfMaxReviews);
        }
        _item.setMaxReviews(_tmpMaxReviews);
        // Same 1, 0 or NULL decoding as in the other readers: non-zero means true.
        final Boolean _tmpBook;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBook)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBook);
        }
        if (_tmp == null) {
          _tmpBook = null;
        } else {
          _tmpBook = _tmp != 0;
        }
        _item.setBook(_tmpBook);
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
      // If no exercise has a learning row, the result is an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getItemsCount() {
    final String _sql = "SELECT COUNT(*) FROM exercises WHERE (SELECT 1 FROM exercises_learning WHERE exercises_learning.id_exercises = exercises.id LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // COUNT(*) returns exactly one row even when nothing matches, so an empty set reads back as
      // 0.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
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
  public List<ExerciseEntity> getItemsByIds(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM exercises WHERE id IN (");
    final int _inputSize = ids.size();
    // Writes _inputSize question marks separated by commas; for a size of 3 that is ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders, so the pooled query has one slot
    // for each id.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the ids in list order to placeholders 1 to n, moving one placeholder per element,
    // nulls included.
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
      final int _cursorIndexOfIdFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "id_files");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_type");
      final int _cursorIndexOfIdOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_ordertype");
      final int _cursorIndexOfIdCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "id_categories");
      final int _cursorIndexOfIdOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "id_owner");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAnnotation = CursorUtil.getColumnIndexOrThrow(_cursor, "annotation");
      final int _cursorIndexOfLearners = CursorUtil.getColumnIndexOrThrow(_cursor, "learners");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfLearns = CursorUtil.getColumnIndexOrThrow(_cursor, "learns");
      final int _cursorIndexOfReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "reviews");
      final int _cursorIndexOfMaxReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "max_reviews");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "is_book");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "t_created");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final List<ExerciseEntity> _result = new ArrayList<ExerciseEntity>(_cursor.getCount());
      // Maps each row as in getItems. The loop variable is _item_1 because _item is already the
      // name used by the id-binding loop above.
      while (_cursor.moveToNext()) {
        final ExerciseEntity _item_1;
        _item_1 = new ExerciseEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        final Long _tmpIdFiles;
        if (_cursor.isNull(_cursorIndexOfIdFiles)) {
          _tmpIdFiles = null;
        } else {
          _tmpIdFiles = _cursor.getLong(_cursorIndexOfIdFiles);
        }
        _item_1.setIdFiles(_tmpIdFiles);
        final Long _tmpIdLanguages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpIdLanguages = null;
        } else {
          _tmpIdLanguages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item_1.setIdLanguages(_tmpIdLanguages);
        final Long _tmpIdType;
        if (_cursor.isNull(_cursorIndexOfIdType)) {
          _tmpIdType = null;
        } else {
          _tmpIdType = _cursor.getLong(_cursorIndexOfIdType);
        }
        _item_1.setIdType(_tmpIdType);
        final Long _tmpIdOrderType;
        if (_cursor.isNull(_cursorIndexOfIdOrderType)) {
          _tmpIdOrderType = null;
        } else {
          _tmpIdOrderType = _cursor.getLong(_cursorIndexOfIdOrderType);
        }
        _item_1.setIdOrderType(_tmpIdOrderType);
        final Long _tmpIdCategories;
        if (_cursor.isNull(_cursorIndexOfIdCategories)) {
          _tmpIdCategories = null;
        } else {
          _tmpIdCategories = _cursor.getLong(_cursorIndexOfIdCategories);
        }
        _item_1.setIdCategories(_tmpIdCategories);
        final Long _tmpIdOwner;
        if (_cursor.isNull(_cursorIndexOfIdOwner)) {
          _tmpIdOwner = null;
        } else {
          _tmpIdOwner = _cursor.getLong(_cursorIndexOfIdOwner);
        }
        _item_1.setIdOwner(_tmpIdOwner);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final String _tmpAnnotation;
        _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation);
        _item_1.setAnnotation(_tmpAnnotation);
        final Integer _tmpLearners;
        if (_cursor.isNull(_cursorIndexOfLearners)) {
          _tmpLearners = null;
        } else {
          _tmpLearners = _cursor.getInt(_cursorIndexOfLearners);
        }
        _item_1.setLearners(_tmpLearners);
        final Integer _tmpCount;
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        _item_1.setCount(_tmpCount);
        final Integer _tmpLearns;
        if (_cursor.isNull(_cursorIndexOfLearns)) {
          _tmpLearns = null;
        } else {
          _tmpLearns = _cursor.getInt(_cursorIndexOfLearns);
        }
        _item_1.setLearns(_tmpLearns);
        final Integer _tmpReviews;
        if (_cursor.isNull(_cursorIndexOfReviews)) {
          _tmpReviews = null;
        } else {
          _tmpReviews = _cursor.getInt(_cursorIndexOfReviews);
        }
        _item_1.setReviews(_tmpReviews);
        final Integer _tmpMaxReviews;
        if (_cursor.isNull(_cursorIndexOfMaxReviews)) {
          _tmpMaxReviews = null;
        } else {
          _tmpMaxReviews = _cursor.getInt(_cursorIndexOfMaxReviews);
        }
        _item_1.setMaxReviews(_tmpMaxReviews);
        final Boolean _tmpBook;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBook)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBook);
        }
        if (_tmp == null) {
          _tmpBook = null;
        } else {
          _tmpBook = _tmp != 0;
        }
        _item_1.setBook(_tmpBook);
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
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item_1.setUrl(_tmpUrl);
        final Integer _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getInt(_cursorIndexOfCreated);
        }
        _item_1.setCreated(_tmpCreated);
        final Integer _tmpDownloaded;
        if (_cursor.isNull(_cursorIndexOfDownloaded)) {
          _tmpDownloaded = null;
        } else {
          _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded);
        }
        _item_1.setDownloaded(_tmpDownloaded);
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
  public ExerciseEntity getItem(final Long id) {
    final String _sql = "SELECT * FROM exercises WHERE id = ?";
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
      final int _cursorIndexOfIdFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "id_files");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_type");
      final int _cursorIndexOfIdOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_ordertype");
      final int _cursorIndexOfIdCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "id_categories");
      final int _cursorIndexOfIdOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "id_owner");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAnnotation = CursorUtil.getColumnIndexOrThrow(_cursor, "annotation");
      final int _cursorIndexOfLearners = CursorUtil.getColumnIndexOrThrow(_cursor, "learners");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfLearns = CursorUtil.getColumnIndexOrThrow(_cursor, "learns");
      final int _cursorIndexOfReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "reviews");
      final int _cursorIndexOfMaxReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "max_reviews");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "is_book");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "t_created");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "t_downloaded");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final ExerciseEntity _result;
      // Only the first row is mapped. An empty cursor leaves _result as null.
      if (_cursor.moveToFirst()) {
        _result = new ExerciseEntity();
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
        final Long _tmpIdType;
        if (_cursor.isNull(_cursorIndexOfIdType)) {
          _tmpIdType = null;
        } else {
          _tmpIdType = _cursor.getLong(_cursorIndexOfIdType);
        }
        _result.setIdType(_tmpIdType);
        final Long _tmpIdOrderType;
        if (_cursor.isNull(_cursorIndexOfIdOrderType)) {
          _tmpIdOrderType = null;
        } else {
          _tmpIdOrderType = _cursor.getLong(_cursorIndexOfIdOrderType);
        }
        _result.setIdOrderType(_tmpIdOrderType);
        final Long _tmpIdCategories;
        if (_cursor.isNull(_cursorIndexOfIdCategories)) {
          _tmpIdCategories = null;
        } else {
          _tmpIdCategories = _cursor.getLong(_cursorIndexOfIdCategories);
        }
        _result.setIdCategories(_tmpIdCategories);
        final Long _tmpIdOwner;
        if (_cursor.isNull(_cursorIndexOfIdOwner)) {
          _tmpIdOwner = null;
        } else {
          _tmpIdOwner = _cursor.getLong(_cursorIndexOfIdOwner);
        }
        _result.setIdOwner(_tmpIdOwner);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpAnnotation;
        _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation);
        _result.setAnnotation(_tmpAnnotation);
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
        final Integer _tmpLearns;
        if (_cursor.isNull(_cursorIndexOfLearns)) {
          _tmpLearns = null;
        } else {
          _tmpLearns = _cursor.getInt(_cursorIndexOfLearns);
        }
        _result.setLearns(_tmpLearns);
        final Integer _tmpReviews;
        if (_cursor.isNull(_cursorIndexOfReviews)) {
          _tmpReviews = null;
        } else {
          _tmpReviews = _cursor.getInt(_cursorIndexOfReviews);
        }
        _result.setReviews(_tmpReviews);
        final Integer _tmpMaxReviews;
        if (_cursor.isNull(_cursorIndexOfMaxReviews)) {
          _tmpMaxReviews = null;
        } else {
          _tmpMaxReviews = _cursor.getInt(_cursorIndexOfMaxReviews);
        }
        _result.setMaxReviews(_tmpMaxReviews);
        final Boolean _tmpBook;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBook)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBook);
        }
        // The ternary form of the same decoding: NULL stays null, 0 becomes false, anything else
        // becomes true.
        _tmpBook = _tmp == null ? null : _tmp != 0;
        _result.setBook(_tmpBook);
        final Boolean _tmpBookmarked;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        _tmpBookmarked = _tmp_1 == null ? null : _tmp_1 != 0;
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
    final String _sql = "SELECT 1 FROM exercises WHERE id = ?";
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
        // The value read is the constant 1 from the SELECT, so _tmp != 0 holds whenever a row
        // exists.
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
        // getInt reads column 0 whatever its declared type.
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
  public List<ExerciseEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      List<ExerciseEntity> _result = new ArrayList<ExerciseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExerciseEntity _item;
        // The converter looks up the column indexes again for every row, not once per query as the
        // fixed readers do.
        _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageExerciseEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public ExerciseEntity getItemByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ExerciseEntity _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageExerciseEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Builds an ExerciseEntity from the cursor's current row without moving the cursor, so callers
  // must first position it with moveToNext or moveToFirst. getColumnIndex returns -1 for a column
  // the query did not select, and the matching block below is then skipped. For example, SELECT
  // id, title fills only those two fields.
  private ExerciseEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageExerciseEntity(
      final Cursor cursor) {
    // Columns are found by name, not by position, so the order of columns in the caller's SELECT
    // does not matter.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfIdFiles = cursor.getColumnIndex("id_files");
    final int _cursorIndexOfIdLanguages = cursor.getColumnIndex("id_languages");
    final int _cursorIndexOfIdType = cursor.getColumnIndex("id_type");
    final int _cursorIndexOfIdOrderType = cursor.getColumnIndex("id_ordertype");
    final int _cursorIndexOfIdCategories = cursor.getColumnIndex("id_categories");
    final int _cursorIndexOfIdOwner = cursor.getColumnIndex("id_owner");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfAnnotation = cursor.getColumnIndex("annotation");
    final int _cursorIndexOfLearners = cursor.getColumnIndex("learners");
    final int _cursorIndexOfCount = cursor.getColumnIndex("count");
    final int _cursorIndexOfLearns = cursor.getColumnIndex("learns");
    final int _cursorIndexOfReviews = cursor.getColumnIndex("reviews");
    final int _cursorIndexOfMaxReviews = cursor.getColumnIndex("max_reviews");
    final int _cursorIndexOfBook = cursor.getColumnIndex("is_book");
    final int _cursorIndexOfBookmarked = cursor.getColumnIndex("is_bookmarked");
    final int _cursorIndexOfUrl = cursor.getColumnIndex("url");
    final int _cursorIndexOfCreated = cursor.getColumnIndex("t_created");
    final int _cursorIndexOfDownloaded = cursor.getColumnIndex("t_downloaded");
    final int _cursorIndexOfSynced = cursor.getColumnIndex("t_synced");
    final ExerciseEntity _item = new ExerciseEntity();
    // Each guard compares against -1, the not-found index. This leaves the field untouched when
    // its column is absent, instead of reading a column that isn't there.
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfIdFiles != -1) {
      final Long _tmpIdFiles;
      if (cursor.isNull(_cursorIndexOfIdFiles)) {
        _tmpIdFiles = null;
      } else {
        _tmpIdFiles = cursor.getLong(_cursorIndexOfIdFiles);
      }
      _item.setIdFiles(_tmpIdFiles);
    }
    if (_cursorIndexOfIdLanguages != -1) {
      final Long _tmpIdLanguages;
      if (cursor.isNull(_cursorIndexOfIdLanguages)) {
        _tmpIdLanguages = null;
      } else {
        _tmpIdLanguages = cursor.getLong(_cursorIndexOfIdLanguages);
      }
      _item.setIdLanguages(_tmpIdLanguages);
    }
    if (_cursorIndexOfIdType != -1) {
      final Long _tmpIdType;
      if (cursor.isNull(_cursorIndexOfIdType)) {
        _tmpIdType = null;
      } else {
        _tmpIdType = cursor.getLong(_cursorIndexOfIdType);
      }
      _item.setIdType(_tmpIdType);
    }
    if (_cursorIndexOfIdOrderType != -1) {
      final Long _tmpIdOrderType;
      if (cursor.isNull(_cursorIndexOfIdOrderType)) {
        _tmpIdOrderType = null;
      } else {
        _tmpIdOrderType = cursor.getLong(_cursorIndexOfIdOrderType);
      }
      _item.setIdOrderType(_tmpIdOrderType);
    }
    if (_cursorIndexOfIdCategories != -1) {
      final Long _tmpIdCategories;
      if (cursor.isNull(_cursorIndexOfIdCategories)) {
        _tmpIdCategories = null;
      } else {
        _tmpIdCategories = cursor.getLong(_cursorIndexOfIdCategories);
      }
      _item.setIdCategories(_tmpIdCategories);
    }
    if (_cursorIndexOfIdOwner != -1) {
      final Long _tmpIdOwner;
      if (cursor.isNull(_cursorIndexOfIdOwner)) {
        _tmpIdOwner = null;
      } else {
        _tmpIdOwner = cursor.getLong(_cursorIndexOfIdOwner);
      }
      _item.setIdOwner(_tmpIdOwner);
    }
    // Text columns need only the presence check, because getString returns an object directly.
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      _item.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfDescription != -1) {
      final String _tmpDescription;
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      _item.setDescription(_tmpDescription);
    }
    if (_cursorIndexOfAnnotation != -1) {
      final String _tmpAnnotation;
      _tmpAnnotation = cursor.getString(_cursorIndexOfAnnotation);
      _item.setAnnotation(_tmpAnnotation);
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
    if (_cursorIndexOfCount != -1) {
      final Integer _tmpCount;
      if (cursor.isNull(_cursorIndexOfCount)) {
        _tmpCount = null;
      } else {
        _tmpCount = cursor.getInt(_cursorIndexOfCount);
      }
      _item.setCount(_tmpCount);
    }
    if (_cursorIndexOfLearns != -1) {
      final Integer _tmpLearns;
      if (cursor.isNull(_cursorIndexOfLearns)) {
        _tmpLearns = null;
      } else {
        _tmpLearns = cursor.getInt(_cursorIndexOfLearns);
      }
      _item.setLearns(_tmpLearns);
    }
    if (_cursorIndexOfReviews != -1) {
      final Integer _tmpReviews;
      if (cursor.isNull(_cursorIndexOfReviews)) {
        _tmpReviews = null;
      } else {
        _tmpReviews = cursor.getInt(_cursorIndexOfReviews);
      }
      _item.setReviews(_tmpReviews);
    }
    if (_cursorIndexOfMaxReviews != -1) {
      final Integer _tmpMaxReviews;
      if (cursor.isNull(_cursorIndexOfMaxReviews)) {
        _tmpMaxReviews = null;
      } else {
        _tmpMaxReviews = cursor.getInt(_cursorIndexOfMaxReviews);
      }
      _item.setMaxReviews(_tmpMaxReviews);
    }
    // Booleans use the 1, 0 or NULL encoding that the adapters write; a stored 5 also reads as
    // true.
    if (_cursorIndexOfBook != -1) {
      final Boolean _tmpBook;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfBook)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfBook);
      }
      _tmpBook = _tmp == null ? null : _tmp != 0;
      _item.setBook(_tmpBook);
    }
    if (_cursorIndexOfBookmarked != -1) {
      final Boolean _tmpBookmarked;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfBookmarked)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfBookmarked);
      }
      _tmpBookmarked = _tmp_1 == null ? null : _tmp_1 != 0;
      _item.setBookmarked(_tmpBookmarked);
    }
    if (_cursorIndexOfUrl != -1) {
      final String _tmpUrl;
      _tmpUrl = cursor.getString(_cursorIndexOfUrl);
      _item.setUrl(_tmpUrl);
    }
    // The timestamp columns are read with getInt into Integer fields, as in the fixed readers.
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
    // Fields whose columns were absent keep the values new ExerciseEntity() gave them.
    return _item;
  }
}
