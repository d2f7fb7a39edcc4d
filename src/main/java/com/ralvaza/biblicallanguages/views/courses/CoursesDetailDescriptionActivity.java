/*
 * Shows the full description of a course as text. onCreate takes the course from the extras, uses
 * its title as the screen title, sets up the model with caching and a storage preference for
 * premium users, then fetches the description with get(). Non-empty text goes to the base class's
 * setContent; a refresh invalidates the cache and fetches again.
 */
package com.ralvaza.biblicallanguages.views.courses;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.courses.Course;
import com.ralvaza.biblicallanguages.model.courses.Courses;
import com.ralvaza.biblicallanguages.views.base.TextActivityBase;

public class CoursesDetailDescriptionActivity extends TextActivityBase {

    private Course course;
    private Courses model;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        this.course = getItemExtra(Course.class);
        setTitle(this.course.getTitle());
        this.model = new Courses(this);
        this.model.setPreferStorageData(getUser_2().isPremium());
        this.model.setCaching(true);
        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any description request still pending when the screen closes.
        this.model.cancel();
    }

    @Override
    public void onRefresh() {
        this.model.setCachingInvalidate(true);
        get();
    }

    @Override
    public void onDisconnected() {}

    private void get() {
        this.model.getItemDescription(this.course, new Repository.RepositoryListener<String>() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone(String item) {
                // For a null or empty description the spinner is hidden and nothing is shown. For
                // real text the spinner stays up until the content listener's onDone hides it.
                if (item != null && !item.isEmpty()) {
                    CoursesDetailDescriptionActivity.this.setContent(item);
                } else {
                    getLoadingView().hide();
                }
                getRefreshView().hide();
            }
        });
    }

    /**
     * Wraps the base setContent so the loading view stays visible while the content is being set
     * and is hidden when it is done.
     */
    private void setContent(String content) {
        setContent(content, new OnSetContentListener() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone() {
                getLoadingView().hide();
            }
        });
    }
}
