/*
 * Shows one list of exercises chosen by an "action" code from the intent, optionally narrowed by a
 * User, Word or other Item and by a filter and order passed as extras. onCreate sets the title and
 * item from the action, ini() builds the adapter, and get(Integer) picks the model query for the
 * action. Every query reports back through the shared repositoryListener, which stores the pager
 * and fills the list. The static start overloads pack the extras that onCreate reads back.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.ralvaza.biblicallanguages.model.exercises.Category;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;

import java.util.List;

public class ExercisesListFilteredActivity extends DetailActivityBase
{

    // Actions.

    public static final  int                        ACTION_OWNER                = 189;
    /**
     * Codes compared against the "action" extra. They choose the title, the model query, whether
     * paging applies, and what a tapped exercise opens.
     */
    public static final  int                        ACTION_TYPE                 = 199;
    public static final  int                        ACTION_LANGUAGE             = 325;
    public static final  int                        ACTION_NEWEST               = 293;
    public static final  int                        ACTION_WORD                 = 482;
    public static final  int                        ACTION_BOOKS                = 488;
    public static final  int                        ACTION_PASSAGES_OT          = 489;
    public static final  int                        ACTION_PASSAGES_NT          = 490;
    public static final  int                        ACTION_LEARNER              = 599;
    public static final  int                        ACTION_TOP                  = 677;
    public static final  int                        ACTION_TAG                  = 702;
    public static final  int                        ACTION_RECOMMENDED          = 741;
    public static final  int                        ACTION_CATEGORY             = 794;

    // Elements.

    private Integer                                 action;
    /**
     * Filter from the "filter" extra, or an empty one. For the type, language, tag and category
     * actions, get(Integer) adds the item's id to it.
     */
    private RepositoryFilter                        filter;
    private RepositoryOrder                         order;
    /**
     * Subject of the list for owner, learner, word and the default actions. Only its id is used
     * when querying.
     */
    private Item                                    item;
    private Exercises                               model;
    /**
     * Null while a page request is pending, which blocks the scroll listener from requesting
     * again.
     */
    private RepositoryPager                         pager;
    private RecyclerListViewAdapter<Exercise, ViewHolderExercises>       list;

    // Activity ----------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_list);

        // Elements.

        action                          = getIntent().getIntExtra("action", -1);
        model                           = new Exercises(this);
        // Caching stays on, and onRefresh asks the model to invalidate it, so normal loads may be
        // served from cache.
        model.setCaching(true);
        // Filter and order arrive as extras and fall back to empty builders when absent, so later
        // code never sees null here.
        filter                          = getItemExtra(RepositoryFilter.class, "filter");
        if(filter == null)              filter = RepositoryFilter.build();
        order                           = getItemExtra(RepositoryOrder.class, "order");
        if(order == null)               order = RepositoryOrder.build();

        // Set.

        switch (action)
        {
            // The title comes from the action. Owner and learner also read the User extra that is
            // later cast back for the detail screen.
            case ACTION_OWNER:      setTitle(R.string.exercisesListOwned);
                item = getItemExtra(User.class);
                break;
            case ACTION_LEARNER:    setTitle(R.string.exercisesListLearning);
                item = getItemExtra(User.class);
                break;
            case ACTION_TOP:        setTitle(R.string.exercisesListTop);
                break;
            case ACTION_NEWEST:     setTitle(R.string.exercisesListNewest);
                break;
            case ACTION_RECOMMENDED:    setTitle(R.string.exercisesListRecommended);
                break;
            case ACTION_BOOKS:      setTitle(R.string.exercisesListBooks);
                break;
            case ACTION_PASSAGES_OT:    setTitle(R.string.exercisesListPassagesOT);
                break;
            case ACTION_PASSAGES_NT:    setTitle(R.string.exercisesListPassagesNT);
                break;
            // The title is the word's lemma from a second read of the Word extra, so a missing
            // Word extra would fail here.
            case ACTION_WORD:
                item = getItemExtra(Word.class);
                setTitle(getItemExtra(Word.class).getLemmaNoInflection());
                break;
            // A missing action reads as -1 and lands here, as do type, language, tag and category.
            // These need both an Item extra and a Category extra for the title.
            default:
                item = getItemExtra(Item.class);
                setTitle(getItemExtra(Category.class).getTitle());
                break;
        }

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
        getConnectionView().show();
    }

    @Override
    public void onRefresh()
    {
        // Invalidation is requested only when online, so the next get() reloads fresh data.
        // Offline, only the refresh spinner is dismissed and the current list stays.
        if(Network.isConnection()) {
            model.setCachingInvalidate(true);
            get();
        }else getRefreshView().hide();
    }

    // Methods -----------------------------------------------------------------------------------------

    private void ini()
    {
        // Every action uses the same big exercise tile adapter, so only the default branch exists.
        switch (action)
        {
            default:
                final RecyclerListViewAdapter<Exercise, ViewHolderExercises> adapter = new RecyclerListViewAdapter<>();
                list = RecyclerListViewBuilder
                        .build(getContentView())
                        .setView(findViewById(R.id.list)).setAdapter(adapter)
                        .setOnLayoutListener    (new RecyclerListViewAdapter.OnLayoutListener()
                        {
                            @Override
                            public View onCreate(ViewGroup parent, int type)
                            {
                                return LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.component_exercises_tile_big, parent, false);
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
                            public int onGetType(Exercise i)
                            {
                                return 0;
                            }

                            @Override
                            public void onBind(ViewHolderExercises holder, Exercise i)
                            {
                                ViewBinderExercises.build().bind(ExercisesListFilteredActivity.this, holder, i);
                            }
                        }).setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Exercise>()
                {
                    @Override
                    public void onClick(View view, Exercise i)
                    {
                        // For owner and learner lists, the detail screen also gets the user from
                        // this screen's item. Other actions open the exercise alone.
                        switch(action)
                        {
                            case ACTION_LEARNER:
                            case ACTION_OWNER:  ExercisesDetailActivity.start(ExercisesListFilteredActivity.this, i, (User) ExercisesListFilteredActivity.this.item);
                                break;
                            default:            startActivity(ExercisesDetailActivity.class, i);
                                break;
                        }
                    }
                }).setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener()
                {
                    @Override
                    public void onScroll(Integer offset)
                    {
                        // Recommended exercises come as a single fetch, so scrolling never
                        // requests more. Other actions page while the total exceeds the offset.
                        if (!action.equals(ACTION_RECOMMENDED) && pager != null && pager.getTotal() > offset) {
                            pager = null; get(offset);
                        }
                    }
                })
                .create().getAdapter();
        }
    }

    private void get(Integer offset)
    {
         if(Network.isConnection())
         {
             // A new request clears any earlier offline notice before it starts.
             getConnectionView().hide();
             switch (action) {
                 case ACTION_OWNER:
                     // A User is rebuilt from just the item's id. Only the id is passed to the
                     // model.
                     model.getItemsByOwner(User.build(item.getId(), User.class), RepositoryLimit.build(15, offset), repositoryListener);
                     break;
                 case ACTION_LEARNER:
                     model.getItemsByLearner(User.build(item.getId(), User.class), RepositoryLimit.build(15, offset), repositoryListener);
                     break;
                 case ACTION_WORD:
                     model.getItemsByWord(Word.build(item.getId(), Word.class), RepositoryLimit.build(15, offset), repositoryListener);
                     break;
                 case ACTION_NEWEST:
                     model.getItemsNewest(RepositoryLimit.build(15, offset), repositoryListener);
                     break;
                 case ACTION_RECOMMENDED:
                     // Always the first 20 recommended exercises; the offset is ignored.
                     model.getItemsRecommended(RepositoryLimit.build(20), repositoryListener);
                     break;
                 case ACTION_TOP:
                     model.getItemsTop(RepositoryLimit.build(15, offset), repositoryListener);
                     break;
                 // Type, language, tag, category and unknown actions use the generic query. For
                 // the four named ones, the item's id is added to the filter under the matching
                 // field name first.
                 default:
                     switch (action) {
                         case ACTION_TYPE:
                             filter.add("id_type", item.getId());
                             break;
                         case ACTION_LANGUAGE:
                             filter.add("id_languages", item.getId());
                             break;
                         case ACTION_TAG:
                             filter.add("id_tags", item.getId());
                             break;
                         case ACTION_CATEGORY:
                             filter.add("id_categories", item.getId());
                             break;
                     }

                     // Pages of 15 at the given offset, with the filter and order from the extras.
                     model.getItems(filter, order, RepositoryLimit.build().set(15, offset), repositoryListener);
                     break;
             }
         }
        else getConnectionView().show();
    }

    /**
     * Public reload entry point used by retry: clears the adapter and loads from offset 0.
     */
    public void get()
    {
        list.clear();
        get(0);
    }

    /**
     * Repository listener.
     */
    Repository.RepositoryListenerSet repositoryListener = new Repository.RepositoryListenerSet<List<Exercise>>()
    {
        // Each request hides the empty view and shows the loading view until onDone.
        @Override
        public void onStart()
        {
            getLoadingView().show();
            getEmptyView().hide();
        }

        @Override
        public void onDone(List<Exercise> list, RepositoryPager pager)
        {
            // Storing the pager re-enables scroll paging, whether or not this page had results.
            ExercisesListFilteredActivity.this.pager = pager;
            if (list != null && !list.isEmpty())
            {
                ExercisesListFilteredActivity.this.list.set(list);
                ExercisesListFilteredActivity.this.list.refresh();
            } else {
                // An empty or null page shows the empty view, even when earlier pages are still
                // listed.
                getEmptyView().show();
            }

            getRefreshView().hide();
            getLoadingView().hide();
        }
    };

    /**
     * Each filter, order and item is stored as its toString() text, or null when absent. A null
     * action is stored too and reads back as -1 in onCreate.
     */
    public static void start(ActivityBase context, Integer action, Item item, RepositoryFilter filter, RepositoryOrder order)
    {
        Intent intent = new Intent(context, ExercisesListFilteredActivity.class);
        intent.putExtra ("action", action);
        intent.putExtra ("filter", filter != null ? filter.toString() : null);
        intent.putExtra ("order",  order  != null ? order.toString()  : null);
        intent.putExtra ("data",   item   != null ? item.toString()   : null);
        context.startActivity(intent);
    }

    /**
     * Action only, for lists that need no item, such as top, newest or recommended.
     */
    public static void start(ActivityBase context, Integer action)
    {
        start(context, action, null, null, null);
    }

    /**
     * No action: onCreate takes the default branch and needs a Category extra for its title.
     */
    public static void start(ActivityBase context, Item item, RepositoryFilter filter, RepositoryOrder order)
    {
        start(context, null, item, filter, order);
    }

    /**
     * Action plus subject item, such as a user for owner or learner lists, or a word.
     */
    public static void start(ActivityBase context, Integer action, Item item)
    {
        start(context, action, item, null, null);
    }

    /**
     * Action with a filter; the order falls back to an empty one.
     */
    public static void start(ActivityBase context, Integer action, RepositoryFilter filter)
    {
        start(context, action, null, filter, null);
    }

    /**
     * Action with filter and order, but no item.
     */
    public static void start(ActivityBase context, Integer action, RepositoryFilter filter, RepositoryOrder order)
    {
        start(context, action, null, filter, order);
    }
}
