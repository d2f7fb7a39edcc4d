/*
 * Holds the views of one morphology row, found by id once when the holder is built so binding
 * never searches the layout again. A field is null when the row layout has no view with that id.
 * The parsing field is looked up under the id "parsings".
 */
package com.ralvaza.biblicallanguages.views.dictionary;

import android.view.View;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.SelectBoxView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

public class ViewHolderMorphologies extends RecyclerListViewAdapter.ItemsListViewHolderBase {

    public TextView text;
    public TextView form;
    public TextView parsing;
    public SelectBoxView select;
    public CircleProgressBar progress;
    public View more;

    public ViewHolderMorphologies(RecyclerListViewAdapter listViewAdapter, View itemView) {
        super(listViewAdapter, itemView);
        text = itemView.findViewById(R.id.text);
        form = itemView.findViewById(R.id.form);
        parsing = itemView.findViewById(R.id.parsings);
        select = itemView.findViewById(R.id.selectbox);
        progress = itemView.findViewById(R.id.progress);
        more = itemView.findViewById(R.id.more);
    }

}
