/*
 * Builds a premium-only bookmarks screen with an overview tab plus one tab each for bookmarked
 * words, charts, exercises and lessons. Every list is filled from its model's getBookmarkedItems
 * for the current user, a page at a time through a RepositoryLimit of page size and offset. A
 * RepositoryListenerSet callback then switches the empty and loading views and hands the items to
 * the list adapter. The overview previews all four kinds and its "more" headers jump to the other
 * tabs by index, so those indices must keep matching the order of the list passed to setFragments.
 * The four single-kind tabs subclass the general list fragments, turn model caching off and swap
 * in the bookmark query.
 */
package com.ralvaza.biblicallanguages.views.users;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.HeaderView;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.charts.Chart;
import com.ralvaza.biblicallanguages.model.charts.Charts;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.courses.Lessons;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.model.words.Words;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.Tabable;
import com.ralvaza.biblicallanguages.views.base.TabsFragmentBase;
import com.ralvaza.biblicallanguages.views.charts.ChartsDetailActivity;
import com.ralvaza.biblicallanguages.views.charts.ChartsListFragment;
import com.ralvaza.biblicallanguages.views.charts.ViewBinderCharts;
import com.ralvaza.biblicallanguages.views.charts.ViewHolderCharts;
import com.ralvaza.biblicallanguages.views.courses.LessonsDetailActivity;
import com.ralvaza.biblicallanguages.views.courses.LessonsListFragment;
import com.ralvaza.biblicallanguages.views.courses.ViewBinderLessons;
import com.ralvaza.biblicallanguages.views.courses.ViewHolderLessons;
import com.ralvaza.biblicallanguages.views.dictionary.DictionaryDetailActivity;
import com.ralvaza.biblicallanguages.views.dictionary.DictionaryListFragment;
import com.ralvaza.biblicallanguages.views.dictionary.ViewBinderWords;
import com.ralvaza.biblicallanguages.views.dictionary.ViewHolderWords;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesListFragment;
import com.ralvaza.biblicallanguages.views.exercises.ViewBinderExercises;
import com.ralvaza.biblicallanguages.views.exercises.ViewHolderExercises;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumRequiredDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Tab host for the bookmarks screen. Premium status is read twice, once in onCreate to decide
 * whether tabs are built and once in onCreateView to hide the tab bar, so both checks must agree.
 */
public class BookmarksFragment extends TabsFragmentBase {

    /**
     * The list order fixes the tab indices used by OverviewFragment's headers: 0 is the overview,
     * 1 dictionary, 2 charts, 3 exercises, 4 lessons. Reordering this list without updating those
     * tabs.select calls sends the "more" buttons to the wrong tab.
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        if ( getUser().isPremium() ) {
            // The overview gets this host so it can switch tabs itself; the other four only need
            // their titles.
            setFragments( Arrays.asList(
                new OverviewFragment( this, getString( R.string.bookmarksOverview ) ),
                new DictionaryFragment( getString( R.string.bookmarksDictionary ) ),
                new ChartsFragment( getString( R.string.bookmarksCharts ) ),
                new ExercisesFragment( getString( R.string.bookmarksExercises ) ),
                new LessonsFragment( getString( R.string.bookmarksLessons ) )
            ) );
        }
        else {
            // For a non-premium user setFragments is never called, so the host has no tabs to show
            // and only the dialog appears.
            new PremiumRequiredDialog( getContext() ).show();
        }

    }

    /**
     * Runs after onCreate, so for a non-premium user the tab bar is hidden over a host that has no
     * fragments.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState ) {
        View view = super.onCreateView( inflater, parent, savedInstanceState );

        if ( !getUser().isPremium() ) {
            getTabsView().setVisibility( View.GONE );
        }

        return view;
    }

    /**
     * Overview tab with four sections (words, charts, exercises, lessons). Each section owns a
     * model, a pager and a list, is wired once by its ini method and loaded by its get method.
     * Every section has its own empty and loading views, looked up by id.
     */
    public static class OverviewFragment extends ContentFragmentBase implements Tabable {

