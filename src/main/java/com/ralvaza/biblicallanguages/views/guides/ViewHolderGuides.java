/*
 * Holds the child views of one guide tile, looked up by id once when the holder is created, so
 * binding works on these fields instead of searching the layout. Any id missing from the inflated
 * layout leaves its field null, and the binder checks each field for that.
 */
package com.ralvaza.biblicallanguages.views.guides;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

public class ViewHolderGuides extends RecyclerListViewAdapter.ItemsListViewHolderBase {
    /**
     * The fields are public so the binder sets them directly.
     */
    public ImageView image;
    public TextView title;
    public TextView description;
    public TextView items;
    public TextView learners;
    public CircleProgressBar progress;
    public View more;

    public ViewHolderGuides(RecyclerListViewAdapter adapter, View view) {
        // The adapter is passed through to the base holder before the views are looked up.
        super(adapter, view);

        image = (ImageView) view.findViewById(R.id.image);
        title = (TextView) view.findViewById(R.id.title);
        description = (TextView) view.findViewById(R.id.description);
        items = (TextView) view.findViewById(R.id.items);
        learners = (TextView) view.findViewById(R.id.learners);
        progress = (CircleProgressBar) view.findViewById(R.id.progress);
        more = view.findViewById(R.id.more);
    }
}
