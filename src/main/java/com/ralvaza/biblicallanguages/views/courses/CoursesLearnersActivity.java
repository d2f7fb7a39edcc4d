/*
 * Lists the learners of a course in pages of 20. onCreate reads the course, makes the
 * no-connection retry call get(), builds the list in ini(), and calls get(), which clears the list
 * and loads offset 0. The scroll listener loads the next offset while the last pager's total is
 * larger than that offset. Without a connection, no request is made and the no-connection view is
 * shown instead.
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
import com.ralvaza.biblicallanguages.model.courses.Course;
import com.ralvaza.biblicallanguages.model.courses.Courses;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.users.ViewBinderUsers;
import com.ralvaza.biblicallanguages.views.users.ViewHolderUsers;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import java.util.Arrays;
import java.util.List;

public class CoursesLearnersActivity extends DetailActivityBase {

    private Course course;

    private Courses model;
    private RecyclerListViewAdapter list;
    /**
     * Paging info from the last response. It is null before the first response and while a
     * scroll-triggered page is loading, which stops repeated scroll events from requesting the
     * same page twice.
     */
    private RepositoryPager pager;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.component_list);
        setTitle(R.string.coursesDetailPropertiesLearners);
        this.course = getItemExtra(Course.class);
        this.model = new Courses(this);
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
        this.model.cancel();
    }

    @Override
    public void onDisconnected() {
        getConnectionView().show();
    }

    /**
     * A refresh simply reloads from offset 0; caching is never switched on for this model, so
     * there is nothing to invalidate.
     */
    @Override
    public void onRefresh() {
        get();
    }

    @Override
    public EmptyView getEmptyView() {
        return findViewById(R.id.empty);
    }

    private void ini() {
        this.list = (RecyclerListViewAdapter) RecyclerListViewBuilder.build(getContentView())
                .setView(findViewById(R.id.list))
                .setAdapter(new RecyclerListViewAdapter<>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int index) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_users_tile_row, parent, false);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<User, ViewHolderUsers>() {
                    @Override
                    public ViewHolderUsers onCreate(RecyclerListViewAdapter adapter, View view, int index) {
                        return new ViewHolderUsers(adapter, view);
                    }

                    @Override
                    public int onGetType(User item) {
                        return 0;
                    }

                    @Override
                    public void onBind(ViewHolderUsers holder, User item) {
                        // Each learner row is bound with the "points" and "points_learned" fields.
                        ViewBinderUsers.build().bind(CoursesLearnersActivity.this, holder, item, Arrays.asList(new String[] {"points", "points_learned"}));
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
                    public void onScroll(Integer offset) {
                        // Loads more only while the total is larger than the offset; for example,
                        // with a total of 45 an offset of 40 loads, but an offset of 45 does not.
                        // The pager is cleared before the request so that a scroll during loading
                        // does nothing.
                        if (CoursesLearnersActivity.this.pager != null && CoursesLearnersActivity.this.pager.getTotal() > offset) {
                            CoursesLearnersActivity.this.pager = null;
                            get(offset);
                        }
                    }
                })
                .create()
                .getAdapter();
    }

    private void get(Integer offset) {
        if (Network.isConnection()) {
            // Requests at most 20 learners starting at the given offset.
            this.model.getItemLearners(this.course, RepositoryLimit.build(20, offset), new Repository.RepositoryListenerSet<List<User>>() {
                @Override
                public void onStart() {
                    getLoadingView().show();
                    getEmptyView().hide();
                }

                @Override
                public void onDone(List<User> items, RepositoryPager pager) {
                    CoursesLearnersActivity.this.pager = pager;
                    // An empty or null page shows the empty view and leaves the adapter untouched;
                    // the new pager is stored first in either case.
                    if (items == null || items.isEmpty()) {
                        getEmptyView().show();
                    } else {
                        CoursesLearnersActivity.this.list.set(items);
                        CoursesLearnersActivity.this.list.refresh();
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
        // Clears the adapter before loading offset 0, so onCreate, retry and refresh all start
        // from an empty list.
        this.list.clear();
        get(0);
    }
}
