/*
 * Schedules spaced repetition for one exercise and one user over the exercises_learning table. The
 * exercise type sets the repetition floor and the list of wait bands. The ceiling is the floor
 * plus either the exercise's max reviews or the sum of the band repeats. The item and count
 * queries turn the bands into SQL conditions that pick rows whose time since t_lasttime has
 * reached the wait for their repetition count. setItem records one more repetition, then calls
 * refresh, which writes the learned, remaining and due counts back to the exercise and progress
 * rows.
 */
package com.ralvaza.biblicallanguages.model.exercises;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.ralvaza.biblicallanguages.Application;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.api.storage.Database;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseLearningEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesLearningRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ProgressEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.ProgressRepository;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologyEntity;
import com.ralvaza.biblicallanguages.model.words.storage.VariousEntity;
import com.ralvaza.biblicallanguages.model.words.storage.WordEntity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Retainment {
    // time units in seconds
    public static final int SECOND = 1;
    public static final int MINUTE = SECOND * 60;
    public static final int HOUR = MINUTE * 60;
    public static final int DAY = HOUR * 24;
    public static final int WEEK = DAY * 7;
    /**
     * A month is taken as a flat 30 days, that is 2,592,000 seconds.
     */
    public static final int MONTH = DAY * 30;

    /**
     * The review queries skip any item whose repetitions are below this floor; the parsing and
     * translation values replace it for those types.
     */
    private static final int REPETITIONS_MIN = 3;
    private static final int REPETITIONS_MIN_PARSING = 2;
    private static final int REPETITIONS_MIN_TRANSLATION = 0;

    /**
     * The exercise and user ids scope every query and stored row; both are fixed at build time.
     */
    private Exercise exercise;
    private User user;

    private Retainment(Exercise exercise, User user) {
        this.exercise = exercise;
        this.user = user;
    }

    public static Retainment build(Exercise exercise, User user) {
        return new Retainment(exercise, user);
    }

    /**
     * Falls back to 3 when the exercise has no type, or when its type id is neither parsing nor
     * translation.
     */
    public Integer getRepetitionsMin() {
        Integer repetitionMin = REPETITIONS_MIN;
        if (exercise.getType() != null) {
            switch (exercise.getType().getId().intValue()) {
                case Type.PARSING:
                    repetitionMin = REPETITIONS_MIN_PARSING;
                    break;
                case Type.TRANSLAION:
                    repetitionMin = REPETITIONS_MIN_TRANSLATION;
                    break;
            }
        }
        return repetitionMin;
    }

    /**
     * Example with the default bands: floor 3 plus band repeats 1+1+1+1+1+2+2+3 = 12 gives a
     * ceiling of 15, while max reviews of 20 would instead give 23. A null or zero max reviews
     * falls through to the band sum.
     */
    public Integer getRepetitionsMax() {
        Integer repetitionMax = getRepetitionsMin();
        if (exercise.getMaxReviews() != null && exercise.getMaxReviews() > 0) {
            repetitionMax += exercise.getMaxReviews();
        }
        else {
            List<Interval> intervals = getRepetitionIntervals();
            if (intervals != null && !intervals.isEmpty()) {
                for(Interval interval: intervals) {
                    repetitionMax += interval.getRepeats();
                }
            }
        }
        return repetitionMax;
    }

    /**
     * Each interval pairs a wait in seconds with how many consecutive repetitions use it. The
     * bands stack upward from the floor in list order, so reordering them changes which count gets
     * which wait. Parsing and translation each get a single one-day band.
     */
    public List<Interval> getRepetitionIntervals() {
        switch (exercise.getType().getId().intValue()) {
            case Type.PARSING:
                return Arrays.asList(
                        Interval.build(DAY, 1)
                );
            case Type.TRANSLAION:
                return Arrays.asList(
                        Interval.build(DAY, 1)
                );
        }
        return Arrays.asList(
                Interval.build(HOUR, 1),
                Interval.build(HOUR * 6, 1),
                Interval.build(HOUR * 12, 1),
                Interval.build(DAY, 1),
                Interval.build(DAY * 2, 1),
                Interval.build(WEEK, 2),
                Interval.build(WEEK * 2, 2),
                Interval.build(MONTH, 3)
        );
    }

    public List<WordEntity> getItemsWords(RepositoryFilter filters, RepositoryOrder orders, RepositoryLimit limits) {
        ExercisesLearningRepository exercisesLearningRepository = getStorage().getExercisesLearningRepository();
        int repetitionMin = getRepetitionsMin();
        int repetitionMax = getRepetitionsMax();
        StringBuilder intervals = new StringBuilder();
        // n is the highest repetition count covered so far; each band covers n+1 through n+repeats
        // and then moves n up. Default trace: counts 3..4 after an hour, 5 after six hours, 6
        // after twelve, 7 after a day, 8 after two days, 9..10 after a week, 11..12 after two
        // weeks, 13..15 after a month.
        int n = repetitionMin;
        for(Interval interval: getRepetitionIntervals()) {
            // Only the first band lacks the leading OR and a lower bound, because the outer
            // repetitions >= floor condition supplies that bound. This test marks only the first
            // band as long as every repeat count is positive.
            if (n == repetitionMin) {
                intervals.append(
                "(("+Repository.getServerTime()+" - t_lasttime) >= "+interval.getTime().toString()+" AND repetitions <= "+(n+interval.getRepeats())+")"
                );
            } else {
                intervals.append(" OR ((" + Repository.getServerTime() + " - t_lasttime) >= " + interval.getTime().toString() + " AND (repetitions >= " + (n + 1) + " AND repetitions <= " + (n + interval.getRepeats()) + "))");
            }
            n += interval.getRepeats();
        }
        // Covers counts above the last band when max reviews lifts the ceiling past it. Its values
        // come back as bind arguments for the ? placeholders it appends.
        Object[] beyondLast = appendIntervalsBeyondLast(intervals, n, repetitionMax);
        // Beyond matching a band, a row must belong to this exercise and user, lie between the
        // floor and the ceiling, and not be ignored. Its t_lasttime must also be more than an hour
        // old, so an item answered in the last hour never comes back, whatever its band.
        String sql = "SELECT words.* " +
                "FROM exercises_learning JOIN words ON  words.id = exercises_learning.id_items " +
                "WHERE exercises_learning.id_exercises = " + exercise.getId().toString() + " AND exercises_learning.id_users = "+user.getId().toString()+" AND exercises_learning.repetitions >= "+repetitionMin+" AND exercises_learning.repetitions <= "+repetitionMax+" AND (exercises_learning.ignored = 0 OR exercises_learning.ignored IS NULL) AND (exercises_learning.t_lasttime + "+HOUR+") < "+Repository.getServerTime()+" AND ("+intervals.toString()+") " +
                "ORDER BY words.lemma ASC " + (!limits.isEmpty() ? "LIMIT "+limits.getOffset()+", "+ limits.getCount(): "");
        // The bind arguments are empty unless a band beyond the last one was appended.
        return exercisesLearningRepository.getItemsWordsByQuery(new SimpleSQLiteQuery(sql, beyondLast));
    }

    /**
     * Builds the same band conditions as getItemsWords, but joins variouses, orders by question
     * and always applies the limit.
     */
    public List<VariousEntity> getItemsVariouses(RepositoryFilter filters, RepositoryOrder orders, RepositoryLimit limits) {
        ExercisesLearningRepository exercisesLearningRepository = getStorage().getExercisesLearningRepository();
        int repetitionMin = getRepetitionsMin();
        int repetitionMax = getRepetitionsMax();
        StringBuilder intervals = new StringBuilder();
        int n = repetitionMin;
        for(Interval interval: getRepetitionIntervals()) {
            if (n == repetitionMin) {
                intervals.append(
                        "(("+Repository.getServerTime()+" - t_lasttime) >= "+interval.getTime().toString()+" AND repetitions <= "+(n+interval.getRepeats())+")"
                );
            } else {
                intervals.append(" OR ((" + Repository.getServerTime() + " - t_lasttime) >= " + interval.getTime().toString() + " AND (repetitions >= " + (n+1) + " AND repetitions <= " + (n+interval.getRepeats()) + "))");
            }
            n += interval.getRepeats();
        }
        Object[] beyondLast = appendIntervalsBeyondLast(intervals, n, repetitionMax);
        String sql = "SELECT variouses.* " +
                "FROM exercises_learning JOIN variouses ON  variouses.id = exercises_learning.id_items " +
                "WHERE exercises_learning.id_exercises = " + exercise.getId().toString() + " AND exercises_learning.id_users = "+user.getId().toString()+" AND exercises_learning.repetitions >= "+repetitionMin+" AND exercises_learning.repetitions <= "+repetitionMax+" AND (exercises_learning.t_lasttime + "+HOUR+") < "+Repository.getServerTime()+" AND ("+intervals.toString()+") " +
                "ORDER BY variouses.question ASC LIMIT "+limits.getOffset()+", "+limits.getCount();
        return exercisesLearningRepository.getItemsVariousesByQuery(new SimpleSQLiteQuery(sql, beyondLast));
    }

    /**
     * Uses the same band conditions, joined to morphologies and ordered by form, and always
     * applies the limit.
     */
    public List<MorphologyEntity> getItemsMorphologies(RepositoryFilter filters, RepositoryOrder orders, RepositoryLimit limits) {
        ExercisesLearningRepository exercisesLearningRepository = getStorage().getExercisesLearningRepository();
        int repetitionMin = getRepetitionsMin();
        int repetitionMax = getRepetitionsMax();
        StringBuilder intervals = new StringBuilder();
        int n = repetitionMin;
        for(Interval interval: getRepetitionIntervals()) {
            if (n == repetitionMin) {
                intervals.append(
                        "(("+Repository.getServerTime()+" - t_lasttime) >= "+interval.getTime().toString()+" AND repetitions <= "+(n+interval.getRepeats())+")"
                );
            } else {
                intervals.append(" OR ((" + Repository.getServerTime() + " - t_lasttime) >= " + interval.getTime().toString() + " AND (repetitions >= " + (n+1) + " AND repetitions <= " + (n+interval.getRepeats()) + "))");
            }
            n += interval.getRepeats();
        }
        Object[] beyondLast = appendIntervalsBeyondLast(intervals, n, repetitionMax);
        String sql = "SELECT morphologies.* " +
                "FROM exercises_learning JOIN morphologies ON  morphologies.id = exercises_learning.id_items " +
                "WHERE exercises_learning.id_exercises = " + exercise.getId().toString() + " AND exercises_learning.id_users = "+user.getId().toString()+" AND exercises_learning.repetitions >= "+repetitionMin+" AND exercises_learning.repetitions <= "+repetitionMax+" AND (exercises_learning.t_lasttime + "+HOUR+") < "+Repository.getServerTime()+" AND ("+intervals.toString()+") " +
                "ORDER BY morphologies.form ASC LIMIT "+limits.getOffset()+", "+limits.getCount();
        return exercisesLearningRepository.getItemsMorphologiesByQuery(new SimpleSQLiteQuery(sql, beyondLast));
    }

    /**
     * Counts the rows that are due, under the same conditions as getItemsWords but with no join
     * and no limit. getReviewsCount and refresh both rely on this number.
     */
    public Integer getItemsCount() {
        ExercisesLearningRepository exercisesLearningRepository = getStorage().getExercisesLearningRepository();
        int repetitionMin = getRepetitionsMin();
        int repetitionMax = getRepetitionsMax();
        StringBuilder intervals = new StringBuilder();
        int n = repetitionMin;
        for(Interval interval: getRepetitionIntervals()) {
            if (n == repetitionMin) {
                intervals.append(
                        "((" + Repository.getServerTime() + " - t_lasttime) >= " + interval.getTime().toString() + " AND repetitions <= " + (n + interval.getRepeats()) + ")"
                );
            } else {
                intervals.append(" OR ((" + Repository.getServerTime() + " - t_lasttime) >= " + interval.getTime().toString() + " AND (repetitions >= " + (n + 1) + " AND repetitions <= " + (n + interval.getRepeats()) + "))");
            }
            n += interval.getRepeats();
        }
        Object[] beyondLast = appendIntervalsBeyondLast(intervals, n, repetitionMax);
        String sql = "SELECT COUNT(*) " +
                "FROM exercises_learning " +
                "WHERE exercises_learning.id_exercises = " + exercise.getId().toString() + " AND exercises_learning.id_users = " + user.getId().toString() + " AND exercises_learning.repetitions >= " + repetitionMin + " AND exercises_learning.repetitions <= " + repetitionMax + " AND (exercises_learning.ignored = 0 OR exercises_learning.ignored IS NULL) AND (exercises_learning.t_lasttime + " + HOUR + ") < " + Repository.getServerTime() + " AND (" + intervals.toString() + ")";
        return exercisesLearningRepository.getItemsByQueryCount(new SimpleSQLiteQuery(sql, beyondLast));
    }

    /**
     * getItemProgress treats a null result here as an item with no learning row.
     */
    public ExerciseLearningEntity getItem(Item item) {
        ExercisesLearningRepository repository = getStorage().getExercisesLearningRepository();
        ExerciseLearningEntity entity = repository.getItemByExercise(exercise.getId(), user.getId(), item.getId());
        return entity;
    }

    /**
     * Returns null when the item has no learning row. Example with ceiling 15: 4 repetitions give
     * learned 4 and remaining 11, while an ignored item in a vocabulary exercise counts as fully
     * learned, with 15 and 0.
     */
    public Progress getItemProgress(Item item) {
        ExercisesLearningRepository repository = getStorage().getExercisesLearningRepository();
        ExerciseLearningEntity learning = repository.getItemByExercise(exercise.getId(), user.getId(), item.getId());
        Progress progress = null;
        if (learning != null) {
            progress = Progress.build(item.getId(), Progress.class);
            progress.setCount(getRepetitionsMax());
            if (learning.getIgnored() != null && learning.getIgnored() && exercise.getType().isType(Type.VOCABULARY)) {
                progress.setLearned(getRepetitionsMax());
                progress.setRemaining(0);
            }
            else {
                Integer repetitions = learning.getRepetitions();
                // A row with no count is treated as never repeated.
                if (repetitions == null) {
                    repetitions = 0;
                }
                progress.setLearned(repetitions);
                progress.setRemaining(getRepetitionsMax() - repetitions);
            }

        }
        return progress;
    }

    /**
     * The floor is passed in as the threshold the repository counts against.
     */
    public Integer getLearnedCount() {
        return getStorage().getExercisesLearningRepository().getItemsLearnedByExerciseCount(exercise.getId(), user.getId(), getRepetitionsMin());
    }

    public Integer getRemainingCount() {
        return getStorage().getExercisesLearningRepository().getItemsRemainingByExerciseCount(exercise.getId(), user.getId(), getRepetitionsMin());
    }

    /**
     * Reviews are the rows due now under the band rules.
     */
    public Integer getReviewsCount() {
        return getItemsCount();
    }

    public Integer getSynced() {
        return getStorage().getExercisesLearningRepository().getItemSynced(exercise.getId(), user.getId());
    }

    /**
     * The exercise and user conditions are added to the filter object passed in before the SQL is
     * built. The WHERE and ORDER BY clauses appear only when their SQL is non-null, but the LIMIT
     * clause is always present.
     */
    public List<ExerciseLearningEntity> getItems(RepositoryFilter filters, RepositoryOrder orders, RepositoryLimit limits) {
        ExercisesLearningRepository exercisesLearningRepository = getStorage().getExercisesLearningRepository();
        filters.add("id_exercises = ?", exercise.getId());
        filters.add("id_users = ?", user.getId());
        String sql = "SELECT * FROM exercises_learning " +
        ((filters.toStringSql()!=null)?"WHERE "+filters.toStringSql()+" ":"") +
        ((orders.toStringSql()!=null)?"ORDER BY "+orders.toStringSql()+" ":"")+
        "LIMIT "+limits.getOffset()+", "+limits.getCount();

        return exercisesLearningRepository.getItemsByQuery(new SimpleSQLiteQuery(sql));
    }

    /**
     * A learning row must already exist for the item, because the result of getItem is used
     * directly.
     */
    public void setItem(Item item) {
        ExercisesLearningRepository repository = getStorage().getExercisesLearningRepository();
        ExerciseLearningEntity entity = getItem(item);
        // A null count becomes 1, so the first recorded answer starts the count.
        entity.setRepetitions((entity.getRepetitions() != null) ? entity.getRepetitions() + 1 : 1);
        Integer time = Repository.getServerTime();
        // The first time is set once and kept on every later answer.
        if (entity.getFirstTime() == null) {
            entity.setFirstTime(time);
        }
        entity.setLastTime(time);
        entity.setSynced(time);
        // Storing before refresh lets the recomputed counts include this answer.
        repository.store(entity);
        refresh();
    }

    /**
     * Recomputes the learned, remaining and due counts. It writes them to the exercise row and to
     * the progress row keyed by the exercise id, and both rows must already exist. The exercise's
     * learns field receives the remaining count.
     */
    public void refresh() {
        int learned = getLearnedCount();
        int remaining = getRemainingCount();
        int reviews = getReviewsCount();
        ExercisesRepository exercisesRepository = getStorage().getExercisesRepository();
        ExerciseEntity e = exercisesRepository.getItem(exercise.getId());
        e.setLearns(remaining);
        e.setReviews(reviews);
        exercisesRepository.store(e);
        ProgressRepository progressRepository = getStorage().getProgressRepository();
        ProgressEntity progress = progressRepository.getItem(exercise.getId());
        progress.setLearned(learned);
        progress.setRemaining(remaining);
        progressRepository.store(progress);
    }

    /**
     * Looks up the database instance from the application context again on each call.
     */
    private Database getStorage() {
        return Database.getInstance(Application.getInstance().getApplicationContext());
    }

    /**
     * Repetitions above the last band up to the maximum keep the last band's wait. Appends that
     * band and returns its query arguments, none when there is no such band.
     */
    private Object[] appendIntervalsBeyondLast(StringBuilder intervals, int n, int repetitionMax) {
        List<Interval> list = getRepetitionIntervals();
        // Nothing is added when the bands already reach the ceiling; with the default bands and no
        // max reviews, n and the ceiling are both 15.
        if (n >= repetitionMax || list == null || list.isEmpty()) {
            return new Object[0];
        }
        intervals.append(" OR ((? - t_lasttime) >= ? AND repetitions > ?)");
        // Example: max reviews 20 gives a ceiling of 23 while the bands end at 15, so counts
        // 16..23 wait the last band's month. The arguments bind in order to the server time, that
        // wait and 15.
        return new Object[]{Repository.getServerTime(), list.get(list.size() - 1).getTime(), n};
    }

    /**
     * Pairs a wait in seconds with the number of consecutive repetitions that share it.
     */
    public static class Interval {
        Integer time;
        Integer repeats;

        private Interval(Integer time, Integer repeats) {
            this.time = time;
            this.repeats = repeats;
        }

        public static Interval build(Integer time, Integer repeats) {
            return new Interval(time, repeats);
        }

        public Integer getTime() {
            return time;
        }

        public Integer getRepeats() {
            return repeats;
        }
    }
}
