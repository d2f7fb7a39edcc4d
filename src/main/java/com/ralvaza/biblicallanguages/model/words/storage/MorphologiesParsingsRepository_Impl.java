/*
 * Runs the morphologies_parsings repository directly against a RoomDatabase, turning each
 * MorphologyParsingEntity into bound SQL statements and each result cursor back into entities. The
 * constructor builds three statement adapters (insert-or-replace, delete by id, update by id), and
 * store, delete and update each wrap one of them in its own transaction. The three lookups by
 * id_morphologies bind their argument into a pooled RoomSQLiteQuery, run it and read the cursor.
 * getItemsByQuery and getItemByQuery run a caller-built query and map rows through one shared
 * converter that tolerates missing columns. Every path closes its cursor in a finally block, and
 * pooled statements are released only after that.
 */
package com.ralvaza.biblicallanguages.model.words.storage;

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

@SuppressWarnings("unchecked")
public final class MorphologiesParsingsRepository_Impl implements MorphologiesParsingsRepository {
  /**
   * Every public method here first asserts it is not inside a suspending transaction before using
   * this database.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every store call; because its SQL says INSERT OR REPLACE, a uniqueness conflict
   * removes the existing row and writes this one instead of failing.
   */
  private final EntityInsertionAdapter<MorphologyParsingEntity> __insertionAdapterOfMorphologyParsingEntity;

  /**
   * Deletes by id alone, so the other eleven columns of the entity play no part in choosing the
   * row.
   */
  private final EntityDeletionOrUpdateAdapter<MorphologyParsingEntity> __deletionAdapterOfMorphologyParsingEntity;

  /**
   * Rewrites all twelve columns of the row matching the entity's id; OR ABORT makes a constraint
   * conflict fail this statement with an error.
   */
  private final EntityDeletionOrUpdateAdapter<MorphologyParsingEntity> __updateAdapterOfMorphologyParsingEntity;

