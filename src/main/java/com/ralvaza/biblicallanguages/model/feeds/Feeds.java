/*
 * Reads feed entries from the remote service through Connector and turns the JSON into Feed
 * objects whose payload class follows the entry's type code. Detail, likes-list and like requests
 * run the connector synchronously inside this.run, which calls onStart, then onTask, then onDone
 * with what onTask returned. The two list methods instead hand a ConnectorListener to the
 * connector and let isAsynchronous decide whether the call blocks. Every request except like sets
 * a cache keyed by its arguments, all send the server time offset, and each one that parses Feed
 * JSON registers FeedDeserializer.
 */
package com.ralvaza.biblicallanguages.model.feeds;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.model.users.Rank;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class Feeds extends Repository<Feed> {

    //=========================================================================
    //  Constructor & Builder
    //=========================================================================

    /***
     * Constructor.
     * @param context Android Context.
     */
    public Feeds(Context context) {
        super(context, Feed.class);
    }

    /***
     * Build a Feeds repository instance.
     * @param context Android Context.
     * @return Feeds repository instance.
     */
    public static Feeds build(Context context) {
        // Each call returns a new repository bound to the given context.
        return new Feeds(context);
    }

    //=========================================================================
    //  Override Methods
    //=========================================================================

    /***
     * Abstract Method: Store item.
     * @param object Feed item to store.
     * @param listener Listener to response.
     */
    @Override
    public <T> void store(Feed object, RepositoryListener<T> listener) {

    }

    /***
     * Abstract Method: Delete item.
     * @param object Feed item to delete.
     * @param listener Listener to response.
     */
    @Override
    public <T> void delete(Feed object, RepositoryListener<T> listener) {

    }

    /***
     * Abstract Method: Check if item is stored.
     * @param object Feed item to check.
     * @param listener Listener to response.
     */
    @Override
    public <T> void isStored(Feed object, RepositoryListener<T> listener) {

    }

    /***
     * Abstract Method: Get Feed from Repository.
     * @param object Feed to get.
     * @param listener Listener to response.
     */
    @Override
    public <T> void getItem(final Feed object, final RepositoryListener<T> listener) {
        // The connector below is synchronous, so get returns the Response that onTask parses and
        // returns; run then passes that Feed to onDone.
        this.run(new RepositoryTaskListener<Feed>() {
            @Override
            public void onStart() {
                listener.onStart();
            }
            @Override
            public Feed onTask() {
                // The feed id forms the cache key, so each detail is cached separately; the feed
                // and its id must be non-null, since toString is called on the id.
                Response response = Connector.build(getContext())
                        .setSynchronous(true)
                        .setCache(getCache("feeds", "detail", object.getId().toString(), 3600000L))
                        .get("feeds-detail", new String[]{
                                "id", object.getId().toString(),
                                "offset-time", getServerTimeOffset().toString()
                        });
                // A null response yields a null Feed, passed unchanged to the listener.
                if (response != null) {
                    // FeedDeserializer is registered so the item field is parsed into the class
                    // chosen by id_type.
                    return new GsonBuilder()
                            .registerTypeAdapter(Feed.class, new FeedDeserializer())
                            .create()
                            .fromJson(response.getContent(), new TypeToken<Feed>() {}.getType());
                } else {
                    return null;
                }
            }
            @Override
            public void onDone(Feed item) {
                // Unchecked cast: the listener's type parameter must accept a Feed.
                listener.onDone((T) item);
            }
        });
    }

    /***
     * Abstract Method: Get Feeds from Repository.
     * @param filter Filter list.
     * @param order Order list.
     * @param limit Limit results.
     * @param listener Listener to response.
     */
    @Override
    public <T> void getItems(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, final RepositoryListenerSet<T> listener) {
        // No run task here; the connector calls the listener itself and blocks only when
        // isAsynchronous returns false.
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("feeds", "list", filter.toStringUrlPairs() + "-" + order.toStringUrlPairs() + "-" + limit.toString(), 3600000L))
                .get("feeds-list", new String[]{
                        "offset-time", getServerTimeOffset().toString()
                }, filter, order, limit, new Connector.ConnectorListener() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }
                    @Override
                    public void onError() {
                        // Errors reach the listener as null items and a null pager, exactly like a
                        // null response, so callers cannot tell the two apart.
                        listener.onDone(null, null);
                    }
                    @Override
                    public void onDone(Response response) {
                        // A null response is forwarded as null items and a null pager.
                        if (response != null) {
                            // Each element goes through FeedDeserializer, and elements it cannot
                            // type come back as null entries in the list.
                            List<Feed> items = new GsonBuilder()
                                    .registerTypeAdapter(Feed.class, new FeedDeserializer())
                                    .create()
                                    .fromJson(response.getContent(), new TypeToken<List<Feed>>() {}.getType());
                            // The pager from the same response accompanies the items, and the list
                            // is cast unchecked to the listener's type.
                            listener.onDone((T) items, response.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    //=========================================================================
    //  Methods
    //=========================================================================

    /***
     * Get Feeds filter by Activity from Repository.
     * @param user User owner the Activity.
     * @param filter Filter list.
     * @param order Order list.
     * @param limit Limit results.
     * @param listener Listener to response.
     */
    public void getActivityItems(User user, RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, final RepositoryListenerSet<List<Feed>> listener) {
        // Same flow as getItems, with the user id added to both the request parameters and the
        // cache key, so activity lists of different users get separate cache entries; the user and
        // its id must be non-null.
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("feeds", "list-activity", user.getId().toString() + "-" + filter.toStringUrlPairs() + "-" + order.toStringUrlPairs() + "-" + limit.toString(), 3600000L))
                .get("feeds-list-activity", new String[]{
                        "user", user.getId().toString(),
                        "offset-time", getServerTimeOffset().toString()
                }, filter, order, limit, new Connector.ConnectorListener() {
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
                            List<Feed> items = new GsonBuilder()
                                    .registerTypeAdapter(Feed.class, new FeedDeserializer())
                                    .create()
                                    .fromJson(response.getContent(), new TypeToken<List<Feed>>() {}.getType());
                            // No cast is needed because this listener is typed to List of Feed.
                            listener.onDone(items, response.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    /***
     * Get Feed Likes Users from Repository.
     * @param feed Feed owner the Likes.
     * @param filter Filter list.
     * @param order Order list.
     * @param limit Limit results.
     * @param listener Listener to response.
     */
    public void getLikesUsers(final Feed feed, final RepositoryFilter filter, final RepositoryOrder order, final RepositoryLimit limit, final RepositoryListenerSet<List<User>> listener) {
        // pager is a field of this task: onTask stores it and onDone reads it, which relies on run
        // calling onDone after onTask on the same instance; it stays null when the response is
        // null.
        this.run(new RepositoryTaskListener<List<User>>() {
            RepositoryPager pager;
            @Override
            public void onStart() {
                listener.onStart();
            }
            @Override
            public List<User> onTask() {
                Response response = Connector.build(getContext())
                        .setSynchronous(true)
                        .setCache(getCache("feeds", "likes-users", feed.getId().toString() + "-" + filter.toStringUrlPairs() + "-" + order.toStringUrlPairs() + "-" + limit.toString(), 3600000L))
                        .get("feeds-likes-users", new String[]{
                                "id", feed.getId().toString(),
                                "offset-time", Repository.getServerTimeOffset().toString()
                        }, filter, order, limit);
                if (response != null) {
                    // User JSON needs no custom adapter, so a default Gson parses the list.
                    List<User> users = new GsonBuilder()
                            .create()
                            .fromJson(response.getContent(), new TypeToken<List<User>>() {}.getType());
                    pager = response.getPager();
                    return users;
                }
                return null;
            }
            @Override
            public void onDone(List<User> item) {
                listener.onDone(item, pager);
            }
        });
    }

    /***
     * Activity Feed Like Method Connect to Repository.
     * @param feed Feed to interact.
     * @param user User request the action.
     * @param listener Listener to response.
     */
    public void like(final Feed feed, final User user, final RepositoryListener<Boolean> listener) {
        this.run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }
            @Override
            public Boolean onTask() {
                // Unlike the read requests, no cache is set; the feed id and the requesting user
                // id both go in the parameters.
                Response response = Connector.build(getContext())
                        .setSynchronous(true)
                        .get("feeds-likes-like", new String[]{
                                "id", feed.getId().toString(),
                                "user", user.getId().toString(),
                                "offset-time", getServerTimeOffset().toString()
                        });
                // The body is parsed as a single JSON boolean and returned as is; a null response
                // gives null rather than false.
                if (response != null) {
                    Boolean liked = new GsonBuilder()
                            .create()
                            .fromJson(response.getContent(), new TypeToken<Boolean>() {}.getType());
                    return liked;
                } else {
                    return null;
                }
            }
            @Override
            public void onDone(Boolean item) {
                listener.onDone(item);
            }
        });
    }

    //=========================================================================
    //  Deserializers
    //=========================================================================

    /***
     * Generic Internal Feed Deserializer Class.
     */
    public static class FeedDeserializer implements JsonDeserializer<Feed> {

        /**
         * Builds a Feed from one JSON object: each scalar field is read only when its key is
         * present and left null otherwise, while owner and likes_users are serialized back to text
         * and parsed by separate default Gson instances.
         */
        @Override
        public Feed deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            // Stays null unless a case below matches, so entries without item, or whose type is
            // outside the listed codes such as the negative home types, yield null.
            Feed item = null;

            //
            // Getting JSON parameters of Feed.
            //

            Long id = (jsonObject.get("id") != null ? jsonObject.get("id").getAsLong() : null);
            String title = (jsonObject.get("title") != null ? jsonObject.get("title").getAsString() : null);
            // Owner is parsed with a default Gson, so nested users get no custom handling.
            User owner = (jsonObject.get("owner") != null ? new GsonBuilder().create().fromJson(jsonObject.get("owner").toString(), User.class) : null);
            Integer idType = (jsonObject.get("id_type") != null ? jsonObject.get("id_type").getAsInt() : null);
            Integer created = (jsonObject.get("t_created") != null ? jsonObject.get("t_created").getAsInt() : null);
            Boolean likesLiked = (jsonObject.get("likes_liked") != null ? jsonObject.get("likes_liked").getAsBoolean() : null);
            Integer likesCount = (jsonObject.get("likes_count") != null ? jsonObject.get("likes_count").getAsInt() : null);
            List<User> likesUsers = (jsonObject.get("likes_users") != null ? new GsonBuilder().create().fromJson(jsonObject.get("likes_users").toString(), new TypeToken<List<User>>() {}.getType()) : null);

            //
            // Getting JSON parameter of Generic Item.
            //

            String itemJson = (jsonObject.get("item") != null ? jsonObject.get("item").toString() : null);

            //
            // Parsing Feed Generic Items.
            //

            if (itemJson != null) {
                // The type code picks the payload class: 1 to 4 give Exercise, 21 to 24 Challenge,
                // 31 to 34 Guide, 11 User and 12 Rank; for example, id_type 22 parses item as
                // Challenge.
                switch (idType) {

                    case Feed.TYPE_EXERCISE_ADDED:
                    case Feed.TYPE_EXERCISE_COMPLETED:
                    case Feed.TYPE_EXERCISE_JOINED:
                    case Feed.TYPE_EXERCISE_INVITED:
                        // Every case passes the same parsed fields; only the class used to parse
                        // itemJson differs.
                        item = Feed.build(
                                id, title, owner, idType, created, likesLiked, likesUsers, likesCount,
                                new GsonBuilder().create().fromJson(itemJson, Exercise.class)
                        );
                        break;

                    case Feed.TYPE_CHALLENGE_ADDED:
                    case Feed.TYPE_CHALLENGE_COMPLETED:
                    case Feed.TYPE_CHALLENGE_JOINED:
                    case Feed.TYPE_CHALLENGE_INVITED:
                        item = Feed.build(
                                id, title, owner, idType, created, likesLiked, likesUsers, likesCount,
                                new GsonBuilder().create().fromJson(itemJson, Challenge.class)
                        );
                        break;

                    case Feed.TYPE_GUIDE_ADDED:
                    case Feed.TYPE_GUIDE_COMPLETED:
                    case Feed.TYPE_GUIDE_JOINED:
                    case Feed.TYPE_GUIDE_INVITED:
                        item = Feed.build(
                                id, title, owner, idType, created, likesLiked, likesUsers, likesCount,
                                new GsonBuilder().create().fromJson(itemJson, Guide.class)
                        );
                        break;

                    case Feed.TYPE_USER_FOLLOW_STARTED:
                        item = Feed.build(
                                id, title, owner, idType, created, likesLiked, likesUsers, likesCount,
                                new GsonBuilder().create().fromJson(itemJson, User.class)
                        );
                        break;

                    case Feed.TYPE_USER_RANK_ACHIEVED:
                        item = Feed.build(
                                id, title, owner, idType, created, likesLiked, likesUsers, likesCount,
                                new GsonBuilder().create().fromJson(itemJson, Rank.class)
                        );
                        break;

                }
            }

            // Returns the built Feed, or null when no case applied.
            return item;
        }
    }

}
