package com.ralvaza.biblicallanguages.model.api;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvaza.biblicallanguages.config.Settings;
import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.connector.Cache;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.api.model.Storeable;
import com.ralvaza.biblicallanguages.model.api.storage.Database;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for model repositories. It runs each request as a RepositoryTask, either on the thread pool
 * or inline, and hands out optional per-request file caches.
 */
public abstract class Repository<I extends Item> implements Storeable<I> {
    private Context context;

    /**
     * Model class
     */
    private Class<?> type;

    /**
     * Gets data from storage
     */
    private boolean isPreferredStorageData;

    /**
     * Runs tasks in background
     */
    private boolean isAsynchronous;

    /**
     * Uses the cache data.
     */
    private boolean isCaching;

    /**
     * Clear or not cache data before using the backend.
     */
    private boolean isCachingInvalidate;

    /**
     * List of RepositoryTask objects running in background.
     */
    private List<RepositoryTask> running;

    /**
     * Repository constructor.
     *
     * @param context Context of parent process
     * @param type    Model class
     */
    public Repository(Context context, Class<?> type) {
        this.context = context;
        this.type = type;

        // Defaults: read from the backend rather than storage, run in the background, and use no
        // cache.
        this.isPreferredStorageData = false;
        this.isAsynchronous = true;

        this.isCaching = false;
        this.isCachingInvalidate = false;

        this.running = new ArrayList<>();
    }

    /**
     * Gets image from a url.
     *
     * @param context   Parent process
     * @param url       URL of image
     * @param imageView Target ImageView
     * @param <T>       Type of ImageView
     */
    public static <T extends ImageView> void getImage(Context context, String url, T imageView) {
        try {
            Glide.with(context).load(url).into(imageView);
        } catch (IllegalArgumentException e) {
            Debug.getInstance().exception(e);
        }
    }

    /**
     * Gets the parent process context.
     *
     * @return Context prent process
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * Gets the model class.
     *
     * @return Model class
     */
    protected Class<?> getType() {
        return this.type;
    }

    /**
     * Gets the Database instance.
     *
     * @return Database instance
     */
    public Database getStorage() {
        return Database.getInstance(this.context);
    }

    /**
     * Gets the storage preferred state.
     *
     * @return Storage state
     */
    public boolean isPreferredStorageData() {
        return this.isPreferredStorageData;
    }

    /**
     * Sets the storage preferred state.
     *
     * @param preferStorageData Storage state
     * @return Current instance
     */
    public Repository setPreferStorageData(boolean preferStorageData) {
        this.isPreferredStorageData = preferStorageData;

        return this;
    }

    /**
     * Gets the asynchronous state.
     *
     * @return Asynchronous state
     */
    public boolean isAsynchronous() {
        return this.isAsynchronous;
    }

    /**
     * Sets the asynchronous state.
     *
     * @param asynchronous Asynchronous state
     */
    public void setAsynchronous(boolean asynchronous) {
        this.isAsynchronous = asynchronous;
    }

    /**
     * Gets the caching state
     *
     * @return Caching state
     */
    public boolean isCaching() {
        return this.isCaching;
    }

    /**
     * Sets the caching state.
     *
     * @param caching Caching state
     */
    public void setCaching(boolean caching) {
        this.isCaching = caching;
    }

    /**
     * Gets the invalidate cache state.
     *
     * @return Cach invalidate state
     */
    public boolean isCachingInvalidate() {
        return this.isCachingInvalidate;
    }

    /**
     * Sets the invalidate cache state.
     *
     * @param cachingInvalidate Cache invalidate state
     */
    public void setCachingInvalidate(boolean cachingInvalidate) {
        this.isCachingInvalidate = cachingInvalidate;
    }

