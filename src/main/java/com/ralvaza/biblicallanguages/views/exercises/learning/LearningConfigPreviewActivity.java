/*
 * Shows a paged, scrollable preview of the items an exercise will use, loaded through
 * LearningItems with the exercise, learning mode and filter taken from the launching intent.
 * onCreate reads those extras, then ini builds the list adapter and get loads the first page. Both
 * branch on the exercise type id: types 1 and 5 list Various rows, and every other type lists Word
 * rows that open the dictionary detail when tapped. Scrolling requests further pages through
 * get(position), and refresh reloads from the start. The pager field is set by each completed load
 * and cleared by the scroll listener, and it decides when another page may be requested.
 */
package com.ralvaza.biblicallanguages.views.exercises.learning;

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
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningItems;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningMode;
import com.ralvaza.biblicallanguages.model.words.Various;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.dictionary.DictionaryDetailActivity;
import com.ralvaza.biblicallanguages.views.dictionary.ViewBinderVariouses;
import com.ralvaza.biblicallanguages.views.dictionary.ViewBinderWords;
import com.ralvaza.biblicallanguages.views.dictionary.ViewHolderVariouses;
import com.ralvaza.biblicallanguages.views.dictionary.ViewHolderWords;

import java.util.List;

public class LearningConfigPreviewActivity extends DetailActivityBase {
    /**
     * Raw adapter type because it holds either Various or Word items depending on the exercise
     * type, so the item type loaded in get must match the adapter chosen in ini.
     */
    private RecyclerListViewAdapter list;
    /**
     * Paging info from the last completed load; it is null while a page request is in flight,
     * which keeps further scroll events from starting another request.
     */
    private RepositoryPager pager;

    private LearningItems model;
    private Exercise exercise;
    private LearningMode mode;
    private RepositoryFilter filter;

