/*
 * Serves lessons to the app from two sources: the local lessons tables reached through
 * getStorage(), and named server endpoints reached through Connector, whose replies are cached by
 * getCache under keys built from lesson, user and scope ids. Most public methods take a listener
 * and hand their work to the inherited run method as a RepositoryTaskListener with onStart, onTask
 * and onDone hooks, while private or synchronous helpers do the actual storage or network call.
 * Reads go to storage when storage data is preferred and the lesson row exists, and go to the
 * server otherwise. Downloading stores the lesson, then fetches each of its charts and exercises
 * and records the link rows. Bookmark and completion changes clear the related detail caches so
 * later reads see the new state, and employ attaches the stored Course to every lesson read back
 * from storage.
 */
package com.ralvaza.biblicallanguages.model.courses;

import android.content.Context;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Cache;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.Downloadable;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.charts.Chart;
import com.ralvaza.biblicallanguages.model.charts.Charts;
import com.ralvaza.biblicallanguages.model.courses.storage.CourseAndLessonEntity;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonAndChartEntity;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonAndExerciseEntity;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonEntity;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonLearningUploadEntity;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonsRepository;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lesson repository that also implements the download contract, so a lesson and its charts and
 * exercises can be saved for use from storage.
 */
public class Lessons extends Repository<Lesson> implements Downloadable<Lesson> {

    public Lessons(Context context){
        super(context, Lesson.class);
    }

    @Override
    public <T> void store(Lesson param, RepositoryListener<T> listener) {
        final Lesson item = param;
        final RepositoryListener<T> listenerPriv = listener;
        run(new RepositoryTaskListener<T>() {

            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public T onTask() {
                return (T) store(item);
            }

            @Override
            public void onDone(T output) {
                listenerPriv.onDone(output);
            }
        });
    }

    /**
     * A null lesson writes nothing and comes back as null. Otherwise it is converted with
     * LessonEntity.build and written. The input object is returned so download can assign the
     * result in one expression.
     */
    private Lesson store(Lesson item) {
        if (item != null) {
            getStorage().getLessonsRepository().store(
                LessonEntity.build(item)
            );
        }
        return item;
    }

    /**
     * Writes only the columns named in scope, reading each value from insert by reflection, to the
     * row whose id is item's id. For example, scope of two String fields a and b with item id 5
     * gives UPDATE lessons SET a = ?, b = ? WHERE id = 5, with the two strings bound in that
     * order. Nothing runs when insert or scope is null or empty.
     */
    private Lesson update(Lesson item, List<String> scope, Lesson insert) {
        if (insert != null && scope != null && !scope.isEmpty()) {

            LessonsRepository repository = getStorage().getLessonsRepository();
            StringBuilder set = new StringBuilder();
            List<Object> values = new ArrayList<>();

            for (String field : scope) {
                try {
                    // getDeclaredField looks only at fields declared on the runtime class itself.
                    // An unknown name throws before the separator is added, and the empty catch
                    // below then skips that name.
                    Field classField = insert.getClass().getDeclaredField(field);
                    classField.setAccessible(true);

                    // Field types other than the four checked below keep this empty string, so
                    // such a column is set to "".
                    String value = "";
                    if (set.length() > 0) { set.append(", "); }

                    if (classField != null && classField.getType().isAssignableFrom(String.class)) {
                        value = (String) classField.get(insert);
                    } else if (classField != null && classField.getType().isAssignableFrom(Integer.class)) {
                        Integer number = ((Integer) classField.get(insert));
                        value = number.toString();
                    } else if (classField != null && classField.getType().isAssignableFrom(Long.class)) {
                        Long number = ((Long) classField.get(insert));
                        value = number.toString();
                    } else if (classField != null && classField.getType().isAssignableFrom(Boolean.class)) {
                        Boolean bool = ((Boolean) classField.get(insert));
                        // Every value is bound as a string, and a Boolean becomes "1" or "0" to
                        // match how SQLite stores truth values.
                        value = (bool.equals(true) ? "1" : "0");
                    }

                    set.append(field + " = ?");
                    values.add(value);
                } catch(Exception e) {}
            }

            // When no scope name resolved to a field, set stays empty and no query is sent.
            if (set.length() > 0) {
                Long id = item.getId();
                // The id is placed in the SQL text, while the field values go through the ?
                // placeholders in the same order they were appended.
                SimpleSQLiteQuery updateQuery = new SimpleSQLiteQuery("UPDATE lessons SET " + set.toString() +" WHERE id = "+ id.toString(), values.toArray());
                repository.updateByQuery(updateQuery);
            }
        }
        return item;
    }