        /**
         * Host screen, used only to switch to another tab when a section's "more" header is
         * clicked.
         */
        private TabsFragmentBase tabs;

        private String title;

        /**
         * Bookmark models, one for each section, built in the constructor so they exist before
         * onCreateView starts loading.
         */
        private Words dictionary;

        private Charts charts;

        private Exercises exercises;

        private Lessons courses;

        /**
         * Each pager is null until the first page arrives. It is set back to null when a further
         * page is requested, which keeps repeat scroll events from starting a second request for
         * the same page.
         */
        private RepositoryPager dictionaryPager;

        private RecyclerListView dictionaryList;

        private RepositoryPager chartsPager;

        private RecyclerListView chartsList;

        private RepositoryPager exercisesPager;

        private RecyclerListView exercisesList;

        private RepositoryPager coursesPager;

        private RecyclerListView coursesList;

        /**
         * The title is kept only to be returned by getTitle.
         */
        public OverviewFragment( TabsFragmentBase tabs, String title ) {
            super( R.layout.activity_bookmarks_overview );

            this.tabs = tabs;
            this.title = title;

            // This fragment is not attached yet: the models take the context of the bookmarks
            // screen, which is.
            dictionary = new Words( tabs.getContext() );
            charts = new Charts( tabs.getContext() );
            exercises = new Exercises( tabs.getContext() );
            courses = new Lessons( tabs.getContext() );
        }

        /**
         * Each ini must run before its matching get, because get clears the adapter of the list
         * that ini creates. Both need the layout that super.onCreateView inflates, since they find
         * their views by id.
         */
        @Override
        public View onCreateView( LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState ) {
            View view = super.onCreateView( inflater, parent, savedInstanceState );

            iniDictionary();
            getDictionary();

            iniCharts();
            getCharts();

            iniExercises();
            getExercises();

            iniCourses();
            getCourses();

            return view;
        }

        /**
         * Unlike the single-kind tabs, the overview sets no retry listener, so this only shows the
         * no-connection view.
         */
        @Override
        public void onDisconnected() {
            getConnectionView().show();
        }

