/*
 * Declares the data operations for links between exercises and words: an existence check, counts,
 * one exercise's link rows, and a paged list of the linked words.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;
import com.ralvaza.biblicallanguages.model.words.storage.WordEntity;

import java.util.List;

public interface ExercisesAndWordsRepository extends EntityRepositoryBase<ExerciseAndWordEntity> {

    boolean isItemExercise(Long id_exercises);

    Integer getItemsCount();

    List<ExerciseAndWordEntity> getItemsByExercise(Long id_exercises);

    Integer getItemsByExerciseCount(Long id_exercises);

    List<WordEntity> getItemsWordsByExercise(Long id_exercises, Integer limit, Integer offset);

}
