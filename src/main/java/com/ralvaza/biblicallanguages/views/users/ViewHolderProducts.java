/*
 * Looks up a shop product's child views once, when the holder is created. Binding code then reads
 * the public fields instead of searching the layout on every bind.
 */
package com.ralvaza.biblicallanguages.views.users;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

/**
 * Views of a shop product. An id missing from the layout leaves its field null, and the binder
 * skips it.
 */
public class ViewHolderProducts extends RecyclerListViewAdapter.ItemsListViewHolderBase {

    public ImageView banner;
    public TextView title;
    public TextView cost;
    public TextView costOriginal;
    public View discount;
    public TextView days;
    public TextView description;
    public View activity;
    public TextView time;

    /**
     * Lookups are scoped to this product's view, so repeated ids in other list items never resolve
     * here.
     */
    public ViewHolderProducts(RecyclerListViewAdapter adapter, View view) {
        super(adapter, view);
        this.banner = view.findViewById(R.id.banner);
        this.title = view.findViewById(R.id.title);
        this.cost = view.findViewById(R.id.cost);
        // costOriginal is a separate TextView from cost, so both prices can be shown side by side.
        this.costOriginal = view.findViewById(R.id.cost_original);
        this.discount = view.findViewById(R.id.discount);
        this.days = view.findViewById(R.id.days);
        this.description = view.findViewById(R.id.description);
        // discount and activity are plain View fields, so the layout may use any view type under
        // those ids.
        this.activity = view.findViewById(R.id.activity);
        this.time = view.findViewById(R.id.time);
    }
}
