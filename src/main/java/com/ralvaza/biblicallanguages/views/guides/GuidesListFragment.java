/*
 * Tab fragment that lists all guides, page by page, using the default filter and order. The Guides
 * model is created with caching in onCreate, and onCreateView builds the recycler adapter and
 * starts the first load, which clears the list and requests 15 guides from offset 0. Each request
 * gets its own listener, which stores the pager and passes the results to the list; scrolling asks
 * for more at the adapter's offset while the stored pager reports a larger total. Pull-to-refresh
 * invalidates the cache before reloading, and onDestroy cancels the model.
 */
package com.ralvaza.biblicallanguages.views.guides;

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
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.model.guides.Guides;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.Tabable;

import java.util.List;

public class GuidesListFragment extends ContentFragmentBase implements Tabable {
    private Guides model;
    private RecyclerListViewAdapter list;
    private RepositoryPager pager;
    private String title;

    /**
     * Passes the list layout to the base fragment, and title stays null unless the titled
     * constructor sets it.
     */
    public GuidesListFragment() {
        super(R.layout.component_list);
    }

    public GuidesListFragment(String title) {
        this();
        // Kept only to be returned by getTitle for the tab.
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model is created here because onCreate runs before onCreateView, so it already
        // exists when the first get() calls getModel.
        model = new Guides(getContext());
        model.setCaching(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(layoutInflater, container, savedInstanceState);
        // ini runs after the base has created the view, since it looks up the list widget there,
        // and it runs before get() because get() clears the adapter that ini creates.
        ini();
        get();
        return view;
    }

    /**
     * Public hook that the layout listener calls for each row; a subclass can override it to
     * inflate a different tile.
     */
    public View onCreateLayout(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_guides_tile_big, parent, false);
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onRefresh() {
        if(Network.isConnection()) {
            // Marks the model's cache for invalidation so the reload after a refresh fetches fresh
            // data.
            getModel().setCachingInvalidate(true);
            get();
        }
        else getRefreshView().hide();
    }

    protected void ini() {
        list = RecyclerListViewBuilder.build(getContentView())
                .setView(findViewById(R.id.list))
                .setAdapter(new RecyclerListViewAdapter<Guide, ViewHolderGuides>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int type) {
                        return onCreateLayout(parent);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Guide, ViewHolderGuides>() {
                    @Override
                    public ViewHolderGuides onCreate(RecyclerListViewAdapter adapter, View view, int type) {
                        return new ViewHolderGuides(adapter, view);
                    }

                    @Override
                    public void onBind(ViewHolderGuides holder, Guide item) {
                        ViewBinderGuides.build().bind((ContentActivityBase) getActivity(), holder, item);
                    }

                    @Override
                    public int onGetType(Guide item) {
                        return 0;
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Guide>() {
                    @Override
                    public void onClick(View view, Guide item) {
                        startActivity(GuidesDetailActivity.class, item);
                    }
                })
                .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                    @Override
                    public void onScroll(Integer offset) {
                        // Same paging rule as the scroll check elsewhere: continue only while the
                        // pager's total is above the offset, and null the pager first so further
                        // scroll events wait for onDone.
                        if(getPager() != null && getPager().getTotal() > offset) {
                            setPager(null);
                            get(offset);
                        }
                    }
                })
                .create().getAdapter();
    }

    public void get(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {
        // A new listener is made per call; unlike the activity's listener, onDone refreshes the
        // list even when nothing came back.
        Repository.RepositoryListenerSet<List<Guide>> listener = new Repository.RepositoryListenerSet<List<Guide>>() {
            @Override
            public void onStart() {
                getLoadingView().show();
                getEmptyView().hide();
            }

            @Override
            public void onDone(List<Guide> items, RepositoryPager pager) {
                setPager(pager);
                if (items != null && !items.isEmpty()) getList().set(items);
                else getEmptyView().show();
                getList().refresh();
                getRefreshView().hide();
                getLoadingView().hide();
            }
        };
        getModel().getItems(filter, order, limit, listener);
    }

    /**
     * Default filter and order, with a page of 15 guides starting at offset.
     */
    public void get(Integer offset) {
        get(RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(15, offset));
    }

    /**
     * Full reload: clears the adapter, then starts again from offset 0.
     */
    public void get() {
        list.clear();
        get(0);
    }

    // <editor-fold defaultstate="collapsed" desc="getters|setters">
    public Guides getModel() {
        return model;
    }

    public RecyclerListViewAdapter getList() {
        return list;
    }

    public void setList(RecyclerListViewAdapter list) {
        this.list = list;
    }

    public RepositoryPager getPager() {
        return pager;
    }

    public void setPager(RepositoryPager pager) {
        this.pager = pager;
    }

    @Override
    public String getTitle() {
        return title;
    }
    // </editor-fold>
}
