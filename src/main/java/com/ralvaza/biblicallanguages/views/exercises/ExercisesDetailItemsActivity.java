/*
 * Shows the items of one exercise as a row of tabs, each tab a paged list fetched through one
 * Exercises model. onCreate reads the Exercise passed in the intent, builds the model with its
 * storage preference taken from the user's premium flag, and hands that same model to every tab
 * fragment; onDestroy cancels it. Each fragment builds its list adapter in ini and loads pages in
 * get, and both switch on the exercise type id: 3 lists morphologies, 1 and 5 list variouses, and
 * any other id lists words. The tab subclasses differ only in the "type" filter they send and in
 * which row options the base binds for them.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.words.Morphology;
import com.ralvaza.biblicallanguages.model.words.Various;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.DetailTabsActivityBase;
import com.ralvaza.biblicallanguages.views.dictionary.DictionaryDetailActivity;
import com.ralvaza.biblicallanguages.views.dictionary.DictionaryListFragment;
import com.ralvaza.biblicallanguages.views.dictionary.ViewBinderMorphologies;
import com.ralvaza.biblicallanguages.views.dictionary.ViewBinderVariouses;
import com.ralvaza.biblicallanguages.views.dictionary.ViewBinderWords;
import com.ralvaza.biblicallanguages.views.dictionary.ViewHolderMorphologies;
import com.ralvaza.biblicallanguages.views.dictionary.ViewHolderVariouses;
import com.ralvaza.biblicallanguages.views.dictionary.ViewHolderWords;

import java.util.Arrays;
import java.util.List;

/**
 * Tab host for one exercise; the tabs present depend on the exercise type, and All, Remaining,
 * Learned and Reviews always come first.
 */
public class ExercisesDetailItemsActivity extends DetailTabsActivityBase {

    /**
     * Shared by every tab fragment, so caching settings changed from any of them apply to this one
     * instance.
     */
    private Exercises model;
    /**
     * Read from the launching intent in onCreate and handed to each fragment, which switches on
     * its type id.
     */
    private Exercise exercise;

    /**
     * Left empty: this screen does nothing when the connection drops.
     */
    @Override
    public void onDisconnected() {

    }

    /**
     * Empty here; each fragment handles its own refresh by invalidating the cache and reloading.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null extra would fail on the next line, since the title, the tab choice and every
        // fragment depend on this exercise.
        this.exercise = getItemExtra(Exercise.class);
        this.setTitle(exercise.getTitle());

        model = new Exercises(this);
        // The storage preference follows the user's premium flag; caching is on for every request
        // through this model.
        model.setPreferStorageData(getUser_2().isPremium());
        model.setCaching(true);

        // scrollable tab mode
        getTabsView().setTabMode(0);

        // The four tabs every exercise gets, in display order, all built on the same exercise and
        // model.
        this.setFragments(Arrays.<ContentFragmentBase>asList(
            new AllFragment(exercise, model, getString(R.string.exercisesDetailItemsAll)),
            new RemainingFragment(exercise, model, getString(R.string.exercisesDetailItemsRemaining)),
            new LearnedFragment(exercise, model, getString(R.string.exercisesDetailItemsLearned)),
            new ReviewsFragment(exercise,model,getString(R.string.exercisesDetailItemsReviews))
        ));
      
        // Type 2 adds Difficult and Ignored tabs after the fixed four.
        if (exercise.getType().isType(2)) {
            this.add(
                getString(R.string.exercisesDetailItemsDifficult),
                new DifficultFragment(exercise, model, getString(R.string.exercisesDetailItemsDifficult))
            );
            this.add(
                getString(R.string.exercisesDetailItemsIgnored),
                new IgnoredFragment(exercise, model, getString(R.string.exercisesDetailItemsIgnored))
            );
        }

        // Types 1 and 5 get an Ignored tab, whose variouses rows then offer the ignored options
        // bound in ini.
        if (Arrays.asList(1, 5).contains(exercise.getType().getId().intValue())) {
            this.add(
                getString(R.string.exercisesDetailItemsIgnored),
                new IgnoredFragment(exercise, model, getString(R.string.exercisesDetailItemsIgnored))
            );
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy; the model belongs to this activity, and the fragments never
        // cancel it themselves.
        model.cancel();
    }

    /**
     * List fragment behind every tab: ini builds the adapter that matches the exercise type, and
     * get fetches pages with the filter the subclass chooses.
     */
    private static class ItemsBaseFragment extends DictionaryListFragment {

