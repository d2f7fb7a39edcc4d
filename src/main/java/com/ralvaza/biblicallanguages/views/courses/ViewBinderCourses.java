/*
 * Fills the views of a course row from a Course. Each holder view is checked for null first, so
 * one binder serves layouts that contain only some of the views. Every optional view is set both
 * VISIBLE and GONE, so a holder rebound to another course keeps nothing from the old one.
 */
package com.ralvaza.biblicallanguages.views.courses;

import android.view.View;
import android.widget.ImageView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.courses.Course;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;

import java.util.ArrayList;
import java.util.List;

public class ViewBinderCourses implements Bindable<Course, ViewHolderCourses> {

    //region Methods

    public static ViewBinderCourses build() {
        return new ViewBinderCourses();
    }

    @Override
    public void bind(ContentActivityBase activity, final ViewHolderCourses holder, final Course item, List<String> keys) {

        //Data
        if (holder.image != null) {

            // Courses with an image get their list thumbnail, center-cropped; the others show the
            // app icon drawable.
            if(item.isImage()) {

                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Repository.getImage(activity, item.getImageThumbList(), holder.image);
            } else holder.image.setImageResource(R.drawable.ralvaza_icon);
        }

        if(holder.title != null) holder.title.setText(item.getTitle());
        if(holder.description != null) {

            // When isDescription is true, the text shown is the course's annotation.
            if(item.isDescription()) {

                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(item.getAnnotation());
            } else holder.description.setVisibility(View.GONE);
        }

        if(holder.items != null) {

            // The item count and the progress bar both depend on getProgress, so a course without
            // progress hides both.
            if(item.getProgress() != null) {

                holder.items.setVisibility(View.VISIBLE);
                holder.items.setText(item.getProgress().getCount().toString());
            } else holder.items.setVisibility(View.GONE);
        }

        if(holder.language != null) {

            if(item.getLanguage() != null) {

                holder.language.setVisibility(View.VISIBLE);
                holder.language.setText(item.getLanguage().getTitle());
            } else holder.language.setVisibility(View.GONE);
        }

        if(holder.learners != null) {

            if(item.getLearners() != null) {

                holder.learners.setVisibility(View.VISIBLE);
                // Learners show as the grouped, formatted count, and only when getLearners is not
                // null.
                holder.learners.setText(item.getLearnersFormattedGrouped());
            } else holder.learners.setVisibility(View.GONE);
        }

        if(holder.progress != null) {

            if(item.getProgress() != null) {

                holder.progress.setVisibility(View.VISIBLE);
                holder.progress.setProgress(item.getProgress().getPercents());
            } else holder.progress.setVisibility(View.GONE);
        }

        // The more view is hidden for every course.
        if(holder.more != null) holder.more.setVisibility(View.GONE);
    }

    /**
     * Binds with an empty key list.
     */
    public void bind(ContentActivityBase activity, ViewHolderCourses holder, Course item) {
        this.bind(activity, holder, item, new ArrayList<String>());
    }

    //endregion
}