    /**
     * Gets the cache object with filename and lifetime parameters.
     *
     * @param module   Parent model name
     * @param method   Backend method name
     * @param value    Backend method parameter value
     * @param lifeTime Cache file time of life
     * @return Cache object or null if cache is disabled
     */
    public Cache getCache(String module, String method, String value, Long lifeTime) {
        Cache cache = null;

        // Returns null whenever caching is off, so callers must check before using the cache.
        if (this.isCaching()) {
            String name = Cache.KeyBuilder.build(module, method, value);

            cache = Cache.build(this.getContext(), name, lifeTime);

            // With invalidation on, the file is deleted before the cache is returned, so the next
            // read falls through to the backend.
            if (this.isCachingInvalidate()) {
                cache.clear();
            }
        }

        return cache;
    }

    /**
     * Gets the cache object with filename parameters.
     *
     * @param module Parent model name
     * @param method Backend method name
     * @param value  Backend method parameter value
     * @return Cache object or null if cache is disabled
     */
    public Cache getCache(String module, String method, String value) {
        return this.getCache(module, method, value, null);
    }

    /**
     * Gets the cache object with without filename parameters.
     *
     * @param module Parent model name
     * @param method Backend method name
     * @return Cache object or null if cache is disabled
     */
    public Cache getCache(String module, String method) {
        return this.getCache(module, method, null, null);
    }

    /**
     * Gets the cache object with lifetime parameter.
     *
     * @param module   Parent model name
     * @param method   Backend method name
     * @param lifeTime Cache file time of life
     * @return Cache object or null if cache is disabled
     */
    public Cache getCache(String module, String method, Long lifeTime) {
        return this.getCache(module, method, null, lifeTime);
    }

    /**
     * Cancels all current repository connections in background.
     */
    public void cancel() {
        if (this.running != null && !this.running.isEmpty()) {
            // Task cancel does not touch running, so iterating it here is fine.
            for (RepositoryTask task : this.running) {
                task.cancel();
            }

            // Cancelled AsyncTasks never reach onPostExecute, so they are dropped from running
            // here instead.
            this.running.clear();
        }
    }

    /**
     * The server time offset with the current device time.
     *
     * @return Time offset in seconds
     */
    public static Integer getServerTimeOffset() {
        // Offset in seconds, 0 until one has been stored.
        return Settings.getPreferences().getInt("server_time_offset", 0);
    }

    /**
     * The current date time with server offset
     *
     * @return Date with offset in unix format
     */
    public static Integer getServerTime() {
        // Device unix time shifted by the stored offset; for example, device 1,000,000 with offset
        // -30 gives 999,970.
        int timeOffset = Repository.getServerTimeOffset();
        int timeNow = Time.getTimeUnix().intValue();

        return timeNow + timeOffset;
    }

    /**
     * Executes a new task to a foreground or background given the "isAsynchronous" repository state.
     *
     * @param listener the repository listeners for this task
     * @return the current repository instance.
     */
    public Repository run(RepositoryTaskListener listener) {
        RepositoryTask task = new RepositoryTask(listener);

        if (this.isAsynchronous) {
            // The thread pool lets tasks from different repositories run in parallel instead of
            // queueing on the serial default executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Synchronous mode drives the same lifecycle on the calling thread, so onTask's
            // network or database work blocks that caller. running is still updated by
            // onPreExecute and onPostExecute.
            task.onPreExecute();
            task.onPostExecute(task.doInBackground());
        }

        return this;
    }