        /**
         * Clears and reloads all four sections from offset 0. The refresh indicator is hidden
         * right away, while the four requests are still running, not when their callbacks finish.
         */
        @Override
        public void onRefresh() {
            getDictionary();
            getCharts();
            getExercises();
            getCourses();

            getRefreshView().hide();
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * Wires the exercises section: a clear loading background, a header that opens the
         * exercises tab, and a horizontal list of fixed-size exercise tiles that loads more pages
         * on scroll.
         */
        protected void iniExercises() {
            getLoadingView( R.id.exercises_loading )
                .setBackgroundColor( ContextCompat.getColor( getContext(), android.R.color.transparent ) );

            ( (HeaderView) findViewById( R.id.exercises_title ) ).setOnMoreClickListener( new View.OnClickListener() {

                @Override
                public void onClick( View view ) {
                    // Index 3 is ExercisesFragment's place in the list given to setFragments.
                    tabs.select( 3 );
                }

            } );

            // The builder ties the list together: the layout listener inflates each tile, the
            // holder listener creates and binds holders through ViewBinderExercises, and a click
            // opens the exercise's detail activity.
            exercisesList = RecyclerListViewBuilder.build( getContentView() )
                .setView( findViewById( R.id.exercises_list ) )
                .setAdapter( new RecyclerListViewAdapter() )
                .setOnLayoutListener( new RecyclerListViewAdapter.OnLayoutListener() {

                    @Override
                    public View onCreate( ViewGroup parent, int type ) {
                        return LayoutInflater.from( getContext() ).inflate(
                            R.layout.component_exercises_tile_middle_fixed, parent, false
                        );
                    }

                } )
                .setOnHolderListener( new RecyclerListViewAdapter.OnHolderListener<Exercise, ViewHolderExercises>() {

                    @Override
                    public ViewHolderExercises onCreate( RecyclerListViewAdapter adapter, View view, int type ) {
                        return new ViewHolderExercises( adapter, view );
                    }


                    @Override
                    public void onBind( ViewHolderExercises holder, Exercise exercise ) {
                        // The binder takes a ContentActivityBase, so this cast fails if the
                        // overview is hosted by any other activity.
                        ViewBinderExercises.build().bind( (ContentActivityBase) getActivity(), holder, exercise );
                    }

                    @Override
                    public int onGetType( Exercise exercise ) {
                        // All tiles in this list share one view type, so a single layout is used.
                        return 0;
                    }

                } )
                .setOnItemClickListener( new RecyclerListViewAdapter.OnItemClickListener<Exercise>() {

                    @Override
                    public void onClick( View view, Exercise exercise ) {
                        startActivity( ExercisesDetailActivity.class, exercise );
                    }

                } )
                .setOnScrollListener( new RecyclerListViewAdapter.OnScrollListener( ) {

                    // A further page is fetched only while the last pager reports more items than
                    // the offset. For example, with a total of 7, offset 5 loads items 5 to 9 (two
                    // come back), and a later offset of 10 is ignored because 7 is not greater
                    // than 10.
                    @Override
                    public void onScroll( Integer offset ) {
                        if ( exercisesPager != null && exercisesPager.getTotal() > offset ) {
                            // Cleared before the request so scroll events arriving before onDone
                            // cannot start a second fetch for the same offset; onDone stores the
                            // new pager again.
                            exercisesPager = null;
                            getExercises( offset );
                        }
                    }

                } )
                .create();
            // Nested scrolling is turned off so this list's scrolling is not chained to an
            // enclosing scrolling view.
            exercisesList.setNestedScrollingEnabled( false );

            // Horizontal linear layout, so the section reads as a single row of tiles.
            LinearLayoutManager manager = new LinearLayoutManager( getContext() );
            manager.setOrientation( LinearLayoutManager.HORIZONTAL );
            exercisesList.setLayoutManager( manager );

        }

        /**
         * Requests five exercises starting at offset.
         */
        public void getExercises( Integer offset ) {
            exercises.getBookmarkedItems(
                getUser(),
                RepositoryLimit.build( (Integer) 5, offset ),
                new Repository.RepositoryListenerSet<List<Exercise>>() {

                    // Hides the empty view before loading so a stale empty message does not show
                    // beside the spinner.
                    @Override
                    public void onStart() {
                        getEmptyView( R.id.exercises_empty ).hide();
                        getLoadingView( R.id.exercises_loading ).show();
                    }

                    // The pager is stored before anything else, which re-arms the scroll listener
                    // for the next page.
                    @Override
                    public void onDone( List<Exercise> exercises, RepositoryPager pager ) {
                        exercisesPager = pager;

                        // A null or empty result shows the empty view and leaves the adapter's
                        // items as they are; after getExercises() the adapter was cleared, so the
                        // list stays blank.
                        if ( exercises == null || exercises.isEmpty() ) {
                            getEmptyView( R.id.exercises_empty ).show();
                        }
                        else {
                            exercisesList.getAdapter().set( exercises );
                        }

                        // Refreshed in both branches so the list redraws after the clear done by
                        // getExercises().
                        exercisesList.getAdapter().refresh();

                        getLoadingView( R.id.exercises_loading ).hide();
                    }

                } );
        }

        /**
         * Full reload: empties the adapter, then fetches the first page. onCreateView and
         * onRefresh both go through here.
         */
        public void getExercises() {
            exercisesList.getAdapter().clear();
            getExercises( 0 );
        }

        /**
         * Unlike the other sections, the dictionary list gets no scroll listener and no layout
         * manager here, so it shows only the single page that getDictionary loads.
         */
        protected void iniDictionary() {
            getLoadingView( R.id.dictionary_loading )
                .setBackgroundColor( ContextCompat.getColor( getContext(), android.R.color.transparent ) );

            ( (HeaderView) findViewById( R.id.dictionary_title) ).setOnMoreClickListener( new View.OnClickListener() {

                @Override
                public void onClick( View view ) {
                    // Index 1 is DictionaryFragment's place in the tab list.
                    tabs.select( 1 );
                }

            } );

            // Uses row tiles instead of the fixed middle tiles of the other sections; a click
            // opens the word's detail activity.
            dictionaryList = RecyclerListViewBuilder.build( getContentView() )
                .setView( findViewById( R.id.dictionary_list ) )
                .setAdapter( new RecyclerListViewAdapter() )
                .setOnLayoutListener( new RecyclerListViewAdapter.OnLayoutListener() {

                    @Override
                    public View onCreate( ViewGroup parent, int type ) {
                        return LayoutInflater.from( getContext() ).inflate(
                            R.layout.component_dictionary_tile_row, parent, false
                        );
                    }

                } )
                .setOnHolderListener( new RecyclerListViewAdapter.OnHolderListener<Word, ViewHolderWords>() {

                    @Override
                    public ViewHolderWords onCreate( RecyclerListViewAdapter adapter, View view, int type ) {
                        return new ViewHolderWords( adapter, view );
                    }


                    @Override
                    public void onBind( ViewHolderWords holder, Word word ) {
                        ViewBinderWords.build().bind( (ContentActivityBase) getActivity(), holder, word );
                    }

                    @Override
                    public int onGetType( Word word ) {
                        return 0;
                    }

                } )
                .setOnItemClickListener( new RecyclerListViewAdapter.OnItemClickListener<Word>() {

                    @Override
                    public void onClick( View view, Word word ) {
                        startActivity( DictionaryDetailActivity.class, word );
                    }

                } )

                .create();
            dictionaryList.setNestedScrollingEnabled( false );
        }

        /**
         * Page size is 3, and with no scroll listener no further page is ever asked for, so the
         * section previews at most three words.
         */
        public void getDictionary( Integer offset ) {
            dictionary.getBookmarkedItems(
                getUser(),
                RepositoryLimit.build( (Integer) 3, offset ),
                new Repository.RepositoryListenerSet<List<Word>>() {

                    @Override
                    public void onStart() {
                        getEmptyView( R.id.dictionary_empty ).hide();
                        getLoadingView( R.id.dictionary_loading ).show();
                    }

                    @Override
                    public void onDone( List<Word> words, RepositoryPager pager ) {
                        dictionaryPager = pager;

                        // An empty or null result shows the section's empty view instead of
                        // filling the list.
                        if ( words == null || words.isEmpty() ) {
                            getEmptyView( R.id.dictionary_empty ).show();
                        }
                        else {
                            dictionaryList.getAdapter().set( words );
                        }

                        dictionaryList.getAdapter().refresh();

                        getLoadingView( R.id.dictionary_loading ).hide();
                    }

                } );
        }

        /**
         * Empties the adapter and loads the first three bookmarked words.
         */
        public void getDictionary() {
            dictionaryList.getAdapter().clear();
            getDictionary( 0 );
        }

        /**
         * Wires the charts section the same way as exercises: clear loading background, a header
         * that opens the charts tab, and a horizontal list that pages on scroll.
         */
        protected void iniCharts() {
            getLoadingView( R.id.charts_loading )
                .setBackgroundColor( ContextCompat.getColor( getContext(), android.R.color.transparent ) );

            ( (HeaderView) findViewById( R.id.charts_title) ).setOnMoreClickListener( new View.OnClickListener() {

                @Override
                public void onClick( View view ) {
                    // Index 2 is ChartsFragment's place in the tab list.
                    tabs.select( 2 );
                }

            } );

            // A click opens the chart's detail activity; tiles are bound through ViewBinderCharts
            // with the hosting activity.
            chartsList = RecyclerListViewBuilder.build( getContentView() )
                .setView( findViewById( R.id.charts_list ) )
                .setAdapter( new RecyclerListViewAdapter() )
                .setOnLayoutListener( new RecyclerListViewAdapter.OnLayoutListener() {

                    @Override
                    public View onCreate( ViewGroup parent, int type ) {
                        return LayoutInflater.from( getContext() ).inflate(
                            R.layout.component_charts_tile_middle_fixed, parent, false
                        );
                    }

                } )
                .setOnHolderListener( new RecyclerListViewAdapter.OnHolderListener<Chart, ViewHolderCharts>() {

                    @Override
                    public ViewHolderCharts onCreate( RecyclerListViewAdapter adapter, View view, int type ) {
                        return new ViewHolderCharts( adapter, view );
                    }


                    @Override
                    public void onBind( ViewHolderCharts holder, Chart chart ) {
                        ViewBinderCharts.build().bind( (ContentActivityBase) getActivity(), holder, chart );
                    }

                    @Override
                    public int onGetType( Chart chart ) {
                        return 0;
                    }

                } )
                .setOnItemClickListener( new RecyclerListViewAdapter.OnItemClickListener<Chart>() {

                    @Override
                    public void onClick( View view, Chart chart ) {
                        startActivity( ChartsDetailActivity.class, chart );
                    }

                } )
                .setOnScrollListener( new RecyclerListViewAdapter.OnScrollListener( ) {

                    @Override
                    public void onScroll( Integer offset ) {
                        // Same rule as the exercises list: a non-null pager whose total exceeds
                        // the offset, then the pager is cleared until the new page arrives.
                        if ( chartsPager != null && chartsPager.getTotal() > offset ) {
                            chartsPager = null;
                            getCharts( offset );
                        }
                    }

                } )
                .create();
            chartsList.setNestedScrollingEnabled( false );

            LinearLayoutManager manager = new LinearLayoutManager( getContext() );
            manager.setOrientation( LinearLayoutManager.HORIZONTAL );
            chartsList.setLayoutManager( manager );

        }

        /**
         * Requests five charts starting at offset; onDone stores the pager, which re-arms paging.
         */
        public void getCharts( Integer offset ) {
            charts.getBookmarkedItems(
                getUser(),
                RepositoryLimit.build( (Integer) 5, offset ),
                new Repository.RepositoryListenerSet<List<Chart>>() {

                    @Override
                    public void onStart() {
                        getEmptyView( R.id.charts_empty ).hide();
                        getLoadingView( R.id.charts_loading ).show();
                    }

                    @Override
                    public void onDone( List<Chart> chars, RepositoryPager pager ) {
                        chartsPager = pager;

                        // A null or empty list shows the empty view; the adapter is still
                        // refreshed below.
                        if ( chars == null || chars.isEmpty() ) {
                            getEmptyView( R.id.charts_empty ).show();
                        }
                        else {
                            chartsList.getAdapter().set( chars );
                        }

                        chartsList.getAdapter().refresh();

                        getLoadingView( R.id.charts_loading ).hide();
                    }

                } );
        }

        /**
         * Empties the adapter and loads charts from offset 0.
         */
        public void getCharts() {
            chartsList.getAdapter().clear();
            getCharts( 0 );
        }

        /**
         * Wires the lessons section: clear loading background, a header that opens the lessons
         * tab, and a horizontal list of fixed lesson tiles that pages on scroll.
         */
        protected void iniCourses() {
            getLoadingView( R.id.courses_loading )
                .setBackgroundColor( ContextCompat.getColor( getContext(), android.R.color.transparent ) );

            ( (HeaderView) findViewById( R.id.courses_title ) ).setOnMoreClickListener( new View.OnClickListener() {

                @Override
                public void onClick( View view ) {
                    // Index 4 is LessonsFragment's place in the tab list.
                    tabs.select( 4 );
                }

            } );

            // A click opens the lesson's detail activity; tiles are bound through
            // ViewBinderLessons.
            coursesList = RecyclerListViewBuilder.build( getContentView() )
                .setView( findViewById( R.id.courses_list ) )
                .setAdapter( new RecyclerListViewAdapter() )
                .setOnLayoutListener( new RecyclerListViewAdapter.OnLayoutListener() {

                    @Override
                    public View onCreate( ViewGroup parent, int type ) {
                        return LayoutInflater.from( getContext() ).inflate(
                            R.layout.component_courses_tile_middle_fixed, parent, false
                        );
                    }

                } )
                .setOnHolderListener( new RecyclerListViewAdapter.OnHolderListener<Lesson, ViewHolderLessons>() {

                    @Override
                    public ViewHolderLessons onCreate( RecyclerListViewAdapter adapter, View view, int type ) {
                        return new ViewHolderLessons( adapter, view );
                    }


                    @Override
                    public void onBind( ViewHolderLessons holder, Lesson lesson ) {
                        ViewBinderLessons.build().bind( (ContentActivityBase) getActivity(), holder, lesson );
                    }

                    @Override
                    public int onGetType( Lesson lesson ) {
                        return 0;
                    }

                } )
                .setOnItemClickListener( new RecyclerListViewAdapter.OnItemClickListener<Lesson>() {

                    @Override
                    public void onClick( View view, Lesson lesson ) {
                        startActivity( LessonsDetailActivity.class, lesson );
                    }

                } )
                .setOnScrollListener( new RecyclerListViewAdapter.OnScrollListener( ) {

                    @Override
                    public void onScroll( Integer offset ) {
                        // Same paging guard as the other horizontal lists: fetch only while the
                        // stored pager's total exceeds the offset.
                        if ( coursesPager != null && coursesPager.getTotal() > offset ) {
                            coursesPager = null;
                            getCourses( offset );
                        }
                    }

                } )
                .create();
            coursesList.setNestedScrollingEnabled( false );

            LinearLayoutManager manager = new LinearLayoutManager( getContext() );
            manager.setOrientation( LinearLayoutManager.HORIZONTAL );
            coursesList.setLayoutManager( manager );

        }

        /**
         * Requests five lessons starting at offset.
         */
        public void getCourses( Integer offset ) {
            courses.getBookmarkedItems(
                getUser(),
                RepositoryLimit.build( (Integer) 5, offset ),
                new Repository.RepositoryListenerSet<List<Lesson>>() {

                    @Override
                    public void onStart() {
                        getEmptyView( R.id.courses_empty ).hide();
                        getLoadingView( R.id.courses_loading ).show();
                    }

                    @Override
                    public void onDone( List<Lesson> lessons, RepositoryPager pager ) {
                        coursesPager = pager;

                        // A null or empty result shows the courses empty view.
                        if ( lessons == null || lessons.isEmpty() ) {
                            getEmptyView( R.id.courses_empty ).show();
                        }
                        else {
                            coursesList.getAdapter().set( lessons );
                        }

                        coursesList.getAdapter().refresh();

                        getLoadingView( R.id.courses_loading ).hide();
                    }

                } );
        }

        /**
         * Empties the adapter and loads lessons from offset 0.
         */
        public void getCourses() {
            coursesList.getAdapter().clear();
            getCourses( 0 );
        }

    }

