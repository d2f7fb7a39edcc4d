package com.ralvaza.biblicallanguages.core.views.widgets.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.biblicallanguages.R;

import java.util.ArrayList;

/**
 * BaseAdapter over a list of Objects. Row views are created and bound only by
 * ViewListAdapterListener, which must be set before the first getView.
 */
public class ExtendedListViewAdapter extends BaseAdapter {

    private Context context;
    private ExtendedListView activity;
    private Integer resource;
    private ViewListAdapterListener listener;
    private ArrayList<Object> items;

    //region Initializers
    public ExtendedListViewAdapter(ExtendedListView activity, Integer id) {
        this.context = null;
        this.activity = activity;
        // Items stay null until the first add; getCount reports 0 for null.
        this.items = null;
        setResource(id);
    }

    public ExtendedListViewAdapter(Context context, Integer id) {
        this.activity = null;
        this.context = context;
        this.items = null;
        setResource(id);
    }
    //endregion

    //region Setters & Getters
    public void add(Object item, boolean refresh) {
        if(this.items == null) this.items = new ArrayList<>();
        this.items.add(item);
        // The default is no refresh; callers call notifyDataSetChanged themselves.
        if(refresh) this.notifyDataSetChanged();
    }
    public void add(Object item) {
        add(item, false);
    }

    public void add(ArrayList<Object> is, boolean empty) {
        if(is != null && !is.isEmpty()) {
            // On replace the caller's list is kept by reference, so its later changes show here.
            // Null or empty input changes nothing, even with empty true.
            if(this.items == null || this.items.isEmpty() || empty) this.items = is;
            else for(Object i : is) add(i);
        }
    }
    public void add(ArrayList<Object> is) {
        add(is, false);
    }
    public void addItems(ArrayList<Object> is) {
        add(is, false);
    }
    /**
     * Needs items added since the last empty(), which leaves the list null.
     */
    public void remove(int position) {
        this.items.remove(position);
    }
    public void remove(Object item) {
        this.items.remove(item);
    }
    /**
     * Drops the reference instead of clearing, so a list handed in through add is not emptied for
     * its owner.
     */
    public void empty() {
        this.items = null;
    }
    public Integer getResource() {
        return resource;
    }

    public void setResource(Integer id) {
        resource = id;
    }
    public int getCount() { return (this.items != null)? this.items.size() : 0; }
    /**
     * A null entry yields null; an out-of-range position throws.
     */
    public Object getItem(int position) { return (this.items != null && this.items.get(position) != null)? this.items.get(position) : null; }
    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) { return 0; }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters using the layout parameters
     * provided by this adapter.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *              we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before
     *              using. If it is not possible to convert this view to display the correct
     *              data, this method can create a new view. Heterogeneous lists can specify their number of view types, so that this View is
     *              always of the right type (see {@link #getViewTypeCount()} and {@link
     *              #getItemViewType(int)}).
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Object item = this.items.get(position);

        Integer id = this.getResource();
        // convertView may be null when there is no row to reuse; the listener returns the row to
        // show.
        view = listener.onCreateHolder(this, item, view, id);
        RecyclerView.ViewHolder holder = null;
        // The tag must be a RecyclerView.ViewHolder, as set by ViewListAdapterHolder.setData, or
        // this cast throws.
        if(view != null) holder = (RecyclerView.ViewHolder) view.getTag();
        view = listener.onGetView(this, item, holder, view);

        return view;
    }

    public void setListener(ViewListAdapterListener listener) {
        this.listener = listener;
    }
    public static interface ViewListAdapterListener {
        public View onCreateHolder(ExtendedListViewAdapter adapter, Object item, View view, Integer resId);
        public View onGetView(ExtendedListViewAdapter adapter, Object item, RecyclerView.ViewHolder holder, View view);
        public View onItemClick(ExtendedListViewAdapter adapter, Object item, View view);
    }

    //endregion

    /**
     * Default holder
     */
    public static class ViewListAdapterHolder extends RecyclerView.ViewHolder {
        public ImageView vIcon;
        public TextView vTitle;
        public TextView vDesc;

        public ViewListAdapterHolder(ExtendedListViewAdapter adapter, View view) {
            super(view);

            // Default views
            vIcon = view.findViewById(R.id.icon);
            vTitle = view.findViewById(R.id.title);
            vDesc = view.findViewById(R.id.desc);

            // Tagging lets getView get the holder back from a recycled row.
            this.setData(view);
        }
        public ViewListAdapterHolder(View view) {
            this(null, view);
        }

        //region Task methods
        public void setData(View view) {
            view.setTag(this);
        }
        //endregion

    }
}
