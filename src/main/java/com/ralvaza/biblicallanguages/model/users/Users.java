/*
 * Loads, saves and syncs user accounts. It mixes local storage, reached through the repositories
 * of the inherited storage, with requests to named server endpoints made through Connector. Most
 * public methods either hand a task to the inherited run, mapping onStart, onTask and onDone onto
 * the caller's listener, or build a Connector whose callbacks feed the listener directly. Such a
 * Connector is switched to synchronous when the repository is not asynchronous. The signed-in user
 * is tracked by the "local_user" id in Settings preferences together with the static field local,
 * which getLocalItem reloads from storage. Notification lists are parsed with the nested
 * NotificationDeserializer, which picks each item's class from the numeric type.
 */
package com.ralvaza.biblicallanguages.model.users;

import android.content.Context;

import com.ralvaza.biblicallanguages.Application;
import com.ralvaza.biblicallanguages.config.Settings;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Cache;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.Connector.ConnectorListener;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.Downloadable;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.api.model.Uploadable;
import com.ralvaza.biblicallanguages.model.api.synchronization.Synchronization;
import com.ralvaza.biblicallanguages.model.api.synchronization.SynchronizationFlow;
import com.ralvaza.biblicallanguages.model.application.files.storage.FileEntity;
import com.ralvaza.biblicallanguages.model.application.files.storage.FilesRepository;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.feeds.Feed;
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.model.users.store.PremiumEntity;
import com.ralvaza.biblicallanguages.model.users.store.PremiumRepository;
import com.ralvaza.biblicallanguages.model.users.store.RankEntity;
import com.ralvaza.biblicallanguages.model.users.store.RankRepository;
import com.ralvaza.biblicallanguages.model.users.store.UserEntity;
import com.ralvaza.biblicallanguages.model.users.store.UsersRepository;
import com.ralvaza.biblicallanguages.model.users.synchronization.FetchUsers;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * A Repository of User that also takes part in download and upload synchronization. A stored user
 * is spread over four stores: the user row plus avatar file, premium and rank rows. store, delete
 * and the storage read through employ handle these together.
 */
public class Users extends Repository<User> implements Downloadable<User>, Uploadable<User>
{
    /**
     * Cached signed-in user, shared by every instance. getLocalItem overwrites it with whatever
     * storage holds for the saved id, unsetLocalItem sets it to null, and getLocalUser fills it
     * lazily while it is null.
     */
    private static User local;

    //
    //
    // ===== Factory methods =====================================================================================
    //
    //

    public Users(Context context)
    {
        super(context, User.class);
    }

    /**
     * Static shortcut, used by getLocalUser, which has no instance of its own to call getLocalItem
     * on.
     */
    public static Users build(Context context)
    {
        return new Users(context);
    }

    //
    //
    // ===== Storage methods =================================================================
    //
    //