    @Override
    public <T> void delete(Lesson param, RepositoryListener<T> listener) {
        final RepositoryListener<T> listenerPriv = listener;
        final Lesson item = param;
        this.run(new RepositoryTaskListener<Boolean>() {

            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public Boolean onTask() {
                return delete(item);
            }

            @Override
            public void onDone(Boolean output) {
                listenerPriv.onDone((T) output);
            }
        });
    }

    /**
     * A null lesson deletes nothing, and true is returned in both cases.
     */
    private boolean delete(Lesson item) {
        if (item != null) {
            getStorage().getLessonsRepository().delete(
                LessonEntity.build(item)
            );
        }
        return true;
    }

    @Override
    public <T> void getItems(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, RepositoryListenerSet<T> listener) {
        final RepositoryFilter filterPriv = filter;
        final RepositoryOrder orderPriv = order;
        final RepositoryLimit limitPriv = limit;
        final RepositoryListenerSet<T> listenerPriv = listener;
        Connector.build(getContext())
            .setSynchronous(!isAsynchronous())
            .setCache(getCache("lessons", "list", filterPriv.toStringUrlPairs() +"-"+ orderPriv.toStringUrlPairs() +"-"+ limitPriv.toString(), (long) (7 * 24 * 60 * 60 * 1000)))
            .get("lessons-list", filterPriv, orderPriv, limitPriv, new Connector.ConnectorListener(){
                @Override
                public void onStart() {
                    listenerPriv.onStart();
                }

                @Override
                public void onError() {
                    // A failed request and a null response both reach the listener as a null list
                    // with a null pager, so callers cannot tell the two apart.
                    listenerPriv.onDone(null, null);
                }

                @Override
                public void onDone(Response response) {
                    if (response != null) {
                        // The anonymous TypeToken subclass keeps the generic List<Lesson> type,
                        // which Gson needs in order to build Lesson objects rather than plain
                        // maps.
                        List<Lesson> lessons = response.getContent(new TypeToken<List<Lesson>>() {});
                        listenerPriv.onDone((T) lessons, response.getPager());
                    } else {
                        listenerPriv.onDone(null, null);
                    }
                }
        });
    }

    /**
     * Reads a page of stored lessons on the task. A pager is built from the limit and the total
     * stored row count only when the page is non-empty, so an empty page reaches the listener with
     * a null pager.
     */
    public <T> void getItemsFromStorage(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, RepositoryListenerSet<T> listener) {
        final RepositoryFilter filterPriv = filter;
        final RepositoryOrder orderPriv = order;
        final RepositoryLimit limitPriv = limit;
        final RepositoryListenerSet<T> listenerPriv = listener;
        run(new RepositoryTaskListener<List<Lesson>>() {

            // Shared by onTask and onDone of this one task: it is set in onTask and read in
            // onDone, so it holds a value only after onTask has run.
            private RepositoryPager pager;

            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public List<Lesson> onTask() {
                List<Lesson> items = getItemsFromStorage(filterPriv, orderPriv, limitPriv);
                if (items != null && !items.isEmpty()) {
                    pager = RepositoryPager.build(limitPriv, getStorage().getLessonsRepository().getItemsCount());
                }
                return items;
            }

            @Override
            public void onDone(List<Lesson> output) {
                listenerPriv.onDone((T) output, pager);
            }
        });
    }

