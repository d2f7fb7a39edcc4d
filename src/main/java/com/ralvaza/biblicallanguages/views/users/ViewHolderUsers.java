package com.ralvaza.biblicallanguages.views.users;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

/**
 * Views of a user row. An id missing from the layout leaves its field null, and the binder checks
 * every field. The binder hides the parent of position, so position and medal share a container.
 */
public class ViewHolderUsers extends RecyclerListViewAdapter.ItemsListViewHolderBase {

    public TextView position;
    public ImageView medal;
    public ImageView avatar;
    public TextView name;
    public View premium;
    public TextView points;
    public CircleProgressBar progress;
    public ImageView rank;
    public View more;

    public ViewHolderUsers(RecyclerListViewAdapter adapter, View view) {
        super(adapter, view);
        this.position = view.findViewById(R.id.position);
        this.medal = view.findViewById(R.id.medal);
        this.avatar = view.findViewById(R.id.avatar);
        this.name = view.findViewById(R.id.name);
        this.premium = view.findViewById(R.id.premium);
        this.points = view.findViewById(R.id.points);
        this.progress = view.findViewById(R.id.progress);
        this.rank = view.findViewById(R.id.rank);
        this.more = view.findViewById(R.id.more);
    }
}
