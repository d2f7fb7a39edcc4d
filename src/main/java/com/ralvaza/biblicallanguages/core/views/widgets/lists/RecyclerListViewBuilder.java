/*
 * Builds a RecyclerListView with its adapter and listeners from one call chain. create takes the
 * list passed through setView(View), or else looks it up in the root view by resourceId. It then
 * applies fixed size, attaches the adapter, copies the listeners into it, and optionally appends
 * initial items. An adapter and a holder listener are required, and missing ones throw
 * NullPointerException. The click listener reaches the adapter inside create, so holders created
 * afterwards get click handling.
 */
package com.ralvaza.biblicallanguages.core.views.widgets.lists;

import android.view.View;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Builder class to create views with less code on every use
 */
public class RecyclerListViewBuilder {
    private RecyclerListViewAdapter adapter;
    private RecyclerListViewAdapter.OnLayoutListener onItemLayoutListener;
    private RecyclerListViewAdapter.OnHolderListener onHolderListener;
    private RecyclerListViewAdapter.OnItemClickListener onItemClickListener;
    private RecyclerListViewAdapter.OnScrollListener onScrollListener;
    /**
     * Root view in which the list is looked up by resourceId.
     */
    private View view;
    private int resourceId;
    private RecyclerListView list;
    /**
     * True unless setHasFixedSize changes it.
     */
    private boolean hasFixedSize;

    //region Initializers
    public RecyclerListViewBuilder(View view) {
        this.view = view;
        this.hasFixedSize = true;
    }

    public static RecyclerListViewBuilder build(View view) {
        return new RecyclerListViewBuilder(view);
    }
    //endregion

    //region Setters
    public RecyclerListViewBuilder setView(int resourceId) {
        // Used only when no list was given through setView(View), because create looks up the id
        // only while list is null.
        this.resourceId = resourceId;
        return this;
    }
    public RecyclerListViewBuilder setView(View view) {
        // The view must be a RecyclerListView, otherwise the cast throws ClassCastException.
        this.list = (RecyclerListView) view;
        return this;
    }

    public RecyclerListViewBuilder setAdapter(RecyclerListViewAdapter adapter) {
        this.adapter = adapter;
        return this;
    }
    public RecyclerListViewBuilder setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
        return this;
    }
    public RecyclerListViewBuilder setOnLayoutListener(RecyclerListViewAdapter.OnLayoutListener listener) {
        this.onItemLayoutListener = listener;
        return this;
    }
    public RecyclerListViewBuilder setOnHolderListener(RecyclerListViewAdapter.OnHolderListener listener) {
        this.onHolderListener = listener;
        return this;
    }
    public RecyclerListViewBuilder setOnItemClickListener(RecyclerListViewAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }
    public RecyclerListViewBuilder setOnScrollListener(RecyclerListViewAdapter.OnScrollListener listener) {
        this.onScrollListener = listener;
        return this;
    }
    //endregion

    public RecyclerListView create(ArrayList<Object> array) {
        // A list passed through setView(View) takes precedence over the id lookup.
        if(list == null) list = view.findViewById(resourceId);

        list.setHasFixedSize(hasFixedSize);

        // Adapter
        Objects.requireNonNull(adapter, "Adapter is null. You need getContent setAdapter() with an instance.");
        // Resolves to RecyclerListView's own setAdapter overload, which also links the adapter
        // back to this list.
        list.setAdapter(adapter);
        adapter.setListView(list);

        // Layout
        if(onItemLayoutListener != null) {
            adapter.setOnLayoutListener(onItemLayoutListener);
        }

        // Holder
        Objects.requireNonNull(onHolderListener, "Holder onSignInListener is null. You need getContent setOnHolderListener() with the creation and binding of holder view.");
        // Required because the adapter cannot create holders without it.
        adapter.setOnHolderListener(onHolderListener);

        // Item Click
        if(onItemClickListener != null) adapter.setOnItemClickListener(onItemClickListener);

        // Item Scroll
        if(onScrollListener != null) adapter.setOnScrollListener(onScrollListener);

        // Array
        if(array != null) adapter.set(array);

        // Initial items are appended through set without a refresh call.
        return list;
    }

    /**
     * Builds the list without initial items.
     */
    public RecyclerListView create() { return create(null); }
}
