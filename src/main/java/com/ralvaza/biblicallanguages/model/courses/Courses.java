/*
 * Loads, saves and removes courses, choosing between the local database and the server. Each
 * public method that takes a listener puts a blocking private counterpart inside a
 * RepositoryTaskListener given to run(): onTask does the work and onDone hands its result on. The
 * server list calls instead pass the listener straight into a Connector callback. Storage reads
 * rebuild a Course from its row, then employ() attaches its language, image and progress from
 * their own tables, while store() and delete() write or remove those same related rows.
 */
package com.ralvaza.biblicallanguages.model.courses;

import android.content.Context;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.languages.storage.LanguageEntity;
import com.ralvaza.biblicallanguages.core.languages.storage.LanguagesRepository;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.Downloadable;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.application.files.File;
import com.ralvaza.biblicallanguages.model.application.files.storage.FileEntity;
import com.ralvaza.biblicallanguages.model.application.files.storage.FilesRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.CourseAndLessonEntity;
import com.ralvaza.biblicallanguages.model.courses.storage.CourseEntity;
import com.ralvaza.biblicallanguages.model.courses.storage.CoursesProgressEntity;
import com.ralvaza.biblicallanguages.model.courses.storage.CoursesProgressRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.CoursesRepository;
import com.ralvaza.biblicallanguages.model.exercises.Progress;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Courses extends Repository<Course> implements Downloadable<Course> {
    public Courses(Context context) {
        super(context, Course.class);
    }

    public static Courses build(Context context) {
        return new Courses(context);
    }

    /**
     * Runs the blocking store below inside run() and passes the same course back to onDone, cast
     * to the listener's type.
     */
    @Override
    public <T> void store(final Course course, final RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<T>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public T onTask() {
                return (T) store(course);
            }

            @Override
            public void onDone(T result) {
                listener.onDone(result);
            }
        });
    }

    /**
     * Writes the course row first, then each related row that is present: the language, the image
     * file when isImage() holds, and the progress. A null course writes nothing and comes back as
     * null.
     */
    private Course store(Course course) {
        if (course != null) {
            CoursesRepository coursesRepository = getStorage().getCoursesRepository();
            LanguagesRepository languagesRepository = getStorage().getLanguagesRepository();
            FilesRepository filesRepository = getStorage().getFilesRepository();
            CoursesProgressRepository coursesProgressRepository = getStorage().getCoursesProgressRepository();
            coursesRepository.store(CourseEntity.build(course));
            if (course.getLanguage() != null) {
                languagesRepository.store(LanguageEntity.build(course.getLanguage()));
            }
            if (course.isImage()) {
                filesRepository.store(FileEntity.build(course.getImage()));
            }
            if (course.getProgress() != null) {
                coursesProgressRepository.store(CoursesProgressEntity.build(course.getProgress()));
            }
        }
        return course;
    }

    /**
     * Copies chosen fields from a freshly downloaded course into the stored row of course with one
     * UPDATE. Each name is looked up as a declared field on entity's class and is also used as the
     * column name, so the two must match. Integer and Long become strings through toString, and
     * Boolean becomes "1" or "0". A name with no such field throws and is skipped. Example: names
     * ["learners"] and course id 42 give UPDATE courses SET learners = ? WHERE id = 42 with one
     * bind value. The course passed in is returned unchanged.
     */
    private Course update(Course course, List<String> fieldNames, Course entity) {
        if (entity != null && fieldNames != null && !fieldNames.isEmpty()) {
            CoursesRepository coursesRepository = getStorage().getCoursesRepository();
            StringBuilder fieldsString = new StringBuilder();
            // values are passed as bind arguments, not spliced into the SQL
            List<Object> fieldsValues = new ArrayList<>();
            for (String fieldName : fieldNames) {
                try {
                    Field field = entity.getClass().getDeclaredField(fieldName);
                    // Lets field.get read the field even when it is not public.
                    field.setAccessible(true);
                    String fieldvValue = "";
                    // A separator goes in only after the first clause, so two names yield "a = ?,
                    // b = ?".
                    if (fieldsString.length() > 0) {
                        fieldsString.append(", ");
                    }
                    if (field != null && field.getType().isAssignableFrom(String.class)) {
                        fieldvValue = (String) field.get(entity);
                    } else if (field != null && field.getType().isAssignableFrom(Integer.class)) {
                        fieldvValue = ((Integer) field.get(entity)).toString();
                    } else if (field != null && field.getType().isAssignableFrom(Long.class)) {
                        fieldvValue = ((Long) field.get(entity)).toString();
                    } else if (field != null && field.getType().isAssignableFrom(Boolean.class)) {
                        // SQLite has no boolean type and keeps truth values as the integers 1 and
                        // 0.
                        fieldvValue = ((Boolean) field.get(entity)).equals(true) ? "1" : "0";
                    }
                    fieldsString.append(fieldName + " = ?");
                    fieldsValues.add(fieldvValue);
                } catch (Exception e) {
                }
            }
            // No UPDATE is issued when no clause was built, for example when every name failed to
            // resolve.
            if (fieldsString.length() > 0) {
                coursesRepository.updateByQuery(new SimpleSQLiteQuery("UPDATE courses SET " + fieldsString.toString() + " WHERE id = " + course.getId().toString(), fieldsValues.toArray()));
            }
        }
        return course;
    }

    /**
     * Runs the blocking delete inside run() and hands its Boolean to the listener as T.
     */
    @Override
    public <T> void delete(final Course course, final RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                return delete(course);
            }

            @Override
            public void onDone(Boolean result) {
                listener.onDone((T) result);
            }
        });
    }

    /**
     * Removes the course row and the same related rows that store() writes: language, image file
     * and progress, each only when present on the given course. It returns true in every case,
     * including a null course that deletes nothing.
     */
    private boolean delete(Course course) {
        if (course != null) {
            CoursesRepository coursesRepository = getStorage().getCoursesRepository();
            LanguagesRepository languagesRepository = getStorage().getLanguagesRepository();
            FilesRepository filesRepository = getStorage().getFilesRepository();
            CoursesProgressRepository coursesProgressRepository = getStorage().getCoursesProgressRepository();
            coursesRepository.delete(CourseEntity.build(course));
            if (course.getLanguage() != null) {
                languagesRepository.delete(LanguageEntity.build(course.getLanguage()));
            }
            if (course.isImage()) {
                filesRepository.delete(FileEntity.build(course.getImage()));
            }
            if (course.getProgress() != null) {
                coursesProgressRepository.delete(CoursesProgressEntity.build(course.getProgress()));
            }
        }
        return true;
    }

    /**
     * Fetches one page of the course list from the server, synchronously when this repository is
     * not asynchronous. Results are cached under a key joined from filters, orders and limit with
     * "-". The lifetime argument 1000*60*60*24*7 is 604,800,000 ms, which is one week.
     */
    @Override
    public <T> void getItems(RepositoryFilter filters, RepositoryOrder orders, RepositoryLimit limit, final RepositoryListenerSet<T> listener) {
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("courses", "list", filters.toStringUrlPairs() + "-" + orders.toStringUrlPairs() + "-" + limit.toString(), (long) 1000 * 60 * 60 * 24 * 7))
                .get("courses-list", filters, orders, limit, new Connector.ConnectorListener() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onError() {
                        listener.onDone(null, null);
                    }

                    @Override
                    public void onDone(Response json) {
                        // A null response is reported the same way as onError, with no items and
                        // no pager.
                        if (json != null) {
                            // The anonymous TypeToken subclass keeps the generic List<Course> type
                            // at runtime, so Gson can build Course objects instead of plain maps.
                            List<Course> items = json.getContent(new TypeToken<List<Course>>() {
                            });
                            listener.onDone((T) items, json.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    /**
     * Storage-side list for callers with a listener. The pager field carries page data from onTask
     * to onDone.
     */
    public <T> void getItemsFromStorage(final RepositoryFilter filters, final RepositoryOrder orders, final RepositoryLimit limit, final RepositoryListenerSet<T> listener) {
        run(new RepositoryTaskListener<List<Course>>() {
            private RepositoryPager pager;

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public List<Course> onTask() {
                List<Course> items = getItemsFromStorage(filters, orders, limit);
                if (items != null && !items.isEmpty()) {
                    // The pager is built only for a non-empty page, from limit and the total row
                    // count of the courses table. An empty result reaches onDone with a null
                    // pager.
                    pager = RepositoryPager.build(limit, getStorage().getCoursesRepository().getItemsCount());
                }
                return items;
            }

            @Override
            public void onDone(List<Course> items) {
                listener.onDone((T) items, pager);
            }

        });
    }

    /**
     * Reads course rows. When a non-empty limit is given it reads limit.getCount() rows starting
     * at limit.getOffset(); otherwise it reads every row. Each row is rebuilt into a Course and
     * employ() attaches its language, image and progress. Returns an empty list, never null, when
     * there are no rows.
     */
    public List<Course> getItemsFromStorage(final RepositoryFilter filters, final RepositoryOrder orders, final RepositoryLimit limit) {
        CoursesRepository coursesRepository = getStorage().getCoursesRepository();
        List<CourseEntity> items;
        if (limit != null && !limit.isEmpty()) {
            items = coursesRepository.getItems(limit.getCount(), limit.getOffset());
        } else {
            items = coursesRepository.getItems();
        }
        List<Course> courses = new ArrayList<>();
        if (items != null && !items.isEmpty()) {
            for (CourseEntity courseEntity : items) {
                Course course = Course.buildFromEntity(courseEntity, Course.class);
                course = employ(course, courseEntity);
                courses.add(course);
            }
        }
        return courses;
    }

    /**
     * Lists a learner's courses from the server, cached for one day: 1000*60*60*24 is 86,400,000
     * ms. Request parameters are a flat name/value array, here "id" followed by the user's id. The
     * cache key is the user id and the limit joined with "-".
     */
    public void getItemsByLearner(User user, RepositoryLimit limit, final RepositoryListenerSet<List<Course>> listener) {
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("courses", "learner", user.getId().toString() + "-" + limit.toString(), (long) 1000 * 60 * 60 * 24))
                .get("courses-list-learner", new String[]{"id", user.getId().toString()}, limit, new Connector.ConnectorListener() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onError() {
                        listener.onDone(null, null);
                    }

                    @Override
                    public void onDone(Response json) {
                        if (json != null) {
                            List<Course> items = json.getContent(new TypeToken<List<Course>>() {
                            });
                            listener.onDone(items, json.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    /**
     * Chooses the source: storage when it is preferred and the course row exists, otherwise the
     * server detail. With cache invalidation on, the stored path first downloads the course with
     * scope learners, without storing it or its lessons, and writes only the learners field into
     * the stored row. That happens before getItemFromStorage so the read returns the refreshed
     * value. A failed download leaves the row as it was.
     */
    @Override
    public <T> void getItem(final Course item, final RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<Course>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Course onTask() {
                boolean prefferedStorage = (isPreferredStorageData() && isStored(item));
                if (prefferedStorage) {
                    if (isCachingInvalidate()) {
                        List<String> scope = Arrays.asList("learners");
                        Course freshCourse = download(item, scope, false, false);
                        if (freshCourse != null) {
                            update(item, scope, freshCourse);
                        }
                    }
                    return getItemFromStorage(item);
                }
                return getItemFromServer(item);
            }

            @Override
            public void onDone(Course result) {
                listener.onDone((T) result);
            }

        });
    }


    /**
     * Makes the same source choice as getItem above, with a user added. On the server path the
     * detail request carries the user and no scope. On the stored path, for a user that
     * isLocalUser accepts, progress and lessons come from the server; any other user gets the
     * stored course as it is.
     */
    public <T> void getItem(final Course item, final User user, final RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<Course>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Course onTask() {
                boolean prefferedStorage = (isPreferredStorageData() && isStored(item));
                if (prefferedStorage) {
                    if (isCachingInvalidate()) {
                        List<String> scope = Arrays.asList("learners");
                        Course freshCourse = download(item, scope, false, false);
                        if (freshCourse != null) {
                            update(item, scope, freshCourse);
                        }
                    }
                    Course course = getItemFromStorage(item);
                    // Progress and lessons depend on the user, so they always come from the server
                    // and are laid over the stored course. This relies on the stored course being
                    // non-null; when the server returns nothing the stored values are kept.
                    if (isLocalUser(user)) {
                        Course freshCourse = getItemFromServer(item, user, Arrays.asList("progress", "lessons"));
                        if (freshCourse != null) {
                            course.setProgress(freshCourse.getProgress());
                            course.setLessons(freshCourse.getLessons());
                        }
                    }
                    return course;
                }
                return getItemFromServer(item, user, null);
            }

            @Override
            public void onDone(Course result) {
                listener.onDone((T) result);
            }

        });
    }

    /**
     * Looks up the row by the given course's id only. Returns a new Course built from that row
     * with its related rows attached, or null when no row exists or the build yields null. The
     * argument itself is not filled in.
     */
    public Course getItemFromStorage(Course course) {
        CoursesRepository coursesRepository = getStorage().getCoursesRepository();
        CourseEntity courseEntity = coursesRepository.getItem(course.getId());
        if (courseEntity != null) {
            course = Course.buildFromEntity(courseEntity, Course.class);
            if (course != null) {
                course = employ(course, courseEntity);
                return course;
            }
        }
        return null;
    }

    /**
     * Loads one course's detail from the server, synchronously, so the value can be returned
     * directly to callers running inside onTask. It is cached for one day. The key is the id, then
     * "-" and the user id when a user is given, then "-" and the joined scopes when scopes are
     * given; for id 5 with neither it is just "5". A missing user or scope puts null values into
     * the parameter array.
     */
    public Course getItemFromServer(Course course, User user, List<String> scopes) {
        Response json = Connector.build(getContext())
                .setSynchronous(true)
                .setCache(getCache("courses", "detail", course.getId().toString() + ((user != null) ? "-" + user.getId().toString() : "") + ((scopes != null) ? "-" + scopeToString(scopes) : ""), (long) 1000 * 60 * 60 * 24))
                .get("courses-detail", new String[]{
                        "id", course.getId().toString(),
                        "user", (user != null) ? user.getId().toString() : null,
                        "scope", (scopes != null) ? scopeToString(scopes) : null
                });
        if (json != null) {
            return json.getContent(new TypeToken<Course>() {
            });
        }
        return null;
    }

    /**
     * Server detail with no user and no scope, as the anonymous getItem uses it.
     */
    public Course getItemFromServer(Course course) {
        return getItemFromServer(course, null, null);
    }

    /**
     * Returns the description from the stored course when storage is preferred and the course is
     * stored. Otherwise it makes a separate description request to the server.
     */
    public void getItemDescription(final Course course, final RepositoryListener<String> listener) {
        run(new RepositoryTaskListener<String>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public String onTask() {
                boolean prefferedStorage = (isPreferredStorageData() && isStored(course));
                if (prefferedStorage) {
                    Course item = getItemFromStorage(course);
                    return item.getDescription();
                }
                return getItemDescriptionFromServer(course);
            }

            @Override
            public void onDone(String result) {
                listener.onDone(result);
            }

        });
    }

    /**
     * Synchronous like getItemFromServer, and cached for one week under the course id alone. A
     * null response gives null.
     */
    private String getItemDescriptionFromServer(Course course) {
        Response json = Connector.build(getContext())
                .setSynchronous(true)
                .setCache(getCache("courses", "detail-description", course.getId().toString(), (long) 1000 * 60 * 60 * 24 * 7))
                .get("courses-detail-description", new String[]{
                        "id", course.getId().toString()
                });
        if (json != null) {
            return json.getContent(new TypeToken<String>() {
            });
        }
        return null;
    }

    /**
     * Delivers stored lessons only when storage is preferred and the course is stored. In every
     * other case onDone receives null, and nothing is fetched from the server.
     */
    public void getItemLessonsFromStorage(final Course course, final RepositoryListener<List<Lesson>> listener) {
        run(new RepositoryTaskListener<List<Lesson>>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public List<Lesson> onTask() {
                boolean prefferedStorage = (isPreferredStorageData() && isStored(course));
                if (prefferedStorage) {
                    return getItemLessonsFromStorage(course);
                }
                return null;
            }

            @Override
            public void onDone(List<Lesson> result) {
                listener.onDone(result);
            }

        });
    }

    /**
     * Creates a new Lessons repository on each call and gives it this repository's storage
     * preference before reading the course's lessons. When storage is not preferred the result is
     * null.
     */
    private List<Lesson> getItemLessonsFromStorage(Course course) {
        Lessons lessons = new Lessons(getContext());
        List<Lesson> items = null;
        if (isPreferredStorageData()) {
            lessons.setPreferStorageData(isPreferredStorageData());
            items = lessons.getItemsByCourseFromStorage(course);
        }
        return items;
    }

    /**
     * Pages through a course's learners on the server. No cache is configured on this request,
     * unlike the list calls above. An error and a null response both give (null, null).
     */
    public void getItemLearners(final Course course, final RepositoryLimit limit, final RepositoryListenerSet<List<User>> listener) {
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .get("courses-detail-learners", new String[]{"id", course.getId().toString()}, limit, new Connector.ConnectorListener() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onError() {
                        listener.onDone(null, null);
                    }

                    @Override
                    public void onDone(Response json) {
                        if (json != null) {
                            List<User> users = json.getContent(new TypeToken<List<User>>() {
                            });
                            listener.onDone(users, json.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });

    }

    /**
     * Listener form of the id lookup below; the Boolean reaches onDone cast to T.
     */
    @Override
    public <T> void isStored(final Course course, final RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                return isStored(course);
            }

            @Override
            public void onDone(Boolean result) {
                listener.onDone((T) result);
            }

        });
    }

    /**
     * True when a courses row exists with this course's id. No other part of the object is
     * compared.
     */
    private boolean isStored(Course course) {
        CoursesRepository coursesRepository = getStorage().getCoursesRepository();
        return coursesRepository.isItem(course.getId());
    }

    /**
     * The listener receives true when the full download below returned a course, and false
     * otherwise.
     */
    @Override
    public void download(final Course course, final RepositoryListener<Boolean> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                Course download = download(course);
                return (download != null);
            }

            @Override
            public void onDone(Boolean result) {
                listener.onDone(result);
            }

        });
    }

    /**
     * Fetches the downloadable form of a course for the given scopes, and the parsed course
     * replaces the argument. When store is true it is saved with its related rows before any
     * lesson work, so the course row is written ahead of the link rows. With withLessons, each
     * lesson is downloaded through a Lessons repository, and a course-lesson link row is saved
     * only when that download returned non-null. Returns null when the server gave no response.
     */
    public Course download(Course course, List<String> scopes, boolean store, boolean withLessons) {
        Response json = Connector.build(getContext())
                .get("courses-download", new String[]{
                        "id", course.getId().toString(),
                        "scope", scopeToString(scopes)
                });
        if (json != null) {
            course = json.getContent(new TypeToken<Course>() {
            });
            if (store) {
                course = store(course);
            }
            if (withLessons && course.isLessons()) {
                Lessons lessons = new Lessons(getContext());
                for (Lesson lesson : course.getLessons()) {
                    Lesson l = lessons.download(lesson);
                    if (l != null) {
                        getStorage().getCoursesAndLessonsRepository().store(CourseAndLessonEntity.build(course, lesson));
                    }
                }
            }
            return course;
        }
        return null;
    }

    /**
     * Full download: no scope, with storing and with lessons.
     */
    public Course download(Course course) {
        return download(course, null, true, true);
    }

    /**
     * Attaches related objects to a course rebuilt from a row. Language and image are found by the
     * ids held in courseEntity, and progress by the course's own id. A null course is returned
     * untouched.
     */
    private Course employ(Course course, CourseEntity courseEntity) {
        LanguagesRepository languagesRepository = getStorage().getLanguagesRepository();
        FilesRepository filesRepository = getStorage().getFilesRepository();
        CoursesProgressRepository coursesProgressRepository = getStorage().getCoursesProgressRepository();
        if (course != null) {
            course.setLanguage(Language.buildFromEntity(languagesRepository.getItem(courseEntity.getIdLanguages()), Language.class));
            course.setImage(File.buildFromEntity(filesRepository.getItem(courseEntity.getIdFiles()), File.class));
            course.setProgress(Progress.buildFromEntity(coursesProgressRepository.getItem(course.getId()), Progress.class));
        }
        return course;
    }

}