    /**
     * Dictionary tab that reuses DictionaryListFragment's list and replaces the page query with
     * the user's bookmarked words.
     */
    public static class DictionaryFragment extends DictionaryListFragment {

        /**
         * Android needs a public no-argument constructor to re-create a fragment; this one gives
         * it an empty title.
         */
        public DictionaryFragment() {
            this( "" );
        }

        public DictionaryFragment( String title ) {
            super( title, false );
        }

        /**
         * Caching is switched off after super.onCreate, which is where getModel becomes usable for
         * these subclasses.
         */
        @Override
        public void onCreate( Bundle savedInstanceState ) {
            super.onCreate( savedInstanceState );

            getModel().setCaching( false );
        }

        /**
         * Fetches twenty bookmarked words at offset and hands the pager to the base class through
         * setPager.
         */
        @Override
        public void get( Integer offset ) {
            getModel().getBookmarkedItems(
                getUser(),
                RepositoryLimit.build( (Integer) 20, offset ),
                new Repository.RepositoryListenerSet<List<Word>>() {

                    @Override
                    public void onStart() {
                        getEmptyView().hide();
                        getLoadingView().show();
                    }

                    @Override
                    public void onDone( List<Word> words, RepositoryPager pager ) {
                        setPager( pager );

                        // A null or empty page shows the empty view and leaves the list's items as
                        // they are.
                        if ( words == null || words.isEmpty() ) {
                            getEmptyView().show();
                        }
                        else {
                            getList().set( words );
                        }

                        getList().refresh();

                        getLoadingView().hide();
                        // Unlike the overview, the refresh indicator is hidden only once the data
                        // has arrived.
                        getRefreshView().hide();
                    }

                } );
        }

