/*
 * Room DAO for the table that links exercises to morphologies. It answers whether an exercise has
 * links, counts links in total or per exercise, lists the link rows of one exercise, and pages the
 * linked morphology rows by joining morphologies. Store, update, delete and raw-query methods come
 * from EntityRepositoryBase.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import androidx.room.Dao;
import androidx.room.Query;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologyEntity;

import java.util.List;

/**
 * Model to retrieve data from the exercises_morphologies_exercises table.
 */

@Dao
public interface ExercisesAndMorphologiesRepository extends EntityRepositoryBase<ExerciseAndMorphologyEntity> {
	/**
	 * SELECT 1 yields a row per link; the result is true when at least one row exists and false
	 * when none does.
	 */
	@Query("SELECT 1 FROM exercises_morphologies_exercises WHERE id_exercises = :id_exercises")
	boolean isItemExercise(Long id_exercises);

	@Query("SELECT COUNT(*) FROM exercises_morphologies_exercises")
	Integer getItemsCount();

	@Query("SELECT exercises_morphologies_exercises.* "
		+ "FROM exercises_morphologies_exercises "
		+ "WHERE exercises_morphologies_exercises.id_exercises = :id_exercises")
	List<ExerciseAndMorphologyEntity> getItemsByExercise(Long id_exercises);

	@Query("SELECT COUNT(*) FROM exercises_morphologies_exercises "
		+ "WHERE exercises_morphologies_exercises.id_exercises = :id_exercises ")
	Integer getItemsByExerciseCount(Long id_exercises);

	/**
	 * SQLite reads LIMIT a, b as offset a and count b, so offset 20 with limit 10 returns the 21st
	 * to 30th morphologies sorted by form, though the method lists limit before offset.
	 */
	@Query("SELECT morphologies.* "
		+ "FROM exercises_morphologies_exercises "
		+ "JOIN morphologies ON " +
			" morphologies.id = exercises_morphologies_exercises.id_morphologies "
		+ "WHERE exercises_morphologies_exercises.id_exercises = :id_exercises "
		+ "ORDER BY morphologies.form ASC "
		+ "LIMIT :offset, :limit"
	)
	List<MorphologyEntity> getItemsMorphologiesByExercise(Long id_exercises, Integer limit, Integer offset);
}