    /**
     * Reports a word or an exercise related to a word.
     *
     * @param user        the user reporting the word
     * @param item        the word instance
     * @param exercise    the exercise instance (null if the entire word has a problem)
     * @param message     the message for the word
     * @param listener    the repository listeners for this task
     */
    public void report(final User user, final Item item, final Exercise exercise, final String message, final RepositoryListener<Boolean> listener) {
        this.run(new RepositoryTaskListener<Boolean>() {
            private RepositoryPager pager;

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                Connector connector = Connector.build(getContext()).setSynchronous(true);
                // A null exercise id reports the whole word rather than one exercise.
                Response response = connector.get("words-report",
                        "user", user.getId().toString(),
                        "exercise", exercise != null ? exercise.getId().toString() : null,
                        "word", item.getId().toString(),
                        "message", message);

                // With no response, onDone receives null instead of a Boolean, so listeners must
                // handle three outcomes.
                if (response != null) {
                    return response.getContent(new TypeToken<Boolean>() {
                    });
                }

                return null;
            }

            @Override
            public void onDone(Boolean contents) {
                listener.onDone(contents);
            }
        });
    }

    /**
     * Reports a word.
     *
     * @param user        the user reporting the word
     * @param item        the word instance
     * @param message     the message for the word
     * @param listener    the repository listeners for this task
     */
    public void report(User user, Item item, String message, RepositoryListener<Boolean> listener) {
        this.report(user, item, null, message, listener);
    }

    /**
     * Converts an array to a scope readable string
     *
     * @param scopes array of scopes
     * @return readable string
     */
    protected String scopeToString(List<String> scopes) {
        if (scopes != null && !scopes.isEmpty()) {
            StringBuilder scopeBuilder = new StringBuilder();

            for (String scope : scopes) {
                // Commas go only between entries; for example, ["a","b"] gives "a,b". A null or
                // empty list yields null, not an empty string.
                if (scopeBuilder.length() > 0) {
                    scopeBuilder.append(",");
                }

                scopeBuilder.append(scope);
            }

            return scopeBuilder.toString();
        }

        return null;
    }

    /**
     * Indicates if the user passed as argument is the same as the user logged in this device.
     *
     * @param user the user to compare
     * @return true if the users are the same otherwise false,
     */
    protected boolean isLocalUser(User user) {
        User localUser = Users.build(this.getContext()).getLocalItem();

        // False when either user is null, including when nobody is logged in on this device;
        // otherwise this relies on User.equals.
        return (user != null && localUser != null && user.equals(localUser));
    }

    /**
     * The interface used to listen repository task state.
     *
     * @param <T> data type to return
     */
    public interface RepositoryTaskListener<T> {
        /**
         * Runs on UI thread and only when the task starts.
         */
        void onStart();

        /**
         * Runs on background and do something with the connector or db instances.
         *
         * @return data in the specified type
         */
        T onTask();

        /**
         * Runs on UI thread and only when the task finishes.
         *
         * @param contents data
         */
        void onDone(T contents);
    }

    /**
     * The interface used to listen general repository state.
     *
     * @param <T> data type to return
     */
    public interface RepositoryListener<T> {
        /**
         * Runs on UI thread and only when the task starts.
         */
        void onStart();

        /**
         * Runs on UI thread and only when the task finishes.
         *
         * @param contents data
         */
        void onDone(T contents);
    }

    /**
     * The interface used to listen general repository set(lists) state.
     *
     * @param <T> data type to return
     */
    public interface RepositoryListenerSet<T> {
        /**
         * Runs on UI thread and only when the task starts.
         */
        void onStart();

        /**
         * Runs on UI thread and only when the task finishes.
         *
         * @param contents data
         * @param pager    pager data
         */
        void onDone(T contents, RepositoryPager pager);
    }

    /**
     * The class used to run repository tasks in background.
     */
    public class RepositoryTask extends AsyncTask<Void, Void, Object> {
        private RepositoryTaskListener listener;

        /**
         * RepositoryTask constructor with the listeners.
         *
         * @param listener listener
         */
        public RepositoryTask(RepositoryTaskListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Tracked from start so cancel() can reach every task that has begun but not finished.
            running.add(this);

            this.listener.onStart();
        }

        @Override
        protected Object doInBackground(Void... params) {
            return this.listener.onTask();
        }

        @Override
        protected void onPostExecute(Object content) {
            running.remove(this);

            // The invalidation flag is reset after each task, so setCachingInvalidate(true)
            // applies only until the next task finishes or is cancelled. It is reset before the
            // listener runs, so an invalidation that the listener sets for its next request stays.
            setCachingInvalidate(false);

            this.listener.onDone(content);
        }

        /**
         * Cancels the current background task.
         */
        public void cancel() {
            super.cancel(true);

            // Also reset on cancel, because a cancelled task never runs onPostExecute.
            setCachingInvalidate(false);
        }
    }
}
