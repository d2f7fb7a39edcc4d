/*
 * Holds the views of one course row, found by id once when the holder is created, and exposes them
 * as public fields for ViewBinderCourses to fill.
 */
package com.ralvaza.biblicallanguages.views.courses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

public class ViewHolderCourses extends RecyclerListViewAdapter.ItemsListViewHolderBase {

    //region Fields

    public ImageView image;
    public TextView title;
    public TextView description;
    public TextView items;
    public TextView language;
    public TextView learners;
    public CircleProgressBar progress;
    public View more;

    //endregion

    //region Constructors

    public ViewHolderCourses(RecyclerListViewAdapter adapter, View view) {

        // Any id that the inflated layout lacks leaves its field null, which ViewBinderCourses
        // checks for. An id on a view of another type makes its cast throw ClassCastException.
        super(adapter, view);

        //View
        this.image = (ImageView)view.findViewById(R.id.image);
        this.title = (TextView)view.findViewById(R.id.title);
        this.description = (TextView)view.findViewById(R.id.description);
        this.items = (TextView)view.findViewById(R.id.items);
        this.language = (TextView)view.findViewById(R.id.language);
        this.learners = (TextView)view.findViewById(R.id.learners);
        // The progress view is a CircleProgressBar from the dinuscxj progressbar library, which
        // the binder fills with the course's percent.
        this.progress = (CircleProgressBar)view.findViewById(R.id.progress);
        // more is kept as a plain View, so any view type with this id works; the binder only hides
        // it.
        this.more = view.findViewById(R.id.more);
    }

    //endregion
}
