/*
 * Shows a paged list of guides chosen by an action code passed in the launching intent, and only
 * ACTION_LEARNER loads anything: it fetches the guides of the user carried in the intent's item
 * extra. onCreate reads the action, creates a caching Guides model, builds the recycler list, then
 * calls get(), which clears the list and requests 15 guides from offset 0. Every request reports
 * back through the shared repositoryListener, which stores the pager and hands the items to the
 * list. Scrolling asks for more only while the stored pager reports a larger total, refresh
 * invalidates the cache before reloading, and onDestroy cancels the model.
 */
package com.ralvaza.biblicallanguages.views.guides;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.model.guides.Guides;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;

import java.util.List;

public class GuidesListFilteredActivity extends DetailActivityBase {
    /**
     * Compared against the "action" extra; any other value, including the -1 default, leaves item
     * null and makes get(Integer) send no request.
     */
    public static final int ACTION_LEARNER = 599;

    private Integer action;
    private Item item;
    private Guides model;
    private RecyclerListViewAdapter list;
    private RepositoryPager pager;

    /**
     * One listener serves every request from this activity; the pager it stores in onDone is what
     * the scroll listener checks before asking for another page.
     */
    Repository.RepositoryListenerSet<List<Guide>> repositoryListener = new Repository.RepositoryListenerSet<List<Guide>>() {
        @Override
        public void onStart() {
            getLoadingView().show();
            getEmptyView().hide();
        }

        @Override
        public void onDone(List<Guide> items, RepositoryPager pager) {
            GuidesListFilteredActivity.this.pager = pager;
            // A null or empty result shows the empty view without touching the list, while the
            // refresh and loading indicators are hidden in both cases.
            if (items != null && !items.isEmpty()) {
                list.set(items);
                list.refresh();
            }
            else getEmptyView().show();
            getRefreshView().hide();
            getLoadingView().hide();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_list);

        // Falls back to -1 when the intent has no "action" extra.
        action = getIntent().getIntExtra("action", -1);

        model = new Guides(this);
        model.setCaching(true);

        if(action == ACTION_LEARNER) {
            // The extra item is read only for the learner action and only as a User; the click
            // handler later casts it back to User, and get(Integer) uses its id.
            item = getItemExtra(User.class);

            setTitle(R.string.guidesListFilterLearning);
        }

        // Retrying from the no-connection view runs the full reload, so the list is cleared and
        // loading restarts at offset 0.
        getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {
            @Override
            public void onClick()
            {
                get();
            }
        });

        // ini must run before get, because get() clears the adapter that ini creates.
        ini();
        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.cancel();
    }

    @Override
    public void onDisconnected()
    {
        getConnectionView().show();
    }

    @Override
    public void onRefresh() {
        // When offline, refresh only hides its indicator; when online, it marks the model's cache
        // for invalidation so the reload is not served from cached data.
        if(Network.isConnection()) {
            model.setCachingInvalidate(true);
            get();
        }
        else getRefreshView().hide();
    }

    private void ini() {
        list = RecyclerListViewBuilder.build(getContentView())
                .setView(findViewById(R.id.list))
                .setAdapter(new RecyclerListViewAdapter<Guide, ViewHolderGuides>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int type) {
                        // Every row uses the large guide tile, and onGetType always returns 0, so
                        // the adapter has a single view type.
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_guides_tile_big, parent, false);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Guide, ViewHolderGuides>() {
                    @Override
                    public ViewHolderGuides onCreate(RecyclerListViewAdapter adapter, View view, int type) {
                        return new ViewHolderGuides(adapter, view);
                    }

                    @Override
                    public void onBind(ViewHolderGuides holder, Guide item) {
                        ViewBinderGuides.build().bind(GuidesListFilteredActivity.this, holder, item);
                    }

                    @Override
                    public int onGetType(Guide item) {
                        return 0;
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Guide>() {
                    @Override
                    public void onClick(View view, Guide item) {
                        // A click does something only for the learner action, opening the guide
                        // detail with the clicked guide and the learner from the intent.
                        if(action == ACTION_LEARNER) startActivity(GuidesDetailActivity.class, item, (User) GuidesListFilteredActivity.this.item);
                    }
                })
                .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                    @Override
                    public void onScroll(Integer offset) {
                        // A page is requested only when a pager exists and its total is above the
                        // offset; with a total of 40, offset 15 loads the next 15, but offset 40
                        // does nothing. Clearing the pager first blocks repeated scroll events
                        // from starting duplicate requests until onDone stores the new pager.
                        if(pager != null && pager.getTotal() > offset) {
                            pager = null;
                            get(offset);
                        }
                    }
                })
                .create().getAdapter();
    }

    private void get(Integer offset) {
        if(Network.isConnection()) {
            getConnectionView().hide();

            // Pages hold 15 guides and start at the given offset.
            RepositoryLimit limit = RepositoryLimit.build(15, offset);
            if(action == ACTION_LEARNER) {
                // The learner sent to the model is built from the id of the intent's item.
                User learner = User.build(item.getId(), User.class);
                model.getItemsByLearner(learner, limit, repositoryListener);
            }
        }
        else getConnectionView().show();
    }

    /**
     * Full reload: empties the adapter, then fetches the first page from offset 0.
     */
    public void get() {
        list.clear();
        get(0);
    }

    /**
     * The item goes into the "data" extra as its toString text, or as null when no item is given,
     * beside the "action" extra.
     */
    public static void start(ActivityBase activity, Integer action, Item item) {
        Intent intent = new Intent(activity, GuidesListFilteredActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("data", item != null ? item.toString() : null);
        activity.startActivity(intent);
    }

    public static void start(ActivityBase activity, Integer action) {
        start(activity, action, null);
    }
}
