/*
 * Declares lookups on the morphologies table by id: an existence check whose EXISTS always yields
 * a single 0 or 1, and a fetch of the full row.
 */
package com.ralvaza.biblicallanguages.model.words.storage;

import androidx.room.Dao;
import androidx.room.Query;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

@Dao
public interface MorphologiesRepository extends EntityRepositoryBase<MorphologyEntity> {

    @Query("SELECT EXISTS (SELECT 1 FROM morphologies WHERE id = :id)")
    boolean isItem(Long id);

    @Query("SELECT * FROM morphologies WHERE id = :id")
    MorphologyEntity getItem(Long id);
}
