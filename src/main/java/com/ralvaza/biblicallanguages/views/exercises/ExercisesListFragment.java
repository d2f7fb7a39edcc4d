/*
 * A tab fragment that lists exercises in pages of 15 using big exercise tiles, loaded through a
 * caching Exercises model. onCreate makes the model. onCreateView builds the adapter with ini()
 * and then loads from offset 0. The scroll listener requests further pages through the stored
 * pager. Public hooks such as onCreateLayout, get(filter, order, limit) and the pager and list
 * accessors let a subclass change the tile layout or the query.
 */
package com.ralvaza.biblicallanguages.views.exercises;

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
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.Tabable;

import java.util.List;

/**
 * Tabable supplies the tab label through getTitle().
 */
public class ExercisesListFragment extends ContentFragmentBase implements Tabable
{

    // Elements.

    private String                                      title;
    /**
     * Created in onCreate with caching on; onRefresh switches it to invalidate so the next load
     * skips cached data.
     */
    private Exercises                                   model;
    /**
     * Pager from the last finished page. It is null while the next page is pending.
     */
    private RepositoryPager                             pager;
    private RecyclerListViewAdapter<Exercise, ViewHolderExercises>           list;

    // Activity ----------------------------------------------------------------------------------------

    public ExercisesListFragment()
    {
        // Both constructors use the shared list layout.
        super(R.layout.component_list);
    }

    /**
     * Sets the tab label. With the no-argument constructor the title stays null.
     */
    public ExercisesListFragment(String title)
    {
        this();
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        model    = new Exercises(getContext());
        model.setCaching(true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        model.cancel();
    }

    // Events ------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // ini() must run before get(), because get() clears the adapter that ini() creates.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ini();
        get();
        return v;
    }

    @Override
    public void onRefresh()
    {
        if(Network.isConnection())
        {
            // The refresh reloads through the invalidated cache when online. Offline, it only
            // hides the spinner.
            getModel().setCachingInvalidate(true);
            get();
        }
        else getRefreshView().hide();
    }

    /**
     * Nothing happens on disconnection; the current list stays visible.
     */
    @Override
    public void onDisconnected()
    {
    }

    // Methods -----------------------------------------------------------------------------------------

    public View onCreateLayout(ViewGroup parent)
    {
        // Row layout for every tile. A subclass can override it to change the look without
        // rebuilding the adapter.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_exercises_tile_big, parent, false);
    }

    protected void ini()
    {
        // The layout listener goes through onCreateLayout so overrides take effect.
        list = RecyclerListViewBuilder
                .build(getContentView())
                .setView(findViewById(R.id.list)).setAdapter(new RecyclerListViewAdapter<>())
                .setOnLayoutListener    (new RecyclerListViewAdapter.OnLayoutListener()
                {
                    @Override
                    public View onCreate(ViewGroup parent, int type)
                    {
                        return onCreateLayout(parent);
                    }
                })
                .setOnHolderListener    (new RecyclerListViewAdapter.OnHolderListener<Exercise, ViewHolderExercises>()
                {
                    @Override
                    public ViewHolderExercises onCreate(RecyclerListViewAdapter adapter, View view, int type)
                    {
                        return new ViewHolderExercises(adapter, view);
                    }

                    @Override
                    public int onGetType(Exercise exercise)
                    {
                        return 0;
                    }

                    @Override
                    public void onBind(ViewHolderExercises holder, Exercise i)
                    {
                        // The binder needs the host as a ContentActivityBase, so this fragment
                        // must sit in such an activity.
                        ViewBinderExercises.build().bind((ContentActivityBase) getActivity(), holder, i);
                    }
                }).setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Exercise>()
        {
            @Override
            public void onClick(View view, Exercise i)
            {
                startActivity(ExercisesDetailActivity.class, i);
            }
        }).setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener()
        {
            @Override
            public void onScroll(Integer offset)
            {
                // The pager is cleared before requesting, so only one page request runs at a time.
                // For example, a total of 30 at offset 15 loads the second page, while offset 30
                // stops.
                if (getPager() != null && getPager().getTotal() > offset) {
                    setPager(null);
                    get(offset);
                }
            }
        })
        .create().getAdapter();
    }

    /**
     * Shared loader. Unlike the activities, it does not hide the empty view on start, so the empty
     * view stays up after an empty result until something else hides it.
     */
    public void get(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit)
    {
        getModel().getItems(filter, order, limit, new Repository.RepositoryListenerSet<List<Exercise>>()
        {
            @Override
            public void onStart()
            {
                getLoadingView().show();
            }

            @Override
            public void onDone(List<Exercise> list, RepositoryPager pager)
            {
                setPager(pager);

                if (list != null && !list.isEmpty())
                    getList().set(list);
                else
                    getEmptyView().show();

                // The adapter is refreshed even when the result is empty.
                getList().refresh();

                getRefreshView().hide();
                getLoadingView().hide();
            }
        });
    }

    /**
     * The default query has no filter, default order, and 15 items from the offset.
     */
    public void get(Integer offset)
    {
        get(RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(15, offset));
    }

    /**
     * Full reload: clears the adapter and loads from offset 0.
     */
    public void get()
    {
        list.clear();
        get(0);
    }

    // Getters--------------------------------------------------------------------------------------------

    @Override
    public String getTitle()
    {
        // The tab label; it is null for fragments built without a title.
        return title;
    }

    public Exercises getModel()
    {
        return model;
    }

    public RepositoryPager getPager()
    {
        return pager;
    }

    public void setPager(RepositoryPager pager)
    {
        this.pager = pager;
    }

    public RecyclerListViewAdapter<Exercise, ViewHolderExercises> getList()
    {
        return list;
    }

    public void setList(RecyclerListViewAdapter<Exercise, ViewHolderExercises> list)
    {
        this.list = list;
    }
}
