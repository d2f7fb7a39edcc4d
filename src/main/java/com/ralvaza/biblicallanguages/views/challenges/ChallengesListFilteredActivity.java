/*
 * One list screen for several challenge queries, chosen by the "action" extra: current, future,
 * passed, joined by a learner, or completed by a learner as trophies. The action sets the title,
 * tile layout, bound fields, grid columns, page size and which Challenges method is called. All
 * requests report to one shared listener that fills the list and stores the pager, and scrolling
 * past the loaded count asks for the next page. Results are cached; refresh flags the cache for
 * invalidation first. Tapping a challenge opens its detail screen.
 */
package com.ralvaza.biblicallanguages.views.challenges;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.challenges.Challenges;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;

import java.util.Arrays;
import java.util.List;

public class ChallengesListFilteredActivity extends DetailActivityBase {

    /**
     * Action codes passed to start and read back from the "action" extra; any other value sets no
     * title, uses the small tile and makes no request.
     */
    public static final int ACTION_CURRENT = 596;
    public static final int ACTION_FUTURE = 597;
    public static final int ACTION_PASSED = 598;
    public static final int ACTION_LEARNER = 599;
    public static final int ACTION_TROPHIES = 560;

    /**
     * The item extra; TROPHIES and LEARNER build a User from item.getId(), so those actions rely
     * on an item being passed to start.
     */
    private Item item;
    private Challenges model;
    private RecyclerListViewAdapter list;
    private RepositoryPager pager;

    /**
     * Read once in onCreate, -1 when the extra is missing, and checked again by the layout,
     * binding and loading code.
     */
    private Integer action;

