/*
 * A LinearLayout that shows every adapter item as a child view at once, with no scrolling.
 * setAdapter moves the DataSetObserver to the new adapter and rebuilds right away. On each data
 * change the inner Observer removes all children, asks the adapter for one view per position, and
 * offers the old children in order for reuse. Clicks on these views go to the stored item click
 * listener, with the position taken from each view's id.
 */
package com.ralvaza.biblicallanguages.core.views.widgets.lists;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StaticListView extends LinearLayout {
    protected Adapter adapter;

    protected Observer observer;

    protected AdapterView.OnItemClickListener onItemClickListener;

    public StaticListView(Context context) {
        super(context);

        observer = new Observer(this);
    }

    public StaticListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        observer = new Observer(this);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.observer);
        }

        this.adapter = adapter;
        this.adapter.registerDataSetObserver(this.observer);

        // Builds the children now instead of waiting for the adapter's first change notification.
        this.observer.onChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class Observer extends DataSetObserver {
        StaticListView listView;

        public Observer(StaticListView listView) {
            this.listView = listView;
        }

        public void onChanged() {
            // Old children are collected before removeAllViews so they can be passed back as
            // convertView; with 3 old children and 5 items, positions 0 to 2 get old views and
            // positions 3 and 4 get null.
            List<View> views = new ArrayList<>(this.listView.getChildCount());

            for (int i = 0; i < this.listView.getChildCount(); i++) {
                views.add(listView.getChildAt(i));
            }

            Iterator<View> iterator = views.iterator();

            this.listView.removeAllViews();

            for (int i = 0; i < this.listView.adapter.getCount(); i++) {
                View viewRemove = null;

                if (iterator.hasNext()) {
                    viewRemove = iterator.next();
                }

                View view = this.listView.adapter.getView(i, viewRemove, this.listView);

                // A null view is skipped, so child indexes can differ from adapter positions, but
                // ids still hold positions.
                if (view != null) {
                    this.listView.addView(view);
                    view.setId(i);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                // The parent argument is null and the row id is always 0, so
                                // listeners can rely only on the position.
                                onItemClickListener.onItemClick(null, v, v.getId(), 0);
                            }
                        }
                    });
                }
            }

            super.onChanged();
        }

        public void onInvalidated() {
            this.listView.removeAllViews();

            super.onInvalidated();
        }
    }
}
