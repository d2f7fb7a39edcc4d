/*
 * Declares read-only Room queries over the variouses table, adding paging, counting and id-based
 * lookups to what EntityRepositoryBase already requires.
 */
package com.ralvaza.biblicallanguages.model.words.storage;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Query;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

import java.util.List;

@Dao
public interface VariousesRepository extends EntityRepositoryBase<VariousEntity> {

    /**
     * SQLite reads LIMIT a, b as offset then count, so limit 20 and offset 40 skip 40 rows and
     * return up to 20, in no set order.
     */
    @Query("SELECT * FROM " + VariousEntity.TABLE_NAME + " LIMIT :offset, :limit")
    List<VariousEntity> getItems(Integer limit, Integer offset);

    @Query("SELECT COUNT(*) FROM " + VariousEntity.TABLE_NAME)
    Integer getItemsCount();

    @Query("SELECT * FROM " + VariousEntity.TABLE_NAME + " WHERE id IN (:ids)")
    List<VariousEntity> getItemsByIds(List<Long> ids);

    @Query("SELECT * FROM " + VariousEntity.TABLE_NAME + " WHERE id = :id")
    VariousEntity getItem(@NonNull Long id);

    /**
     * Selects the constant 1, so any matching row means true.
     */
    @Query("SELECT 1 FROM " + VariousEntity.TABLE_NAME + " WHERE id = :id")
    boolean isItem(@NonNull Long id);
}