        protected Exercise exercise;
        protected Exercises model;

        /**
         * Keeps references to the activity's exercise and model rather than making its own, so
         * every tab reads through the one model.
         */
        public ItemsBaseFragment(Exercise exercise, Exercises model, String title) {
            super(title, false);

            this.exercise = exercise;
            this.model = model;

            // Caching is set again on the shared model; onRefresh later asks this same model to
            // invalidate it.
            model.setCaching(true);
        }

        @Override
        protected void ini() {
            // Starting builder used by the morphology and variouses cases; the default case
            // replaces it with a new builder on the same list view.
            RecyclerListViewBuilder builder = RecyclerListViewBuilder.build(getContentView()).setView(findViewById(R.id.list));

            // These tabs have no filter control, so the filter view is hidden.
            findViewById(R.id.filter).setVisibility(View.GONE);

            // The case mapping here must match the one in get: the adapter's item type is chosen
            // here, and the loaded lists reach it through a raw cast, so a mismatch is not caught
            // at compile time.
            switch (exercise.getType().getId().intValue()) {
                // Any type id other than 1, 3 and 5 lists words with the dictionary tile row
                // layout.
                default:
                    builder = RecyclerListViewBuilder.build(getContentView())
                            .setView(findViewById(R.id.list))
                            .setAdapter(new RecyclerListViewAdapter<Word, ViewHolderWords>())
                            .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                                @Override
                                public View onCreate(ViewGroup parent, int viewType) {
                                    return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_dictionary_tile_row, parent, false);
                                }
                            })
                            .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Word, ViewHolderWords>() {
                                @Override
                                public ViewHolderWords onCreate(RecyclerListViewAdapter adapter, View view, int viewType) {
                                    return new ViewHolderWords(adapter, view);
                                }

                                @Override
                                public void onBind(ViewHolderWords holder, final Word item) {
                                    // The binder fills the row first; the more button then gets
                                    // tab-specific options, chosen by the fragment's runtime
                                    // class.
                                    final ViewBinderWords binder = ViewBinderWords.build();
                                    binder.bind((ContentActivityBase) getActivity(), holder, item);

                                    // The checks are by class, so any subclass of IgnoredFragment
                                    // or DifficultFragment gets these options too; the other tabs
                                    // leave the more button untouched here.
                                    if (ItemsBaseFragment.this instanceof IgnoredFragment) {
                                        holder.more.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                binder.optionsIgnored(getList(), v, item);
                                            }
                                        });
                                    } else if (ItemsBaseFragment.this instanceof DifficultFragment) {
                                        holder.more.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                binder.optionsDifficulted(getList(), v, item);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public int onGetType(Word item) {
                                    // There is one row layout only, so every item has view type 0.
                                    return 0;
                                }
                            })
                            .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Word>() {
                                @Override
                                public void onClick(View view, Word item) {
                                    // Tapping a word opens its dictionary entry; the morphology
                                    // and variouses lists set no item click listener.
                                    startActivity(DictionaryDetailActivity.class, item);
                                }
                            })
                            .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                                @Override
                                public void onScroll(Integer skip) {
                                    // Paging guard: the pager is non-null only after the previous
                                    // page's onDone, and it is cleared before the request so that
                                    // further scroll events cannot start a duplicate load. With a
                                    // total of 45, skip 20 loads the next page and skip 45 loads
                                    // nothing. If a request never reaches onDone, no more pages
                                    // load.
                                    if (getPager() != null) {
                                        if (getPager().getTotal() > skip) {
                                            setPager(null);

                                            get(skip);
                                        }
                                    }
                                }
                            });
                    break;

                // Type 3 lists morphologies on the first builder; its rows have no item click and
                // no tab-specific options.
                case 3:
                    builder
                        .setAdapter(new RecyclerListViewAdapter<Morphology, ViewHolderMorphologies>())
                        .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                            @Override
                            public View onCreate(ViewGroup parent, int viewType) {
                                return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_dictionary_morphologies_tile_row, parent, false);
                            }
                        })
                        .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Morphology, ViewHolderMorphologies>() {
                            @Override
                            public ViewHolderMorphologies onCreate(RecyclerListViewAdapter adapter, View view, int viewType) {
                                return new ViewHolderMorphologies(adapter, view);
                            }

                            @Override
                            public void onBind(ViewHolderMorphologies holder, final Morphology item) {
                                ViewBinderMorphologies.build().bind((ContentActivityBase) getActivity(), holder, item);
                            }

                            @Override
                            public int onGetType(Morphology item) {
                                return 0;
                            }
                        })
                        .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                            @Override
                            public void onScroll(Integer skip) {
                                // Same paging guard as the words list.
                                if (getPager() != null) {
                                    if (getPager().getTotal() > skip) {
                                        setPager(null);

                                        get(skip);
                                    }
                                }
                            }
                        });
                    break;

                // Types 1 and 5 list variouses, and their binder also receives the exercise.
                case 1:
                case 5:
                    builder
                        .setAdapter(new RecyclerListViewAdapter<Various, ViewHolderVariouses>())
                        .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                            @Override
                            public View onCreate(ViewGroup parent, int viewType) {
                                return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_dictionary_variouses_tile_row, parent, false);
                            }
                        })
                        .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Various, ViewHolderVariouses>() {
                            @Override
                            public ViewHolderVariouses onCreate(RecyclerListViewAdapter adapter, View view, int viewType) {
                                return new ViewHolderVariouses(adapter, view);
                            }

                            @Override
                            public void onBind(ViewHolderVariouses holder, final Various item) {
                                final ViewBinderVariouses binder = ViewBinderVariouses.build();
                                binder.bind((ContentActivityBase) getActivity(), holder, item, exercise);

                                // Variouses get no difficult options; only the Ignored tab adds a
                                // handler to the more button.
                                if (ItemsBaseFragment.this instanceof IgnoredFragment) {
                                    holder.more.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            binder.optionsIgnored(getList(), v, item);
                                        }
                                    });
                                }
                            }

                            @Override
                            public int onGetType(Various item) {
                                return 0;
                            }
                        })
                        .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                            @Override
                            public void onScroll(Integer skip) {
                                if (getPager() != null) {
                                    if (getPager().getTotal() > skip) {
                                        setPager(null);

                                        get(skip);
                                    }
                                }
                            }
                        });
                    break;
            }

            if(builder != null) {
                // create() builds the list view, and its adapter becomes the list that the fetch
                // callbacks in get fill.
                setList((RecyclerListViewAdapter) builder.create().getAdapter());
            }
        }

        @Override
        public void onRefresh() {
            // Marks the shared model's cached data as invalid before the reload through the base
            // fragment's get().
            model.setCachingInvalidate(true);

            get();
        }

        /**
         * Sends no type filter, which is what the All tab uses; each other tab overrides this to
         * add its own "type" filter.
         */
        @Override
        public void get(Integer skip) {
            get(skip, RepositoryFilter.build());
        }

        /**
         * Fetches one page, with RepositoryLimit.build(20, skip) asking for 20 items starting at
         * skip, and picks the model call by the same type ids as ini. Each callback stores the
         * returned pager, which re-enables scroll paging, fills the list or shows the empty view,
         * and then hides the loading and refresh indicators.
         */
        public void get(Integer skip, RepositoryFilter filter) {
            switch (exercise.getType().getId().intValue()) {
                default:
                    model.getItemItemsWords(
                        exercise,
                        filter,
                        RepositoryOrder.build(), RepositoryLimit.build(20, skip),
                        new Repository.RepositoryListenerSet<List<Word>>() {
                            @Override
                            public void onStart() {
                                // The empty view from a previous result is hidden while the new
                                // page loads.
                                getEmptyView().hide();
                                getLoadingView().show();
                            }

                            @Override
                            public void onDone(List<Word> items, RepositoryPager pager) {
                                // The pager is stored first so that the scroll listener can page
                                // again; a null pager from the model leaves paging off.
                                setPager(pager);

                                // A null or empty page shows the empty view; the list is refreshed
                                // in both cases.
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
                    break;

                case 3:
                    // Same flow as the words case, with the morphologies call and list type.
                    model.getItemItemsMorphologies(
                        exercise,
                        filter,
                        RepositoryOrder.build(), RepositoryLimit.build(20, skip),
                        new Repository.RepositoryListenerSet<List<Morphology>>() {
                            @Override
                            public void onStart() {
                                getEmptyView().hide();
                                getLoadingView().show();
                            }

                            @Override
                            public void onDone(List<Morphology> items, RepositoryPager pager) {
                                setPager(pager);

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
                    break;

                case 1:
                case 5:
                    // Same flow for types 1 and 5, with the variouses call and list type.
                    model.getItemItemsVariouses(
                        exercise,
                        filter,
                        RepositoryOrder.build(), RepositoryLimit.build(20, skip),
                        new Repository.RepositoryListenerSet<List<Various>>() {
                            @Override
                            public void onStart() {
                                getEmptyView().hide();
                                getLoadingView().show();
                            }

                            @Override
                            public void onDone(List<Various> items, RepositoryPager pager) {
                                setPager(pager);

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
                    break;
            }

        }
    }

    /* ************************************************************************* */
    /* Fragment ****************************************************************** */
    /* ************************************************************************* */

    public static class AllFragment extends ItemsBaseFragment {

        /**
         * Tab with no type filter; the other tabs extend it and change only the filter they send.
         */
        public AllFragment(Exercise exercise, Exercises model, String title) {
            super(exercise, model, title);
        }

    }

    /* ************************************************************************* */
    /* Fragment ****************************************************************** */
    /* ************************************************************************* */

    public static class LearnedFragment extends AllFragment {

        public LearnedFragment(Exercise exercise, Exercises model, String title) {
          super(exercise, model, title);
        }

        /**
         * Sends the "learned" type filter; paging, binding and the type switch come from
         * ItemsBaseFragment.
         */
        @Override
        public void get(Integer skip) {
          get(skip, RepositoryFilter.build().add("type", "learned"));
        }

    }

    /* ************************************************************************* */
    /* Fragment ****************************************************************** */
    /* ************************************************************************* */

    public static class ReviewsFragment extends AllFragment {

        public ReviewsFragment(Exercise exercise, Exercises model, String title) {
          super(exercise, model, title);
        }

        /**
         * Sends the "reviews" type filter; everything else is inherited.
         */
        @Override
        public void get(Integer skip) {
          get(skip, RepositoryFilter.build().add("type", "reviews"));
        }

    }

    /* ************************************************************************* */
    /* Fragment ****************************************************************** */
    /* ************************************************************************* */

    public static class RemainingFragment extends AllFragment {

        public RemainingFragment(Exercise exercise, Exercises model, String title) {
          super(exercise, model, title);
        }


        /**
         * Sends the "remaining" type filter; everything else is inherited.
         */
        @Override
        public void get(Integer skip) {
          get(skip, RepositoryFilter.build().add("type", "remaining"));
        }

    }

    /* ************************************************************************* */
    /* Fragment ****************************************************************** */
    /* ************************************************************************* */

    public static class DifficultFragment extends AllFragment {

        public DifficultFragment(Exercise exercise, Exercises model, String title) {
            super(exercise, model, title);
        }

        /**
         * Sends the "difficult" type filter; this class is also what makes ini attach the
         * difficult options to word rows.
         */
        @Override
        public void get(Integer skip) {
            get(skip, RepositoryFilter.build().add("type", "difficult"));
        }

    }

    /* ************************************************************************* */
    /* Fragment ****************************************************************** */
    /* ************************************************************************* */

    public static class IgnoredFragment extends AllFragment {

        public IgnoredFragment(Exercise exercise, Exercises model, String title) {
            super(exercise, model, title);
        }

        /**
         * Sends the "ignored" type filter; this class is also what makes ini attach the ignored
         * options to word and variouses rows.
         */
        @Override
        public void get(Integer skip) {
            get(skip, RepositoryFilter.build().add("type", "ignored"));
        }

    }

}
