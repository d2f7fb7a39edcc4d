/*
 * Hosts an ExercisesStatisticsFragment in the content container of base_fragment_detail; the
 * refresh and disconnect events do nothing here.
 */
package com.ralvaza.biblicallanguages.views.statistics;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;

public class ExercisesStatisticsActivity extends DetailActivityBase {

    ExercisesStatisticsFragment fragment;

    public ExercisesStatisticsActivity() {
        super(R.layout.base_fragment_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first launch the fragment is added. After recreation the fragment manager has
        // already restored it, so it is only looked up to set the field, and adding another would
        // stack a second copy.
        if (savedInstanceState == null) {
            fragment = new ExercisesStatisticsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        } else {
            fragment = (ExercisesStatisticsFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDisconnected() {

    }
}
