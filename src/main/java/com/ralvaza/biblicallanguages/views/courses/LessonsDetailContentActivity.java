/*
 * Shows a lesson's grammar content as text and marks the lesson completed once it has stayed open
 * for 5 s. onCreate reads the lesson extra, which must be present since its title is read at once,
 * sets up a Lessons model and calls get(). When non-empty content arrives, it is rendered and, for
 * a lesson not yet completed, a delayed request marks it completed and sets the ItemUpdate change
 * mark that LessonsDetailActivity.onResume checks. The assignments and summary screens subclass
 * this one and replace only get(), reusing getModel, getLesson and setContent.
 */
package com.ralvaza.biblicallanguages.views.courses;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.core.utils.functions.Delay;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.ItemUpdate;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.courses.Lessons;
import com.ralvaza.biblicallanguages.views.base.TextActivityBase;

public class LessonsDetailContentActivity extends TextActivityBase {

    private Lessons model;
    private Lesson lesson;

    /**
     * Non-null from the moment the completion timer is scheduled until the completion request
     * answers; setCompleted uses it to avoid scheduling twice.
     */
    private Delay hDelayCompleted;

    /**
     * Lifecycle methods
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lesson = getItemExtra(Lesson.class);
        setTitle(lesson.getTitle());

        model = new Lessons(this);
        // Caching on, as LessonsDetailActivity's, so that completing clears the cached details.
        model.setCaching(true);
        model.setPreferStorageData(getUser_2().isPremium());

        getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {
            @Override
            public void onClick() {
                get();
            }
        });

        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the timer means a lesson closed before 5 s is not marked completed; for
        // example, leaving after 3 s sends nothing.
        if (hDelayCompleted != null) {
            hDelayCompleted.cancel();
        }
        model.cancel();
    }

    @Override
    public void onDisconnected() {
        // Premium users may have the lesson stored, so the no-connection view appears only when it
        // isn't; other users always see it.
        if (getUser_2().isPremium()) {
            model.isStored(lesson, new Repository.RepositoryListener<Boolean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onDone(Boolean done) {
                    if (!done) {
                        getConnectionView().show();
                    }
                }
            });
        } else {
            getConnectionView().show();
        }
    }

    @Override
    public void onRefresh() {
        get();
    }

    /**
     * Getter
     */

    public Lesson getLesson() {
        return lesson;
    }

    public Lessons getModel() {
        return model;
    }

    /**
     * Fetches the grammar content and renders it. Subclasses override this method with another
     * fetch, and the retry button and refresh both call it.
     */
    public void get() {
        model.getItemContent(lesson, new Repository.RepositoryListener<String>() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone(String item) {
                if (item != null && !item.isEmpty()) {
                    setContent(item);

                    // Completion starts only after content has actually arrived, and only for a
                    // lesson not yet completed.
                    if (!lesson.isCompleted()) {
                        setCompleted();
                    }
                } else {
                    getLoadingView().hide();
                }
                getRefreshView().hide();
            }
        });
    }

    // Marks the lesson as completed after it has been open for a few seconds
    private void setCompleted() {
        if (hDelayCompleted != null) {
            // A completion timer or request is already pending for this lesson.
            return;
        }
        // 5000 ms after scheduling, the completion request is sent for the user from getUser_2().
        hDelayCompleted = Delay
            .build(5000L, new Runnable() {
                @Override
                public void run() {
                    model.setCompleted(getUser_2(), lesson, new Repository.RepositoryListener<Boolean>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onDone(Boolean done) {
                            // The change mark is set whatever done says, so the detail screen
                            // refetches on resume even if marking failed.
                            ItemUpdate.build(lesson).setChanged();

                            // Clearing the field lets a later get() schedule again; the local
                            // lesson still reports not completed, so a refresh does so.
                            hDelayCompleted = null;
                        }
                    });
                }
            });
    }

    /**
     * Keeps the loading view up while the text renders and hides it when rendering ends, which is
     * why get() hides it only when there is nothing to show.
     */
    protected void setContent(String content) {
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
