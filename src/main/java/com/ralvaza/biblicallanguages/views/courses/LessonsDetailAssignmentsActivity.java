/*
 * Shows a lesson's assignments text by overriding only get() so it fetches assignments, and unlike
 * the parent's get() it never starts the completion timer.
 */
package com.ralvaza.biblicallanguages.views.courses;

import com.ralvaza.biblicallanguages.model.api.Repository;

public class LessonsDetailAssignmentsActivity extends LessonsDetailContentActivity {

    @Override
    public void get() {
        getModel().getItemAssignments(getLesson(), new Repository.RepositoryListener<String>() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone(String item) {
                // Empty or missing text hides the loading view and leaves the page without
                // content; non-empty text keeps loading shown until setContent finishes rendering.
                if (item != null && !item.isEmpty()) {
                    setContent(item);
                } else {
                    getLoadingView().hide();
                }
                getRefreshView().hide();
            }
        });
    }
}
