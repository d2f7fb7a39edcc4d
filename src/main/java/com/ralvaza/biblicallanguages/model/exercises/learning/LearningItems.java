/*
 * Serves the items of a learning exercise for one user and records their answers. Each public
 * entry point wraps its work in run() with a RepositoryTaskListener whose onStart and onDone
 * forward to the caller's listener, and then picks a path in onTask. The local database is used
 * when storage data is preferred and the exercise is stored; otherwise a named Connector endpoint
 * is called synchronously. getItemsIdentifiersFromStorage is the shared local query builder that
 * item ids, preview lists and preview counts all pass through. Answers made offline are queued as
 * upload rows by setItemToStorage and pushed later by upload, while download exchanges engaged
 * learning rows with the server and merges repetition counts back into storage.
 */
package com.ralvaza.biblicallanguages.model.exercises.learning;

import android.content.Context;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.utils.arrays.ArraysFilter;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.Downloadable;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.api.model.ItemUpdate;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.api.model.Uploadable;
import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.exercises.Learning;
import com.ralvaza.biblicallanguages.model.exercises.Retainment;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseLearningEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseLearningUploadEntity;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesLearningRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesLearningUploadsRepository;
import com.ralvaza.biblicallanguages.model.statistics.Statistics;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.model.users.store.UserEntity;
import com.ralvaza.biblicallanguages.model.users.store.UsersRepository;
import com.ralvaza.biblicallanguages.model.words.Morphologies;
import com.ralvaza.biblicallanguages.model.words.Morphology;
import com.ralvaza.biblicallanguages.model.words.MorphologyLearning;
import com.ralvaza.biblicallanguages.model.words.Parsing;
import com.ralvaza.biblicallanguages.model.words.ParsingType;
import com.ralvaza.biblicallanguages.model.words.ParsingTypes;
import com.ralvaza.biblicallanguages.model.words.Various;
import com.ralvaza.biblicallanguages.model.words.VariousLearning;
import com.ralvaza.biblicallanguages.model.words.Variouses;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.model.words.WordLearning;
import com.ralvaza.biblicallanguages.model.words.Words;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologyEntity;
import com.ralvaza.biblicallanguages.model.words.storage.VariousEntity;
import com.ralvaza.biblicallanguages.model.words.storage.WordEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Exposes learning operations through the Repository base for LearningItem values, and acts as the
 * Downloadable and Uploadable for an Exercise so its learning progress can be synced in both
 * directions.
 */
