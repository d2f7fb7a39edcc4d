/*
 * Hosts a search screen whose tabs search dictionary words, exercises, lessons and users with one
 * query typed in the toolbar. A submitted query goes through search(), which checks connectivity,
 * stores it as the activity's last query and hands it only to the selected tab. The other tabs are
 * searched later, when selected. On a tab change, a cancellable Repeat waits for the new tab to
 * become visible and then runs either the search box text or the last query on it. Each nested
 * fragment keeps its own query field, which queryOf reads to compare with the activity's, and
 * loads results through its model only once that field is non-empty.
 */
package com.ralvaza.biblicallanguages.views.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.utils.Keyboard;
import com.ralvaza.biblicallanguages.core.utils.functions.Repeat;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.DetailTabsActivityBase;
import com.ralvaza.biblicallanguages.views.courses.LessonsListFragment;
import com.ralvaza.biblicallanguages.views.dictionary.DictionaryListFragment;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesListFragment;
import com.ralvaza.biblicallanguages.views.users.UsersListFragment;

import java.util.Arrays;
import java.util.List;

public class SearchActivity extends DetailTabsActivityBase {
    // CONTROLS
    private SearchView search;
    /**
     * Pending poll started by the latest page change; kept so that a newer page change or
     * onDestroy can cancel it before it acts on a stale tab.
     */
    private Repeat hRepeatChangeCallback;
    /**
     * Kept so that onDestroy can unregister the same instance from the pager.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    // DATA
    private String query;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tab order is dictionary, exercises, lessons, users; every tab must be both a
        // ContentFragmentBase and a Searchable, because the page callback and search() cast the
        // selected page to both.
        this.setFragments(Arrays.asList(new DictionaryFragment(this.getString(R.string.searchDictionary)),
                new ExercisesFragment(this.getString(R.string.searchExercises)),
                new LessonsFragment(this.getString(R.string.searchLessons)),
                new StudentsFragment(this.getString(R.string.searchUsers))));

        // The assignment inside the call stores the callback for later unregistering.
        this.getPagerView().registerOnPageChangeCallback(this.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                /* Poll until the selected page is visible, then run the pending query on it */
                if (SearchActivity.this.hRepeatChangeCallback != null) {
                    // Drops a poll left from an earlier page change, so only the latest selection
                    // gets searched.
                    SearchActivity.this.hRepeatChangeCallback.cancel();
                    SearchActivity.this.hRepeatChangeCallback = null;
                }

                SearchActivity.this.hRepeatChangeCallback = Repeat.build(100, new Runnable() {
                    @Override
                    public void run() {
                        final ContentFragmentBase content = (ContentFragmentBase) SearchActivity.this.getSelected();
                        // Once the tab is attached and visible, the poll cancels itself before
                        // searching, so later ticks do not search again.
                        if (content != null && content.isVisible()) {
                            if (SearchActivity.this.hRepeatChangeCallback != null) {
                                SearchActivity.this.hRepeatChangeCallback.cancel();
                                SearchActivity.this.hRepeatChangeCallback = null;
                            }

                            final Searchable search = (Searchable) content;
                            // A tab that already holds the last submitted query is not searched
                            // again, so switching back to it keeps its results even if the search
                            // box text has changed since without being submitted.
                            if (!search.isQuery()) {
                                // A tab with no query of its own takes the current search box
                                // text, even if it was never submitted; null or empty text leaves
                                // the tab unsearched. This path neither checks connectivity nor
                                // updates the activity's query.
                                if (SearchActivity.this.search != null)
                                    if (SearchActivity.this.search.getQuery() != null)
                                        if (!SearchActivity.this.search.getQuery().toString().isEmpty())
                                            search.search(SearchActivity.this.search.getQuery().toString());
                            } else if (SearchActivity.this.query != null && !SearchActivity.this.query.equals(queryOf(search))) {
                                // A tab holding an older query is brought up to date, and
                                // queryOf's null for an unknown type also counts as different.
                                // Example: search 'logos' on Dictionary, switch to Exercises (it
                                // takes 'logos' from the box), submit 'agape' there, then go back:
                                // Dictionary holds 'logos', not 'agape', so it searches 'agape'.
                                search.search(SearchActivity.this.query);
                            }
                        }
                    }
                }, true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the page listener and stops any pending poll, so neither touches the activity
        // after it is destroyed.
        this.getPagerView().unregisterOnPageChangeCallback(this.pageChangeCallback);

        if (this.hRepeatChangeCallback != null) {
            this.hRepeatChangeCallback.cancel();
            this.hRepeatChangeCallback = null;
        }
    }

    @Override
    public void onRefresh() {
        // Prefers the search box text, then the last submitted query; with neither, the refresh
        // indicator is hidden so it does not stay shown with nothing loading.
        if (this.search.getQuery() != null && !this.search.getQuery().toString().isEmpty()) this.search(this.search.getQuery().toString());
        else if (this.query != null && !this.query.isEmpty()) this.search(this.query);
        else this.getRefreshView().hide();
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // search stays null until onCreateOptionsMenu has run, so this guard is needed.
        if (this.search != null) {
            Keyboard.hide(search);
            this.search.clearFocus();
        }
    }

