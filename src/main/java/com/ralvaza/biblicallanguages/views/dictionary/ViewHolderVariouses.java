/*
 * Holds the views of one row showing a question, answer, stage and progress, found by id once when
 * the holder is built so binding never searches the layout again. Any field is null when the
 * inflated layout lacks that id.
 */
package com.ralvaza.biblicallanguages.views.dictionary;

import android.view.View;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

public class ViewHolderVariouses extends RecyclerListViewAdapter.ItemsListViewHolderBase {

    public TextView text;
    public TextView question;
    public TextView answer;
    public TextView stage;
    public CircleProgressBar progress;
    public View more;

    public ViewHolderVariouses(RecyclerListViewAdapter listViewAdapter, View itemView) {
        super(listViewAdapter, itemView);
        text = itemView.findViewById(R.id.text);
        question = itemView.findViewById(R.id.question);
        answer = itemView.findViewById(R.id.answer);
        stage = itemView.findViewById(R.id.stage);
        progress = itemView.findViewById(R.id.progress);
        more = itemView.findViewById(R.id.more);
    }

}
