/*
 * Provides a spinner that can be filled from an Associative of key/value strings and then queried
 * by key or by value. Without values set through setValues, it works directly on an adapter of
 * plain strings supplied elsewhere. setValues stores the Associative and builds a dropdown adapter
 * from its values, so adapter positions line up with the Associative's positions. The selection
 * and getter methods branch on whether items is null, using the Associative for index and key
 * lookups once it is present.
 */
package com.ralvaza.biblicallanguages.core.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;

import java.util.ArrayList;

public class SelectBoxView extends AppCompatSpinner {

    private Associative<String> items;

    public SelectBoxView(Context context) {
        super(context);
        ini();
    }

    public SelectBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini();
    }

    public SelectBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ini();
    }

    private void ini() {
        this.items = null;
    }

    // Helpers
    public void setSelection(String item) {
        if(items == null) {
            // Without an Associative, the adapter items are assumed to be Strings and the first
            // exact match is selected; no match leaves the selection unchanged.
            for(int i = 0; i < getAdapter().getCount(); i++) {
                if(((String) getAdapter().getItem(i)).equals(item)) {
                    super.setSelection(i);
                    return;
                }
            }
        } else {
            // With an Associative, the item is looked up through get and getIndexOf, and nothing
            // changes when get returns null.
            if(items.get(item) != null) {
                super.setSelection(this.items.getIndexOf(item));
            }
        }
    }

    public void setSelectionByKey(String key) {
        if(items == null) {
            for(int i = 0; i < getAdapter().getCount(); i++) {
                // Without an Associative there are no separate keys, so the key is matched against
                // the displayed strings.
                if(((String) getAdapter().getItem(i)).equals(key)) {
                    super.setSelection(i);
                    return;
                }
            }
        } else {
            if(items.getIndexOf(key) != null) {
                super.setSelection(this.items.getIndexOf(key));
            }
        }
    }

    @Override
    public Object getSelectedItem() {
        if(items != null) {
            int position = getSelectedItemPosition();
            // A negative position (no selection) yields null instead of an out-of-range lookup.
            if(position >= 0)
                return items.get(position);
            else
                return null;
        } else {
            return super.getSelectedItem();
        }
    }

    /**
     * Keys exist only after setValues; in plain-adapter mode this always returns null.
     */
    public String getSelectedItemKey() {
        if(this.items != null) {
            int position = getSelectedItemPosition();
            if(position >= 0)
                return items.getKeyOf(position);
            else
                return null;
        }
        else
            return null;
    }

    public String getSelectedItemValue() {
        return (String)this.getSelectedItem();
    }

    public void setValues(Associative<String> values) {
        // Null or empty input is ignored, so the previous adapter and items stay in place.
        if(values != null && !values.isEmpty()) {
            this.items = values;

            ArrayList<String> arrayAdapter = values.getValues();

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    arrayAdapter
            );

            this.setAdapter(adapter);
        }
    }
}
