/*
 * Shows a paged, searchable list of dictionary words and opens a word's detail screen when its row
 * is tapped. onCreateView wires the list and the filter widgets through ini() and then calls
 * get(), which clears the adapter and asks the Words model for the first page of 20, using the
 * query and language read from the filter bar. Each response stores the returned pager. Scrolling
 * uses that pager to request the next offset and nulls it while the request runs, so a burst of
 * scroll events sends one request. The filter-bar flag survives recreation through the saved
 * instance state.
 */
package com.ralvaza.biblicallanguages.views.dictionary;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.languages.Languages;
import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.core.views.widgets.SelectBoxView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.model.words.Words;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.Tabable;

import java.util.List;

public class DictionaryListFragment extends ContentFragmentBase implements Tabable {

    /**
     * Whether the query box and language picker are shown. In this class only their visibility
     * depends on it: ini() wires both views either way, and getFilter() still reads them.
     */
    private Boolean isFilterEnabled = true;

    private Words model;
    /**
     * Paging data from the last response. It is null until the first page arrives and again while
     * a further page is being fetched, which is the guard the scroll listener relies on.
     */
    private RepositoryPager pager;

    private RecyclerListViewAdapter list;

    /**
     * Tab label returned by getTitle(); stays null unless the two-argument constructor is used.
     */
    private String title;

    private EditText vFilterQuery;
    private SelectBoxView vFilterLanguage;

    /* CONSTRUCTORS */

    public DictionaryListFragment(Boolean isFilerEnabled) {

        // Runs the no-argument constructor so the base class gets the dictionary list layout; only
        // then is the flag set.
        this();

        this.isFilterEnabled = isFilerEnabled;
    }

    public DictionaryListFragment(String title, Boolean isFilerEnabled) {

        // Same delegation as above, so the layout is passed to the base class before title and
        // flag are stored.
        this();

        this.title = title;
        this.isFilterEnabled = isFilerEnabled;
    }

    public DictionaryListFragment() {

        super(R.layout.component_dictionary_list);
    }

    /* OVERRIDES */

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A recreated fragment comes through the no-argument constructor, so the flag is restored.
        if (savedInstanceState != null) this.isFilterEnabled = savedInstanceState.getBoolean("isFilterEnabled", this.isFilterEnabled);

        // One Words model per fragment instance; every get() call goes through it, and onDestroy
        // cancels it.
        model = new Words(getContext());
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Cancels the model that all list requests use, after the base class has handled its own
        // teardown.
        model.cancel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // The key must match the one read in onCreate; without it a recreated fragment would fall
        // back to true and show the filter bar again.
        outState.putBoolean("isFilterEnabled", this.isFilterEnabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        this.getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {

            @Override
            public void onClick() {
                get();
            }
        });

        // ini() must run before get(), because get() clears the adapter and reads the filter views
        // that ini() creates.
        this.ini();

        this.get();

