/*
 * Shows the exercises kept in local storage, and only for premium users; it reuses the list,
 * loading, empty and refresh views of the exercise list base class. onCreate switches off caching
 * on the model and bases its storage preference on the premium flag. ini fills in the empty-state
 * text and icon before the base start-up runs. get then either asks storage for a page of
 * exercises and updates the views when the answer arrives, or, for a user without premium, shows a
 * premium-required dialog and makes no query.
 */
package com.ralvaza.biblicallanguages.views.downloads;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesListFragment;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumRequiredDialog;

import java.util.List;

public class DownloadsFragment extends ExercisesListFragment {


    /* Life Cycle */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caching is off for this model, and the storage preference follows the same premium flag
        // that gates get below.
        getModel().setCaching(false);
        getModel().setPreferStorageData(getUser().isPremium());
    }

    /* Start */

    @Override
    protected void ini() {
        // Text and icon are set before super.ini() so the empty view is configured before any base
        // start-up logic can show it.
        getEmptyView().setTitleText(getString(R.string.downloadsEmpty));
        getEmptyView().setIcon(R.drawable.ic_downloads_grey_24dp);
        super.ini();
    }

    /* Get */

    @Override
    public void get(Integer limit) {
        if (getUser().isPremium()) {
            // A default filter and order are used; the page size 15 and the caller's limit both go
            // to RepositoryLimit.
            getModel().getItemsFromStorage(
                    RepositoryFilter.build(),
                    RepositoryOrder.build(),
                    RepositoryLimit.build(
                            15,
                            limit
                    ),
                    new Repository.RepositoryListenerSet<List<Exercise>>() {

                        @Override
                        public void onStart() {
                            getLoadingView().show();
                        }

                        @Override
                        public void onDone(List<Exercise> result,
                                           RepositoryPager pager) {
                            // A null or empty result leaves the list's earlier contents in place,
                            // so whether the empty view shows depends on what the list already
                            // held.
                            setPager(pager);
                            if (result != null && !result.isEmpty()) {
                                getList().set(result);
                                getList().refresh();
                            }
                            if (getList().isEmpty()) {
                                getEmptyView().show();
                            } else {
                                getEmptyView().hide();
                            }
                            // Both indicators are hidden on every completion, whether or not rows
                            // were added.
                            getRefreshView().hide();
                            getLoadingView().hide();
                        }

                    }
            );
        } else {
            // Without premium no query runs, so the loading view is never shown on this path.
            new PremiumRequiredDialog(getContext()).show();
        }
    }
}
