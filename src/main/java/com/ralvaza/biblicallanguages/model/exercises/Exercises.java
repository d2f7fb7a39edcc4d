/*
 * Exercises reads, stores and deletes exercises, moving them between a server reached through
 * Connector, entries from getCache and local tables from getStorage(). Most public methods hand
 * run a task whose onStart forwards to the listener, whose onTask does blocking work and may keep
 * a pager in a task field, and whose onDone passes on the result and that pager. Reads use storage
 * only when isPreferredStorageData() holds and isStored finds the exercise with linked items;
 * otherwise they go to the server. download fills storage through store, employ rebuilds stored
 * rows into objects and delete removes them, each picking the word, morphology or various link
 * table by type id.
 */
package com.ralvaza.biblicallanguages.model.exercises;

import android.content.Context;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.languages.storage.LanguageEntity;
import com.ralvaza.biblicallanguages.core.languages.storage.LanguagesRepository;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Cache;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.Downloadable;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.api.model.Uploadable;
import com.ralvaza.biblicallanguages.model.application.files.File;
import com.ralvaza.biblicallanguages.model.application.files.storage.FileEntity;
import com.ralvaza.biblicallanguages.model.application.files.storage.FilesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.CategoriesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.CategoryEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseAndMorphologyEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseAndTagEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseAndVariousEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseAndWordEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseLearningEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndMorphologiesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndTagsRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndVariousesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndWordsRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesLearningRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.PassageEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.PassagesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ProgressEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.ProgressRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.TagEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.TagsRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.TypeEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.TypesRepository;
import com.ralvaza.biblicallanguages.model.statistics.StatisticsProgression;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.model.users.store.UserEntity;
import com.ralvaza.biblicallanguages.model.users.store.UsersRepository;
import com.ralvaza.biblicallanguages.model.words.Morphologies;
import com.ralvaza.biblicallanguages.model.words.Morphology;
import com.ralvaza.biblicallanguages.model.words.Parsing;
import com.ralvaza.biblicallanguages.model.words.Various;
import com.ralvaza.biblicallanguages.model.words.Variouses;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.model.words.Words;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologiesParsingsRepository;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologyEntity;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologyParsingEntity;
import com.ralvaza.biblicallanguages.model.words.storage.VariousEntity;
import com.ralvaza.biblicallanguages.model.words.storage.WordEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Every list, detail and count query here builds its cache entry under the "exercises" section
 * with a kind and a key made of ids and paging strings joined by "-". Any method that clears an
 * entry must rebuild the key in exactly the same form, or it clears a different entry.
 */
public class Exercises extends Repository<Exercise> implements Downloadable<Exercise>, Uploadable<Exercise> {

    public Exercises(Context context) {
        // Exercise.class is handed to the Repository base as the item class; the static build
        // factory below does nothing beyond calling this constructor.
        super(context, Exercise.class);
    }

    public static Exercises build(Context context) {

        return new Exercises(context);

    }