        /**
         * Marks the model's cache as invalidated before the base class's get() runs.
         */
        @Override
        public void get() {
            getModel().setCachingInvalidate( true );
            super.get();
        }

    }

    /**
     * Charts tab that reuses ChartsListFragment and swaps in the bookmarked-charts query, with
     * retry and pull-to-refresh both reloading through get().
     */
    public static class ChartsFragment extends ChartsListFragment {

        /**
         * Empty-title constructor for when Android re-creates the fragment.
         */
        public ChartsFragment() {
            this( "" );
        }

        public ChartsFragment( String title ) {
            super( title );
        }

        /**
         * Turns off model caching for the bookmark list.
         */
        @Override
        public void onCreate( Bundle savedInstanceState ) {
            super.onCreate( savedInstanceState );

            getModel().setCaching( false );
        }

        /**
         * Adds a retry action on the no-connection view on top of the base setup, so a failed load
         * can be started again.
         */
        @Override
        protected void ini() {
            super.ini();

            getConnectionView().setOnRetryClickListener( new NoConnectionView.OnRetryClickListener() {

                @Override
                public void onClick() {
                    get();
                }

            } );
        }

        /**
         * Shows the no-connection view, whose retry button was wired in ini.
         */
        @Override
        public void onDisconnected() {
            getConnectionView().show();
        }