  /**
   * Builds the three adapters once against the given database; each pairs an SQL string with a
   * bind method that maps one entity onto its placeholders.
   */
  public MorphologiesParsingsRepository_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMorphologyParsingEntity = new EntityInsertionAdapter<MorphologyParsingEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions below, with id at 1, id_morphologies at 2 and
        // so on up to id_irregularity at 12, so adding or moving a column means renumbering every
        // bind in step.
        return "INSERT OR REPLACE INTO `morphologies_parsings` (`id`,`id_morphologies`,`id_type`,`id_verbal`,`id_number`,`id_gender`,`id_case`,`id_person`,`id_voice`,`id_tense`,`id_mood`,`id_irregularity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MorphologyParsingEntity value) {
        // Each field is a nullable Long, so absent values are bound as SQL NULL; passing null to
        // bindLong would unbox it and throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIdMorphologies() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdMorphologies());
        }
        if (value.getIdType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdType());
        }
        if (value.getIdVerbal() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdVerbal());
        }
        if (value.getIdNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIdNumber());
        }
        if (value.getIdGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getIdGender());
        }
        if (value.getIdCase() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getIdCase());
        }
        if (value.getIdPerson() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIdPerson());
        }
        if (value.getIdVoice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getIdVoice());
        }
        if (value.getIdTense() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getIdTense());
        }
        if (value.getIdMood() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getIdMood());
        }
        if (value.getIdIrregularity() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getIdIrregularity());
        }
      }
    };
    this.__deletionAdapterOfMorphologyParsingEntity = new EntityDeletionOrUpdateAdapter<MorphologyParsingEntity>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and id = NULL is never true in SQL, so deleting an entity without
        // an id removes nothing.
        return "DELETE FROM `morphologies_parsings` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MorphologyParsingEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfMorphologyParsingEntity = new EntityDeletionOrUpdateAdapter<MorphologyParsingEntity>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: the twelve SET values in insert order, then the id again for the
        // WHERE clause.
        return "UPDATE OR ABORT `morphologies_parsings` SET `id` = ?,`id_morphologies` = ?,`id_type` = ?,`id_verbal` = ?,`id_number` = ?,`id_gender` = ?,`id_case` = ?,`id_person` = ?,`id_voice` = ?,`id_tense` = ?,`id_mood` = ?,`id_irregularity` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MorphologyParsingEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIdMorphologies() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIdMorphologies());
        }
        if (value.getIdType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdType());
        }
        if (value.getIdVerbal() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdVerbal());
        }
        if (value.getIdNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIdNumber());
        }
        if (value.getIdGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getIdGender());
        }
        if (value.getIdCase() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getIdCase());
        }
        if (value.getIdPerson() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIdPerson());
        }
        if (value.getIdVoice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getIdVoice());
        }
        if (value.getIdTense() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getIdTense());
        }
        if (value.getIdMood() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getIdMood());
        }
        if (value.getIdIrregularity() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getIdIrregularity());
        }
        // Position 13 repeats the id for WHERE; since it equals the SET id value, this statement
        // never moves a row to a new id, and a null id matches no row.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getId());
        }
      }
    };
  }

  @Override
  public void store(MorphologyParsingEntity entity) {
    // Room rejects this blocking call when the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMorphologyParsingEntity.insert(entity);
      // Marking success is what lets endTransaction commit; if insert throws, this line is skipped
      // and the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MorphologyParsingEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one entity and its affected-row count is discarded, so
      // deleting an unknown id completes with no change and no error.
      __deletionAdapterOfMorphologyParsingEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MorphologyParsingEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the row count is dropped, so updating an id that is not stored finishes
      // silently without touching the table.
      __updateAdapterOfMorphologyParsingEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean isItemMorphology(Long idMorphologies) {
    final String _sql = "SELECT 1 FROM morphologies_parsings WHERE id_morphologies = ?";
    // Takes a statement object from Room's shared pool sized for one argument; the release in the
    // finally block hands it back, so every exit path must pass through that block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument binds NULL, and id_morphologies = NULL is never true in SQL, so null gives
    // false here, an empty list in getItemsByMorphology and 0 from the count.
    if (idMorphologies == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, idMorphologies);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // Any matching row carries 1, so the result is true; an empty cursor, meaning no parsing row
      // has that morphology id, gives false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      }  else  {
        _result = false;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on success and on
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MorphologyParsingEntity> getItemsByMorphology(Long idMorphologies) {
    // Rows come back in ascending id order, so repeated calls for the same morphology list its
    // parsings the same way.
    final String _sql = "SELECT * FROM morphologies_parsings WHERE morphologies_parsings.id_morphologies = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (idMorphologies == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, idMorphologies);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups throw IllegalArgumentException if a named column is absent from the result,
      // unlike the converter further down, which skips missing columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdMorphologies = CursorUtil.getColumnIndexOrThrow(_cursor, "id_morphologies");
      final int _cursorIndexOfIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_type");
      final int _cursorIndexOfIdVerbal = CursorUtil.getColumnIndexOrThrow(_cursor, "id_verbal");
      final int _cursorIndexOfIdNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "id_number");
      final int _cursorIndexOfIdGender = CursorUtil.getColumnIndexOrThrow(_cursor, "id_gender");
      final int _cursorIndexOfIdCase = CursorUtil.getColumnIndexOrThrow(_cursor, "id_case");
      final int _cursorIndexOfIdPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "id_person");
      final int _cursorIndexOfIdVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "id_voice");
      final int _cursorIndexOfIdTense = CursorUtil.getColumnIndexOrThrow(_cursor, "id_tense");
      final int _cursorIndexOfIdMood = CursorUtil.getColumnIndexOrThrow(_cursor, "id_mood");
      final int _cursorIndexOfIdIrregularity = CursorUtil.getColumnIndexOrThrow(_cursor, "id_irregularity");
      // The list is sized to the row count up front; a morphology with no parsings yields an empty
      // list, never null.
      final List<MorphologyParsingEntity> _result = new ArrayList<MorphologyParsingEntity>(_cursor.getCount());
      // Each row becomes a fresh entity; checking isNull before getLong matters because getLong on
      // a NULL column returns 0, which would turn a missing id into a real-looking 0.
      while(_cursor.moveToNext()) {
        final MorphologyParsingEntity _item;
        _item = new MorphologyParsingEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpIdMorphologies;
        if (_cursor.isNull(_cursorIndexOfIdMorphologies)) {
          _tmpIdMorphologies = null;
        } else {
          _tmpIdMorphologies = _cursor.getLong(_cursorIndexOfIdMorphologies);
        }
        _item.setIdMorphologies(_tmpIdMorphologies);
        final Long _tmpIdType;
        if (_cursor.isNull(_cursorIndexOfIdType)) {
          _tmpIdType = null;
        } else {
          _tmpIdType = _cursor.getLong(_cursorIndexOfIdType);
        }
        _item.setIdType(_tmpIdType);
        final Long _tmpIdVerbal;
        if (_cursor.isNull(_cursorIndexOfIdVerbal)) {
          _tmpIdVerbal = null;
        } else {
          _tmpIdVerbal = _cursor.getLong(_cursorIndexOfIdVerbal);
        }
        _item.setIdVerbal(_tmpIdVerbal);
        final Long _tmpIdNumber;
        if (_cursor.isNull(_cursorIndexOfIdNumber)) {
          _tmpIdNumber = null;
        } else {
          _tmpIdNumber = _cursor.getLong(_cursorIndexOfIdNumber);
        }
        _item.setIdNumber(_tmpIdNumber);
        final Long _tmpIdGender;
        if (_cursor.isNull(_cursorIndexOfIdGender)) {
          _tmpIdGender = null;
        } else {
          _tmpIdGender = _cursor.getLong(_cursorIndexOfIdGender);
        }
        _item.setIdGender(_tmpIdGender);
        final Long _tmpIdCase;
        if (_cursor.isNull(_cursorIndexOfIdCase)) {
          _tmpIdCase = null;
        } else {
          _tmpIdCase = _cursor.getLong(_cursorIndexOfIdCase);
        }
        _item.setIdCase(_tmpIdCase);
        final Long _tmpIdPerson;
        if (_cursor.isNull(_cursorIndexOfIdPerson)) {
          _tmpIdPerson = null;
        } else {
          _tmpIdPerson = _cursor.getLong(_cursorIndexOfIdPerson);
        }
        _item.setIdPerson(_tmpIdPerson);
        final Long _tmpIdVoice;
        if (_cursor.isNull(_cursorIndexOfIdVoice)) {
          _tmpIdVoice = null;
        } else {
          _tmpIdVoice = _cursor.getLong(_cursorIndexOfIdVoice);
        }
        _item.setIdVoice(_tmpIdVoice);
        final Long _tmpIdTense;
        if (_cursor.isNull(_cursorIndexOfIdTense)) {
          _tmpIdTense = null;
        } else {
          _tmpIdTense = _cursor.getLong(_cursorIndexOfIdTense);
        }
        _item.setIdTense(_tmpIdTense);
        final Long _tmpIdMood;
        if (_cursor.isNull(_cursorIndexOfIdMood)) {
          _tmpIdMood = null;
        } else {
          _tmpIdMood = _cursor.getLong(_cursorIndexOfIdMood);
        }
        _item.setIdMood(_tmpIdMood);
        final Long _tmpIdIrregularity;
        if (_cursor.isNull(_cursorIndexOfIdIrregularity)) {
          _tmpIdIrregularity = null;
        } else {
          _tmpIdIrregularity = _cursor.getLong(_cursorIndexOfIdIrregularity);
        }
        _item.setIdIrregularity(_tmpIdIrregularity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getItemsByMorphologyCount(Long idMorphologies) {
    // COUNT(*) without GROUP BY returns exactly one row even when nothing matches, so a morphology
    // with no parsings comes back as 0 rather than null.
    final String _sql = "SELECT COUNT(*) FROM morphologies_parsings WHERE morphologies_parsings.id_morphologies = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (idMorphologies == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, idMorphologies);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        // Reading the column through isNull keeps a NULL distinct from a genuine 0 in the boxed
        // Integer result.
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
  public int updateByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs the caller's statement as a query and returns whatever number it selects first, as an
    // int; it reads no changed-row count of its own.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // Example: a result with rows (7, ...) and (9, ...) returns 7, and a result with no rows
      // returns 0.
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

  @Override
  public List<MorphologyParsingEntity> getItemsByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Every row goes through the shared converter, so the query may select any subset of the
    // twelve columns; columns it omits are left unset on each entity.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<MorphologyParsingEntity> _result = new ArrayList<MorphologyParsingEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MorphologyParsingEntity _item = __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageMorphologyParsingEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public MorphologyParsingEntity getItemByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final MorphologyParsingEntity _result;
      // Only the first row is read; further rows are ignored, and an empty result returns null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageMorphologyParsingEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Builds one entity from the cursor's current row without moving the cursor, so both callers
   * position it first with moveToNext or moveToFirst.
   */
  private MorphologyParsingEntity __entityCursorConverter_comRalvazaBiblicallanguagesModelWordsStorageMorphologyParsingEntity(
      Cursor cursor) {
    // getColumnIndex returns -1 for a column not present in the result, so these lookups can miss
    // without throwing.
    final int columnIndexOfId = cursor.getColumnIndex("id");
    final int columnIndexOfIdMorphologies = cursor.getColumnIndex("id_morphologies");
    final int columnIndexOfIdType = cursor.getColumnIndex("id_type");
    final int columnIndexOfIdVerbal = cursor.getColumnIndex("id_verbal");
    final int columnIndexOfIdNumber = cursor.getColumnIndex("id_number");
    final int columnIndexOfIdGender = cursor.getColumnIndex("id_gender");
    final int columnIndexOfIdCase = cursor.getColumnIndex("id_case");
    final int columnIndexOfIdPerson = cursor.getColumnIndex("id_person");
    final int columnIndexOfIdVoice = cursor.getColumnIndex("id_voice");
    final int columnIndexOfIdTense = cursor.getColumnIndex("id_tense");
    final int columnIndexOfIdMood = cursor.getColumnIndex("id_mood");
    final int columnIndexOfIdIrregularity = cursor.getColumnIndex("id_irregularity");
    final MorphologyParsingEntity _entity = new MorphologyParsingEntity();
    final Long _tmpId;
    // A missing column skips its setter entirely, so the field keeps whatever the new entity held
    // after construction, while a present NULL column sets it to null explicitly.
    if (columnIndexOfId != -1) {
    if (cursor.isNull(columnIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getLong(columnIndexOfId);
    }
    _entity.setId(_tmpId);
    }
    final Long _tmpIdMorphologies;
    if (columnIndexOfIdMorphologies != -1) {
    if (cursor.isNull(columnIndexOfIdMorphologies)) {
      _tmpIdMorphologies = null;
    } else {
      _tmpIdMorphologies = cursor.getLong(columnIndexOfIdMorphologies);
    }
    _entity.setIdMorphologies(_tmpIdMorphologies);
    }
    final Long _tmpIdType;
    if (columnIndexOfIdType != -1) {
    if (cursor.isNull(columnIndexOfIdType)) {
      _tmpIdType = null;
    } else {
      _tmpIdType = cursor.getLong(columnIndexOfIdType);
    }
    _entity.setIdType(_tmpIdType);
    }
    final Long _tmpIdVerbal;
    if (columnIndexOfIdVerbal != -1) {
    if (cursor.isNull(columnIndexOfIdVerbal)) {
      _tmpIdVerbal = null;
    } else {
      _tmpIdVerbal = cursor.getLong(columnIndexOfIdVerbal);
    }
    _entity.setIdVerbal(_tmpIdVerbal);
    }
    final Long _tmpIdNumber;
    if (columnIndexOfIdNumber != -1) {
    if (cursor.isNull(columnIndexOfIdNumber)) {
      _tmpIdNumber = null;
    } else {
      _tmpIdNumber = cursor.getLong(columnIndexOfIdNumber);
    }
    _entity.setIdNumber(_tmpIdNumber);
    }
    final Long _tmpIdGender;
    if (columnIndexOfIdGender != -1) {
    if (cursor.isNull(columnIndexOfIdGender)) {
      _tmpIdGender = null;
    } else {
      _tmpIdGender = cursor.getLong(columnIndexOfIdGender);
    }
    _entity.setIdGender(_tmpIdGender);
    }
    final Long _tmpIdCase;
    if (columnIndexOfIdCase != -1) {
    if (cursor.isNull(columnIndexOfIdCase)) {
      _tmpIdCase = null;
    } else {
      _tmpIdCase = cursor.getLong(columnIndexOfIdCase);
    }
    _entity.setIdCase(_tmpIdCase);
    }
    final Long _tmpIdPerson;
    if (columnIndexOfIdPerson != -1) {
    if (cursor.isNull(columnIndexOfIdPerson)) {
      _tmpIdPerson = null;
    } else {
      _tmpIdPerson = cursor.getLong(columnIndexOfIdPerson);
    }
    _entity.setIdPerson(_tmpIdPerson);
    }
    final Long _tmpIdVoice;
    if (columnIndexOfIdVoice != -1) {
    if (cursor.isNull(columnIndexOfIdVoice)) {
      _tmpIdVoice = null;
    } else {
      _tmpIdVoice = cursor.getLong(columnIndexOfIdVoice);
    }
    _entity.setIdVoice(_tmpIdVoice);
    }
    final Long _tmpIdTense;
    if (columnIndexOfIdTense != -1) {
    if (cursor.isNull(columnIndexOfIdTense)) {
      _tmpIdTense = null;
    } else {
      _tmpIdTense = cursor.getLong(columnIndexOfIdTense);
    }
    _entity.setIdTense(_tmpIdTense);
    }
    final Long _tmpIdMood;
    if (columnIndexOfIdMood != -1) {
    if (cursor.isNull(columnIndexOfIdMood)) {
      _tmpIdMood = null;
    } else {
      _tmpIdMood = cursor.getLong(columnIndexOfIdMood);
    }
    _entity.setIdMood(_tmpIdMood);
    }
    final Long _tmpIdIrregularity;
    if (columnIndexOfIdIrregularity != -1) {
    if (cursor.isNull(columnIndexOfIdIrregularity)) {
      _tmpIdIrregularity = null;
    } else {
      _tmpIdIrregularity = cursor.getLong(columnIndexOfIdIrregularity);
    }
    _entity.setIdIrregularity(_tmpIdIrregularity);
    }
    // Example: a query selecting only id and id_type yields an entity with those two set and the
    // other ten setters never called.
    return _entity;
  }
}
