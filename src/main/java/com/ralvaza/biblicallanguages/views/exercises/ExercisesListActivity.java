/*
 * Holds an ExercisesListTabsFragment in the detail layout's content container; network and refresh
 * events need no handling here.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;

public class ExercisesListActivity extends DetailActivityBase
{

    public ExercisesListActivity()
    {
        super(R.layout.base_fragment_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragment, so one is added only
        // on a fresh start to avoid stacking duplicates.
        if (savedInstanceState == null)
        {
            final ExercisesListTabsFragment fragment = new ExercisesListTabsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Override
    public void onDisconnected()
    {
    }

    @Override
    public void onRefresh()
    {
    }
}
