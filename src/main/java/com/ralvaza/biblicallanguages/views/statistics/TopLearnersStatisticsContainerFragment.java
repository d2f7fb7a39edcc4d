/*
 * Shows four rankings of users (historical, month, country and following) as tabs, each a
 * TopLearnersStatisticsFragment subclass that loads its list through the Statistics model. The
 * container builds the tab fragments in onCreate and, once its view exists, selects the tab named
 * by the ACTION_SELECTED argument if there is one. Every tab asks for pages of 15 users and stops
 * at 99 entries. It shows the loading view while a request runs and the empty view when a page
 * comes back with no users.
 */
package com.ralvaza.biblicallanguages.views.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.TabsFragmentBase;

import java.util.Arrays;
import java.util.List;

public class TopLearnersStatisticsContainerFragment extends TabsFragmentBase {

    /**
     * Key shared by the activity's intent extra and this fragment's arguments for the tab to open
     * first.
     */
    public static final String ACTION_SELECTED = "selected";

    /**
     * These indexes follow the order of the list passed to setFragments in onCreate, so reordering
     * only one of them would open the wrong tab.
     */
    public static final int TAB_HISTORY = 0;
    public static final int TAB_MONTH = 1;
    public static final int TAB_COUNTRY = 2;
    public static final int TAB_FOLLOWING = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This array fixes the tab order. getString needs an attached fragment, which is the case
        // once onCreate runs.
        setFragments(Arrays.asList(new ContentFragmentBase[]{
                new HistoricalFragment(getString(R.string.statisticsHistorical)),
                new MonthFragment(getString(R.string.statisticsMonth)),
                new CountryFragment(getString(R.string.statisticsCountry)),
                new FollowingFragment(getString(R.string.statisticsFollowing))
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Selection happens after super.onCreateView, once the tabs exist. A missing argument or
        // -1 leaves the selection to the base class.
        if(getArguments() != null && getArguments().getInt(ACTION_SELECTED,-1) != -1)
            select(getArguments().getInt(ACTION_SELECTED));
        return v;
    }

    public static class HistoricalFragment extends TopLearnersStatisticsFragment {

        /**
         * Android recreates fragments through a public no-argument constructor, and here that
         * leaves the title empty.
         */
        public HistoricalFragment() {
            this("");
        }

        public HistoricalFragment(String title) {
            // The title and a one-item attribute list holding "medal" go to UsersListFragment.
            super(title,Arrays.asList(new String[]{"medal"}));
        }

        @Override
        public void get(Integer offset) {
            // Pages hold 15 users, but the ranking stops at 99. At offset 90, 90 + 15 = 105, so
            // length becomes 15 - 6 = 9 and rows 90 to 98 are requested. At offset 99 or more the
            // length is 0 or less and no request is made.
            int length = 15;
            if((offset + length) > 99) length = length - ((offset + length) - 99);
            if(length > 0){
                getModelStatistics().getItemsHistorical(RepositoryLimit.build(length,offset), new Repository.RepositoryListenerSet<List<User>>() {
                    @Override
                    public void onStart() {
                        // The empty view is hidden before loading so that an earlier empty result
                        // does not stay over the new one.
                        getEmptyView().hide();
                        getLoadingView().show();
                    }

                    @Override
                    public void onDone(List<User> items, RepositoryPager pager) {
                        setPager(pager);
                        // Set Items
                        if (items != null && !items.isEmpty()) {
                            // Only a non-empty page is handed to the list. A null or empty page
                            // shows the empty view, and the list is refreshed in both cases.
                            getList().set(items);
                        } else {
                            getEmptyView().show();
                        }
                        // Refresh  List
                        getList().refresh();
                        // Hide Views
                        getLoadingView().hide();
                        // The loading and refresh indicators are cleared whenever a response
                        // arrives, whether or not it held users.
                        getRefreshView().hide();
                    }
                });
            }
        }
    }

    /**
     * Uses the same paging as HistoricalFragment, but the users come from getItemsMonth.
     */
    public static class MonthFragment extends TopLearnersStatisticsFragment {

        public MonthFragment() {
            this("");
        }

        public MonthFragment(String title) {
            super(title,Arrays.asList(new String[]{"medal"}));
        }

        @Override
        public void get(Integer offset) {
            int length = 15;
            // Same 99-entry cap: at offset 45, 45 + 15 = 60 stays under 99, so a full page of 15
            // is requested.
            if((offset + length) > 99) length = length - ((offset + length) - 99);
            if(length > 0){
                getModelStatistics().getItemsMonth(RepositoryLimit.build(length,offset), new Repository.RepositoryListenerSet<List<User>>() {
                    @Override
                    public void onStart() {
                        getEmptyView().hide();
                        getLoadingView().show();
                    }

                    @Override
                    public void onDone(List<User> items, RepositoryPager pager) {
                        setPager(pager);
                        // Set Items
                        if (items != null && !items.isEmpty()) {
                            getList().set(items);
                        } else {
                            // A null or empty page shows the empty view and does not change the
                            // list's items.
                            getEmptyView().show();
                        }
                        // Refresh  List
                        getList().refresh();
                        // Hide Views
                        getLoadingView().hide();
                        getRefreshView().hide();
                    }
                });
            }
        }
    }

    /**
     * Only the model call, getItemsCountry, differs from the other tabs.
     */
    public static class CountryFragment extends TopLearnersStatisticsFragment {

        public CountryFragment() {
            this("");
        }

        public CountryFragment(String title) {
            super(title,Arrays.asList(new String[]{"medal"}));
        }

        @Override
        public void get(Integer offset) {
            int length = 15;
            // At offset 84, 84 + 15 = 99, which is not above 99, so all 15 rows from 84 to 98 are
            // still requested.
            if((offset + length) > 99) length = length - ((offset + length) - 99);
            if(length > 0){
                getModelStatistics().getItemsCountry(RepositoryLimit.build(length,offset), new Repository.RepositoryListenerSet<List<User>>() {
                    @Override
                    public void onStart() {
                        getEmptyView().hide();
                        getLoadingView().show();
                    }

                    @Override
                    public void onDone(List<User> items, RepositoryPager pager) {
                        setPager(pager);
                        // Set Items
                        if (items != null && !items.isEmpty()) {
                            getList().set(items);
                        } else {
                            getEmptyView().show();
                        }
                        // Refresh  List
                        getList().refresh();
                        // Hide Views
                        getLoadingView().hide();
                        getRefreshView().hide();
                    }
                });
            }
        }
    }

    /**
     * Loads with getItemsFollowing under the same limits of 15 per page and 99 entries.
     */
    public static class FollowingFragment extends TopLearnersStatisticsFragment {

        public FollowingFragment() {
            this("");
        }

        public FollowingFragment(String title) {
            super(title,Arrays.asList(new String[]{"medal"}));
        }

        @Override
        public void get(Integer offset) {
            int length = 15;
            if((offset + length) > 99) length = length - ((offset + length) - 99);
            if(length > 0){
                getModelStatistics().getItemsFollowing(RepositoryLimit.build(length,offset), new Repository.RepositoryListenerSet<List<User>>() {
                    @Override
                    public void onStart() {
                        getEmptyView().hide();
                        getLoadingView().show();
                    }

                    @Override
                    public void onDone(List<User> items, RepositoryPager pager) {
                        setPager(pager);
                        // Set Items
                        if (items != null && !items.isEmpty()) {
                            getList().set(items);
                        } else {
                            getEmptyView().show();
                        }
                        // Refresh  List
                        getList().refresh();
                        // Hide Views
                        getLoadingView().hide();
                        getRefreshView().hide();
                    }
                });
            }
        }
    }

}
