/*
 * Fetches guides, guide details, learner lists and participation and invitation answers from
 * remote endpoints, caching read responses under keys built from the request's inputs. The list
 * methods for all guides and for a guide's learners hand a callback to the connector, which runs
 * synchronously when the repository is not asynchronous. The other methods wrap a synchronous
 * connector call in the onTask of a task given to run, which then delivers the result through
 * onDone. Each read passes a null result to the listener, with a null pager for lists, when the
 * response is missing or the request fails. setParticipation clears the cached guide detail after
 * a non-null answer, and the storage operations delegate to private methods that return fixed
 * results.
 */
package com.ralvaza.biblicallanguages.model.guides;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Cache;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Guides extends Repository<Guide> {

    public Guides(Context context) {
        super(context, Guide.class);
    }

    // Builder

    public static Guides build(Context context)
    {
        return new Guides(context);
    }

    // Other

    @Override
    public <T>void store(Guide guide, RepositoryListener<T> listener)
    {
        // The private store result is cast unchecked to T, so the listener receives the same Guide
        // instance that was passed in.
        run(new RepositoryTaskListener<T>(){
            @Override public void onStart() { listener.onStart(); }
            @Override public T onTask() {
                return (T) store(guide);
            }
            @Override public void onDone(T result) { listener.onDone(result); }
        });
    }

    @Override
    public <T>void delete(Guide guide, RepositoryListener<T> listener)
    {
        // The task is typed Boolean and cast to T only in onDone; the private delete always yields
        // true, so listeners always get true.
        run(new RepositoryTaskListener<Boolean>(){
            @Override public void onStart() { listener.onStart(); }
            @Override public Boolean onTask() {
                return Guides.this.delete(guide);
            }
            @Override public void onDone(Boolean result) { listener.onDone((T) result); }
        });
    }

    @Override
    public <T>void getItems(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, RepositoryListenerSet<T> listener)
    {
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("guides", "list", filter.toStringUrlPairs() + "-" + order.toStringUrlPairs() + "-" + limit.toString(), 3600000L))
                .get("guides-list", new String[]{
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
                            List<Guide> guides = response.getContent(new TypeToken<List<Guide>>(){});

                            listener.onDone((T) guides, response.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    public void getItemsByLearner(User learner, RepositoryLimit limit, RepositoryListenerSet<List<Guide>> listener)
    {
        run(new RepositoryTaskListener<List<Guide>>() {
            // The pager is kept on the task object because onTask returns only the list. It is set
            // in onTask and read in onDone, which therefore must run after it, and it stays null
            // when no response arrives.
            private RepositoryPager pager;
            @Override public void onStart() {
                listener.onStart();
            }
            @Override public List<Guide> onTask() {
                Response response = Connector.build(getContext())
                        .setSynchronous(true)
                        .setCache(getCache("guides", "learner", learner.getId().toString() + "-" + limit.toString(), 86400000L))
                        .get("guides-list-learner", new String[]{
                                "id", learner.getId().toString(),
                        }, limit);

                if (response != null) {
                    List<Guide> objects = response.getContent(new TypeToken<List<Guide>>(){});

                    pager = response.getPager();

                    return objects;
                }
                return null;
            }
            @Override
            public void onDone(List<Guide> result) {
                listener.onDone(result, pager);
            }
        });
    }

    @Override
    public <T>void getItem(Guide guide, final RepositoryListener<T> listener)
    {
        // The task is typed Guide, and the result is cast unchecked to T only when it is handed to
        // the listener.
        run(new RepositoryTaskListener<Guide>(){
            @Override
            public void onStart() { listener.onStart(); }
            @Override
            public Guide onTask() {

                // Runs synchronously because it already executes inside the task's onTask, and run
                // then delivers the parsed Guide to onDone.
                Response response = Connector.build(getContext())
                        .setSynchronous(true)
                        .setCache(getCache("guides", "detail", guide.getId().toString(), 3600000L))
                        .get("guides-detail", new String[]{
                                "id", guide.getId().toString(),
                                "offset-time", getServerTimeOffset().toString(),
                        });

                if (response != null) {
                    return response.getContent(new TypeToken<Guide>(){});
                }

                return null;
            }
            @Override
            public void onDone(Guide result) {
                listener.onDone((T) result);
            }
        });
    }

    public <T>void getItem(Guide guide, User user, final RepositoryListener<T> listener)
    {
        run(new RepositoryTaskListener<Guide>(){
            @Override
            public void onStart() { listener.onStart(); }
            @Override
            public Guide onTask() {

                Response response = Connector.build(getContext())
                        .setSynchronous(true)
                        .setCache(getCache("guides", "detail", guide.getId().toString() + (user != null ? "-" + user.getId().toString() : ""), 3600000L))
                        .get("guides-detail", user != null ? new String[]{
                                "id", guide.getId().toString(),
                                "user", user.getId().toString(),
                                "offset-time", getServerTimeOffset().toString(),
                        } : new String[]{
                                "id", guide.getId().toString(),
                                "offset-time", getServerTimeOffset().toString(),
                        });

                if (response != null) {
                    return response.getContent(new TypeToken<Guide>(){});
                }

                return null;
            }
            @Override
            public void onDone(Guide result) {
                listener.onDone((T) result);
            }
        });
    }

    public void getItemLearners(Guide guide, RepositoryLimit limit, RepositoryListenerSet<List<User>> listener)
    {
        // Same callback flow as getItems, but the content is parsed as a list of User rather than
        // Guide.
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("guides", "detail-learners", guide.getId().toString() + "-" + limit.toString(), 3600000L))
                .get("guides-detail-learners", new String[]{
                        "id", guide.getId().toString(),
                        "offset-time", getServerTimeOffset().toString(),
                }, limit, new Connector.ConnectorListener() {
                    @Override public void onStart() {
                        listener.onStart();
                    }
                    @Override public void onError() {
                        listener.onDone(null, null);
                    }
                    @Override
                    public void onDone(Response response) {
                        if (response != null) {
                            List<User> users = response.getContent(new TypeToken<List<User>>(){});

                            listener.onDone(users, response.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    public void setParticipation(User user, Guide guide, RepositoryListener<Boolean> listener)
    {
        run(new RepositoryTaskListener<Boolean>(){
            @Override
            public void onStart() { listener.onStart(); }
            @Override
            public Boolean onTask() {

                Response response = Connector
                        .build(getContext())
                        .setSynchronous()
                        .get("guides-participate", new String[]{
                                "user", user.getId().toString(),
                                "item", guide.getId().toString(),
                        });

                if (response != null) {
                    Boolean subscription = response.getContent(new TypeToken<Boolean>(){});

                    // After a non-null answer, the guide's detail entries are cleared so the next
                    // getItem refetches them. Their keys are the "guides"/"detail" keys used by
                    // getItem(Guide, listener) and getItem(Guide, User, listener).
                    if (subscription != null) {
                        Cache cache = getCache("guides", "detail", guide.getId().toString(), 86400000L);
                        if (cache != null) {
                            cache.clear();
                        }
                        Cache userCache = getCache("guides", "detail", guide.getId().toString() + "-" + user.getId().toString(), 86400000L);
                        if (userCache != null) {
                            userCache.clear();
                        }
                    }

                    // A null answer leaves the cache as it is and is passed on as null.
                    return subscription;
                }

                // A missing response is reported as false, not null, so it looks the same to the
                // listener as a false answer from the server.
                return false;
            }
            @Override
            public void onDone(Boolean result) {
                listener.onDone(result);
            }
        });
    }

    public void setInvitation(User user, User follower, Guide guide, RepositoryListener<Boolean> listener)
    {
        run(new RepositoryTaskListener<Boolean>(){
            @Override
            public void onStart() { listener.onStart(); }
            @Override
            public Boolean onTask() {

                // Sends the inviting user, the follower and the guide ids. As in setParticipation,
                // a missing response is reported as false, but no cache entry is cleared.
                Response response = Connector.build(getContext()).setSynchronous()
                        .get("guides-invitation", new String[]{
                                "user", user.getId().toString(),
                                "follower", follower.getId().toString(),
                                "item", guide.getId().toString(),
                        });

                if (response != null) {
                    return response.getContent(new TypeToken<Boolean>(){});
                }

                return false;
            }
            @Override
            public void onDone(Boolean result) {
                listener.onDone(result);
            }
        });
    }

    @Override
    public <T>void isStored(Guide guide, RepositoryListener<T> listener)
    {
        // Reports the private isStored result, which is false for every guide.
        run(new RepositoryTaskListener<Boolean>(){
            @Override
            public void onStart() { listener.onStart(); }
            @Override
            public Boolean onTask() {
                return isStored(guide);
            }
            @Override
            public void onDone(Boolean result) {
                listener.onDone((T) result);
            }
        });
    }

    private Guide update(Guide guide, List<String> assets, Guide item)
    {
        return guide;
    }

    /**
     * Returns its argument unchanged, so the asynchronous store hands back the caller's own
     * object.
     */
    private Guide store(Guide guide)
    {
        return guide;
    }

    private boolean delete(Guide guide)
    {
        return true;
    }

    private boolean isStored(Guide guide)
    {
        return false;
    }
}
