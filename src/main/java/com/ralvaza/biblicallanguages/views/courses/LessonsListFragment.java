/*
 * Shows a tabbed, paged list of lessons whose rows open the lesson's detail screen. The Lessons
 * model is created with caching on in onCreate. onCreateView builds the list and loads offset 0,
 * and a refresh while connected turns on cache invalidation before it reloads. get() clears the
 * list, get(start) sets a page of 15 with default filter and order, and the three-argument get
 * sends the request and fills the list in onDone. As in the learners screen, the scroll listener
 * nulls the pager before it fetches the next page and onDone restores it, so scrolling drives only
 * one page request at a time.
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
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.courses.Lessons;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.Tabable;

import java.util.List;

public class LessonsListFragment extends ContentFragmentBase implements Tabable {

    //region Fields

    private String title;
    private Lessons model;
    private RecyclerListViewAdapter list;
    /**
     * Null until the first response and while a scroll-triggered page is pending; otherwise it is
     * the latest pager, whose total limits paging.
     */
    private RepositoryPager pager;

    //endregion

    //region Constructors

    public LessonsListFragment() {
        super(R.layout.component_list);
    }

    /**
     * The title is set only through this constructor; with the no-argument one, getTitle returns
     * null.
     */
    public LessonsListFragment(String title) {

        this();
        this.title = title;
    }

    //endregion

    //region Base Methods

    @Override
    public void onCreate(Bundle state) {

        super.onCreate(state);

        //Base
        this.model = new Lessons(this.getContext());
        // Caching is turned on for every request from this model, and onRefresh sets invalidation
        // before it reloads.
        this.model.setCaching(true);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        //Base
        this.model.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {

        // ini and get run only after the base view exists, and ini runs before get because get()
        // clears the adapter that ini assigns.
        View view = super.onCreateView(inflater, container, state);

        //Methods
        this.ini();
        this.get();
        return view;
    }

    /**
     * The layout listener takes row views from here, so a subclass that overrides this method
     * changes the row layout.
     */
    public View onCreateLayout(ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.component_lessons_tile_middle, container, false);
    }

    //endregion

    //region Overrides

    @Override
    public void onRefresh() {

        // Offline, only the refresh spinner is hidden and the current rows stay. Online, the cache
        // is marked for invalidation before the list reloads from offset 0.
        if(Network.isConnection()) {

            this.getModel().setCachingInvalidate(true);
            this.get();
        } else this.getRefreshView().hide();
    }

    @Override
    public void onDisconnected() {}

    //endregion

    //region Methods

    protected void ini() {

        //View
        RecyclerListViewBuilder listViewBuilder = RecyclerListViewBuilder.build(getContentView());
        // The built adapter is kept in list, and every row uses a single view type, 0.
        this.list = listViewBuilder.setView(this.findViewById(R.id.list))
            .setAdapter(new RecyclerListViewAdapter<>())

            .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
            @Override
            public View onCreate(ViewGroup parent, int type) {
                return onCreateLayout(parent);
            }
            })

            .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Lesson, ViewHolderLessons>() {
                @Override
                public ViewHolderLessons onCreate(RecyclerListViewAdapter adapter, View view, int type) {
                    return new ViewHolderLessons(adapter, view);
                }

                @Override
                public void onBind(ViewHolderLessons holder, Lesson item) {
                    // The host activity is cast to ContentActivityBase, so in any other activity
                    // binding throws ClassCastException.
                    ViewBinderLessons.build().bind((ContentActivityBase)getActivity(), holder, item);
                }

                @Override
                public int onGetType(Lesson item) {
                    return 0;
                }
            })

            .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Lesson>() {
                @Override
                public void onClick(View view, Lesson item) {
                    startActivity(LessonsDetailActivity.class, item);
                }
            })

            .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                @Override
                public void onScroll(Integer start) {

                    //Load the next page only while more items remain
                    if(getPager() != null && getPager().getTotal() > start) {
                        // With pages of 15 and a total of 30, offset 15 loads the second page and
                        // offset 30 stops. The pager is nulled first, so further scrolling waits
                        // for onDone.
                        setPager(null);
                        get(start);
                    }
                }
            }).create().getAdapter();
    }

    /**
     * On start it shows the loading view and hides the empty view. On done it stores the pager,
     * shows the empty view for a null or empty page or passes the items to the list, and refreshes
     * the list either way. Unlike get(start) in the learners screen, no network check is made
     * here.
     */
    public void get(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {

        //Data
        this.getModel().getItems(filter, order, limit, new Repository.RepositoryListenerSet<List<User>>() {
            @Override
            public void onStart() {

                getLoadingView().show();
                getEmptyView().hide();
            }

            @Override
            public void onDone(List<User> items, RepositoryPager pager) {

                //Data
                setPager(pager);
                if(items == null || items.isEmpty()) getEmptyView().show();
                else getList().set(items);
                getList().refresh();

                //Free
                getRefreshView().hide();
                getLoadingView().hide();
            }
        });
    }

    /**
     * The page size is fixed at 15; callers that need another filter, order or size use the
     * three-argument get.
     */
    public void get(Integer start) {

        //Params
        this.get(RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(15, start));
    }

    /**
     * Reloads from scratch: clears the rows, then requests offset 0.
     */
    public void get() {

        this.list.clear();
        this.get(0);
    }

    //endregion

    //region Get/Set

    public Lessons getModel() {
        return model;
    }

    public RepositoryPager getPager() {
        return pager;
    }

    /**
     * Both the scroll listener, which clears the guard, and onDone, which sets it again, go
     * through here.
     */
    public void setPager(RepositoryPager pager) {
        this.pager = pager;
    }

    public RecyclerListViewAdapter getList() {
        return list;
    }

    public void setList(RecyclerListViewAdapter list) {
        this.list = list;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    //endregion
}
