/*
 * Declares the data operations for links between exercises and various entries: an existence
 * check, counts, one exercise's links and a paged list of linked entries.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;
import com.ralvaza.biblicallanguages.model.words.storage.VariousEntity;

import java.util.List;

public interface ExercisesAndVariousesRepository extends EntityRepositoryBase<ExerciseAndVariousEntity> {

    boolean isItemExercise(Long id_exercises);

    Integer getItemsCount();

    List<ExerciseAndVariousEntity> getItemsByExercise(Long id_exercises);

    Integer getItemsByExerciseCount(Long id_exercises);

    /**
     * The implementation binds offset before limit, to match SQL's `LIMIT offset, count` form.
     */
    List<VariousEntity> getItemsVariousesByExercise(Long id_exercises, Integer limit, Integer offset);
}
