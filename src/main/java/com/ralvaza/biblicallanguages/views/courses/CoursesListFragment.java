/*
 * Fragment that shows a paged list of courses, 15 per page, as a tab whose title comes from the
 * constructor. onCreate creates the model with caching on, and onCreateView builds the list with
 * ini() and loads the first page with get(). Scrolling loads the next offset while the stored
 * pager's total is larger than that offset; the pager is cleared during each request.
 * onCreateLayout, get(filter, order, limit) and the getters and setters are public or protected,
 * so a subclass can change the tile layout or the query by overriding them; get(Integer) uses the
 * default filter and order.
 */
package com.ralvaza.biblicallanguages.views.courses;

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
import com.ralvaza.biblicallanguages.model.courses.Course;
import com.ralvaza.biblicallanguages.model.courses.Courses;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.Tabable;

import java.util.List;

public class CoursesListFragment extends ContentFragmentBase implements Tabable {

    private Courses model;
    private RecyclerListViewAdapter list;
    private RepositoryPager pager;
    private String title;

    /**
     * The no-argument constructor uses the plain list layout and leaves the tab title null.
     */
    public CoursesListFragment() {
        super(R.layout.component_list);
    }

    public CoursesListFragment(String title) {
        this();
        this.title = title;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The model is created here, before onCreateView, whose first get() depends on it.
        this.model = new Courses(getContext());
        this.model.setCaching(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.model.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View body = super.onCreateView(inflater, container, savedInstanceState);
        // ini() must run before get(), because get() clears the adapter that ini() creates.
        ini();
        get();
        return body;
    }

    @Override
    public void onDisconnected() {}

    public View onCreateLayout(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_courses_tile_big, parent, false);
    }

    @Override
    public void onRefresh() {
        // When offline, a refresh only hides the refresh spinner and keeps the current list and
        // cache.
        if (Network.isConnection()) {
            getModel().setCachingInvalidate(true);
            get();
        } else {
            getRefreshView().hide();
        }
    }

    protected void ini() {
        this.list = (RecyclerListViewAdapter) RecyclerListViewBuilder.build(getContentView())
                .setView(findViewById(R.id.list))
                .setAdapter(new RecyclerListViewAdapter<>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int index) {
                        // Tile creation goes through onCreateLayout so it can be overridden; by
                        // default it is the big course tile.
                        return onCreateLayout(parent);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Course, ViewHolderCourses>() {
                    @Override
                    public ViewHolderCourses onCreate(RecyclerListViewAdapter adapter, View view, int index) {
                        return new ViewHolderCourses(adapter, view);
                    }

                    @Override
                    public int onGetType(Course course) {
                        return 0;
                    }

                    @Override
                    public void onBind(ViewHolderCourses holder, Course course) {
                        // The host activity must be a ContentActivityBase, otherwise this cast
                        // throws.
                        ViewBinderCourses.build().bind((ContentActivityBase) getActivity(), holder, course);
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Course>() {
                    @Override
                    public void onClick(View view, Course item) {
                        startActivity(CoursesDetailActivity.class, item);
                    }
                })
                .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                    @Override
                    public void onScroll(Integer offset) {
                        // Same guard as the learners list: load only while total is greater than
                        // offset, and null the pager so a scroll during the request does nothing.
                        if (getPager() != null && getPager().getTotal() > offset) {
                            setPager(null);
                            get(offset);
                        }
                    }
                })
                .create()
                .getAdapter();
    }

    public void get(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {
        getModel().getItems(filter, order, limit, new Repository.RepositoryListenerSet<List<Course>>() {
            @Override
            public void onStart() {
                getLoadingView().show();
                getEmptyView().hide();
            }

            @Override
            public void onDone(List<Course> items, RepositoryPager pager) {
                setPager(pager);
                // An empty or null page shows the empty view; the adapter is refreshed either way.
                if (items == null || items.isEmpty()) {
                    getEmptyView().show();
                } else {
                    getList().set(items);
                }
                getList().refresh();
                getRefreshView().hide();
                getLoadingView().hide();
            }
        });
    }

    /**
     * Pages are 15 courses long, with a default filter and order.
     */
    public void get(Integer offset) {
        get(RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(15, offset));
    }

    public void get() {
        // Clears the adapter and restarts at offset 0; used on view creation and refresh.
        this.list.clear();
        get(0);
    }

    public Courses getModel() {
        return this.model;
    }

    public RecyclerListViewAdapter getList() {
        return this.list;
    }

    public void setList(RecyclerListViewAdapter list) {
        this.list = list;
    }

    public RepositoryPager getPager() {
        return this.pager;
    }

    public void setPager(RepositoryPager pager) {
        this.pager = pager;
    }

    @Override
    public String getTitle() {
        return this.title;
    }
}
