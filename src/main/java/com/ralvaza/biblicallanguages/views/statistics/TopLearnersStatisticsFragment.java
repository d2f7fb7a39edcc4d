/*
 * A user-list fragment for the statistics tabs. It holds a Statistics model from onCreate to
 * onDestroy, inflates user tile rows and gives the model to subclasses, which make the requests
 * themselves.
 */
package com.ralvaza.biblicallanguages.views.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.statistics.Statistics;
import com.ralvaza.biblicallanguages.views.users.UsersListFragment;

import java.util.List;

public class TopLearnersStatisticsFragment extends UsersListFragment {

    // Fields

    private Statistics model;

    // Constructor

    public TopLearnersStatisticsFragment() {
    }

    public TopLearnersStatisticsFragment(String title) {
        super(title);
    }

    public TopLearnersStatisticsFragment(String title, List<String> attributes) {
        super(title, attributes);
    }

    // Life Cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is created here because getContext() returns a context only once the fragment
        // is attached. Subclasses must not request data before this runs, since the model is still
        // null until then.
        model = new Statistics(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is cancelled together with the fragment, so getModelStatistics is only usable
        // between onCreate and onDestroy.
        model.cancel();
    }

    @Override
    public View onCreateLayout(ViewGroup parent) {
        // attachToRoot is false because the list attaches each row to its parent itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_users_tile_row, parent, false);
    }

    // Accessors

    public Statistics getModelStatistics(){
        return model;
    }

}
