package com.ralvaza.biblicallanguages.model.exercises.storage;

import androidx.room.Dao;
import androidx.room.Query;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

import java.util.List;

/**
 * Collection of tags in an exercise.
 */

@Dao
public interface ExercisesAndTagsRepository extends EntityRepositoryBase<ExerciseAndTagEntity> {
	/**
	 * An exercise without tags gives an empty list. Links to a missing tags row are dropped by the
	 * inner join, and the result is ordered by tag text.
	 */
	@Query("SELECT tags.* "
		+ "FROM exercises_tags_exercises "
		+ "JOIN tags ON " +
			" tags.id = exercises_tags_exercises.id_tags "
		+ "WHERE exercises_tags_exercises.id_exercises = :id_exercises "
		+ "ORDER BY tags.tag ASC"
	)
	List<TagEntity> getItemsByExercise(Long id_exercises);
}
