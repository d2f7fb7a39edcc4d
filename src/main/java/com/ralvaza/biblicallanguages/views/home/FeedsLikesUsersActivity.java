/*
 * Lists the users who liked the Feed passed in the intent, paging them through a Feeds model with
 * no caching set. onCreate wires the no-connection view's retry button to get(), builds the list
 * in ini() and loads the first page. Every fetch checks connectivity first and, when offline,
 * shows the no-connection view instead of requesting. Each response stores its pager, which the
 * scroll listener uses to load further pages of 20 users. Tapping a user opens their profile, and
 * onDestroy cancels the model.
 */
package com.ralvaza.biblicallanguages.views.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.EmptyView;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.feeds.Feed;
import com.ralvaza.biblicallanguages.model.feeds.Feeds;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.users.ViewBinderUsers;
import com.ralvaza.biblicallanguages.views.users.ViewHolderUsers;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import java.util.List;

public class FeedsLikesUsersActivity extends DetailActivityBase {

    private Feed feed;
    private Feeds model;
    private RecyclerListViewAdapter list;
    /**
     * Pager from the latest response, or null while a page request is in flight; null keeps the
     * scroll listener from requesting more.
     */
    private RepositoryPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.component_list);
        setTitle(R.string.feeds_likes_users);

        feed = getItemExtra(Feed.class);
        model = new Feeds(this);

        // Retry restarts from an empty list at offset 0, the same path as the first load.
        getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {
            @Override
            public void onClick() {
                get();
            }
        });

        ini();
        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.cancel();
    }

    @Override
    public void onDisconnected() {
        getConnectionView().show();
    }

    @Override
    public void onRefresh() {
        get();
    }

    @Override
    public EmptyView getEmptyView() {
        // Returns the empty view inside the component_list layout, which the page callbacks in
        // get() show and hide.
        return (EmptyView) findViewById(R.id.empty);
    }

    private void ini() {
        list = RecyclerListViewBuilder.build(getContentView())
                .setView(findViewById(R.id.list))
                .setAdapter(new RecyclerListViewAdapter())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int resId) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_users_tile_row, parent, false);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<User, ViewHolderUsers>() {
                    @Override
                    public ViewHolderUsers onCreate(RecyclerListViewAdapter adapter, View viewInflated, int resId) {
                        return new ViewHolderUsers(adapter, viewInflated);
                    }

                    @Override
                    public void onBind(ViewHolderUsers holder, User item) {
                        ViewBinderUsers.build().bind(FeedsLikesUsersActivity.this, holder, item);
                    }

                    @Override
                    public int onGetType(User item) {
                        // All rows share one view type, since only user rows are shown.
                        return 0;
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<User>() {
                    @Override
                    public void onClick(View view, User item) {
                        startActivity(ProfileActivity.class, item);
                    }
                })
                .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                    @Override
                    public void onScroll(Integer scrollOffset) {
                        // Requests the next page only while total exceeds the offset. For example,
                        // total 45 at offset 40 loads from 40. Pager is cleared first so scroll
                        // events during the request are ignored.
                        if (pager != null && pager.getTotal() > scrollOffset) {
                            pager = null;
                            get(scrollOffset);
                        }
                    }
                })
                .create()
                .getAdapter();
    }

    private void get(Integer scrollOffset) {
        // Offline, no request is made: the progress indicators are hidden and the connection view
        // offers a retry.
        if (Network.isConnection()) {
            model.getLikesUsers(feed, RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(20, scrollOffset), new Repository.RepositoryListenerSet<List<User>>() {
                @Override
                public void onStart() {
                    getLoadingView().show();
                    getEmptyView().hide();
                }

                @Override
                public void onDone(List<User> items, RepositoryPager pager) {
                    // The pager is stored even for an empty or null page, so a null pager in the
                    // response also stops further paging.
                    FeedsLikesUsersActivity.this.pager = pager;

                    // A null or empty page shows the empty view and leaves the list as it was.
                    if (items != null && !items.isEmpty()) {
                        list.set(items);
                        list.refresh();
                    } else {
                        getEmptyView().show();
                    }

                    getLoadingView().hide();
                    getRefreshView().hide();
                }
            });
        } else {
            getLoadingView().hide();
            getRefreshView().hide();
            getConnectionView().show();
        }
    }

    private void get() {
        // Clearing first makes refresh and retry rebuild the list from offset 0.
        list.clear();
        get(0);
    }

}