    @Override @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_list);

        // The exercise must arrive as the item extra; every later step dereferences it and its
        // type without a null check.
        exercise = getItemExtra(Exercise.class);

        setTitle(exercise.getTitleNoPassage());

        model = new LearningItems(this);
        // Only premium users have the model prefer stored data.
        model.setPreferStorageData(this.getUser_2().isPremium());

        // The mode int extra defaults to 3 when the intent carries none.
        this.mode = LearningMode.build(getIntent().getIntExtra("mode", 3));

        // When the filter string extra is absent, the result of RepositoryFilter.build() is used
        // instead of a parsed filter.
        filter = (getStringExtra("filter") != null) ? RepositoryFilter.buildFromString(getStringExtra("filter")) : RepositoryFilter.build();

        // ini must run before get, since get clears and fills the adapter that ini creates.
        ini();
        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.cancel();
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onRefresh() {
        // The cache-invalidate flag is set before get() so that the reload get() starts already
        // sees it.
        model.setCachingInvalidate(true);
        get();
    }

    private void ini() {
        // Type ids 1 and 5 select Various rows; get repeats this same test, so both tests must
        // change together or the adapter and the loaded item type will disagree.
        int exerciseId = exercise.getType().getId().intValue();

        if (exerciseId == 1 || exerciseId == 5) {
            list = RecyclerListViewBuilder.build(getContentView())
                    .setView(findViewById(R.id.list))
                    .setAdapter(new RecyclerListViewAdapter<Various, ViewHolderVariouses>())
                    .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                        @Override
                        public View onCreate(ViewGroup viewGroup, int layoutId) {
                            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.component_dictionary_variouses_tile_row, viewGroup, false);
                        }
                    })
                    .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Various, ViewHolderVariouses>() {
                        @Override
                        public ViewHolderVariouses onCreate(RecyclerListViewAdapter adapter, View view, int layoutId) {
                            return new ViewHolderVariouses(adapter, view);
                        }

                        @Override
                        public void onBind(ViewHolderVariouses holder, Various item) {
                            ViewBinderVariouses.build().bind(LearningConfigPreviewActivity.this, holder, item, exercise);
                        }

                        // A single view type, so the layoutId handed to the layout listener never
                        // selects a different row layout.
                        @Override
                        public int onGetType(Various item) {
                            return 0;
                        }
                    })
                    .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                        @Override
                        public void onScroll(Integer position) {
                            // Example: with a pager total of 45, scrolling to position 40 gives 45
                            // > 40 and loads from 40, while position 45 loads nothing. Clearing
                            // pager first blocks further requests until onDone stores the next
                            // pager.
                            if (pager != null && pager.getTotal().intValue() > position.intValue()) {
                                pager = null;
                                LearningConfigPreviewActivity.this.get(position);
                            }
                        }
                    })
                    .create()
                    .getAdapter();
        } else {
            list = RecyclerListViewBuilder.build(getContentView())
                    .setView(findViewById(R.id.list))
                    .setAdapter(new RecyclerListViewAdapter<Word, ViewHolderWords>())
                    .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                        @Override
                        public View onCreate(ViewGroup viewGroup, int layoutId) {
                            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.component_dictionary_tile_row, viewGroup, false);
                        }
                    })
                    .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Word, ViewHolderWords>() {
                        @Override
                        public ViewHolderWords onCreate(RecyclerListViewAdapter adapter, View view, int layoutId) {
                            return new ViewHolderWords(adapter, view);
                        }

                        @Override
                        public void onBind(ViewHolderWords holder, Word item) {
                            ViewBinderWords.build().bind(LearningConfigPreviewActivity.this, holder, item);
                        }

                        @Override
                        public int onGetType(Word item) {
                            // A single view type, so every word uses the same tile row.
                            return 0;
                        }
                    })
                    .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Word>() {
                        @Override
                        public void onClick(View viewClicked, Word item) {
                            // Only the Word list is clickable; the tapped word is passed to
                            // DictionaryDetailActivity.
                            startActivity(DictionaryDetailActivity.class, item);
                        }
                    })
                    .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                        @Override
                        public void onScroll(Integer position) {
                            // Same gating as the Various list: the request fires only while the
                            // total exceeds the position, and pager stays null until that load
                            // completes.
                            if (pager != null && pager.getTotal().intValue() > position.intValue()) {
                                pager = null;
                                LearningConfigPreviewActivity.this.get(position);
                            }
                        }
                    })
                    .create()
                    .getAdapter();
        }
    }

    private void get(Integer position) {
        int exerciseId = exercise.getType().getId().intValue();

        if (exerciseId == 1 || exerciseId == 5) {
            // Requests a limit of 20 at the given position, with the listener typed to Various to
            // match the adapter built in ini.
            model.getPreviewItems(exercise, mode, filter, RepositoryLimit.build(20, position), new Repository.RepositoryListenerSet<List<Various>>() {
                @Override
                public void onStart() {
                    getLoadingView().show();
                    getEmptyView().hide();
                }

                @Override
                public void onDone(List<Various> items, RepositoryPager pager) {
                    // Storing the new pager re-enables the scroll listener for the next page.
                    LearningConfigPreviewActivity.this.pager = pager;

                    // A null or empty result shows the empty view; otherwise the items go to the
                    // adapter and refresh redraws it.
                    if (items != null && !items.isEmpty()) {
                        list.set(items);
                        list.refresh();
                    } else {
                        getEmptyView().show();
                    }

                    // The loading and refresh indicators are hidden whatever the result.
                    getLoadingView().hide();
                    getRefreshView().hide();
                }
            });
        } else {
            // Word counterpart of the request above, with the same page size and position.
            model.getPreviewItems(exercise, mode, filter, RepositoryLimit.build(20, position), new Repository.RepositoryListenerSet<List<Word>>() {
                @Override
                public void onStart() {
                    getLoadingView().show();
                    getEmptyView().hide();
                }

                @Override
                public void onDone(List<Word> items, RepositoryPager pager) {
                    LearningConfigPreviewActivity.this.pager = pager;

                    if (items != null && !items.isEmpty()) {
                        list.set(items);
                        list.refresh();
                    } else {
                        getEmptyView().show();
                    }

                    getLoadingView().hide();
                    getRefreshView().hide();
                }
            });
        }
    }

    private void get() {
        // Clearing first means a full reload starts from an empty list at position 0.
        list.clear();
        get(Integer.valueOf(0));
    }
}
