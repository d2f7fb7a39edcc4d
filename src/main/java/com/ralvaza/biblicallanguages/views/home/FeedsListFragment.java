/*
 * Shows a paged feed list in which two embedded home sections appear as extra rows with type ids
 * -1 and -2. The layout, holder and bind callbacks send those two types to the matching
 * HomeFragment (built with 1 and 2) through setContentView, ini and get. Every other feed row gets
 * the big tile layout and ViewBinderFeeds. get() clears the list and loads offset 0. Each response
 * in onDone appends rows and stores the pager. The scroll listener then asks for the next page of
 * 10 while the pager total is greater than the offset it receives.
 */
package com.ralvaza.biblicallanguages.views.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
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
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.challenges.ChallengesDetailActivity;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.guides.GuidesDetailActivity;
import com.ralvaza.biblicallanguages.views.users.ViewBinderFeeds;
import com.ralvaza.biblicallanguages.views.users.ViewHolderFeeds;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FeedsListFragment extends ContentFragmentBase {

    protected RecyclerListViewAdapter list;
    private Feeds model;
    private RepositoryPager pager;
    private HomeFragment homeDefault;
    private HomeFragment homeChallenges;

    public FeedsListFragment() {
        super(R.layout.activity_feeds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new Feeds(getContext());
        model.setCaching(true);
        // Both sections are built here, before onCreateView runs ini, because the layout and
        // holder callbacks dereference them.
        homeDefault = HomeFragment.build(getActivity(),1);
        homeChallenges = HomeFragment.build(getActivity(),2);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the model's outstanding work when the fragment goes away.
        model.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rv = super.onCreateView(inflater, container, savedInstanceState);
        // ini must come before get, because onDone writes into the adapter that ini creates.
        ini();
        get();
        return rv;
    }

    @Override
    public void onRefresh() {
        // When offline, nothing is refetched and only the pull-to-refresh indicator is dismissed.
        if(Network.isConnection()){
            homeDefault.onRefresh();
            // Marks the cached data as invalidated before the list is cleared and reloaded from
            // offset 0.
            model.setCachingInvalidate(true);
            get();
        } else {
            getRefreshView().hide();
        }
    }
    @Override
    public void onDisconnected() {

    }

    protected void ini() {
        findViewById(R.id.feeds_title).setVisibility(View.GONE);
        list = RecyclerListViewBuilder.build(getContentView())
                .setView(findViewById(R.id.feeds_list))
                .setAdapter(new RecyclerListViewAdapter<>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int type) {
                        View rv = null;

                        // The type is feed.getTypeId() from onGetType, so -1 and -2 only come from
                        // the synthetic feeds added in onDone.
                        switch (type) {
                            case -1:
                                // The inflated row becomes the HomeFragment's content view, so its
                                // later ini and get calls act on this row.
                                homeDefault.setContentView(LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.activity_home, parent, false));
                                rv = homeDefault.getContentView();
                                break;
                            case -2:
                                homeChallenges.setContentView(LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.activity_home, parent, false));
                                rv = homeChallenges.getContentView();
                                break;
                            default:
                                rv = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.component_feeds_tile_big, parent, false);
                        }

                        return rv;
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Feed, ViewHolderFeeds>() {
                    @Override
                    public ViewHolderFeeds onCreate(RecyclerListViewAdapter a, View v, int type) {
                        ViewHolderFeeds vh = new ViewHolderFeeds(a, v);
                        // The layout callback has just given the section its view for the same
                        // type, so its ini runs against that row.
                        switch (type) {
                            case -1:
                                homeDefault.ini();
                                break;
                            case -2:
                                homeChallenges.ini();
                                break;
                        }
                        return vh;
                    }
                    @Override
                    public int onGetType(Feed feed) {
                        return feed.getTypeId();
                    }
                    @Override
                    public void onBind(ViewHolderFeeds vh, Feed feed) {
                        // Each bind of a section row triggers that section's own get again, for
                        // example whenever the row is scrolled back into view.
                        switch (feed.getTypeId()) {
                            case -1:
                                homeDefault.get();
                                break;
                            case -2:
                                homeChallenges.get();
                                break;
                            default:
                                ViewBinderFeeds.build().bind((ContentActivityBase) getActivity(), vh, feed);
                                break;
                        }
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Feed>() {
                    @Override
                    public void onClick(View view, Feed feed) {
                        // Type ids not listed here, including the section rows -1 and -2, ignore
                        // clicks.
                        switch (feed.getTypeId()) {
                            // challenges
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                                startActivity(ChallengesDetailActivity.class, (Challenge) feed.getItem(), feed.getOwner());
                                break;
                            // guides
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                                startActivity(GuidesDetailActivity.class, (Guide) feed.getItem(), feed.getOwner());
                                break;
                            // exercises
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                ExercisesDetailActivity.start(getActivity(), (Exercise) feed.getItem(), feed.getOwner());
                                break;
                            // the item is the user
                            case 11:
                                startActivity(ProfileActivity.class, (User) feed.getItem());
                                break;
                            // the owner is the user
                            case 12:
                                startActivity(ProfileActivity.class, feed.getOwner());
                                break;
                        }
                    }
                })
                .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                    @Override
                    public void onScroll(Integer n) {
                        // A null pager means no response has arrived since the last request.
                        // Clearing it before calling get(n) blocks repeated page requests from
                        // further scroll events until onDone stores the new pager.
                        if (pager!=null && pager.getTotal() > n) {
                            pager = null;
                            get(n);
                        }
                    }
                })
                .create().getAdapter();
    }

    public void get(final RepositoryFilter filter, final RepositoryOrder order,
                    final RepositoryLimit limit) {
        model.getItems(filter, order, limit, new Repository.RepositoryListenerSet<List<Feed>>() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }
            @Override
            public void onDone(List<Feed> data, RepositoryPager repositoryPager) {
                // The stored pager is what lets the scroll listener load the next page.
                pager = repositoryPager;
                // posi is the index in data before which the -2 section row is inserted.
                int posi = 2;
                // Only the first page, with offset 0, receives the synthetic section rows. Later
                // pages append plain feeds.
                Boolean first = limit.getOffset().equals(0);
                List<Feed> extra = Arrays.asList(Feed.build(-1L, -1), Feed.build(-2L, -2));

                if (first) {
                    list.add(extra.get(0));
                    // With no feeds, the -2 row goes directly after the -1 row.
                    if (data == null || (data != null && data.isEmpty())) {
                        list.add(extra.get(1));
                    }
                }

                if (data != null && !data.isEmpty()) {

                    if (first) {
                        // Worked example: with 5 feeds, random(2, 4) gives nextInt(2) + 2, which
                        // is 2 or 3. With 3 feeds, random(2, 2) has diff 0 and returns 2. With 1
                        // feed, posi is 1. With 2 feeds, posi stays 2.
                        if (data.size() > 2) {
                            posi = random(2, data.size() - 1);
                        } else if (data.size() < 2) {
                            posi = data.size();
                        }
                    }

                    for (int i = 0; i < data.size(); i++) {
                        if (first && i == posi) {
                            list.add(extra.get(1));
                        }
                        list.add(data.get(i));
                    }

                    // position after the last item
                    if (first && posi == data.size()) {
                        list.add(extra.get(1));
                    }

                }

                // The adapter is refreshed once, after all rows are added, and then both the
                // refresh and loading indicators are hidden.
                list.refresh();
                getRefreshView().hide();
                getLoadingView().hide();
            }

            // Returns a value from start up to but not including end, or start itself when the
            // range is empty or reversed.
            private int random(final int start, final int end){
                Random random = new Random();
                final int diff = end-start;
                if (diff>0) {
                    return random.nextInt(diff)+start;
                }
                return start;
            }

        });
    }

    public void get(Integer n) {
        RepositoryFilter filter = RepositoryFilter.build();
        RepositoryOrder order = RepositoryOrder.build();
        // Requests a page of 10 feeds starting at offset n.
        RepositoryLimit limit = RepositoryLimit.build(10, n);
        get(filter, order, limit);
    }

    public void get() {
        // Clearing before the offset-0 load keeps a refresh from duplicating rows, since the first
        // page re-adds both section rows.
        list.clear();
        get(0);
    }

}