        /**
         * Pull-to-refresh goes through get(), so the cache is marked invalid first.
         */
        @Override
        public void onRefresh() {
            get();
        }

        /**
         * Fetches fifteen bookmarked charts at offset; the callback's list holds charts even
         * though it is named exercises.
         */
        @Override
        public void get( Integer offset ) {
            getModel().getBookmarkedItems(
                getUser(),
                RepositoryLimit.build( (Integer) 15, offset ),
                new Repository.RepositoryListenerSet<List<Chart>>() {

                    @Override
                    public void onStart() {
                        getEmptyView().hide();
                        getLoadingView().show();
                    }

                    @Override
                    public void onDone( List<Chart> exercises, RepositoryPager pager ) {
                        // Hands the pager to the base class, which keeps the paging state for this
                        // tab.
                        setPager( pager );

                        if ( exercises == null || exercises.isEmpty() ) {
                            getEmptyView().show();
                        }
                        else {
                            getList().set( exercises );
                        }

                        getList().refresh();

                        getLoadingView().hide();
                        // Hides the refresh indicator once the page has been handled.
                        getRefreshView().hide();
                    }

                } );
        }

        /**
         * Invalidates the model cache, then defers to the base get().
         */
        @Override
        public void get() {
            getModel().setCachingInvalidate( true );
            super.get();
        }

    }

