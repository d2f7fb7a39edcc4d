/*
 * Callback contract that fills a list view holder H from one item T, given the hosting activity
 * and a string list.
 */
package com.ralvaza.biblicallanguages.views.base;

import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.model.api.model.Item;

import java.util.List;

public interface Bindable<T extends Item, H extends RecyclerListViewAdapter.ItemsListViewHolderBase> {

	void bind(ContentActivityBase activity, H view, T item, List<String> items);

	
}
