/*
 * Holds the tile views a chart binds to. findViewById returns null for ids missing from the tile
 * layout, which is why ViewBinderCharts checks each field.
 */
package com.ralvaza.biblicallanguages.views.charts;

import android.view.View;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

public class ViewHolderCharts extends RecyclerListViewAdapter.ItemsListViewHolderBase {

    public TextView title;
    public TextView language;
    public TextView category;
    public View more;

    public ViewHolderCharts(RecyclerListViewAdapter adapter, View view) {
        super(adapter, view);

        title = view.findViewById(R.id.title);
        language = view.findViewById(R.id.languageTitle);
        category = view.findViewById(R.id.categoryTitle);
        more = view.findViewById(R.id.more);
    }

}
