/*
 * Wraps a ListView around an ExtendedListViewAdapter that it creates itself, and adds row clicks,
 * load-more on bottom scroll and a resize that fits the height to all rows. The data methods
 * forward to that adapter. setViewListListener must be called before rows are shown or clicked,
 * because row creation and the click handler installed in ini both go through that listener. A
 * bottom-scroll callback fires only when the last row is visible and the item count has grown
 * since the previous callback. clear resets that count.
 */
package com.ralvaza.biblicallanguages.core.views.widgets.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvaza.biblicallanguages.R;

import java.util.ArrayList;

public class ExtendedListView extends ListView {

    protected ExtendedListViewAdapter adapter;
    /**
     * Position of the most recently clicked row, or -1 until the first click.
     */
    private int onItemClickPosition = -1;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Item count reported at the last bottom-scroll callback. A new callback needs a larger count,
     * so repeated scroll events at the bottom don't request the same page twice.
     */
    private Integer adapterLastCount;
    private ViewListScrollListener onScrollListener;
    /**
     * Same listener the adapter uses to build rows; clicks are forwarded to it with the adapter
     * item.
     */
    private ExtendedListViewAdapter.ViewListAdapterListener onAdapterListener;

    //region Initializers
    public ExtendedListView(Context context) {
        super(context);
        ini();
    }
    public ExtendedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini();
    }
    public ExtendedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ini();
    }
    protected void ini() {
        adapterLastCount = 0;

        // Binder (before setting list)
        adapter = new ExtendedListViewAdapter(getContext(), R.layout.widget_extendedlistview_row);
        setAdapter(adapter);

        // Item click listener
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View view, int position, long id) {
                // Passes through the overridden setOnItemClickListener, so the clicked position is
                // recorded before this runs.
                onAdapterListener.onItemClick(adapter, adapter.getItem(position), view);
            }
        });

        // Scroll Listener (on bottom scroll)
        setOnScrollListener(new OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) { }
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The bottom has been reached when the visible rows end at the total: first 10
                // plus 5 visible equals 15 items.
                if((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    // With 20 items and a last count of 0, the callback fires with 20 and stores
                    // 20. Later bottom scrolls stay silent until the adapter holds more than 20
                    // items.
                    if(onScrollListener != null && adapter != null && (adapterLastCount < adapter.getCount())) {
                        adapterLastCount = adapter.getCount();
                        onScrollListener.onScroll(adapter.getCount());
                    }
                }
            }
        });
    }
    //endregion

    //region Listeners
    public void setViewListListener(ExtendedListViewAdapter.ViewListAdapterListener listener) {
        this.onAdapterListener = listener;
        // The adapter calls this listener in getView to create and bind each row.
        adapter.setListener(listener);
    }
    public interface ViewListScrollListener {
        public void onScroll(Integer adapterCount);
    }
    /**
     * Overloaded by parameter type, so it does not replace the AbsListView scroll listener set in
     * ini. It only stores the load-more callback that listener calls.
     */
    public void setOnScrollListener(ViewListScrollListener listener) {
        onScrollListener = listener;
    }
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // Wraps the given listener so the position is stored first. Calling this again replaces
        // the handler that ini installed.
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickPosition = position;
                onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
    }
    public int getItemClickPosition() {
        return onItemClickPosition;
    }
    //endregion

    //region Setters & Getters
    public void setLayoutRow(Integer id) {
        if(this.adapter != null) this.adapter.setResource(id);
    }
    public boolean isEmpty() {
        return this.adapter.isEmpty();
    }
    public void add(Object item) {
        this.adapter.add(item);
    }
    /**
     * The flag reaches the adapter's add as its replace flag. True replaces the items with this
     * list. False adds the items one by one, unless the adapter holds none, in which case the list
     * itself becomes the items.
     */
    public void add(ArrayList<Object> items, boolean append) {
        this.adapter.add(items, append);
    }
    public void add(ArrayList<Object> items) {
        this.adapter.add(items, false);
    }
    public void refresh() {
        if(this.adapter != null) this.adapter.notifyDataSetChanged();
    }
    public void remove(int position) {
        if(this.adapter != null) this.adapter.remove(position);
    }
    public void remove(Object item) {
        if(this.adapter != null) this.adapter.remove(item);
    }
    public void clear() {
        // Resetting to 0 lets the next bottom scroll fire again for the new data.
        adapterLastCount = 0;
        if(this.adapter != null) {
            this.adapter.empty();
            this.refresh();
        }
    }
    //endregion

    //region Task Methods
    public void resize() {
        // Sets this view's height to the sum of every row's measured height plus the dividers
        // between rows, so all rows fit without inner scrolling. For example, three 48px rows with
        // 2px dividers give 144 + 2 × 2 = 148.
        if(adapter != null) {
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            View view = null;
            int measuredHeight = 0;

            for (int i = 0; i < adapter.getCount(); i++) {
                // Hands the previous row view back as convertView so the adapter's listener can
                // reuse one view for all measurements.
                view = adapter.getView(i, view, this);
                if (i == 0) view.setLayoutParams(new ViewGroup.LayoutParams(widthMeasureSpec, ViewGroup.LayoutParams.WRAP_CONTENT));

                view.measure(widthMeasureSpec, heightMeasureSpec);
                measuredHeight += view.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = this.getLayoutParams();
            // There are one fewer dividers than rows, hence count - 1.
            params.height = measuredHeight + (this.getDividerHeight() * (adapter.getCount() - 1));


            this.setLayoutParams(params);
        }
    }
    //endregion
}
