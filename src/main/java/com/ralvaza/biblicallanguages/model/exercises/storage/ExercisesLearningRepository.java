/*
 * Declares the Room queries over exercises_learning, which holds one row per exercise, user and
 * item, with repetitions, sync and last times, and ignored and difficult flags. Most reads come in
 * pairs: a COUNT and a page of joined rows sharing the same WHERE, so callers can size a list and
 * then fetch it page by page. The joined table decides the item kind: words, morphologies or
 * variouses. Learned means repetitions at or above a minimum, and remaining means below a maximum
 * or NULL. Ignored word rows carry the ignored flag, while ignored variouses rows carry
 * repetitions of 999999 or more. The default methods assemble SimpleSQLiteQuery objects and run
 * them through the raw-query methods, and the UPDATE methods change flags and repetitions in
 * place.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologyEntity;
import com.ralvaza.biblicallanguages.model.words.storage.VariousEntity;
import com.ralvaza.biblicallanguages.model.words.storage.WordEntity;

import java.util.List;

/**
 * Per-user learning state for words in an exercise.
 */
@Dao
public interface ExercisesLearningRepository
    extends EntityRepositoryBase<ExerciseLearningEntity> {

    /**
     * Returns null when no row matches the triple.
     */
    @Query(value = ""
        + "\nSELECT * FROM exercises_learning"
        + "\nWHERE id_exercises = :id_exercises"
        + "\nAND id_users = :id_users"
        + "\nAND id_items = :id_items")
    ExerciseLearningEntity getItemByExercise(Long id_exercises, Long id_users, Long id_items);

    /**
     * Engaged rows are those synced at least once. Rows with NULL t_synced are left out, and the
     * rest come back oldest sync first.
     */
    @Query(value = ""
        + "\nSELECT * FROM exercises_learning"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND exercises_learning.t_synced IS NOT NULL ORDER BY t_synced ASC")
    List<ExerciseLearningEntity> getItemsLearningEngagedByExercise(Long id_exercises, Long id_users);

    /**
     * Arguments bind by name, so the item-before-exercise order here does not affect the query.
     * The result is true only when the row exists with ignored = 1; a missing row, or ignored 0 or
     * NULL, gives false.
     */
    @Query(value = ""
        + "\nSELECT 1 FROM exercises_learning"
        + "\nWHERE id_exercises = :id_exercises"
        + "\nAND id_items = :id_items"
        + "\nAND id_users = :id_users AND ignored = 1")
    boolean isItemIgnored(Long id_items, Long id_exercises, Long id_users);

    /**
     * There is no user filter, so this returns every user's rows for the exercise.
     */
    @Query(value = ""
        + "\nSELECT * FROM exercises_learning"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises")
    List<ExerciseLearningEntity> getItemsLearningByExercise(Long id_exercises);

    /**
     * The latest sync time among the user's rows in the exercise, or null when there are none.
     */
    @Query(value = ""
        + "\nSELECT t_synced FROM exercises_learning"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users ORDER BY t_synced DESC LIMIT 1")
    Integer getItemSynced(Long id_exercises, Long id_users);

    /**
     * Counts variouses rows with repetitions from minRepetitions up to but not including 999999;
     * NULL repetitions fail both tests. Example: minRepetitions 3 counts 3, 10 and 999998 but not
     * 2 or 999999.
     */
    @Query(value = ""
        + "\nSELECT COUNT(*) FROM exercises_learning"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND exercises_learning.repetitions >= :minRepetitions"
        + "\nAND exercises_learning.repetitions >= :minRepetitions"
        + "\nAND exercises_learning.repetitions < 999999")
    Integer getItemsVariousesLearnedByExerciseCount(Long id_exercises, Long id_users, Integer minRepetitions);

    /**
     * Rows at or above 999999 repetitions are the ignored ones and are left out. LIMIT a, b means
     * offset a, count b.
     */
    @Query(value = ""
        + "\nSELECT variouses.* FROM exercises_learning"
        + "\nJOIN variouses ON  variouses.id = exercises_learning.id_items"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND exercises_learning.repetitions >= :minRepetitions"
        + "\nAND exercises_learning.repetitions < 999999"
        + "\nORDER BY variouses.question ASC LIMIT :limitStart, :limitCount")
    List<VariousEntity> getItemsVariousesLearnedByExercise(Long id_exercises, Long id_users, Integer minRepetitions, Integer limitCount, Integer limitStart);

    /**
     * Counts rows at or above minRepetitions whose ignored flag is 0 or NULL. Rows with NULL
     * repetitions are not counted. Pairs with getItemsLearnedByExercise.
     */
    @Query(value = ""
        + "\nSELECT COUNT(*) FROM exercises_learning"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND exercises_learning.repetitions >= :minRepetitions"
        + "\nAND (exercises_learning.ignored = 0 OR exercises_learning.ignored IS NULL)")
    Integer getItemsLearnedByExerciseCount(Long id_exercises, Long id_users, Integer minRepetitions);

    /**
     * Example: limitCount 25 and limitStart 50 become LIMIT 50, 25, the 51st to 75th word by
     * lemma. Rows whose id_items has no words row drop out of the join, so the pages can hold
     * fewer rows than the matching count reports.
     */
    @Query(value = ""
        + "\nSELECT words.* FROM exercises_learning"
        + "\nJOIN words ON  words.id = exercises_learning.id_items"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND exercises_learning.repetitions >= :minRepetitions"
        + "\nAND (exercises_learning.ignored = 0 OR exercises_learning.ignored IS NULL)"
        + "\nORDER BY words.lemma ASC LIMIT :limitStart, :limitCount")
    List<WordEntity> getItemsLearnedByExercise(Long id_exercises, Long id_users, Integer minRepetitions, Integer limitCount, Integer limitStart);

    /**
     * Uses the same learned test as the word query but has no ignored filter, and sorts by
     * morphology form.
     */
    @Query(value = ""
        + "\nSELECT morphologies.* FROM exercises_learning"
        + "\nJOIN morphologies ON  morphologies.id = exercises_learning.id_items"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND exercises_learning.repetitions >= :minRepetitions"
        + "\nORDER BY morphologies.form ASC LIMIT :limitStart, :limitCount")
    List<MorphologyEntity> getItemsMorphologiesLearnedByExercise(Long id_exercises, Long id_users, Integer minRepetitions, Integer limitCount, Integer limitStart);

    /**
     * Positional ? placeholders are bound in array order: exercise, user, minRepetitions. The
     * filter matches getItemsMorphologiesLearnedByExercise, so this count pairs with that page
     * query.
     */
    default Integer getItemsMorphologiesLearnedByExerciseCount(Long id_exercises, Long id_users, Integer minRepetitions) {
        return getItemsByQueryCount(new SimpleSQLiteQuery(""
            + "\nSELECT COUNT(*) FROM exercises_learning"
            + "\nWHERE exercises_learning.id_exercises = ?"
            + "\nAND exercises_learning.id_users = ?"
            + "\nAND exercises_learning.repetitions >= ?",
            new Object[]{id_exercises, id_users, minRepetitions}));
    }

    /**
     * Remaining means repetitions below maxRepetition or never set. Without the IS NULL test, NULL
     * rows would fail the < comparison and vanish.
     */
    @Query(value = ""
        + "\nSELECT morphologies.* FROM exercises_learning"
        + "\nJOIN morphologies ON  morphologies.id = exercises_learning.id_items"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND (exercises_learning.repetitions < :maxRepetition OR exercises_learning.repetitions IS NULL)"
        + "\nORDER BY morphologies.form ASC LIMIT :limitStart, :limitCount")
    List<MorphologyEntity> getItemsMorphologiesRemainingByExercise(Long id_exercises, Long id_users, Integer maxRepetition, Integer limitCount, Integer limitStart);

    /**
     * Count counterpart of getItemsMorphologiesRemainingByExercise, using the same filter.
     */
    @Query(value = ""
        + "\nSELECT COUNT(*) FROM exercises_learning"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND (exercises_learning.repetitions < :maxRepetition OR exercises_learning.repetitions IS NULL)")
    Integer getItemsMorphologiesRemainingByExerciseCount(Long id_exercises, Long id_users, Integer maxRepetition);

    /**
     * NULL repetitions count as not yet learned; ignored rows are left out.
     */
    @Query(value = ""
        + "\nSELECT COUNT(*) FROM exercises_learning"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND (exercises_learning.repetitions < :maxRepetition OR exercises_learning.repetitions IS NULL)"
        + "\nAND (exercises_learning.ignored = 0 OR exercises_learning.ignored IS NULL)")
    Integer getItemsRemainingByExerciseCount(Long id_exercises, Long id_users, Integer maxRepetition);

    /**
     * There is no ignored filter; only maxRepetition limits the set. Example: maxRepetition 5
     * keeps NULL, 0 and 4 and drops 5 and 999999.
     */
    @Query(value = ""
        + "\nSELECT COUNT(*) FROM exercises_learning"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND (exercises_learning.repetitions < :maxRepetition OR exercises_learning.repetitions IS NULL)")
    Integer getItemsVariousesRemainingByExerciseCount(Long id_exercises, Long id_users, Integer maxRepetition);

    /**
     * Page counterpart of the count above, using the same filter and sorted by question.
     */
    @Query(value = ""
        + "\nSELECT variouses.* FROM exercises_learning"
        + "\nJOIN variouses ON  variouses.id = exercises_learning.id_items"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND (exercises_learning.repetitions < :maxRepetition OR exercises_learning.repetitions IS NULL)"
        + "\nORDER BY variouses.question ASC LIMIT :limitStart, :limitCount")
    List<VariousEntity> getItemsVariousesRemainingByExercise(Long id_exercises, Long id_users, Integer maxRepetition, Integer limitCount, Integer limitStart);

    /**
     * Counts variouses rows marked ignored by repetitions at or above the 999999 sentinel rather
     * than by the ignored flag.
     */
    @Query(value = ""
        + "\nSELECT COUNT(*) FROM exercises_learning"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND exercises_learning.repetitions >= 999999")
    Integer getItemsVariousesIgnoredByExerciseCount(Long id_exercises, Long id_users);

    /**
     * Page counterpart of the sentinel count above, sorted by question.
     */
    @Query(value = ""
        + "\nSELECT variouses.* FROM exercises_learning"
        + "\nJOIN variouses ON  variouses.id = exercises_learning.id_items"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND exercises_learning.repetitions >= 999999"
        + "\nORDER BY variouses.question ASC LIMIT :limitStart, :limitCount")
    List<VariousEntity> getItemsVariousesIgnoredByExercise(Long id_exercises, Long id_users, Integer limitCount, Integer limitStart);

    /**
     * Only ignored = 1 counts; rows with 0 or NULL do not.
     */
    @Query(value = ""
        + "\nSELECT COUNT(*) FROM exercises_learning"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND exercises_learning.ignored = 1")
    Integer getItemsIgnoredByExerciseCount(Long id_exercises, Long id_users);

    /**
     * Page counterpart of getItemsIgnoredByExerciseCount, sorted by lemma.
     */
    @Query(value = ""
        + "\nSELECT words.* FROM exercises_learning"
        + "\nJOIN words ON  words.id = exercises_learning.id_items"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND exercises_learning.ignored = 1"
        + "\nORDER BY words.lemma ASC LIMIT :limitStart, :limitCount")
    List<WordEntity> getItemsIgnoredByExercise(Long id_exercises, Long id_users, Integer limitCount, Integer limitStart);

    /**
     * Counts rows with repetitions between minRepetitions and maxRepetitions inclusive and
     * t_lasttime more than 3600 below limitReviewTime. Example: t_lasttime 1000 passes with
     * limitReviewTime 5000, since 4600 < 5000, but not with 4600. The condition sits in its own
     * parentheses so an OR inside it cannot loosen the other filters.
     */
    default Integer getItemsReviewsByExerciseCount(Long id_exercises, Long id_users, Integer minRepetitions, Integer maxRepetitions, Integer limitReviewTime, String condition) {
        return getItemsByQueryCount(new SimpleSQLiteQuery(""
            + "\nSELECT COUNT(*) FROM exercises_learning"
            + "\nWHERE exercises_learning.id_exercises = ?"
            + "\nAND exercises_learning.id_users = ?"
            + "\nAND exercises_learning.repetitions >= ?"
            + "\nAND exercises_learning.repetitions <= ?"
            + "\nAND (exercises_learning.t_lasttime + 3600) < ?"
            + "\nAND (" + condition + ")",
            new Object[]{id_exercises, id_users, minRepetitions, maxRepetitions, limitReviewTime}));
    }

    /**
     * A NULL t_lasttime never passes the < test, so rows without a last time are left out.
     */
    default List<WordEntity> getItemsReviewsByExercise(Long id_exercises, Long id_users, Integer minRepetitions, Integer maxRepetitions,
                                               Integer limitReviewTime, String condition, Integer limitCount, Integer limitStart) {
        // Uses the same filter as getItemsReviewsByExerciseCount. limitStart comes before
        // limitCount in the array because LIMIT ?, ? takes the offset first.
        return getItemsWordsByQuery(new SimpleSQLiteQuery(""
            + "\nSELECT words.* FROM exercises_learning"
            + "\nJOIN words ON  words.id = exercises_learning.id_items"
            + "\nWHERE exercises_learning.id_exercises = ?"
            + "\nAND exercises_learning.id_users = ?"
            + "\nAND exercises_learning.repetitions >= ?"
            + "\nAND exercises_learning.repetitions <= ?"
            + "\nAND (exercises_learning.t_lasttime + 3600) < ?"
            + "\nAND (" + condition + ")"
            + "\nORDER BY words.lemma ASC LIMIT ?, ?",
            new Object[]{id_exercises, id_users, minRepetitions, maxRepetitions, limitReviewTime, limitStart, limitCount}));
    }

    /**
     * Remaining words are those with repetitions below maxRepetition or NULL and ignored 0 or
     * NULL. Pairs with getItemsRemainingByExerciseCount.
     */
    @Query(value = ""
        + "\nSELECT words.* FROM exercises_learning"
        + "\nJOIN words ON  words.id = exercises_learning.id_items"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND (exercises_learning.repetitions < :maxRepetition OR exercises_learning.repetitions IS NULL)"
        + "\nAND (exercises_learning.ignored = 0 OR exercises_learning.ignored IS NULL)"
        + "\nORDER BY words.lemma ASC LIMIT :limitStart, :limitCount")
    List<WordEntity> getItemsRemainingByExercise(Long id_exercises, Long id_users, Integer maxRepetition, Integer limitCount, Integer limitStart);

    /**
     * setItemDifficult sets the difficult flag per item and user across every exercise, but this
     * counts it within one exercise.
     */
    @Query(value = ""
        + "\nSELECT COUNT(*) FROM exercises_learning"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND exercises_learning.difficult = 1"
    )
    Integer getItemsDifficultByExerciseCount(Long id_exercises, Long id_users);

    /**
     * Page counterpart of the difficult count above, sorted by lemma.
     */
    @Query(value = ""
        + "\nSELECT words.* FROM exercises_learning"
        + "\nJOIN words ON  words.id = exercises_learning.id_items"
        + "\nWHERE exercises_learning.id_exercises = :id_exercises"
        + "\nAND exercises_learning.id_users = :id_users"
        + "\nAND exercises_learning.difficult = 1"
        + "\nORDER BY words.lemma ASC LIMIT :limitStart, :limitCount"
    )
    List<WordEntity> getItemsDifficultByExercise(Long id_exercises, Long id_users, Integer limitCount, Integer limitStart);

    /**
     * Overrides the base repository's raw query. Room maps the result columns by name onto
     * ExerciseLearningEntity.
     */
    @Override
    @RawQuery
    List<ExerciseLearningEntity> getItemsByQuery(SupportSQLiteQuery query);

    /**
     * Each raw method maps the rows of a query built by the caller onto its entity type.
     * getItemsReviewsByExercise runs through the words variant.
     */
    @RawQuery
    List<MorphologyEntity> getItemsMorphologiesByQuery(SupportSQLiteQuery query);

    @RawQuery
    List<VariousEntity> getItemsVariousesByQuery(SupportSQLiteQuery query);

    @RawQuery
    List<WordEntity> getItemsWordsByQuery(SupportSQLiteQuery query);

    /**
     * Expects a single-column result such as COUNT(*). Both default count methods route through
     * it.
     */
    @RawQuery
    Integer getItemsByQueryCount(SupportSQLiteQuery query);

    /**
     * Sets the flag on the user's row of the item in one exercise. A missing row is not created.
     */
    @Query(value = ""
        + "\nUPDATE exercises_learning SET ignored = :ignored"
        + "\nWHERE id_items = :id_items AND id_users = :id_users AND id_exercises = :id_exercises")
    void setItemIgnored(Long id_items, Long id_exercises, Long id_users, boolean ignored);

    /**
     * Writes the repetitions of the user's row of the item in one exercise; the ignored flag is
     * not touched.
     */
    @Query(value = ""
        + "\nUPDATE exercises_learning SET repetitions = :repetitions"
        + "\nWHERE id_items = :id_items AND id_users = :id_users AND id_exercises = :id_exercises")
    void setItemIgnoredByRepetitions(Long id_items, Long id_exercises, Long id_users, Integer repetitions);

    /**
     * Changes the user's rows of the item in every exercise, unlike the per-exercise overload
     * above.
     */
    @Query(value = ""
        + "\nUPDATE exercises_learning SET ignored = :ignored"
        + "\nWHERE id_items = :id_items AND id_users = :id_users")
    void setItemIgnored(Long id_items, Long id_users, boolean ignored);

    /**
     * Applies to the user's rows of the item in every exercise.
     */
    @Query(value = ""
        + "\nUPDATE exercises_learning SET difficult = :difficult"
        + "\nWHERE id_items = :id_items AND id_users = :id_users")
    void setItemDifficult(Long id_items, Long id_users, boolean difficult);
}
