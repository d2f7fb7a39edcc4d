/*
 * Shows a paged list of activity feed entries for the User passed in the launching intent, loaded
 * through a Feeds model with caching turned on. onCreate builds the list in ini() and then calls
 * get(), which clears the list and asks the model for the first page. Each response fills the
 * list, toggles the empty and loading views, and stores the pager that the scroll listener reads
 * before requesting the next page. Tapping an entry opens a detail or profile screen chosen by the
 * entry's type id. Pull-to-refresh sets cache invalidation before reloading, and onDestroy cancels
 * the model.
 */
package com.ralvaza.biblicallanguages.views.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.EmptyView;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.feeds.Feed;
import com.ralvaza.biblicallanguages.model.feeds.Feeds;
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.challenges.ChallengesDetailActivity;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.guides.GuidesDetailActivity;
import com.ralvaza.biblicallanguages.views.users.ViewBinderFeeds;
import com.ralvaza.biblicallanguages.views.users.ViewHolderFeeds;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import java.util.List;

public class FeedsActivityListActivity extends DetailActivityBase {

    private User user;
    private LoadingView vLoading;
    protected RecyclerListViewAdapter list;
    /**
     * Pager from the last non-empty response. The scroll listener treats null as "no page request
     * allowed", so it is cleared when a page request starts and set again only when items arrive.
     */
    private RepositoryPager pager;
    private Feeds model;
    private EmptyView vEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feeds);
        setTitle(R.string.feeds_activity);

        user = getItemExtra(User.class);
        model = new Feeds(this);
        // Caching is enabled before the first get(); onRefresh later turns on cache invalidation
        // before calling get() again.
        model.setCaching(true);

        // ini() must run before get(), because get() clears the adapter that ini() creates.
        ini();
        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.cancel();
    }

    @Override
    public void onRefresh() {
        model.setCachingInvalidate(true);
        get();
    }

    @Override
    public void onDisconnected() {

    }

    private void ini() {
        vEmpty = (EmptyView) findViewById(R.id.feeds_empty);
        vLoading = (LoadingView) findViewById(R.id.feeds_loading);

        findViewById(R.id.feeds_title).setVisibility(View.GONE);

        list = RecyclerListViewBuilder.build(getContentView())
                .setView(findViewById(R.id.feeds_list))
                .setAdapter(new RecyclerListViewAdapter())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int resId) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_feeds_tile_big, parent, false);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Feed, ViewHolderFeeds>() {
                    @Override
                    public int onGetType(Feed item) {
                        // The feed's type id doubles as the adapter view type, though every type
                        // inflates the same big tile layout in the layout listener above.
                        return item.getTypeId();
                    }

                    @Override
                    public ViewHolderFeeds onCreate(RecyclerListViewAdapter adapter, View viewInflated, int resId) {
                        return new ViewHolderFeeds(adapter, viewInflated);
                    }

                    @Override
                    public void onBind(ViewHolderFeeds holder, Feed item) {
                        ViewBinderFeeds.build().bind(FeedsActivityListActivity.this, holder, item);
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Feed>() {
                    @Override
                    public void onClick(View view, Feed item) {
                        // Type ids: 1-4 exercises, 11 user item, 12 owner, 21-24 challenges, 31-34 guides
                        switch (item.getTypeId()) {
                            // Ids outside these groups match no case, so the tap does nothing.
                            // Types 1-4, 21-24 and 31-34 cast the item to the matching model class
                            // and pass the feed owner along.
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                ExercisesDetailActivity.start(FeedsActivityListActivity.this, (Exercise) item.getItem(), item.getOwner());
                                break;
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                                startActivity(ChallengesDetailActivity.class, (Challenge) item.getItem(), item.getOwner());
                                break;
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                                startActivity(GuidesDetailActivity.class, (Guide) item.getItem(), item.getOwner());
                                break;
                            case 11:
                                startActivity(ProfileActivity.class, (User) item.getItem());
                                break;
                            case 12:
                                startActivity(ProfileActivity.class, item.getOwner());
                                break;
                        }
                    }
                })
                .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                    @Override
                    public void onScroll(Integer scrollOffset) {
                        // Loads the next page only while the total exceeds the current offset. For
                        // example, total 25 at offset 10 requests from 10, while offset 30 does
                        // nothing. Nulling pager first blocks repeat requests from further scroll
                        // events until a non-empty response sets it again.
                        if (pager != null && pager.getTotal() > scrollOffset) {
                            pager = null;
                            get(scrollOffset);
                        }
                    }
                })
                .create()
                .getAdapter();
    }

    /**
     * Requests one page of the user's activity items. The listener shows the loading view on
     * start, and in onDone updates the list, pager, empty view and both progress indicators.
     */
    public void get(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {
        model.getActivityItems(user, filter, order, limit, new Repository.RepositoryListenerSet<List<Feed>>() {
            @Override
            public void onStart() {
                vLoading.show();
            }

            @Override
            public void onDone(List<Feed> items, RepositoryPager pager) {
                // A null or empty page leaves the list and the pager untouched, so pager stays
                // null and scrolling stops requesting more pages.
                if (items != null && !items.isEmpty()) {
                    list.set(items);
                    list.refresh();
                    FeedsActivityListActivity.this.pager = pager;
                }

                // Emptiness is judged on the whole list rather than this page, so an empty later
                // page does not show the empty view over loaded entries.
                if (list.isEmpty()) {
                    vEmpty.show();
                } else {
                    vEmpty.hide();
                }

                getRefreshView().hide();
                vLoading.hide();
                list.refresh();
            }
        });
    }

    /**
     * Fetches a page with a limit of 10 starting at scrollOffset, using the default filter and
     * order.
     */
    public void get(Integer scrollOffset) {
        get(RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(10, scrollOffset));

    }

    /**
     * Clears the list before loading from offset 0; the first load and every refresh go through
     * here.
     */
    public void get() {
        list.clear();
        get(0);
    }

}