    /**
     * Exercises tab built on ExercisesListFragment, shown as a three-column grid of bookmarked
     * exercises.
     */
    public static class ExercisesFragment extends ExercisesListFragment {

        /**
         * Empty-title constructor for when Android re-creates the fragment.
         */
        public ExercisesFragment() {
            this( "" );
        }

        public ExercisesFragment( String title ) {
            super( title );
        }

        /**
         * Turns off model caching so bookmarks are not served from the model's cache.
         */
        @Override
        public void onCreate( Bundle savedInstanceState ) {
            super.onCreate( savedInstanceState );

            getModel().setCaching( false );
        }

        /**
         * Inflates the non-fixed middle tile rather than the fixed one used by the overview row.
         */
        @Override
        public View onCreateLayout( ViewGroup parent ) {
            return LayoutInflater.from( parent.getContext() ).inflate(
                R.layout.component_exercises_tile_middle, parent, false
            );
        }

        @Override
        protected void ini() {
            super.ini();

            // Replaces the base list's layout manager with a three-column grid after super.ini has
            // built the list.
            getList().getListView().setLayoutManager( new GridLayoutManager( getContext(), 3 ) );

            // Retry on the no-connection view reloads through get().
            getConnectionView().setOnRetryClickListener( new NoConnectionView.OnRetryClickListener() {

                @Override
                public void onClick() {
                    get();
                }

            } );
        }