    @Override
    protected void onCreate(Bundle params){
        super.onCreate(params);

        setContentView(R.layout.component_list);

        action = getIntent().getIntExtra("action", -1);
        item = getItemExtra(Item.class);

        model = new Challenges(this);
        // Caching is enabled before the first load, so the initial get() can use cached results.
        model.setCaching(true);

        switch(action){
            case ACTION_TROPHIES: setTitle(R.string.challengesTrophies); break;
            case ACTION_CURRENT: setTitle(R.string.challengesCurrent); break;
            case ACTION_FUTURE: setTitle(R.string.challengesFuture); break;
            case ACTION_PASSED: setTitle(R.string.challengesPassed); break;
            case ACTION_LEARNER: setTitle(R.string.challengesJoined); break;
        }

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
    protected void onDestroy(){
        super.onDestroy();
        model.cancel();
    }

    @Override
    public void onDisconnected(){
        getConnectionView().show();
    }

    @Override
    public void onRefresh(){
        // Refresh invalidates the cache and reloads only when online; offline it only stops the
        // refresh spinner, so the rows on screen stay.
        if(Network.isConnection()) {
            model.setCachingInvalidate(true);
            get();
        }
        else{
            getRefreshView().hide();
        }
    }

    private void ini(){
        list = RecyclerListViewBuilder.build(getContentView())
            .setView(findViewById(R.id.list))
            .setAdapter(new RecyclerListViewAdapter<>())
            .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener(){
                @Override
                public View onCreate(ViewGroup parent, int type){
                    switch(action){
                        // Trophies use the tiny tile with no elevation and a transparent
                        // background so it sits flat in the four-column grid.
                        case ACTION_TROPHIES:
                            CardView cardView = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.component_challenges_tile_tiny, parent, false);
                            cardView.setCardElevation(0);
                            cardView.setBackgroundColor(ContextCompat.getColor(ChallengesListFilteredActivity.this, android.R.color.transparent));
                            return cardView;
                        case ACTION_LEARNER:
                            return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_challenges_tile_middle, parent, false);
                        // CURRENT and FUTURE fall through to share the big tile; PASSED and
                        // unknown actions reach the small tile below.
                        case ACTION_CURRENT:
                        case ACTION_FUTURE:
                            return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_challenges_tile_big, parent, false);
                    }

                    return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_challenges_tile_small, parent, false);
                }
            })
            .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Challenge, ViewHolderChallenges>(){
                @Override
                public ViewHolderChallenges onCreate(RecyclerListViewAdapter recyclerListViewAdapter, View view, int type) {
                    return new ViewHolderChallenges(recyclerListViewAdapter, view);
                }

                @Override
                public void onBind(ViewHolderChallenges view, Challenge item){
                    // Trophies show remaining time, image and progress, passed challenges show
                    // only the image, and all other actions show only the icon.
                    switch(action){
                        case ACTION_TROPHIES:
                            ViewBinderChallenges.build().bind(ChallengesListFilteredActivity.this, view, item, Arrays.asList("remaining", "image", "progress"));
                            return;
                        case ACTION_PASSED:
                            ViewBinderChallenges.build().bind(ChallengesListFilteredActivity.this, view, item, Arrays.asList("image"));
                            return;
                    }

                    ViewBinderChallenges.build().bind(ChallengesListFilteredActivity.this, view, item, Arrays.asList("icon"));
                }

                @Override
                public int onGetType(Challenge type){
                    // One view type; the layout is picked by action, not per item.
                    return 0;
                }
            })
            .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Challenge>(){
                @Override
                public void onClick(View view, Challenge item){
                    startActivity(ChallengesDetailActivity.class, item);
                }
            })
            .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener(){
                @Override
                public void onScroll(Integer offset){
                    // Loads the next page only when the last response reported more items than the
                    // offset, for example total 40 with offset 15 or 30 but not 40. Nulling pager
                    // first blocks duplicate loads until onDone sets it again.
                    if(pager != null && pager.getTotal() > offset){
                        pager = null;
                        get(offset);
                    }
                }
            })
            .create()
            .getAdapter();

        // Only TROPHIES and LEARNER swap in a grid, with 4 and 2 columns; the other actions keep
        // the layout manager the builder set.
        switch(action){
            case ACTION_TROPHIES:
                list.getListView().setLayoutManager(new GridLayoutManager(this, 4));
                break;
            case ACTION_LEARNER:
                list.getListView().setLayoutManager(new GridLayoutManager(this, 2));
                break;
        }
    }

    /**
     * One listener object is reused by every request, so each response, whatever the action, ends
     * in this same onDone.
     */
    Repository.RepositoryListenerSet repositoryListener = new Repository.RepositoryListenerSet<List<Challenge>>(){
        @Override
        public void onStart(){
            getLoadingView().show();
            getEmptyView().hide();
        }

        @Override
        public void onDone(List<Challenge> items, RepositoryPager pager){
            // The pager is stored before the items are checked, so an empty response still records
            // the total for scroll checks.
            ChallengesListFilteredActivity.this.pager = pager;

            if(items != null && !items.isEmpty()){
                list.set(items);
                list.refresh();
            }
            else{
                getEmptyView().show();
            }

            getRefreshView().hide();
            getLoadingView().hide();
        }
    };

    private void get(Integer offset){
        if(Network.isConnection()) {
            // Hides a no-connection view left from an earlier offline attempt before loading.
            getConnectionView().hide();

            switch (action) {
                case ACTION_TROPHIES:
                    // Trophies page 32 at a time, which is eight full rows in the four-column
                    // grid; the other actions use 15.
                    model.getItemsByLearnerCompleted(User.build(item.getId(), User.class), RepositoryLimit.build(32, offset), repositoryListener);
                    break;
                case ACTION_CURRENT:
                    model.getItemsCurrent(RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(15, offset), repositoryListener);
                    break;
                case ACTION_FUTURE:
                    model.getItemsFuture(RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(15, offset), repositoryListener);
                    break;
                case ACTION_PASSED:
                    model.getItemsPassed(RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(15, offset), repositoryListener);
                    break;
                case ACTION_LEARNER:
                    // Joined challenges of the learner whose id is the passed item's id, with an
                    // empty filter and default order.
                    model.getItemsByLearner(User.build(item.getId(), User.class), RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(15, offset), repositoryListener);
                    break;
            }
        }
        else{
            getConnectionView().show();
        }
    }

    /**
     * Clears all rows and loads offset 0; it is used by onCreate, retry and refresh.
     */
    public void get(){
        list.clear();
        get(0);
    }

    /**
     * Puts the action under "action" and the item's toString form under "data", or null when no
     * item is given.
     */
    public static void start(ActivityBase activityBase, Integer action, Item item){
        Intent intent = new Intent(activityBase, ChallengesListFilteredActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("data", item != null ? item.toString() : null);
        activityBase.startActivity(intent);
    }

    /**
     * Overload for actions that need no item; TROPHIES and LEARNER need the three-argument form.
     */
    public static void start(ActivityBase activityBase, Integer action){
        ChallengesListFilteredActivity.start(activityBase, action, null);
    }
}
