package com.ralvaza.biblicallanguages.model.api.connector;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvaza.biblicallanguages.core.files.File;
import com.ralvaza.biblicallanguages.core.languages.Languages;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;

import java.security.MessageDigest;

public class Cache {
    private String key;

    private File directory;
    private File file;

    private Long lifeTime;

    private Cache(Context context, String key, Long lifeTime) {
        this.key = key;
        // Default lifetime is five hours in milliseconds: 1000 * 60 * 60 * 5 = 18,000,000.
        this.lifeTime = (lifeTime != null ? lifeTime : 1000 * 60 * 60 * 5);

        // All connector caches share a "connector" folder under the app cache dir, which the
        // system may purge at any time.
        this.directory = File.build(context.getCacheDir().getAbsolutePath(), "connector");

        if (!this.directory.exists()) {
            this.directory.mkdir();
        }
    }

    /**
     * Gets the Cache instance with the file name key and lifetime.
     *
     * @param context  application context
     * @param key      unique name of file
     * @param lifeTime time of life
     * @return Current instance
     */
    public static Cache build(Context context, String key, Long lifeTime) {
        return new Cache(context, key, lifeTime);
    }

    /**
     * Gets the Cache instance with the file name key.
     *
     * @param context application context
     * @param key     unique name of file
     * @return Current instance
     */
    public static Cache build(Context context, String key) {
        return new Cache(context, key, null);
    }

    /**
     * Indicates if the cache exists.
     *
     * @return True if cache file exists
     */
    public boolean isExisting() {
        if (this.getFile() != null) {
            return this.getFile().exists();
        }

        return false;
    }

    /**
     * Indicates is the cache is expired according the lifetime.
     *
     * @return True if cache is older.
     */
    public boolean isExpired() {
        // A missing file always counts as expired. When offline, an existing file never expires,
        // so stale data is preferred over none.
        if (this.isExisting()) {
            if (Network.isConnection()) {
                // Compares file age in milliseconds; a file written at T with the default lifetime
                // expires once now exceeds T + 18,000,000.
                return ((this.getFile().lastModified() + this.lifeTime) < Time.getTime());
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Writes json data into a cache file.
     *
     * @param data json data
     */
    public void set(String data) {
        this.getFile().write(data, false);
    }

    /**
     * Gets the data asynchronously.
     *
     * @param listener the connector listener to return data
     */
    public void get(Connector.ConnectorListener listener) {
        new CacheGetTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Gets the data from the cache file.
     *
     * @return Json data
     */
    public String get() {
        if (this.isExisting()) {
            return this.getFile().read();
        }

        return null;
    }

    /**
     * Deletes the cache file.
     */
    public void clear() {
        if (this.getFile() != null) {
            if (this.getFile().exists()) {
                this.getFile().delete();
            }
        }
    }

    /**
     * Gets the file object.
     *
     * @return Cache file
     */
    private File getFile() {
        if (this.file == null) {
            // The file name is the SHA-256 hex of the key plus ".json". It is computed once per
            // instance, so this instance always points at the same file.
            this.file = File.build(this.directory, this.hash(this.key) + ".json");
        }

        return this.file;
    }

    /**
     * Gets the lifeTime settings.
     *
     * @return Time of life of cache
     */
    public Long getLifeTime() {
        return this.lifeTime;
    }

    /**
     * Sets the lifetime settings in milliseconds.
     *
     * @param lifeTime Time of life of cache
     * @return Current instance
     */
    public Cache setLifeTime(Long lifeTime) {
        this.lifeTime = lifeTime;

        return this;
    }

    /**
     * Hashes a string.
     *
     * @param string string to have a hash
     * @return Hash string
     */
    private String hash(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(string.getBytes("UTF-8"));

            StringBuilder hexString = new StringBuilder();

            for (byte element : hash) {
                // Adding 0x100 and dropping the first digit zero-pads each byte to two hex digits;
                // for example, 0x0a gives "10a", then "0a". 32 bytes give 64 characters.
                String hex = Integer.toString((element & 0xff) + 0x100, 16).substring(1);
                hexString.append(hex);
            }

            return hexString.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the cache keys.
     */
    public static class KeyBuilder {
        String component;

        String action;

        String identifier;

        private KeyBuilder(String component, String action, String identifier) {
            this.component = component;
            this.action = action;
            this.identifier = identifier;
        }

        public static String build(String component, String action, String identifier) {
            return new KeyBuilder(component, action, identifier).toString();
        }

        public static String build(String component, String action) {
            return KeyBuilder.build(component, action, null);
        }

        /**
         * Transform the key strings into a valid key
         *
         * @return A key for a cache file
         */
        public String toString() {
            // Non-empty parts are joined by "$" and the current language always ends the key. For
            // example, ("words","list","5") in English gives "words$list$5$en", and all-null parts
            // give just "en". Each language therefore has its own cache file.
            StringBuilder key = new StringBuilder();

            if (this.component != null && !this.component.isEmpty()) {
                key.append(this.component);
            }

            if (this.action != null && !this.action.isEmpty()) {
                if (key.length() > 0) {
                    key.append("$");
                }

                key.append(this.action);
            }

            if (this.identifier != null && !this.identifier.isEmpty()) {
                if (key.length() > 0) {
                    key.append("$");
                }

                key.append(this.identifier);
            }

            if (key.length() > 0) {
                key.append("$");
            }

            // Includes locale
            key.append(Languages.getCurrentLocale().getLanguage().toLowerCase());

            return key.toString();
        }
    }

    private class CacheGetTask extends AsyncTask<Void, Void, Response> {
        private Connector.ConnectorListener listener;

        public CacheGetTask(Connector.ConnectorListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            this.listener.onStart();
        }

        @Override
        protected Response doInBackground(Void... params) {
            String data = Cache.this.get();

            // An empty or missing file gives the listener a null response, the same as a miss.
            if (data != null && !data.isEmpty()) {
                return Response.buildFromCache(data);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Response response) {
            this.listener.onDone(response);
        }
    }
}
