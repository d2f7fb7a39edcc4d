/*
 * Fills one ViewHolderGuides from a Guide and skips every widget whose holder field is null,
 * meaning the inflated tile lacks it. Naming "title" or "description" in excludeFields hides those
 * views; every other field is shown or hidden by whether the guide has a value for it. The
 * three-argument bind passes an empty exclusion list, so nothing is excluded.
 */
package com.ralvaza.biblicallanguages.views.guides;

import android.view.View;
import android.widget.ImageView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;

import java.util.ArrayList;
import java.util.List;

public class ViewBinderGuides implements Bindable<Guide, ViewHolderGuides> {
    public static ViewBinderGuides build() {
        return new ViewBinderGuides();
    }

    @Override
    public void bind(ContentActivityBase activity, ViewHolderGuides holder, Guide item, List<String> excludeFields) {
        // A guide with an image loads its thumbnail through Repository into the view, and a guide
        // without one shows the app icon drawable instead.
        if(holder.image != null) {
            if(item.isImage()) {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Repository.getImage(activity, item.getImageThumbList(), holder.image);
            }
            else holder.image.setImageResource(R.drawable.ralvaza_icon);
        }

        if(holder.title != null) {
            // excludeFields must not be null once the tile has a title or description view,
            // because contains is called on it.
            if(!excludeFields.contains("title")) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.getTitle());
            }
            else holder.title.setVisibility(View.GONE);
        }

        if(holder.description != null) {
            if(!excludeFields.contains("description")) {
                // The description view shows only when the guide reports having one, and it
                // displays the annotation text.
                if (item.isDescription()) {
                    holder.description.setVisibility(View.VISIBLE);
                    holder.description.setText(item.getAnnotation());
                } else holder.description.setVisibility(View.GONE);
            }
            else holder.description.setVisibility(View.GONE);
        }

        if(holder.items != null) {
            // A null count hides the view, and any other count is shown as its decimal string.
            if(item.getCount() != null) {
                holder.items.setVisibility(View.VISIBLE);
                holder.items.setText(item.getCount().toString());
            }
            else holder.items.setVisibility(View.GONE);
        }

        if(holder.learners != null) {
            if(item.getLearners() != null) {
                holder.learners.setVisibility(View.VISIBLE);
                holder.learners.setText(item.getLearnersFormattedGrouped());
            }
            else holder.learners.setVisibility(View.GONE);
        }

        if(holder.progress != null) {
            // The circle is set to the progress's percents value, and null progress hides it.
            if(item.getProgress() != null) {
                holder.progress.setVisibility(View.VISIBLE);
                holder.progress.setProgress(item.getProgress().getPercents());
            }
            else holder.progress.setVisibility(View.GONE);
        }

        if(holder.more != null) {
            // This binder always hides the more view.
            holder.more.setVisibility(View.GONE);
        }
    }

    public void bind(ContentActivityBase activity, ViewHolderGuides holder, Guide item) {
        bind(activity, holder, item, new ArrayList<String>());
    }
}
