package com.ralvaza.biblicallanguages.views.users;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

/**
 * Views of a rank. An id missing from the layout leaves its field null, and the binder checks
 * every field.
 */
public class ViewHolderRanks extends RecyclerListViewAdapter.ItemsListViewHolderBase {

    public ImageView icon;
    public TextView title;
    public CircleProgressBar progress;
    public TextView remaining;

    public ViewHolderRanks(RecyclerListViewAdapter adapter, View view) {
        super(adapter, view);
        this.icon = view.findViewById(R.id.icon);
        this.title = view.findViewById(R.id.title);
        this.progress = view.findViewById(R.id.progress);
        this.remaining = view.findViewById(R.id.remaining);
    }
}
