/*
 * Gives one place to fetch, persist, bookmark and download charts, using the remote API through
 * Connector or the local chart, language and category repositories. Each listener-based method
 * wraps its work either in run with a RepositoryTaskListener or in a Connector callback, and
 * forwards onStart and onDone to the caller's listener. Failures reach the listener as null
 * results. Server reads go through a Cache keyed by kind and parameters with a lifetime of
 * 86400000 ms, which is 24 hours, and setBookmark clears the matching detail entry. Charts rebuilt
 * from storage get their language and category attached by employ.
 */
package com.ralvaza.biblicallanguages.model.charts;

import android.content.Context;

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
import com.ralvaza.biblicallanguages.model.charts.storage.ChartEntity;
import com.ralvaza.biblicallanguages.model.charts.storage.ChartsRepository;
import com.ralvaza.biblicallanguages.model.exercises.Category;
import com.ralvaza.biblicallanguages.model.exercises.storage.CategoriesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.CategoryEntity;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Charts extends Repository<Chart> implements Downloadable<Chart> {

    public Charts(Context context) {
        super(context, Chart.class);
    }

    @Override
    public <T> void store(final Chart item, final RepositoryListener<T> listener) {
        // The private store runs as the task, and its Chart result is cast unchecked to the
        // caller's T, so a listener expecting another type fails only when it uses the result.
        run(new RepositoryTaskListener<T>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public T onTask() {
                return (T) store(item);
            }

            @Override
            public void onDone(T result) {
                listener.onDone(result);
            }
        });
    }

    /**
     * Writes the chart row and, when present, its language and category rows, so that employ can
     * later rebuild those links from storage. A null item is a no-op and returns null.
     */
    private Chart store(Chart item) {
        if (item != null) {
            final ChartsRepository     chStorage  = getStorage().getChartsRepository();
            final LanguagesRepository  laStorage  = getStorage().getLanguagesRepository();
            final CategoriesRepository caStorage  = getStorage().getCategoriesRepository();

            chStorage.store(ChartEntity.build(item));

            if (item.getLanguage() != null) {
                laStorage.store(LanguageEntity.build(item.getLanguage()));
            }

            if (item.getCategory() != null) {
                caStorage.store(CategoryEntity.build(item.getCategory()));
            }
        }

        return item;
    }

    @Override
    public <T> void delete(final Chart item, final RepositoryListener<T> listener) {
        // The task result is a Boolean that onDone casts to T, so the listener must expect
        // Boolean.
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                return delete(item);
            }

            @Override
            public void onDone(Boolean result) {
                listener.onDone((T) result);
            }
        });
    }

    /**
     * Removes only the chart row. The language and category rows stay in storage, and the result
     * is always true whatever the repository did.
     */
    private boolean delete(Chart item) {
        ChartsRepository     chStorage  = getStorage().getChartsRepository();
        LanguagesRepository  laStorage  = getStorage().getLanguagesRepository();
        CategoriesRepository caStorage  = getStorage().getCategoriesRepository();

        chStorage.delete(ChartEntity.build(item));

        return true;
    }

    @Override
    public <T> void getItems(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, final RepositoryListenerSet<T> listener) {
        // The sync mode is the inverse of isAsynchronous. The cache key joins the filter, order
        // and limit strings with dashes, so each distinct query is cached separately for one day.
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .setCache(getCache("charts", "list", filter.toStringUrlPairs() + "-" + order.toStringUrlPairs() + "-" + limit.toString(), 86400000L))
                .get("charts-list", filter, order, limit, new Connector.ConnectorListener() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onError() {
                        // Errors and null responses both reach the listener as a null list and a
                        // null pager, so the caller cannot tell them apart.
                        listener.onDone(null, null);
                    }

                    @Override
                    public void onDone(Response response) {
                        if (response != null) {
                            // The anonymous TypeToken subclass keeps the generic List<Chart> type
                            // at runtime, so each element is built as a Chart.
                            List<Chart> content = response.getContent(new TypeToken<List<Chart>>() {});
                            listener.onDone((T) content, response.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    public <T> void getItemsFromStorage(final RepositoryFilter filter, final RepositoryOrder order, final RepositoryLimit limit, final RepositoryListenerSet<T> listener) {
        run(new RepositoryTaskListener<List<Chart>>() {
            // Set in onTask and read in onDone on the same task object, so it stays null when the
            // stored page is empty.
            private RepositoryPager pager;

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public List<Chart> onTask() {
                List<Chart> content = getItemsFromStorage(filter, order, limit);

                if (content != null && !content.isEmpty()) {
                    // The pager total is the count of every stored chart, while the page itself
                    // comes from the limit below.
                    pager = RepositoryPager.build(limit, getStorage().getChartsRepository().getItemsCount());
                }

                return content;
            }

            @Override
            public void onDone(List<Chart> result) {
                listener.onDone((T) result, pager);
            }
        });
    }

    /**
     * Chooses the page by limit count and offset only. When nothing is stored, it returns an empty
     * list rather than null.
     */
    public List<Chart> getItemsFromStorage(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {
        ChartsRepository  chStorage = getStorage().getChartsRepository();
        List<ChartEntity> enItems   = chStorage.getItems(limit.getCount(), limit.getOffset());
        List<Chart>       items     = new ArrayList<Chart>();

        if (enItems != null && !enItems.isEmpty()) {
            for (ChartEntity en: enItems) {
                // buildFromEntity restores the chart's own fields, and employ then fills in
                // language and category from their tables.
                items.add(employ(Chart.buildFromEntity(en, Chart.class), en));
            }
        }

        return items;
    }

    /**
     * Same rebuild as the paged read, but for a list of ids. The result order follows what
     * getItemsByIds returns.
     */
    public List<Chart> getItemsByIdsFromStorage(List<Long> ids) {
        ChartsRepository     chStorage  = getStorage().getChartsRepository();

        List<ChartEntity> enItems = chStorage.getItemsByIds(ids);
        List<Chart> items  = new ArrayList<Chart>();

        if (enItems != null && !enItems.isEmpty()) {
            for (ChartEntity en: enItems) {
                items.add(employ(Chart.buildFromEntity(en, Chart.class), en));
            }
        }

        return items;
    }

    /**
     * The request is made synchronously inside the task, so the pager captured here is ready by
     * the time onDone passes it on.
     */
    public void getBookmarkedItems(final User user, final RepositoryLimit limit, final RepositoryListenerSet<List<Chart>> listener) {
        run(new RepositoryTaskListener<List<Chart>>() {
            private RepositoryPager pager;

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public List<Chart> onTask() {
                List<Chart> content = null;
                Response response = Connector.build(getContext())
                        .setSynchronous(true)
                        .setCache(getCache("charts", "bookmarked", user.getId().toString() + "-" + limit.toString(), 86400000L))
                        .get("charts-bookmarked", new String[]{"user", user.getId().toString()}, limit);

                if (response != null) {
                    content = response.getContent(new TypeToken<List<Chart>>() {});
                    pager = response.getPager();
                }

                return content;
            }

            @Override
            public void onDone(List<Chart> result) {
		        listener.onDone(result, pager);
            }
        });
    }

    @Override
    public <T> void getItem(final Chart item, final RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<Chart>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Chart onTask() {
                // Storage is used only when the repository prefers stored data and this chart is
                // already stored. Otherwise the server detail is fetched, which can return null.
                return (isPreferredStorageData() && isStored(item)) ? getItemFromStorage(item) : getItemFromServer(item);
            }

            @Override
            public void onDone(Chart result) {
		        listener.onDone((T) result);
            }
        });
    }

    /**
     * Only item's id is read. The result is null when no row exists for it.
     */
    public Chart getItemFromStorage(Chart item) {
        Chart           res    = null;
        ChartsRepository chStorage = getStorage().getChartsRepository();
        ChartEntity      en        = chStorage.getItem(item.getId());

        if (en != null) {
            res = Chart.buildFromEntity(en, Chart.class);

            if (res != null) {
                res = employ(res, en);
            }

        }

        return res;
    }

    public Chart getItemFromServer(Chart item) {
	    Chart content = null;
        Response response = Connector.build(getContext())
                .setSynchronous(true)
                .setCache(getCache("charts", "detail", item.getId().toString(), 86400000L))
                .get("charts-detail", new String []{"id", item.getId().toString()});

        if (response != null) {
            content = response.getContent(new TypeToken<Chart>() {});
        }

	    return content;
    }

    public void setBookmark(final User user, final Chart item, final RepositoryListener<Boolean> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                // Stays false when no response arrives. A response whose content parses to null
                // makes the method return null.
                Boolean res      = false;
                Response response = Connector.build(getContext())
                        .setSynchronous()
                        .get("charts-bookmark", new String []{"user", user.getId().toString(), "item", item.getId().toString()});

                if (response != null) {
                    res = response.getContent(new TypeToken<Boolean>() {});

                    if (res != null) {
                        // Only charts already in storage get their bookmark flag updated locally.
                        if (isStored(item)) {
                            getStorage().getChartsRepository().setBookmarked(item.getId(), res);
                        }

                        // The cached detail no longer reflects the new bookmark state
                        Cache cache = getCache("charts", "detail", item.getId().toString(), 86400000L);

                        if (cache != null) {
                            cache.clear();
                        }

                    }
                }

                return res;
            }

            @Override
            public void onDone(Boolean result) {
		        listener.onDone(result);
            }
        });
    }

    @Override
    public <T> void isStored(final Chart item, final RepositoryListener<T> listener) {
        // The task result is a Boolean cast to T for the listener.
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                return isStored(item);
            }

            @Override
            public void onDone(Boolean result) {
                listener.onDone((T) result);
            }
        });
    }

    private boolean isStored(Chart item) {
        // Checks only by id, so item must carry a non-null id.
        return getStorage().getChartsRepository().isItem(item.getId());
    }

    public void search(String query, RepositoryLimit limit, final RepositoryListenerSet<List<Chart>> listener) {
        // No cache is set for search requests, unlike the list, bookmarked and detail reads.
        Connector.build(getContext())
                .setSynchronous(!isAsynchronous())
                .get("charts-search", new String []{"q", query}, limit, new Connector.ConnectorListener() {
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
                            List<Chart> content = response.getContent(new TypeToken<List<Chart>>(){});
                            listener.onDone(content, response.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    public void search(String query, final RepositoryListenerSet<List<Chart>> listener) {
        // Delegates with a null limit.
        search(query, null, listener);
    }

    @Override
    public void download(final Chart item, final RepositoryListener<Boolean> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                // The public synchronous download runs as the task.
                return download(item);
            }

            @Override
            public void onDone(Boolean result) {
		        listener.onDone(result);
            }
        });
    }

    public boolean download(Chart item) {
        boolean res  = false;
        // This request sets neither the sync mode nor a cache.
        Response response = Connector.build(getContext())
                .get("charts-download", new String []{"id", item.getId().toString()});

        if (response != null) {
            Chart download = response.getContent(new TypeToken<Chart>() {});

            // Stores the returned chart along with its language and category. The result is true
            // whenever a response arrived, even if its content parsed to null, since store does
            // nothing with a null chart.
            store(download);
            res = true;

        }

        return res;
    }

    // Attaches the stored language and category to the chart
    private Chart employ(Chart o, ChartEntity en) {
        // Language and category are looked up by the ids held in the entity, not on the chart. A
        // null chart is returned unchanged without any lookup.
        LanguagesRepository  laStorage = getStorage().getLanguagesRepository();
        CategoriesRepository caStorage = getStorage().getCategoriesRepository();

        if (o != null) {
            o.setLanguage(Language.buildFromEntity(laStorage.getItem(en.getIdLanguages()), Language.class));
            o.setCategory(Category.buildFromEntity(caStorage.getItem(en.getIdCategories()), Category.class));
        }

        return o;
    }

}
