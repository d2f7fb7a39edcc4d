package com.ralvaza.biblicallanguages.views.statistics;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;

/**
 * Hosts a single ChallengesStatisticsFragment for the User passed in the intent extra.
 */
public class ChallengesStatisticsActivity extends DetailActivityBase {

    ChallengesStatisticsFragment fragment;

    public ChallengesStatisticsActivity() {
        super(R.layout.base_fragment_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is built from the User extra and put in the R.id.content container of
        // base_fragment_detail, in place of one restored without that user.
        fragment = new ChallengesStatisticsFragment(getItemExtra(User.class));
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDisconnected() {

    }
}
