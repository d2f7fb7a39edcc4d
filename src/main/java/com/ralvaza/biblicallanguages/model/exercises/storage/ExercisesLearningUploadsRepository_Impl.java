/*
 * Stores and reads rows of the exercises_learning_uploads table as ExerciseLearningUploadEntity
 * objects through Room. The constructor builds three reusable statement adapters
 * (insert-or-replace, delete by id, update by id) that bind entity fields to positional
 * parameters; store, delete and update each run one adapter inside its own transaction. The fixed
 * query methods bind their arguments into a pooled RoomSQLiteQuery, run it through DBUtil.query,
 * map each cursor row into a new entity, then close the cursor and release the statement in
 * finally. The SupportSQLiteQuery methods run caller-built SQL and tolerate missing columns. Every
 * method first asserts it is not inside a suspending transaction, so all calls here are blocking.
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

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExercisesLearningUploadsRepository_Impl implements ExercisesLearningUploadsRepository {
  // Database shared by the three adapters and every query; each method opens its own transaction
  // or cursor on it and leaves no state behind.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by store; its INSERT OR REPLACE statement deletes any
  // existing row that conflicts on a unique or primary-key constraint and writes the new one
  // instead of failing.
  private final EntityInsertionAdapter<ExerciseLearningUploadEntity> __insertionAdapterOfExerciseLearningUploadEntity;

  // Used by delete; matches rows on the id column only, so the other fields of the passed entity
  // do not affect which row goes.
  private final EntityDeletionOrUpdateAdapter<ExerciseLearningUploadEntity> __deletionAdapterOfExerciseLearningUploadEntity;

  // Used by update; UPDATE OR ABORT makes a constraint conflict fail the statement and undo its
  // changes rather than silently replacing rows.
  private final EntityDeletionOrUpdateAdapter<ExerciseLearningUploadEntity> __updateAdapterOfExerciseLearningUploadEntity;

  // Each adapter pairs a SQL string with a bind method, and the placeholder positions in the
  // string must match the bind indexes exactly; changing a column list means changing both
  // together.
  public ExercisesLearningUploadsRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExerciseLearningUploadEntity = new EntityInsertionAdapter<ExerciseLearningUploadEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is id_exercises=1, id_users=2, id_items=3, mode=4, is_retain=5,
        // points=6, repetitions=7, id=8, time=9, which is the order bind below follows.
        return "INSERT OR REPLACE INTO `exercises_learning_uploads` (`id_exercises`,`id_users`,`id_items`,`mode`,`is_retain`,`points`,`repetitions`,`id`,`time`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseLearningUploadEntity value) {
        // Each wrapper field is checked for null and bound as SQL NULL, because passing a null
        // Long or Integer to bindLong would unbox it and throw NullPointerException.
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdUsers() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdUsers());
        }
        if (value.getIdItems() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdItems());
        }
        if (value.getMode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMode());
        }
        final Integer _tmp;
        // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays null so
        // the column can hold NULL.
        _tmp = value.getRetain() == null ? null : (value.getRetain() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getPoints() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPoints());
        }
        if (value.getRepetitions() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getRepetitions());
        }
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getId());
        }
        if (value.getTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTime());
        }
      }
    };
    this.__deletionAdapterOfExerciseLearningUploadEntity = new EntityDeletionOrUpdateAdapter<ExerciseLearningUploadEntity>(__db) {
      @Override
      public String createQuery() {
        // With a null id the statement becomes `id = NULL`, which is never true in SQL, so no row
        // is deleted and no error is raised.
        return "DELETE FROM `exercises_learning_uploads` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseLearningUploadEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfExerciseLearningUploadEntity = new EntityDeletionOrUpdateAdapter<ExerciseLearningUploadEntity>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: nine SET values followed by the WHERE id at position 10. Both position
        // 8 and position 10 come from getId, so this update rewrites a row in place and never
        // moves it to a different id.
        return "UPDATE OR ABORT `exercises_learning_uploads` SET `id_exercises` = ?,`id_users` = ?,`id_items` = ?,`mode` = ?,`is_retain` = ?,`points` = ?,`repetitions` = ?,`id` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseLearningUploadEntity value) {
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdUsers() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdUsers());
        }
        if (value.getIdItems() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdItems());
        }
        if (value.getMode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMode());
        }
        final Integer _tmp;
        // Same Boolean-to-integer encoding as the insert adapter (true=1, false=0, null=NULL), so
        // rows written by either path read back the same way.
        _tmp = value.getRetain() == null ? null : (value.getRetain() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getPoints() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPoints());
        }
        if (value.getRepetitions() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getRepetitions());
        }
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getId());
        }
        if (value.getTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTime());
        }
        // Binds the WHERE id; if getId is null no row matches and the update changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getId());
        }
      }
    };
  }

  // Inserts or replaces one row inside its own transaction; on success the row is committed when
  // endTransaction runs.
  @Override
  public void store(final ExerciseLearningUploadEntity object) {
    // Room check that throws if this blocking call is made from within a suspending transaction,
    // where it could block the transaction's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExerciseLearningUploadEntity.insert(object);
      // Must run after insert returns and before endTransaction; if insert throws, this line is
      // skipped and endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose id equals the entity's id; the affected-row count returned by handle is
  // discarded, so a missing row is not reported.
  @Override
  public void delete(final ExerciseLearningUploadEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once for this entity, binding its id via the deletion adapter.
      __deletionAdapterOfExerciseLearningUploadEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the row matching the entity's id; as with delete, no error is raised
  // when no row matches.
  @Override
  public void update(final ExerciseLearningUploadEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all ten parameters from the entity and executes the UPDATE OR ABORT; a constraint
      // failure throws before the transaction is marked successful.
      __updateAdapterOfExerciseLearningUploadEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns all rows of one user, newest time first. A null id_users binds NULL, and `id_users =
  // NULL` matches nothing, so the result is an empty list.
  @Override
  public List<ExerciseLearningUploadEntity> getItems(final Long id_users) {
    final String _sql = "SELECT * FROM exercises_learning_uploads WHERE id_users = ? ORDER BY time DESC";
    // Takes a pooled query object sized for one argument; it must be released in finally so the
    // pool can reuse it, and must not be touched afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id_users == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_users);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal and without asking for the cursor to be copied
    // into memory.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop; getColumnIndexOrThrow throws if a column
      // is absent, which SELECT * on this table does not produce.
      final int _cursorIndexOfIdExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "id_exercises");
      final int _cursorIndexOfIdUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "id_users");
      final int _cursorIndexOfIdItems = CursorUtil.getColumnIndexOrThrow(_cursor, "id_items");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfRetain = CursorUtil.getColumnIndexOrThrow(_cursor, "is_retain");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // The list capacity is preset from the row count so adding rows does not grow the array
      // repeatedly.
      final List<ExerciseLearningUploadEntity> _result = new ArrayList<ExerciseLearningUploadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // time is read first because the entity takes it as its constructor argument; every other
        // field is assigned through a setter after construction.
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          // time is read with getInt and kept as an Integer, so the entity receives the same
          // wrapper type the constructor expects.
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        final ExerciseLearningUploadEntity _item = new ExerciseLearningUploadEntity(_tmpTime);
        final Long _tmpId_exercises;
        if (_cursor.isNull(_cursorIndexOfIdExercises)) {
          _tmpId_exercises = null;
        } else {
          _tmpId_exercises = _cursor.getLong(_cursorIndexOfIdExercises);
        }
        _item.setIdExercises(_tmpId_exercises);
        final Long _tmpId_users;
        if (_cursor.isNull(_cursorIndexOfIdUsers)) {
          _tmpId_users = null;
        } else {
          _tmpId_users = _cursor.getLong(_cursorIndexOfIdUsers);
        }
        _item.setIdUsers(_tmpId_users);
        final Long _tmpId_items;
        if (_cursor.isNull(_cursorIndexOfIdItems)) {
          _tmpId_items = null;
        } else {
          _tmpId_items = _cursor.getLong(_cursorIndexOfIdItems);
        }
        _item.setIdItems(_tmpId_items);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Boolean _tmpRetain;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRetain)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRetain);
        }
        // Decodes is_retain: NULL gives null, 0 gives false, and any other integer gives true; for
        // example a stored 2 reads back as true.
        _tmpRetain = _tmp == null ? null : _tmp != 0;
        _item.setRetain(_tmpRetain);
        final Integer _tmpPoints;
        if (_cursor.isNull(_cursorIndexOfPoints)) {
          _tmpPoints = null;
        } else {
          _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        }
        _item.setPoints(_tmpPoints);
        final Integer _tmpRepetitions;
        if (_cursor.isNull(_cursorIndexOfRepetitions)) {
          _tmpRepetitions = null;
        } else {
          _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
        }
        _item.setRepetitions(_tmpRepetitions);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      // Never null: when nothing matches the loop does not run and an empty list comes back.
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees the database resources first; both
      // run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as getItems, but filtered by both exercise and user and ordered oldest time
  // first. A null for either argument yields an empty list because `= NULL` never matches.
  @Override
  public List<ExerciseLearningUploadEntity> getItemsByExercise(final Long id_exercises,
      final Long id_users) {
    final String _sql = "SELECT * FROM exercises_learning_uploads WHERE id_exercises = ? AND id_users = ? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id_exercises == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_exercises);
    }
    // Arguments are bound by explicit index in placeholder order: 1 is id_exercises and 2 is
    // id_users.
    _argIndex = 2;
    if (id_users == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_users);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "id_exercises");
      final int _cursorIndexOfIdUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "id_users");
      final int _cursorIndexOfIdItems = CursorUtil.getColumnIndexOrThrow(_cursor, "id_items");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfRetain = CursorUtil.getColumnIndexOrThrow(_cursor, "is_retain");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<ExerciseLearningUploadEntity> _result = new ArrayList<ExerciseLearningUploadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        final ExerciseLearningUploadEntity _item = new ExerciseLearningUploadEntity(_tmpTime);
        final Long _tmpId_exercises;
        if (_cursor.isNull(_cursorIndexOfIdExercises)) {
          _tmpId_exercises = null;
        } else {
          _tmpId_exercises = _cursor.getLong(_cursorIndexOfIdExercises);
        }
        _item.setIdExercises(_tmpId_exercises);
        final Long _tmpId_users;
        if (_cursor.isNull(_cursorIndexOfIdUsers)) {
          _tmpId_users = null;
        } else {
          _tmpId_users = _cursor.getLong(_cursorIndexOfIdUsers);
        }
        _item.setIdUsers(_tmpId_users);
        final Long _tmpId_items;
        if (_cursor.isNull(_cursorIndexOfIdItems)) {
          _tmpId_items = null;
        } else {
          _tmpId_items = _cursor.getLong(_cursorIndexOfIdItems);
        }
        _item.setIdItems(_tmpId_items);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Boolean _tmpRetain;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRetain)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRetain);
        }
        _tmpRetain = _tmp == null ? null : _tmp != 0;
        _item.setRetain(_tmpRetain);
        final Integer _tmpPoints;
        if (_cursor.isNull(_cursorIndexOfPoints)) {
          _tmpPoints = null;
        } else {
          _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        }
        _item.setPoints(_tmpPoints);
        final Integer _tmpRepetitions;
        if (_cursor.isNull(_cursorIndexOfRepetitions)) {
          _tmpRepetitions = null;
        } else {
          _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
        }
        _item.setRepetitions(_tmpRepetitions);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Paged variant of the exercise-and-user filter. The SQL has no ORDER BY, so the order of rows
  // within and across pages is whatever SQLite returns.
  @Override
  public List<ExerciseLearningUploadEntity> getItemsByExercise(final Long id_exercises,
      final Long id_users, final Integer limit, final Integer offset) {
    // SQLite reads `LIMIT a, b` as offset a and count b, so the third placeholder is the offset
    // and the fourth is the limit, the reverse of the parameter order. Example: limit=10,
    // offset=20 binds LIMIT 20, 10 and returns the 21st through 30th matching rows.
    final String _sql = "SELECT * FROM exercises_learning_uploads WHERE id_exercises = ? AND id_users = ? LIMIT ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (id_exercises == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_exercises);
    }
    _argIndex = 2;
    if (id_users == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_users);
    }
    // Binds the offset to the first LIMIT placeholder, as that clause form requires.
    _argIndex = 3;
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, offset);
    }
    // Binds the row count to the second LIMIT placeholder.
    _argIndex = 4;
    if (limit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limit);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "id_exercises");
      final int _cursorIndexOfIdUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "id_users");
      final int _cursorIndexOfIdItems = CursorUtil.getColumnIndexOrThrow(_cursor, "id_items");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfRetain = CursorUtil.getColumnIndexOrThrow(_cursor, "is_retain");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<ExerciseLearningUploadEntity> _result = new ArrayList<ExerciseLearningUploadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        final ExerciseLearningUploadEntity _item = new ExerciseLearningUploadEntity(_tmpTime);
        final Long _tmpId_exercises;
        if (_cursor.isNull(_cursorIndexOfIdExercises)) {
          _tmpId_exercises = null;
        } else {
          _tmpId_exercises = _cursor.getLong(_cursorIndexOfIdExercises);
        }
        _item.setIdExercises(_tmpId_exercises);
        final Long _tmpId_users;
        if (_cursor.isNull(_cursorIndexOfIdUsers)) {
          _tmpId_users = null;
        } else {
          _tmpId_users = _cursor.getLong(_cursorIndexOfIdUsers);
        }
        _item.setIdUsers(_tmpId_users);
        final Long _tmpId_items;
        if (_cursor.isNull(_cursorIndexOfIdItems)) {
          _tmpId_items = null;
        } else {
          _tmpId_items = _cursor.getLong(_cursorIndexOfIdItems);
        }
        _item.setIdItems(_tmpId_items);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final Boolean _tmpRetain;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRetain)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRetain);
        }
        _tmpRetain = _tmp == null ? null : _tmp != 0;
        _item.setRetain(_tmpRetain);
        final Integer _tmpPoints;
        if (_cursor.isNull(_cursorIndexOfPoints)) {
          _tmpPoints = null;
        } else {
          _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        }
        _item.setPoints(_tmpPoints);
        final Integer _tmpRepetitions;
        if (_cursor.isNull(_cursorIndexOfRepetitions)) {
          _tmpRepetitions = null;
        } else {
          _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
        }
        _item.setRepetitions(_tmpRepetitions);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows for an exercise and user. COUNT(*) always returns exactly one non-null row, so the
  // result is a number such as 0 when nothing matches; the null branches are only reached if the
  // cursor comes back empty or the value is NULL.
  @Override
  public Integer getItemsByExerciseCount(final Long id_exercises, final Long id_users) {
    final String _sql = "SELECT COUNT(*) FROM exercises_learning_uploads WHERE id_exercises = ? AND id_users = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id_exercises == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_exercises);
    }
    _argIndex = 2;
    if (id_users == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_users);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // Reads the single aggregate value from column 0 of the first row.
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

  // Reports whether at least one row exists for the exercise and user. SELECT 1 with LIMIT 1 lets
  // SQLite stop at the first match instead of counting all of them.
  @Override
  public boolean isItems(final Long id_exercises, final Long id_users) {
    final String _sql = "SELECT 1 FROM exercises_learning_uploads WHERE id_exercises = ? AND id_users = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id_exercises == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_exercises);
    }
    _argIndex = 2;
    if (id_users == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_users);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // A matching row yields the constant 1, which becomes true; an empty cursor, including the
      // case of a null argument, gives false.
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

  // Executes caller-supplied SQL as a cursor query and returns the integer in the first column of
  // the first row, or 0 when the query returns no rows. The query object belongs to the caller, so
  // it is not released here.
  @Override
  public int updateByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps every row of a caller-built query into entities. Unlike the fixed queries, columns are
  // looked up with getColumnIndex, which returns -1 when a column is missing from the result, so a
  // query selecting only some columns still works.
  @Override
  public List<ExerciseLearningUploadEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _cursorIndexOfIdExercises = _cursor.getColumnIndex("id_exercises");
      final int _cursorIndexOfIdUsers = _cursor.getColumnIndex("id_users");
      final int _cursorIndexOfIdItems = _cursor.getColumnIndex("id_items");
      final int _cursorIndexOfMode = _cursor.getColumnIndex("mode");
      final int _cursorIndexOfRetain = _cursor.getColumnIndex("is_retain");
      final int _cursorIndexOfPoints = _cursor.getColumnIndex("points");
      final int _cursorIndexOfRepetitions = _cursor.getColumnIndex("repetitions");
      final int _cursorIndexOfId = _cursor.getColumnIndex("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndex("time");
      final List<ExerciseLearningUploadEntity> _result = new ArrayList<ExerciseLearningUploadEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExerciseLearningUploadEntity _item;
        final Integer _tmpTime;
        // When the result has no time column the entity is constructed with a null time.
        if (_cursorIndexOfTime == -1) {
          _tmpTime = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
          }
        }
        _item = new ExerciseLearningUploadEntity(_tmpTime);
        // Each field is set only if its column is present; fields for absent columns are left at
        // whatever the entity's constructor gives them, which is different from being set to null.
        if (_cursorIndexOfIdExercises != -1) {
          final Long _tmpId_exercises;
          if (_cursor.isNull(_cursorIndexOfIdExercises)) {
            _tmpId_exercises = null;
          } else {
            _tmpId_exercises = _cursor.getLong(_cursorIndexOfIdExercises);
          }
          _item.setIdExercises(_tmpId_exercises);
        }
        if (_cursorIndexOfIdUsers != -1) {
          final Long _tmpId_users;
          if (_cursor.isNull(_cursorIndexOfIdUsers)) {
            _tmpId_users = null;
          } else {
            _tmpId_users = _cursor.getLong(_cursorIndexOfIdUsers);
          }
          _item.setIdUsers(_tmpId_users);
        }
        if (_cursorIndexOfIdItems != -1) {
          final Long _tmpId_items;
          if (_cursor.isNull(_cursorIndexOfIdItems)) {
            _tmpId_items = null;
          } else {
            _tmpId_items = _cursor.getLong(_cursorIndexOfIdItems);
          }
          _item.setIdItems(_tmpId_items);
        }
        if (_cursorIndexOfMode != -1) {
          final Integer _tmpMode;
          if (_cursor.isNull(_cursorIndexOfMode)) {
            _tmpMode = null;
          } else {
            _tmpMode = _cursor.getInt(_cursorIndexOfMode);
          }
          _item.setMode(_tmpMode);
        }
        if (_cursorIndexOfRetain != -1) {
          final Boolean _tmpRetain;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfRetain)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfRetain);
          }
          // Same integer decoding as the fixed queries: NULL to null, 0 to false, any other value
          // to true.
          _tmpRetain = _tmp == null ? null : _tmp != 0;
          _item.setRetain(_tmpRetain);
        }
        if (_cursorIndexOfPoints != -1) {
          final Integer _tmpPoints;
          if (_cursor.isNull(_cursorIndexOfPoints)) {
            _tmpPoints = null;
          } else {
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
          }
          _item.setPoints(_tmpPoints);
        }
        if (_cursorIndexOfRepetitions != -1) {
          final Integer _tmpRepetitions;
          if (_cursor.isNull(_cursorIndexOfRepetitions)) {
            _tmpRepetitions = null;
          } else {
            _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
          }
          _item.setRepetitions(_tmpRepetitions);
        }
        if (_cursorIndexOfId != -1) {
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
        }
        _result.add(_item);
      }
      // Empty list rather than null when the query returns no rows.
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Like getItemsByQuery but maps only the first row; any further rows are ignored, and an empty
  // result returns null.
  @Override
  public ExerciseLearningUploadEntity getItemByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _cursorIndexOfIdExercises = _cursor.getColumnIndex("id_exercises");
      final int _cursorIndexOfIdUsers = _cursor.getColumnIndex("id_users");
      final int _cursorIndexOfIdItems = _cursor.getColumnIndex("id_items");
      final int _cursorIndexOfMode = _cursor.getColumnIndex("mode");
      final int _cursorIndexOfRetain = _cursor.getColumnIndex("is_retain");
      final int _cursorIndexOfPoints = _cursor.getColumnIndex("points");
      final int _cursorIndexOfRepetitions = _cursor.getColumnIndex("repetitions");
      final int _cursorIndexOfId = _cursor.getColumnIndex("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndex("time");
      final ExerciseLearningUploadEntity _result;
      // moveToFirst returns false on an empty cursor, which selects the null result below.
      if(_cursor.moveToFirst()) {
        final Integer _tmpTime;
        if (_cursorIndexOfTime == -1) {
          _tmpTime = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
          }
        }
        _result = new ExerciseLearningUploadEntity(_tmpTime);
        // As in getItemsByQuery, a setter runs only when its column exists in the result, so
        // partial selections leave the remaining fields untouched.
        if (_cursorIndexOfIdExercises != -1) {
          final Long _tmpId_exercises;
          if (_cursor.isNull(_cursorIndexOfIdExercises)) {
            _tmpId_exercises = null;
          } else {
            _tmpId_exercises = _cursor.getLong(_cursorIndexOfIdExercises);
          }
          _result.setIdExercises(_tmpId_exercises);
        }
        if (_cursorIndexOfIdUsers != -1) {
          final Long _tmpId_users;
          if (_cursor.isNull(_cursorIndexOfIdUsers)) {
            _tmpId_users = null;
          } else {
            _tmpId_users = _cursor.getLong(_cursorIndexOfIdUsers);
          }
          _result.setIdUsers(_tmpId_users);
        }
        if (_cursorIndexOfIdItems != -1) {
          final Long _tmpId_items;
          if (_cursor.isNull(_cursorIndexOfIdItems)) {
            _tmpId_items = null;
          } else {
            _tmpId_items = _cursor.getLong(_cursorIndexOfIdItems);
          }
          _result.setIdItems(_tmpId_items);
        }
        if (_cursorIndexOfMode != -1) {
          final Integer _tmpMode;
          if (_cursor.isNull(_cursorIndexOfMode)) {
            _tmpMode = null;
          } else {
            _tmpMode = _cursor.getInt(_cursorIndexOfMode);
          }
          _result.setMode(_tmpMode);
        }
        if (_cursorIndexOfRetain != -1) {
          final Boolean _tmpRetain;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfRetain)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfRetain);
          }
          // Decodes is_retain the same way as elsewhere, so a stored 0 is false and any other
          // integer is true.
          _tmpRetain = _tmp == null ? null : _tmp != 0;
          _result.setRetain(_tmpRetain);
        }
        if (_cursorIndexOfPoints != -1) {
          final Integer _tmpPoints;
          if (_cursor.isNull(_cursorIndexOfPoints)) {
            _tmpPoints = null;
          } else {
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
          }
          _result.setPoints(_tmpPoints);
        }
        if (_cursorIndexOfRepetitions != -1) {
          final Integer _tmpRepetitions;
          if (_cursor.isNull(_cursorIndexOfRepetitions)) {
            _tmpRepetitions = null;
          } else {
            _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
          }
          _result.setRepetitions(_tmpRepetitions);
        }
        if (_cursorIndexOfId != -1) {
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _result.setId(_tmpId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed on every path, including when mapping throws; the caller-owned query
      // is not released.
      _cursor.close();
    }
  }
}
