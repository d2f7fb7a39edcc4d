/*
 * Shows charts as a two-column grid that loads pages as the user scrolls. onCreateView builds the
 * adapter in ini, then clears the list and loads from offset 0. Each response stores its pager,
 * and the scroll listener asks for the next offset only while a pager is held and its total
 * exceeds that offset. The pager is cleared before each page request, so repeated scroll events
 * issue no duplicate requests until the next response arrives. Subclasses override get(Integer) to
 * add filters, and the title serves as the tab label.
 */
package com.ralvaza.biblicallanguages.views.charts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.charts.Chart;
import com.ralvaza.biblicallanguages.model.charts.Charts;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.Tabable;

import java.util.List;

public class ChartsListFragment extends ContentFragmentBase implements Tabable {

    // Model

    private Charts model;
    private RepositoryPager pager;
    private RecyclerListViewAdapter list;

    // Tab

    private String title;


    // Life Cycle

    @SuppressWarnings("unused")
    public ChartsListFragment() {
        // When the framework recreates the fragment through this constructor, title stays null.
        super(R.layout.component_list);
    }

    public ChartsListFragment(String title) {
        this();
        this.title = title;
    }

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        // The model is created here, before onCreateView, which uses it for the first load.
        model = new Charts(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle save) {
        View view = super.onCreateView(inflater, container, save);
        ini();
        get();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still in flight so their callbacks do not run against a destroyed
        // fragment.
        model.cancel();
    }

    @Override
    public void onDisconnected() {
    }


    // Actions

    @Override
    public void onRefresh() {
        // Offline, the refresh spinner is only hidden and the current list stays; online, the
        // cache is invalidated and the list reloaded from offset 0.
        if (Network.isConnection()) {
            getModel().setCachingInvalidate(true);
            get();
        } else {
            getRefreshView().hide();
        }
    }


    // Events

    protected void ini() {
        list = RecyclerListViewBuilder.build(getContentView())
            .setView(findViewById(R.id.list))
            .setAdapter(new RecyclerListViewAdapter<>())
            .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                @Override
                public View onCreate(ViewGroup parent, int viewType) {
                    // attachToRoot is false because the RecyclerView attaches the tile itself.
                    return LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.component_charts_tile_middle, parent, false);
                }
            })
            .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Chart, ViewHolderCharts>() {
                @Override
                public ViewHolderCharts onCreate(RecyclerListViewAdapter adapter, View view, int viewType) {
                    return new ViewHolderCharts(adapter, view);
                }

                @Override
                public int onGetType(Chart item) {
                    // Every chart uses the same tile, so there is a single view type.
                    return 0;
                }

                @Override
                public void onBind(ViewHolderCharts holder, Chart item) {
                    // Precondition: the host activity must be a ContentActivityBase, or this cast
                    // throws.
                    ViewBinderCharts.build().bind((ContentActivityBase) getActivity(), holder, item);
                }
            })
            .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Chart>() {
                @Override
                public void onClick(View view, Chart item) {
                    startActivity(ChartsDetailActivity.class, item);
                }
            })
            .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                @Override
                public void onScroll(Integer next) {
                    // load the next page only once per received pager
                    if ((pager != null) && (pager.getTotal() > next)) {
                        pager = null;
                        get(next);
                    }
                }
            })
            .create()
            .getAdapter();

        // Replaces the adapter's layout manager with a two-column grid.
        list.getListView().setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    public void get(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {
        getModel().getItems(filter, order, limit, new Repository.RepositoryListenerSet<List<Word>>() {
            @Override
            public void onStart() {
                getEmptyView().hide();
                getLoadingView().show();
            }

            @Override
            public void onDone(List<Word> items, RepositoryPager pager) {
                // The pager is stored before the items are shown, which re-enables scroll paging.
                setPager(pager);

                // A null or empty response shows the empty view; refresh and hiding the indicators
                // happen in both cases.
                if (items != null && !items.isEmpty()) {
                    getList().set(items);
                } else {
                    getEmptyView().show();
                }

                getList().refresh();
                getLoadingView().hide();
                getRefreshView().hide();
            }
        });
    }

    /**
     * The default load has no filter, default order and pages of 20; subclasses override this to
     * filter.
     */
    public void get(Integer offset) {
        get(RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(20, offset));
    }

    public void get() {
        // Clearing first makes this a full reload from offset 0; onCreateView and onRefresh use
        // it.
        getList().clear();
        get(0);
    }


    // Interface

    @Override
    public String getTitle() {
        return title;
    }


    // Objects

    public Charts getModel() {
        return model;
    }

    public RecyclerListViewAdapter getList() {
        return list;
    }

    public RepositoryPager getPager() {
        return pager;
    }

    public void setPager(RepositoryPager pager) {
        this.pager = pager;
    }

}
