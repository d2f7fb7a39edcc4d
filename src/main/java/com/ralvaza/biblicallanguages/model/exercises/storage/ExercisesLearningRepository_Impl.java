/*
 * Stores and reads per-user learning progress rows in the exercises_learning table of a Room
 * database, and joins those rows to the words, variouses and morphologies tables to list items by
 * progress state. Writes use adapters and shared statements set up in the constructor, and each
 * change runs inside a transaction. Reads bind nullable ids into pooled queries, map every cursor
 * row field by field, then close the cursor and release the query in finally blocks. Items fall
 * into learned, remaining, difficult and ignored groups by a repetitions threshold and two flag
 * columns, and most list queries have a COUNT(*) twin with the same filter but no join or paging.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralvaza.biblicallanguages.model.words.storage.MorphologyEntity;
import com.ralvaza.biblicallanguages.model.words.storage.VariousEntity;
import com.ralvaza.biblicallanguages.model.words.storage.WordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from the shared statements held in fields and reused, no cursor, statement or query object
 * outlives the public method that created it.
 */
public final class ExercisesLearningRepository_Impl implements ExercisesLearningRepository {
  /**
   * Target of every statement and query; every public method calls its
   * assertNotSuspendingTransaction before touching data, and the write methods use its begin, mark
   * and end transaction calls.
   */
  private final RoomDatabase __db;

  /**
   * Binds all nine entity fields into an INSERT OR REPLACE; store is the only method that uses it.
   */
  private final EntityInsertionAdapter<ExerciseLearningEntity> __insertionAdapterOfExerciseLearningEntity;

  /**
   * Matches a row by the three id columns alone, so the flags, repetitions and times on the entity
   * passed to delete play no part.
   */
  private final EntityDeletionOrUpdateAdapter<ExerciseLearningEntity> __deletionAdapterOfExerciseLearningEntity;

  /**
   * Rewrites all nine columns of the row picked out by the entity's own three ids; update is its
   * only user.
   */
  private final EntityDeletionOrUpdateAdapter<ExerciseLearningEntity> __updateAdapterOfExerciseLearningEntity;

