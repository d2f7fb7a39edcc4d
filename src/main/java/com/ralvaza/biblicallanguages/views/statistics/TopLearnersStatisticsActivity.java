/*
 * Opens the top-learners tab container in the detail layout and can pass a starting tab from the
 * launching intent as a fragment argument; the refresh and disconnect events do nothing here.
 */
package com.ralvaza.biblicallanguages.views.statistics;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;

public class TopLearnersStatisticsActivity extends DetailActivityBase {

    TopLearnersStatisticsContainerFragment fragment;

    public TopLearnersStatisticsActivity() {
        super(R.layout.base_fragment_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the restored fragment is reused, and returning early means the intent's
        // tab is applied only on the first launch.
        if (savedInstanceState != null) {
            fragment = (TopLearnersStatisticsContainerFragment) getSupportFragmentManager().findFragmentById(R.id.content);
            return;
        }
        fragment = new TopLearnersStatisticsContainerFragment();
        // -1 stands for a missing extra, so only a real tab index is copied into the arguments,
        // which the container reads in onCreateView.
        if(getIntent() != null && getIntent().getIntExtra(TopLearnersStatisticsContainerFragment.ACTION_SELECTED,-1) != -1){
            Bundle bundle = new Bundle();
            bundle.putInt(TopLearnersStatisticsContainerFragment.ACTION_SELECTED,getIntent().getIntExtra(TopLearnersStatisticsContainerFragment.ACTION_SELECTED,-1));
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDisconnected() {

    }
}
