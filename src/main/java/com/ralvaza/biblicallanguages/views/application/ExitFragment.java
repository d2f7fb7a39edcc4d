/*
 * Closes the app when navigated to. It borrows the launcher layout, hides the host's top and
 * bottom toolbars, and calls finishAffinity on the host after a 300 delay. The host must be a
 * NavigationActivityBase, because onCreate casts to it.
 */
package com.ralvaza.biblicallanguages.views.application;

import android.os.Bundle;
import android.view.View;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.utils.functions.Delay;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.NavigationActivityBase;

public class ExitFragment extends ContentFragmentBase {

    public ExitFragment() {
        super(R.layout.activity_launcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final NavigationActivityBase activity = (NavigationActivityBase) getActivity();
        activity.getToolbarView().setVisibility(View.GONE);
        activity.getToolbarBottomView().setVisibility(View.GONE);

        Delay.build(300, new Runnable() {
            @Override
            public void run() {
                // finishAffinity finishes the host and the activities below it in the task that
                // share its affinity.
                activity.finishAffinity();
            }
        });
    }

    /**
     * There is nothing to reload, so connection and refresh events are ignored.
     */
    @Override
    public void onDisconnected() {

    }

    @Override
    public void onRefresh() {

    }
}
