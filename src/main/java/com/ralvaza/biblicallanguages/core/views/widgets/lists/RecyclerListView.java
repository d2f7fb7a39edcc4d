package com.ralvaza.biblicallanguages.core.views.widgets.lists;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.biblicallanguages.core.utils.Time;

/**
 * Simpler scrolling list view
 */
public class RecyclerListView extends RecyclerView {
    /**
     * Time of the last bottom callback; 0 lets the first one through.
     */
    private long lastScrollCallbackTime;
    private OnScrollListener onScrollListener;

    //region Initializers
    public RecyclerListView(Context context) {
        super(context);
        ini();
    }
    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini();
    }
    public RecyclerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ini();
    }
    private void ini() {
        // The default is a vertical linear layout.
        setLayoutManager(new LinearLayoutManager(getContext()));
        lastScrollCallbackTime = 0;
    }
    //endregion

    //region Setters
    public LinearLayoutManager setLayoutManagerVertical() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        setLayoutManager(layoutManager);
        return layoutManager;
    }
    //endregion

    //region Adapter attach
    public void setAdapter(RecyclerListViewAdapter adapter) {
        super.setAdapter(adapter);
        // The back reference is needed by the adapter's getViewHolder lookups.
        adapter.setListView(this);
    }
    @Override
    public RecyclerListViewAdapter getAdapter() {
        // Throws ClassCastException if an adapter of another type was set through the inherited
        // setter.
        return (RecyclerListViewAdapter) super.getAdapter();
    }
    //endregion

    //region Listener
    public interface OnScrollListener {
        public void onScroll(Integer adapterCount);
    }

    /**
     * Difference from classic list view scroll listener: it will raise
     * only once even if rapid arrow down takes place
     * @param listener OnScrollListener
     */
    @Deprecated
    public void setOnScrollListener(final OnScrollListener listener) {
        onScrollListener = listener;
        // Replaces any layout manager set before with a new vertical one.
        final LinearLayoutManager layoutManager = setLayoutManagerVertical();

        // Calculates last loaded element, since threshold = scroll speed
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling can trigger loading.
                if (dy > 0) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int totalItemsCount = layoutManager.getItemCount();

                    // show more when user approaches the last part of the scroller
                    boolean debounceElapsed = Time.getTime() - lastScrollCallbackTime > 300;
                    if (debounceElapsed && lastVisibleItemPosition == totalItemsCount - 1) {
                        if (onScrollListener != null) {
                            // The timestamp moves only when the callback actually fires.
                            lastScrollCallbackTime = Time.getTime();
                            onScrollListener.onScroll(totalItemsCount);
                        }
                    }
                }
            }
        });
    }
    //endregion
}
