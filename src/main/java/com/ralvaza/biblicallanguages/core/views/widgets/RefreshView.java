/*
 * Provides a swipe-to-refresh container with a four-colour spinner. show() and hide() toggle the
 * refresh indicator and lock swiping, so no second refresh can start while one is in progress.
 */
package com.ralvaza.biblicallanguages.core.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvaza.biblicallanguages.R;

public class RefreshView extends SwipeRefreshLayout {

    public RefreshView(Context context) {
        super(context);
        ini();
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini();
    }

    private void ini() {
        this.setColorSchemeResources(R.color.colorBlue, R.color.colorRed, R.color.colorGreen, R.color.colorYellow);
    }

    public void show() {
        this.setRefreshing(true);
        // Swiping is turned off while refreshing, so the user cannot start another refresh until
        // hide() runs.
        this.setEnabled(false);
    }

    public void hide() {
        this.setRefreshing(false);
        this.setEnabled(true);
    }
}
