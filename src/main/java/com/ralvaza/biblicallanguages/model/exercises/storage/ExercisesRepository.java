package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

import java.util.List;

/**
 * Storage access for the downloaded exercises.
 */
public interface ExercisesRepository extends EntityRepositoryBase<ExerciseEntity> {

    void setBookmarked(Long id, Boolean bookmarked);

    /**
     * Pages through all exercises, newest downloaded first.
     */
    List<ExerciseEntity> getItems(Integer limit, Integer offset);

    /**
     * Only the exercises that have at least one learning row, newest downloaded first.
     */
    List<ExerciseEntity> getItems();

    /**
     * Counts the exercises that have at least one learning row.
     */
    Integer getItemsCount();

    List<ExerciseEntity> getItemsByIds(List<Long> ids);

    ExerciseEntity getItem(Long id);

    boolean isItem(Long id);

}
