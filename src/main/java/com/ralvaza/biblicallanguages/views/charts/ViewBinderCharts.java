/*
 * Fills a chart tile holder from a Chart. Every view is null-checked, so layouts may omit any of
 * them. The language and category rows hide their parent container when the value is missing or
 * the field's name is in protections, and the more view is always hidden.
 */
package com.ralvaza.biblicallanguages.views.charts;

import android.view.View;

import com.ralvaza.biblicallanguages.model.charts.Chart;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;

import java.util.ArrayList;
import java.util.List;

public class ViewBinderCharts implements Bindable<Chart, ViewHolderCharts> {

    public static ViewBinderCharts build() {
        return new ViewBinderCharts();
    }

    @Override
    public void bind(ContentActivityBase activity, ViewHolderCharts holder, Chart value, List<String> protections) {
        if (holder.title != null)
            holder.title.setText(value.getTitle());

        if (holder.language != null) {
            // protections names fields to suppress, for example "language", which hides that row
            // even when the chart has a language.
            if (!protections.contains("language")) {
                if (value.getLanguage() != null) {
                    ((View) holder.language.getParent()).setVisibility(View.VISIBLE);
                    holder.language.setText(value.getLanguage().getTitle());
                } else {
                    ((View) holder.language.getParent()).setVisibility(View.GONE);
                }
            } else {
                ((View) holder.language.getParent()).setVisibility(View.GONE);
            }
        }

        if (holder.category != null) {
            if (!protections.contains("category")) {
                if (value.getCategory() != null) {
                    ((View) holder.category.getParent()).setVisibility(View.VISIBLE);
                    holder.category.setText(value.getCategory().getTitle());
                } else {
                    ((View) holder.category.getParent()).setVisibility(View.GONE);
                }
            } else {
                ((View) holder.category.getParent()).setVisibility(View.GONE);
            }
        }

        if (holder.more != null)
            holder.more.setVisibility(View.GONE);
    }

    /**
     * Convenience overload with an empty protections list, so nothing is suppressed; the list
     * fragment uses this one.
     */
    public void bind(ContentActivityBase activity, ViewHolderCharts holder, Chart value) {
        bind(activity, holder, value, new ArrayList<String>());
    }

}
