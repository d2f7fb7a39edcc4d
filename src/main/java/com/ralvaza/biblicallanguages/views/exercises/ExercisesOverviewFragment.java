/*
 * Builds the exercises overview tab: one featured exercise tile above several horizontal preview
 * rows, each filled from its own repository query. onCreate puts eight snippets into one
 * SnippetRepositoryController, giving each snippet its own Exercises model, and keeps a separate
 * model for the featured tile. onCreateView initialises the snippets and starts the featured
 * request, and onDestroy cancels both. SnippetExercises holds the shared list wiring, loading and
 * empty states, and the pager that gates loading on scroll. Each subclass picks its layout
 * section, header title, query and the filtered activity its header link opens. Pull-to-refresh
 * reloads only when Network reports a connection.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.EmptyView;
import com.ralvaza.biblicallanguages.core.views.widgets.HeaderView;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.exercises.Category;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.Tabable;
import com.ralvaza.biblicallanguages.views.base.snippets.SnippetRepositoryController;
import com.ralvaza.biblicallanguages.views.base.snippets.SnippetRepositoryListBase;

import java.util.Arrays;
import java.util.List;

public class ExercisesOverviewFragment extends ContentFragmentBase implements Tabable {

    /**
     * Serves only the featured tile. Its cache is invalidated on refresh, and it is cancelled
     * together with the snippets.
     */
    private Exercises model;

    /**
     * Groups the preview rows so that init, refresh and cancel reach all of them through one call.
     */
    private SnippetRepositoryController snippets;

    /**
     * Set only by the two-argument constructor. After re-creation through the no-argument
     * constructor, this and sTitle are null, so getTitle returns null.
     */
    private ExercisesListTabsFragment container;
    private String sTitle;

    /**
     * Passes the overview layout to ContentFragmentBase, which inflates it in onCreateView.
     */
    public ExercisesOverviewFragment() {
        super(R.layout.activity_exercises_overview);
    }

    public ExercisesOverviewFragment(ExercisesListTabsFragment cContainer, String sTitle) {
        this();

        this.container = cContainer;
        this.sTitle = sTitle;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Each snippet gets a fresh Exercises instance rather than sharing one, so each row's
        // requests and paging stay separate. The true argument is passed to the base class as
        // bShow.
        snippets = SnippetRepositoryController.build(Arrays.asList(
                new SnippetFrequency(Exercises.build(getContext()), true),
                new SnippetNewest(Exercises.build(getContext()), true),
                new SnippetBooksOT(Exercises.build(getContext()), true),
                new SnippetBooksNT(Exercises.build(getContext()), true),
                new SnippetPassagesOT(Exercises.build(getContext()), true),
                new SnippetPassagesNT(Exercises.build(getContext()), true),
                new SnippetTop(Exercises.build(getContext()), true),
                new SnippetRecommended(Exercises.build(getContext()), true)
        ));

        // Created after the snippets, and only in onCreate, so onDestroy and onRefresh rely on
        // onCreate having run.
        model = new Exercises(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels outstanding requests for every row and then for the featured tile. Both fields
        // are non-null only if onCreate ran.
        snippets.cancel();
        model.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);

        // Runs after super.onCreateView has inflated the layout, because each snippet's ini looks
        // up its section with findViewById.
        snippets.ini();

        // Hiding the tile must come before the request starts, so that onDone is what reveals it.
        iniFeatured();

        getFeatured();

        return  view;
    }

    /**
     * Deliberately empty: losing the connection leaves the shown rows and tile as they are. The
     * offline case is only handled in onRefresh.
     */
    @Override
    public void onDisconnected() {

    }

    @Override
    public void onRefresh() {
        // Without a connection nothing is reloaded. The refresh indicator is just dismissed so it
        // does not keep spinning.
        if (Network.isConnection()) {
            snippets.refresh();
            // Set before getFeatured, so the featured request that follows runs with caching
            // invalidated. The snippets are reloaded through their own refresh path instead.
            model.setCachingInvalidate(true);
            getFeatured();
        }
        else getRefreshView().hide();
    }

    private void iniFeatured() {
        // INVISIBLE rather than GONE keeps the tile's space in the layout, so rows below do not
        // jump when it appears.
        findViewById(R.id.featured_list).setVisibility(View.INVISIBLE);
    }

    private void getFeatured() {
        // Loads the featured list and binds only its first entry into the static tile. onStart
        // shows the tile's own loading view, and onDone always hides it again.
        model.getItemsFeatured(new Repository.RepositoryListener<List<Exercise>>() {
            @Override
            public void onStart() {
                getLoadingView(R.id.featured_loading).show();
            }

            @Override
            public void onDone(final List<Exercise> items) {

                // Only items.get(0) is used. With three results, the second and third are ignored.
                // A null or empty result leaves the tile unbound.
                if (items != null && !items.isEmpty()) {

                    View vItem = findViewById(R.id.featured_list);
                    // The tile is not inside a RecyclerView, so the holder is created with a null
                    // adapter just to reuse ViewBinderExercises.
                    ViewBinderExercises.build().bind((ContentActivityBase)getActivity(), new ViewHolderExercises(null, vItem), items.get(0));

                    vItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // items is final so the click handler can read the same first exercise
                            // after onDone returns.
                            startActivity(ExercisesDetailActivity.class, items.get(0));
                        }
                    });
                }

                // These steps run whether or not anything was bound, so an empty result still
                // reveals the tile in its inflated state.
                getLoadingView(R.id.featured_loading).hide();
                findViewById(R.id.featured_list).setVisibility(View.VISIBLE);
                // Guarded because the refresh view may be absent here.
                if (getRefreshView() != null)  getRefreshView().hide();
            }
        });
    }

    @Override
    public String getTitle() {
        return sTitle;
    }

    /**
     * Shared base for all preview rows. It expects setView to have been called before ini, and
     * subclasses supply get(page) and call onGetStart and onGetDone from their listeners.
     */
    private abstract class SnippetExercises extends SnippetRepositoryListBase<Exercises> {

        private EmptyView vEmpty;
        private HeaderView vHeader;
        private LoadingView vLoading;

        public SnippetExercises(Exercises mModel, boolean bShow) {
            super(mModel, bShow);
        }

        @Override
        public void ini() {

            // These lookups go through findSnippetViewById, so they resolve inside the section the
            // subclass passed to setView.
            vEmpty = (EmptyView) findSnippetViewById(R.id.exercises_empty);
            vLoading = (LoadingView) findSnippetViewById(R.id.exercises_loading);
            // Clears the loading view's background so the row content behind it stays visible
            // while loading.
            vLoading.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            vHeader = (HeaderView) findSnippetViewById(R.id.exercises_title);

            // The builder wires adapter, item layout, holder binding, clicks and scroll paging
            // into the inherited list field.
            list = RecyclerListViewBuilder.build(getContentView())
                    .setView(findSnippetViewById(R.id.exercises_list))
                    .setAdapter(new RecyclerListViewAdapter<>())
                    .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                        @Override
                        public View onCreate(ViewGroup vParent, int iViewType) {
                            // attachToRoot is false because RecyclerView adds the item view to the
                            // parent itself.
                            return LayoutInflater.from(getContext()).inflate(R.layout.component_exercises_tile_middle_fixed, vParent, false);
                        }
                    })
                    .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Exercise, ViewHolderExercises>() {
                        @Override
                        public ViewHolderExercises onCreate(RecyclerListViewAdapter vAdapter, View vItem, int iViewType) {
                            return new ViewHolderExercises(vAdapter, vItem);
                        }

                        @Override
                        public void onBind(ViewHolderExercises mHolder, Exercise kItem) {
                            // Uses the same binder as the featured tile, so tiles in rows and the
                            // featured tile look alike.
                            ViewBinderExercises.build().bind((ContentActivityBase)getActivity(), mHolder, kItem);
                        }

                        @Override
                        public int onGetType(Exercise kItem) {
                            // Every item uses view type 0, so onCreate above always inflates the
                            // same tile layout.
                            return 0;
                        }
                    })
                    .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Exercise>() {
                        @Override
                        public void onClick(View vItem, Exercise kItem) {
                            // Opens the detail screen for the tapped exercise, the same target as
                            // the featured tile.
                            startActivity(ExercisesDetailActivity.class, kItem);
                        }
                    })
                    .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                        @Override
                        public void onScroll(Integer iPosition) {
                            // load the next page once, while more items remain on the server
                            if (SnippetExercises.this.pager != null && SnippetExercises.this.pager.getTotal() > iPosition) {
                                // Clearing pager before get makes later scroll events fail the
                                // null test until onGetDone calls setPager again. For example,
                                // with total 12, scrolling to position 5 passes 5 as the page
                                // argument once. An empty response never restores pager, which
                                // stops further loading for that row.
                                SnippetExercises.this.pager = null;
                                get(iPosition);
                            }
                        }
                    })
                    .create();

            // Switches off nested scrolling for the inner list, which scrolls horizontally inside
            // the page.
            list.setNestedScrollingEnabled(false);

            LinearLayoutManager kManager = new LinearLayoutManager(getContext());
            // Rows scroll sideways; the default LinearLayoutManager orientation is vertical.
            kManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            list.setLayoutManager(kManager);
        }

        /**
         * Called from each subclass listener's onStart. It relies on ini having assigned vLoading.
         */
        protected void onGetStart() {
            vLoading.show();
        }

        protected void onGetDone(List<Exercise> kItems, RepositoryPager pPager) {
            // A null or empty result leaves the adapter contents and pager untouched. Items from
            // an earlier response therefore stay shown, and paging stops.
            if (kItems != null && !kItems.isEmpty()) {
                list.getAdapter().set(kItems);
                list.getAdapter().refresh();

                setPager(pPager);
            }

            // The empty state follows what the adapter holds, not this response. If rows exist,
            // the header's more link is visible. If none exist, the link is hidden rather than
            // removed, and the empty view shows.
            if (list.getAdapter().isEmpty()) {
                vHeader.getMoreView().setVisibility(View.INVISIBLE);
                vEmpty.show();
            }
            else {
                vHeader.getMoreView().setVisibility(View.VISIBLE);
                vEmpty.hide();
            }

            // Each row hides the shared refresh indicator on completion, so the first row to
            // finish dismisses it.
            getRefreshView().hide();

            vLoading.hide();
        }

        /**
         * Lets subclasses set the title and more-link handler after super.ini has assigned
         * vHeader.
         */
        public HeaderView getHeader() {
            return vHeader;
        }
    }

    /**
     * Row for exercises filtered by category 82 and id_type 2, sorted by position ascending, then
     * top descending.
     */
    private class SnippetFrequency extends SnippetExercises {

        public SnippetFrequency(Exercises mModel, boolean bShow) {
            super(mModel, bShow);
        }

        @Override
        public void ini() {
            // setView has to come before super.ini so the base lookups search this section.
            // getHeader only works after super.ini.
            setView(findViewById(R.id.frequency));
            super.ini();

            getHeader().setTitleText(getString(R.string.exercisesListFrequency));
            getHeader().setOnMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The more link opens the filtered list with the same filter and order that
                    // get uses. This way the full list continues the preview, labelled by a
                    // Category with id 82 and the row title.
                    ExercisesListFilteredActivity.start((ActivityBase) getActivity(), Category.build(82L, getString(R.string.exercisesListFrequency)), RepositoryFilter.build().add("id_categories", String.valueOf(82)).add("id_type", String.valueOf(2)), RepositoryOrder.build().add("position", "ASC").add("top", "DESC"));
                }
            });
        }

        @Override
        public void get(Integer iPager) {
            // Each request asks with a limit built from 5 and the page passed in, while the tab
            // lists use 6. Both callbacks go to the shared base handlers.
            getModel().getItems(
                    RepositoryFilter.build().add("id_categories", String.valueOf(82)).add("id_type", String.valueOf(2)),
                    RepositoryOrder.build().add("position", "ASC").add("top", "DESC"),
                    RepositoryLimit.build().set(5, iPager),
                    new Repository.RepositoryListenerSet<List<Exercise>>() {
                        @Override
                        public void onStart() {
                            onGetStart();
                        }

                        @Override
                        public void onDone(List<Exercise> kExercises, RepositoryPager pPager) {
                            onGetDone(kExercises, pPager);
                        }
                    });
        }
    }

    private class SnippetNewest extends SnippetExercises {

        public SnippetNewest(Exercises mModel, boolean bShow) {
            super(mModel, bShow);
        }

        @Override
        public void ini() {
            setView(findViewById(R.id.newest));
            super.ini();

            getHeader().setTitleText(getString(R.string.exercisesListNewest));
            getHeader().setOnMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The more link passes only a number to ExercisesListFilteredActivity, with no
                    // filter or order from this class.
                    ExercisesListFilteredActivity.start((ActivityBase)getActivity(), Integer.valueOf(293));
                }
            });
        }

        @Override
        public void get(Integer iPager) {
            // The query is chosen inside getItemsNewest, and only the limit is given here.
            getModel().getItemsNewest(
                    RepositoryLimit.build().set(5, iPager),
                    new Repository.RepositoryListenerSet<List<Exercise>>() {
                        @Override
                        public void onStart() {
                            onGetStart();
                        }

                        @Override
                        public void onDone(List<Exercise> kExercises, RepositoryPager pPager) {
                            onGetDone(kExercises, pPager);
                        }
                    });
        }
    }

    private class SnippetBooksOT extends SnippetExercises {

        public SnippetBooksOT(Exercises mModel, boolean bShow) {
            super(mModel, bShow);
        }

        @Override
        public void ini() {
            setView(findViewById(R.id.books_ot));
            super.ini();

            getHeader().setTitleText(getString(R.string.exercisesListBooksOT));
            getHeader().setOnMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full list with the same "books_ot" filter and position order used
                    // by get below.
                    ExercisesListFilteredActivity.start((ActivityBase)getActivity(), Integer.valueOf(488), RepositoryFilter.build().add("properties", "books_ot"), RepositoryOrder.build().add("position", "ASC"));
                }
            });
        }

        @Override
        public void get(Integer iPager) {
            // Requests exercises whose "properties" value is "books_ot", ordered by position
            // ascending.
            getModel().getItems(
                    RepositoryFilter.build().add("properties", "books_ot"),
                    RepositoryOrder.build().add("position", "ASC"),
                    RepositoryLimit.build().set(5, iPager),
                    new Repository.RepositoryListenerSet<List<Exercise>>() {
                        @Override
                        public void onStart() {
                            onGetStart();
                        }

                        @Override
                        public void onDone(List<Exercise> kExercises, RepositoryPager pPager) {
                            onGetDone(kExercises, pPager);
                        }
                    });
        }
    }

    private class SnippetBooksNT extends SnippetExercises {

        public SnippetBooksNT(Exercises mModel, boolean bShow) {
            super(mModel, bShow);
        }

        @Override
        public void ini() {
            setView(findViewById(R.id.books_nt));
            super.ini();

            getHeader().setTitleText(getString(R.string.exercisesListBooksNT));
            getHeader().setOnMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same as the Old Testament books link, but with the "books_nt" filter.
                    ExercisesListFilteredActivity.start((ActivityBase)getActivity(), Integer.valueOf(488), RepositoryFilter.build().add("properties", "books_nt"), RepositoryOrder.build().add("position", "ASC"));
                }
            });
        }

        @Override
        public void get(Integer iPager) {
            // Mirrors SnippetBooksOT.get, with "books_nt" as the only change.
            getModel().getItems(
                    RepositoryFilter.build().add("properties", "books_nt"),
                    RepositoryOrder.build().add("position", "ASC"),
                    RepositoryLimit.build().set(5, iPager),
                    new Repository.RepositoryListenerSet<List<Exercise>>() {
                        @Override
                        public void onStart() {
                            onGetStart();
                        }

                        @Override
                        public void onDone(List<Exercise> kExercises, RepositoryPager pPager) {
                            onGetDone(kExercises, pPager);
                        }
                    });
        }
    }

    private class SnippetPassagesOT extends SnippetExercises {

        public SnippetPassagesOT(Exercises mModel, boolean bShow) {
            super(mModel, bShow);
        }

        @Override
        public void ini() {
            setView(findViewById(R.id.passages_ot));
            super.ini();

            getHeader().setTitleText(getString(R.string.exercisesListPassagesOT));
            getHeader().setOnMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The filter combines id_type 2, category "18" and book "0", and matches the
                    // one get sends.
                    ExercisesListFilteredActivity.start((ActivityBase)getActivity(), Integer.valueOf(489), RepositoryFilter.build().add("id_type", String.valueOf(2)).add("id_categories", "18").add("book", "0"), RepositoryOrder.build().add("position", "ASC"));
                }
            });
        }

        @Override
        public void get(Integer iPager) {
            // The three filter values are added in the same order as in the more link above.
            getModel().getItems(
                    RepositoryFilter.build().add("id_type", String.valueOf(2)).add("id_categories", "18").add("book", "0"),
                    RepositoryOrder.build().add("position", "ASC"),
                    RepositoryLimit.build().set(5, iPager),
                    new Repository.RepositoryListenerSet<List<Exercise>>() {
                        @Override
                        public void onStart() {
                            onGetStart();
                        }

                        @Override
                        public void onDone(List<Exercise> kExercises, RepositoryPager pPager) {
                            onGetDone(kExercises, pPager);
                        }
                    });
        }
    }

    private class SnippetPassagesNT extends SnippetExercises {

        public SnippetPassagesNT(Exercises mModel, boolean bShow) {
            super(mModel, bShow);
        }

        @Override
        public void ini() {
            setView(findViewById(R.id.passages_nt));
            super.ini();

            getHeader().setTitleText(getString(R.string.exercisesListPassagesNT));
            getHeader().setOnMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Differs from SnippetPassagesOT only in category "19" and the number passed
                    // to the activity.
                    ExercisesListFilteredActivity.start((ActivityBase)getActivity(), Integer.valueOf(490), RepositoryFilter.build().add("id_type", String.valueOf(2)).add("id_categories", "19").add("book", "0"), RepositoryOrder.build().add("position", "ASC"));
                }
            });
        }

        @Override
        public void get(Integer iPager) {
            // Mirrors the passages request above, with category "19".
            getModel().getItems(
                    RepositoryFilter.build().add("id_type", String.valueOf(2)).add("id_categories", "19").add("book", "0"),
                    RepositoryOrder.build().add("position", "ASC"),
                    RepositoryLimit.build().set(5, iPager),
                    new Repository.RepositoryListenerSet<List<Exercise>>() {
                        @Override
                        public void onStart() {
                            onGetStart();
                        }

                        @Override
                        public void onDone(List<Exercise> kExercises, RepositoryPager pPager) {
                            onGetDone(kExercises, pPager);
                        }
                    });
        }
    }

    private class SnippetTop extends SnippetExercises {

        public SnippetTop(Exercises mModel, boolean bShow) {
            super(mModel, bShow);
        }

        @Override
        public void ini() {
            setView(findViewById(R.id.top));
            super.ini();

            getHeader().setTitleText(getString(R.string.exercisesListTop));
            getHeader().setOnMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Like SnippetNewest, the link passes only a number and leaves the query to
                    // the activity.
                    ExercisesListFilteredActivity.start((ActivityBase)getActivity(), Integer.valueOf(677));
                }
            });
        }

        @Override
        public void get(Integer iPager) {
            // getItemsTop decides the ranking. This row only sets the limit and page.
            getModel().getItemsTop(
                    RepositoryLimit.build().set(5, iPager),
                    new Repository.RepositoryListenerSet<List<Exercise>>() {
                        @Override
                        public void onStart() {
                            onGetStart();
                        }

                        @Override
                        public void onDone(List<Exercise> kExercises, RepositoryPager pPager) {
                            onGetDone(kExercises, pPager);
                        }
                    });
        }
    }

    private class SnippetRecommended extends SnippetExercises {

        public SnippetRecommended(Exercises mModel, boolean bShow) {
            super(mModel, bShow);
        }

        @Override
        public void ini() {
            setView(findViewById(R.id.recommended));
            super.ini();

            getHeader().setTitleText(getString(R.string.exercisesListRecommended));
            getHeader().setOnMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the filtered activity with just a number, like the newest and top
                    // rows.
                    ExercisesListFilteredActivity.start((ActivityBase)getActivity(), Integer.valueOf(741));
                }
            });
        }

        @Override
       public void get(Integer iPager) {
            // getItemsRecommended picks the items. Results go through the same
            // onGetStart/onGetDone pair as every other row.
            getModel().getItemsRecommended(
                    RepositoryLimit.build().set(5, iPager),
                    new Repository.RepositoryListenerSet<List<Exercise>>() {
                        @Override
                        public void onStart() {
                            onGetStart();
                        }

                        @Override
                        public void onDone(List<Exercise> kExercises, RepositoryPager pPager) {
                            onGetDone(kExercises, pPager);
                        }
                    });
        }
    }
}