    /**
     * Stores through the private store and hands the listener the same Exercise it was given, or
     * null when item is null, since store returns its argument unchanged.
     */
    @Override
    public <T> void store(final Exercise item, final RepositoryListener<T> listener) {

        this.run(new RepositoryTaskListener<T>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public T onTask() {

                // The cast to T is unchecked, so the listener's T must accept an Exercise; a
                // listener typed otherwise fails only where it uses the value.
                return (T) store(item);

            }

            @Override
            public void onDone(T item) {

                listener.onDone(item);

            }
        });

    }

    /**
     * Writes the exercise row and then each related row it can reach: language, type, image,
     * owner, category, progress, passage and tags. It does not write the exercise's words,
     * morphologies or variouses; download writes those link rows after calling this. A null item
     * writes nothing and returns null.
     */
    private Exercise store(final Exercise item) {

        if (item != null)  {

            ExercisesRepository exercisesRepository = getStorage().getExercisesRepository();
            LanguagesRepository languagesRepository = getStorage().getLanguagesRepository();
            FilesRepository filesRepository = getStorage().getFilesRepository();
            UsersRepository usersRepository = getStorage().getUsersRepository();
            TypesRepository typesRepository = getStorage().getTypesRepository();
            CategoriesRepository categoriesRepository = getStorage().getCategoriesRepository();
            ProgressRepository progressRepository = getStorage().getProgressRepository();
            PassagesRepository passagesRepository = getStorage().getPassagesRepository();
            TagsRepository tagsRepository = getStorage().getTagsRepository();
            ExercisesAndTagsRepository exercisesAndTagsRepository = getStorage().getExercisesAndTagsRepository();

            // The exercise row is written before its related rows, and each related write below is
            // guarded, so an absent language, type, category, progress or passage leaves that
            // table untouched.
            exercisesRepository.store(ExerciseEntity.build(item));

            if (item.getLanguage() != null) {

                languagesRepository.store(LanguageEntity.build(item.getLanguage()));

            }

            if (item.getType() != null) {

                typesRepository.store(TypeEntity.build(item.getType()));

            }

            // The image is written when isImage() is true, not on a null check of getImage(), so
            // the two must agree for an exercise that carries an image.
            if (item.isImage()) {

                filesRepository.store(FileEntity.build(item.getImage()));

            }

            // The owner row is skipped when it equals the local user, so storing an exercise the
            // local user owns never overwrites the local user's stored row with the copy the
            // exercise carries.
            if (item.getOwner() != null && !Users.getLocalUser().equals(item.getOwner())) {

                usersRepository.store(UserEntity.build(item.getOwner()));

            }

            if (item.getCategory() != null) {

                categoriesRepository.store(CategoryEntity.build(item.getCategory()));

            }

            // Progress and passage are keyed by the exercise id. Setting it here, on the caller's
            // own objects, lets employ find them again with
            // progressRepository.getItem(item.getId()) and
            // passagesRepository.getItem(item.getId()); without it they would be stored under
            // whatever id they carried.
            if (item.getProgress() != null) {
                item.getProgress().setId(item.getId());
                progressRepository.store(ProgressEntity.build(item.getProgress()));
            }

            if (item.getPassage() != null) {

                item.getPassage().setId(item.getId());
                passagesRepository.store(PassageEntity.build(item.getPassage()));

            }

            // Each tag gets both its own row and an exercise-tag join row. employ reads tags back
            // through the join table, so a tag stored without its join row would not reappear on
            // the exercise. A null or empty list writes neither.
            if (item.getTags() != null && !item.getTags().isEmpty()) {

                for (Tag tag : item.getTags()) {

                    tagsRepository.store(TagEntity.build(tag));
                    exercisesAndTagsRepository.store(ExerciseAndTagEntity.build(item, tag));

                }

            }

        }

        return item;

    }

    /**
     * Copies the named fields of item, in getItem a freshly downloaded copy, onto the stored row
     * of storedItem with one UPDATE whose column names are the scope entries. Example: scope
     * ["learners"] with learners = 12 on exercise 42 gives "UPDATE exercises SET learners = ?
     * WHERE id = 42" bound to "12". The in-memory storedItem is returned untouched; only the row
     * changes. Nothing runs when item or scope is null or scope is empty.
     */
    private Exercise update(Exercise storedItem, List<String> scope, Exercise item) {

        if (item != null && scope != null && !scope.isEmpty()) {

            ExercisesRepository exercisesRepository = getStorage().getExercisesRepository();
            StringBuilder setterSets = new StringBuilder();
            List<Object> setterValues = new ArrayList<Object>();

            for (String field : scope) {

                try {

                    // getDeclaredField sees only fields declared on item's own runtime class, not
                    // inherited ones. A scope name it cannot find throws here, before any
                    // separator is appended, and the empty catch skips it, so it adds no column.
                    Field f = item.getClass().getDeclaredField(field);

                    f.setAccessible(true);
                    // Every value is bound as a string; a field whose type matches none of the
                    // four branches below stays bound as this empty string.
                    String value = "";

                    if (setterSets.length() > 0) {

                        setterSets.append(", ");

                    }

                    // isAssignableFrom asks whether the field's declared type can hold the boxed
                    // class, so a field declared as Object or CharSequence also takes the String
                    // branch, while a primitive int or long field matches none of them.
                    if (f != null && f.getType().isAssignableFrom(String.class)) {

                        value = (String) f.get(item);

                    } else if (f != null && f.getType().isAssignableFrom(Integer.class)) {

                        value = ((Integer) f.get(item)).toString();

                    } else if (f != null && f.getType().isAssignableFrom(Long.class)) {

                        value = ((Long) f.get(item)).toString();

                    } else if (f != null && f.getType().isAssignableFrom(Boolean.class)) {

                        // Booleans are written as "1" or "0", the integer form SQLite uses for
                        // true and false.
                        value = ((Boolean) f.get(item)).equals(true) ? "1" : "0";

                    }

                    setterSets.append(field + " = ?");
                    setterValues.add(value);

                } catch (Exception e) { }

            }

            // The statement runs only if at least one scope name produced a column; the row id
            // comes from storedItem while the bound values come from item.
            if (setterSets.length() > 0) {

                String query = "UPDATE exercises SET " + setterSets.toString() + " WHERE id = " + storedItem.getId().toString();

                exercisesRepository.updateByQuery(new SimpleSQLiteQuery(query, setterValues.toArray()));

            }

        }

        return storedItem;

    }

    /**
     * Refreshes the detail entry keyed by the exercise id alone, the one getItemFromCache reads,
     * by putting item.toString() in as the response content and writing the whole response back.
     * When getCache returns null or the cache yields no response, nothing is written.
     */
    public void storeToCache(Exercise item) {

        Cache exerciseCache = getCache("exercises", "detail", item.getId().toString(), 3600000L);

        if (exerciseCache != null) {

            Response exerciseResponse = Connector.build(getContext()).setSynchronous(true).setCache(exerciseCache).get();

            if (exerciseResponse != null) {

                exerciseResponse.setContent(item.toString());
                exerciseCache.set(exerciseResponse.toString());

            }

        }


    }

    /**
     * Deletes through the private delete and passes its Boolean result to the listener as T, so
     * the listener's T must accept a Boolean.
     */
    @Override
    public <T> void delete(final Exercise item, final RepositoryListener<T> listener) {

        this.run(new RepositoryTaskListener<Boolean>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public Boolean onTask() {

                return delete(item);

            }

            @Override
            public void onDone(Boolean success) {

                listener.onDone((T) success);

            }
        });

    }

    /**
     * Removes the exercise row and what store and download wrote for it: image file row, progress,
     * passage, tag join rows, learning rows and the link rows for its type. Tag rows themselves
     * stay. item must carry a type with an id, since the switch reads it; for a type id other than
     * 1, 2, 3 or 5 no link rows are removed. The result is true whenever the method reaches its
     * end.
     */
    private boolean delete(Exercise item) {

        ExercisesRepository exercisesRepository = getStorage().getExercisesRepository();
        FilesRepository filesRepository = getStorage().getFilesRepository();
        ProgressRepository progressRepository = getStorage().getProgressRepository();
        PassagesRepository passagesRepository = getStorage().getPassagesRepository();
        ExercisesAndTagsRepository exercisesAndTagsRepository = getStorage().getExercisesAndTagsRepository();

        exercisesRepository.delete(ExerciseEntity.build(item));

        if (item.getImage() != null) {

            filesRepository.delete(FileEntity.build(item.getImage()));

        }

        // Progress and passage are rebuilt with the exercise id, the key store gave them, so the
        // delete targets the rows store wrote even if the objects arrived carrying another id.
        if (item.getProgress() != null) {

            item.getProgress().setId(item.getId());
            progressRepository.delete(ProgressEntity.build(item.getProgress()));

        }

        if (item.getPassage() != null) {

            item.getPassage().setId(item.getId());
            passagesRepository.delete(PassageEntity.build(item.getPassage()));

        }

        // The join rows removed are those built from item's own tag list, so item should carry the
        // tags it was stored with; a null or empty list removes none.
        if (item.getTags() !=  null && !item.getTags().isEmpty()) {

            for (Tag tag : item.getTags()) {

                exercisesAndTagsRepository.delete(ExerciseAndTagEntity.build(item, tag));

            }

        }

        // Learning rows are looked up in storage by exercise id rather than taken from item, so
        // every learning row for the exercise is removed whatever item carries.
        ExercisesLearningRepository exercisesLearningRepository = getStorage().getExercisesLearningRepository();
        List<ExerciseLearningEntity> exercisesLearningEntities = exercisesLearningRepository.getItemsLearningByExercise(item.getId());

        for (ExerciseLearningEntity exerciseLearningEntity : exercisesLearningEntities) {

            exercisesLearningRepository.delete(exerciseLearningEntity);

        }

        // the linked items are kept in a different table depending on the exercise type
        switch (item.getType().getId().intValue()) {

            // Type id 2 keeps its items in the exercise-word link table; the rows are found by
            // exercise id and removed one at a time.
            case 2:

                ExercisesAndWordsRepository exercisesAndWordsRepository = getStorage().getExercisesAndWordsRepository();
                List<ExerciseAndWordEntity> exerciseAndWordEntities = exercisesAndWordsRepository.getItemsByExercise(item.getId());

                for (ExerciseAndWordEntity exerciseAndWordEntity : exerciseAndWordEntities) {

                    exercisesAndWordsRepository.delete(exerciseAndWordEntity);

                }

                break;

            // Type id 3 keeps its items in the exercise-morphology link table, found and removed
            // the same way.
            case 3:

                ExercisesAndMorphologiesRepository exercisesAndMorphologiesRepository = getStorage().getExercisesAndMorphologiesRepository();
                List<ExerciseAndMorphologyEntity> exerciseAndMorphologyEntities = exercisesAndMorphologiesRepository.getItemsByExercise(item.getId());

                for (ExerciseAndMorphologyEntity exerciseAndMorphologyEntity : exerciseAndMorphologyEntities) {

                    exercisesAndMorphologiesRepository.delete(exerciseAndMorphologyEntity);

                }

                break;

            // Type ids 1 and 5 share the exercise-various link table.
            case 1:
            case 5:

                ExercisesAndVariousesRepository exercisesAndVariousesRepository = getStorage().getExercisesAndVariousesRepository();
                List<ExerciseAndVariousEntity> exerciseAndVariousEntities = exercisesAndVariousesRepository.getItemsByExercise(item.getId());

                for (ExerciseAndVariousEntity exerciseAndVariousEntity : exerciseAndVariousEntities) {

                    exercisesAndVariousesRepository.delete(exerciseAndVariousEntity);

                }

                break;

        }

        return true;

    }

    /**
     * Lists exercises from the server for any filter, order and limit, cached per combination with
     * the lifetime 86400000L. All three must be non-null because their strings, joined by "-",
     * form the key. The pager is taken from the response in onTask and kept on the task so onDone
     * can pass it on; when no response arrives, both items and pager reach the listener as null.
     */
    @Override
    public <T> void getItems(final RepositoryFilter filter, final RepositoryOrder order, final RepositoryLimit limit, final RepositoryListenerSet<T> listener) {

        this.run(new RepositoryTaskListener<T>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public T onTask() {

                Cache exercisesListCache = getCache("exercises", "list", filter.toStringUrlPairs() + "-" + order.toStringUrlPairs() + "-" + limit.toString(), 86400000L);
                Response exercisesListResponse = Connector.build(getContext()).setSynchronous(true).setCache(exercisesListCache).get("exercises-list", filter, order, limit);

                if (exercisesListResponse != null) {

                    // The body is parsed as a list of Exercise through a Gson TypeToken, which
                    // keeps the generic element type that a plain class literal would lose.
                    List<Exercise> items = exercisesListResponse.getContent(new TypeToken<List<Exercise>>() {});
                    pager = exercisesListResponse.getPager();

                    return (T) items;

                }

                return null;
            }

            @Override
            public void onDone(T items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Runs the synchronous storage listing as a task and builds a pager only when at least one
     * exercise came back; an empty page reaches the listener with a null pager.
     */
    public <T> void getItemsFromStorage(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, RepositoryListenerSet<T> listener) {

        this.run(new RepositoryTaskListener<List<Exercise>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Exercise> onTask() {

                List<Exercise> items = getItemsFromStorage(filter, order, limit);

                if (items != null && !items.isEmpty()) {

                    // The pager total comes from getItemsCount on the exercise table, paired with
                    // the same limit the page was read with.
                    this.pager = RepositoryPager.build(limit, getStorage().getExercisesRepository().getItemsCount());

                }

                return items;

            }

            @Override
            public void onDone(List<Exercise> items) {

                listener.onDone((T) items, pager);

            }
        });

    }

    /**
     * Reads exercise rows, all of them when limit is null or else limit.getCount() rows from
     * limit.getOffset(), and keeps only rows whose type has at least one linked item, the same
     * test isStored applies. Each kept row becomes an Exercise filled by employ. The result is
     * never null: no rows, or none kept, gives an empty list.
     */
    public List<Exercise> getItemsFromStorage(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {

        ExercisesRepository exercisesRepository = getStorage().getExercisesRepository();
        List<ExerciseEntity> exerciseEntities = null;

        if (limit == null) {

            exerciseEntities = exercisesRepository.getItems();

        } else {

            exerciseEntities = exercisesRepository.getItems(limit.getCount(), limit.getOffset());

        }

        List<Exercise> exercises = new ArrayList<Exercise>();

        if (exerciseEntities != null && !exerciseEntities.isEmpty()) {

            for (ExerciseEntity exerciseEntity : exerciseEntities) {

                boolean storable = false;

                // A row with a type id other than 1, 2, 3 or 5 leaves storable false and is
                // dropped. Example: a type 3 row with no morphology links is skipped, while one
                // with a morphology link is kept.
                switch (exerciseEntity.getIdType().intValue()) {

                    case 2:

                        storable = getStorage().getExercisesAndWordsRepository().isItemExercise(exerciseEntity.getId());
                        break;

                    case 3:

                        storable = getStorage().getExercisesAndMorphologiesRepository().isItemExercise(exerciseEntity.getId());
                        break;

                    case 1:
                    case 5:

                        storable = getStorage().getExercisesAndVariousesRepository().isItemExercise(exerciseEntity.getId());
                        break;

                }

                if (storable) {

                    // employ then loads the related language, type, image, owner, category,
                    // progress, passage and tags for the row.
                    Exercise exercise = Exercise.buildFromEntity(exerciseEntity, Exercise.class);

                    exercise = employ(exercise, exerciseEntity);
                    exercises.add(exercise);

                }

            }

        }

        return exercises;

    }

    /**
     * Same listing with a null limit, so every stored exercise row is read.
     */
    public List<Exercise> getItemsFromStorage(RepositoryFilter filter, RepositoryOrder order) {

        return getItemsFromStorage(filter, order, null);

    }

    /**
     * Loads the rows for the given ids and fills each through employ. Unlike getItemsFromStorage
     * it keeps rows that have no linked items, and the list is empty rather than null when nothing
     * matches.
     */
    public List<Exercise> getItemsByIdsFromStorage(List<Long> ids) {

        ExercisesRepository exercisesRepository = getStorage().getExercisesRepository();
        List<ExerciseEntity> exerciseEntities = exercisesRepository.getItemsByIds(ids);

        List<Exercise> exercises = new ArrayList<Exercise>();

        if (exerciseEntities != null && !exerciseEntities.isEmpty()) {

            for (ExerciseEntity exerciseEntity : exerciseEntities) {

                Exercise exercise = Exercise.buildFromEntity(exerciseEntity, Exercise.class);
                exercises.add(employ(exercise, exerciseEntity));

            }

        }

        return exercises;

    }

    /**
     * Lists the user's exercises with pending reviews from the server, then reconciles them with
     * storage: an exercise stored locally is replaced by its stored copy, whose reviews count
     * comes from Retainment, and is dropped when that count is null or zero. The pager total drops
     * by one per removed exercise, and the same adjusted total is cached as the reviews count.
     * Example: total 10, a page of three, one stored copy with 0 reviews gives two results and
     * total 9.
     */
    public void getItemsReviews(final User user, final RepositoryLimit limit, final RepositoryListenerSet<List<Exercise>> listener) {

        this.run(new RepositoryTaskListener<List<Exercise>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Exercise> onTask() {

                // The key is the user id and String.valueOf(limit), which gives "null" for a null
                // limit instead of throwing, unlike limit.toString() in the other list keys; the
                // lifetime 1800000L matches the count entry written below.
                Cache exercisesListCache = getCache("exercises", "list-reviews", user.getId().toString() + "-" + String.valueOf(limit), 1800000L);
                Response exercisesListResponse = Connector.build(getContext()).setSynchronous(true).setCache(exercisesListCache).get("exercises-list-reviews", new String[]{"id", user.getId().toString()}, limit);

                if (exercisesListResponse != null) {

                    List<Exercise> results = new ArrayList<Exercise>();
                    List<Exercise> exercises = exercisesListResponse.getContent(new TypeToken<List<Exercise>>() {});
                    // The total is the pager's total as an int, or 0 when the response has no
                    // pager or the pager has no total; it is adjusted for each dropped exercise.
                    Integer total = exercisesListResponse.getPager() != null && exercisesListResponse.getPager().getTotal() != null ? exercisesListResponse.getPager().getTotal().intValue() : 0;

                    if (exercises != null && !exercises.isEmpty()) {

                        for (Exercise exercise : exercises) {

                            if (isStored(exercise)) {

                                // isStored has just confirmed the row, so getItemFromStorage finds
                                // it; the copy's reviews count comes from Retainment for the local
                                // user, not from the server.
                                Exercise localItem = getItemFromStorage(exercise);

                                if (localItem.getReviews() != null && localItem.getReviews() > 0) {

                                    results.add(localItem);

                                } else {

                                    total--;

                                }

                            } else {

                                // Exercises not in storage are kept as the server sent them and
                                // leave the total unchanged.
                                results.add(exercise);

                            }

                        }

                    }

                    // The adjusted total is written back only where the response had a total, so a
                    // pager without one stays without one.
                    if (exercisesListResponse.getPager() != null && exercisesListResponse.getPager().getTotal() != null) {

                        exercisesListResponse.getPager().setTotal(total);

                    }

                    // The count entry is built from the list response's own string, keeping its
                    // other fields, with only the content replaced by the adjusted total. It goes
                    // into the "list-reviews-count" entry keyed by user id with the lifetime that
                    // getItemsReviewsCount and getItemsReviewsCountForNotification use, so it
                    // lands under the key both of them read.
                    Response countResponse = Response.build(exercisesListResponse.toString());
                    countResponse.setContent(total.toString());
                    getCache("exercises", "list-reviews-count", user.getId().toString(), 1800000L).set(countResponse.toString());

                    if (!results.isEmpty()) {

                        // The detail entries of each listed exercise, keyed by id and user, by
                        // id alone and by id, user and the stored copy's scope, are cleared so
                        // opening the exercise next fetches fresh review data.
                        for (Exercise exercise : results) {

                            // The keys follow getItemFromServer's format, so each matches an entry
                            // that method may have written: with the user and no scope, with
                            // neither, and with the progress and reviews scope that getItem with a
                            // user asks for.
                            Cache exerciseCache = getCache("exercises", "detail", exercise.getId().toString() + "-" + user.getId().toString(), 86400000L);
                            exerciseCache.clear();

                            exerciseCache = getCache("exercises", "detail", exercise.getId().toString(), 86400000L);
                            exerciseCache.clear();

                            exerciseCache = getCache("exercises", "detail", exercise.getId().toString() + "-" + user.getId().toString() + "-" + scopeToString(Arrays.asList("progress", "reviews")), 86400000L);
                            exerciseCache.clear();

                        }

                    }

                    // The pager handed on is the response's own, already carrying the adjusted
                    // total when it had one.
                    this.pager = exercisesListResponse.getPager();

                    return results;

                }

                return null;
            }

            @Override
            public void onDone(List<Exercise> items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Reads the user's reviews count from the server through the shared count entry; a missing
     * response gives null. The entry is the same one getItemsReviews writes its adjusted total
     * into.
     */
    public void getItemsReviewsCount(final User user, final RepositoryListener<Integer> listener) {

        this.run(new RepositoryTaskListener<Integer>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public Integer onTask() {

                Cache exercisesListReviewsCountCache = getCache("exercises", "list-reviews-count", user.getId().toString(), 1800000L);
                Response exercisesListReviewsCountResponse = Connector.build(getContext()).setSynchronous(true).setCache(exercisesListReviewsCountCache).get("exercises-list-reviews-count", new String[]{"id", user.getId().toString()});

                if (exercisesListReviewsCountResponse != null) {

                    return exercisesListReviewsCountResponse.getContent(new TypeToken<Integer>() {});

                }

                return null;
            }

            @Override
            public void onDone(Integer count) {

                listener.onDone(count);

            }
        });

    }

    /**
     * Calls a different endpoint than getItemsReviewsCount but through the same cache entry, keyed
     * by user id with the same lifetime, so a value cached by either method, or by
     * getItemsReviews, sits under the key this one reads.
     */
    public void getItemsReviewsCountForNotification(final User user, final RepositoryListener<Integer> listener) {

        this.run(new RepositoryTaskListener<Integer>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public Integer onTask() {

                Cache exercisesListReviewsCountCache = getCache("exercises", "list-reviews-count", user.getId().toString(), 1800000L);
                Response exercisesListReviewsCountResponse = Connector.build(getContext()).setSynchronous(true).setCache(exercisesListReviewsCountCache).get("exercises-list-reviews-notification-count", new String[]{"id", user.getId().toString()});

                if (exercisesListReviewsCountResponse != null) {

                    return exercisesListReviewsCountResponse.getContent(new TypeToken<Integer>() {});

                }

                return null;
            }

            @Override
            public void onDone(Integer count) {

                listener.onDone(count);

            }
        });

    }

    /**
     * Loads the featured list under one cache entry with no key part and the lifetime 302400000L.
     * No query parameters are sent, and the listener gets only the items, null when no response
     * arrives.
     */
    public void getItemsFeatured(final RepositoryListener<List<Exercise>> listener) {

        this.run(new RepositoryTaskListener<List<Exercise>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Exercise> onTask() {

                Cache exercisesListFeaturedCache = getCache("exercises", "featured", 302400000L);
                Response exercisesListFeaturedResponse = Connector.build(getContext()).setSynchronous(true).setCache(exercisesListFeaturedCache).get("exercises-list-featured", new String[0]);

                if (exercisesListFeaturedResponse != null) {

                    return exercisesListFeaturedResponse.getContent(new TypeToken<List<Exercise>>() {});

                }

                return null;
            }

            @Override
            public void onDone(List<Exercise> items) {

                listener.onDone(items);

            }
        });

    }

    /**
     * Same as getItemsFeatured for the weekly list, under its own "featured-week" entry with the
     * same lifetime.
     */
    public void getItemsFeaturedWeek(final RepositoryListener<List<Exercise>> listener) {

        this.run(new RepositoryTaskListener<List<Exercise>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Exercise> onTask() {

                Cache exercisesListFeaturedWeekCache = getCache("exercises", "featured-week", 302400000L);
                Response exercisesListFeaturedWeekResponse = Connector.build(getContext()).setSynchronous(true).setCache(exercisesListFeaturedWeekCache).get("exercises-list-featured-week", new String[0]);

                if (exercisesListFeaturedWeekResponse != null) {

                    return exercisesListFeaturedWeekResponse.getContent(new TypeToken<List<Exercise>>() {});

                }

                return null;
            }

            @Override
            public void onDone(List<Exercise> items) {

                listener.onDone(items);

            }
        });

    }

    /**
     * Newest exercises, one cache entry per limit string; limit must be non-null because the key
     * calls limit.toString(). Filter and order are sent as null.
     */
    public void getItemsNewest(final RepositoryLimit limit, final RepositoryListenerSet<List<Exercise>> listener) {

        this.run(new RepositoryTaskListener<List<Exercise>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Exercise> onTask() {

                Cache exercisesListNewestCache = getCache("exercises", "newest", limit.toString(), 86400000L);
                Response listNewestResponse = Connector.build(getContext()).setSynchronous(true).setCache(exercisesListNewestCache).get("exercises-list-newest", null, null, limit);

                if (listNewestResponse != null) {

                    List<Exercise> items = listNewestResponse.getContent(new TypeToken<List<Exercise>>() {});
                    this.pager = listNewestResponse.getPager();

                    return items;

                }

                return null;
            }

            @Override
            public void onDone(List<Exercise> items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Recommended exercises, built like getItemsNewest under the "recommended" entry, with the
     * same non-null limit requirement.
     */
    public void getItemsRecommended(final RepositoryLimit limit, final RepositoryListenerSet<List<Exercise>> listener) {

        this.run(new RepositoryTaskListener<List<Exercise>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Exercise> onTask() {

                Cache exercisesListRecommendedCache = getCache("exercises", "recommended", limit.toString(), 86400000L);
                Response listRecommendedResponse = Connector.build(getContext()).setSynchronous(true).setCache(exercisesListRecommendedCache).get("exercises-list-recommended", null, null, limit);

                if (listRecommendedResponse != null) {

                    List<Exercise> items = listRecommendedResponse.getContent(new TypeToken<List<Exercise>>() {});
                    this.pager = listRecommendedResponse.getPager();

                    return items;

                }

                return null;
            }

            @Override
            public void onDone(List<Exercise> items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Delegates to getItems with the single filter pair properties = top and an empty order, so
     * the top list shares getItems' cache entries, keyed by these filter and order strings.
     */
    public void getItemsTop(final RepositoryLimit limit, final RepositoryListenerSet<List<Exercise>> listener) {

        RepositoryFilter repositoryFilter = RepositoryFilter.build().add("properties", "top");
        RepositoryOrder repositoryOrder =  RepositoryOrder.build();

        getItems(repositoryFilter, repositoryOrder, limit, listener);

    }

    /**
     * Lists exercises for the learner from the server, cached per learner id and limit; both
     * learner and limit must be non-null for the key, and the id is sent as the "id" parameter.
     */
    public void getItemsByLearner(final User learner, final RepositoryLimit limit, final RepositoryListenerSet<List<Exercise>> listener) {

        this.run(new RepositoryTaskListener<List<Exercise>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Exercise> onTask() {

                Cache exercisesListLearnerCache = getCache("exercises", "learner", learner.getId().toString() + "-" + limit.toString(), 86400000L);
                Response listLearnerResponse = Connector.build(getContext()).setSynchronous(true).setCache(exercisesListLearnerCache).get("exercises-list-learner", new String[]{"id", learner.getId().toString()}, limit);

                if (listLearnerResponse != null) {

                    List<Exercise> items = listLearnerResponse.getContent(new TypeToken<List<Exercise>>() {});
                    this.pager = listLearnerResponse.getPager();

                    return items;

                }

                return null;
            }

            @Override
            public void onDone(List<Exercise> items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Same shape as getItemsByLearner for an owner, under the "owner" entry keyed by owner id and
     * limit.
     */
    public void getItemsByOwner(final User owner, final RepositoryLimit limit, final RepositoryListenerSet<List<Exercise>> listener) {

        this.run(new RepositoryTaskListener<List<Exercise>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Exercise> onTask() {

                Cache exercisesListOwnerCache = getCache("exercises", "owner", owner.getId().toString() + "-" + limit.toString(), 86400000L);
                Response listOwnerResponse = Connector.build(getContext()).setSynchronous(true).setCache(exercisesListOwnerCache).get("exercises-list-owner", new String[]{"id", owner.getId().toString()}, limit);

                if (listOwnerResponse != null) {

                    List<Exercise> items = listOwnerResponse.getContent(new TypeToken<List<Exercise>>() {});
                    this.pager = listOwnerResponse.getPager();

                    return items;

                }

                return null;
            }

            @Override
            public void onDone(List<Exercise> items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Same shape for exercises tied to a word, keyed by word id and limit. limit is not declared
     * final but is captured by the task, which Java allows because it is never reassigned.
     */
    public void getItemsByWord(final Word word, RepositoryLimit limit, final RepositoryListenerSet<List<Exercise>> listener) {

        this.run(new RepositoryTaskListener<List<Exercise>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Exercise> onTask() {

                Cache exercisesListWordCache = getCache("exercises", "word", word.getId().toString() + "-" + limit.toString(), 86400000L);
                Response listWordResponse = Connector.build(getContext()).setSynchronous(true).setCache(exercisesListWordCache).get("exercises-list-word", new String[]{"id", word.getId().toString()}, limit);

                if (listWordResponse != null) {

                    List<Exercise> items = listWordResponse.getContent(new TypeToken<List<Exercise>>() {});
                    this.pager = listWordResponse.getPager();

                    return items;

                }

                return null;
            }

            @Override
            public void onDone(List<Exercise> items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Bookmarked exercises for the user, keyed by user id and limit; unlike the other per-user
     * lists, the id goes in a "user" parameter rather than "id".
     */
    public void getBookmarkedItems(final User user, final RepositoryLimit limit, final RepositoryListenerSet<List<Exercise>> listener) {

        this.run(new RepositoryTaskListener<List<Exercise>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Exercise> onTask() {

                Cache bookmarksCache = getCache("exercises", "bookmarks", user.getId().toString() + "-" + limit.toString(), 86400000L);
                Response listBookmarksResponse = Connector.build(getContext()).setSynchronous(true).setCache(bookmarksCache).get("exercises-bookmarks", new String[]{"user", user.getId().toString()}, limit);

                if (listBookmarksResponse != null) {

                    List<Exercise> items = listBookmarksResponse.getContent(new TypeToken<List<Exercise>>() {});
                    this.pager = listBookmarksResponse.getPager();

                    return items;

                }

                return null;
            }

            @Override
            public void onDone(List<Exercise> items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Returns the stored exercise when storage is preferred and the exercise is stored, else the
     * server detail with no user or scope. With caching invalidation on, the stored row first gets
     * a fresh "learners" value: download fetches only that scope without storing anything, and
     * update writes it into the row before the row is read back, so the returned copy shows the
     * new value. A failed download leaves the row as it was.
     */
    @Override
    public <T> void getItem(final Exercise item, final RepositoryListener<T> listener) {

        this.run(new RepositoryTaskListener<Exercise>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public Exercise onTask() {

                // Storage is used only when it is preferred and the exercise is stored with linked
                // items; an exercise row without items is read from the server instead.
                boolean local = isPreferredStorageData() && isStored(item);

                if (local) {

                    if (isCachingInvalidate()) {

                        List<String> scope = Arrays.asList("learners");

                        Exercise localExercise = item;
                        Exercise remoteExercise = download(localExercise, scope, false, false);

                        if (remoteExercise != null) {

                            localExercise = update(localExercise, scope, remoteExercise);

                        }

                    }

                    return getItemFromStorage(item);

                } else {

                    return getItemFromServer(item);

                }

            }

            @Override
            public void onDone(Exercise item) {

                listener.onDone((T) item);

            }
        });

    }

    /**
     * Like getItem, but for the local user the stored copy's progress, reviews and learns are
     * overwritten with values from the server detail for that user in the progress and reviews
     * scope, replacing the reviews count Retainment computed. For any other user the stored copy
     * is returned as read. When the exercise is not read from storage, the server detail for the
     * user is returned with no scope.
     */
    public <T> void getItem(final Exercise item, final User user, final RepositoryListener<T> listener) {

        this.run(new RepositoryTaskListener<Exercise>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public Exercise onTask() {

                boolean local = isPreferredStorageData() && isStored(item);

                if (local) {

                    if (isCachingInvalidate()) {

                        List<String> scope = Arrays.asList("learners");

                        Exercise localExercise = item;
                        Exercise remoteExercise = download(localExercise, scope, false, false);

                        if (remoteExercise != null) {

                            localExercise = update(localExercise, scope, remoteExercise);

                        }

                    }

                    Exercise localItem = getItemFromStorage(item);

                    if (isLocalUser(user)) {

                        Exercise remoteItem = getItemFromServer(item, user, Arrays.asList("progress", "reviews"));

                        // A missing server answer keeps the stored values, including the locally
                        // computed reviews count.
                        if (remoteItem != null) {

                            localItem.setProgress(remoteItem.getProgress());
                            localItem.setReviews(remoteItem.getReviews());
                            localItem.setLearns(remoteItem.getLearns());

                        }

                    }

                    return localItem;

                } else {

                    return getItemFromServer(item, user, null);

                }

            }

            @Override
            public void onDone(Exercise item) {

                listener.onDone((T) item);

            }
        });

    }

    /**
     * Rebuilds one stored exercise by id, fills its relations through employ and sets its reviews
     * count from a Retainment built for the local user, whichever user the caller has in mind.
     * Returns null when no row has the id.
     */
    public Exercise getItemFromStorage(Exercise item) {

        ExercisesRepository exercisesRepository = getStorage().getExercisesRepository();
        ExerciseEntity exerciseEntity = exercisesRepository.getItem(item.getId());

        if (exerciseEntity != null) {

            Exercise exerciseLocal = Exercise.buildFromEntity(exerciseEntity, Exercise.class);

            if (exerciseLocal != null) {

                exerciseLocal = employ(exerciseLocal, exerciseEntity);

                Retainment retainment = Retainment.build(exerciseLocal, Users.build(getContext()).getLocalItem());
                exerciseLocal.setReviews(retainment.getReviewsCount());

                return exerciseLocal;

            }

        }

        return null;

    }

    /**
     * The detail cache key is the exercise id, plus "-" and the user id when a user is given:
     * "42-7" for user 7, "42" with no user, so each user's detail is cached apart, plus "-" and
     * the scope when a scope is given. user and scope are sent as null when not given.
     */
    public Exercise getItemFromServer(Exercise item, User user, List<String> scope) {

        Cache exerciseCache = getCache("exercises", "detail", item.getId().toString() + ((user != null) ? "-" + user.getId().toString() : "") + ((scope != null) ? "-" + scopeToString(scope) : ""), 86400000L);
        Response exerciseResponse = Connector.build(getContext()).setSynchronous(true).setCache(exerciseCache).get("exercises-detail", new String[]{"id", item.getId().toString(), "user", (user != null) ? user.getId().toString() : null, "scope", (scope != null) ? scopeToString(scope) : null});

        if (exerciseResponse != null) {

            return exerciseResponse.getContent(new TypeToken<Exercise>() {});

        }

        return null;

    }

    /**
     * Server detail with no user and no scope, keyed by the exercise id alone.
     */
    public Exercise getItemFromServer(Exercise item) {

        return getItemFromServer(item, null, null);

    }

    /**
     * Reads only the detail entry keyed by the exercise id alone, the one getItemFromServer(item)
     * fills and storeToCache rewrites. Connector's get() is called with no endpoint; the result is
     * null when getCache gives null or no response comes back.
     */
    public Exercise getItemFromCache(Exercise item) {

        Cache exerciseCache = getCache("exercises", "detail", item.getId().toString(), 86400000L);

        if (exerciseCache != null) {

            Response exerciseResponse = Connector.build(getContext()).setSynchronous(true).setCache(exerciseCache).get();

            if (exerciseResponse != null) {

                return exerciseResponse.getContent(new TypeToken<Exercise>() {});

            }

        }

        return null;

    }

    /**
     * Returns the stored description when storage is preferred and the exercise is stored, else
     * the server's description through its own cache entry.
     */
    public void getItemDescription(final Exercise item, final RepositoryListener<String> listener) {

        this.run(new RepositoryTaskListener<String>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public String onTask() {

                boolean local = isPreferredStorageData() && isStored(item);

                if (local) {

                    return getItemFromStorage(item).getDescription();

                } else {

                    return getItemDescriptionFromServer(item);

                }

            }

            @Override
            public void onDone(String description) {

                listener.onDone(description);

            }
        });

    }

    /**
     * Fetches only the description, cached per exercise id under "detail-description" with the
     * lifetime 604800000L, longer than the one the detail entries use.
     */
    private String getItemDescriptionFromServer(Exercise item) {

        Cache exerciseDetailDescriptionCache = getCache("exercises", "detail-description", item.getId().toString(), 604800000L);
        Response exerciseDetailDescriptionResponse = Connector.build(getContext()).setSynchronous(true).setCache(exerciseDetailDescriptionCache).get("exercises-detail-description", new String[]{"id", item.getId().toString()});

        if (exerciseDetailDescriptionResponse != null) {

            return exerciseDetailDescriptionResponse.getContent(new TypeToken<String>() {});

        }

        return null;

    }

    /**
     * Returns the stored passage content, or null when the stored exercise has no passage;
     * exercises not read from storage get the server passage instead.
     */
    public void getItemPassage(final Exercise item, final RepositoryListener<String> listener) {

        this.run(new RepositoryTaskListener<String>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public String onTask() {

                boolean local = isPreferredStorageData() && isStored(item);

                if (local) {

                    if ((getItemFromStorage(item)).getPassage() != null) {

                        return (getItemFromStorage(item)).getPassage().getContent();

                    }

                    return null;

                } else {

                    return getItemPassageFromServer(item);

                }

            }

            @Override
            public void onDone(String passage) {

                listener.onDone(passage);

            }
        });

    }

    /**
     * Fetches only the passage, cached per exercise id under "detail-passage" with the same
     * lifetime as the description entry.
     */
    private String getItemPassageFromServer(Exercise item) {

        Cache exerciseDetailPassageCache = getCache("exercises", "detail-passage", item.getId().toString(), 604800000L);
        Response exerciseDetailPassageResponse = Connector.build(getContext()).setSynchronous(true).setCache(exerciseDetailPassageCache).get("exercises-detail-passage", new String[]{"id", item.getId().toString()});

        if (exerciseDetailPassageResponse != null) {

            return exerciseDetailPassageResponse.getContent(new TypeToken<String>() {});

        }

        return null;

    }

    /**
     * Lists the exercise's learners page by page from the server with no cache entry set; the
     * pager comes from the response and is null when no response arrives.
     */
    public void getItemLearners(final Exercise item, final RepositoryLimit limit, final RepositoryListenerSet<List<User>> listener) {

        this.run(new RepositoryTaskListener<List<User>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<User> onTask() {

                Response exerciseLearnersResponse = Connector.build(getContext()).setSynchronous(true).get("exercises-detail-learners", new String[]{"id", item.getId().toString()}, limit);

                if (exerciseLearnersResponse != null) {

                    List<User> items = exerciseLearnersResponse.getContent(new TypeToken<List<User>>() {});
                    this.pager = exerciseLearnersResponse.getPager();

                    return items;

                }

                return null;
            }

            @Override
            public void onDone(List<User> items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Uses the same endpoint as getItemLearners with the limit fixed at 5 and, unlike it, a cache
     * entry per exercise id; the key has no limit part because the limit never varies.
     */
    public void getItemLearnersTop(final Exercise item, final RepositoryListenerSet<List<User>> listener) {

        this.run(new RepositoryTaskListener<List<User>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<User> onTask() {

                Cache exerciseLearnersCache = getCache("exercises", "detail-learners", item.getId().toString(), 86400000L);
                Response exerciseLearnersResponse = Connector.build(getContext()).setSynchronous(true).setCache(exerciseLearnersCache).get("exercises-detail-learners", new String[]{"id", item.getId().toString()}, RepositoryLimit.build().set(5));

                if (exerciseLearnersResponse != null) {

                    List<User> items = exerciseLearnersResponse.getContent(new TypeToken<List<User>>() {});
                    this.pager = exerciseLearnersResponse.getPager();

                    return items;

                }

                return null;
            }

            @Override
            public void onDone(List<User> items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Fetches the given user's standing on the exercise and, when that user is not the local user,
     * the local user's standing too. Both requests send the server time offset and are cached per
     * exercise and user id. The list is sorted by ascending position; when neither request gets a
     * response the result is null, not an empty list.
     */
    public void getItemLearner(final Exercise item, final User user, final RepositoryListener<List<User>> listener) {

        this.run(new RepositoryTaskListener<List<User>>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<User> onTask() {

                List<User> results = new ArrayList<User>();
                Response responseRemote = Connector.build(getContext()).setSynchronous(true).setCache(getCache("exercises", "detail-learners-learner", item.getId().toString() + "-" + user.getId().toString(), 86400000L)).get("exercises-detail-learners-learner", new String[]{"id", item.getId().toString(), "user", user.getId().toString(), "offset-time", Repository.getServerTimeOffset().toString()});

                if (responseRemote != null) {

                    User remote = responseRemote.getContent(new TypeToken<User>() {});
                    results.add(remote);

                }

                if (!isLocalUser(user)) {

                    User localUser = Users.build(getContext()).getLocalItem();
                    Response responseLocal = Connector.build(getContext()).setSynchronous(true).setCache(getCache("exercises", "detail-learners-learner", item.getId().toString() + "-" + localUser.getId().toString(), 86400000L)).get("exercises-detail-learners-learner", new String[]{"id", item.getId().toString(), "user", localUser.getId().toString(), "offset-time", Repository.getServerTimeOffset().toString()});

                    if (responseLocal != null) {

                        User local = responseLocal.getContent(new TypeToken<User>() {});
                        results.add(local);

                    }

                }

                if (!results.isEmpty()) {

                    // Sorts by ascending getPosition. Example: the requested user at position 12
                    // and the local user at 3 gives [local, requested].
                    Collections.sort(results, new Comparator<User>() {

                        @Override
                        public int compare(User result1, User result2) {

                            if (result1.getPosition() > result2.getPosition()) {
                                return 1;
                            }

                            if (result1.getPosition() < result2.getPosition()) {
                                return -1;
                            }

                            return 0;

                        }
                    });

                    return results;

                }

                return null;
            }

            @Override
            public void onDone(List<User> item) {

                listener.onDone(item);

            }
        });

    }

    /**
     * Loads a progression for one learner on one exercise. The key is id-learner, then -mode when
     * mode is non-null, then -frame; for exercise 42 and learner 7, mode "history" with frame 0
     * gives "42-7-history-0", while a null mode with frame -604800 gives "42-7--604800", the
     * double dash coming from the frame's minus sign. frame must be non-null; a null mode is still
     * sent as a null parameter value.
     */
    public void getItemProgression(final Exercise item, final User learner, final String mode, final Long frame, final RepositoryListener<StatisticsProgression> listener) {

        this.run(new RepositoryTaskListener<StatisticsProgression>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public StatisticsProgression onTask() {

                Cache cache = getCache("exercises", "detail-progression", item.getId().toString() + "-" + learner.getId().toString() + ((mode != null) ? "-" + mode : "") + "-" + frame.toString(), 86400000L);
                Response response = Connector.build(getContext()).setSynchronous(true).setCache(cache).get("exercises-detail-progression", new String[]{"id", item.getId().toString(), "user", learner.getId().toString(), "offset", Repository.getServerTimeOffset().toString(), "mode", mode, "frame", frame.toString()});

                if (response != null) {

                    return response.getContent(new TypeToken<StatisticsProgression>() {});

                }

                return null;
            }

            @Override
            public void onDone(StatisticsProgression statisticsProgression) {

                listener.onDone(statisticsProgression);

            }
        });

    }

    /**
     * History mode with frame 0, keyed "id-user-history-0".
     */
    public void getItemProgressionHistory(Exercise item, User user, RepositoryListener<StatisticsProgression> listener) {

        getItemProgression(item, user, "history", 0L, listener);

    }

    /**
     * Completion mode, also with frame 0, keyed "id-user-completion-0".
     */
    public void getItemProgressionCompletion(Exercise item, User user, RepositoryListener<StatisticsProgression> listener) {

        getItemProgression(item, user, "completion", 0L, listener);

    }

    /**
     * No mode and the frame -31104000, twelve times the last-month frame, keyed
     * "id-user--31104000".
     */
    public void getItemProgressionLastYear(Exercise item, User user, RepositoryListener<StatisticsProgression> listener) {

        getItemProgression(item, user, null, -31104000L, listener);

    }

    /**
     * No mode and the frame -2592000, keyed "id-user--2592000".
     */
    public void getItemProgressionLastMonth(Exercise item, User user, RepositoryListener<StatisticsProgression> listener) {

        getItemProgression(item, user, null, -2592000L, listener);

    }

    /**
     * No mode and the frame -604800, keyed "id-user--604800".
     */
    public void getItemProgressionLastWeek(Exercise item, User user, RepositoryListener<StatisticsProgression> listener) {

        getItemProgression(item, user, null, -604800L, listener);

    }

    /**
     * Lists an exercise's words. From storage, the page comes from getItemItemsWordsFromStorage
     * for the local user, and the pager total from a count chosen by the same filter type: learned
     * and remaining use Retainment's minimum repetitions as the threshold, reviews uses
     * Retainment's count, difficult and ignored their own counts, and anything else the number of
     * linked words. From the server, the response's items and pager are passed on.
     */
    public void getItemItemsWords(final Exercise item, final RepositoryFilter filter, final RepositoryOrder order, final RepositoryLimit limit, final RepositoryListenerSet<List<Word>> listener) {

        this.run(new RepositoryTaskListener<List<Word>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Word> onTask() {

                Exercise exercise = item;
                boolean local = isPreferredStorageData() && isStored(exercise);

                if (local) {

                    User localUser = Users.build(getContext()).getLocalItem();
                    Retainment retainment = Retainment.build(exercise, localUser);
                    List<Word> items = getItemItemsWordsFromStorage(exercise, localUser, filter, order, limit);

                    if (items != null && !items.isEmpty()) {

                        // These branches must stay in step with getItemItemsWordsFromStorage,
                        // which picks its query with the same chain, or the total would count a
                        // different set than the page shows. The pager is built only when the page
                        // is non-empty.
                        if (filter != null && !filter.isEmpty() && filter.get("type").isValue("learned")) {

                            this.pager = RepositoryPager.build(limit, getStorage().getExercisesLearningRepository().getItemsLearnedByExerciseCount(exercise.getId(), localUser.getId(), retainment.getRepetitionsMin()));

                        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("remaining")) {

                            this.pager = RepositoryPager.build(limit, getStorage().getExercisesLearningRepository().getItemsRemainingByExerciseCount(exercise.getId(), localUser.getId(), retainment.getRepetitionsMin()));

                        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("reviews")) {

                            this.pager = RepositoryPager.build(limit, retainment.getItemsCount());

                        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("difficult")) {

                            this.pager = RepositoryPager.build(limit, getStorage().getExercisesLearningRepository().getItemsDifficultByExerciseCount(exercise.getId(), localUser.getId()));

                        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("ignored")) {

                            this.pager = RepositoryPager.build(limit, getStorage().getExercisesLearningRepository().getItemsIgnoredByExerciseCount(exercise.getId(), localUser.getId()));

                        } else {

                            this.pager = RepositoryPager.build(limit, getStorage().getExercisesAndWordsRepository().getItemsByExerciseCount(item.getId()));

                        }

                    }

                    return items;

                } else {

                    Response response = getItemItemsWordsFromServer(item, filter, order, limit);

                    if (response != null) {

                        List<Word> items = response.getContent(new TypeToken<List<Word>>() {});
                        this.pager = response.getPager();

                        return items;

                    }

                    return null;

                }

            }

            @Override
            public void onDone(List<Word> items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Server request for an exercise's items. The words, variouses and morphologies requests build
     * the same "detail-items" key and call the same endpoint, so identical arguments share one
     * entry; filter, order and limit must be non-null because their strings form the key.
     */
    public Response getItemItemsWordsFromServer(Exercise item, RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {

        Cache exerciseItemsCache = getCache("exercises", "detail-items", filter.toStringUrlPairs() + "-" + order.toStringUrlPairs() + "-" + limit.toString() + "-" + item.getId().toString(), 86400000L);
        return Connector.build(getContext()).setSynchronous().setCache(exerciseItemsCache).get("exercises-detail-items", new String[]{"id", item.getId().toString()}, filter, order, limit);

    }

    /**
     * Builds one page of an exercise's words from storage for the given user, choosing the query
     * by the filter's "type" value: learned and remaining compare repetitions with Retainment's
     * minimum, reviews is handed to Retainment, difficult and ignored have their own queries, and
     * anything else pages through all linked words. limit must be non-null. Each word is filled by
     * Words.employ and given its progress from Retainment; the list is empty, not null, when
     * nothing matches.
     */
    public List<Word> getItemItemsWordsFromStorage(Exercise item, User user, RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {

        Retainment retainment = Retainment.build(item, user);
        Words words = new Words(getContext());
        ExercisesAndWordsRepository exercisesAndWordsRepository = getStorage().getExercisesAndWordsRepository();
        ExercisesLearningRepository exercisesLearningRepository = getStorage().getExercisesLearningRepository();
        List<WordEntity> wordEntities = null;

        if (filter != null && !filter.isEmpty() && filter.get("type").isValue("learned")) {

            wordEntities = exercisesLearningRepository.getItemsLearnedByExercise(item.getId(), user.getId(), retainment.getRepetitionsMin(), limit.getCount(), limit.getOffset());

        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("remaining")) {

            wordEntities = exercisesLearningRepository.getItemsRemainingByExercise(item.getId(), user.getId(), retainment.getRepetitionsMin(), limit.getCount(), limit.getOffset());

        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("reviews")) {

            wordEntities = retainment.getItemsWords(filter, order, limit);

        }  else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("difficult")) {

            wordEntities = exercisesLearningRepository.getItemsDifficultByExercise(item.getId(), user.getId(), limit.getCount(), limit.getOffset());

        }  else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("ignored")) {

            wordEntities = exercisesLearningRepository.getItemsIgnoredByExercise(item.getId(), user.getId(), limit.getCount(), limit.getOffset());

        } else {

            wordEntities = exercisesAndWordsRepository.getItemsWordsByExercise(item.getId(), limit.getCount(), limit.getOffset());

        }

        List<Word> items = new ArrayList<Word>();

        if (wordEntities != null && !wordEntities.isEmpty()) {

            for (WordEntity wordEntity : wordEntities) {

                Word word = words.employ(Word.buildFromEntity(wordEntity, Word.class), wordEntity);

                word.setProgress(retainment.getItemProgress(word));

                items.add(word);

            }

        }

        return items;

    }

    /**
     * Same flow as getItemItemsWords for variouses, whose storage branches are learned, remaining,
     * reviews and ignored; any other type value counts all linked variouses.
     */
    public void getItemItemsVariouses(final Exercise item, final RepositoryFilter filter, final RepositoryOrder order, final RepositoryLimit limit, final RepositoryListenerSet<List<Various>> listener) {

        this.run(new RepositoryTaskListener<List<Various>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Various> onTask() {

                Exercise exercise = item;
                boolean local = isPreferredStorageData() && isStored(exercise);

                if (local) {

                    User localUser = Users.build(getContext()).getLocalItem();
                    Retainment retainment = Retainment.build(exercise, localUser);
                    List<Various> items = getItemItemsVariousesFromStorage(exercise, localUser, filter, order, limit);

                    if (items != null && !items.isEmpty()) {

                        if (filter != null && !filter.isEmpty() && filter.get("type").isValue("learned")) {

                            this.pager = RepositoryPager.build(limit, getStorage().getExercisesLearningRepository().getItemsVariousesLearnedByExerciseCount(exercise.getId(), localUser.getId(), retainment.getRepetitionsMin()));

                        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("remaining")) {

                            this.pager = RepositoryPager.build(limit, getStorage().getExercisesLearningRepository().getItemsVariousesRemainingByExerciseCount(exercise.getId(), localUser.getId(), retainment.getRepetitionsMin()));

                        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("reviews")) {

                            this.pager = RepositoryPager.build(limit, retainment.getItemsCount());

                        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("ignored")) {

                            this.pager = RepositoryPager.build(limit, getStorage().getExercisesLearningRepository().getItemsVariousesIgnoredByExerciseCount(exercise.getId(), localUser.getId()));

                        } else {

                            this.pager = RepositoryPager.build(limit, getStorage().getExercisesAndVariousesRepository().getItemsByExerciseCount(item.getId()));

                        }

                    }

                    return items;

                } else {

                    Response response = getItemItemsVariousesFromServer(item, filter, order, limit);

                    if (response != null) {

                        List<Various> items = response.getContent(new TypeToken<List<Various>>() {});
                        this.pager = response.getPager();

                        return items;

                    }

                    return null;

                }

            }

            @Override
            public void onDone(List<Various> items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Same key format and endpoint as getItemItemsWordsFromServer; only the list type the caller
     * parses differs.
     */
    public Response getItemItemsVariousesFromServer(Exercise item, RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {

        Cache exerciseItemsCache = getCache("exercises", "detail-items", filter.toStringUrlPairs() + "-" + order.toStringUrlPairs() + "-" + limit.toString() + "-" + item.getId().toString(), 86400000L);
        return Connector.build(getContext()).setSynchronous().setCache(exerciseItemsCache).get("exercises-detail-items", new String[]{"id", item.getId().toString()}, filter, order, limit);

    }

    /**
     * Storage page of variouses for the user; learned, remaining, reviews and ignored pick their
     * own queries, and any other value pages through all linked variouses. Each gets its progress
     * from Retainment, and limit must be non-null.
     */
    public List<Various> getItemItemsVariousesFromStorage(Exercise item, User user, RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {

        Retainment retainment = Retainment.build(item, user);
        Variouses variouses = new Variouses(getContext());
        ExercisesAndVariousesRepository exercisesAndVariousesRepository = getStorage().getExercisesAndVariousesRepository();
        ExercisesLearningRepository exercisesLearningRepository = getStorage().getExercisesLearningRepository();
        List<VariousEntity> variousEntities = null;

        if (filter != null && !filter.isEmpty() && filter.get("type").isValue("learned")) {

            variousEntities = exercisesLearningRepository.getItemsVariousesLearnedByExercise(item.getId(), user.getId(), retainment.getRepetitionsMin(), limit.getCount(), limit.getOffset());

        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("remaining")) {

            variousEntities = exercisesLearningRepository.getItemsVariousesRemainingByExercise(item.getId(), user.getId(), retainment.getRepetitionsMin(), limit.getCount(), limit.getOffset());

        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("reviews")) {

            variousEntities = retainment.getItemsVariouses(filter, order, limit);

        }  else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("ignored")) {

            variousEntities = exercisesLearningRepository.getItemsVariousesIgnoredByExercise(item.getId(), user.getId(), limit.getCount(), limit.getOffset());

        } else {

            variousEntities = exercisesAndVariousesRepository.getItemsVariousesByExercise(item.getId(), limit.getCount(), limit.getOffset());

        }

        List<Various> items = new ArrayList<Various>();

        if (variousEntities != null && !variousEntities.isEmpty()) {

            for (VariousEntity variousEntity : variousEntities) {

                Various various = variouses.employ(Various.buildFromEntity(variousEntity, Various.class), variousEntity);

                various.setProgress(retainment.getItemProgress(various));

                items.add(various);

            }

        }

        return items;

    }

    /**
     * Same flow for morphologies, with learned, remaining and reviews as the storage branches and
     * every other type value counting all linked morphologies.
     */
    public void getItemItemsMorphologies(final Exercise item, final RepositoryFilter filter, final RepositoryOrder order, final RepositoryLimit limit, final RepositoryListenerSet<List<Morphology>> listener) {

        this.run(new RepositoryTaskListener<List<Morphology>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Morphology> onTask() {

                Exercise exercise = item;
                boolean local = isPreferredStorageData() && isStored(exercise);

                if (local) {

                    User localUser = Users.build(getContext()).getLocalItem();
                    Retainment retainment = Retainment.build(exercise, localUser);
                    List<Morphology> items = getItemItemsMorphologiesFromStorage(exercise, localUser, filter, order, limit);

                    if (items != null && !items.isEmpty()) {

                        if (filter != null && !filter.isEmpty() && filter.get("type").isValue("learned")) {

                            this.pager = RepositoryPager.build(limit, getStorage().getExercisesLearningRepository().getItemsMorphologiesLearnedByExerciseCount(exercise.getId(), localUser.getId(), retainment.getRepetitionsMin()));

                        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("remaining")) {

                            this.pager = RepositoryPager.build(limit, getStorage().getExercisesLearningRepository().getItemsMorphologiesRemainingByExerciseCount(exercise.getId(), localUser.getId(), retainment.getRepetitionsMin()));

                        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("reviews")) {

                            this.pager = RepositoryPager.build(limit, retainment.getItemsCount());

                        } else {

                            this.pager = RepositoryPager.build(limit, getStorage().getExercisesAndMorphologiesRepository().getItemsByExerciseCount(item.getId()));

                        }

                    }

                    return items;

                } else {

                    Response response = getItemItemsMorphologiesFromServer(item, filter, order, limit);

                    if (response != null) {

                        List<Morphology> items = response.getContent(new TypeToken<List<Morphology>>() {});
                        this.pager = response.getPager();

                        return items;

                    }

                    return null;

                }

            }

            @Override
            public void onDone(List<Morphology> items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Same key format and endpoint as the words and variouses requests.
     */
    public Response getItemItemsMorphologiesFromServer(Exercise item, RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {

        Cache exerciseItemsCache = getCache("exercises", "detail-items", filter.toStringUrlPairs() + "-" + order.toStringUrlPairs() + "-" + limit.toString() + "-" + item.getId().toString(), 86400000L);
        return Connector.build(getContext()).setSynchronous().setCache(exerciseItemsCache).get("exercises-detail-items", new String[]{"id", item.getId().toString()}, filter, order, limit);

    }

    /**
     * Storage page of morphologies; the branch chain here must match the one in
     * getItemItemsMorphologies so the pager counts the same set. Each morphology is filled by
     * Morphologies.employ and given its progress from Retainment.
     */
    public List<Morphology> getItemItemsMorphologiesFromStorage(Exercise item, User user, RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {

        Retainment retainment = Retainment.build(item, user);
        Morphologies morphologies = new Morphologies(getContext());
        ExercisesAndMorphologiesRepository exercisesAndMorphologiesRepository = getStorage().getExercisesAndMorphologiesRepository();
        ExercisesLearningRepository exercisesLearningRepository = getStorage().getExercisesLearningRepository();

        List<MorphologyEntity> morphologyEntities = null;

        if (filter != null && !filter.isEmpty() && filter.get("type").isValue("learned")) {

            morphologyEntities = exercisesLearningRepository.getItemsMorphologiesLearnedByExercise(item.getId(), user.getId(), retainment.getRepetitionsMin(), limit.getCount(), limit.getOffset());

        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("remaining")) {

            morphologyEntities = exercisesLearningRepository.getItemsMorphologiesRemainingByExercise(item.getId(), user.getId(), retainment.getRepetitionsMin(), limit.getCount(), limit.getOffset());

        } else if (filter != null && !filter.isEmpty() && filter.get("type").isValue("reviews")) {

            morphologyEntities = retainment.getItemsMorphologies(filter, order, limit);

        } else {

            morphologyEntities = exercisesAndMorphologiesRepository.getItemsMorphologiesByExercise(item.getId(), limit.getCount(), limit.getOffset());

        }

        List<Morphology> items = new ArrayList<Morphology>();

        if (morphologyEntities != null && !morphologyEntities.isEmpty()) {

            for (MorphologyEntity morphologyEntity : morphologyEntities) {

                Morphology morphology = morphologies.employ(Morphology.buildFromEntity(morphologyEntity, Morphology.class), morphologyEntity);

                morphology.setProgress(retainment.getItemProgress(morphology));

                items.add(morphology);

            }

        }

        return items;

    }

    /**
     * The response holds the bookmark state, which is returned and mirrored to the stored row when
     * the exercise is downloaded. Both detail entries, the one keyed by id and user and the one
     * keyed by id alone, are cleared so the next read shows it. Returns false when there is no
     * response and null when the body gives no boolean.
     */
    public void setBookmark(final User user, final Exercise exercise, final RepositoryListener<Boolean> listener) {

        this.run(new RepositoryTaskListener<Boolean>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public Boolean onTask() {

                Response response = Connector.build(getContext()).setSynchronous().get("exercises-bookmark", new String[]{"user", user.getId().toString(), "item", exercise.getId().toString()});

                if (response != null) {

                    Boolean isBookmarked = response.getContent(new TypeToken<Boolean>() {});

                    if (isBookmarked != null) {

                        // The stored row is updated only when the exercise is stored, so a
                        // bookmark on a server-only exercise changes nothing locally.
                        if (isStored(exercise)) {

                            getStorage().getExercisesRepository().setBookmarked(exercise.getId(), isBookmarked);

                        }

                        Cache cache = getCache("exercises", "detail", exercise.getId().toString());

                        if (cache != null) {

                            cache.clear();
                            // The user-keyed entry is cleared only when getCache returned an entry
                            // for the id-only key.
                            getCache("exercises", "detail", exercise.getId().toString() + "-" + user.getId().toString()).clear();

                        }

                    }

                    return isBookmarked;

                }

                return false;
            }

            @Override
            public void onDone(Boolean bookmarked) {

                listener.onDone(bookmarked);

            }
        });

    }

    /**
     * Runs isStored as a task and passes its Boolean to the listener as T.
     */
    @Override
    public <T> void isStored(final Exercise item, final RepositoryListener<T> listener) {

        this.run(new RepositoryTaskListener<Boolean>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public Boolean onTask() {

                return isStored(item);

            }

            @Override
            public void onDone(Boolean isStored) {

                listener.onDone((T) isStored);

            }
        });

    }

    /**
     * Stored means the exercise row exists and its type's link table has at least one row for it.
     * Type 3 checks morphology links, types 1 and 5 various links, and every other id, 2 included,
     * word links, because Java matches case labels whatever their order and default takes only
     * what no case names. A null type gives false without querying storage.
     */
    public boolean isStored(Exercise item) {

        ExercisesRepository exercisesRepository = getStorage().getExercisesRepository();

        if (item.getType() != null) {

            switch (item.getType().getId().intValue()) {

                default:

                    return exercisesRepository.isItem(item.getId()) && getStorage().getExercisesAndWordsRepository().isItemExercise(item.getId());

                case 3:

                    return exercisesRepository.isItem(item.getId()) && getStorage().getExercisesAndMorphologiesRepository().isItemExercise(item.getId());


                case 1:
                case 5:

                    return exercisesRepository.isItem(item.getId()) && getStorage().getExercisesAndVariousesRepository().isItemExercise(item.getId());

            }
        }

        return false;

    }

    /**
     * Reports whether a newer copy exists: the stored row when the exercise is read from storage,
     * otherwise the cached detail entry.
     */
    public void isUpdated(final Exercise item, final RepositoryListener<Boolean> listener) {

        this.run(new RepositoryTaskListener<Boolean>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public Boolean onTask() {

                boolean local = isPreferredStorageData() && isStored(item);
                return local ? isUpdatedInStorage(item) : isUpdatedInServer(item);

            }

            @Override
            public void onDone(Boolean isUpdated) {

                listener.onDone(isUpdated);

            }
        });

    }

    /**
     * True only when the stored row's synced value is strictly greater than the item's, compared
     * as ints; example: stored 5 against item 4 is true, 5 against 5 is false. The row must exist,
     * which isUpdated ensures by checking isStored first.
     */
    public boolean isUpdatedInStorage(Exercise item) {

        return getStorage().getExercisesRepository().getItem(item.getId()).getSynced().intValue() > item.getSynced().intValue();

    }

    /**
     * Compares against the cached detail entry keyed by id alone, not against a fresh server
     * answer; with no cached copy the result is false.
     */
    public boolean isUpdatedInServer(Exercise item) {

        Exercise cacheItem = getItemFromCache(item);

        return cacheItem != null && cacheItem.getSynced().intValue() > item.getSynced().intValue();

    }

    /**
     * Searches exercises on the server with the query as "q" and an optional limit, with no cache
     * entry set; the pager comes from the response.
     */
    public void search(final String query, final RepositoryLimit limit, final RepositoryListenerSet<List<Exercise>> listener) {

        this.run(new RepositoryTaskListener<List<Exercise>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public List<Exercise> onTask() {

                Response response = Connector.build(getContext()).setSynchronous(true).get("exercises-search", new String[]{"q", query}, limit);

                if (response != null) {

                    List<Exercise> items = response.getContent(new TypeToken<List<Exercise>>() {});
                    this.pager = response.getPager();

                    return items;

                }

                return null;
            }

            @Override
            public void onDone(List<Exercise> items) {

                listener.onDone(items, pager);

            }
        });

    }

    /**
     * Search with a null limit, passed on to Connector as is.
     */
    public void search(String query, RepositoryListenerSet<List<Exercise>> listener) {

        search(query, null, listener);

    }

    /**
     * Full download as a task; the listener gets true when the server returned an exercise and
     * false otherwise.
     */
    @Override
    public void download(final Exercise item, final RepositoryListener<Boolean> listener) {

        this.run(new RepositoryTaskListener<Boolean>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public Boolean onTask() {

                return download(item) != null;

            }

            @Override
            public void onDone(Boolean success) {

                listener.onDone(success);

            }
        });

    }

    /**
     * Fetches the exercise for the given scope, stores it through store when asked and, with
     * includeItems, fetches its items and writes each one, its link row to the exercise and a
     * learning row for the local user built from the item's own learning data. The exercise row
     * goes in before its items. Returns the downloaded exercise, or null when the first request
     * gets no response; a missing items response still returns the exercise.
     */
    public Exercise download(Exercise item, List<String> scope, boolean store, boolean includeItems) {

        User learner = new Users(getContext()).getLocalItem();
        // scopeToString(scope) is sent as the scope parameter; getItem passes ["learners"] and the
        // full download passes null.
        Response response = Connector.build(getContext()).get("exercises-download", new String[]{"id", item.getId().toString(), "scope", scopeToString(scope)});

        if (response != null) {

            Exercise exercise = response.getContent(new TypeToken<Exercise>() {});

            if (store) {

                exercise = store(exercise);

            }

            if (includeItems) {

                // Items are requested with the id from the downloaded exercise, and its type id
                // picks how the body is parsed and which link table gets the rows, with the same
                // mapping delete uses.
                Response itemsResponse = Connector.build(getContext()).get("exercises-download-items", new String[]{"id", exercise.getId().toString()});

                if (itemsResponse != null) {

                    ExercisesLearningRepository exercisesLearningRepository = getStorage().getExercisesLearningRepository();

                    switch (exercise.getType().getId().intValue()) {

                        case 2:

                            List<Word> words = itemsResponse.getContent(new TypeToken<List<Word>>() {});

                            if (words != null && !words.isEmpty()) {

                                Words wordsMngr = new Words(getContext());
                                wordsMngr.setAsynchronous(false);
                                ExercisesAndWordsRepository exercisesAndWordsRepository = getStorage().getExercisesAndWordsRepository();

                                for (Word word : words) {

                                    // Each word is written through the Words manager, set with
                                    // setAsynchronous(false) above, then linked to the exercise
                                    // and given a learning row for the local user.
                                    wordsMngr.store(word);
                                    exercisesAndWordsRepository.store(ExerciseAndWordEntity.build(exercise, word));
                                    exercisesLearningRepository.store(ExerciseLearningEntity.build(exercise, word, learner, word.getLearning()));

                                }

                            }

                            break;

                        case 3:

                            List<Morphology> morphologies = itemsResponse.getContent(new TypeToken<List<Morphology>>() {});

                            if (morphologies != null && !morphologies.isEmpty()) {

                                Morphologies morphologiesMngr = new Morphologies(getContext());
                                morphologiesMngr.setAsynchronous(false);
                                ExercisesAndMorphologiesRepository exercisesAndMorphologiesRepository = getStorage().getExercisesAndMorphologiesRepository();
                                MorphologiesParsingsRepository morphologiesAndParsingsRepository = getStorage().getMorphologiesAndParsingsRepository();

                                for (Morphology morphology : morphologies) {

                                    morphologiesMngr.store(morphology);
                                    exercisesAndMorphologiesRepository.store(ExerciseAndMorphologyEntity.build(exercise, morphology));

                                    // A morphology's parsings get their own join rows; a
                                    // morphology without parsings gets none.
                                    if (morphology.getParsings() != null && !morphology.getParsings().isEmpty()) {

                                        for (Parsing parsing : morphology.getParsings()) {

                                            morphologiesAndParsingsRepository.store(MorphologyParsingEntity.build(morphology, parsing));

                                        }

                                    }

                                    exercisesLearningRepository.store(ExerciseLearningEntity.build(exercise, morphology, learner, morphology.getLearning()));

                                }

                            }

                            break;

                        case 1:
                        case 5:

                            List<Various> variouses = itemsResponse.getContent(new TypeToken<List<Various>>() {});

                            if (variouses != null && !variouses.isEmpty()) {

                                Variouses variousesMngr = new Variouses(getContext());
                                variousesMngr.setAsynchronous(false);
                                ExercisesAndVariousesRepository exercisesAndVariousesRepository = getStorage().getExercisesAndVariousesRepository();

                                for (Various various : variouses) {

                                    variousesMngr.store(various);
                                    exercisesAndVariousesRepository.store(ExerciseAndVariousEntity.build(exercise, various));

                                    exercisesLearningRepository.store(ExerciseLearningEntity.build(exercise, various, learner, various.getLearning()));

                                }

                            }

                            break;

                    }

                }

            }

            return exercise;

        }

        return null;

    }

    /**
     * Full download: a null scope, the exercise stored, items included.
     */
    public Exercise download(Exercise item) {

        return download(item, null, true, true);

    }

    /**
     * When the server confirms the repeat, the downloaded copy and its learning rows are deleted
     * and the detail entries keyed by id alone and by id and local user are cleared, so the
     * exercise is next read from the server. A null or false answer changes nothing locally and
     * is passed on as is.
     */
    public void repeat(final Exercise exercise, final RepositoryListener<Boolean> listener) {

        this.run(new RepositoryTaskListener<Boolean>() {

            @Override
            public void onStart() {

                listener.onStart();

            }

            @Override
            public Boolean onTask() {

                // Server-side repeat request; its Boolean answer drives every local change below.
                Response response = Connector.build(getContext()).setSynchronous().get("exercises-repeat", new String[]{"id", exercise.getId().toString()});

                if (response != null) {

                    Boolean wasRepeated = response.getContent(new TypeToken<Boolean>() {});

                    if (wasRepeated != null && wasRepeated) {

                        if (isStored(exercise)) {

                            // delete reads the exercise's type, so the passed exercise must carry
                            // it; the isStored check keeps delete from running for an exercise
                            // that has no stored row and links.
                            delete(exercise);

                        }

                        Cache cache = getCache("exercises", "detail", exercise.getId().toString());

                        if (cache != null) {

                            cache.clear();

                            User localUser = Users.build(getContext()).getLocalItem();

                            if (localUser != null) {

                                // The scoped key is the one getItem with a user requests, built as
                                // getItemFromServer builds it, so the progress and reviews entry
                                // is cleared along with the plain user entry.
                                getCache("exercises", "detail", exercise.getId().toString() + "-" + localUser.getId().toString()).clear();
                                getCache("exercises", "detail", exercise.getId().toString() + "-" + localUser.getId().toString() + "-" + scopeToString(Arrays.asList("progress", "reviews"))).clear();

                            }

                        }

                    }

                    return wasRepeated;

                }

                // No response gives false, while a response with no boolean in its body gives
                // null.
                return false;
            }

            @Override
            public void onDone(Boolean wasRepeated) {

                listener.onDone(wasRepeated);

            }
        });

    }

    /**
     * Fills an Exercise's relations from storage: language, type, image, owner and category by the
     * ids on the row, progress and passage by the exercise's own id as store keyed them, and tags
     * through the exercise-tag join table. Tags are set only when at least one is found, so an
     * exercise with no tag rows keeps whatever tags it had. A null item is returned as null.
     */
    public Exercise employ(Exercise item, ExerciseEntity itemEntity) {

        LanguagesRepository languagesStore = getStorage().getLanguagesRepository();
        FilesRepository filesRepository = getStorage().getFilesRepository();
        UsersRepository usersRepository = getStorage().getUsersRepository();
        TypesRepository typesRepository = getStorage().getTypesRepository();
        CategoriesRepository categoriesRepository = getStorage().getCategoriesRepository();
        ProgressRepository progressRepository = getStorage().getProgressRepository();
        PassagesRepository passagesRepository = getStorage().getPassagesRepository();
        ExercisesAndTagsRepository exercisesAndTagsRepository = getStorage().getExercisesAndTagsRepository();

        if (item != null) {

            item.setLanguage(Language.buildFromEntity(languagesStore.getItem(itemEntity.getIdLanguages()), Language.class));
            item.setType(Type.buildFromEntity(typesRepository.getItem(itemEntity.getIdType()), Type.class));
            item.setImage(File.buildFromEntity(filesRepository.getItem(itemEntity.getIdFiles()), File.class));
            item.setOwner(User.buildFromEntity(usersRepository.getItem(itemEntity.getIdOwner()), User.class));
            item.setCategory(Category.buildFromEntity(categoriesRepository.getItem(itemEntity.getIdCategories()), Category.class));
            item.setProgress(com.ralvaza.biblicallanguages.model.exercises.Progress.buildFromEntity(progressRepository.getItem(item.getId()), com.ralvaza.biblicallanguages.model.exercises.Progress.class));
            item.setPassage(Passage.buildFromEntity(passagesRepository.getItem(item.getId()), Passage.class));

            List<TagEntity> tagEntities = exercisesAndTagsRepository.getItemsByExercise(item.getId());

            if (tagEntities != null && !tagEntities.isEmpty()) {

                List<Tag> tags = new ArrayList<Tag>();

                for (TagEntity tagEntity : tagEntities) {

                    Tag tag = Tag.buildFromEntity(tagEntity, Tag.class);
                    tags.add(tag);

                }

                if (!tags.isEmpty()) {

                    item.setTags(tags);

                }

            }

        }

        return item;

    }

    @Override
    public void upload(Exercise item, RepositoryListener<Boolean> listener) {



    }
}