    /**
     * Pages through stored rows using the limit's count and offset, and attaches each lesson's
     * course through employ. An empty result is returned as an empty list, never null. limit must
     * be non-null.
     */
    public List<Lesson> getItemsFromStorage(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {
        List<Lesson> found = null;
        List<LessonEntity> entities = getStorage().getLessonsRepository().getItems(limit.getCount(), limit.getOffset());
        if (entities != null && !entities.isEmpty()) {
            found = new ArrayList();
            for (LessonEntity lessonEntity : entities) {
                Lesson item = Lesson.buildFromEntity(lessonEntity, Lesson.class);
                found.add(employ(item, lessonEntity));
            }
        } else {
            found = new ArrayList();
        }
        return found;
    }

    /**
     * Loads the stored lessons linked to the course's id, each with its course attached. No rows
     * gives an empty list, and course must be non-null.
     */
    public List<Lesson> getItemsByCourseFromStorage(Course course) {
        List<Lesson> found = null;
        List<LessonEntity> entities = getStorage().getLessonsRepository().getItemsByCourse(course.getId());
        if (entities != null && !entities.isEmpty()) {
            found = new ArrayList();
            for (LessonEntity lessonEntity : entities) {
                Lesson item = Lesson.buildFromEntity(lessonEntity, Lesson.class);
                found.add(employ(item, lessonEntity));
            }
        } else {
            found = new ArrayList();
        }
        return found;
    }

    /**
     * Fetches all stored lessons marked incomplete, then keeps only those whose course link row
     * names this course. This costs one link lookup per incomplete lesson. Lessons with no link
     * row are dropped. The equals call requires course.getId() to be non-null.
     */
    public List<Lesson> getItemsByIncompleteFromStorage(Course course) {
        List<Lesson> found = null;
        List<LessonEntity> entities = getStorage().getLessonsRepository().getItemsByIncomplete();
        if (entities != null && !entities.isEmpty()) {
            found = new ArrayList();
            for (LessonEntity lessonEntity : entities) {
                Lesson item = Lesson.buildFromEntity(lessonEntity, Lesson.class);
                CourseAndLessonEntity link = getStorage().getCoursesAndLessonsRepository().getItemByLesson(item.getId());
                if (link != null && course.getId().equals(link.getIdCourses())) {
                    found.add(employ(item, lessonEntity));
                }
            }
        } else {
            found = new ArrayList();
        }
        return found;
    }

    /**
     * Fetches the user's bookmarked lessons from the server. The request is forced synchronous
     * because onTask must return the list itself.
     */
    public void getBookmarkedItems(User user, RepositoryLimit limit, RepositoryListenerSet<List<Lesson>> listener) {
        final RepositoryLimit limitPriv = limit;
        final RepositoryListenerSet<List<Lesson>> listenerPriv = listener;
        final User userPriv = user;

        run(new RepositoryTaskListener<List<Lesson>>() {

            private RepositoryPager pager;

            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public List<Lesson> onTask() {
                // Cached for one day (24 * 60 * 60 * 1000 = 86,400,000 ms) under the user id
                // joined with the limit text, so each user and page gets its own entry.
                Response response = Connector.build(getContext())
                        .setSynchronous(true)
                        .setCache(getCache("lessons", "bookmarked", userPriv.getId().toString() +"-"+ limitPriv.toString(), (long) (24 * 60 * 60 * 1000)))
                        .get("lessons-bookmarked", new String[]{"user", userPriv.getId().toString()}, limitPriv);

                if (response != null) {
                    List<Lesson> contents = response.getContent(new TypeToken<List<Lesson>>() {});
                    pager = response.getPager();
                    return contents;
                }

                // With no response the listener gets a null list and the pager stays null.
                return null;
            }

            @Override
            public void onDone(List<Lesson> output) {
                listenerPriv.onDone(output, pager);
            }
        });
    }

    @Override
    public <T> void getItem(Lesson param, RepositoryListener<T> listener) {
        final Lesson item = param;
        final RepositoryListener<T> listenerPriv = listener;
        run(new RepositoryTaskListener<Lesson>() {

            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public Lesson onTask() {

                boolean isStorage = (isPreferredStorageData() && isStored(item));
                if (isStorage) {

                    // Making sure invalidated items get updated
                    if (isCachingInvalidate()) {
                        // Only the learners value is refreshed. download with save false skips the
                        // full store, and update then writes just that column before the row is
                        // read back below.
                        List<String> scope = Arrays.asList(new String[]{"learners"});
                        Lesson result = download(item, scope, false);
                        if (result != null) {
                            update(item, scope, result);
                        }
                    }

                    return getItemFromStorage(item);

                } else {
                    return getItemFromServer(item);
                }

            }

            @Override
            public void onDone(Lesson output) {
                listenerPriv.onDone((T) output);
            }
        });
    }

    /**
     * Like getItem above, but user-aware. The server path sends the user with a null scope, so the
     * full detail for that user comes back under the id-user cache key. The storage path refreshes
     * learners first, then overlays per-user data.
     */
    public <T> void getItem(Lesson param1, User param2, RepositoryListener<T> listener) {
        final Lesson item = param1;
        final User user = param2;
        final RepositoryListener<T> listenerPriv = listener;
        run(new RepositoryTaskListener<Lesson>() {

            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public Lesson onTask() {

                boolean isStorage = (isPreferredStorageData() && isStored(item));
                if (isStorage) {

                    // Making sure invalidated items get updated
                    if (isCachingInvalidate()) {
                        List<String> scope = Arrays.asList(new String[]{"learners"});
                        Lesson result = download(item, scope, false);
                        if (result != null) {
                            update(item, scope, result);
                        }
                    }

                    Lesson storageItem = getItemFromStorage(item);

                    /* User specific learning information is retrieved from the server
                    when a user is logged in, requesting only the needed scope for the item */
                    if (isLocalUser(user)) {
                        // The scope completed plus exercises here forms the same cache key that
                        // setCompletedToServer clears, so a completion made online is seen on the
                        // next read.
                        Lesson userSpecific = getItemFromServer(item, user, Arrays.asList(new String[]{"completed", "exercises"}));
                        if (userSpecific != null) {
                            storageItem.setCompleted(userSpecific.getCompleted()); // Only completed, not bookmarked
                            storageItem.setExercises(userSpecific.getExercises());
                        }
                    }

                    return storageItem;

                } else {
                    // The user may be null here, in which case the request and cache key are the
                    // same as getItemFromServer(item).
                    return getItemFromServer(item, user, null);
                }

            }

            @Override
            public void onDone(Lesson output) {
                listenerPriv.onDone((T) output);
            }
        });
    }

    /**
     * Returns null when no row has the lesson's id. A built lesson gets its course attached
     * through employ.
     */
    public Lesson getItemFromStorage(Lesson item) {
        Lesson found = null;
        LessonEntity entity = getStorage().getLessonsRepository().getItem(item.getId());
        if (entity != null) {
            found = Lesson.buildFromEntity(entity, Lesson.class);
            if (found != null) {
                found = employ(found, entity);
            }
        }
        return found;
    }

    /**
     * Fetches one lesson's detail, cached for a day. The key is the lesson id, then "-" and the
     * user id when a user is given, then "-" and scopeToString(scope) when a scope is given. For
     * example, id 7 and user 3 with no scope give "7-3". The request array alternates names and
     * values, and absent user or scope values are sent as null.
     */
    public Lesson getItemFromServer(Lesson item, User user, List<String> scope) {
        Lesson found = null;
        Response response = Connector.build(getContext())
            .setSynchronous(true)
            .setCache(getCache("lessons", "detail", item.getId().toString()+ (user != null ? ("-"+ user.getId().toString()) : "") + (scope != null ? ("-"+ scopeToString(scope)) : ""), (long) (24 * 60 * 60 * 1000)))
            .get("lessons-detail", new String[]{"id", item.getId().toString(), "user", (user != null ? user.getId().toString() : null), "scope", (scope != null ? scopeToString(scope) : null)});

        if (response != null) {
            // A non-null response whose content cannot be read as a Lesson still returns whatever
            // getContent gives, which may be null.
            found = response.getContent(new TypeToken<Lesson>() {});
        }

        return found;
    }

    /**
     * Uses the bare-id cache key, the same key that setBookmark and setCompletedToServer clear
     * first.
     */
    public Lesson getItemFromServer(Lesson item) {
        return getItemFromServer(item, null, null);
    }

    /**
     * On the storage path, the whole stored lesson is read and only its content is returned. On
     * the server path, only the content endpoint is called.
     */
    public void getItemContent(Lesson param, RepositoryListener<String> listener) {
        final Lesson item = param;
        final RepositoryListener<String> listenerPriv = listener;
        run(new RepositoryTaskListener<String>() {
            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public String onTask() {
                boolean isStorage = (isPreferredStorageData() && isStored(item));
                if (isStorage) {
                    return getItemFromStorage(item).getContent();
                } else {
                    return getItemContentFromServer(item);
                }
            }

            @Override
            public void onDone(String output) {
                listenerPriv.onDone(output);
            }
        });
    }

    /**
     * Cached for a day under its own detail-content section, separate from the lesson detail
     * entry.
     */
    private String getItemContentFromServer(Lesson item) {

        String found = null;
        Response response = Connector.build(getContext())
                .setSynchronous(true)
                .setCache(getCache("lessons", "detail-content", item.getId().toString(), (long) (24 * 60 * 60 * 1000)))
                .get("lessons-detail-content", new String[]{"id", item.getId().toString()});

        if (response != null) {
            found = response.getContent(new TypeToken<String>(){});
        }

        return found;
    }

    /**
     * Same storage-or-server choice as getItemContent, returning the assignments text instead.
     */
    public void getItemAssignments(Lesson param, RepositoryListener<String> listener) {
        final Lesson item = param;
        final RepositoryListener<String> listenerPriv = listener;
        run(new RepositoryTaskListener<String>() {
            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public String onTask() {
                boolean isStorage = (isPreferredStorageData() && isStored(item));
                if (isStorage) {
                    return getItemFromStorage(item).getAssignments();
                } else {
                    return getItemAssignmentsFromServer(item);
                }
            }

            @Override
            public void onDone(String output) {
                listenerPriv.onDone(output);
            }
        });
    }

    /**
     * Cached for a day under the detail-assignments section, keyed by the lesson id alone.
     */
    private String getItemAssignmentsFromServer(Lesson item) {
        String found = null;
        Response response = Connector.build(getContext())
                .setSynchronous(true)
                .setCache(getCache("lessons", "detail-assignments", item.getId().toString(), (long) (24 * 60 * 60 * 1000)))
                .get("lessons-detail-assignments", new String[]{"id", item.getId().toString()});

        if (response != null) {
            found = response.getContent(new TypeToken<String>(){});
        }

        return found;
    }

    /**
     * Same storage-or-server choice as getItemContent, returning the summary text instead.
     */
    public void getItemSummary(Lesson param, RepositoryListener<String> listener) {
        final Lesson item = param;
        final RepositoryListener<String> listenerPriv = listener;
        run(new RepositoryTaskListener<String>() {
            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public String onTask() {
                boolean isStorage = (isPreferredStorageData() && isStored(item));
                if (isStorage) {
                    return getItemFromStorage(item).getSummary();
                } else {
                    return getItemSummaryFromServer(item);
                }
            }

            @Override
            public void onDone(String output) {
                listenerPriv.onDone(output);
            }
        });
    }

    /**
     * Cached for a day under the detail-summary section, keyed by the lesson id alone.
     */
    private String getItemSummaryFromServer(Lesson item) {

        String found = null;
        Response response = Connector.build(getContext())
                .setSynchronous(true)
                .setCache(getCache("lessons", "detail-summary", item.getId().toString(), (long) (24 * 60 * 60 * 1000)))
                .get("lessons-detail-summary", new String[]{"id", item.getId().toString()});

        if (response != null) {
            found = response.getContent(new TypeToken<String>(){});
        }

        return found;
    }

    /**
     * Charts come only from storage. When storage is not preferred or the lesson is not stored,
     * the listener receives null, not an empty list.
     */
    public void getItemChartsFromStorage(Lesson param, RepositoryListener<List<Chart>> listener) {
        final Lesson item = param;
        final RepositoryListener<List<Chart>> listenerPriv = listener;
        run(new RepositoryTaskListener<List<Chart>>() {

            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public List<Chart> onTask() {
                boolean isStorage = (isPreferredStorageData() && isStored(item));
                if (isStorage) {
                    return getItemChartsFromStorage(item);
                }
                return null;
            }

            @Override
            public void onDone(List<Chart> output) {
                listenerPriv.onDone(output);
            }
        });
    }

    /**
     * Reads the chart ids linked to this lesson, then loads them through a Charts reader given the
     * same storage preference. The result is null when storage data is not preferred.
     */
    private List<Chart> getItemChartsFromStorage(Lesson item) {

        List<Chart> charts = null;
        Charts chartsReader = new Charts(getContext());

        if (isPreferredStorageData()) {
            List<Long> chartsIds = getStorage().getLessonsAndChartsRepository().getItemsIdsByLesson(item.getId());
            chartsReader.setPreferStorageData(isPreferredStorageData());
            charts = chartsReader.getItemsByIdsFromStorage(chartsIds);
        }

        return charts;
    }

    /**
     * Exercises come only from storage, and the listener receives null when storage is not
     * preferred or the lesson is not stored.
     */
    public void getItemExercisesFromStorage(Lesson param, RepositoryListener<List<Exercise>> listener) {
        final Lesson item = param;
        final RepositoryListener<List<Exercise>> listenerPriv = listener;
        run(new RepositoryTaskListener<List<Exercise>>() {

            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public List<Exercise> onTask() {
                boolean isStorage = (isPreferredStorageData() && isStored(item));
                if (isStorage) {
                    return getItemExercisesFromStorage(item);
                }
                return null;
            }

            @Override
            public void onDone(List<Exercise> output) {
                listenerPriv.onDone(output);
            }
        });
    }

    /**
     * Reads the exercise ids linked to this lesson and loads them through an Exercises reader
     * given the same storage preference. The result is null when storage data is not preferred.
     */
    private List<Exercise> getItemExercisesFromStorage(Lesson item) {

        List<Exercise> exercises = null;
        Exercises exercisesReader = new Exercises(getContext());

        if (isPreferredStorageData()) {
            List<Long> exercisesIds = getStorage().getLessonsAndExercisesRepository().getItemsIdsByLesson(item.getId());
            exercisesReader.setPreferStorageData(isPreferredStorageData());
            exercises = exercisesReader.getItemsByIdsFromStorage(exercisesIds);
        }

        return exercises;
    }

    /**
     * Pages the lesson's learners from the server with no cache set, so each call makes a request.
     * A failure or a null response gives the listener a null list and a null pager.
     */
    public void getItemLearners(Lesson item, RepositoryLimit limit, RepositoryListenerSet<List<User>> listener) {
        final RepositoryListenerSet<List<User>> listenerPriv = listener;
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .get("lessons-detail-learners", new String[]{"id", item.getId().toString()}, limit, new Connector.ConnectorListener(){
                    @Override
                    public void onStart() {
                        listenerPriv.onStart();
                    }

                    @Override
                    public void onError() {
                        listenerPriv.onDone(null, null);
                    }

                    @Override
                    public void onDone(Response response) {
                        if (response != null) {
                            List<User> users = response.getContent(new TypeToken<List<User>>() {});
                            listenerPriv.onDone(users, response.getPager());
                        } else {
                            listenerPriv.onDone(null, null);
                        }
                    }
                });
    }

    /**
     * Sends the bookmark request for this user and lesson, and takes the server's Boolean reply as
     * the bookmark state. The stored row is updated only when the lesson is stored. The listener
     * gets false when there is no response, and may get null when the reply cannot be read.
     */
    public void setBookmark(User param1, Lesson param2, RepositoryListener<Boolean> listener) {
        final RepositoryListener<Boolean> listenerPriv = listener;
        final User user = param1;
        final Lesson item = param2;
        this.run(new RepositoryTaskListener<Boolean>() {

            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public Boolean onTask() {
                boolean found = false;
                Response response = Connector.build(getContext())
                        .setSynchronous()
                        .get("lessons-bookmark", new String[]{"user", user.getId().toString(), "item", item.getId().toString()});

                if (response != null) {
                    Boolean bookmarked = response.getContent(new TypeToken<Boolean>() {});
                    if (bookmarked != null) {
                        if (isStored(item)) {
                            getStorage().getLessonsRepository().setBookmarked(item.getId(), bookmarked);
                        }

                        // This clears the lesson detail cache under the key with no user suffix
                        // and under the user's key, so the next read of either goes to the server.
                        Cache cache = getCache("lessons", "detail", item.getId().toString(), (long) (24 * 60 * 60 * 1000));
                        // The user-keyed cache is cleared only when the bare-id cache object was
                        // obtained, since both clears sit inside this check.
                        if (cache != null) {
                            cache.clear();
                            getCache("lessons", "detail", item.getId().toString() + "-" + user.getId().toString(), (long) (24 * 60 * 60 * 1000)).clear();
                        }
                    }
                    return bookmarked;
                }
                return found;
            }

            @Override
            public void onDone(Boolean output) {
                listenerPriv.onDone(output);
            }
        });
    }

    /**
     * A stored lesson is marked complete locally and queued for upload. A lesson that is not
     * stored is marked complete directly on the server.
     */
    public void setCompleted(User param1, Lesson param2, RepositoryListener<Boolean> listener) {
        final RepositoryListener<Boolean> listenerPriv = listener;
        final User user = param1;
        final Lesson item = param2;
        this.run(new RepositoryTaskListener<Boolean>() {

            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public Boolean onTask() {

                boolean isStorage = (isPreferredStorageData() && isStored(item));
                if (isStorage) {
                    return setCompletedToStorage(user, item);
                }

                return setCompletedToServer(user, item);
            }

            @Override
            public void onDone(Boolean output) {
                listenerPriv.onDone(output);
            }
        });
    }

    /**
     * Acts only when the lesson exists in storage and is not yet complete. A repeat call therefore
     * returns false and adds no second upload row. The stored row is rewritten with completed set,
     * then a learning-upload row built from the item and the user is written.
     */
    public Boolean setCompletedToStorage(User user, Lesson item) {

        Boolean success = false;
        Lesson lesson = getItemFromStorage(item);

        if (lesson != null && !lesson.isCompleted()) {

            lesson.setCompleted();
            store(lesson);

            getStorage().getLessonsLearningUploadsRepository().store(LessonLearningUploadEntity.build(item, user));
            success = true;
        }

        return success;
    }

    /**
     * The request carries only the lesson id, while the user is used only to build the cache keys
     * to clear. The result is false when there is no response, otherwise the server's Boolean,
     * which may be null.
     */
    public Boolean setCompletedToServer(User user, Lesson item) {

        Boolean success = false;
        Response response = Connector.build(getContext())
                .setSynchronous()
                .get("lessons-completed", new String[]{"id", item.getId().toString()});

        if (response != null) {
            Boolean completed = response.getContent(new TypeToken<Boolean>() {});
            if (completed != null) {
                // The lesson detail cache and its course's detail cache are both cleared, under
                // the keys with and without the user's id (and the stored items' scopes), so the
                // new completed state is not hidden by day-old cached copies.
                Cache cache = getCache("lessons", "detail", item.getId().toString(), (long) (24 * 60 * 60 * 1000));
                if (cache != null) {
                    cache.clear();
                    getCache("lessons", "detail", item.getId().toString() + "-" + user.getId().toString(), (long) (24 * 60 * 60 * 1000)).clear();
                    getCache("lessons", "detail", item.getId().toString() + "-" + user.getId().toString() + "-" + scopeToString(Arrays.asList(new String[]{"completed", "exercises"})), (long) (24 * 60 * 60 * 1000)).clear();
                }

                // The course's caches can be cleared only when the lesson carries a course, as it
                // does after being read from storage through employ.
                Course course = item.getCourse();
                if (course != null) {
                    Cache courseCache = getCache("courses", "detail", course.getId().toString(), (long) (24 * 60 * 60 * 1000));
                    if (courseCache != null) {
                        courseCache.clear();
                        getCache("courses", "detail", course.getId().toString() + "-" + user.getId().toString(), (long) (24 * 60 * 60 * 1000)).clear();
                        getCache("courses", "detail", course.getId().toString() + "-" + user.getId().toString() + "-" + scopeToString(Arrays.asList("progress", "lessons")), (long) (24 * 60 * 60 * 1000)).clear();
                    }
                }
            }
            return completed;
        }

        return success;
    }

    /**
     * Checks on the task whether the lesson row exists, passing the Boolean to a listener typed T
     * through an unchecked cast.
     */
    @Override
    public <T> void isStored(Lesson param, RepositoryListener<T> listener) {
        final Lesson item = param;
        final RepositoryListener<T> listenerPriv = listener;
        run(new RepositoryTaskListener<Boolean>() {

            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public Boolean onTask() {
                return isStored(item);
            }

            @Override
            public void onDone(Boolean output) {
                listenerPriv.onDone((T) output);
            }
        });
    }

    /**
     * An existence check by id, used by every storage-or-server choice in this class. item and its
     * id must be non-null.
     */
    private boolean isStored(Lesson item) {
        return getStorage().getLessonsRepository().isItem(item.getId());
    }

    /**
     * Searches the server with the query sent as q. No cache is set, so each call makes a request.
     * A failure and a null response both give the listener null values.
     */
    public void search(String query, RepositoryLimit limit, RepositoryListenerSet<List<Lesson>> listener) {
        final RepositoryListenerSet<List<Lesson>> listenerPriv = listener;
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .get("lessons-search", new String[]{ "q", query }, limit, new Connector.ConnectorListener() {
                    @Override
                    public void onStart() {
                        listenerPriv.onStart();
                    }

                    @Override
                    public void onError() {
                        listenerPriv.onDone(null, null);
                    }

                    @Override
                    public void onDone(Response response) {
                        if (response != null) {
                            List<Lesson> found = response.getContent(new TypeToken<List<Lesson>>() {});
                            listenerPriv.onDone(found, response.getPager());
                        } else {
                            listenerPriv.onDone(null, null);
                        }
                    }
                });
    }

    /**
     * Searches with a null limit, leaving paging to the connector.
     */
    public void search(String query, RepositoryListenerSet<List<Lesson>> listener) {
        search(query, null, listener);
    }

    /**
     * Reports true when download returned a lesson and false when it returned null, without saying
     * whether each chart or exercise succeeded.
     */
    @Override
    public void download(Lesson param, RepositoryListener<Boolean> listener) {
        final Lesson item = param;
        final RepositoryListener<Boolean> listenerPriv = listener;
        run(new RepositoryTaskListener<Boolean>() {

            @Override
            public void onStart() {
                listenerPriv.onStart();
            }

            @Override
            public Boolean onTask() {
                Lesson output = download(item);
                return (output != null ? true : false);
            }

            @Override
            public void onDone(Boolean output) {
                listenerPriv.onDone(output);
            }
        });
    }

    /**
     * Fetches the lesson with the given scope and stores it when save is true. It then downloads
     * each chart and exercise it lists, and records a link row only for those whose own download
     * succeeded. The link rows are written even when save is false. A failed item is skipped and
     * does not stop the loop.
     */
    public Lesson download(Lesson param, List<String> scope, boolean save) {

        Lesson found = null;
        Response response = Connector.build(getContext())
            .get("lessons-download", new String[] { "id", param.getId().toString(), "scope", scopeToString(scope) });

        if (response != null) {
            found = response.getContent(new TypeToken<Lesson>(){});
            found = (save ? store(found) : found);

            if (found != null && found.isCharts()) {
                Charts reader = new Charts(getContext());
                for (Chart chart : found.getCharts()) {
                    if (reader.download(chart)) {
                        getStorage().getLessonsAndChartsRepository().store(LessonAndChartEntity.build(found, chart));
                    }
                }
            }

            if (found != null && found.isExercises()) {
                Exercises reader = new Exercises(getContext());
                for (Exercise exercise : found.getExercises()) {
                    // The exercise download result is only checked for null before the link row is
                    // written.
                    if (reader.download(exercise, null, true, false) != null) {
                        getStorage().getLessonsAndExercisesRepository().store(LessonAndExerciseEntity.build(found, exercise));
                    }
                }
            }
        }

        return found;
    }

    /**
     * Full download: no scope is given, and the lesson row is saved.
     */
    public Lesson download(Lesson item) {
        return download(item, null, true);
    }

    /**
     * Looks up the course-lesson link row by the lesson's id and, when it exists, loads that
     * course from storage through a new Courses reader and sets it on the lesson. Without a link
     * row, the lesson's course is left as it was. The same lesson object is returned.
     */
    private Lesson employ(Lesson item, LessonEntity entity) {
        CourseAndLessonEntity entityCourseAndLesson = getStorage().getCoursesAndLessonsRepository().getItemByLesson(item.getId());
        if (entityCourseAndLesson != null) {
            Courses coursesReader = new Courses(getContext());
            Course course = coursesReader.getItemFromStorage(Course.build(entityCourseAndLesson.getIdCourses()));
            item.setCourse(course);
        }

        return item;
    }

}
