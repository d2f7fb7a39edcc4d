/*
 * Declares Room queries for the word table on top of EntityRepositoryBase: ordered paging, id
 * lookups, a count and one write that sets a word's bookmark flag.
 */
package com.ralvaza.biblicallanguages.model.words.storage;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Query;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

import java.util.List;

@Dao
public interface WordsRepository extends EntityRepositoryBase<WordEntity> {

    /**
     * Sorted by id_languages then lemma, so pages keep a stable order; offset comes first in LIMIT
     * a, b.
     */
    @Query("SELECT * FROM " + WordEntity.TABLE_NAME + " ORDER BY id_languages ASC, lemma ASC LIMIT :offset, :limit")
    List<WordEntity> getItems(Integer limit, Integer offset);

    @Query("SELECT COUNT(*) FROM " + WordEntity.TABLE_NAME)
    Integer getItemsCount();

    @Query("SELECT * FROM " + WordEntity.TABLE_NAME + " WHERE id IN (:ids)")
    List<WordEntity> getItemsByIds(List<Long> ids);

    @Query("SELECT * FROM " + WordEntity.TABLE_NAME + " WHERE id = :id")
    WordEntity getItem(Long id);

    @Query("SELECT 1 FROM " + WordEntity.TABLE_NAME + " WHERE id = :id")
    boolean isItem(@NonNull Long id);

    /**
     * Changes only is_bookmarked on the row with idWord; an id with no row updates nothing.
     */
    @Query("UPDATE " + WordEntity.TABLE_NAME + " SET is_bookmarked = :isBookmarked WHERE id = :idWord")
    void setBookmarked(Long idWord, Boolean isBookmarked);
}
