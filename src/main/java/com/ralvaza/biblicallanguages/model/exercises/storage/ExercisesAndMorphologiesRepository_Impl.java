/*
 * Implements the exercise–morphology DAO on a RoomDatabase. The constructor builds three statement
 * adapters bound to the same database: insert-or-replace, delete, and update, each binding both id
 * columns. The write methods run their adapter inside a transaction. The fixed-SQL read methods
 * acquire a pooled RoomSQLiteQuery, bind parameters with null as SQL NULL, run it through
 * DBUtil.query, and copy cursor columns into new entity objects. The raw-query methods take a
 * caller-built query, map rows through readEntityFromCursor, and close only the cursor.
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

import com.ralvaza.biblicallanguages.model.words.storage.MorphologyEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExercisesAndMorphologiesRepository_Impl implements ExercisesAndMorphologiesRepository {
	// Shared by every method; each one asserts it is not inside a suspending transaction before
	// touching the database.
	private final RoomDatabase __db;

	private final EntityInsertionAdapter<ExerciseAndMorphologyEntity> __insertionAdapterOfExerciseAndMorphologyEntity;

	private final EntityDeletionOrUpdateAdapter<ExerciseAndMorphologyEntity> __deletionAdapterOfExerciseAndMorphologyEntity;

	private final EntityDeletionOrUpdateAdapter<ExerciseAndMorphologyEntity> __updateAdapterOfExerciseAndMorphologyEntity;

	public ExercisesAndMorphologiesRepository_Impl(RoomDatabase __db) {
		this.__db = __db;
		// OR REPLACE makes a conflicting row be replaced instead of aborting the insert.
		this.__insertionAdapterOfExerciseAndMorphologyEntity = new EntityInsertionAdapter<ExerciseAndMorphologyEntity>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `exercises_morphologies_exercises` (`id_exercises`,`id_morphologies`) VALUES (?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, ExerciseAndMorphologyEntity value) {
				// Placeholders are 1-based and follow the column list: id_exercises is 1 and
				// id_morphologies is 2; a null id is bound as NULL.
				if (value.getIdExercises() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.getIdExercises());
				}
				if (value.getIdMorphologies() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindLong(2, value.getIdMorphologies());
				}
			}
		};
		// Deletes only the row matching both ids; since NULL = NULL is not true in SQL, an entity
		// with a null id matches no row.
		this.__deletionAdapterOfExerciseAndMorphologyEntity = new EntityDeletionOrUpdateAdapter<ExerciseAndMorphologyEntity>(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `exercises_morphologies_exercises` WHERE `id_exercises` = ? AND `id_morphologies` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, ExerciseAndMorphologyEntity value) {
				if (value.getIdExercises() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.getIdExercises());
				}
				if (value.getIdMorphologies() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindLong(2, value.getIdMorphologies());
				}
			}
		};
		// Parameters 1 and 2 feed SET and 3 and 4 feed WHERE, all read from the same entity, so
		// the WHERE matches the row already holding the entity's pair; OR ABORT stops the
		// statement on a constraint conflict.
		this.__updateAdapterOfExerciseAndMorphologyEntity = new EntityDeletionOrUpdateAdapter<ExerciseAndMorphologyEntity>(__db) {
			@Override
			public String createQuery() {
				return "UPDATE OR ABORT `exercises_morphologies_exercises` SET `id_exercises` = ?,`id_morphologies` = ? WHERE `id_exercises` = ? AND `id_morphologies` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, ExerciseAndMorphologyEntity value) {
				if (value.getIdExercises() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.getIdExercises());
				}
				if (value.getIdMorphologies() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindLong(2, value.getIdMorphologies());
				}
				if (value.getIdExercises() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindLong(3, value.getIdExercises());
				}
				if (value.getIdMorphologies() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindLong(4, value.getIdMorphologies());
				}
			}
		};
	}

	@Override
	public void store(ExerciseAndMorphologyEntity items) {
		// Checked before the transaction opens, so a call from a suspending transaction fails
		// before any write.
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		// setTransactionSuccessful must come before endTransaction for the write to commit; if
		// insert throws, the finally block ends the transaction without it and the insert is
		// rolled back.
		try {
			__insertionAdapterOfExerciseAndMorphologyEntity.insert(items);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void delete(ExerciseAndMorphologyEntity items) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// handle returns the number of rows it affected, but this method discards it.
			__deletionAdapterOfExerciseAndMorphologyEntity.handle(items);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void update(ExerciseAndMorphologyEntity items) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__updateAdapterOfExerciseAndMorphologyEntity.handle(items);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public boolean isItemExercise(Long id_exercises) {
		// Must match the @Query text with its named parameter replaced by ?, so the two stay in
		// step.
		final String _sql = "SELECT 1 FROM exercises_morphologies_exercises WHERE id_exercises = ?";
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
			final boolean _result;
			// Only the first row is read: a value of 1 gives true, a NULL or 0 gives false, and no
			// row at all gives false.
			if(_cursor.moveToFirst()) {
				final Integer _tmp;
				if (_cursor.isNull(0)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getInt(0);
				}
				_result = _tmp == null ? false : _tmp != 0;
			} else {
				_result = false;
			}
			return _result;
		} finally {
			// The finally block closes the cursor and returns the statement to Room's pool even
			// when reading throws.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public Integer getItemsCount() {
		final String _sql = "SELECT COUNT(*) FROM exercises_morphologies_exercises";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final Integer _result;
			// COUNT(*) always returns one row, so an empty table yields 0; the null branches only
			// apply if no row comes back.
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
	public List<ExerciseAndMorphologyEntity> getItemsByExercise(Long id_exercises) {
		final String _sql = "SELECT exercises_morphologies_exercises.* FROM exercises_morphologies_exercises WHERE exercises_morphologies_exercises.id_exercises = ?";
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
			// getColumnIndexOrThrow fails fast when a column is absent, unlike
			// readEntityFromCursor, which skips missing columns.
			final int _cursorIndexOfIdExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "id_exercises");
			final int _cursorIndexOfIdMorphologies = CursorUtil.getColumnIndexOrThrow(_cursor, "id_morphologies");
			// Sized to the cursor's row count; an exercise with no links gives an empty list,
			// never null.
			final List<ExerciseAndMorphologyEntity> _result = new ArrayList<ExerciseAndMorphologyEntity>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final ExerciseAndMorphologyEntity _item;
				_item = new ExerciseAndMorphologyEntity();
				final Long _tmpIdExercises;
				if (_cursor.isNull(_cursorIndexOfIdExercises)) {
					_tmpIdExercises = null;
				} else {
					_tmpIdExercises = _cursor.getLong(_cursorIndexOfIdExercises);
				}
				_item.setIdExercises(_tmpIdExercises);
				final Long _tmpIdMorphologies;
				if (_cursor.isNull(_cursorIndexOfIdMorphologies)) {
					_tmpIdMorphologies = null;
				} else {
					_tmpIdMorphologies = _cursor.getLong(_cursorIndexOfIdMorphologies);
				}
				_item.setIdMorphologies(_tmpIdMorphologies);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public Integer getItemsByExerciseCount(Long id_exercises) {
		final String _sql = "SELECT COUNT(*) FROM exercises_morphologies_exercises WHERE exercises_morphologies_exercises.id_exercises = ? ";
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
			final Integer _result;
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
	public List<MorphologyEntity> getItemsMorphologiesByExercise(Long id_exercises, Integer limit,
	                                                             Integer offset) {
		// The first ? is the exercise id, the second the offset and the third the limit, matching
		// SQLite's LIMIT offset, count order.
		final String _sql = "SELECT morphologies.* FROM exercises_morphologies_exercises JOIN morphologies ON  morphologies.id = exercises_morphologies_exercises.id_morphologies WHERE exercises_morphologies_exercises.id_exercises = ? ORDER BY morphologies.form ASC LIMIT ?, ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
		int _argIndex = 1;
		if (id_exercises == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindLong(_argIndex, id_exercises);
		}
		// Offset is bound to placeholder 2 and limit to 3, the reverse of the method's parameter
		// order.
		_argIndex = 2;
		if (offset == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindLong(_argIndex, offset);
		}
		_argIndex = 3;
		if (limit == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindLong(_argIndex, limit);
		}
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			// Each morphologies column is looked up by name once, before the loop, and a missing
			// one throws.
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
				final Long _tmpIdLanguages;
				if (_cursor.isNull(_cursorIndexOfIdLanguages)) {
					_tmpIdLanguages = null;
				} else {
					_tmpIdLanguages = _cursor.getLong(_cursorIndexOfIdLanguages);
				}
				_item.setIdLanguages(_tmpIdLanguages);
				final Integer _tmpIdType;
				if (_cursor.isNull(_cursorIndexOfIdType)) {
					_tmpIdType = null;
				} else {
					_tmpIdType = _cursor.getInt(_cursorIndexOfIdType);
				}
				_item.setIdType(_tmpIdType);
				final String _tmpLemma;
				// Lemma and form are assigned as read, without the isNull branch used for the
				// numeric columns.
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

	// Runs the caller's query without a transaction and returns the integer in the first column of
	// the first row, or 0 when there are no rows.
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
			// Only the cursor is closed; the query object stays with the caller and is not
			// released here.
			_cursor.close();
		}
	}

	@Override
	public List<ExerciseAndMorphologyEntity> getItemsByQuery(SupportSQLiteQuery query) {
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, query, false, null);
		try {
			// Each row is mapped by readEntityFromCursor, so the query may select any subset of
			// the two columns.
			final List<ExerciseAndMorphologyEntity> _result = new ArrayList<>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final ExerciseAndMorphologyEntity _item = readEntityFromCursor(_cursor);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	// Reads only the first row and returns null when the query yields none.
	@Override
	public ExerciseAndMorphologyEntity getItemByQuery(SupportSQLiteQuery query) {
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, query, false, null);
		try {
			final ExerciseAndMorphologyEntity _result;
			if(_cursor.moveToFirst()) {
				_result = readEntityFromCursor(_cursor);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	// Looks up the column indexes again for every row; getColumnIndex returns -1 for a column the
	// query did not select, and that field is then left unset. For example, a query selecting only
	// id_exercises gives entities whose id_morphologies is never set.
	private ExerciseAndMorphologyEntity readEntityFromCursor(Cursor _cursor) {
		final int _cursorIndexOfIdExercises = _cursor.getColumnIndex("id_exercises");
		final int _cursorIndexOfIdMorphologies = _cursor.getColumnIndex("id_morphologies");
		final ExerciseAndMorphologyEntity _item;
		_item = new ExerciseAndMorphologyEntity();
		if (_cursorIndexOfIdExercises != -1) {
			final Long _tmpIdExercises;
			if (_cursor.isNull(_cursorIndexOfIdExercises)) {
				_tmpIdExercises = null;
			} else {
				_tmpIdExercises = _cursor.getLong(_cursorIndexOfIdExercises);
			}
			_item.setIdExercises(_tmpIdExercises);
		}
		if (_cursorIndexOfIdMorphologies != -1) {
			final Long _tmpIdMorphologies;
			if (_cursor.isNull(_cursorIndexOfIdMorphologies)) {
				_tmpIdMorphologies = null;
			} else {
				_tmpIdMorphologies = _cursor.getLong(_cursorIndexOfIdMorphologies);
			}
			_item.setIdMorphologies(_tmpIdMorphologies);
		}
		return _item;
	}
}