        return view;
    }

    @Override
    public void onDisconnected() {

        // Only the connection view is shown here; its retry listener reloads from the first page
        // through get().
        this.getConnectionView().show();
    }

    @Override
    public void onRefresh() {

        // Refresh reloads from offset 0 and drops any rows already paged in; onDone later hides
        // the refresh indicator.
        this.get();
    }

    /* METHODS */

    protected void ini() {

        // Every row uses view type 0 and the same tile layout; the adapter holds Word items and
        // hands binding to ViewBinderWords.
        list = RecyclerListViewBuilder
            .build(this.getContentView())
            .setView(this.findViewById(R.id.list))
            .setAdapter(
                new RecyclerListViewAdapter<>()
            )
            .setOnLayoutListener(
                new RecyclerListViewAdapter.OnLayoutListener() {

                    @Override
                    public View onCreate(ViewGroup parent, int type) {

                        return LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.component_dictionary_tile_row, parent, false);
                    }
                }
            )
            .setOnHolderListener(
                new RecyclerListViewAdapter.OnHolderListener<Word, ViewHolderWords>() {

                    @Override
                    public ViewHolderWords onCreate(RecyclerListViewAdapter adapter, View view, int type) {

                        return new ViewHolderWords(adapter, view);
                    }

                    @Override
                    public void onBind(ViewHolderWords holder, Word item) {

                        // The cast requires the host activity to be a ContentActivityBase,
                        // otherwise binding throws ClassCastException.
                        ViewBinderWords.build().bind(
                            (ContentActivityBase) DictionaryListFragment.this.getActivity(),
                            holder,
                            item
                        );
                    }

                    @Override
                    public int onGetType(Word item) {

                        return 0;
                    }
                }
            )
            .setOnItemClickListener(
                new RecyclerListViewAdapter.OnItemClickListener<Word>() {

                    @Override
                    public void onClick(View view, Word item) {

                        // Opens the detail activity for the tapped word through the base class
                        // helper.
                        DictionaryListFragment.this.startActivity(
                            DictionaryDetailActivity.class,
                            item
                        );
                    }
                }
            )
            .setOnScrollListener(
                new RecyclerListViewAdapter.OnScrollListener() {

                    @Override
                    public void onScroll(Integer offset) {

                        // Example: with a total of 45, an offset of 20 passes the test, so the
                        // pager is cleared and the page at 20 is requested; scroll events are then
                        // ignored until onDone stores a new pager, and once the offset reaches 45
                        // no further request goes out.
                        if (
                            (DictionaryListFragment.this.pager != null) &&
                                (DictionaryListFragment.this.pager.getTotal() > offset)
                        ) {

                            DictionaryListFragment.this.pager = null;

                            DictionaryListFragment.this.get(offset);
                        }
                    }
                }
            )
            .create()
            .getAdapter();

        // Sets the same retry behaviour that onCreateView already set, reloading from the first
        // page.
        this.getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {

            @Override
            public void onClick() {
                get();
            }
        });

        // Hidden filter views stay in the layout, so getFilter() still reads their current values.
        if (!this.isFilterEnabled) this.findViewById(R.id.filter).setVisibility(View.GONE);

        vFilterQuery = (EditText) this.findViewById(R.id.filterQuery);
        vFilterQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard search action starts a new search. Returning false for any
                // other action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    DictionaryListFragment.this.get();

                    return true;
                }

                return false;
            }
        });

        vFilterLanguage = (SelectBoxView) this.findViewById(R.id.filterLanguages);

        final List<Language> languages = Languages
            .build(this.getContext())
            .getItemsAncient();

        // When no ancient languages come back, the picker gets neither values nor a listener.
        if (languages != null) {

            Associative<String> associative = new Associative<>();
            // The "all" entry is added first, and getFilterLanguage() turns its key into null so
            // no language filter is sent. Each ancient language follows, keyed by its code.
            associative.add("all", this.getString(R.string.dictionaryFilterLanguagesAll));

            for (Language language: languages) {

                associative.add(language.getCode(), language.getTitle());
            }

            vFilterLanguage.setValues(associative);
            vFilterLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // A spinner reports its initial selection once when it is laid out. The first
                // callback is swallowed so it does not start a second load on top of the one from
                // onCreateView.
                Boolean isFirstTime = true;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (!this.isFirstTime) DictionaryListFragment.this.get();
                    else this.isFirstTime = false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        }
    }

    public String getFilterQuery() {

        // Empty text counts as no query, so getFilter() then adds no "q" entry.
        return (
            (vFilterQuery.getText() != null) &&
            (!vFilterQuery.getText().toString().isEmpty())
        ) ?
            vFilterQuery.getText().toString() :
            null;
    }

    public String getFilterLanguage() {

        return (!vFilterLanguage.getSelectedItemKey().equals("all")) ?
            vFilterLanguage.getSelectedItemKey() :
            null;
    }

    public RepositoryFilter getFilter() {

        // Example: the text "word" with "all" selected yields a filter holding only q=word; an
        // empty box with a language chosen yields only l set to that language's code.
        RepositoryFilter filter = RepositoryFilter.build();

        if (this.getFilterQuery() != null) {

            filter.add("q", this.getFilterQuery());
        }

        if (this.getFilterLanguage() != null) {

            filter.add("l", this.getFilterLanguage());
        }

        return filter;
    }

    public void get(Integer offset) {

        // Requests 20 items from the given offset in the default order. The response is passed to
        // this fragment's adapter whatever the offset.
        model.getItems(
            this.getFilter(),
            RepositoryOrder.build(),
            RepositoryLimit.build(20, offset),
            new Repository.RepositoryListenerSet<List<Word>>() {

                @Override
                public void onStart() {

                    // The empty view is hidden while loading, so it does not sit under the loading
                    // indicator.
                    DictionaryListFragment.this.getEmptyView().hide();
                    DictionaryListFragment.this.getLoadingView().show();
                }

                @Override
                public void onDone(List<Word> items, RepositoryPager pager) {

                    // Storing the pager re-arms the scroll listener for the next page.
                    DictionaryListFragment.this.setPager(pager);

                    // A null or empty page adds nothing, but the list is redrawn either way, so
                    // that the rows get() cleared go.
                    if ((items != null) && (!items.isEmpty())) {

                        DictionaryListFragment.this.list.set(items);
                    }

                    DictionaryListFragment.this.list.refresh();

                    // The empty view follows the adapter's whole contents, not this page, so an
                    // empty later page does not hide rows already shown.
                    if (DictionaryListFragment.this.list.isEmpty()) {

                        DictionaryListFragment.this.getEmptyView().show();
                    }
                    else {

                        DictionaryListFragment.this.getEmptyView().hide();
                    }

                    DictionaryListFragment.this.getLoadingView().hide();
                    DictionaryListFragment.this.getRefreshView().hide();
                }
            }
        );
    }

    public void get() {

        // Clearing first makes each new search, retry or refresh start from an empty list at
        // offset 0.
        this.list.clear();

        this.get(0);
    }

    public Words getModel() {

        return this.model;
    }

    public RecyclerListViewAdapter getList() {

        return this.list;
    }

    public void setList(RecyclerListViewAdapter list) {

        // Replaces the adapter that get() clears and fills; ini() overwrites it when it runs.
        this.list = list;
    }

    public RepositoryPager getPager() {

        return this.pager;
    }

    public void setPager(RepositoryPager pager) {

        this.pager = pager;
    }

    /* GETTERS */

    @Override
    public String getTitle() { return this.title; }
}
