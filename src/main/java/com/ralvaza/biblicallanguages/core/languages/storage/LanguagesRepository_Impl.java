/*
 * Persists LanguageEntity rows in the `languages` table through a RoomDatabase. The constructor
 * builds three statement adapters once, for insert-or-replace, delete by id and update by id.
 * store, delete and update each run one adapter inside their own transaction. Reads either fetch a
 * single row by id with a fixed query, or run a caller-supplied SupportSQLiteQuery and map each
 * row back into an entity through __convertCursorToEntity.
 */
package com.ralvaza.biblicallanguages.core.languages.storage;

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

@SuppressWarnings("unchecked") public final class LanguagesRepository_Impl
		implements LanguagesRepository {
	private final RoomDatabase db;

	/**
	 * Uses INSERT OR REPLACE, so storing an entity whose id already exists overwrites that row
	 * instead of failing.
	 */
	private final EntityInsertionAdapter<LanguageEntity> __insertionAdapterOfLanguageEntity;

	private final EntityDeletionOrUpdateAdapter<LanguageEntity> __deletionAdapterOfLanguageEntity;

	/**
	 * The id is bound twice, once as the new value and once in the WHERE clause. Under OR ABORT, a
	 * constraint conflict undoes only this statement and raises an exception to the caller.
	 */
	private final EntityDeletionOrUpdateAdapter<LanguageEntity> __updateAdapterOfLanguageEntity;

	public LanguagesRepository_Impl(RoomDatabase db) {
		this.db = db;
		this.__insertionAdapterOfLanguageEntity = new EntityInsertionAdapter<LanguageEntity>(db) {
			@Override public String createQuery() {
				return "INSERT OR REPLACE INTO `languages` (`id`,`title`,`code`) VALUES (?,?,?)";
			}

			// Placeholders 1 to 3 follow the column order id, title, code. A null field is bound
			// as SQL NULL rather than skipped, so the positions stay aligned.
			@Override public void bind(SupportSQLiteStatement stmt, LanguageEntity value) {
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
				if (value.getCode() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getCode());
				}
			}
		};
		this.__deletionAdapterOfLanguageEntity = new EntityDeletionOrUpdateAdapter<LanguageEntity>(db) {
			@Override public String createQuery() {
				return "DELETE FROM `languages` WHERE `id` = ?";
			}

			@Override public void bind(SupportSQLiteStatement stmt, LanguageEntity value) {
				if (value.getId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.getId());
				}
			}
		};
		this.__updateAdapterOfLanguageEntity = new EntityDeletionOrUpdateAdapter<LanguageEntity>(db) {
			@Override public String createQuery() {
				return "UPDATE OR ABORT `languages` SET `id` = ?,`title` = ?,`code` = ? WHERE `id` = ?";
			}

			@Override public void bind(SupportSQLiteStatement stmt, LanguageEntity value) {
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
				if (value.getCode() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getCode());
				}
				if (value.getId() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindLong(4, value.getId());
				}
			}
		};
	}

	/**
	 * setTransactionSuccessful is reached only if the insert does not throw. endTransaction in the
	 * finally block then commits, or rolls back when an exception skipped the success mark. delete
	 * and update below follow the same pattern.
	 */
	@Override public void store(LanguageEntity entity) {
		db.assertNotSuspendingTransaction();
		db.beginTransaction();
		try {
			__insertionAdapterOfLanguageEntity.insert(entity);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override public void delete(LanguageEntity entity) {
		db.assertNotSuspendingTransaction();
		db.beginTransaction();
		try {
			__deletionAdapterOfLanguageEntity.handle(entity);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override public void update(LanguageEntity entity) {
		db.assertNotSuspendingTransaction();
		db.beginTransaction();
		try {
			__updateAdapterOfLanguageEntity.handle(entity);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns the first matching row, or null when none matches. A null id binds NULL, and `id =
	 * NULL` never matches in SQL, so getItem(null) always returns null.
	 */
	@Override public LanguageEntity getItem(Long id) {
		final String _sql = "SELECT * FROM languages WHERE id = ?";
		// The statement comes from a shared pool and is returned with release() in the finally
		// block, after the cursor is closed.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		if (id == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindLong(1, id);
		}
		db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(db, _statement, false, null);
		try {
			// getColumnIndexOrThrow fails fast if the table lacks a column. The lenient converter
			// below tolerates missing columns instead.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
			final LanguageEntity _result;
			if (_cursor.moveToFirst()) {
				_result = new LanguageEntity();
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
				final String _tmpCode;
				_tmpCode = _cursor.getString(_cursorIndexOfCode);
				_result.setCode(_tmpCode);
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
	 * Runs the caller's statement as a query and returns the integer in the first column of its
	 * first row, or 0 when the cursor is empty. The query must therefore select a number, for
	 * example a count.
	 */
	@Override public int updateByQuery(SupportSQLiteQuery query) {
		db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(db, query, false, null);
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

	@Override public List<LanguageEntity> getItemsByQuery(SupportSQLiteQuery query) {
		db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(db, query, false, null);
		try {
			// The list is sized from the cursor's row count. When no rows match it comes back
			// empty, never null.
			final List<LanguageEntity> _result = new ArrayList<LanguageEntity>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				LanguageEntity _item;
				_item = __convertCursorToEntity(_cursor);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	@Override public LanguageEntity getItemByQuery(SupportSQLiteQuery query) {
		db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(db, query, false, null);
		try {
			final LanguageEntity _result;
			if (_cursor.moveToFirst()) {
				_result = __convertCursorToEntity(_cursor);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	/**
	 * Uses getColumnIndex, which yields -1 for absent columns, so partial projections work: fields
	 * that were not selected keep the entity's defaults. For example, `SELECT id FROM languages`
	 * produces entities with only the id set. A NULL id column becomes a null Long rather than 0.
	 */
	private LanguageEntity __convertCursorToEntity(Cursor cursor) {
		LanguageEntity _item;
		final int _cursorIndexOfId = cursor.getColumnIndex("id");
		final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
		final int _cursorIndexOfCode = cursor.getColumnIndex("code");
		_item = new LanguageEntity();
		if (_cursorIndexOfId != -1) {
			final Long _tmpId;
			if (cursor.isNull(_cursorIndexOfId)) {
				_tmpId = null;
			} else {
				_tmpId = cursor.getLong(_cursorIndexOfId);
			}
			_item.setId(_tmpId);
		}
		if (_cursorIndexOfTitle != -1) {
			final String _tmpTitle;
			_tmpTitle = cursor.getString(_cursorIndexOfTitle);
			_item.setTitle(_tmpTitle);
		}
		if (_cursorIndexOfCode != -1) {
			final String _tmpCode;
			_tmpCode = cursor.getString(_cursorIndexOfCode);
			_item.setCode(_tmpCode);
		}
		return _item;
	}
}