  /**
   * Compiled UPDATE reused across calls: each setter acquires it, binds fresh values, runs it and
   * releases it in a finally block so the next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetItemIgnored;

  /**
   * Same update of the ignored column as the statement above, narrowed by one more placeholder to
   * a single exercise.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetItemIgnoredWithExercise;

  /**
   * The query text of this statement writes the repetitions column, not ignored, for one exercise,
   * item and user.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetItemIgnoredByRepetitions;

  /**
   * Sets difficult for an item and user with no exercise condition, so every exercise row of that
   * pair changes at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetItemDifficult;

  /**
   * Only stores the database and creates the statement holders; the SQL of each comes from its
   * createQuery override, and all of them share this one database's connection and transaction
   * state.
   */
  public ExercisesLearningRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExerciseLearningEntity = new EntityInsertionAdapter<ExerciseLearningEntity>(__db) {
      // The column order in this INSERT fixes the placeholder numbers bind uses: 1 to 3 for the
      // ids, 4 and 5 for the two flags, 6 for repetitions and 7 to 9 for the three time columns.
      @Override
      public String createQuery() {
        // With OR REPLACE a row that clashes on a unique or key constraint is removed and the new
        // one inserted whole, so any field left null on the entity overwrites the stored value
        // with NULL instead of keeping it.
        return "INSERT OR REPLACE INTO `exercises_learning` (`id_exercises`,`id_items`,`id_users`,`difficult`,`ignored`,`repetitions`,`t_firsttime`,`t_lasttime`,`t_synced`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Each boxed field is tested for null first because handing a null Long or Integer to
      // bindLong would throw on unboxing; a null becomes SQL NULL instead.
      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseLearningEntity value) {
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdItems() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdItems());
        }
        if (value.getIdUsers() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdUsers());
        }
        // Booleans are written as 1 for true and 0 for false, and null stays NULL; the list
        // queries later test ignored = 1, ignored = 0 and difficult = 1 against exactly these
        // stored values.
        final Integer _tmp;
        if (value.getDifficult() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDifficult() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        if (value.getIgnored() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getIgnored() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        // A NULL repetitions is treated as remaining by the remaining-items queries, and a NULL
        // t_synced (slot 9) keeps the row out of getItemsLearningEngagedByExercise.
        if (value.getRepetitions() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRepetitions());
        }
        if (value.getFirstTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFirstTime());
        }
        if (value.getLastTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLastTime());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSynced());
        }
      }
    };
    // Delete binds only the three ids; since NULL = NULL is not true in SQL, an entity with any
    // null id matches and deletes nothing.
    this.__deletionAdapterOfExerciseLearningEntity = new EntityDeletionOrUpdateAdapter<ExerciseLearningEntity>(__db) {
      @Override
      public String createQuery() {
        // The three placeholders follow the order exercises, items, users, which bind below must
        // keep.
        return "DELETE FROM `exercises_learning` WHERE `id_exercises` = ? AND `id_items` = ? AND `id_users` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseLearningEntity value) {
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdItems() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdItems());
        }
        if (value.getIdUsers() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdUsers());
        }
      }
    };
    // Update binds twelve values: the nine new column values, then the same three ids again for
    // the WHERE clause.
    this.__updateAdapterOfExerciseLearningEntity = new EntityDeletionOrUpdateAdapter<ExerciseLearningEntity>(__db) {
      @Override
      public String createQuery() {
        // Slots 1 to 9 carry the new values and 10 to 12 pick the row, all read from the same
        // entity, so the ids it writes always equal the ids it matches; moving a row to other ids
        // takes a delete then a store. OR ABORT makes a constraint violation end this statement
        // with an exception.
        return "UPDATE OR ABORT `exercises_learning` SET `id_exercises` = ?,`id_items` = ?,`id_users` = ?,`difficult` = ?,`ignored` = ?,`repetitions` = ?,`t_firsttime` = ?,`t_lasttime` = ?,`t_synced` = ? WHERE `id_exercises` = ? AND `id_items` = ? AND `id_users` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseLearningEntity value) {
        if (value.getIdExercises() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdExercises());
        }
        if (value.getIdItems() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdItems());
        }
        if (value.getIdUsers() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdUsers());
        }
        final Integer _tmp;
        if (value.getDifficult() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDifficult() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        if (value.getIgnored() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getIgnored() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getRepetitions() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRepetitions());
        }
        if (value.getFirstTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFirstTime());
        }
        if (value.getLastTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLastTime());
        }
        if (value.getSynced() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSynced());
        }
        // These three binds feed the WHERE clause and must mirror its id order exercises, items,
        // users; swapping two would update a different row or none.
        if (value.getIdExercises() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getIdExercises());
        }
        if (value.getIdItems() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getIdItems());
        }
        if (value.getIdUsers() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getIdUsers());
        }
      }
    };
    // Sets ignored for an item and user with no id_exercises condition, so it flips the flag on
    // that pair's rows in every exercise.
    this.__preparedStmtOfSetItemIgnored = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders: 1 is the flag as 1 or 0, 2 is id_items, 3 is id_users.
        final String _query = "UPDATE exercises_learning SET ignored = ? WHERE id_items = ? AND id_users = ?";
        return _query;
      }
    };
    // Adds id_exercises as the fourth placeholder, so only one exercise row of the item and user
    // changes.
    this.__preparedStmtOfSetItemIgnoredWithExercise = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE exercises_learning SET ignored = ? WHERE id_items = ? AND id_users = ? AND id_exercises = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetItemIgnoredByRepetitions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new repetitions value; 2 to 4 pick the row by item, user and
        // exercise in that order.
        final String _query = "UPDATE exercises_learning SET repetitions = ? WHERE id_items = ? AND id_users = ? AND id_exercises = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetItemDifficult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders: 1 is difficult as 1 or 0, then id_items and id_users; no exercise filter.
        final String _query = "UPDATE exercises_learning SET difficult = ? WHERE id_items = ? AND id_users = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row inside a transaction. If insert throws, endTransaction runs
   * without the success mark and the change rolls back while the exception still reaches the
   * caller; inside an outer transaction it only commits when the outer one does.
   */
  @Override
  public void store(final ExerciseLearningEntity item) {
    // Room's check that this blocking call is not running inside a suspending transaction; it
    // comes before beginTransaction so misuse fails before any data is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExerciseLearningEntity.insert(item);
      // Marking success must come after the insert and before endTransaction; without it
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row matching the entity's three ids inside a transaction; when no row matches
   * nothing changes and no error is raised, since the count from handle is dropped.
   */
  @Override
  public void delete(final ExerciseLearningEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfExerciseLearningEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the matched row's nine columns inside a transaction; when no row has those ids
   * nothing changes and no exception is thrown.
   */
  @Override
  public void update(final ExerciseLearningEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfExerciseLearningEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the ignored flag for one item and user across all exercises. Example:
   * setItemIgnored(7L, 3L, true) sets ignored = 1 on every row with id_items 7 and id_users 3,
   * whichever exercise it belongs to.
   */
  @Override
  public void setItemIgnored(final Long id_items, final Long id_users, final boolean ignored) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens; release sits in the
    // finally below so a failing update still hands the statement back for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetItemIgnored.acquire();
    int _argIndex = 1;
    // The primitive boolean can't be null, so it is always bound as 1 or 0 and never NULL.
    _stmt.bindLong(_argIndex, ignored ? 1 : 0);
    _argIndex = 2;
    if (id_items == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id_items);
    }
    _argIndex = 3;
    if (id_users == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id_users);
    }
    // Only executeUpdateDelete runs inside the transaction; the affected-row count it returns is
    // not kept, so a call that matched no rows looks the same to the caller as one that did.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed to another caller while
      // its transaction is still open.
      __preparedStmtOfSetItemIgnored.release(_stmt);
    }
  }

  /**
   * Parameters arrive as items, exercises, users but are bound as items, users, exercises to
   * follow the placeholder order of the query; changing either side alone would swap ids without
   * any error.
   */
  @Override
  public void setItemIgnored(final Long id_items, final Long id_exercises, final Long id_users,
      final boolean ignored) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetItemIgnoredWithExercise.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ignored ? 1 : 0);
    _argIndex = 2;
    if (id_items == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id_items);
    }
    _argIndex = 3;
    if (id_users == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id_users);
    }
    // id_exercises goes fourth to match the trailing "AND id_exercises = ?" of the query.
    _argIndex = 4;
    if (id_exercises == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id_exercises);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetItemIgnoredWithExercise.release(_stmt);
    }
  }

  /**
   * Stores repetitions for one exercise, item and user. A null repetitions writes NULL, which the
   * remaining queries pick up through IS NULL; a value of 999999 or more moves a variouses item
   * out of the learned list and into getItemsVariousesIgnoredByExercise.
   */
  @Override
  public void setItemIgnoredByRepetitions(final Long id_items, final Long id_exercises,
      final Long id_users, final Integer repetitions) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetItemIgnoredByRepetitions.acquire();
    int _argIndex = 1;
    // repetitions is an Integer, so it needs the same null check as the ids before bindLong widens
    // it.
    if (repetitions == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, repetitions);
    }
    _argIndex = 2;
    if (id_items == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id_items);
    }
    _argIndex = 3;
    if (id_users == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id_users);
    }
    _argIndex = 4;
    if (id_exercises == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id_exercises);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetItemIgnoredByRepetitions.release(_stmt);
    }
  }

  /**
   * Sets difficult for an item and user across all exercises. getItemsDifficultByExercise tests
   * difficult = 1, so passing true makes the item appear in that user's difficult list for every
   * exercise holding a row for it.
   */
  @Override
  public void setItemDifficult(final Long id_items, final Long id_users, final boolean difficult) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetItemDifficult.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, difficult ? 1 : 0);
    _argIndex = 2;
    if (id_items == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id_items);
    }
    _argIndex = 3;
    if (id_users == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id_users);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetItemDifficult.release(_stmt);
    }
  }

  /**
   * Returns the largest t_synced for an exercise and user. SQLite orders NULL below any number, so
   * DESC puts NULL rows last and NULL only comes back when every matching row has it; no matching
   * row also gives null. Example: values 120, NULL and 95 yield 120.
   */
  @Override
  public Integer getItemSynced(final Long id_exercises, final Long id_users) {
    final String _sql = "SELECT t_synced FROM exercises_learning WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? ORDER BY t_synced DESC LIMIT 1";
    // The argument count of 2 must equal the placeholders in _sql; the pooled query object is
    // released in the finally block so it returns to Room's pool.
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
    final Integer _result;
    // The false and null arguments ask for no cursor copy and no cancellation signal; the cursor
    // is closed before the query is released.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst is false only when no row matched, which gives a null result rather than an
      // exception.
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
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Returns every row of one exercise for all users, in no set order since the query has no ORDER
   * BY; a null id_exercises yields an empty list because = NULL matches nothing.
   */
  @Override
  public List<ExerciseLearningEntity> getItemsLearningByExercise(final Long id_exercises) {
    final String _sql = "SELECT * FROM exercises_learning WHERE exercises_learning.id_exercises = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id_exercises == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_exercises);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once per query, not per row; getColumnIndexOrThrow throws if
      // SELECT * lacks a column, so a table without one fails loudly instead of leaving fields
      // unset.
      final int _cursorIndexOfIdExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "id_exercises");
      final int _cursorIndexOfIdItems = CursorUtil.getColumnIndexOrThrow(_cursor, "id_items");
      final int _cursorIndexOfIdUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "id_users");
      final int _cursorIndexOfDifficult = CursorUtil.getColumnIndexOrThrow(_cursor, "difficult");
      final int _cursorIndexOfIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "ignored");
      final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
      final int _cursorIndexOfFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "t_firsttime");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "t_lasttime");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      // getCount only sizes the list; with no rows the loop never runs and an empty list is
      // returned, never null.
      final List<ExerciseLearningEntity> _result = new ArrayList<ExerciseLearningEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExerciseLearningEntity _item;
        _item = new ExerciseLearningEntity();
        final Long _tmpId_exercises;
        if (_cursor.isNull(_cursorIndexOfIdExercises)) {
          _tmpId_exercises = null;
        } else {
          _tmpId_exercises = _cursor.getLong(_cursorIndexOfIdExercises);
        }
        _item.setIdExercises(_tmpId_exercises);
        final Long _tmpId_items;
        if (_cursor.isNull(_cursorIndexOfIdItems)) {
          _tmpId_items = null;
        } else {
          _tmpId_items = _cursor.getLong(_cursorIndexOfIdItems);
        }
        _item.setIdItems(_tmpId_items);
        final Long _tmpId_users;
        if (_cursor.isNull(_cursorIndexOfIdUsers)) {
          _tmpId_users = null;
        } else {
          _tmpId_users = _cursor.getLong(_cursorIndexOfIdUsers);
        }
        _item.setIdUsers(_tmpId_users);
        // Flags read back as null for NULL, false for 0 and true for any other integer, so a
        // stored 2 would come back as true.
        final Boolean _tmpDifficult;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDifficult)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDifficult);
        }
        if(_tmp == null) {
          _tmpDifficult = null;
        } else {
          _tmpDifficult = _tmp != 0;
        }
        _item.setDifficult(_tmpDifficult);
        final Boolean _tmpIgnored;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIgnored)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIgnored);
        }
        if(_tmp_1 == null) {
          _tmpIgnored = null;
        } else {
          _tmpIgnored = _tmp_1 != 0;
        }
        _item.setIgnored(_tmpIgnored);
        final Integer _tmpRepetitions;
        if (_cursor.isNull(_cursorIndexOfRepetitions)) {
          _tmpRepetitions = null;
        } else {
          _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
        }
        _item.setRepetitions(_tmpRepetitions);
        // The three time columns are read with getInt into Integer, matching the Integer setters
        // of the entity.
        final Integer _tmpFirstTime;
        if (_cursor.isNull(_cursorIndexOfFirstTime)) {
          _tmpFirstTime = null;
        } else {
          _tmpFirstTime = _cursor.getInt(_cursorIndexOfFirstTime);
        }
        _item.setFirstTime(_tmpFirstTime);
        final Integer _tmpLastTime;
        if (_cursor.isNull(_cursorIndexOfLastTime)) {
          _tmpLastTime = null;
        } else {
          _tmpLastTime = _cursor.getInt(_cursorIndexOfLastTime);
        }
        _item.setLastTime(_tmpLastTime);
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
   * Returns one user's rows for an exercise that have a t_synced value, oldest first. Example:
   * rows with t_synced 30, NULL and 10 come back as the 10 row then the 30 row; the NULL row is
   * left out.
   */
  @Override
  public List<ExerciseLearningEntity> getItemsLearningEngagedByExercise(final Long id_exercises,
      final Long id_users) {
    // Unlike getItemSynced, this filters NULL t_synced out in SQL and sorts ascending, so no NULL
    // ordering question arises.
    final String _sql = "SELECT * FROM exercises_learning WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND exercises_learning.t_synced IS NOT NULL ORDER BY t_synced ASC";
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
      final int _cursorIndexOfIdExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "id_exercises");
      final int _cursorIndexOfIdItems = CursorUtil.getColumnIndexOrThrow(_cursor, "id_items");
      final int _cursorIndexOfIdUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "id_users");
      final int _cursorIndexOfDifficult = CursorUtil.getColumnIndexOrThrow(_cursor, "difficult");
      final int _cursorIndexOfIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "ignored");
      final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
      final int _cursorIndexOfFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "t_firsttime");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "t_lasttime");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      // Mapping below is the same field-by-field copy as in getItemsLearningByExercise; both rely
      // on SELECT * returning all nine columns.
      final List<ExerciseLearningEntity> _result = new ArrayList<ExerciseLearningEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExerciseLearningEntity _item;
        _item = new ExerciseLearningEntity();
        final Long _tmpId_exercises;
        if (_cursor.isNull(_cursorIndexOfIdExercises)) {
          _tmpId_exercises = null;
        } else {
          _tmpId_exercises = _cursor.getLong(_cursorIndexOfIdExercises);
        }
        _item.setIdExercises(_tmpId_exercises);
        final Long _tmpId_items;
        if (_cursor.isNull(_cursorIndexOfIdItems)) {
          _tmpId_items = null;
        } else {
          _tmpId_items = _cursor.getLong(_cursorIndexOfIdItems);
        }
        _item.setIdItems(_tmpId_items);
        final Long _tmpId_users;
        if (_cursor.isNull(_cursorIndexOfIdUsers)) {
          _tmpId_users = null;
        } else {
          _tmpId_users = _cursor.getLong(_cursorIndexOfIdUsers);
        }
        _item.setIdUsers(_tmpId_users);
        final Boolean _tmpDifficult;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDifficult)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDifficult);
        }
        if(_tmp == null) {
          _tmpDifficult = null;
        } else {
          _tmpDifficult = _tmp != 0;
        }
        _item.setDifficult(_tmpDifficult);
        final Boolean _tmpIgnored;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIgnored)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIgnored);
        }
        if(_tmp_1 == null) {
          _tmpIgnored = null;
        } else {
          _tmpIgnored = _tmp_1 != 0;
        }
        _item.setIgnored(_tmpIgnored);
        final Integer _tmpRepetitions;
        if (_cursor.isNull(_cursorIndexOfRepetitions)) {
          _tmpRepetitions = null;
        } else {
          _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
        }
        _item.setRepetitions(_tmpRepetitions);
        final Integer _tmpFirstTime;
        if (_cursor.isNull(_cursorIndexOfFirstTime)) {
          _tmpFirstTime = null;
        } else {
          _tmpFirstTime = _cursor.getInt(_cursorIndexOfFirstTime);
        }
        _item.setFirstTime(_tmpFirstTime);
        final Integer _tmpLastTime;
        if (_cursor.isNull(_cursorIndexOfLastTime)) {
          _tmpLastTime = null;
        } else {
          _tmpLastTime = _cursor.getInt(_cursorIndexOfLastTime);
        }
        _item.setLastTime(_tmpLastTime);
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
   * Lists words a user has learned in an exercise: repetitions at or above minRepetitions and
   * ignored 0 or NULL, sorted by lemma and paged. The inner join drops rows whose id_items has no
   * word, so the list can be shorter than getItemsLearnedByExerciseCount, which counts without the
   * join.
   */
  @Override
  public List<WordEntity> getItemsLearnedByExercise(final Long id_exercises, final Long id_users,
      final Integer minRepetitions, final Integer limitCount, final Integer limitStart) {
    // A NULL repetitions never passes ">= ?", since comparisons with NULL are not true, and a null
    // minRepetitions makes every row fail it; either way such rows are not learned.
    final String _sql = "SELECT words.* FROM exercises_learning JOIN words ON  words.id = exercises_learning.id_items WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND exercises_learning.repetitions >= ? AND (exercises_learning.ignored = 0 OR exercises_learning.ignored IS NULL) ORDER BY words.lemma ASC LIMIT ?, ?";
    final int _inputArgCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    _argIndex = 3;
    if (minRepetitions == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, minRepetitions);
    }
    // In SQLite's LIMIT x, y form, x is how many rows to skip and y is the most to return.
    // limitStart is bound as x and limitCount as y. Example: limitStart 20 and limitCount 10
    // return rows 21 to 30 in lemma order.
    _argIndex = 4;
    if (limitStart == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitStart);
    }
    _argIndex = 5;
    if (limitCount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitCount);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only words columns are read; the exercises_learning columns of the join are not in the
      // result because the query selects words.* alone.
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
        final Long _tmpId_languages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpId_languages = null;
        } else {
          _tmpId_languages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpId_languages);
        final Long _tmpId_partofspeech;
        if (_cursor.isNull(_cursorIndexOfIdPartOfSpeech)) {
          _tmpId_partofspeech = null;
        } else {
          _tmpId_partofspeech = _cursor.getLong(_cursorIndexOfIdPartOfSpeech);
        }
        _item.setIdPartOfSpeech(_tmpId_partofspeech);
        final Long _tmpId_sounds;
        if (_cursor.isNull(_cursorIndexOfIdSounds)) {
          _tmpId_sounds = null;
        } else {
          _tmpId_sounds = _cursor.getLong(_cursorIndexOfIdSounds);
        }
        _item.setIdSounds(_tmpId_sounds);
        final String _tmpLemma;
        // Text columns are read with getString without an isNull check, unlike the numeric
        // columns, which need one to keep null apart from 0.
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
        // is_bookmarked is stored as an integer and turned into a Boolean the same way as the
        // learning flags: NULL to null, 0 to false, anything else true.
        final Boolean _tmpBookmarked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        if(_tmp == null) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _tmp != 0;
        }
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

  /**
   * Counts learned rows with the same filter as getItemsLearnedByExercise but no join or paging.
   * Example: minRepetitions 3 over four non-ignored rows with repetitions 5, 3, 2 and NULL gives
   * 2.
   */
  @Override
  public Integer getItemsLearnedByExerciseCount(final Long id_exercises, final Long id_users,
      final Integer minRepetitions) {
    // COUNT(*) always returns exactly one row with a number, so for this query the null and empty
    // branches below are not reached.
    final String _sql = "SELECT COUNT(*) FROM exercises_learning WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND exercises_learning.repetitions >= ? AND (exercises_learning.ignored = 0 OR exercises_learning.ignored IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    _argIndex = 3;
    if (minRepetitions == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, minRepetitions);
    }
    __db.assertNotSuspendingTransaction();
    final Integer _result;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Lists words still to learn: repetitions below maxRepetition or NULL, ignored 0 or NULL, by
   * lemma and paged. With the same threshold used for learned, each non-ignored row falls in
   * exactly one group; threshold 3 puts repetitions 5 and 3 in learned and 2 and NULL here.
   */
  @Override
  public List<WordEntity> getItemsRemainingByExercise(final Long id_exercises, final Long id_users,
      final Integer maxRepetition, final Integer limitCount, final Integer limitStart) {
    // The IS NULL branch is what lets rows with no recorded repetitions count as remaining;
    // without it they would appear in neither the learned nor the remaining list.
    final String _sql = "SELECT words.* FROM exercises_learning JOIN words ON  words.id = exercises_learning.id_items WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND (exercises_learning.repetitions < ? OR exercises_learning.repetitions IS NULL) AND (exercises_learning.ignored = 0 OR exercises_learning.ignored IS NULL) ORDER BY words.lemma ASC LIMIT ?, ?";
    final int _inputArgCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    _argIndex = 3;
    if (maxRepetition == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, maxRepetition);
    }
    // Slot 4 is the offset and slot 5 the row cap; limitStart 0 with limitCount 20 returns the
    // first twenty words by lemma.
    _argIndex = 4;
    if (limitStart == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitStart);
    }
    _argIndex = 5;
    if (limitCount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitCount);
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
        final Long _tmpId_languages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpId_languages = null;
        } else {
          _tmpId_languages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpId_languages);
        final Long _tmpId_partofspeech;
        if (_cursor.isNull(_cursorIndexOfIdPartOfSpeech)) {
          _tmpId_partofspeech = null;
        } else {
          _tmpId_partofspeech = _cursor.getLong(_cursorIndexOfIdPartOfSpeech);
        }
        _item.setIdPartOfSpeech(_tmpId_partofspeech);
        final Long _tmpId_sounds;
        if (_cursor.isNull(_cursorIndexOfIdSounds)) {
          _tmpId_sounds = null;
        } else {
          _tmpId_sounds = _cursor.getLong(_cursorIndexOfIdSounds);
        }
        _item.setIdSounds(_tmpId_sounds);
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
        if(_tmp == null) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _tmp != 0;
        }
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

  /**
   * Counts the rows getItemsRemainingByExercise would list, ignoring the word join and paging, so
   * it can exceed the number of words that list can return.
   */
  @Override
  public Integer getItemsRemainingByExerciseCount(final Long id_exercises, final Long id_users,
      final Integer maxRepetition) {
    // A null maxRepetition makes "< ?" never true, so only rows with NULL repetitions are counted.
    final String _sql = "SELECT COUNT(*) FROM exercises_learning WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND (exercises_learning.repetitions < ? OR exercises_learning.repetitions IS NULL) AND (exercises_learning.ignored = 0 OR exercises_learning.ignored IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    _argIndex = 3;
    if (maxRepetition == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, maxRepetition);
    }
    __db.assertNotSuspendingTransaction();
    final Integer _result;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Lists words marked difficult for an exercise and user, by lemma and paged. There is no ignored
   * or repetitions filter, so an item that is ignored or already learned still appears here if
   * difficult = 1.
   */
  @Override
  public List<WordEntity> getItemsDifficultByExercise(final Long id_exercises, final Long id_users,
      final Integer limitCount, final Integer limitStart) {
    // Only a stored 1 matches difficult = 1; rows with 0 or NULL are left out.
    final String _sql = "SELECT words.* FROM exercises_learning JOIN words ON  words.id = exercises_learning.id_items WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND exercises_learning.difficult = 1 ORDER BY words.lemma ASC LIMIT ?, ?";
    final int _inputArgCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    // With four placeholders the offset is slot 3 and the cap slot 4, one earlier than in the
    // learned and remaining queries.
    _argIndex = 3;
    if (limitStart == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitStart);
    }
    _argIndex = 4;
    if (limitCount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitCount);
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
        final Long _tmpId_languages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpId_languages = null;
        } else {
          _tmpId_languages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpId_languages);
        final Long _tmpId_partofspeech;
        if (_cursor.isNull(_cursorIndexOfIdPartOfSpeech)) {
          _tmpId_partofspeech = null;
        } else {
          _tmpId_partofspeech = _cursor.getLong(_cursorIndexOfIdPartOfSpeech);
        }
        _item.setIdPartOfSpeech(_tmpId_partofspeech);
        final Long _tmpId_sounds;
        if (_cursor.isNull(_cursorIndexOfIdSounds)) {
          _tmpId_sounds = null;
        } else {
          _tmpId_sounds = _cursor.getLong(_cursorIndexOfIdSounds);
        }
        _item.setIdSounds(_tmpId_sounds);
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
        if(_tmp == null) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _tmp != 0;
        }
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

  /**
   * Counts difficult rows without the join, so rows whose item has no word are counted here though
   * the list skips them.
   */
  @Override
  public Integer getItemsDifficultByExerciseCount(final Long id_exercises, final Long id_users) {
    final String _sql = "SELECT COUNT(*) FROM exercises_learning WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND exercises_learning.difficult = 1";
    final int _inputArgCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    final Integer _result;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Lists words with ignored = 1 for an exercise and user, by lemma and paged; rows with ignored 0
   * or NULL are left out, and repetitions plays no part.
   */
  @Override
  public List<WordEntity> getItemsIgnoredByExercise(final Long id_exercises, final Long id_users,
      final Integer limitCount, final Integer limitStart) {
    // This filter is the exact complement of "ignored = 0 OR ignored IS NULL" only while the
    // column holds nothing but 0, 1 or NULL, which is what the binds in this class write.
    final String _sql = "SELECT words.* FROM exercises_learning JOIN words ON  words.id = exercises_learning.id_items WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND exercises_learning.ignored = 1 ORDER BY words.lemma ASC LIMIT ?, ?";
    final int _inputArgCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    _argIndex = 3;
    if (limitStart == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitStart);
    }
    _argIndex = 4;
    if (limitCount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitCount);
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
        final Long _tmpId_languages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpId_languages = null;
        } else {
          _tmpId_languages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpId_languages);
        final Long _tmpId_partofspeech;
        if (_cursor.isNull(_cursorIndexOfIdPartOfSpeech)) {
          _tmpId_partofspeech = null;
        } else {
          _tmpId_partofspeech = _cursor.getLong(_cursorIndexOfIdPartOfSpeech);
        }
        _item.setIdPartOfSpeech(_tmpId_partofspeech);
        final Long _tmpId_sounds;
        if (_cursor.isNull(_cursorIndexOfIdSounds)) {
          _tmpId_sounds = null;
        } else {
          _tmpId_sounds = _cursor.getLong(_cursorIndexOfIdSounds);
        }
        _item.setIdSounds(_tmpId_sounds);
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
        if(_tmp == null) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _tmp != 0;
        }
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

  /**
   * Counts the rows getItemsIgnoredByExercise filters on, without the join or paging.
   */
  @Override
  public Integer getItemsIgnoredByExerciseCount(final Long id_exercises, final Long id_users) {
    final String _sql = "SELECT COUNT(*) FROM exercises_learning WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND exercises_learning.ignored = 1";
    final int _inputArgCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    final Integer _result;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Returns the single row for an exercise, user and item, or null when there is none; if more
   * than one matched, only the first is mapped.
   */
  @Override
  public ExerciseLearningEntity getItemByExercise(final Long id_exercises, final Long id_users,
      final Long id_items) {
    // Placeholder order is exercises, users, items, the same as the parameter order, so binding
    // here follows the signature directly.
    final String _sql = "SELECT * FROM exercises_learning WHERE id_exercises = ? AND id_users = ? AND id_items = ?";
    final int _inputArgCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    _argIndex = 3;
    if (id_items == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_items);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "id_exercises");
      final int _cursorIndexOfIdItems = CursorUtil.getColumnIndexOrThrow(_cursor, "id_items");
      final int _cursorIndexOfIdUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "id_users");
      final int _cursorIndexOfDifficult = CursorUtil.getColumnIndexOrThrow(_cursor, "difficult");
      final int _cursorIndexOfIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "ignored");
      final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
      final int _cursorIndexOfFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "t_firsttime");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "t_lasttime");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final ExerciseLearningEntity _result;
      // The column indexes above are resolved even when no row exists, so a missing column throws
      // before the null result is chosen.
      if(_cursor.moveToFirst()) {
        _result = new ExerciseLearningEntity();
        final Long _tmpId_exercises;
        if (_cursor.isNull(_cursorIndexOfIdExercises)) {
          _tmpId_exercises = null;
        } else {
          _tmpId_exercises = _cursor.getLong(_cursorIndexOfIdExercises);
        }
        _result.setIdExercises(_tmpId_exercises);
        final Long _tmpId_items;
        if (_cursor.isNull(_cursorIndexOfIdItems)) {
          _tmpId_items = null;
        } else {
          _tmpId_items = _cursor.getLong(_cursorIndexOfIdItems);
        }
        _result.setIdItems(_tmpId_items);
        final Long _tmpId_users;
        if (_cursor.isNull(_cursorIndexOfIdUsers)) {
          _tmpId_users = null;
        } else {
          _tmpId_users = _cursor.getLong(_cursorIndexOfIdUsers);
        }
        _result.setIdUsers(_tmpId_users);
        final Boolean _tmpDifficult;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDifficult)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDifficult);
        }
        if(_tmp == null) {
          _tmpDifficult = null;
        } else {
          _tmpDifficult = _tmp != 0;
        }
        _result.setDifficult(_tmpDifficult);
        final Boolean _tmpIgnored;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIgnored)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIgnored);
        }
        if(_tmp_1 == null) {
          _tmpIgnored = null;
        } else {
          _tmpIgnored = _tmp_1 != 0;
        }
        _result.setIgnored(_tmpIgnored);
        final Integer _tmpRepetitions;
        if (_cursor.isNull(_cursorIndexOfRepetitions)) {
          _tmpRepetitions = null;
        } else {
          _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
        }
        _result.setRepetitions(_tmpRepetitions);
        final Integer _tmpFirstTime;
        if (_cursor.isNull(_cursorIndexOfFirstTime)) {
          _tmpFirstTime = null;
        } else {
          _tmpFirstTime = _cursor.getInt(_cursorIndexOfFirstTime);
        }
        _result.setFirstTime(_tmpFirstTime);
        final Integer _tmpLastTime;
        if (_cursor.isNull(_cursorIndexOfLastTime)) {
          _tmpLastTime = null;
        } else {
          _tmpLastTime = _cursor.getInt(_cursorIndexOfLastTime);
        }
        _result.setLastTime(_tmpLastTime);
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

  /**
   * Answers whether a row for the item, exercise and user has ignored = 1. The query selects the
   * constant 1, so any returned row yields true, and no row, including when any id is null, yields
   * false.
   */
  @Override
  public boolean isItemIgnored(final Long id_items, final Long id_exercises, final Long id_users) {
    final String _sql = "SELECT 1 FROM exercises_learning WHERE id_exercises = ? AND id_items = ? AND id_users = ? AND ignored = 1";
    final int _inputArgCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
    // Binding order is exercises, items, users to follow the SQL, which differs from the parameter
    // order items, exercises, users.
    int _argIndex = 1;
    if (id_exercises == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_exercises);
    }
    _argIndex = 2;
    if (id_items == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_items);
    }
    _argIndex = 3;
    if (id_users == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id_users);
    }
    __db.assertNotSuspendingTransaction();
    final boolean _result;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // The primitive getInt is used without an isNull check because the selected value is the
        // constant 1 and never NULL.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Lists variouses a user has learned: repetitions at or above minRepetitions and below 999999,
   * by question and paged. Unlike the word queries there is no ignored-column test; rows at 999999
   * or more belong to getItemsVariousesIgnoredByExercise instead.
   */
  @Override
  public List<VariousEntity> getItemsVariousesLearnedByExercise(final Long id_exercises,
      final Long id_users, final Integer minRepetitions, final Integer limitCount,
      final Integer limitStart) {
    // Example with minRepetitions 3: repetitions 4 is listed, 999999 and NULL are not.
    final String _sql = "SELECT variouses.* FROM exercises_learning JOIN variouses ON  variouses.id = exercises_learning.id_items WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND exercises_learning.repetitions >= ? AND exercises_learning.repetitions < 999999 ORDER BY variouses.question ASC LIMIT ?, ?";
    final int _inputArgCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    _argIndex = 3;
    if (minRepetitions == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, minRepetitions);
    }
    _argIndex = 4;
    if (limitStart == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitStart);
    }
    _argIndex = 5;
    if (limitCount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitCount);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      // Only the five variouses columns are mapped; this loop fails through getColumnIndexOrThrow
      // if the joined table lacks any of them.
      final List<VariousEntity> _result = new ArrayList<VariousEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VariousEntity _item;
        _item = new VariousEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpId_languages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpId_languages = null;
        } else {
          _tmpId_languages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpId_languages);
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
   * Counts rows inside the same repetitions bounds as getItemsVariousesLearnedByExercise, without
   * the join or paging.
   */
  @Override
  public Integer getItemsVariousesLearnedByExerciseCount(final Long id_exercises,
      final Long id_users, final Integer minRepetitions) {
    final String _sql = "SELECT COUNT(*) FROM exercises_learning WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND exercises_learning.repetitions >= ? AND exercises_learning.repetitions >= ? AND exercises_learning.repetitions < 999999";
    // The SQL text holds four placeholders, so _inputArgCount is 4 and minRepetitions is bound at
    // both slot 3 and slot 4.
    final int _inputArgCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    _argIndex = 3;
    if (minRepetitions == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, minRepetitions);
    }
    _argIndex = 4;
    if (minRepetitions == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, minRepetitions);
    }
    __db.assertNotSuspendingTransaction();
    final Integer _result;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Lists variouses still to learn: repetitions below maxRepetition or NULL, by question and
   * paged, with no ignored-column test. It stays apart from the ignored list, which needs 999999
   * or more, only while maxRepetition is at most 999999.
   */
  @Override
  public List<VariousEntity> getItemsVariousesRemainingByExercise(final Long id_exercises,
      final Long id_users, final Integer maxRepetition, final Integer limitCount,
      final Integer limitStart) {
    // Example with maxRepetition 3: repetitions 2 and NULL are listed, 3 and 999999 are not.
    final String _sql = "SELECT variouses.* FROM exercises_learning JOIN variouses ON  variouses.id = exercises_learning.id_items WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND (exercises_learning.repetitions < ? OR exercises_learning.repetitions IS NULL) ORDER BY variouses.question ASC LIMIT ?, ?";
    final int _inputArgCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    _argIndex = 3;
    if (maxRepetition == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, maxRepetition);
    }
    _argIndex = 4;
    if (limitStart == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitStart);
    }
    _argIndex = 5;
    if (limitCount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitCount);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final List<VariousEntity> _result = new ArrayList<VariousEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VariousEntity _item;
        _item = new VariousEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpId_languages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpId_languages = null;
        } else {
          _tmpId_languages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpId_languages);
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
   * Counts rows matching the remaining filter for variouses, without joining, so every exercise
   * row of that user is counted whatever table id_items points to.
   */
  @Override
  public Integer getItemsVariousesRemainingByExerciseCount(final Long id_exercises,
      final Long id_users, final Integer maxRepetition) {
    // Same SQL text as getItemsMorphologiesRemainingByExerciseCount, so both return the same
    // number for the same arguments.
    final String _sql = "SELECT COUNT(*) FROM exercises_learning WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND (exercises_learning.repetitions < ? OR exercises_learning.repetitions IS NULL)";
    final int _inputArgCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    _argIndex = 3;
    if (maxRepetition == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, maxRepetition);
    }
    __db.assertNotSuspendingTransaction();
    final Integer _result;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Lists variouses for an exercise and user whose repetitions is 999999 or more, by question and
   * paged; the ignored column is not read. Besides store and update, setItemIgnoredByRepetitions
   * is the method here that writes this column.
   */
  @Override
  public List<VariousEntity> getItemsVariousesIgnoredByExercise(final Long id_exercises,
      final Long id_users, final Integer limitCount, final Integer limitStart) {
    // NULL repetitions fails ">= 999999", so rows with no count never show up in this list.
    final String _sql = "SELECT variouses.* FROM exercises_learning JOIN variouses ON  variouses.id = exercises_learning.id_items WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND exercises_learning.repetitions >= 999999 ORDER BY variouses.question ASC LIMIT ?, ?";
    final int _inputArgCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    _argIndex = 3;
    if (limitStart == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitStart);
    }
    _argIndex = 4;
    if (limitCount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitCount);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final List<VariousEntity> _result = new ArrayList<VariousEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VariousEntity _item;
        _item = new VariousEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpId_languages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpId_languages = null;
        } else {
          _tmpId_languages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpId_languages);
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
   * Counts the rows at or above 999999 repetitions, without the join or paging.
   */
  @Override
  public Integer getItemsVariousesIgnoredByExerciseCount(final Long id_exercises,
      final Long id_users) {
    final String _sql = "SELECT COUNT(*) FROM exercises_learning WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND exercises_learning.repetitions >= 999999";
    final int _inputArgCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    final Integer _result;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Lists morphologies learned for an exercise and user: repetitions at or above minRepetitions,
   * ordered by form and paged. Neither the ignored column nor the 999999 bound is tested, so any
   * row at or above the threshold is included.
   */
  @Override
  public List<MorphologyEntity> getItemsMorphologiesLearnedByExercise(final Long id_exercises,
      final Long id_users, final Integer minRepetitions, final Integer limitCount,
      final Integer limitStart) {
    // Sorting is by form, not lemma, so pages follow the inflected form's order.
    final String _sql = "SELECT morphologies.* FROM exercises_learning JOIN morphologies ON  morphologies.id = exercises_learning.id_items WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND exercises_learning.repetitions >= ? ORDER BY morphologies.form ASC LIMIT ?, ?";
    final int _inputArgCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    _argIndex = 3;
    if (minRepetitions == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, minRepetitions);
    }
    _argIndex = 4;
    if (limitStart == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitStart);
    }
    _argIndex = 5;
    if (limitCount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitCount);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      // id_type is read as an Integer with getInt, while the two id columns are read as Long.
      final int _cursorIndexOfIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_type");
      final int _cursorIndexOfLemma = CursorUtil.getColumnIndexOrThrow(_cursor, "lemma");
      final int _cursorIndexOfForm = CursorUtil.getColumnIndexOrThrow(_cursor, "form");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final List<MorphologyEntity> _result = new ArrayList<MorphologyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MorphologyEntity _item;
        _item = new MorphologyEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpId_languages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpId_languages = null;
        } else {
          _tmpId_languages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpId_languages);
        final Integer _tmpId_type;
        if (_cursor.isNull(_cursorIndexOfIdType)) {
          _tmpId_type = null;
        } else {
          _tmpId_type = _cursor.getInt(_cursorIndexOfIdType);
        }
        _item.setIdType(_tmpId_type);
        final String _tmpLemma;
        _tmpLemma = _cursor.getString(_cursorIndexOfLemma);
        _item.setLemma(_tmpLemma);
        final String _tmpForm;
        _tmpForm = _cursor.getString(_cursorIndexOfForm);
        _item.setForm(_tmpForm);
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
   * Lists morphologies still to learn: repetitions below maxRepetition or NULL, ordered by form
   * and paged; with the threshold shared with the learned query, each row falls in one of the two
   * lists.
   */
  @Override
  public List<MorphologyEntity> getItemsMorphologiesRemainingByExercise(final Long id_exercises,
      final Long id_users, final Integer maxRepetition, final Integer limitCount,
      final Integer limitStart) {
    // Example with maxRepetition 5: repetitions 4 and NULL are listed, 5 and above are not.
    final String _sql = "SELECT morphologies.* FROM exercises_learning JOIN morphologies ON  morphologies.id = exercises_learning.id_items WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND (exercises_learning.repetitions < ? OR exercises_learning.repetitions IS NULL) ORDER BY morphologies.form ASC LIMIT ?, ?";
    final int _inputArgCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    _argIndex = 3;
    if (maxRepetition == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, maxRepetition);
    }
    _argIndex = 4;
    if (limitStart == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitStart);
    }
    _argIndex = 5;
    if (limitCount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limitCount);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "id_languages");
      final int _cursorIndexOfIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_type");
      final int _cursorIndexOfLemma = CursorUtil.getColumnIndexOrThrow(_cursor, "lemma");
      final int _cursorIndexOfForm = CursorUtil.getColumnIndexOrThrow(_cursor, "form");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "t_synced");
      final List<MorphologyEntity> _result = new ArrayList<MorphologyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MorphologyEntity _item;
        _item = new MorphologyEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpId_languages;
        if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
          _tmpId_languages = null;
        } else {
          _tmpId_languages = _cursor.getLong(_cursorIndexOfIdLanguages);
        }
        _item.setIdLanguages(_tmpId_languages);
        final Integer _tmpId_type;
        if (_cursor.isNull(_cursorIndexOfIdType)) {
          _tmpId_type = null;
        } else {
          _tmpId_type = _cursor.getInt(_cursorIndexOfIdType);
        }
        _item.setIdType(_tmpId_type);
        final String _tmpLemma;
        _tmpLemma = _cursor.getString(_cursorIndexOfLemma);
        _item.setLemma(_tmpLemma);
        final String _tmpForm;
        _tmpForm = _cursor.getString(_cursorIndexOfForm);
        _item.setForm(_tmpForm);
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
   * Counts rows matching the remaining filter without joining morphologies, so rows whose item has
   * no morphology are counted here but left out of the list.
   */
  @Override
  public Integer getItemsMorphologiesRemainingByExerciseCount(final Long id_exercises,
      final Long id_users, final Integer maxRepetition) {
    final String _sql = "SELECT COUNT(*) FROM exercises_learning WHERE exercises_learning.id_exercises = ? AND exercises_learning.id_users = ? AND (exercises_learning.repetitions < ? OR exercises_learning.repetitions IS NULL)";
    final int _inputArgCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgCount);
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
    _argIndex = 3;
    if (maxRepetition == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, maxRepetition);
    }
    __db.assertNotSuspendingTransaction();
    final Integer _result;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Runs a caller-built query through the cursor path and returns the first column of the first
   * row as an int, or 0 when no row comes back. The number is whatever that cell holds; no
   * affected-row count is read from the database, and no transaction is opened here.
   */
  @Override
  public int updateByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // getInt is used without an isNull check, so a NULL first cell comes back as whatever
      // Cursor.getInt gives for NULL.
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

  /**
   * Maps the first row of a caller-built query to an entity by column name, or returns null when
   * there is no row; later rows are ignored.
   */
  @Override
  public ExerciseLearningEntity getItemByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ExerciseLearningEntity _result;
      // The converter reads columns by name, so the caller's query may select any subset or order
      // of the nine columns.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageExerciseLearningEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Maps every row of a caller-built query; columns the query does not return are left unset on
   * each entity instead of throwing, unlike the fixed queries above.
   */
  @Override
  public List<ExerciseLearningEntity> getItemsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ExerciseLearningEntity> _result = new ArrayList<ExerciseLearningEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageExerciseLearningEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns the first cell of a caller-built query as an Integer, or null when that cell is NULL
   * or the query returns no rows.
   */
  @Override
  public Integer getItemsByQueryCount(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Integer _result;
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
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
    } finally {
      _cursor.close();
    }
    return _result;
  }

  /**
   * Maps each row of a caller-built query to a word by column name; a query returning only id and
   * lemma gives words with only those two set.
   */
  @Override
  public List<WordEntity> getItemsWordsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageWordEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same name-based mapping as for words, applied to the five variouses columns.
   */
  @Override
  public List<VariousEntity> getItemsVariousesByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<VariousEntity> _result = new ArrayList<VariousEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageVariousEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same name-based mapping, applied to the six morphology columns.
   */
  @Override
  public List<MorphologyEntity> getItemsMorphologiesByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<MorphologyEntity> _result = new ArrayList<MorphologyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageMorphologyEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Copies a row into a new entity by column name. getColumnIndex gives -1 for a column the result
   * lacks, and each setter runs only when the column exists; a query selecting only id_items and
   * repetitions yields an entity with just those two set.
   */
  private ExerciseLearningEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelExercisesStorageExerciseLearningEntity(
      final Cursor cursor) {
    // Indexes are looked up again on every call, that is once per row in the list methods, because
    // the column set depends on the caller's query.
    final int _cursorIndexOfIdExercises = cursor.getColumnIndex("id_exercises");
    final int _cursorIndexOfIdItems = cursor.getColumnIndex("id_items");
    final int _cursorIndexOfIdUsers = cursor.getColumnIndex("id_users");
    final int _cursorIndexOfDifficult = cursor.getColumnIndex("difficult");
    final int _cursorIndexOfIgnored = cursor.getColumnIndex("ignored");
    final int _cursorIndexOfRepetitions = cursor.getColumnIndex("repetitions");
    final int _cursorIndexOfFirstTime = cursor.getColumnIndex("t_firsttime");
    final int _cursorIndexOfLastTime = cursor.getColumnIndex("t_lasttime");
    final int _cursorIndexOfSynced = cursor.getColumnIndex("t_synced");
    final ExerciseLearningEntity _item;
    _item = new ExerciseLearningEntity();
    // A column that is present but NULL still calls the setter with null, whereas an absent column
    // skips the setter entirely.
    if (_cursorIndexOfIdExercises != -1) {
      final Long _tmpId_exercises;
      if (cursor.isNull(_cursorIndexOfIdExercises)) {
        _tmpId_exercises = null;
      } else {
        _tmpId_exercises = cursor.getLong(_cursorIndexOfIdExercises);
      }
      _item.setIdExercises(_tmpId_exercises);
    }
    if (_cursorIndexOfIdItems != -1) {
      final Long _tmpId_items;
      if (cursor.isNull(_cursorIndexOfIdItems)) {
        _tmpId_items = null;
      } else {
        _tmpId_items = cursor.getLong(_cursorIndexOfIdItems);
      }
      _item.setIdItems(_tmpId_items);
    }
    if (_cursorIndexOfIdUsers != -1) {
      final Long _tmpId_users;
      if (cursor.isNull(_cursorIndexOfIdUsers)) {
        _tmpId_users = null;
      } else {
        _tmpId_users = cursor.getLong(_cursorIndexOfIdUsers);
      }
      _item.setIdUsers(_tmpId_users);
    }
    if (_cursorIndexOfDifficult != -1) {
      final Boolean _tmpDifficult;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfDifficult)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfDifficult);
      }
      // Boolean conversion matches the fixed queries: NULL to null, 0 to false, anything else
      // true.
      if(_tmp == null) {
        _tmpDifficult = null;
      } else {
        _tmpDifficult = _tmp != 0;
      }
      _item.setDifficult(_tmpDifficult);
    }
    if (_cursorIndexOfIgnored != -1) {
      final Boolean _tmpIgnored;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIgnored)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIgnored);
      }
      if(_tmp_1 == null) {
        _tmpIgnored = null;
      } else {
        _tmpIgnored = _tmp_1 != 0;
      }
      _item.setIgnored(_tmpIgnored);
    }
    if (_cursorIndexOfRepetitions != -1) {
      final Integer _tmpRepetitions;
      if (cursor.isNull(_cursorIndexOfRepetitions)) {
        _tmpRepetitions = null;
      } else {
        _tmpRepetitions = cursor.getInt(_cursorIndexOfRepetitions);
      }
      _item.setRepetitions(_tmpRepetitions);
    }
    if (_cursorIndexOfFirstTime != -1) {
      final Integer _tmpFirstTime;
      if (cursor.isNull(_cursorIndexOfFirstTime)) {
        _tmpFirstTime = null;
      } else {
        _tmpFirstTime = cursor.getInt(_cursorIndexOfFirstTime);
      }
      _item.setFirstTime(_tmpFirstTime);
    }
    if (_cursorIndexOfLastTime != -1) {
      final Integer _tmpLastTime;
      if (cursor.isNull(_cursorIndexOfLastTime)) {
        _tmpLastTime = null;
      } else {
        _tmpLastTime = cursor.getInt(_cursorIndexOfLastTime);
      }
      _item.setLastTime(_tmpLastTime);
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
    return _item;
  }

  /**
   * Builds a word from whichever of its twelve columns the row contains; absent ones are skipped,
   * present NULL numeric ones set null.
   */
  private WordEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageWordEntity(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfIdLanguages = cursor.getColumnIndex("id_languages");
    final int _cursorIndexOfIdPartOfSpeech = cursor.getColumnIndex("id_partofspeech");
    final int _cursorIndexOfIdSounds = cursor.getColumnIndex("id_sounds");
    final int _cursorIndexOfLemma = cursor.getColumnIndex("lemma");
    final int _cursorIndexOfLocale = cursor.getColumnIndex("locale");
    final int _cursorIndexOfDefinition = cursor.getColumnIndex("definition");
    final int _cursorIndexOfIrregularities = cursor.getColumnIndex("irregularities");
    final int _cursorIndexOfTransliteration = cursor.getColumnIndex("transliteration");
    final int _cursorIndexOfOccurrences = cursor.getColumnIndex("occurrences");
    final int _cursorIndexOfBookmarked = cursor.getColumnIndex("is_bookmarked");
    final int _cursorIndexOfSynced = cursor.getColumnIndex("t_synced");
    final WordEntity _item;
    _item = new WordEntity();
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfIdLanguages != -1) {
      final Long _tmpId_languages;
      if (cursor.isNull(_cursorIndexOfIdLanguages)) {
        _tmpId_languages = null;
      } else {
        _tmpId_languages = cursor.getLong(_cursorIndexOfIdLanguages);
      }
      _item.setIdLanguages(_tmpId_languages);
    }
    if (_cursorIndexOfIdPartOfSpeech != -1) {
      final Long _tmpId_partofspeech;
      if (cursor.isNull(_cursorIndexOfIdPartOfSpeech)) {
        _tmpId_partofspeech = null;
      } else {
        _tmpId_partofspeech = cursor.getLong(_cursorIndexOfIdPartOfSpeech);
      }
      _item.setIdPartOfSpeech(_tmpId_partofspeech);
    }
    if (_cursorIndexOfIdSounds != -1) {
      final Long _tmpId_sounds;
      if (cursor.isNull(_cursorIndexOfIdSounds)) {
        _tmpId_sounds = null;
      } else {
        _tmpId_sounds = cursor.getLong(_cursorIndexOfIdSounds);
      }
      _item.setIdSounds(_tmpId_sounds);
    }
    // Text columns need no isNull branch here; only their presence in the result is checked before
    // getString.
    if (_cursorIndexOfLemma != -1) {
      final String _tmpLemma;
      _tmpLemma = cursor.getString(_cursorIndexOfLemma);
      _item.setLemma(_tmpLemma);
    }
    if (_cursorIndexOfLocale != -1) {
      final String _tmpLocale;
      _tmpLocale = cursor.getString(_cursorIndexOfLocale);
      _item.setLocale(_tmpLocale);
    }
    if (_cursorIndexOfDefinition != -1) {
      final String _tmpDefinition;
      _tmpDefinition = cursor.getString(_cursorIndexOfDefinition);
      _item.setDefinition(_tmpDefinition);
    }
    if (_cursorIndexOfIrregularities != -1) {
      final String _tmpIrregularities;
      _tmpIrregularities = cursor.getString(_cursorIndexOfIrregularities);
      _item.setIrregularities(_tmpIrregularities);
    }
    if (_cursorIndexOfTransliteration != -1) {
      final String _tmpTransliteration;
      _tmpTransliteration = cursor.getString(_cursorIndexOfTransliteration);
      _item.setTransliteration(_tmpTransliteration);
    }
    if (_cursorIndexOfOccurrences != -1) {
      final Integer _tmpOccurrences;
      if (cursor.isNull(_cursorIndexOfOccurrences)) {
        _tmpOccurrences = null;
      } else {
        _tmpOccurrences = cursor.getInt(_cursorIndexOfOccurrences);
      }
      _item.setOccurrences(_tmpOccurrences);
    }
    if (_cursorIndexOfBookmarked != -1) {
      final Boolean _tmpBookmarked;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfBookmarked)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfBookmarked);
      }
      if(_tmp == null) {
        _tmpBookmarked = null;
      } else {
        _tmpBookmarked = _tmp != 0;
      }
      _item.setBookmarked(_tmpBookmarked);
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
    return _item;
  }

  /**
   * Builds a various from whichever of id, id_languages, question, answer and t_synced the row
   * contains.
   */
  private VariousEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageVariousEntity(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfIdLanguages = cursor.getColumnIndex("id_languages");
    final int _cursorIndexOfQuestion = cursor.getColumnIndex("question");
    final int _cursorIndexOfAnswer = cursor.getColumnIndex("answer");
    final int _cursorIndexOfSynced = cursor.getColumnIndex("t_synced");
    final VariousEntity _item;
    _item = new VariousEntity();
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfIdLanguages != -1) {
      final Long _tmpId_languages;
      if (cursor.isNull(_cursorIndexOfIdLanguages)) {
        _tmpId_languages = null;
      } else {
        _tmpId_languages = cursor.getLong(_cursorIndexOfIdLanguages);
      }
      _item.setIdLanguages(_tmpId_languages);
    }
    if (_cursorIndexOfQuestion != -1) {
      final String _tmpQuestion;
      _tmpQuestion = cursor.getString(_cursorIndexOfQuestion);
      _item.setQuestion(_tmpQuestion);
    }
    if (_cursorIndexOfAnswer != -1) {
      final String _tmpAnswer;
      _tmpAnswer = cursor.getString(_cursorIndexOfAnswer);
      _item.setAnswer(_tmpAnswer);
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
    return _item;
  }

  /**
   * Builds a morphology from whichever of its six columns the row contains, reading id_type as
   * Integer and the ids as Long.
   */
  private MorphologyEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageMorphologyEntity(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfIdLanguages = cursor.getColumnIndex("id_languages");
    final int _cursorIndexOfIdType = cursor.getColumnIndex("id_type");
    final int _cursorIndexOfLemma = cursor.getColumnIndex("lemma");
    final int _cursorIndexOfForm = cursor.getColumnIndex("form");
    final int _cursorIndexOfSynced = cursor.getColumnIndex("t_synced");
    final MorphologyEntity _item;
    _item = new MorphologyEntity();
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfIdLanguages != -1) {
      final Long _tmpId_languages;
      if (cursor.isNull(_cursorIndexOfIdLanguages)) {
        _tmpId_languages = null;
      } else {
        _tmpId_languages = cursor.getLong(_cursorIndexOfIdLanguages);
      }
      _item.setIdLanguages(_tmpId_languages);
    }
    if (_cursorIndexOfIdType != -1) {
      final Integer _tmpId_type;
      if (cursor.isNull(_cursorIndexOfIdType)) {
        _tmpId_type = null;
      } else {
        _tmpId_type = cursor.getInt(_cursorIndexOfIdType);
      }
      _item.setIdType(_tmpId_type);
    }
    if (_cursorIndexOfLemma != -1) {
      final String _tmpLemma;
      _tmpLemma = cursor.getString(_cursorIndexOfLemma);
      _item.setLemma(_tmpLemma);
    }
    if (_cursorIndexOfForm != -1) {
      final String _tmpForm;
      _tmpForm = cursor.getString(_cursorIndexOfForm);
      _item.setForm(_tmpForm);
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
    return _item;
  }
}
