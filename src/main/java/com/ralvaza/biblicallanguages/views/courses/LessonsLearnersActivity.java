/*
 * Shows the learners of one lesson, read from the item extra, as a paged list of user rows that
 * open a profile when tapped. onCreate wires the retry button, builds the list in ini and loads
 * the first page. get() empties the list and calls get(0), and get(start) asks the Lessons model
 * for 20 learners at that offset. The pager field also works as a guard: onDone stores the pager
 * from the response, and the scroll listener nulls it before it asks for the next page. So
 * scrolling cannot start a second page request until the first one's onDone runs.
 */
package com.ralvaza.biblicallanguages.views.courses;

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
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.courses.Lessons;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.users.ViewBinderUsers;
import com.ralvaza.biblicallanguages.views.users.ViewHolderUsers;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import java.util.Arrays;
import java.util.List;

public class LessonsLearnersActivity extends DetailActivityBase {

    //region Fields

    private Lessons model;
    private RecyclerListViewAdapter list;
    /**
     * Null before the first response and while a scroll-triggered page is loading; otherwise it
     * holds the pager from the latest onDone, whose total limits paging.
     */
    private RepositoryPager pager;
    private Lesson lesson;

    //endregion

    //region Base Methods

    @Override
    protected void onCreate(Bundle state) {

        // setContentView must come before ini, which looks up R.id.list and the content view in
        // this layout.
        super.onCreate(state);
        setContentView(R.layout.component_list);
        this.setTitle(R.string.coursesDetailPropertiesLearners);

        //Data
        this.lesson = this.getItemExtra(Lesson.class);

        //Base
        this.model = new Lessons(this);
        // Retry goes through get(), so it clears any rows shown and starts again at offset 0.
        this.getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {
            @Override
            public void onClick() {
                get();
            }
        });

        //Methods
        this.ini();
        // ini must run before get, because get() calls clear on the adapter that ini assigns to
        // list, which is null until then.
        this.get();
    }

    /**
     * Calls cancel on the model once the activity is being destroyed, after the base class has
     * done its own teardown.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        this.model.cancel();
    }

    //endregion

    //region Overrides

    @Override
    public void onRefresh() {

        // A pull to refresh reloads from scratch: the list is cleared and offset 0 is requested
        // again.
        this.get();
    }

    @Override
    public void onDisconnected() {

        this.getConnectionView().show();
    }

    //endregion

    //region Methods

    private void ini() {

        //View
        RecyclerListViewBuilder listViewBuilder = RecyclerListViewBuilder.build(getContentView());
        // The built adapter is kept in list. Every row uses the tile row layout and a single view
        // type, 0, and users are bound with the points, points_learned and progress keys.
        this.list = listViewBuilder.setView(findViewById(R.id.list))
            .setAdapter(new RecyclerListViewAdapter<>())

            .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                @Override
                public View onCreate(ViewGroup parent, int type) {
                    return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_users_tile_row, parent, false);
                }
            })

            .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<User, ViewHolderUsers>() {
                @Override
                public ViewHolderUsers onCreate(RecyclerListViewAdapter adapter, View view, int type) {
                    return new ViewHolderUsers(adapter, view);
                }

                @Override
                public void onBind(ViewHolderUsers holder, User item) {
                    ViewBinderUsers.build().bind(LessonsLearnersActivity.this, holder, item, Arrays.asList("points", "points_learned", "progress"));
                }

                @Override
                public int onGetType(User item) {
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
                public void onScroll(Integer start) {

                    //Load the next page only while more items remain
                    if(pager != null && pager.getTotal() > start) {
                        // Example with pages of 20 and a total of 45: offsets 20 and 40 pass the
                        // check and load, and offset 45 fails, so no request goes past the end.
                        // Nulling pager first blocks repeat loads while this one is pending.
                        pager = null;
                        get(start);
                    }
                }
            })
        .create().getAdapter();
    }

    /**
     * Loads one page of up to 20 learners starting at start. Without a connection it makes no
     * request and only swaps the spinners for the no-connection view.
     */
    private void get(Integer start) {

        if(Network.isConnection()) {

            //Data
            this.model.getItemLearners(this.lesson, RepositoryLimit.build(20, start), new Repository.RepositoryListenerSet<List<User>>() {
                @Override
                public void onStart() {

                    getLoadingView().show();
                    getEmptyView().hide();
                }

                // A null or empty page shows the empty view and leaves the adapter untouched.
                // Otherwise the items go to the adapter, which is then refreshed.
                @Override
                public void onDone(List<User> items, RepositoryPager pager) {

                    //Data
                    LessonsLearnersActivity.this.pager = pager;
                    if(items == null || items.isEmpty()) getEmptyView().show();
                    else {
                        list.set(items);
                        list.refresh();
                    }

                    //Free
                    getLoadingView().hide();
                    getRefreshView().hide();
                }
            });
        } else {

            // Both spinners are hidden because this branch can be reached from a pull to refresh
            // as well as from onCreate or retry.
            getLoadingView().hide();
            getRefreshView().hide();
            getConnectionView().show();
        }
    }

    private void get() {

        this.list.clear();
        this.get(0);
    }

    //endregion

    //region Get/Set

    @Override
    public EmptyView getEmptyView() {
        // Overrides the base getter by looking up R.id.empty in this activity's layout on each
        // call and casting it to EmptyView.
        return (EmptyView)findViewById(R.id.empty);
    }

    //endregion
}
