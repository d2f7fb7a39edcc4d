/*
 * RecyclerView adapter that keeps its items in a list and gets row views and holders from
 * listeners. onCreateViewHolder takes the view from OnLayoutListener or inflates idItemLayout,
 * then asks OnHolderListener for the holder. Both must produce non-null results, or a
 * NullPointerException is thrown. onBindViewHolder hands the item to onBind and notifies
 * OnScrollListener when the last position is bound. Adding or removing items does not notify the
 * RecyclerView unless refresh is requested. Holders extending ItemsListViewHolderBase send their
 * clicks to OnItemClickListener.
 */
package com.ralvaza.biblicallanguages.core.views.widgets.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.biblicallanguages.core.debug.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapter to fill a RecyclerView.
 */
public class RecyclerListViewAdapter<T, H extends RecyclerListViewAdapter.ItemsListViewHolderBase> extends RecyclerView.Adapter<H> {
    /**
     * Set by RecyclerListView.setAdapter or the builder; getViewHolder needs it to be set.
     */
    private RecyclerListView listView;
    private OnLayoutListener onLayoutListener;
    private OnHolderListener onHolderListener;
    private OnItemClickListener onItemClickListener;
    private OnScrollListener onScrollListener;
    private List<T> items;
    /**
     * Row layout inflated when no OnLayoutListener is set. It defaults to -1, and values of 0 or
     * less mean no layout.
     */
    private int idItemLayout;

    //region Initializers
    public RecyclerListViewAdapter() {
        this(-1);
    }
    public RecyclerListViewAdapter(int idLayout) {
        this.idItemLayout = idLayout;
        this.items = new ArrayList<>();
    }
    //endregion

    //region Listeners
    public interface OnLayoutListener {
        public View onCreate(ViewGroup parent, int viewType);
    }
    public interface OnHolderListener<T, H> {
        public H onCreate(RecyclerListViewAdapter adapter, View view, int viewType);
        public void onBind(H holder, T item);
        public int onGetType(T item);
    }
    public interface OnScrollListener {
        public void onScroll(Integer adapterCount);
    }
    //endregion

    //region Binders
    @Override
    public int getItemViewType(int position) {
        // Without a holder listener, every row shares view type 0.
        return (onHolderListener != null)? onHolderListener.onGetType(items.get(position)) : 0;
    }
    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // OnLayoutListener takes priority over idItemLayout.
        if(onLayoutListener != null) view = onLayoutListener.onCreate(parent, viewType);
        else if(idItemLayout > 0) view = (View) LayoutInflater.from(parent.getContext()).inflate(idItemLayout, parent, false);
        // Fails at creation time when neither source produced a view.
        Objects.requireNonNull(view, "Layout view cannot be null. You need getContent implement onLayoutListener.onCreate() onSignInListener or set setItemLayout()");

        H holder = null;
        // Unchecked cast: the holder listener decides the concrete H.
        if(onHolderListener != null) holder = (H) onHolderListener.onCreate(this, view, viewType);
        Objects.requireNonNull(holder, "ViewHolderUsers cannot be null. You need getContent implement setOnHolderListener.onCreate() onSignInListener");

        return holder;
    }
    @Override
    public void onBindViewHolder(H holder, final int position) {
        if(onHolderListener != null) onHolderListener.onBind(holder, items.get(position));

        // Scroll Listener (on bottom scroll)
        if(onScrollListener != null) {
            // On scroll over the last element
            if(position == items.size() - 1) {
                // Fires each time the last row is bound, including rebinds after refresh or
                // scrolling back, so the same count can be reported more than once. With 20 items,
                // binding position 19 reports 20.
                this.onScrollListener.onScroll(items.size());
            }
        }
    }
    //endregion

    //region Search
    public ItemsListViewHolderBase getViewHolder(int index) {
        // Returns null when the row at that position has no laid-out holder.
        return (ItemsListViewHolderBase) listView.findViewHolderForAdapterPosition(index);
    }
    public ItemsListViewHolderBase getViewHolder(T item) {
        // Matches with equals. An item that is absent gives index -1.
        int index = this.items.indexOf(item);
        return getViewHolder(index);
    }
    //endregion

    //region Getters/Setters
    @Deprecated
    @Override
    public int getItemCount() {
        return getCount();
    }
    public int getCount() {
        return this.items.size();
    }

    public T get(int position) {
        return this.items.get(position);
    }

    public List<T> get() {
        return this.items;
    }

    /**
     * Null items are skipped. Without refresh, the RecyclerView isn't told about the change.
     */
    public void add(T view, boolean refresh) {
        if (view != null) {
            this.items.add(view);
            if(refresh) this.refresh();
        }
    }
    public void add(T view) {
        this.add(view, false);
    }

    public void set(List<T> views, boolean refresh) {
        if(views != null && !views.isEmpty()) {
            // Appends rather than replaces: 5 existing items plus 3 new ones gives 8.
            this.items.addAll(views);
            if (refresh) this.refresh();
        }
    }
    public void set(List<T> views) {
        this.set(views, false);
    }

    public void remove(int view) {
        this.items.remove(view);
    }
    public void remove(T view) {
        this.items.remove(view);
    }
    public boolean isEmpty() {
        // The constructors always create the list, so this reflects the item count.
        return (this.items != null && this.items.isEmpty());
    }
    public void clear() {
        // Does not notify the RecyclerView; call refresh afterwards.
        this.items.clear();
    }

    public void refresh() {
        try {
            // An exception thrown while notifying is passed to Debug instead of reaching the
            // caller.
            this.notifyDataSetChanged();
        } catch(Exception e) {
            Debug.getInstance().exception(e);
        }
    }

    public RecyclerListView getListView() {
        return listView;
    }

    public void setListView(RecyclerListView listView) {
        this.listView = listView;
    }

    public void setItemLayout(int idItemLayout) {
        this.idItemLayout = idItemLayout;
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        this.onLayoutListener = listener;
    }

    /**
     * Raw type, so item and holder types are not checked here.
     */
    public void setOnHolderListener(OnHolderListener listener) {
        this.onHolderListener = listener;
    }

    /**
     * Must be set before holders are created, because the base holder registers itself as click
     * listener only if one exists at construction.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    public OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }
    //endregion

    //region Subclasses
    /**
     * Listener for every item that the listview display
     * @param <T>
     */
    public static abstract interface OnItemClickListener<T> {
        public void onClick(View view, T item);
    }

    /**
     * View holder, implements clicklistener
     */
    public static abstract class ItemsListViewHolderBase extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecyclerListViewAdapter adapter;

        /**
         * Registers for clicks only when the adapter already has an item click listener.
         */
        public ItemsListViewHolderBase(RecyclerListViewAdapter adapter, View view) {
            super(view);

            this.adapter = adapter;
            if(adapter != null && adapter.getOnItemClickListener() != null) {
                view.setOnClickListener(this);
                view.setClickable(true);
            }

            this.setData(view);
        }

        @Override
        public void onClick(View view) {
            // Skips clicks while the holder has no layout position, for example during removal.
            if(this.adapter != null && adapter.getOnItemClickListener() != null && this.getLayoutPosition() != RecyclerView.NO_POSITION) {
                this.adapter.getOnItemClickListener().onClick(view, this.adapter.get(this.getLayoutPosition()));
            }
        }

        //region Task methods
        public void setData(View view) {
            // Tags the row view with its holder so the holder can be retrieved from the view
            // later.
            view.setTag(this);
        }
        public View getView() {
            return this.itemView;
        }
        public RecyclerListViewAdapter getAdapter() {
            return this.adapter;
        }
        //endregion

    }
    //endregion
}
