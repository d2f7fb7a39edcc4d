/*
 * Loads leaderboard lists and per-user statistics from the server through Connector, and keeps the
 * daily learning-goal counters in local preferences. Some methods build a Connector that follows
 * the repository's asynchronous setting and pass it an anonymous ConnectorListener, which forwards
 * onStart and turns the Response into a typed object with a Gson TypeToken. The other methods wrap
 * a synchronous Connector call in run(RepositoryTaskListener): onTask returns the parsed object
 * and onDone hands it to the caller. The two goal methods share the learning_daily_goals_*
 * preference keys and reset them whenever the stored date differs from today. The generic
 * Repository CRUD overrides do nothing.
 */
package com.ralvaza.biblicallanguages.model.statistics;

import android.content.Context;

import com.ralvaza.biblicallanguages.config.Settings;
import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.challenges.ChallengesStatistics;
import com.ralvaza.biblicallanguages.model.challenges.ChallengesStatisticsOverview;
import com.ralvaza.biblicallanguages.model.exercises.ExercisesStatisticsOverview;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Statistics extends Repository<User> {

    /**
     * Passes User.class as the repository's item type, which is also the element type of the
     * ranking lists below.
     */
    public Statistics(Context context) {
        super(context, User.class);
    }

    /**
     * Static factory with the same effect as calling the constructor.
     */
    public static Statistics build(Context context) {
        return new Statistics(context);
    }

    /**
     * The cache key includes limit.toString(), so each distinct limit, such as another page size
     * or offset, gets its own cached entry. Nothing is ever read from this cache under a different
     * limit.
     */
    public void getItemsHistorical(RepositoryLimit limit, final RepositoryListenerSet<List<User>> listener) {
        // setSynchronous(!isAsynchronous()) makes the request follow the repository's own mode, so
        // a synchronous repository gets its listener callbacks before this method returns.
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("statistics", "historical", limit.toString(), 60000L))
                .get("statistics-historical", new String[]{}, limit, new Connector.ConnectorListener() {

                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onError() {
                        // A failure reaches the caller as onDone with a null list and a null
                        // pager, the same as a null response. Callers must therefore treat a null
                        // list as "no data" rather than wait for an error callback.
                        listener.onDone(null, null);
                    }

                    @Override
                    public void onDone(Response response) {
                        if (response != null) {
                            // The anonymous TypeToken subclass keeps the generic type List<User>
                            // for Gson, which a plain class literal such as List.class cannot
                            // express.
                            List<User> items = response.getContent(new TypeToken<List<User>>() {
                            });
                            // The pager from the response goes with the items, so the caller can
                            // ask for the next page with a new limit.
                            listener.onDone(items, response.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    /**
     * Same flow as getItemsHistorical, against the statistics-month endpoint and under its own
     * "month" cache key.
     */
    public void getItemsMonth(RepositoryLimit limit, final RepositoryListenerSet<List<User>> listener) {
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("statistics", "month", limit.toString(), 60000L))
                .get("statistics-month", new String[]{}, limit, new Connector.ConnectorListener() {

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
                            List<User> items = response.getContent(new TypeToken<List<User>>() {
                            });
                            listener.onDone(items, response.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    /**
     * Same flow as getItemsHistorical, against the statistics-country endpoint, cached per limit
     * under "country".
     */
    public void getItemsCountry(RepositoryLimit limit, final RepositoryListenerSet<List<User>> listener) {
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("statistics", "country", limit.toString(), 60000L))
                .get("statistics-country", new String[]{}, limit, new Connector.ConnectorListener() {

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
                            List<User> items = response.getContent(new TypeToken<List<User>>() {
                            });
                            listener.onDone(items, response.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    /**
     * Same flow as getItemsHistorical, against the statistics-following endpoint, cached per limit
     * under "following".
     */
    public void getItemsFollowing(RepositoryLimit limit, final RepositoryListenerSet<List<User>> listener) {
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("statistics", "following", limit.toString(), 60000L))
                .get("statistics-following", new String[]{}, limit, new Connector.ConnectorListener() {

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
                            List<User> items = response.getContent(new TypeToken<List<User>>() {
                            });
                            listener.onDone(items, response.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    /**
     * The parameters are given as alternating name and value entries ("user", id), and no limit is
     * sent. Both user and its id must be non-null, since toString is called on the id while the
     * cache key is built.
     */
    public void getUserScore(final User user, final RepositoryListener<User> listener) {
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("statistics", "user-score", user.getId().toString(), 60000L))
                .get("statistics-user-score",
                        new String[]{"user", user.getId().toString()},
                        new Connector.ConnectorListener() {
                            @Override
                            public void onStart() {
                                listener.onStart();
                            }

                            @Override
                            public void onError() {
                                // An error and a null response give the same onDone(null), so a
                                // null score means the fetch failed.
                                listener.onDone(null);
                            }

                            @Override
                            public void onDone(Response response) {
                                if (response != null) {
                                    User item = response.getContent(new TypeToken<User>() {
                                    });
                                    listener.onDone(item);
                                } else {
                                    listener.onDone(null);
                                }
                            }
                        });
    }

    /**
     * The cache key joins the user id and the language code with "-", so each language is cached
     * on its own. For example, user 42 with code X is stored under "42-X". The language and its
     * code must be non-null.
     */
    public void getUserVocabulary(final User user, final Language language, final RepositoryListener<VocabularyStatistics> listener) {
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("statistics", "user-vocabulary", user.getId().toString() + "-" + language.getCode(), 60000L))
                .get("statistics-user-vocabulary",
                        new String[]{"user", user.getId().toString(), "language", language.getCode()},
                        new Connector.ConnectorListener() {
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
                                    VocabularyStatistics item = response.getContent(new TypeToken<VocabularyStatistics>() {
                                    });
                                    listener.onDone(item);
                                } else {
                                    listener.onDone(null);
                                }
                            }
                        });
    }

    /**
     * This entry is cached with 600000L, ten times the 60000L used by the other listener-based
     * calls. The request also sends getServerTimeOffset() as "offset", but the cache key holds
     * only the user id.
     */
    public void getUserActivityToday(final User user, final RepositoryListener<ActivityTodayStatistics> listener) {
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("statistics", "user-activity-today", user.getId().toString(), 600000L))
                .get("statistics-user-activity-today",
                        new String[]{"user", user.getId().toString(), "offset", getServerTimeOffset().toString()},
                        new Connector.ConnectorListener() {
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
                                    ActivityTodayStatistics item = response.getContent(new TypeToken<ActivityTodayStatistics>() {
                                    });
                                    listener.onDone(item);
                                } else {
                                    listener.onDone(null);
                                }
                            }
                        });
    }

    /**
     * Works only from local preferences, with no network request. The reads run inside run(...) so
     * they follow the repository's threading like the other calls.
     */
    public void getUserActivityGoalToday(final User user, final RepositoryListener<GoalsStatistics> listener) {
        run(new RepositoryTaskListener<GoalsStatistics>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public GoalsStatistics onTask() {
                // Days are compared as formatted dd-MM-yyyy strings, so the counters reset when
                // the calendar date from Time changes, not after 24 hours have passed. On first
                // use the stored value is the "" default, which never matches, so the counters
                // start from a reset.
                String today = Time.getTimeFormatted(Time.getTime(), "dd-MM-yyyy");
                // Reset the daily counters when a new day has started
                if (!today.equals(Settings.getPreferences().getString("learning_daily_goals_today", ""))) {
                    // commit() writes the reset before the reads below, so a new day reports 0
                    // points and a count of 0 instead of yesterday's totals.
                    Settings.getPreferences().edit()
                            .putInt("learning_daily_goals_points", 0)
                            .putInt("learning_daily_goals_count", 0)
                            .putString("learning_daily_goals_today", today)
                            .commit();
                }

                // The points and count goals fall back to the Settings defaults until a goal has
                // been stored under its own key. Only the progress counters are reset each day,
                // never the goals.
                return GoalsStatistics.build(
                        Settings.getPreferences().getInt("learning_daily_goals_points", 0),
                        Settings.getPreferences().getInt("learning_daily_goals_points_goal", Settings.LEARNING_DAILY_GOALS_POINTS_GOAL_DEFAULT),
                        Settings.getPreferences().getInt("learning_daily_goals_count", 0),
                        Settings.getPreferences().getInt("learning_daily_goals_count_goal", Settings.LEARNING_DAILY_GOALS_COUNT_GOAL_DEFAULT));
            }

            @Override
            public void onDone(GoalsStatistics item) {
                listener.onDone(item);
            }
        });
    }

    /**
     * Runs the synchronous overload as a repository task. It always reports true, because that
     * overload returns nothing to check.
     */
    public void setUserActivityGoalToday(final User user, final Integer points, final RepositoryListener<Boolean> listener) {
        run(new RepositoryTaskListener<Boolean>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                setUserActivityGoalToday(user, points);
                return true;
            }

            @Override
            public void onDone(Boolean item) {
                listener.onDone(item);
            }
        });
    }

    /**
     * Adds one finished activity to today's progress. For example, stored points 30 and count 2 on
     * the same day, with points 10, become 40 and 3. On a new day the counters are first reset, so
     * the same call gives 10 and 1. points must be non-null, because it is unboxed in the
     * addition.
     */
    public void setUserActivityGoalToday(final User user, final Integer points) {
        String today = Time.getTimeFormatted(Time.getTime(), "dd-MM-yyyy");
        // Reset the daily counters when a new day has started
        if (!today.equals(Settings.getPreferences().getString("learning_daily_goals_today", ""))) {
            Settings.getPreferences().edit()
                    .putInt("learning_daily_goals_points", 0)
                    .putInt("learning_daily_goals_count", 0)
                    .putString("learning_daily_goals_today", today)
                    .commit();
        }

        // The counters are read again here, after any reset above, so the sum builds on zero when
        // the day has changed. Each call raises the count by exactly 1, whatever the points.
        Settings.getPreferences().edit()
                .putInt("learning_daily_goals_points", Settings.getPreferences().getInt("learning_daily_goals_points", 0) + points)
                .putInt("learning_daily_goals_count", Settings.getPreferences().getInt("learning_daily_goals_count", 0) + 1)
                .commit();
    }

    /**
     * Unlike the other server calls in this class, no setCache is applied, so each call goes to
     * the connector with the current time offset.
     */
    public void getUserActivityMonth(final User user, final RepositoryListener<ActivityMonthStatistics> listener) {
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .get("statistics-user-activity-month",
                        new String[]{"user", user.getId().toString(), "offset", getServerTimeOffset().toString()},
                        new Connector.ConnectorListener() {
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
                                    ActivityMonthStatistics item = response.getContent(new TypeToken<ActivityMonthStatistics>() {
                                    });
                                    listener.onDone(item);
                                } else {
                                    listener.onDone(null);
                                }
                            }
                        });
    }

    /**
     * Inside the task the Connector is forced synchronous, so get(...) returns the Response
     * directly and run(...) alone decides the threading. The result is cached for 60 * 60 * 1000L,
     * which is one hour in milliseconds.
     */
    public void getUserExercisesOverview(final User user, final RepositoryListener<ExercisesStatisticsOverview> listener) {
        run(new RepositoryTaskListener<ExercisesStatisticsOverview>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public ExercisesStatisticsOverview onTask() {
                Response response = Connector.build(getContext())
                        .setSynchronous(true)
                        .setCache(getCache("statistics", "user-exercises-overview", user.getId().toString(), 60 * 60 * 1000L))
                        .get("statistics-user-exercises-overview",
                                new String[]{"user", user.getId().toString(), "offset", getServerTimeOffset().toString()});

                // A null response leads to onDone(null), the same failure signal the
                // listener-based methods use.
                if (response != null) {
                    return response.getContent(new TypeToken<ExercisesStatisticsOverview>() {
                    });
                }
                return null;
            }

            @Override
            public void onDone(ExercisesStatisticsOverview item) {
                listener.onDone(item);
            }
        });
    }

    /**
     * Same task pattern as getUserExercisesOverview, plus a fixed negative "frame" parameter sent
     * with the offset. The cache key holds only the user id, so the one-hour entry does not depend
     * on the offset or the frame.
     */
    public void getUserChallenges(final User user, final RepositoryListener<ChallengesStatistics> listener) {
        run(new RepositoryTaskListener<ChallengesStatistics>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public ChallengesStatistics onTask() {
                Response response = Connector.build(getContext())
                        .setSynchronous(true)
                        .setCache(getCache("statistics", "user-challenges", user.getId().toString(), 60 * 60 * 1000L))
                        .get("statistics-user-challenges",
                                new String[]{"user", user.getId().toString(), "offset", getServerTimeOffset().toString(), "frame", String.valueOf(-31104000000L)});

                if (response != null) {
                    return response.getContent(new TypeToken<ChallengesStatistics>() {
                    });
                }
                return null;
            }

            @Override
            public void onDone(ChallengesStatistics item) {
                listener.onDone(item);
            }
        });
    }

    /**
     * Same task pattern and one-hour per-user cache as getUserExercisesOverview, against the
     * statistics-user-challenges-overview endpoint.
     */
    public void getUserChallengesOverview(final User user, final RepositoryListener<ChallengesStatisticsOverview> listener) {
        run(new RepositoryTaskListener<ChallengesStatisticsOverview>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public ChallengesStatisticsOverview onTask() {
                Response response = Connector.build(getContext())
                        .setSynchronous(true)
                        .setCache(getCache("statistics", "user-challenges-overview", user.getId().toString(), 60 * 60 * 1000L))
                        .get("statistics-user-challenges-overview",
                                new String[]{"user", user.getId().toString(), "offset", getServerTimeOffset().toString()});

                if (response != null) {
                    return response.getContent(new TypeToken<ChallengesStatisticsOverview>() {
                    });
                }
                return null;
            }

            @Override
            public void onDone(ChallengesStatisticsOverview item) {
                listener.onDone(item);
            }
        });
    }

    /**
     * Sends only the user id, with no offset. The parsed result is a List<Challenge>, so the
     * TypeToken carries the generic list type.
     */
    public void getUserChallengesPositions(final User user, final RepositoryListener<List<Challenge>> listener) {
        run(new RepositoryTaskListener<List<Challenge>>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public List<Challenge> onTask() {
                Response response = Connector.build(getContext())
                        .setSynchronous(true)
                        .setCache(getCache("statistics", "user-challenges-positions", user.getId().toString(), 60 * 60 * 1000L))
                        .get("statistics-user-challenges-positions",
                                new String[]{"user", user.getId().toString()});

                if (response != null) {
                    return response.getContent(new TypeToken<List<Challenge>>() {
                    });
                }
                return null;
            }

            @Override
            public void onDone(List<Challenge> item) {
                listener.onDone(item);
            }
        });
    }

    /**
     * This repository only reads statistics. store, delete, getItem, isStored and getItems have
     * empty bodies and never call their listener, so a caller waiting on that listener gets no
     * callback.
     */
    @Override
    public <T> void store(User item, RepositoryListener<T> listener) {
        // Empty
    }

    @Override
    public <T> void delete(User item, RepositoryListener<T> listener) {
        // Empty
    }

    @Override
    public <T> void getItem(User item, RepositoryListener<T> listener) {
        // Empty
    }

    @Override
    public <T> void isStored(User item, RepositoryListener<T> listener) {
        // Empty
    }

    @Override
    public <T> void getItems(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, RepositoryListenerSet<T> listener) {
        // Empty
    }

}
