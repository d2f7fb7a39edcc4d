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
	 * inner join.
	 */
	@Query("SELECT t.* "
		+ "FROM exercises_tags_exercises ete "
		+ "JOIN exercises_tags t ON " +
			" t.id = ete.id_tags "
		+ "WHERE id_exercises = :id_exercises"
	)
	List<TagEntity> getItemsByExercise(Long id_exercises);
}
