/*
 * Hosts the chart list as two tabs, Greek and Hebrew. Each tab is a ChartsListFragment subclass
 * whose only change is a get(offset) that filters by language code, and onCreate hands the tab
 * list to setFragments in the base class.
 */
package com.ralvaza.biblicallanguages.views.charts;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Languages;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.TabsFragmentBase;

import java.util.ArrayList;
import java.util.List;

public class ChartsListContainerFragment extends TabsFragmentBase {

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);

        List<ContentFragmentBase> data = new ArrayList<>();
        data.add(new GreekFragment(getString(R.string.chartsLanguageGreek)));
        data.add(new HebrewFragment(getString(R.string.chartsLanguageHebrew)));

        setFragments(data);
    }


    // Fragments

    public static class GreekFragment extends ChartsListFragment {

        /**
         * Fragments need a public no-argument constructor so the framework can recreate them; a
         * tab recreated this way has an empty title.
         */
        public GreekFragment() {
            this("");
        }

        public GreekFragment(String title) {
            super(title);
        }

        /**
         * Because this overrides get(offset), both the first load (get() passes offset 0) and
         * scroll paging keep the Greek filter, 20 items per request from the given offset.
         */
        @Override
        public void get(Integer offset) {
            get(
                RepositoryFilter.build().add("code", Languages.CODE_GREEK),
                RepositoryOrder.build(),
                RepositoryLimit.build().set(20, offset)
            );
        }

    }

    public static class HebrewFragment extends ChartsListFragment {

        public HebrewFragment() {
            this("");
        }

        public HebrewFragment(String title) {
            super(title);
        }

        /**
         * Same as the Greek tab, with the Hebrew code as the filter value.
         */
        @Override
        public void get(Integer offset) {
            get(
                RepositoryFilter.build().add("code", Languages.CODE_HEBREW),
                RepositoryOrder.build(),
                RepositoryLimit.build().set(20, offset)
            );
        }

    }

}
