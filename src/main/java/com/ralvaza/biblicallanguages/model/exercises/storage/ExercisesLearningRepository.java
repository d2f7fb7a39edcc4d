package com.ralvaza.biblicallanguages.model.exercises.storage;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologyEntity;
import com.ralvaza.biblicallanguages.model.words.storage.VariousEntity;
import com.ralvaza.biblicallanguages.model.words.storage.WordEntity;

import java.util.List;

/**
 * Per-user learning state for words in an exercise. The default methods below make separate lookup
 * and write calls; nothing here wraps them in one transaction.
 */
@Dao
public interface ExercisesLearningRepository
    extends EntityRepositoryBase<ExerciseLearningEntity> {

    /**
     * LIMIT 1 returns a single row even if several share the triple, and null when none match.
     */
    @Query(value = ""
        + "\nSELECT exercises_learning.* FROM exercises_learning"
        + "\nWHERE id_exercises = :exerciseId"
        + "\nAND id_words = :wordId"
        + "\nAND id_users = :usersId LIMIT 1")
    ExerciseLearningEntity getItemByExercise(Long exerciseId, Long wordId, Long usersId);

    @Query(value = ""
        + "\nSELECT exercises_learning.* FROM exercises_learning"
        + "\nWHERE id_exercises = :exerciseId"
        + "\nAND id_users = :usersId")
    List<ExerciseLearningEntity> getItemsLearningEngagedByExercise(Long exerciseId, Long usersId);

    /**
     * A missing row or a null flag both count as not ignored; only a stored true counts.
     */
    default boolean isItemIgnored(Long exerciseId, Long wordId, Long usersId) {
        ExerciseLearningEntity item = getItemByExercise(exerciseId, wordId, usersId);
        return item != null && item.getIgnored() != null && item.getIgnored();
    }

    @Query(value = ""
        + "\nSELECT exercises_learning.* FROM exercises_learning"
        + "\nWHERE id_exercises = :exerciseId")
    List<ExerciseLearningEntity> getItemsLearningByExercise(Long exerciseId);

    /**
     * Matches on exercise and word only, so rows of any user qualify. LIMIT 1 returns one of them,
     * or null when none match.
     */
    @Query(value = ""
        + "\nSELECT exercises_learning.t_synced FROM exercises_learning"
        + "\nWHERE id_exercises = :exerciseId"
        + "\nAND id_words = :wordId LIMIT 1")
    Integer getItemSynced(Long exerciseId, Long wordId);

    /**
     * Counts groups of distinct repetitions values, not rows: rows with repetitions 1, 1 and 2
     * give 2.
     */
    @Query(value = ""
        + "\nSELECT COUNT(*) FROM ("
        + "\n  SELECT * FROM exercises_learning"
        + "\n  WHERE id_exercises = :exerciseId"
        + "\n  AND id_users = :usersId   "
        + "\n  GROUP BY repetitions"
        + "\n) as items")
    Integer getItemsVariousesLearnedByExerciseCount(Long exerciseId, Long usersId, Integer repetition);

    /**
     * The WHERE filters on exercises_learning columns drop words that have no learning row, just
     * as an inner join would. Passing repetitions = 0 accepts every count above zero; 3 accepts
     * only rows with exactly 3. GROUP BY various.id folds words that map to the same various row
     * into one.
     */
    @Query(value = ""
        + "\nSELECT various.* FROM words          "
        + "\nJOIN exercises_words ON exercises_words.id_words = words.id"
        + "\nLEFT JOIN various ON words.lemma = various.various AND words.locale = various.locale"
        + "\nLEFT JOIN exercises_learning ON exercises_words.id_words = exercises_learning.id_words AND exercises_words.id_exercises = exercises_learning.id_exercises "
        + "\nWHERE exercises_learning.repetitions > 0 "
        + "\nAND exercises_learning.id_exercises = :exerciseId"
        + "\nAND exercises_learning.id_users = :usersId"
        + "\nAND (exercises_learning.repetitions = :repetitions OR :repetitions = 0)"
        + "\nAND (exercises_learning.ignored IS NULL OR exercises_learning.ignored = 0)"
        + "\nGROUP BY various.id"
        + "\nORDER BY various.various ASC LIMIT :limit OFFSET :offset")
    List<VariousEntity> getItemsVariousesLearnedByExercise(Long exerciseId, Long usersId, Integer limit, Integer offset, Integer repetitions);

    /**
     * Counts distinct repetitions values among non-ignored rows, not rows themselves: 1, 1, 2
     * gives 2, and repetitions = 0 again means any value.
     */
    @Query(value = ""
        + "\nSELECT COUNT(*) FROM ("
        + "\n  SELECT * FROM exercises_learning"
        + "\n  WHERE id_exercises = :exerciseId"
        + "\n  AND id_users = :usersId   "
        + "\n  AND (repetitions = :repetitions OR :repetitions = 0)"
        + "\n  AND (ignored IS NULL OR ignored = 0)"
        + "\n  GROUP BY repetitions"
        + "\n) as items")
    Integer getItemsLearnedByExerciseCount(Long exerciseId, Long usersId, Integer repetitions);

    @Query(value = ""
        + "\nSELECT words.* FROM words          "
        + "\nJOIN exercises_words ON exercises_words.id_words = words.id"
        + "\nLEFT JOIN exercises_learning ON exercises_words.id_words = exercises_learning.id_words"
        + "\nWHERE exercises_learning.repetitions > 0 "
        + "\nAND exercises_learning.id_exercises = :exerciseId"
        + "\nAND exercises_learning.id_users = :usersId"
        + "\nAND (exercises_learning.repetitions = :repetitions OR :repetitions = 0)"
        + "\nAND (exercises_learning.ignored IS NULL OR exercises_learning.ignored = 0)"
        + "\nORDER BY words.lemma LIMIT :limit OFFSET :offset")
    List<WordEntity> getItemsLearnedByExercise(Long exerciseId, Long usersId, Integer limit, Integer offset, Integer repetitions);

    @Query(value = ""
        + "\nSELECT morphologies.* FROM words"
        + "\nJOIN exercises_words ON exercises_words.id_words = words.id "
        + "\nJOIN morphologies ON morphologies.id_words = exercises_words.id_words"
        + "\nLEFT JOIN exercises_learning ON exercises_words.id_words = exercises_learning.id_words"
        + "\nWHERE exercises_learning.repetitions > 0 "
        + "\nAND exercises_learning.id_exercises = :exerciseId"
        + "\nAND exercises_learning.id_users = :usersId"
        + "\nAND (exercises_learning.ignored IS NULL OR exercises_learning.ignored = 0)"
        + "\nAND (exercises_learning.repetitions = :repetitions OR :repetitions = 0)"
        + "\nORDER BY words.lemma LIMIT :limit OFFSET :offset")
    List<MorphologyEntity> getItemsMorphologiesLearnedByExercise(Long exerciseId, Long usersId, Integer limit, Integer offset, Integer repetitions);

    /**
     * NULL and 0 repetitions both mean not yet learned; ignored rows are left out.
     */
    @Query(value = ""
        + "\nSELECT COUNT(*) FROM ("
        + "\n  SELECT * FROM exercises_learning"
        + "\n  WHERE id_exercises = :exerciseId"
        + "\n  AND id_users = :usersId"
        + "\n  AND (repetitions = 0 OR repetitions IS NULL)"
        + "\n  AND (ignored IS NULL OR ignored = 0)"
        + "\n) as items")
    Integer getItemsRemainingByExerciseCount(Long exerciseId, Long usersId, Integer repetition);

    @Query(value = ""
        + "\nSELECT COUNT(*) FROM ("
        + "\n  SELECT * FROM exercises_learning"
        + "\n  WHERE id_exercises = :exerciseId"
        + "\n  AND id_users = :usersId   "
        + "\n  AND (repetitions = 0 OR repetitions IS NULL)"
        + "\n  AND (ignored IS NULL OR ignored = 0)"
        + "\n  GROUP BY repetitions"
        + "\n) as items")
    Integer getItemsVariousesRemainingByExerciseCount(Long exerciseId, Long usersId, Integer repetition);

    /**
     * Words of the exercise that have no non-ignored learning row for this user, one per various
     * row and sorted by its text.
     */
    @Query(value = ""
        + "\nSELECT various.* FROM words          "
        + "\nJOIN exercises_words ON exercises_words.id_words = words.id"
        + "\nLEFT JOIN various ON words.lemma = various.various AND words.locale = various.locale"
        + "\nLEFT JOIN exercises_learning ON exercises_words.id_words = exercises_learning.id_words AND exercises_words.id_exercises = exercises_learning.id_exercises "
        + "\nWHERE exercises_words.id_words NOT IN ("
        + "\n  SELECT id_words FROM exercises_learning "
        + "\n  WHERE id_exercises = :exerciseId "
        + "\n  AND id_users = :usersId "
        + "\n  AND (ignored IS NULL OR ignored = 0)"
        + "\n)"
        + "\nAND (exercises_learning.repetitions = 0 OR exercises_learning.repetitions IS NULL OR :repetitions = 0)"
        + "\nAND exercises_words.id_exercises = :exerciseId"
        + "\nAND (exercises_learning.ignored IS NULL OR exercises_learning.ignored = 0)"
        + "\nGROUP BY various.id"
        + "\nORDER BY various.various ASC LIMIT :limit OFFSET :offset")
    List<VariousEntity> getItemsVariousesRemainingByExercise(Long exerciseId, Long usersId, Integer limit, Integer offset, Integer repetitions);

    @Query(value = ""
        + "\nSELECT COUNT(*) FROM ("
        + "\n  SELECT * FROM exercises_learning"
        + "\n  WHERE id_exercises = :exerciseId"
        + "\n  AND id_users = :usersId"
        + "\n  AND ignored = 1"
        + "\n  GROUP BY repetitions"
        + "\n) as items")
    Integer getItemsVariousesIgnoredByExerciseCount(Long exerciseId, Long usersId);

    @Query(value = ""
        + "\nSELECT various.* FROM words          "
        + "\nJOIN exercises_words ON exercises_words.id_words = words.id"
        + "\nLEFT JOIN various ON words.lemma = various.various AND words.locale = various.locale"
        + "\nLEFT JOIN exercises_learning ON exercises_words.id_words = exercises_learning.id_words AND exercises_words.id_exercises = exercises_learning.id_exercises "
        + "\nWHERE exercises_learning.ignored > 0 "
        + "\nAND exercises_learning.id_exercises = :exerciseId"
        + "\nAND exercises_learning.id_users = :usersId"
        + "\nGROUP BY various.id"
        + "\nORDER BY various.various ASC LIMIT :limit OFFSET :offset")
    List<VariousEntity> getItemsVariousesIgnoredByExercise(Long exerciseId, Long usersId, Integer limit, Integer offset);

    @Query(value = ""
        + "\nSELECT COUNT(*) FROM ("
        + "\n  SELECT * FROM exercises_learning"
        + "\n  WHERE id_exercises = :exerciseId"
        + "\n  AND id_users = :usersId"
        + "\n  AND ignored = 1"
        + "\n) as items")
    Integer getItemsIgnoredByExerciseCount(Long exerciseId, Long usersId);

    @Query(value = ""
        + "\nSELECT words.* FROM words          "
        + "\nJOIN exercises_words ON exercises_words.id_words = words.id"
        + "\nLEFT JOIN exercises_learning ON exercises_words.id_words = exercises_learning.id_words"
        + "\nWHERE exercises_learning.ignored > 0 "
        + "\nAND exercises_learning.id_exercises = :exerciseId"
        + "\nAND exercises_learning.id_users = :usersId"
        + "\nORDER BY words.lemma LIMIT :limit OFFSET :offset")
    List<WordEntity> getItemsIgnoredByExercise(Long exerciseId, Long usersId, Integer limit, Integer offset);

    @Query(value = ""
        + "\nSELECT COUNT(*) FROM exercises_words    "
        + "\nLEFT JOIN exercises_learning ON exercises_words.id_words = exercises_learning.id_words AND exercises_words.id_exercises = exercises_learning.id_exercises "
        + "\nWHERE exercises_words.id_exercises = :exerciseId"
        + "\nAND id_users = :usersId   "
        + "\nAND (repetitions IS NULL OR repetitions = 0)"
        + "\nAND date_last <= :ignoreDate"
        + "\nAND (ignored IS NULL OR ignored = 0)")
    Integer getItemsReviewsByExerciseCount(Long exerciseId, Long usersId, Integer maxReviews, Integer minReviews, Integer repetition, String ignoreDate);

    /**
     * A NULL date_last never passes the <= test, so rows without a last date are left out.
     */
    @Query(value = ""
        + "\nSELECT words.* FROM words          "
        + "\nJOIN exercises_words ON exercises_words.id_words = words.id"
        + "\nLEFT JOIN exercises_learning ON exercises_words.id_words = exercises_learning.id_words"
        + "\nWHERE exercises_learning.id_exercises = :exerciseId"
        + "\nAND id_users = :usersId   "
        + "\nAND (exercises_learning.repetitions IS NULL OR exercises_learning.repetitions = 0)"
        + "\nAND (exercises_learning.ignored IS NULL OR exercises_learning.ignored = 0)"
        + "\nAND exercises_learning.date_last <= :ignoreDate"
        + "\nORDER BY words.lemma LIMIT :limit OFFSET :offset")
    List<WordEntity> getItemsReviewsByExercise(Long exerciseId, Long usersId, Integer maxReviews, Integer minReviews,
                                               Integer repetition, String ignoreDate, Integer limit, Integer offset);

    @Query(value = ""
        + "\nSELECT words.* FROM words          "
        + "\nJOIN exercises_words ON exercises_words.id_words = words.id"
        + "\nLEFT JOIN exercises_learning ON exercises_words.id_words = exercises_learning.id_words"
        + "\nWHERE exercises_words.id_words NOT IN (SELECT id_words FROM exercises_learning WHERE id_exercises = :exerciseId AND id_users = :usersId AND (ignored IS NULL OR ignored = 0))"
        + "\nAND (exercises_learning.repetitions = 0 OR exercises_learning.repetitions IS NULL OR :repetitions = 0)"
        + "\nAND exercises_words.id_exercises = :exerciseId"
        + "\nAND (exercises_learning.ignored IS NULL OR exercises_learning.ignored = 0)"
        + "\nORDER BY words.lemma LIMIT :limit OFFSET :offset")
    List<WordEntity> getItemsRemainingByExercise(Long exerciseId, Long usersId, Integer limit, Integer offset, Integer repetitions);

    @Query(value = ""
        + "\nSELECT COUNT(*) FROM exercises_learning"
        + "\nWHERE id_exercises = :exerciseId"
        + "\nAND id_users = :usersId"
        + "\nAND difficult = 1"
    )
    Integer getItemsDifficultByExerciseCount(Long exerciseId, Long usersId);

    @Query(value = ""
        + "\nSELECT words.* FROM words          "
        + "\nJOIN exercises_words ON exercises_words.id_words = words.id"
        + "\nLEFT JOIN exercises_learning ON exercises_words.id_words = exercises_learning.id_words"
        + "\nWHERE exercises_learning.difficult > 0 "
        + "\nAND exercises_learning.id_exercises = :exerciseId"
        + "\nAND exercises_learning.id_users = :usersId"
        + "\nORDER BY words.lemma LIMIT :limit OFFSET :offset"
    )
    List<WordEntity> getItemsDifficultByExercise(Long exerciseId, Long usersId, Integer limit, Integer offset);

    /**
     * The raw query must select columns whose names match the return type's fields.
     */
    @Override
    @RawQuery
    List<ExerciseLearningEntity> getItemsByQuery(SupportSQLiteQuery query);

    @RawQuery
    List<MorphologyEntity> getItemsMorphologiesByQuery(SupportSQLiteQuery query);

    @RawQuery
    List<VariousEntity> getItemsVariousesByQuery(SupportSQLiteQuery query);

    @RawQuery
    List<WordEntity> getItemsWordsByQuery(SupportSQLiteQuery query);

    /**
     * Returns the value in the first column of the first row.
     */
    @RawQuery
    Integer getItemsByQueryCount(SupportSQLiteQuery query);

    /**
     * A missing row is created with repetitions 1 before the flag is set. A row without an id is
     * stored, otherwise updated.
     */
    default void setItemIgnored(Long exerciseId, Long wordId, Long usersId, boolean ignored) {
        ExerciseLearningEntity itemByExercise = getItemByExercise(exerciseId, wordId, usersId);
        if (itemByExercise == null) {
            itemByExercise = new ExerciseLearningEntity();
            itemByExercise.setIdExercises(exerciseId);
            itemByExercise.setIdWords(wordId);
            itemByExercise.setIdUsers(usersId);
            itemByExercise.setRepetitions(1);
        }
        itemByExercise.setIgnored(ignored);
        if (itemByExercise.getId() == null) {
            store(itemByExercise);
        } else {
            update(itemByExercise);
        }
    }

    /**
     * The row must exist, and both its repetitions and the argument must be non-null. The flag is
     * taken from the old count before it is overwritten: old 5, new 3 gives ignored; old 2, new 3
     * gives not ignored.
     */
    default void setItemIgnoredByRepetitions(Long exerciseId, Long id, Long id_users, Integer repetitions) {
        ExerciseLearningEntity w = getItemByExercise(exerciseId, id, id_users);
        boolean ignored = w.getRepetitions() >= repetitions;
        w.setRepetitions(repetitions);
        w.setIgnored(ignored);
        update(w);
    }

    /**
     * Changes every user's row for this word in the exercise, unlike the per-user overload above.
     * A null wordId changes nothing.
     */
    default void setItemIgnored(Long exerciseId, Long wordId, boolean ignored) {
        List<ExerciseLearningEntity> items = getItemsLearningByExercise(exerciseId);
        if (items == null) {
            return;
        }
        for (ExerciseLearningEntity item : items) {
            if (wordId != null && wordId.equals(item.getIdWords())) {
                item.setIgnored(ignored);
                update(item);
            }
        }
    }

    /**
     * Applies to all users' rows for the word, one update per row; a null wordId changes nothing.
     */
    default void setItemDifficult(Long exerciseId, Long wordId, boolean difficult) {
        List<ExerciseLearningEntity> items = getItemsLearningByExercise(exerciseId);
        if (items == null) {
            return;
        }
        for (ExerciseLearningEntity item : items) {
            if (wordId != null && wordId.equals(item.getIdWords())) {
                item.setDifficult(difficult);
                update(item);
            }
        }
    }
}
