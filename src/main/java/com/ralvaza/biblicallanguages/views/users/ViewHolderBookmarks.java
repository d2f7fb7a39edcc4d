/*
 * Holds the views of one bookmark row, looked up by id once when the holder is created so binders
 * can write to them directly. The adapter is handed to the base holder.
 */
package com.ralvaza.biblicallanguages.views.users;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

public class ViewHolderBookmarks extends RecyclerListViewAdapter.ItemsListViewHolderBase {

    public ImageView sound;
    public ImageView image;
    public TextView title;
    public TextView notes;
    public TextView language;
    public CircleProgressBar progress;
    public View more;

    /**
     * Any field stays null when the inflated layout has no view with that id.
     */
    public ViewHolderBookmarks(RecyclerListViewAdapter adapter, View view) {
        super(adapter, view);
        sound = view.findViewById(R.id.sound);
        image = view.findViewById(R.id.image);
        title = view.findViewById(R.id.title);
        notes = view.findViewById(R.id.notes);
        language = view.findViewById(R.id.language);
        progress = view.findViewById(R.id.progress);
        more = view.findViewById(R.id.more);
    }

}
