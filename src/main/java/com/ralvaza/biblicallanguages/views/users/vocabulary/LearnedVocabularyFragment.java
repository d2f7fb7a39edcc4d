/*
 * Lists the user's learned words inside the shared dictionary list screen. get(offset) first
 * checks the network, then requests one page of 20 learned items and updates the list, the empty
 * view and the indicators in the callback. The no-argument get only starts loading for premium
 * users. getFilter rebuilds the filter on every call, preferring the string passed in the
 * arguments.
 */
package com.ralvaza.biblicallanguages.views.users.vocabulary;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.views.dictionary.DictionaryListFragment;

import java.util.List;

public class LearnedVocabularyFragment extends DictionaryListFragment {

    public LearnedVocabularyFragment(){
        super(true);
    }

    public LearnedVocabularyFragment(final String title) {
        super(title, true);
    }

    public LearnedVocabularyFragment(final String title, final Boolean isFilter) {
        super(title, isFilter);
    }

    @Override
    public void get(final Integer offset) {
        // Offline, no request is made: the loading and refresh indicators are hidden and the
        // connection view is shown instead.
        if(Network.isConnection()) {
            // Load data
            getModel().getLearnedItems(getUser(), getFilter(), RepositoryOrder.build(), RepositoryLimit.build(20, offset), new Repository.RepositoryListenerSet<List<Word>>() {
                @Override
                public void onStart() {
                    getLoadingView().show();
                }

                @Override
                public void onDone(List<Word> data, RepositoryPager pager) {
                    // The pager is stored before the items are checked, so the paging state is
                    // updated even when a page comes back empty.
                    setPager(pager);

                    // Items
                    if (data != null && !data.isEmpty()) {
                        // Only a non-empty page reaches the list; a null or empty result leaves
                        // the current items, and the empty view then reflects them.
                        getList().set(data);
                        getList().refresh();
                    }

                    // Views
                    if (getList().isEmpty()) {
                        getEmptyView().show();
                    } else {
                        getEmptyView().hide();
                    }

                    // Views
                    getLoadingView().hide();
                    getRefreshView().hide();
                }
            });
        } else {
            getLoadingView().hide();
            getRefreshView().hide();
            getConnectionView().show();
        }
    }

    @Override
    public void get() {
        // Non-premium users start no load at all, whether or not they are online.
        if(getUser().isPremium()) {
            super.get();
        }
    }

    /**
     * The filter is parsed from the "filter" argument when arguments exist, and is otherwise
     * empty. Only an empty result falls back to the fragment's query under "q" and language under
     * "l". For example, arguments holding a language filter are returned unchanged and any typed
     * query is ignored, while no arguments and query "x" give a filter with q set to "x".
     */
    @Override
    public RepositoryFilter getFilter() {
        // Args
        Bundle args = getArguments();

        // Filter
        RepositoryFilter filter;
        if(args != null) {
            filter = RepositoryFilter.buildFromString(args.getString("filter"));
        } else {
            filter = RepositoryFilter.build();
        }

        // Filter returned
        if(filter.isEmpty()) {
            if (getFilterQuery() != null)
                filter.add("q", getFilterQuery());
            if (getFilterLanguage() != null)
                filter.add("l", getFilterLanguage());
        }

        return filter;
    }
}