    // OPTIONS
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.toolbar, menu);

        final MenuItem item = menu.findItem(R.id.search);
        item.getIcon().setTint(this.getResources().getColor(R.color.colorWhite));
        // Expanding the action view shows the search box open from the start instead of only its
        // icon.
        item.expandActionView();

        this.search = (SearchView) item.getActionView();

        // Text from the intent extra "data" prefills the box; passing false means it is not
        // submitted, so no search runs here.
        final String data = this.getIntent().getStringExtra("data");
        this.search.setQuery(data, false);

        this.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                SearchActivity.this.search(query);
                SearchActivity.this.search.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning true consumes each text change without searching; results change only
                // on submit or Enter.
                return true;
            }
        });

        this.search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event acts, so one Enter press starts one search rather than
                // one for each of its down and up events.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                    SearchActivity.this.search(search.getQuery().toString());
                    return true;
                }
                return false;
            }
        });

        // Expanding a SearchView gives it focus, so the keyboard and focus are cleared again.
        Keyboard.hide(this.search);
        this.search.clearFocus();

        return true;
    }

    // METHODS
    private void search(final String query) {
        // Connectivity is checked first, so when offline even an empty query shows the
        // no-connection view, and the stored query stays unchanged.
        if (!Network.isConnection()) {
            this.getRefreshView().hide();
            this.getConnectionView().show();
            return;
        }

        // An empty query clears both indicators and leaves the last query and every tab's results
        // as they were.
        if (query == null || query.isEmpty()) {
            this.getRefreshView().hide();
            this.getConnectionView().hide();
            return;
        }

        // Set only after both checks, so query only ever holds a non-empty query submitted while
        // online.
        this.query = query;

        // Only the selected tab searches now; the others pick the query up through the page
        // callback once selected. If getSelected returns null, only query is stored.
        final Searchable searchable = (Searchable) this.getSelected();
        if (searchable != null) searchable.search(query);
        Keyboard.hide(this.search);
    }

    /**
     * A nested class's private field can be read from the enclosing class, so this returns the
     * query a tab holds, or null for any other Searchable.
     */
    private static String queryOf(final Searchable searchable) {
        if (searchable instanceof ExercisesFragment) return ((ExercisesFragment) searchable).query;
        if (searchable instanceof LessonsFragment) return ((LessonsFragment) searchable).query;
        if (searchable instanceof DictionaryFragment) return ((DictionaryFragment) searchable).query;
        if (searchable instanceof StudentsFragment) return ((StudentsFragment) searchable).query;
        return null;
    }

    // CLASSES
    public static class ExercisesFragment extends ExercisesListFragment implements Searchable {
        // DATA
        private String query;

        /**
         * The no-argument constructor, with an empty title, lets Android recreate the fragment
         * after a configuration change or process death.
         */
        public ExercisesFragment() {
            this("");
        }

        public ExercisesFragment(final String title) {
            super(title);
        }

        @Override
        protected void ini() {
            super.ini();

            // Exercise tiles are laid out in a two-column grid.
            this.getList().getListView().setLayoutManager(new GridLayoutManager(this.getContext(), 2));

            // Retry from the no-connection view runs the load again with the stored query.
            this.getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {
                @Override
                public void onClick() {
                    ExercisesFragment.this.get();
                }
            });
        }

        @Override
        public void onDisconnected() {
            this.getConnectionView().show();
        }

        @Override
        public void onRefresh() {
            this.get();
        }

        @Override
        public View onCreateLayout(ViewGroup view) {
            return LayoutInflater.from(view.getContext()).inflate(R.layout.component_exercises_tile_middle, view, false);
        }

        @Override
        public void get(final Integer page) {
            // Without a stored query no request is made, so retry and refresh do nothing before
            // the first search.
            if (this.query == null || this.query.isEmpty()) return;

            // The limit is built from 15 and the requested page, against 20 in the dictionary and
            // user tabs; onStart swaps the empty view for the loading view.
            this.getModel().search(this.query, RepositoryLimit.build(15, page), new Repository.RepositoryListenerSet<List<Exercise>>() {
                @Override
                public void onStart() {
                    ExercisesFragment.this.getEmptyView().hide();
                    ExercisesFragment.this.getLoadingView().show();
                }

                @Override
                public void onDone(final List<Exercise> data, final RepositoryPager pager) {
                    // The pager is stored before the list is touched; null or empty data shows the
                    // empty view instead of setting the list.
                    ExercisesFragment.this.setPager(pager);

                    if (data != null && !data.isEmpty()) ExercisesFragment.this.getList().set(data);
                    else ExercisesFragment.this.getEmptyView().show();

                    // Loading and refresh indicators are hidden on every completion, an empty
                    // result included.
                    ExercisesFragment.this.getList().refresh();
                    ExercisesFragment.this.getLoadingView().hide();
                    ExercisesFragment.this.getRefreshView().hide();
                }
            });
        }

        @Override
        public void search(final String query) {
            // The query must be stored before get(), which reads it; isQuery becomes true once it
            // is non-empty.
            this.query = query;
            this.get();
        }

        @Override
        public boolean isQuery() {
            return this.query != null && !this.query.isEmpty();
        }
    }

    public static class LessonsFragment extends LessonsListFragment implements Searchable {
        // DATA
        private String query;

        /**
         * Built like ExercisesFragment: an empty-title constructor for recreation, a two-column
         * grid, a retry listener and a limit built from 15.
         */
        public LessonsFragment() {
            this("");
        }

        public LessonsFragment(final String title) {
            super(title);
        }

        @Override
        protected void ini() {
            super.ini();

            this.getList().getListView().setLayoutManager(new GridLayoutManager(this.getContext(), 2));

            this.getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {
                @Override
                public void onClick() {
                    LessonsFragment.this.get();
                }
            });
        }

        @Override
        public void onDisconnected() {
            this.getConnectionView().show();
        }

        @Override
        public void onRefresh() {
            this.get();
        }

        @Override
        public void get(final Integer page) {
            // A null or empty query skips the request, so retry and refresh do nothing before the
            // first search.
            if (this.query == null || this.query.isEmpty()) return;

            this.getModel().search(this.query, RepositoryLimit.build(15, page), new Repository.RepositoryListenerSet<List<Lesson>>() {
                @Override
                public void onStart() {
                    LessonsFragment.this.getEmptyView().hide();
                    LessonsFragment.this.getLoadingView().show();
                }

                @Override
                public void onDone(final List<Lesson> data, final RepositoryPager pager) {
                    LessonsFragment.this.setPager(pager);

                    if (data != null && !data.isEmpty()) LessonsFragment.this.getList().set(data);
                    else LessonsFragment.this.getEmptyView().show();

                    LessonsFragment.this.getList().refresh();
                    LessonsFragment.this.getLoadingView().hide();
                    LessonsFragment.this.getRefreshView().hide();
                }
            });
        }

        @Override
        public void search(final String query) {
            // Stored before get() because get() reads it.
            this.query = query;
            this.get();
        }

        @Override
        public boolean isQuery() {
            return this.query != null && !this.query.isEmpty();
        }
    }

    public static class DictionaryFragment extends DictionaryListFragment implements Searchable {
        // DATA
        private String query;

        public DictionaryFragment() {
            this("");
        }

        public DictionaryFragment(final String title) {
            super(title, false);
        }

        /**
         * Unlike the exercise and lesson tabs, no grid layout or retry listener is set here.
         */
        @Override
        public void get(final Integer page) {
            if (this.query == null || this.query.isEmpty()) return;

            // The limit is built from 20 and the requested page; completion handling matches the
            // other tabs.
            this.getModel().search(this.query, RepositoryLimit.build(20, page), new Repository.RepositoryListenerSet<List<Word>>() {
                @Override
                public void onStart() {
                    DictionaryFragment.this.getEmptyView().hide();
                    DictionaryFragment.this.getLoadingView().show();
                }

                @Override
                public void onDone(final List<Word> data, final RepositoryPager pager) {
                    DictionaryFragment.this.setPager(pager);

                    if (data != null && !data.isEmpty()) DictionaryFragment.this.getList().set(data);
                    else DictionaryFragment.this.getEmptyView().show();

                    DictionaryFragment.this.getList().refresh();
                    DictionaryFragment.this.getLoadingView().hide();
                    DictionaryFragment.this.getRefreshView().hide();
                }
            });
        }

        @Override
        public void search(final String query) {
            // Stored before get() because get() reads it; isQuery turns true once it is non-empty.
            this.query = query;
            this.get();
        }

        @Override
        public boolean isQuery() {
            return this.query != null && !this.query.isEmpty();
        }
    }

    public static class StudentsFragment extends UsersListFragment implements Searchable {
        // DATA
        private String query;

        public StudentsFragment() {
            this("");
        }

        public StudentsFragment(final String title) {
            super(title);
        }

        @Override
        public void get(final Integer page) {
            // No request is made until a non-empty query has been stored by search().
            if (this.query == null || this.query.isEmpty()) return;

            // Same limit of 20 as the dictionary tab; onDone stores the pager, then sets the list
            // or shows the empty view.
            this.getModel().search(this.query, RepositoryLimit.build(20, page), new Repository.RepositoryListenerSet<List<User>>() {
                @Override
                public void onStart() {
                    StudentsFragment.this.getEmptyView().hide();
                    StudentsFragment.this.getLoadingView().show();
                }

                @Override
                public void onDone(final List<User> data, final RepositoryPager pager) {
                    StudentsFragment.this.setPager(pager);

                    if (data != null && !data.isEmpty()) StudentsFragment.this.getList().set(data);
                    else StudentsFragment.this.getEmptyView().show();

                    StudentsFragment.this.getList().refresh();
                    StudentsFragment.this.getLoadingView().hide();
                    StudentsFragment.this.getRefreshView().hide();
                }
            });
        }

        @Override
        public void search(final String query) {
            // Stored before get() because get() reads it.
            this.query = query;
            this.get();
        }

        @Override
        public boolean isQuery() {
            return this.query != null && !this.query.isEmpty();
        }
    }
}
