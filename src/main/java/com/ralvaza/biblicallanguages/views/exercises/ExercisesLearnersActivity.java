/*
 * Shows the learners of one exercise as a paged list of user tiles, and opens a user's profile
 * when a tile is tapped. onCreate reads the extras and wires the retry button, then calls ini()
 * once to build the adapter and get() to load from offset 0. Each page of 20 is requested through
 * the Exercises model; its onDone stores the pager and fills the adapter. The scroll listener uses
 * that stored pager to ask for later pages. On the first page only, a copy of the first learner is
 * also added, marked as position 0, and drawn with a separate top layout.
 */
package com.ralvaza.biblicallanguages.views.exercises;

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
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.users.ViewBinderUsers;
import com.ralvaza.biblicallanguages.views.users.ViewHolderUsers;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import java.util.List;

public class ExercisesLearnersActivity extends DetailActivityBase
{

    // Elements.

    private User                            user;
    /**
     * Exercise taken from the intent extras; each learner request is made for it.
     */
    private Exercise                        exercise;
    private Exercises                       model;
    /**
     * Paging info from the last finished request. It is cleared while a later page is loading, so
     * scroll events cannot start a second request before onDone stores a new pager.
     */
    private RepositoryPager                 pager;
    /**
     * Adapter built in ini(); get() and the listener in get(Integer) fill it.
     */
    private RecyclerListViewAdapter<User, ViewHolderUsers>   list;

    // Activity ----------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_list);
        setTitle(R.string.exercisesDetailPropertiesLearners);

        // Elements.

        user        = getItemExtra(User.class, "user");
        // With no "user" extra, this falls back to the user from getUser_2().
        if(user == null) user       = getUser_2();
        // Read with the default extra key, unlike "user" above.
        exercise    = getItemExtra(Exercise.class);
        model       = new Exercises(this);

        // Reload.

        getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener()
        {
            @Override
            public void onClick()
            {
                get();
            }
        });

        // Load.

        ini();
        get();
    }

    /**
     * The model is cancelled after the base teardown because its listeners show and hide views of
     * this activity.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        model.cancel();
    }

    // Events ------------------------------------------------------------------------------------------

    @Override
    public void onDisconnected()
    {
        // When connectivity drops, only the connection view is shown; the list keeps whatever it
        // already holds.
        getConnectionView().show();
    }

    @Override
    public void onRefresh()
    {
        get();
    }

    // Methods -----------------------------------------------------------------------------------------

    private void ini()
    {
        // Builds the adapter over the R.id.list view inside the content view and returns the
        // adapter. get() relies on it existing, so ini() must run before the first get().
        list = RecyclerListViewBuilder
                .build(getContentView())
                .setView(findViewById(R.id.list)).setAdapter(new RecyclerListViewAdapter<>())
                .setOnLayoutListener    (new RecyclerListViewAdapter.OnLayoutListener()
                {
                    @Override
                    public View onCreate(ViewGroup parent, int type)
                    {
                        // View type 1 comes from onGetType and selects the top-row layout; every
                        // other type gets the normal row.
                        return type != 1 ?
                                LayoutInflater.from(parent.getContext()).inflate(R.layout.component_users_tile_row,     parent, false) :
                                LayoutInflater.from(parent.getContext()).inflate(R.layout.component_users_tile_row_top, parent, false);
                    }
                })
                .setOnHolderListener    (new RecyclerListViewAdapter.OnHolderListener<User, ViewHolderUsers>()
                {
                    @Override
                    public ViewHolderUsers onCreate(RecyclerListViewAdapter adapter, View view, int type)
                    {
                        return new ViewHolderUsers(adapter, view);
                    }

                    @Override
                    public int onGetType(User i)
                    {
                        // Only a user whose position is set and equal to 0 is drawn as the top
                        // tile. A null position counts as a normal row.
                        return i.getPosition() != null && i.getPosition() == 0 ? 1 : 0;
                    }

                    @Override
                    public void onBind(ViewHolderUsers holder, User i)
                    {
                        ViewBinderUsers.build().bind(ExercisesLearnersActivity.this, holder, i);
                    }
                }).setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<User>()
        {
            @Override
            public void onClick(View view, User i)
            {
                startActivity(ProfileActivity.class, i);
            }
        }).setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener()
        {
            @Override
            public void onScroll(Integer offset)
            {
                // Loads more only while the server total is greater than the offset the list
                // reports. For example, a total of 45 with offset 20 requests the next 20 from
                // offset 20, but offset 45 stops paging.
                if (pager != null && pager.getTotal() > offset) {
                    pager = null;
                    get(offset);
                }
            }
        })
        .create().getAdapter();
    }

    private void get(Integer offset)
    {
        if(Network.isConnection())
        {
            // Pages are 20 users long, starting at the given offset.
            final RepositoryLimit limit = RepositoryLimit.build(20, offset);
            model.getItemLearners(exercise, limit, new Repository.RepositoryListenerSet<List<User>>()
            {
                @Override
                public void onStart()
                {
                    getLoadingView().show();
                    getEmptyView().hide();
                }

                @Override
                public void onDone(List<User> list, RepositoryPager pager)
                {
                    ExercisesLearnersActivity.this.pager = pager;
                    if (list != null && !list.isEmpty()) {
                        // Runs only for the first page (offset 0), so the top tile is added once
                        // per full reload. That reload is get(), which clears the list first.
                        if (limit.getOffset().equals(0)) {
                            // A clone is marked, so the original first learner keeps its own
                            // position and still appears as a regular row after the top tile.
                            User user = list.get(0).clone();
                            user.setPosition(0);
                            ExercisesLearnersActivity.this.list.add(user);
                        }
                        ExercisesLearnersActivity.this.list.set(list);
                        ExercisesLearnersActivity.this.list.refresh();
                    } else {
                        // An empty or null page shows the empty view. This also happens when a
                        // later page comes back empty.
                        getEmptyView().show();
                    }

                    getLoadingView().hide();
                    getRefreshView().hide();
                }
            });
        }
        else
        {
            // Offline: both spinners are hidden so neither stays on, and the retry view is shown
            // instead of a request.
            getLoadingView().hide();
            getRefreshView().hide();
            getConnectionView().show();
        }
    }

    private void get()
    {
        // A full reload from offset 0. The list is cleared first so the offset-0 branch in onDone
        // rebuilds the top tile only once.
        list.clear();
        get(0);
    }

    @Override
    public EmptyView getEmptyView()
    {
        // The empty view is looked up in this activity's layout on each call.
        return findViewById(R.id.empty);
    }
}
