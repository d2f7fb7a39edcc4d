/*
 * Looks up a lesson row's child views once, when the holder is created. Binding code then reads
 * the public fields instead of searching the row each time it is shown.
 */
package com.ralvaza.biblicallanguages.views.courses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

/**
 * Holds the views of a lesson row. Any id that the inflated layout lacks leaves its field null.
 */
public class ViewHolderLessons extends RecyclerListViewAdapter.ItemsListViewHolderBase {

    public ImageView image;
    public TextView number;
    public TextView title;
    public TextView description;
    public TextView language;
    public TextView learners;
    public View completed;
    public View more;

    /**
     * Each findViewById searches only inside this row's view, so rows that share the same ids
     * never pick up each other's children.
     */
    public ViewHolderLessons(RecyclerListViewAdapter adapter, View view) {
        super(adapter, view);
        this.image = view.findViewById(R.id.image);
        this.number = view.findViewById(R.id.number);
        this.title = view.findViewById(R.id.title);
        this.description = view.findViewById(R.id.description);
        this.language = view.findViewById(R.id.language);
        this.learners = view.findViewById(R.id.learners);
        // completed and more are typed as plain View, so any kind of view with those ids fits
        // without a cast.
        this.completed = view.findViewById(R.id.completed);
        this.more = view.findViewById(R.id.more);
    }
}
