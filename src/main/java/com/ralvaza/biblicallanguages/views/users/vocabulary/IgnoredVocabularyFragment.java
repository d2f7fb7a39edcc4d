/*
 * Lists the user's ignored words inside the shared dictionary list screen. get(offset) asks the
 * model for one page of 20 ignored items, using the current filter and a default order. The
 * callback stores the pager, passes non-empty pages to the list, switches the empty view and hides
 * the loading and refresh indicators. The no-argument get only starts loading for premium users.
 */
package com.ralvaza.biblicallanguages.views.users.vocabulary;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.views.dictionary.DictionaryListFragment;

import java.util.List;

public class IgnoredVocabularyFragment extends DictionaryListFragment {

    public IgnoredVocabularyFragment(){
        super(true);
    }

    public IgnoredVocabularyFragment(final String title) {
        super(title, true);
    }

    public IgnoredVocabularyFragment(final String title, final Boolean isFilter) {
        super(title, isFilter);
    }

    @Override
    public void get(final Integer offset) {
        // Load data
        getModel().getIgnoredItems(getUser(), getFilter(), RepositoryOrder.build(), RepositoryLimit.build(20, offset), new Repository.RepositoryListenerSet<List<Word>>() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone(List<Word> data, RepositoryPager pager) {
                // The pager is stored before the items are checked, so the paging state is updated
                // even when a page comes back empty.
                setPager(pager);

                // Items
                if(data != null && !data.isEmpty()) {
                    // Only a non-empty page reaches the list; a null or empty result leaves the
                    // current items, and the empty view then depends on them.
                    getList().set(data);
                    getList().refresh();
                }

                // Views
                if(getList().isEmpty()) {
                    getEmptyView().show();
                } else {
                    getEmptyView().hide();
                }

                // Views
                getLoadingView().hide();
                getRefreshView().hide();
            }
        });
    }

    @Override
    public void get() {
        // Non-premium users start no load, so the list keeps whatever it already shows.
        if(getUser().isPremium()) {
            super.get();
        }
    }
}