public class LearningItems extends Repository<LearningItem<Item, Item>> implements
        Downloadable<Exercise>, Uploadable<Exercise> {
    public LearningItems(Context context) {
        // Registers LearningItem as the entity class the Repository base works with.
        super(context, LearningItem.class);
    }

    /**
     * Delivers the ordered ids of the items to present for this exercise, user and mode to
     * listener.onDone. The result may be null when the server path gets no response, and it may be
     * an empty list on the storage path.
     */
    public void getItemsIdentifiers(final User user, final Exercise exercise, final LearningMode mode, final RepositoryFilter filter, final RepositoryListener<List<Long>> listener) {
        run(new RepositoryTaskListener<List<Long>>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public List<Long> onTask() {
                // The storage branch passes limiting as true, so in modes 1 and 2 the fixed caps
                // replace any count given in the filter.
                if (isPreferredStorageData() && isStoredExercise(exercise)) {
                    return getItemsIdentifiersFromStorage(exercise, user, mode, filter, true);
                } else {
                    return getItemsIdentifiersFromServer(exercise, user, mode, filter);
                }
            }

            @Override
            public void onDone(List<Long> task) {
                listener.onDone(task);
            }
        });
    }
    /**
     * Builds a WHERE, ORDER BY and LIMIT from the caller's filter, the mode and the exercise's
     * order type. It then runs one raw SELECT over exercises_learning joined to the table for the
     * exercise type: words for 2, morphologies for 3, variouses for 1 and 5. The limiting flag
     * decides whether modes 1 and 2 force their own limits; the preview and count callers pass
     * false. A type outside 1, 2, 3 and 5 matches no branch of the final switch and yields an
     * empty list rather than null.
     */
    private List<Long> getItemsIdentifiersFromStorage(Exercise exercise, User user, LearningMode mode, RepositoryFilter filter, boolean limiting) {
        RepositoryFilter filterQuery = RepositoryFilter.build();
        RepositoryOrder filterOrder = RepositoryOrder.build();
        RepositoryLimit filterLimit = RepositoryLimit.build();

        // Retainment holds this user's learning rows for the exercise. Its repetitions minimum is
        // written into the mode clauses below, and in mode 2 it supplies the candidate item ids.
        Retainment retainment = Retainment.build(exercise, user);

        /** WHERE / RepositoryFilter **/
        if (!filter.isEmpty()) {
            // A count value becomes the LIMIT, so count "20" gives LIMIT 20 unless mode 1 or 2
            // with limiting overwrite it later. A non-numeric count makes Integer.valueOf throw
            // NumberFormatException.
            if (filter.get("count") != null && filter.get("count").isValue()) {
                filterLimit.set(Integer.valueOf(filter.get("count").getValue()));
            }

            // The learning and ignored filters are applied only outside modes 1, 2 and 5; each of
            // those modes adds its own repetitions, ignored or difficult condition in the mode
            // switch below.
            if (!mode.is(Arrays.asList(1, 2, 5))) {
                if (filter.get("learning") != null && filter.get("learning").isTrue()) {
                    filterQuery.add("repetitions IS NOT NULL");
                }

                // Type 2 filters on the ignored column directly. Types 1 and 5 express "not
                // ignored" as an upper bound on repetitions that still keeps rows with NULL
                // repetitions. With ignored set to true, types 1 and 5 get no clause at all, so
                // ignored rows stay in the result.
                if (filter.get("ignored") != null) {
                    switch (exercise.getType().getId().intValue()) {
                        case 2:
                            filterQuery.add("ignored", filter.get("ignored").getValueBoolean());
                            break;
                        case 1:
                        case 5:
                            if (!filter.get("ignored").getValueBoolean()) {
                                filterQuery.add("(repetitions < 999999 OR repetitions IS NULL)");
                            }
                            break;
                    }
                }
            }

            // occurrence carries a lower bound at index 0 and an upper bound at index 1, and a
            // null or empty entry leaves that side open. For example, ["10", ""] yields only
            // occurrences >= 10. Both indexes are read directly, so getValues() must hold at least
            // two entries.
            if (filter.get("occurrence") != null && filter.get("occurrence").isValue()) {
                if (filter.get("occurrence").getValues().get(0) != null && !filter.get("occurrence").getValues().get(0).isEmpty()) {
                    filterQuery.add("occurrences >= ?", filter.get("occurrence").getValues().get(0));
                }
                if (filter.get("occurrence").getValues().get(1) != null && !filter.get("occurrence").getValues().get(1).isEmpty()) {
                    filterQuery.add("occurrences <= ?", filter.get("occurrence").getValues().get(1));
                }
            }

            // Maps the named order to columns: alphabetically sorts by lemma for types 2 and 3 and
            // by question for 1 and 5. An unknown name adds nothing, which leaves the ORDER step
            // below free to apply the exercise default.
            if (filter.get("order") != null && filter.get("order").isValue()) {
                if (filter.get("order").getValue().equals("occurrences")) {
                    filterOrder.add("occurrences", "DESC");
                } else if (filter.get("order").getValue().equals("alphabetically")) {
                    if (Arrays.asList(2, 3).contains(exercise.getType().getId().intValue())) {
                        filterOrder.add("lemma", "ASC");
                    } else if (Arrays.asList(1, 5).contains(exercise.getType().getId().intValue())) {
                        filterOrder.add("question", "ASC");
                    }
                } else if (filter.get("order").getValue().equals("newlylearned")) {
                    filterOrder.add("t_firsttime", "DESC");
                } else if (filter.get("order").getValue().equals("random")) {
                    filterOrder.add("RANDOM()", "");
                }
            }
        }

        /** Mode **/
        switch (mode.getValue()) {
            // Mode 1 keeps rows with fewer repetitions than the retainment minimum, or with none
            // yet, capped at 6 when limiting. For type 2, ignored words are also excluded.
            case 1:
                if (limiting) {
                    filterLimit.set(6);
                }

                // The minimum is concatenated into the SQL text; the other values in this method
                // go through placeholders.
                filterQuery.add("(repetitions < "+ retainment.getRepetitionsMin() +" OR repetitions IS NULL)");
                if (exercise.getType().getId().intValue() == 2) {
                    filterQuery.add("ignored", false);
                }
                break;
            // Mode 2 caps at 10 when limiting and asks Retainment for candidate items of the
            // matching kind under that same limit, then restricts id_items to them. If Retainment
            // returns null or nothing, no id restriction is added and only the other conditions
            // apply.
            case 2:
                if (limiting) {
                    filterLimit.set(10);
                }

                switch (exercise.getType().getId().intValue()) {
                    case 3:
                        List<MorphologyEntity> filterItemsMorphologies = retainment.getItemsMorphologies(RepositoryFilter.build(), RepositoryOrder.build(), filterLimit);
                        if (filterItemsMorphologies != null && !filterItemsMorphologies.isEmpty()) {
                            filterQuery.add("id_items IN (?)", filterItemsMorphologies, new RepositoryFilter.ValueConvertor<MorphologyEntity>() {
                                @Override
                                public String convert(MorphologyEntity item) {
                                    return String.valueOf(item.getId());
                                }
                            });
                        }
                        break;
                    case 2:
                        // Type 2 excludes ignored words in addition to the candidate list.
                        filterQuery.add("ignored", false);

                        List<WordEntity> filterItemsWords = retainment.getItemsWords(RepositoryFilter.build(), RepositoryOrder.build(), filterLimit);
                        if (filterItemsWords != null && !filterItemsWords.isEmpty()) {
                            filterQuery.add("id_items IN (?)", filterItemsWords, new RepositoryFilter.ValueConvertor<WordEntity>() {
                                @Override
                                public String convert(WordEntity item) {
                                    return String.valueOf(item.getId());
                                }
                            });
                        }
                        break;
                    case 1:
                    case 5:
                        // Types 1 and 5 treat a NULL ignored value as not ignored.
                        filterQuery.add("(ignored = 0 OR ignored IS NULL)");

                        List<VariousEntity> filterItemsVariouses = retainment.getItemsVariouses(RepositoryFilter.build(), RepositoryOrder.build(), filterLimit);
                        if (filterItemsVariouses != null && !filterItemsVariouses.isEmpty()) {
                            filterQuery.add("id_items IN (?)", filterItemsVariouses, new RepositoryFilter.ValueConvertor<VariousEntity>() {
                                @Override
                                public String convert(VariousEntity item) {
                                    return String.valueOf(item.getId());
                                }
                            });
                        }
                        break;
                }
                break;
            // Mode 4 adds the repetitions range only when an ignored filter is present and not
            // true. A missing or true ignored filter leaves the rows unconstrained by repetitions.
            case 4:
                if (filter.get("ignored") == null || filter.get("ignored").isTrue()) {}
                else {
                    filterQuery.add("repetitions >= "+ retainment.getRepetitionsMin() +" AND repetitions < 999999");
                }
                break;
            // Mode 5 keeps only rows flagged as difficult. Any other mode value adds no mode
            // clause.
            case 5:
                filterQuery.add("difficult", true);
        }

        // Every query is scoped to this exercise and this user, whatever the filters above added.
        filterQuery.add("exercises_learning.id_exercises = ?", exercise.getId());
        filterQuery.add("exercises_learning.id_users = ?", user.getId());

        /** ORDER **/
        if (filterOrder.isEmpty()) {
            if (exercise.getOrderType() != null) {
                switch (exercise.getOrderType().getId().intValue()) {
                    case 3:
                        if (exercise.getType().isType(2)) {
                            filterOrder.add("occurrences", "DESC");
                        }
                        break;
                    case 2:
                        if (Arrays.asList(2, 3).contains(exercise.getType().getId().intValue())) {
                            filterOrder.add("lemma", "ASC");
                        }
                        break;
                    case 4:
                        filterOrder.add("RANDOM()", "");
                        break;
                }
            }
        }

        // Ids collected in the order the query returns them.
        List<Long> groupLast = new ArrayList<>();

        ExercisesLearningRepository repository = getStorage().getExercisesLearningRepository();
        switch (exercise.getType().getId().intValue()) {
            case 2:
                // A passage filter needs a network connection, because the server maps the passage
                // to item ids that then restrict id_items. When offline or when no response
                // arrives, the passage condition is dropped and every other matching word is
                // returned.
                if (filter.get("passage") != null && filter.get("passage").isValue() && Network.isConnection()) {
                    Response responseItemsPassage = Connector.build(getContext())
                            .setSynchronous(true)
                            .get("learning-get-items-passage", new String[] {
                                    "id",
                                    exercise.getId().toString(),
                                    "passage",
                                    filter.get("passage").getValue()
                            });
                    if (responseItemsPassage != null) {
                        filterQuery.add("id_items IN (?)",
                                responseItemsPassage.getContent(new TypeToken<List<Long>>(){}), new RepositoryFilter.ValueConvertor<Long>() {
                                    @Override
                                    public String convert(Long item) {
                                        return item.toString();
                                    }
                                });
                    }
                }

                // partofspeech is used only when it matches a comma-separated list of one- or
                // two-digit numbers, such as "3, 12". Any other text is ignored rather than
                // rejected.
                if (filter.get("partofspeech") != null && filter.get("partofspeech").isValue() && filter.get("partofspeech").getValue().matches("([0-9]{1,2},{0,1}\\s{0,1}){1,}")) {
                    filterQuery.add("id_partofspeech IN (?)", filter.get("partofspeech").getValue());
                }

                // With no order chosen so far, words follow the ROWID of
                // exercises_words_exercises, which gives a stable order.
                if (filterOrder.isEmpty()) {
                    filterOrder.add("exercises_words_exercises.ROWID", "");
                }
                // Restricting the joined exercises_words_exercises rows to the same exercise means
                // a word linked to several exercises produces only one row.
                filterQuery.add("exercises_words_exercises.id_exercises = ?", exercise.getId());

                // WHERE and ORDER BY are added only when toStringSql returns non-null; LIMIT is
                // always appended from filterLimit.
                List<WordEntity> itemsWords = repository.getItemsWordsByQuery(
                        new SimpleSQLiteQuery("SELECT id " +
                                "FROM exercises_learning " +
                                "JOIN words ON words.id = exercises_learning.id_items " +
                                "JOIN exercises_words_exercises ON exercises_words_exercises.id_words = exercises_learning.id_items " +
                                (filterQuery.toStringSql() != null ? "WHERE " + filterQuery.toStringSql() + " " : "") +
                                (filterOrder.toStringSql() != null ? "ORDER BY " + filterOrder.toStringSql() + " " : "") +
                                "LIMIT " + filterLimit.toString()));
                if (itemsWords != null && !itemsWords.isEmpty()) {
                    for (WordEntity itemWord : itemsWords) {
                        groupLast.add(itemWord.getId());
                    }
                }
                break;
            case 3:
                // Morphologies default to the ROWID order of exercises_learning.
                if (filterOrder.isEmpty()) {
                    filterOrder.add("exercises_learning.ROWID", "");
                }

                List<MorphologyEntity> itemsMorphologies = repository.getItemsMorphologiesByQuery(new SimpleSQLiteQuery(
                    "SELECT id " +
                            "FROM exercises_learning " +
                            "JOIN morphologies ON morphologies.id = exercises_learning.id_items " +
                            (filterQuery.toStringSql() != null ? "WHERE " + filterQuery.toStringSql() + " " : "") +
                            (filterOrder.toStringSql() != null ? "ORDER BY " + filterOrder.toStringSql() + " " : "") +
                            "LIMIT " + filterLimit.toString()));
                if (itemsMorphologies != null && !itemsMorphologies.isEmpty()) {
                    for (MorphologyEntity itemsMorphology : itemsMorphologies) {
                        groupLast.add(itemsMorphology.getId());
                    }
                }
                break;
            case 5:
            case 1:
                // Categories work like the passage lookup: the server turns them into item ids
                // when online, and otherwise the filter is skipped.
                if (filter.get("categories") != null && filter.get("categories").isValue() && Network.isConnection()) {
                    Response responseItemsCategories = Connector.build(getContext())
                            .setSynchronous(true)
                            .get("learning-get-items-categories", new String[] {
                                    "id",
                                    exercise.getId().toString(),
                                    "categories",
                                    filter.get("categories").getValue()
                            });
                    if (responseItemsCategories != null) {
                        filterQuery.add("id_items IN (?)",
                                responseItemsCategories.getContent(new TypeToken<List<Long>>(){}), new RepositoryFilter.ValueConvertor<Long>() {
                                    @Override
                                    public String convert(Long item) {
                                        return item.toString();
                                    }
                                });
                    }
                }
                // With no order chosen, these types default to ascending item id.
                if (filterOrder.isEmpty()) {
                    filterOrder.add("exercises_learning.id_items", "ASC");
                }

                List<VariousEntity> variouses = repository.getItemsVariousesByQuery(
                        new SimpleSQLiteQuery("SELECT id " +
                                "FROM exercises_learning " +
                                "JOIN variouses ON variouses.id = exercises_learning.id_items " +
                                (filterQuery.toStringSql() != null ? "WHERE " + filterQuery.toStringSql() + " " : "") +
                                (filterOrder.toStringSql() != null ? "ORDER BY " + filterOrder.toStringSql() + " " : "") +
                                "LIMIT " + filterLimit.toString()));
                if (variouses != null && !variouses.isEmpty()) {
                    for (VariousEntity various : variouses) {
                        groupLast.add(various.getId());
                    }
                }
                break;
        }

        return groupLast;
    }
    /**
     * Asks the learning-get-items endpoint for the ids and sends the filter with an empty order
     * and limit, so capping and ordering are left to the server. Returns null when no response
     * arrives.
     */
    private List<Long> getItemsIdentifiersFromServer(Exercise exercise, User user, LearningMode mode, RepositoryFilter filter) {
        Response response = Connector.build(getContext())
                .setSynchronous(true)
                .get("learning-get-items", new String[] {
                        "id",
                        exercise.getId().toString(),
                        "mode",
                        mode.toString()
                }, filter, RepositoryOrder.build(), RepositoryLimit.build());

        if (response != null) {
            return response.getContent(new TypeToken<List<Long>>(){});
        }

        return null;
    }

    /** Action Methods **/

    public void getItem(final User user, final Exercise exercise, final Item item, final LearningMode mode, final RepositoryListener<LearningItem> listener) {
        // Builds one question for the given item in this mode, from storage or from the server,
        // and hands the resulting LearningItem, possibly null, to the listener.
        run(new RepositoryTaskListener<LearningItem>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public LearningItem onTask() {
                if (isPreferredStorageData() && isStoredExercise(exercise)) {
                    return getItemFromStorage(exercise, user, item, mode);
                } else {
                    return getItemFromServer(exercise, user, item, mode);
                }
            }

            @Override
            public void onDone(LearningItem task) {
                listener.onDone(task);
            }
        });
    }
    /**
     * Builds a LearningItem locally by loading the target item and gathering a set of shuffled
     * options around it. Words and variouses take their other options from the user's other
     * learning rows in random order, while morphologies get randomly generated parsings. Each
     * branch also sets a time allowance. Exercise types other than 1, 2, 3 and 5 return null.
     */
    private LearningItem getItemFromStorage(Exercise exercise, User user, Item item, LearningMode mode) {
        Retainment retainment = Retainment.build(exercise, user);

        // Other options come back in random order. Their default count is drawn at random as 3 or
        // 5, and the word branch can lower it for items with few repetitions.
        RepositoryOrder filterOrder = RepositoryOrder.build().add("RANDOM()", "");
        List<Integer> filterLimitList = Arrays.asList(3, 5);
        RepositoryLimit filterLimit = RepositoryLimit.build(filterLimitList.get(new Random().nextInt(filterLimitList.size())));

        // The word mode is drawn from this list, so 1 comes up in two draws out of three and 2 in
        // one.
        List<Integer> wordMode = Arrays.asList(1, 2, 1);

        switch (exercise.getType().getId().intValue()) {
            case 2: {
                Words repository = new Words(getContext());
                repository.setAsynchronous(false);
                repository.setPreferStorageData(true);

                Word itemWord = repository.getItemFromStorage(Word.build(item.getId()));
                com.ralvaza.biblicallanguages.model.exercises.Progress progress = retainment.getItemProgress(item);

                itemWord.setProgress(progress);

                // The prompt defaults to the lemma. Outside modes 5 and 6, once the item's
                // repetitions reach the retainment minimum, it is picked at random between lemma
                // and locale.
                String question = "lemma";

                if (mode.is(Arrays.asList(6, 5))) {}
                else {
                    if (retainment.getItem(item) != null && retainment.getItem(item).getRepetitions() != null && retainment.getItem(item).getRepetitions() >= retainment.getRepetitionsMin()) {
                        List<String> questionList = Arrays.asList("lemma", "locale");
                        question = questionList.get(new Random().nextInt(questionList.size()));
                    }
                }

                // Words that are not ignored get fewer options while they have few repetitions:
                // none or 0 repetitions gives 1 other option, 1 repetition gives 3, and from 2 up
                // the random 3 or 5 stays. A null row from retainment.getItem would throw here.
                if (!retainment.getItem(item).isIgnored()) {
                    if (retainment.getItem(item).getRepetitions() != null) {
                        switch (retainment.getItem(item).getRepetitions()) {
                            case 0:
                                filterLimit.set(1);
                                break;
                            case 1:
                                filterLimit.set(3);
                                break;
                        }
                    }
                    else {
                        filterLimit.set(1);
                    }
                }

                // The time allowance is the lemma length plus 5, doubled for speed runs. For
                // example, a 7-letter lemma gives 12, or 24 in a speed run.
                int timing = 0 + itemWord.getLemma().length() + 5;
                if (mode.isSpeedRun()) {
                    timing = timing * 2;
                }

                // Other options exclude the target's own id, so the target appears exactly once
                // after it is added back below.
                List<ExerciseLearningEntity> groupLast = retainment.getItems(RepositoryFilter.build().add("id_items NOT IN (?)",
                        Arrays.asList(itemWord), new RepositoryFilter.ValueConvertor<Item>() {
                    @Override
                    public String convert(Item item) {
                        return item.getId().toString();
                    }
                }), filterOrder, filterLimit);

                // Turns the learning rows into item ids and loads the matching words from storage.
                List<Word> items = repository.getItemsByIdsFromStorage(ArraysFilter.convert(groupLast, new ArraysFilter.ValueConvertor<ExerciseLearningEntity, Long>() {
                    @Override
                    public Long convert(ExerciseLearningEntity item) {
                        return item.getIdItems();
                    }
                }));
                items.add(itemWord);

                // Shuffling with a nanoTime seed puts the target at a random position among the
                // options.
                Collections.shuffle(items, new Random(System.nanoTime()));
                return WordLearning.build(itemWord, items, timing, wordMode.get(new Random().nextInt(wordMode.size())), question);
            }
            case 3: {
                Morphologies repository = new Morphologies(getContext());
                repository.setAsynchronous(false);
                repository.setPreferStorageData(true);

                Morphology itemMorphology = repository.getItemFromStorage(Morphology.build(item.getId()));

                // Morphologies get a fixed 50 plus the length of the form, so a 6-letter form
                // gives 56.
                int timing = 0 + 50 + itemMorphology.getForm().length();

                List<Parsing> wordParsings = new ArrayList<>();
                ParsingTypes parsingTypes = new ParsingTypes();

                List<Parsing> itemParsings = itemMorphology.getParsings();

                // Each correct parsing beyond the first takes one slot from the random count. With
                // 5 slots and 3 parsings, 3 parsings are generated, for 6 options in all; with 3
                // slots and 4 or more parsings, none are generated.
                if (itemParsings.size() > 1) {
                    filterLimit.set(filterLimit.getCount() - (itemParsings.size() - 1));
                }

                // Generated parsings fill the same categories as the first correct parsing, so
                // they differ from it only in the values chosen.
                List<ParsingType> questionChoices = itemParsings.get(0).getTypes();

                for (int i = 0; i < itemParsings.size(); i++) {
                    wordParsings.add(itemParsings.get(i));
                }

                for (int i = 0; i < filterLimit.getCount(); i++) {
                    boolean isPush;

                    // A generated parsing is redrawn until its text differs from every parsing
                    // already in the list, correct or generated. The loop ends only once the
                    // random values produce such a new text.
                    do {
                        isPush = false;

                        Parsing itemParsing = new Parsing();
                        for (ParsingType questionChoice : questionChoices) {
                            ParsingType parsingType = parsingTypes.getRandomByType(questionChoice.getType(), itemMorphology.getLanguage());
                            itemParsing.set(questionChoice.getType(), parsingType);
                            itemParsing.setType(parsingTypes.getFromList(itemMorphology.getType().longValue(), parsingTypes.getTypeList()));
                        }
                        itemParsing.getText();
                        itemParsing.getTextShort();

                        if (!wordParsings.isEmpty()) {
                            loop:
                            for (Parsing wordParsing : wordParsings) {
                                if (wordParsing.getText().equals(itemParsing.getText())) {
                                    isPush = true;
                                    break loop;
                                }
                            }
                        }

                        if (!isPush) {
                            wordParsings.add(itemParsing);
                        }

                    } while (isPush);
                }

                // Shuffling mixes the correct parsings in among the generated ones.
                Collections.shuffle(wordParsings, new Random(System.nanoTime()));
                return MorphologyLearning.build(itemMorphology, wordParsings, timing, 1);
            }
            case 1:
            case 5: {
                Variouses repository = new Variouses(getContext());
                repository.setAsynchronous(false);
                repository.setPreferStorageData(true);

                Various itemVarious = repository.getItemFromStorage(Various.build(item.getId()));

                // For these types the time allowance is the question length plus 5. The other
                // options use the random 3 or 5 count with no reduction based on repetitions.
                int timing = 0 + itemVarious.getQuestion().length() + 5;

                // As in the word branch, the target's id is excluded and the target is appended
                // after loading.
                List<ExerciseLearningEntity> groupLast = retainment.getItems(RepositoryFilter.build().add("id_items NOT IN (?)",
                        Arrays.asList(itemVarious), new RepositoryFilter.ValueConvertor<Item>() {
                    @Override
                    public String convert(Item item) {
                        return item.getId().toString();
                    }
                }), filterOrder, filterLimit);

                List<Various> items = repository.getItemsByIdsFromStorage(ArraysFilter.convert(groupLast, new ArraysFilter.ValueConvertor<ExerciseLearningEntity, Long>() {
                    @Override
                    public Long convert(ExerciseLearningEntity item) {
                        return item.getIdItems();
                    }
                }));
                items.add(itemVarious);

                Collections.shuffle(items, new Random(System.nanoTime()));
                return VariousLearning.build(itemVarious, items, timing);
            }
        }

        return null;
    }
    /**
     * Outside learning modes, the response is cached under a key made of the exercise, item and
     * mode for 1000*60*60*24*7 = 604,800,000 ms, which is seven days; learning modes always fetch
     * afresh. The content is decoded into the LearningItem subclass that matches the exercise
     * type, and other types fall back to LearningItem itself.
     */
    private LearningItem getItemFromServer(Exercise exercise, User user, Item item, LearningMode mode) {
        Response response = Connector.build(getContext())
                .setSynchronous(true)
                .setCache((!mode.isLearning() ? getCache("learning", "item", exercise.getId().toString() + "-" + item.getId().toString() + "-" + mode.toString(), Long.valueOf(1000*60*60*24*7)) : null))
                .get("learning-get-item", new String[] {
                        "id",
                        exercise.getId().toString(),
                        "item",
                        item.getId().toString(),
                        "mode",
                        mode.toString()
                });

        if (response != null) {
            TypeToken<?> token = new TypeToken<LearningItem>(){};

            switch (exercise.getType().getId().intValue()) {
                case 2:
                    token = new TypeToken<WordLearning>() {};
                    break;
                case 3:
                    token = new TypeToken<MorphologyLearning>() {};
                    break;
                case 1:
                case 5:
                    token = new TypeToken<VariousLearning>() {};
                    break;
            }

            return (LearningItem) response.getContent(token);
        }

        return null;
    }

    /**
     * Records one answer either locally or on the server. Only a true result marks the user and
     * the exercise as changed and adds the score to today's activity goal.
     */
    public void setItem(final User user, final Exercise exercise, final Item item, final LearningMode mode, final Boolean retain, final Integer score, final RepositoryListener<Boolean> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                Boolean response = false;

                if (isPreferredStorageData() && isStoredExercise(exercise)) {
                    response = setItemToStorage(exercise, user, item, mode, retain, score);
                } else {
                    response = setItemToServer(exercise, user, item, mode, retain, score);
                }

                // A null or false result skips both the change marks and the goal update.
                if (response != null && response) {
                    ItemUpdate.build(user).setChanged();
                    ItemUpdate.build(exercise).setChanged();

                    Statistics.build(getContext()).setUserActivityGoalToday(user, score);
                }

                return response;
            }

            @Override
            public void onDone(Boolean task) {
                listener.onDone(task);
            }
        });
    }
    /**
     * Adds the score to the stored user's points, stamps the user with server time, and advances
     * retainment only when retain is true and the mode is 1 or 2. It then queues an upload row
     * carrying the item's repetitions. A missing user row skips only the points update. retain and
     * score are unboxed here, so neither may be null.
     */
    private Boolean setItemToStorage(Exercise exercise, User user, Item item, LearningMode mode, Boolean retain, Integer score) {
        UsersRepository repositoryUsers = getStorage().getUsersRepository();
        UserEntity userEntity = repositoryUsers.getItem(user.getId());
        if (userEntity != null) {
            userEntity.setPoints(userEntity.getPoints() + score);
            userEntity.setSynced(getServerTime());

            repositoryUsers.store(userEntity);
        }

        Retainment retainment = Retainment.build(exercise, user);

        if (retain && mode.is(Arrays.asList(1, 2))) {
            retainment.setItem(item);
        }

        // The row is read after setItem, so the queued repetitions already include this answer.
        // The row must exist, because its repetitions are read directly.
        ExerciseLearningEntity itemLearning = retainment.getItem(item);

        ExercisesLearningUploadsRepository repository = getStorage().getExercisesLearningUploadsRepository();
        repository.store(ExerciseLearningUploadEntity.build(exercise, user, item, mode, retain, score, itemLearning.getRepetitions()));

        return true;
    }
    /**
     * Sends the answer as query parameters to learning-set-item and returns the Boolean decoded
     * from the response, or false when no response arrives. retain and score are converted to
     * strings, so neither may be null.
     */
    private Boolean setItemToServer(Exercise exercise, User user, Item item, LearningMode mode, Boolean retain, Integer score) {
        Response response = Connector.build(getContext())
                .setSynchronous(true)
                .get("learning-set-item", new String[] {
                        "id",
                        exercise.getId().toString(),
                        "item",
                        item.getId().toString(),
                        "mode",
                        mode.toString(),
                        "retain",
                        retain.toString(),
                        "points",
                        score.toString()
                });

        if (response != null) {
            return response.getContent(new TypeToken<Boolean>() {});
        }

        return false;
    }

    /**
     * Returns the synced value that Retainment reports for this exercise and the user that Users
     * gives as the local one.
     */
    public Integer getSynced(Exercise exercise) {
        Retainment retainment = Retainment.build(exercise, Users.build(getContext()).getLocalItem());
        return retainment.getSynced();
    }

    /** Preview **/

    public <T extends Item> void getPreviewItems(final Exercise exercise, final LearningMode mode, final RepositoryFilter filter, final RepositoryLimit limit, final RepositoryListenerSet<List<T>> listener) {
        // Loads a page of preview items and a pager, and passes both to listener.onDone. The
        // storage path builds the pager from the limit and a full count, while the server path
        // takes the pager from the response. Types 1 and 5 are read as Various and all other types
        // as Word.
        run(new RepositoryTaskListener<List<T>>() {
            // Set in onTask and read in onDone, so the pager travels from the task to the
            // callback. It stays null when the server returns no response.
            private RepositoryPager pager;

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public List<T> onTask() {
                if (isPreferredStorageData() && isStoredExercise(exercise)) {
                    List<T> items = null;

                    switch (exercise.getType().getId().intValue()) {
                        case 2:
                        case 3:
                        default:
                            items = (List<T>) getPreviewItemsWordsFromStorage(exercise, mode, filter, limit);
                            break;
                        case 5:
                        case 1:
                            items = (List<T>) getPreviewItemsVariousesFromStorage(exercise, mode, filter, limit);
                            break;
                    }

                    // The pager's total comes from a second identifier query with the same filter.
                    // When nothing matches, that count is null and is passed on as is.
                    pager = RepositoryPager.build(limit, getPreviewCountFromStorage(exercise, mode, filter));

                    return items;
                } else {
                    Response response = getPreviewItemsFromServer(exercise, mode, filter, limit);
                    if (response != null) {
                        List<T> items = null;

                        switch (exercise.getType().getId().intValue()) {
                            case 2:
                            case 3:
                            default:
                                items = (List<T>) response.getContent(new TypeToken<List<Word>>(){});
                                break;
                            case 5:
                            case 1:
                                items = (List<T>) response.getContent(new TypeToken<List<Various>>(){});
                                break;
                        }

                        pager = response.getPager();

                        return items;
                    } else {
                        return null;
                    }
                }
            }

            @Override
            public void onDone(List<T> task) {
                listener.onDone(task, pager);
            }
        });
    }

    /**
     * Runs the identifier query for the local user without the mode caps, then loads each word
     * from storage and attaches its retainment progress. No matches returns null rather than an
     * empty list.
     */
    public List<Word> getPreviewItemsWordsFromStorage(Exercise exercise, LearningMode mode, RepositoryFilter filter, RepositoryLimit limit) {
        User user = Users.build(getContext()).getLocalItem();

        List<Long> itemsIdentifiers = getItemsIdentifiersFromStorage(exercise, user, mode, filter, false);
        if (itemsIdentifiers != null && !itemsIdentifiers.isEmpty()) {
            Words repository = new Words(getContext());
            repository.setAsynchronous(false);
            repository.setPreferStorageData(true);

            Retainment retainment = Retainment.build(exercise, user);

            List<Word> items = new ArrayList<>();
            for (Long itemIdentifier : itemsIdentifiers) {
                Word item = Word.build(itemIdentifier);
                // Progress is looked up with the id-only Word, and getItemFromStorage then returns
                // the loaded record that the progress is set on.
                com.ralvaza.biblicallanguages.model.exercises.Progress itemProgress = retainment.getItemProgress(item);

                item = repository.getItemFromStorage(item);
                item.setProgress(itemProgress);

                items.add(item);
            }

            return items;
        } else {
            return null;
        }
    }

    /**
     * Does the same as the word preview, but loads Various records; no matches again returns null.
     */
    public List<Various> getPreviewItemsVariousesFromStorage(Exercise exercise, LearningMode mode, RepositoryFilter filter, RepositoryLimit limit) {
        User user = Users.build(getContext()).getLocalItem();

        List<Long> itemsIdentifiers = getItemsIdentifiersFromStorage(exercise, user, mode, filter, false);
        if (itemsIdentifiers != null && !itemsIdentifiers.isEmpty()) {
            Variouses repository = new Variouses(getContext());
            repository.setAsynchronous(false);
            repository.setPreferStorageData(true);

            Retainment retainment = Retainment.build(exercise, user);

            List<Various> items = new ArrayList<>();
            for (Long itemIdentifier : itemsIdentifiers) {
                Various item = Various.build(itemIdentifier);
                com.ralvaza.biblicallanguages.model.exercises.Progress itemProgress = retainment.getItemProgress(item);

                item = repository.getItemFromStorage(item);
                item.setProgress(itemProgress);

                items.add(item);
            }

            return items;
        } else {
            return null;
        }
    }

    /**
     * Returns the raw response so the caller can read both the items and the pager. The page limit
     * is sent and the order is left empty.
     */
    public  Response getPreviewItemsFromServer(Exercise exercise, LearningMode mode, RepositoryFilter filter, RepositoryLimit limit) {
        return Connector.build(getContext())
                .setSynchronous(true)
                .get("learning-preview-items", new String[] {
                        "id",
                        exercise.getId().toString(),
                        "mode",
                        mode.toString()
                }, filter, RepositoryOrder.build(), limit);
    }

    public void getPreviewCount(final Exercise exercise, final LearningMode mode, final RepositoryFilter filter, final RepositoryListener<Integer> listener) {
        // Delivers the number of items matching the preview query, from storage or from the
        // server.
        run(new RepositoryTaskListener<Integer>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Integer onTask() {
                if (isPreferredStorageData() && isStoredExercise(exercise)) {
                    return getPreviewCountFromStorage(exercise, mode, filter);
                } else {
                    return getPreviewCountFromServer(exercise, mode, filter);
                }
            }

            @Override
            public void onDone(Integer task) {
                listener.onDone(task);
            }
        });
    }
    /**
     * Counts by fetching every matching id. A count in the filter still sets the LIMIT and so caps
     * the result, and zero matches give null rather than 0.
     */
    public Integer getPreviewCountFromStorage(Exercise exercise, LearningMode mode, RepositoryFilter filter) {
        User user = Users.build(getContext()).getLocalItem();

        List<Long> itemsIdentifiers = getItemsIdentifiersFromStorage(exercise, user, mode, filter, false);
        if (itemsIdentifiers != null && !itemsIdentifiers.isEmpty()) {
            return itemsIdentifiers.size();
        } else {
            return null;
        }
    }
    /**
     * Asks learning-preview-count with the filter and an empty order and limit, and returns null
     * when no response arrives.
     */
    public Integer getPreviewCountFromServer(Exercise exercise, LearningMode mode, RepositoryFilter filter) {
        Response response = Connector.build(getContext())
                .setSynchronous(true)
                .get("learning-preview-count", new String[] {
                        "id",
                        exercise.getId().toString(),
                        "mode",
                        mode.toString()
                }, filter, RepositoryOrder.build(), RepositoryLimit.build());

        if (response != null) {
            return response.getContent(new TypeToken<Integer>() {});
        }

        return null;
    }

    /**
     * An exercise qualifies for the storage paths only when the Exercises repository reports it as
     * stored; every public entry point checks this together with the storage preference.
     */
    private boolean isStoredExercise(Exercise exercise) {
        Exercises repository = new Exercises(getContext());
        return repository.isStored(exercise);
    }

    /** Listening actions **/

    @Override
    public void download(final Exercise item, final RepositoryListener<Boolean> listener) {
        // Wraps download(Exercise) in run() and forwards its result to the listener.
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                return download(item);
            }

            @Override
            public void onDone(Boolean task) {
                listener.onDone(task);
            }
        });
    }
    /**
     * Sends the local user's engaged learning rows for the exercise to learning-download and
     * stores the rows that the server sends back. When there are no engaged rows, no request is
     * made and storage is left untouched.
     */
    public boolean download(Exercise item) {
        User user = Users.build(getContext()).getLocalItem();

        ExercisesLearningRepository repository = getStorage().getExercisesLearningRepository();
        List<ExerciseLearningEntity> itemsLearning = repository.getItemsLearningEngagedByExercise(item.getId(), user.getId());
        if (itemsLearning != null && !itemsLearning.isEmpty()) {
            JsonArray items = new JsonArray();

            for (ExerciseLearningEntity itemLearning : itemsLearning) {
                Learning itemLearningObj = Learning.buildFromEntity(itemLearning, Learning.class);
                // The Learning object takes the item id as its id, so the rows sent out are keyed
                // by item.
                itemLearningObj.setId(itemLearning.getIdItems());

                JsonElement itemObj = JsonParser.parseString(itemLearningObj.toString(Arrays.asList("tFirstTime", "tLastTime")));
                items.add(itemObj);
            }

            Response response = Connector.build(getContext())
                    .put("learning-download",
                            new String[] {
                                    "user",
                                    user.getId().toString(),
                                    "exercise",
                                    item.getId().toString()
                            },
                            new String[] {
                                    "items",
                                    items.toString()
                            });

            if (response != null) {
                List<Learning> itemsLearningUpdate = response.getContent(new TypeToken<List<Learning>>(){});
                if (itemsLearningUpdate != null && !itemsLearningUpdate.isEmpty()) {
                    Retainment retainment = Retainment.build(item, user);
                    for (Learning itemLearning : itemsLearningUpdate) {
                        ExerciseLearningEntity itemLearningLocal = retainment.getItem(itemLearning);

                        // Keeps the higher repetition count: the local count wins when the server
                        // sends none or fewer. For example, local 7 against server 4 stores 7,
                        // while local 3 against server 4 stores 4.
                        ExerciseLearningEntity itemLearningEntity = ExerciseLearningEntity.build(item, itemLearning, user, itemLearning);

                        if (itemLearningLocal != null && itemLearningLocal.getRepetitions() != null
                                && (itemLearningEntity.getRepetitions() == null || itemLearningLocal.getRepetitions() > itemLearningEntity.getRepetitions())) {
                            itemLearningEntity.setRepetitions(itemLearningLocal.getRepetitions());
                        }

                        repository.store(itemLearningEntity);
                    }
                    // Refreshing after all the stores lets Retainment reflect the merged rows.
                    retainment.refresh();
                }
            }
        }

        return false;
    }

    @Override
    public void upload(final Exercise item, final RepositoryListener<Boolean> listener) {
        // Wraps upload(Exercise) in run() and forwards its result to the listener.
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                return upload(item);
            }

            @Override
            public void onDone(Boolean task) {
                listener.onDone(task);
            }
        });
    }
    /**
     * Sends queued rows in batches of 100 at offset 0. A batch is deleted only when the server
     * confirms it, which is what brings the next rows to offset 0. The loop repeats while the
     * queue count is positive and the last batch was confirmed.
     */
    public boolean upload(Exercise item) {
        User user = Users.build(getContext()).getLocalItem();

        ExercisesLearningUploadsRepository repository = getStorage().getExercisesLearningUploadsRepository();

        boolean isItems = false;
        do {
            isItems = false;

            Integer itemsCount = repository.getItemsByExerciseCount(item.getId(), user.getId());
            // A null count is treated the same as an empty queue.
            isItems = (itemsCount != null && itemsCount > 0 ? true : false);

            if (isItems) {
                List<ExerciseLearningUploadEntity> itemsLearning = repository.getItemsByExercise(item.getId(), user.getId(), 100, 0);
                if (itemsLearning != null && !itemsLearning.isEmpty()) {
                    JsonArray items = new JsonArray();

                    for (ExerciseLearningUploadEntity itemLearning : itemsLearning) {
                        // Each queued row is turned into JSON through its own toString.
                        JsonElement itemObj = JsonParser.parseString(itemLearning.toString());
                        items.add(itemObj);
                    }

                    Response response = Connector.build(getContext())
                            .put("learning-upload",
                                    new String[] {
                                            "user",
                                            user.getId().toString(),
                                            "exercise",
                                            item.getId().toString()
                                    },
                                    items.toString());

                    // Resetting before the response is checked means that a missing or unconfirmed
                    // response stops the loop and leaves that batch in the queue for a later call.
                    isItems = false;
                    if (response != null) {
                        Boolean isResponse = response.getContent(new TypeToken<Boolean>(){});
                        if (isResponse != null && isResponse) {
                            for (ExerciseLearningUploadEntity itemLearning : itemsLearning) {
                                repository.delete(itemLearning);
                            }
                            isItems = true;
                        }
                    }
                } else {
                    isItems = false;
                }
            }
        } while (isItems);

        return false;
    }

    /**
     * Tells whether the local user has answers for this exercise queued and waiting to be
     * uploaded.
     */
    public boolean isUploads(Exercise item) {
        User user = Users.build(getContext()).getLocalItem();

        ExercisesLearningUploadsRepository repository = getStorage().getExercisesLearningUploadsRepository();

        return repository.isItems(item.getId(), user.getId());
    }

    @Override
    public <T> void getItem(LearningItem<Item, Item> item, RepositoryListener<T> listener) {}

    @Override
    public <T> void getItems(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, RepositoryListenerSet<T> listener) {}

    @Override
    public <T> void isStored(LearningItem<Item, Item> item, RepositoryListener<T> listener) {}

    @Override
    public <T> void store(LearningItem<Item, Item> item, RepositoryListener<T> listener) {}

    @Override
    public <T> void delete(LearningItem<Item, Item> item, RepositoryListener<T> listener) {}
}
