/*
 * Shows a lesson's summary text by overriding only get() to fetch the summary, which never starts
 * the parent's completion timer.
 */
package com.ralvaza.biblicallanguages.views.courses;

import com.ralvaza.biblicallanguages.model.api.Repository;

public class LessonsDetailSummaryActivity extends LessonsDetailContentActivity {

    @Override
    public void get() {
        getModel().getItemSummary(getLesson(), new Repository.RepositoryListener<String>() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone(String item) {
                // With no summary text, loading is hidden and the page stays empty; otherwise
                // setContent hides loading once rendering ends.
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
