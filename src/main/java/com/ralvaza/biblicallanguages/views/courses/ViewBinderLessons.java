/*
 * Fills the views of a lesson row from a Lesson, taking the image and the language from the
 * lesson's course when it has one. Like the course binder, it skips views that the row layout
 * lacks and sets optional views both VISIBLE and GONE, so a rebound holder shows only the new
 * lesson.
 */
package com.ralvaza.biblicallanguages.views.courses;

import android.view.View;
import android.widget.ImageView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;

import java.util.ArrayList;
import java.util.List;

public class ViewBinderLessons implements Bindable<Lesson, ViewHolderLessons> {

    //region Methods

    public static ViewBinderLessons build() {
        return new ViewBinderLessons();
    }

    @Override
    public void bind(ContentActivityBase activity, ViewHolderLessons holder, Lesson item, List<String> keys) {

        //Data
        if(holder.image != null) {

            // With no course, or a course without an image, the app icon drawable is used;
            // otherwise the course's list thumbnail is shown center-cropped.
            if(item.getCourse() != null && item.getCourse().isImage()) {

                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Repository.getImage(activity, item.getCourse().getImageThumbList(), holder.image);
            } else holder.image.setImageResource(R.drawable.ralvaza_icon);
        }

        // The number is always written, in the form that getNumberFormatted gives.
        if(holder.number != null) holder.number.setText(item.getNumberFormatted());
        if(holder.title != null) holder.title.setText(item.getTitle());
        if(holder.description != null) {

            if(item.isDescription()) {

                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(item.getDescription());
            } else holder.description.setVisibility(View.GONE);
        }

        if(holder.language != null) {

            // The language needs both a course and its language; if either is null, the view is
            // hidden.
            if(item.getCourse() != null && item.getCourse().getLanguage() != null) {

                holder.language.setVisibility(View.VISIBLE);
                holder.language.setText(item.getCourse().getLanguage().getTitle());
            } else holder.language.setVisibility(View.GONE);
        }

        if(holder.learners != null) {

            if(item.getLearners() != null) {

                holder.learners.setVisibility(View.VISIBLE);
                holder.learners.setText(item.getLearnersFormattedGrouped());
            } else holder.learners.setVisibility(View.GONE);
        }

        if(holder.completed != null) {

            // The completed marker shows only when isCompleted is true.
            if(item.isCompleted()) holder.completed.setVisibility(View.VISIBLE);
            else holder.completed.setVisibility(View.GONE);
        }

        if(holder.more != null) holder.more.setVisibility(View.GONE);
    }

    /**
     * Binds with an empty key list.
     */
    public void bind(ContentActivityBase activity, ViewHolderLessons holder, Lesson item) {
        this.bind(activity, holder, item, new ArrayList<String>());
    }

    //endregion
}