        @Override
        public void onDisconnected() {
            getConnectionView().show();
        }

        @Override
        public void onRefresh() {
            get();
        }

        /**
         * Fetches fifteen bookmarked exercises at offset.
         */
        @Override
        public void get( Integer offset ) {
            getModel().getBookmarkedItems(
                getUser(),
                RepositoryLimit.build( (Integer) 15, offset ),
                new Repository.RepositoryListenerSet<List<Exercise>>() {

                    @Override
                    public void onStart() {
                        getEmptyView().hide();
                        getLoadingView().show();
                    }

                    @Override
                    public void onDone( List<Exercise> exercises, RepositoryPager pager ) {
                        setPager( pager );

                        // A null or empty page shows the empty view.
                        if ( exercises == null || exercises.isEmpty() ) {
                            getEmptyView().show();
                        }
                        else {
                            getList().set( exercises );
                        }

                        getList().refresh();

                        getLoadingView().hide();
                        // The refresh indicator is hidden only after the page has been handled.
                        getRefreshView().hide();
                    }

                } );
        }

        /**
         * Invalidates the model cache before the base reload.
         */
        @Override
        public void get() {
            getModel().setCachingInvalidate( true );
            super.get();
        }

    }

    /**
     * Lessons tab built on LessonsListFragment, shown as a two-column grid of bookmarked lessons.
     */
    public static class LessonsFragment extends LessonsListFragment {

        /**
         * Empty-title constructor for when Android re-creates the fragment.
         */
        public LessonsFragment() {
            this( "" );
        }

        public LessonsFragment( String title ) {
            super( title );
        }

        /**
         * Turns off model caching for the bookmark list.
         */
        @Override
        public void onCreate( Bundle savedInstanceState ) {
            super.onCreate( savedInstanceState );

            getModel().setCaching( false );
        }

        @Override
        protected void ini() {
            super.ini();

            // Two-column grid, set after super.ini so it replaces whatever layout manager the base
            // class installed.
            getList().getListView().setLayoutManager( new GridLayoutManager( getContext(), 2 ) );

            // Retry on the no-connection view reloads through get().
            getConnectionView().setOnRetryClickListener( new NoConnectionView.OnRetryClickListener() {

                @Override
                public void onClick() {
                    get();
                }

            } );
        }

        @Override
        public void onDisconnected() {
            getConnectionView().show();
        }

        @Override
        public void onRefresh() {
            get();
        }

        /**
         * Fetches twenty bookmarked lessons at offset and passes the pager to the base class.
         */
        @Override
        public void get( Integer offset ) {
            getModel().getBookmarkedItems(
                getUser(),
                RepositoryLimit.build( (Integer) 20, offset ),
                new Repository.RepositoryListenerSet<List<Lesson>>() {

                    @Override
                    public void onStart() {
                        getEmptyView().hide();
                        getLoadingView().show();
                    }

                    @Override
                    public void onDone( List<Lesson> lessons, RepositoryPager pager ) {
                        setPager( pager );

                        // A null or empty page shows the empty view and keeps the list's items as
                        // they are.
                        if ( lessons == null || lessons.isEmpty() ) {
                            getEmptyView().show();
                        }
                        else {
                            getList().set( lessons );
                        }

                        getList().refresh();

                        getLoadingView().hide();
                        getRefreshView().hide();
                    }

                } );
        }

        /**
         * Invalidates the model cache, then runs the base reload.
         */
        @Override
        public void get() {
            getModel().setCachingInvalidate( true );
            super.get();
        }

    }

}
