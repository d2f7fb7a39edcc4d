/*
 * Holds the views of one exercise row, found once by ID in the constructor so that later binds
 * reuse the references.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.github.mikephil.charting.charts.LineChart;

public class ViewHolderExercises extends RecyclerListViewAdapter.ItemsListViewHolderBase {

    /**
     * Each field is null when the row's layout has no view with that ID, which is why the binder
     * checks every one before use.
     */
    public ImageView image;
    public TextView title;
    public TextView description;
    public TextView items;
    public TextView language;
    public TextView learners;
    public TextView reviews;
    public CircleProgressBar progress;
    public LineChart progression;
    public View more;

    /**
     * Creates a holder with no adapter.
     */
    public ViewHolderExercises(View itemView) {
        this(null, itemView);
    }

    public ViewHolderExercises(RecyclerListViewAdapter adapter, View itemView) {
        super(adapter, itemView);
        // With a null itemView, every field stays null.
        if (itemView != null) {
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            items = itemView.findViewById(R.id.items);
            language = itemView.findViewById(R.id.language);
            learners = itemView.findViewById(R.id.learners);
            reviews = itemView.findViewById(R.id.reviews);
            progress = itemView.findViewById(R.id.progress);
            progression = itemView.findViewById(R.id.progression);
            more = itemView.findViewById(R.id.more);
        }
    }

    /**
     * Points the holder at a different chart, which bind then passes to bindChart to draw into.
     */
    public void setProgression(LineChart progression) {
        this.progression = progression;
    }
}