    @Override
    public <T> void store(final User item, final RepositoryListener<T> listener)
    {
        // Wraps the private store in a task; the returned User reaches the listener through an
        // unchecked cast to T.
        run(new RepositoryTaskListener<T>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public T onTask()
            {
                return (T) store(item);
            }

            @Override
            public void onDone(T item)
            {
                listener.onDone(item);
            }
        });
    }

    /**
     * Writes the user row first, then each avatar, premium and rank row that the object carries;
     * parts that are null are skipped, not removed from storage. A null user writes nothing and
     * returns null. It ends by calling getLocalItem, which re-reads the saved local user from
     * storage into the static field, so a newly stored copy of that user is what getLocalUser sees
     * next.
     */
    private User store(User user)
    {
        if(user != null) {
            UsersRepository usersRepository = getStorage().getUsersRepository();
            FilesRepository filesRepository = getStorage().getFilesRepository();
            PremiumRepository premiumRepository = getStorage().getPremiumRepository();
            RankRepository rankRepository = getStorage().getRankRepository();

            //
            // Store the user.
            //

            usersRepository.store(UserEntity.build(user));

            //
            // Store the user associated entities.
            //

            if(user.getAvatar() != null) {
                // Each attachment is turned into its own entity and kept in its own repository;
                // employ later finds them again through the ids held on the user row.
                filesRepository.store(FileEntity.build(user.getAvatar()));
            }

            if(user.getPremium() != null) {
                premiumRepository.store(PremiumEntity.build(user.getPremium()));
            }

            if(user.getRank() != null) {
                rankRepository.store(RankEntity.build(user.getRank()));
            }

            //
            // Refreshes the cached local user.
            //

            getLocalItem();
        }

        return user;
    }

    /**
     * Same task wrapping as store, but the Boolean from the private delete reaches the listener
     * through an unchecked cast to T.
     */
    @Override
    public <T> void delete(final User item, final RepositoryListener<T> listener)
    {
        run(new RepositoryTaskListener<Boolean>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public Boolean onTask()
            {
                return delete(item);
            }

            @Override
            public void onDone(Boolean item)
            {
                listener.onDone((T) item);
            }
        });
    }

    /**
     * Removes the user row and whichever attached rows the given object still references. Returns
     * true for any non-null user without checking that anything existed, and false for null. The
     * saved local user id and the static field are left as they are.
     */
    private boolean delete(User user)
    {
        if(user != null) {
            UsersRepository usersRepository = getStorage().getUsersRepository();
            FilesRepository filesRepository = getStorage().getFilesRepository();
            PremiumRepository premiumRepository = getStorage().getPremiumRepository();
            RankRepository rankRepository = getStorage().getRankRepository();

            //
            // Delete the user.
            //

            usersRepository.delete(UserEntity.build(user));

            //
            // Delete the user associated entities.
            //

            if(user.getAvatar() != null) {
                filesRepository.delete(FileEntity.build(user.getAvatar()));
            }

            if(user.getPremium() != null) {
                premiumRepository.delete(PremiumEntity.build(user.getPremium()));
            }

            if(user.getRank() != null) {
                rankRepository.delete(RankEntity.build(user.getRank()));
            }

            return true;
        }
        return false;
    }

    /**
     * Fetches one page of users for "users-followers", keyed by the user's id, using Connector
     * callbacks instead of run. The limit is passed through as given, and the response's pager
     * goes to the listener together with the parsed list.
     */
    public void getItemsFollowers(User user, RepositoryLimit limit, final RepositoryListenerSet<List<User>> listener)
    {
        Connector
                .build(getContext())
                .setSynchronous(!isAsynchronous())
                .get(
                        "users-followers",
                        new String[] { "id", user.getId().toString() },
                        limit,
                        new ConnectorListener() {

                            @Override
                            public void onStart() {
                                listener.onStart();
                            }

                            @Override
                            public void onError() {
                                listener.onDone(null, null);
                            }

                            @Override
                            public void onDone(Response response) {
                                // A null response, like onError, reports failure with null items
                                // and pager.
                                if (response != null) {
                                    List<User> items = response.getContent(new TypeToken<List<User>>() {});
                                    listener.onDone(items, response.getPager());
                                } else {
                                    listener.onDone(null, null);
                                }
                            }
                        }
                );
    }

    /**
     * Mirror of getItemsFollowers for the "users-following" endpoint. Failure, whether onError or
     * a null response, reports null items and a null pager, so a null list means failure rather
     * than an empty page.
     */
    public void getItemsFollowing(User user, RepositoryLimit limit, final RepositoryListenerSet<List<User>> listener)
    {
        Connector
                .build(getContext())
                .setSynchronous(!isAsynchronous())
                .get(
                        "users-following",
                        new String[]{"id", user.getId().toString()},
                        limit,
                        new ConnectorListener() {

                            @Override
                            public void onStart() {
                                listener.onStart();
                            }

                            @Override
                            public void onError() {
                                listener.onDone(null, null);
                            }

                            @Override
                            public void onDone(Response response) {
                                if (response != null) {
                                    List<User> items = response.getContent(new TypeToken<List<User>>() {});
                                    listener.onDone(items, response.getPager());
                                } else {
                                    listener.onDone(null, null);
                                }
                            }
                        }
                );
    }

    /**
     * Sends the user's id to "users-follow" and passes the parsed Boolean to the listener; onError
     * gives null. No paging applies, so the overload of get without a limit is used.
     */
    public void setFollowing(User user, final RepositoryListener<Boolean> listener)
    {
        Connector
                .build(getContext())
                .setSynchronous(!isAsynchronous())
                .get(
                        "users-follow",
                        new String[]{"id", user.getId().toString()},
                        new ConnectorListener() {

                            @Override
                            public void onStart() {
                                listener.onStart();
                            }

                            @Override
                            public void onError() {
                                listener.onDone(null);
                            }

                            @Override
                            public void onDone(Response response) {
                                if (response != null) {
                                    Boolean items = response.getContent(new TypeToken<Boolean>() {});
                                    listener.onDone(items);
                                }
                            }
                        }
                );
    }

    /**
     * Counterpart of setFollowing against "users-unfollow", with the same id parameter and the
     * same Boolean, or null on error, for the listener.
     */
    public void setUnFollowing(User user, final RepositoryListener<Boolean> listener)
    {
        Connector
                .build(getContext())
                .setSynchronous(!isAsynchronous())
                .get(
                        "users-unfollow",
                        new String[]{"id", user.getId().toString()},
                        new ConnectorListener() {

                            @Override
                            public void onStart() {
                                listener.onStart();
                            }

                            @Override
                            public void onError() {
                                listener.onDone(null);
                            }

                            @Override
                            public void onDone(Response response) {
                                if (response != null) {
                                    Boolean items = response.getContent(new TypeToken<Boolean>() {});
                                    listener.onDone(items);
                                }
                            }
                        }
                );
    }

    /**
     * Unlike the follower lists, this runs inside run with Connector forced to synchronous, so the
     * request blocks onTask until it finishes. Parsing uses a Gson that has
     * NotificationDeserializer registered for Notification, because each element's item has a
     * class that depends on its type.
     */
    public void getNotificationsItems(final User user, final RepositoryLimit limit, final RepositoryListenerSet<List<Notification>> listener)
    {
        run(new RepositoryTaskListener<List<Notification>>()
        {
            // Carries the pager from onTask to onDone. It is set only on a successful response, so
            // a failure gives onDone a null list and a null pager. It depends on onDone running
            // after onTask.
            private RepositoryPager pager;

            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public List<Notification> onTask()
            {
                Response response = Connector
                        .build(getContext())
                        .setSynchronous(true)
                        .get(
                                "users-notifications",
                                new String[] { "user", user.getId().toString() },
                                limit
                        );
                if(response != null) {
                    // The list type comes from a TypeToken, so every element goes through the
                    // registered deserializer; an element for which the deserializer returns null
                    // stays in the list as a null entry.
                    List<Notification> notifications = new GsonBuilder()
                            .registerTypeAdapter(Notification.class, new NotificationDeserializer())
                            .create()
                            .fromJson(response.getContent(), new TypeToken<List<Notification>>() {}.getType());
                    pager = response.getPager();
                    return notifications;
                }
                return null;
            }

            @Override
            public void onDone(List<Notification> items)
            {
                listener.onDone(items, pager);
            }
        });
    }

    /**
     * Same synchronous request and parsing as getNotificationsItems, but against
     * "users-notifications-unread" and with no limit. There is therefore no pager, and the
     * listener gets only the list, or null when the response is null.
     */
    public void getNotificationsItemsUnread(final User user, final RepositoryListener<List<Notification>> listener)
    {
        run(new RepositoryTaskListener<List<Notification>>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public List<Notification> onTask()
            {
                Response response = Connector
                        .build(getContext())
                        .setSynchronous(true)
                        .get(
                                "users-notifications-unread",
                                new String[]{"user", user.getId().toString()}
                        );
                if(response != null) {
                    return new GsonBuilder()
                            .registerTypeAdapter(Notification.class, new NotificationDeserializer())
                            .create()
                            .fromJson(response.getContent(), new TypeToken<List<Notification>>() {}.getType());
                }
                return null;
            }

            @Override
            public void onDone(List<Notification> items)
            {
                listener.onDone(items);
            }
        });
    }

    /**
     * Gives the Connector a cache under "users" / "notifications-unread-count" with a duration of
     * 30 * 60 * 1000 = 1,800,000 milliseconds, thirty minutes. Both setNotificationsMarkAsRead
     * overloads clear the cache built with that same group, key and duration.
     */
    public void getNotificationsItemsUnreadCount(final User user, final RepositoryListener<Integer> listener)
    {
        run(new RepositoryTaskListener<Integer>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public Integer onTask()
            {
                Response response = Connector
                        .build(getContext())
                        .setSynchronous(true)
                        .setCache(getCache("users", "notifications-unread-count", 30 * (60 * 1000L)))
                        .get(
                                "users-notifications-unread-count",
                                new String[]{"user", user.getId().toString()}
                        );
                if(response != null) {
                    return response.getContent(new TypeToken<Integer>() {});
                }
                return null;
            }

            @Override
            public void onDone(Integer uncount)
            {
                listener.onDone(uncount);
            }
        });
    }

    /**
     * Marks one notification as read by sending both the user id and the notification id to
     * "users-notifications-read". On a response it clears the unread-count cache, built exactly as
     * in getNotificationsItemsUnreadCount, so the next count is requested again. A null response
     * returns false rather than null.
     */
    public void setNotificationsMarkAsRead(final User user, final Notification notification, final RepositoryListener<Boolean> listener)
    {
        run(new RepositoryTaskListener<Boolean>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public Boolean onTask()
            {
                Response response = Connector
                        .build(getContext())
                        .setSynchronous()
                        .get(
                                "users-notifications-read",
                                new String[]{
                                        "user", user.getId().toString(),
                                        "item", notification.getId().toString()
                                }
                        );
                if (response != null) {
                    Cache cache = getCache("users", "notifications-unread-count", 30 * (60 * 1000L));
                    if (cache != null) {
                        cache.clear();
                    }
                    return response.getContent(new TypeToken<Boolean>() {
                    });
                }
                return false;
            }

            @Override
            public void onDone(Boolean status)
            {
                listener.onDone(status);
            }
        });
    }

    /**
     * Overload without a notification: marks all of the user's notifications read through
     * "users-notifications-read-all". It clears the cache the same way and returns false on a null
     * response.
     */
    public void setNotificationsMarkAsRead(final User user, final RepositoryListener<Boolean> listener)
    {
        run(new RepositoryTaskListener<Boolean>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public Boolean onTask()
            {
                Response response = Connector
                        .build(getContext())
                        .setSynchronous()
                        .get(
                                "users-notifications-read-all",
                                new String[]{ "user", user.getId().toString() }
                        );
                if(response != null) {
                    Cache cache = getCache("users", "notifications-unread-count", 30 * (60 * 1000L));
                    if (cache != null) {
                        cache.clear();
                    }
                    return response.getContent(new TypeToken<Boolean>() {});
                }
                return false;
            }

            @Override
            public void onDone(Boolean status)
            {
                listener.onDone(status);
            }
        });
    }

    /**
     * Pages through the user's bookmarks with the caller's filter and a default RepositoryOrder
     * from build(). Failure, from onError or a null response, gives null items and a null pager.
     */
    public void getBookmarksItems(User user, RepositoryFilter filter, RepositoryLimit limit, final RepositoryListenerSet<List<Bookmark>> listener)
    {
        Connector
                .build(getContext())
                .setSynchronous(!isAsynchronous())
                .get(
                        "users-bookmarks",
                        new String[]{"id", user.getId().toString()},
                        filter,
                        RepositoryOrder.build(),
                        limit,
                        new ConnectorListener()
                        {
                            @Override
                            public void onStart() {
                                listener.onStart();
                            }

                            @Override
                            public void onError() {
                                listener.onDone(null, null);
                            }

                            @Override
                            public void onDone(Response response) {
                                if (response != null) {
                                    List<Bookmark> items = response.getContent(new TypeToken<List<Bookmark>>() {});
                                    listener.onDone(items, response.getPager());
                                } else {
                                    listener.onDone(null, null);
                                }
                            }
                        }
                );
    }

    @Override
    public <T> void getItems(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, final RepositoryListenerSet<T> listener)
    {
    }

    /**
     * Picks the source on each call: storage when storage data is preferred and the user row
     * exists, otherwise the server. The User from either path reaches the listener through an
     * unchecked cast to T.
     */
    @Override
    public <T> void getItem(final User item, final RepositoryListener<T> listener)
    {
        run(new RepositoryTaskListener<User>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public User onTask()
            {
                boolean preferred = isPreferredStorageData();
                // Short-circuits, so storage is queried for the id only when storage is preferred;
                // otherwise stored stays false and the server path is taken.
                boolean stored = preferred && isStored(item);

                if(preferred && stored) {
                    return getItemFromStorage(item);
                } else {
                    return getItemFromServer(item);
                }
            }

            @Override
            public void onDone(User item)
            {
                listener.onDone((T) item);
            }
        });
    }

    /**
     * Requests "users-detail" synchronously, since it runs inside a task, through a per-user cache
     * keyed by the id. The cache duration is 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, one
     * day. The result is not written to storage here, and a null response gives null.
     */
    private User getItemFromServer(User item)
    {
        Response response = Connector
                .build(getContext())
                .setSynchronous(true)
                .setCache(getCache("users", "detail", item.getId().toString(), 24 * (60 * 60 * 1000L)))
                .get(
                        "users-detail",
                        new String[] { "id", item.getId().toString() }
                );
        if(response != null) {
            return response.getContent(new TypeToken<User>() {});
        }
        return null;
    }

    /**
     * Rebuilds a User from the stored row for the id, then lets employ attach the avatar, premium
     * and rank rows that the row references. Returns null when no row exists or the build returns
     * null.
     */
    private User getItemFromStorage(User item)
    {
        UserEntity userEntity = getStorage().getUsersRepository().getItem(item.getId());

        if(userEntity != null) {
            User user = User.buildFromEntity(userEntity, User.class);

            if(user != null) {
                user = employ(user, userEntity);

                return user;
            }
        }

        return null;
    }

    /**
     * Task wrapper over the private isStored; the Boolean reaches the listener through an
     * unchecked cast to T.
     */
    @Override
    public <T> void isStored(final User item, final RepositoryListener<T> listener)
    {
        run(new RepositoryTaskListener<Boolean>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public Boolean onTask()
            {
                return isStored(item);
            }

            @Override
            public void onDone(Boolean item)
            {
                listener.onDone((T) item);
            }
        });
    }

    /**
     * Looks only for the user row by id; the attached avatar, premium and rank rows are not
     * checked.
     */
    private boolean isStored(User item)
    {
        return getStorage().getUsersRepository().isItem(item.getId());
    }

    /**
     * Reads the user's settings from the server through a cache under "users" / "settings". The
     * duration is 168 * 60 * 60 * 1000 = 604,800,000 milliseconds, one week. The cache key holds
     * no user id, unlike the one in getItemFromServer.
     */
    public void getSettings(final User user, final RepositoryListener<UserSettings> listener)
    {
        Connector
                .build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("users", "settings", 168 * (60 * 60 * 1000L)))
                .get(
                        "users-settings",
                        new String[]{"id", user.getId().toString()},
                        new ConnectorListener() {

                            @Override
                            public void onStart() {
                                listener.onStart();
                            }

                            @Override
                            public void onError() {
                                listener.onDone(null);
                            }

                            @Override
                            public void onDone(Response response) {
                                if (response != null) {
                                    UserSettings item = response.getContent(new TypeToken<UserSettings>() {});
                                    listener.onDone(item);
                                } else {
                                    listener.onDone(null);
                                }
                            }
                        }
                );
    }

    /**
     * Sends the name and the ids of the chosen language and country as form fields, with PUT, to
     * "users-settings-save". A response clears the settings cache so that getSettings asks again.
     * The local steps after the request follow the call itself, not its callback, so they take
     * place whether or not the save succeeds. The goal numbers and the pronunciation, definitions
     * and review flags go only into local preferences, and commit writes them before returning.
     */
    public void setSettings(final User user, final UserSettings settings, final RepositoryListener<Boolean> listener)
    {
        Connector
                .build(getContext())
                .setSynchronous(!isAsynchronous())
                .put(
                        "users-settings-save",
                        new String[]{"id", user.getId().toString()},
                        new String[]{
                                "form[name]", settings.getName(),
                                "form[language]", settings.getLanguage().getId().toString(),
                                "form[country]", settings.getCountry().getId().toString()
                        },
                        new ConnectorListener() {

                            @Override
                            public void onStart() {
                                listener.onStart();
                            }

                            @Override
                            public void onError() {
                                listener.onDone(null);
                            }

                            @Override
                            public void onDone(Response response) {
                                if (response != null) {
                                    Boolean item = response.getContent(new TypeToken<Boolean>() {});

                                    getCache("users", "settings").clear();

                                    listener.onDone(item);
                                } else {
                                    listener.onDone(null);
                                }
                            }
                        }
                );

        //
        // Updates the local user.
        //

        User localUser = getLocalItem();
        // Requires a signed-in user, because getLocalItem's result is used directly; only the name
        // is copied onto the stored local user.
        localUser.setName(settings.getName());
        // Saves through the task-based store overload; its listener does nothing, so the outcome
        // is not reported to anyone.
        store(localUser, new Repository.RepositoryListener<User>() {
            @Override
            public void onDone(User item) {}

            @Override
            public void onStart() {}
        });

        //
        // Updates learning local user preferences.
        //

        Settings
                .getPreferences()
                .edit()
                .putInt("learning_daily_goals_points_goal", settings.getGoalsPoints())
                .putInt("learning_daily_goals_count_goal", settings.getGoalsCount())
                .putBoolean("learning_pronunciation", settings.isPronunciation())
                .putBoolean("learning_definitions", settings.isDefinitions())
                .putBoolean("notifications_reviews", settings.isReviews())
                .commit();

    }

    /**
     * Uploads the given image file with PUT to "users-settings-avatar-save" and clears the
     * settings cache on a response. Unlike setSettings, it does not change the locally stored user
     * or its avatar row.
     */
    public void setSettingsAvatar(final User user, final File image, final RepositoryListener<Boolean> listener)
    {
        Connector
                .build(getContext())
                .setSynchronous(!isAsynchronous())
                .put(
                        "users-settings-avatar-save",
                        new String[]{"id", user.getId().toString()},
                        image,
                        new ConnectorListener() {

                            @Override
                            public void onStart() {
                                listener.onStart();
                            }

                            @Override
                            public void onError() {
                                listener.onDone(null);
                            }

                            @Override
                            public void onDone(Response response) {
                                if (response != null) {
                                    Boolean item = response.getContent(new TypeToken<Boolean>() {
                                    });

                                    getCache("users", "settings").clear();

                                    listener.onDone(item);
                                } else {
                                    listener.onDone(null);
                                }
                            }
                        }
                );
    }

    public boolean isUpdatedInServer(User user)
    {
        return false;
    }

    //
    //
    // ===== Authentication methods =================================================================
    //
    //

    public void isLogged(final RepositoryListener<Boolean> listener)
    {
        // Wraps isLogged in a task and passes its Boolean to the listener.
        run(new RepositoryTaskListener<Boolean>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public Boolean onTask()
            {
                return isLogged();
            }

            @Override
            public void onDone(Boolean item)
            {
                listener.onDone(item);
            }
        });
    }

    /**
     * Answers true straight away when storage holds the saved local user. Only when it does not is
     * "login-is" asked, with no parameters. A user in the reply becomes the local user, stored
     * together with the response's server time, so the next check needs no request.
     */
    public boolean isLogged()
    {
        boolean logged = false;
        User localUser = getLocalItem();
        if(localUser == null) {
            Response response = Connector
                    .build(getContext())
                    .get(
                            "login-is",
                            new String[]{

                            }
                    );
            if(response != null) {
                User user = response.getContent(new TypeToken<User>() {});

                if(user != null) {
                    setLocalItem(user, response.getTime());
                    logged = true;
                }
            }
        } else {
            logged = true;
        }
        return logged;
    }

    /**
     * Wraps logIn in a task and gives the listener the raw Response, null included, so the caller
     * can inspect the server's reply itself.
     */
    public void logIn(final String params[], final RepositoryListener<Response> listener)
    {
        run(new RepositoryTaskListener<Response>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public Response onTask()
            {
                return logIn(params);
            }

            @Override
            public void onDone(Response response)
            {
                listener.onDone(response);
            }
        });
    }

    /**
     * Sends the caller's params unchanged to "login". When the response parses to a user, that
     * user becomes the local user and is stored, with the clock offset taken from the response
     * time. The response is returned whether or not a user was found.
     */
    private Response logIn(String[] params)
    {
        Response response = Connector
                .build(getContext())
                .get(
                        "login",
                        params
                );
        if(response != null) {
            User user = response.getContent(new TypeToken<User>() {});

            if(user != null) {
                setLocalItem(user, response.getTime());
            }
        }
        return response;
    }

    /**
     * Wraps logOut in a task and passes its Boolean to the listener.
     */
    public void logOut(final String params[], final RepositoryListener<Boolean> listener)
    {
        run(new RepositoryTaskListener<Boolean>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public Boolean onTask()
            {
                return logOut(params);
            }

            @Override
            public void onDone(Boolean item)
            {
                listener.onDone(item);
            }
        });
    }

    /**
     * Calls "login-logout" with the given params first, then clears the saved local user whatever
     * the server answered, so the device is signed out even on a null response. Stored user rows
     * stay in storage. Returns the server's Boolean, or false for a null response.
     */
    private boolean logOut(String[] params)
    {
        Response response = Connector
                .build(getContext())
                .get(
                        "login-logout",
                        params
                );

        User user = getLocalItem();
        if(user != null) {
            unsetLocalItem(user);
        }

        if(response != null) {
            return response.getContent(new TypeToken<Boolean>() {});
        }

        return false;
    }

    //
    //
    // ===== Local user methods =================================================================
    //
    //

    public void isUpdated(final User user, final RepositoryListener<Boolean> listener)
    {
        // Runs the storage comparison of isUpdatedInStorage in a task and passes the Boolean to
        // the listener.
        run(new RepositoryTaskListener<Boolean>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public Boolean onTask()
            {
                if (user.equals(getLocalUser())) {
                    return isUpdatedInStorage(user);
                } else {
                    return isUpdatedInStorage(user);
                }
            }


            @Override
            public void onDone(Boolean status)
            {
                listener.onDone(status);
            }
        });
    }

    /**
     * True when the stored row's synced value is greater than the one on the given object: stored
     * 200 against 150 gives true, and equal values give false. Requires a stored row for the id,
     * since the entity is used without a null check.
     */
    public boolean isUpdatedInStorage(User user)
    {
        UserEntity userEntity = getStorage().getUsersRepository().getItem(user.getId());
        return userEntity.getSynced() > user.getSynced();
    }

    /**
     * Static access for code without a Users instance. It builds one from the application context
     * only while the field is null, so later calls return the cached user until something clears
     * or reloads it. While no one is signed in, the field stays null and each call goes to
     * preferences and storage again.
     */
    public static User getLocalUser()
    {
        if(local == null) {
            local = Users.build(Application.getInstance().getApplicationContext()).getLocalItem();
        }
        return local;
    }

    /**
     * Reads the saved id from preferences, where -1 is both the default and the value written on
     * sign-out, and loads that user from storage when the id is positive. A positive id always
     * replaces the static field, which becomes null if the row is missing. With no valid id, the
     * field is left as it was and null is returned.
     */
    public User getLocalItem()
    {
        Long id = Settings.getPreferences().getLong("local_user", -1);
        if(id != null && id > 0) {
            local = getItemFromStorage(User.build(id, User.class));
            return local;
        }
        return null;
    }

    /**
     * Makes the given user the signed-in one: saves its id and the server clock offset to
     * preferences, writes the user and its attachments to storage, and reloads the static field.
     */
    public void setLocalItem(User user, Integer serverTime)
    {
        // Offset from the device clock to the server clock in seconds, so device time plus offset
        // is server time: device 1000 and server 1030 give 30, and device 1030 and server 1000
        // give -30. serverTime must not be null, or unboxing throws.
        Integer timeOffset = serverTime - Time.getTimeUnix().intValue();
        // The id has to be saved before store runs, because store ends by calling getLocalItem,
        // which reads this id to reload the user; commit writes the values before returning, so
        // those reads see them.
        Settings
                .getPreferences()
                .edit()
                .putLong("local_user", user.getId())
                .putInt("server_time_offset", timeOffset)
                .commit();
        // With a single argument this resolves to the private store, so the rows are written
        // before the method goes on.
        store(user);

        // Reloads the static field from storage so it holds the user as rebuilt by employ from the
        // stored rows, not the object passed in.
        local = getLocalItem();
    }

    /**
     * Signs out locally by saving -1, which getLocalItem treats as no user, and by setting the
     * static field to null. The stored rows are kept.
     */
    public void unsetLocalItem(User user)
    {
        Settings
                .getPreferences()
                .edit()
                .putLong("local_user", -1)
                .commit();

        local = null;
    }

    //
    //
    // ===== Search methods =================================================================
    //
    //

    public void search(final String string, RepositoryLimit limit, final RepositoryListenerSet<List<User>> listener)
    {
        // Runs a synchronous "users-search" request inside a task, sending the text under
        // parameter q and the limit as given. The pager from a successful response is kept for
        // onDone; a null response gives null items and a null pager.
        run(new RepositoryTaskListener<List<User>>()
        {
            private RepositoryPager pager;

            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public List<User> onTask()
            {
                Response response = Connector
                        .build(getContext())
                        .setSynchronous(true)
                        .get(
                                "users-search",
                                new String[]{
                                        "q", string
                                },
                                limit
                        );
                if(response != null) {
                    List<User> items = response.getContent(new TypeToken<List<User>>() {});
                    pager = response.getPager();
                    return items;
                }
                return null;
            }

            @Override
            public void onDone(List<User> items)
            {
                listener.onDone(items, pager);
            }
        });
    }

    /**
     * Search without paging: passes a null limit to the full overload, which hands it to Connector
     * unchanged.
     */
    public void search(String string, final RepositoryListenerSet<List<User>> listener)
    {
        search(string, null, listener);
    }

    //
    //
    // ===== Synchronizable methods =================================================================
    //
    //

    @Override
    public void download(final User item, final RepositoryListener<Boolean> listener)
    {
        // Wraps the blocking download in a task and passes its Boolean to the listener.
        run(new RepositoryTaskListener<Boolean>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public Boolean onTask()
            {
                return download(item);
            }

            @Override
            public void onDone(Boolean status)
            {
                listener.onDone(status);
            }
        });
    }

    /**
     * Fetches the user from "users-download" and, when it parses, hands it to setLocalItem. That
     * stores it, records the clock offset and replaces the saved local user id with this user's.
     * Returns true only in that case; a null or unparsable response gives false.
     */
    public boolean download(User user)
    {
        Response response = Connector
                .build(getContext())
                .get(
                        "users-download",
                        new String[] {
                                "id", user.getId().toString()
                        }
                );
        if(response != null) {
            User download = response.getContent(new TypeToken<User>() {});

            if(download != null) {
                setLocalItem(download, response.getTime());
                return true;
            }
        }

        return false;
    }

    @Override
    public void upload(final User item, final RepositoryListener<Boolean> listener)
    {
        run(new RepositoryTaskListener<Boolean>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public Boolean onTask()
            {
                return upload(item);
            }

            @Override
            public void onDone(Boolean status)
            {
                listener.onDone(status);
            }
        });
    }

    public boolean upload(User user)
    {
        return false;
    }

    /**
     * Wraps the blocking synchronize in a task and passes its Boolean to the listener.
     */
    public void synchronize(final User item, final RepositoryListener<Boolean> listener)
    {
        run(new Repository.RepositoryTaskListener<Boolean>()
        {
            @Override
            public void onStart()
            {
                listener.onStart();
            }

            @Override
            public Boolean onTask()
            {
                return synchronize(item);
            }

            @Override
            public void onDone(Boolean status)
            {
                listener.onDone(status);
            }
        });
    }

    /**
     * First starts a synchronization run with a single FetchUsers flow, then separately requests
     * "users-detail" without a cache. The fetched user is stored only when User.equals matches it
     * to getLocalUser(). Any other user is not written and gives false, as does a null or
     * unparsable response.
     */
    public boolean synchronize(User user)
    {
        Synchronization
                .build(getContext())
                .start(Arrays.asList(new SynchronizationFlow[] {
                        new FetchUsers(getContext())
                }));

        Response response = Connector
                .build(getContext())
                .setSynchronous(true)
                .get(
                        "users-detail",
                        new String[]{"id", user.getId().toString()}
                );
        if(response != null) {
            User download = response.getContent(new TypeToken<User>() {});

            if (download != null && download.equals(getLocalUser())) {
                store(download);

                return true;
            }
        }

        return false;
    }

    //
    //
    // ===== Private methods =================================================================
    //
    //

    private User employ(User user, UserEntity userEntity)
    {
        // Fills in the parts a stored user row refers to by id: the avatar file, premium and rank
        // rows are loaded and rebuilt onto the user. Null ids are skipped and leave those fields
        // as built from the row, and a null user is returned unchanged. The app's own File type is
        // written out in full because the name File already refers to the imported java.io.File.
        FilesRepository filesRepository = getStorage().getFilesRepository();
        PremiumRepository premiumRepository = getStorage().getPremiumRepository();
        RankRepository rankRepository = getStorage().getRankRepository();

        if(user != null) {
            if(userEntity.getIdFiles() != null) {
                FileEntity fileEntity = filesRepository.getItem(userEntity.getIdFiles());
                com.ralvaza.biblicallanguages.model.application.files.File file = com.ralvaza.biblicallanguages.model.application.files.File.buildFromEntity(fileEntity, com.ralvaza.biblicallanguages.model.application.files.File.class);
                user.setAvatar(file);
            }

            if(userEntity.getIdPremiums() != null) {
                PremiumEntity premiumEntity = premiumRepository.getItem(userEntity.getIdPremiums());
                Premium premium = Premium.buildFromEntity(premiumEntity, Premium.class);
                user.setPremium(premium);
            }

            if(userEntity.getIdRank() != null) {
                RankEntity rankEntity = rankRepository.getItem(userEntity.getIdRank());
                Rank rank = Rank.buildFromEntity(rankEntity, Rank.class);
                user.setRank(rank);
            }
        }

        return user;
    }

    //
    //
    // ===== Internal classes  =================================================================
    //
    //

    /**
     * Transforms a notification from a JSON structure to a Notification instance.
     */
    public static class NotificationDeserializer implements JsonDeserializer<Notification>
    {
        /**
         * Builds one Notification from a JSON object. id, id_type, t_created, text, user and
         * visible are read first; get returns null for an absent key, so a missing one throws. The
         * embedded user and the item are parsed with a plain Gson that lacks this deserializer.
         * The item's class follows id_type: 1 and 2 Exercise, 3 User, 4 Rank, 5 to 7 Challenge, 8
         * to 10 Guide, 11 Feed. Any other type, or no item key, leaves the result null. For
         * example, id_type 6 with an item object gives a Notification carrying a Challenge.
         */
        @Override
        public Notification deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException
        {
            JsonObject jsonObject = json.getAsJsonObject();

            // Preloads notification properties.
            Long id = jsonObject.get("id").getAsLong();
            Integer idType = jsonObject.get("id_type").getAsInt();
            Integer timeCreated = jsonObject.get("t_created").getAsInt();
            String text = jsonObject.get("text").getAsString();
            User user = new GsonBuilder().create().fromJson(jsonObject.get("user").toString(), User.class);
            Boolean visible = jsonObject.get("visible").getAsBoolean();

            // Preloads the notification item.
            String item = jsonObject.get("item") != null ? jsonObject.get("item").toString() : null;

            Notification notification = null;

            // An item key holding JSON null still passes this check, because its toString is
            // "null"; Gson then parses that to a null item, and the notification is built with it.
            if(item != null) {
                //
                // Converts the notification item in its correct object based on the
                // notification item type.
                //

                switch(idType) {
                    // Types that share a branch are still told apart afterwards, because the
                    // original idType is passed on to Notification.build together with the parsed
                    // item.
                    case 1:
                    case 2:
                        Exercise exercise = new GsonBuilder().create().fromJson(item, Exercise.class);
                        notification = Notification.build(id, idType, text, user, visible, timeCreated, exercise);
                        break;
                    case 3:
                        User followed = new GsonBuilder().create().fromJson(item, User.class);
                        notification = Notification.build(id, idType, text, user, visible, timeCreated, followed);
                        break;
                    case 4:
                        Rank rank = new GsonBuilder().create().fromJson(item, Rank.class);
                        notification = Notification.build(id, idType, text, user, visible, timeCreated, rank);
                        break;
                    case 5:
                    case 6:
                    case 7:
                        Challenge challenge = new GsonBuilder().create().fromJson(item, Challenge.class);
                        notification = Notification.build(id, idType, text, user, visible, timeCreated, challenge);
                        break;
                    case 8:
                    case 9:
                    case 10:
                        Guide guide = new GsonBuilder().create().fromJson(item, Guide.class);
                        notification = Notification.build(id, idType, text, user, visible, timeCreated, guide);
                        break;
                    case 11:
                        Feed feed = new GsonBuilder().create().fromJson(item, Feed.class);
                        notification = Notification.build(id, idType, text, user, visible, timeCreated, feed);
                        break;
                }
            }

            return notification;
        }
    }

}
