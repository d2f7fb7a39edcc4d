/*
 * Shows one lesson's detail screen: title, image, author preview, links to the grammar,
 * assignments and summary screens, grids of charts and exercises, learner count, completion state,
 * bookmark and share. onCreate reads the lesson and user extras and builds the two two-column
 * lists. It then calls ini() to fill the views from the extra lesson right away, and get() to ask
 * the Lessons model for a fresh copy. When that copy arrives, ini() runs again, and for downloaded
 * lessons the charts and exercises are reloaded from storage into the lists. onRefresh and
 * onResume call get() again, and onDestroy cancels the model.
 */
package com.ralvaza.biblicallanguages.views.courses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.ItemUpdate;
import com.ralvaza.biblicallanguages.model.charts.Chart;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.courses.Lessons;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailImageActivityBase;
import com.ralvaza.biblicallanguages.views.charts.ChartsDetailActivity;
import com.ralvaza.biblicallanguages.views.charts.ViewBinderCharts;
import com.ralvaza.biblicallanguages.views.charts.ViewHolderCharts;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.exercises.ViewBinderExercises;
import com.ralvaza.biblicallanguages.views.exercises.ViewHolderExercises;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumRequiredDialog;
import com.ralvaza.biblicallanguages.views.users.profile.UserPreviewView;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import java.util.List;

public class LessonsDetailActivity extends DetailImageActivityBase {

    /**
     * User whose view of the lesson is shown; it is passed to the model fetch and to exercise
     * screens, and it decides whether the author preview appears.
     */
    private User user;
    /**
     * Current lesson; it starts as the extra and is replaced by each non-null result of get(), so
     * click listeners that read this field always open the latest copy.
     */
    private Lesson lesson;
    private Lessons model;

    /**
     * Adapters for the chart and exercise grids, created once in onCreate and refilled by
     * iniCharts and iniExercises each time ini() runs.
     */
    private RecyclerListViewAdapter listCharts;
    private RecyclerListViewAdapter listExercises;

    /**
     * Lifecycle methods
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lessons_detail);

        // The "user" extra is optional; without it the screen falls back to the user from
        // getUser_2().
        user = getItemExtra(User.class, "user");
        if (user == null) {
            user = getUser_2();
        }
        // May be null, in which case ini() leaves the layout untouched, although get() still asks
        // the model for it.
        lesson = getItemExtra(Lesson.class);

        model = new Lessons(this);
        // Storage preference follows the premium flag of getUser_2(), not of the user shown, so a
        // premium viewer of someone else's lesson still prefers stored data.
        model.setPreferStorageData(getUser_2().isPremium());
        model.setCaching(true);

        // Chart grid: every chart uses one tile layout and one view type, and a tap opens
        // ChartsDetailActivity with that chart.
        listCharts = RecyclerListViewBuilder
            .build(getContentView())
            .setView(findViewById(R.id.chartsContainer).findViewById(R.id.list))
            .setAdapter(new RecyclerListViewAdapter())
            .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                @Override
                public View onCreate(ViewGroup parent, int type) {
                    return LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.component_charts_tile_middle, parent, false);
                }
            })
            .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Chart, ViewHolderCharts>() {
                @Override
                public int onGetType(Chart item) {
                    return 0;
                }

                @Override
                public ViewHolderCharts onCreate(RecyclerListViewAdapter adapter, View view, int type) {
                    return new ViewHolderCharts(adapter, view);
                }

                @Override
                public void onBind(ViewHolderCharts holder, Chart item) {
                    ViewBinderCharts
                        .build()
                        .bind(
                            LessonsDetailActivity.this,
                            holder,
                            item
                        );
                }
            })
            .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Chart>() {
                @Override
                public void onClick(View view, Chart item) {
                    LessonsDetailActivity.this.startActivity(
                        ChartsDetailActivity.class, item
                    );
                }
            })
            .create().getAdapter();
        // Two columns; nested scrolling is off so the grid scrolls with the surrounding page
        // instead of on its own.
        listCharts.getListView().setLayoutManager(new GridLayoutManager(this, 2));
        listCharts.getListView().setNestedScrollingEnabled(false);

        // Exercise grid, built like the chart grid, but each tap also passes the user so the
        // exercise screen knows whose progress to show.
        listExercises = RecyclerListViewBuilder
            .build(getContentView())
            .setView(findViewById(R.id.exercisesContainer).findViewById(R.id.list))
            .setAdapter(new RecyclerListViewAdapter())
            .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                @Override
                public View onCreate(ViewGroup parent, int type) {
                    return LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.component_exercises_tile_small, parent, false);
                }
            })
            .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Exercise, ViewHolderExercises>() {
                @Override
                public int onGetType(Exercise item) {
                    return 0;
                }

                @Override
                public ViewHolderExercises onCreate(RecyclerListViewAdapter adapter, View view, int type) {
                    return new ViewHolderExercises(adapter, view);
                }

                @Override
                public void onBind(ViewHolderExercises holder, Exercise item) {
                    ViewBinderExercises
                        .build()
                        .bind(
                            LessonsDetailActivity.this,
                            holder,
                            item,
                            Arrays.asList("reviews")
                        );
                }
            })
            .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Exercise>() {
                @Override
                public void onClick(View view, Exercise item) {
                    LessonsDetailActivity.this.startActivity(
                        ExercisesDetailActivity.class, item, user
                    );
                }
            })
            .create().getAdapter();
        listExercises.getListView().setLayoutManager(new GridLayoutManager(this, 2));
        listExercises.getListView().setNestedScrollingEnabled(false);

        // ini() first shows whatever the extra already holds, so the screen isn't blank while
        // get() waits for the model.
        ini();
        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.cancel();
    }

    @Override
    public void onRefresh() {
        // Invalidates the model's cache before fetching, so a pull to refresh doesn't just return
        // the cached copy.
        model.setCachingInvalidate(true);
        get();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lesson != null) {
            // LessonsDetailContentActivity sets this change mark after marking the lesson
            // completed. Example: the user reads the grammar for over 5 s and comes back; the
            // local lesson still says not completed but the mark is set, so the lesson is
            // refetched. Once the refetched lesson reports completed, later resumes skip the
            // check.
            if (!lesson.isCompleted() && ItemUpdate.build(lesson).isChanged()) {
                onRefresh();
            }
        }
    }

    @Override
    public void onDisconnected() {

    }

    /**
     * Private methods
     */

    private void ini() {
        // Fills every view from the current lesson; it is safe to call repeatedly because each
        // view's visibility, text and listener is set anew from the lesson field.
        if (lesson != null) {
            if (lesson.isImage()) {
                setImage(lesson.getCourse().getImageThumbDetail());
            }
            if (lesson.getTitle() != null) {
                ((TextView) findViewById(R.id.title)).setText(lesson.getTitle());
            }

            // The author preview appears only when the lesson is viewed for a user other than the
            // local one.
            if (!isLocalUser(user)) {
                UserPreviewView userPreviewView = findViewById(R.id.user);
                userPreviewView.setVisibility(View.VISIBLE);
                userPreviewView.bind(this, user);
            } else {
                findViewById(R.id.user).setVisibility(View.GONE);
            }

            findViewById(R.id.descriptionContainer).setVisibility(lesson.isDescription() ? View.VISIBLE : View.GONE);
            if (lesson.isDescription()) {
                ((TextView) findViewById(R.id.description)).setText(lesson.getDescription());
            }

            findViewById(R.id.grammarContainer).setVisibility(lesson.isContent() ? View.VISIBLE : View.GONE);
            // Listeners are set even when a container is hidden; a hidden container keeps its
            // button out of reach.
            findViewById(R.id.grammar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LessonsDetailActivity.this.startActivity(LessonsDetailContentActivity.class, lesson);
                }
            });
            findViewById(R.id.assignmentsContainer).setVisibility(lesson.isAssignments() ? View.VISIBLE : View.GONE);
            findViewById(R.id.assignments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LessonsDetailActivity.this.startActivity(LessonsDetailAssignmentsActivity.class, lesson);
                }
            });
            findViewById(R.id.summaryContainer).setVisibility(lesson.isSummary() ? View.VISIBLE : View.GONE);
            findViewById(R.id.summary).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LessonsDetailActivity.this.startActivity(LessonsDetailSummaryActivity.class, lesson);
                }
            });

            iniCharts();
            iniExercises();

            if (lesson.getLearners() != null) {
                TextView learners = findViewById(R.id.propertiesLearners);
                learners.setText(lesson.getLearnersFormatted());

                // Learner count is shown whenever known, but the list opens only when the count
                // isn't zero.
                if (!lesson.getLearners().equals(0)) {
                    ((View) learners.getParent()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LessonsDetailActivity.this.startActivity(LessonsLearnersActivity.class, lesson);
                        }
                    });
                }
            }

            // Exactly one of the completed icon and the not-completed text is visible.
            findViewById(R.id.propertiesCompletedIcon).setVisibility(lesson.isCompleted() ? View.VISIBLE : View.GONE);
            findViewById(R.id.propertiesCompletedText).setVisibility(!lesson.isCompleted() ? View.VISIBLE : View.GONE);

            if (lesson.isLanguage()) {
                ((TextView) findViewById(R.id.propertiesLanguage)).setText(
                    lesson.getCourse().getLanguage().getTitle()
                );
            }

            ((ImageView) findViewById(R.id.operations_bookmark_icon)).setColorFilter(ContextCompat.getColor(this,
                (lesson.isBookmarked() ? R.color.colorYellow : R.color.colorGreyDark)));
            ((TextView) findViewById(R.id.operations_bookmark_label)).setTextColor(ContextCompat.getColor(this,
                (!lesson.isBookmarked() ? R.color.colorGreyDark : R.color.colorYellow)));

            // Bookmark colors start from the lesson's flag: yellow if bookmarked, dark grey
            // otherwise.
            findViewById(R.id.operations_bookmark).setVisibility(View.VISIBLE);
            findViewById(R.id.operations_bookmark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Bookmarking needs premium on the user from getUser_2(); everyone else gets
                    // the premium dialog and nothing is sent.
                    if (getUser_2().isPremium()) {
                        model.setBookmark(getUser_2(), lesson, new Repository.RepositoryListener<Boolean>() {
                            @Override
                            public void onStart() {

                            }

                            // done is the new bookmark state: true colors the control yellow and
                            // shows "added", false greys it and shows "removed". The lesson's own
                            // flag isn't updated, so a later ini() recolors it from the lesson.
                            @Override
                            public void onDone(Boolean done) {
                                ((ImageView) findViewById(R.id.operations_bookmark_icon)).setColorFilter(ContextCompat.getColor(LessonsDetailActivity.this,
                                    (done ? R.color.colorYellow : R.color.colorGreyDark)));
                                ((TextView) findViewById(R.id.operations_bookmark_label)).setTextColor(ContextCompat.getColor(LessonsDetailActivity.this,
                                    (!done ? R.color.colorGreyDark : R.color.colorYellow)));

                                Snackbar.make(getContentView(), done ? R.string.bookmarksAdded : R.string.bookmarksRemoved, Snackbar.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        new PremiumRequiredDialog(LessonsDetailActivity.this).show();
                    }
                }
            });

            findViewById(R.id.operations_share).setVisibility(View.VISIBLE);
            findViewById(R.id.operations_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lesson.share(LessonsDetailActivity.this);
                }
            });
        }
    }

    /**
     * Empties the grid first, so a lesson without charts leaves no old tiles behind.
     */
    private void iniCharts() {
        listCharts.clear();

        if (lesson.isCharts()) {
            findViewById(R.id.charts).setVisibility(View.VISIBLE);

            listCharts.set(lesson.getCharts());
            listCharts.refresh();
        } else {
            findViewById(R.id.charts).setVisibility(View.GONE);
        }
    }

    private void iniExercises() {
        listExercises.clear();

        if (lesson.isExercises()) {
            findViewById(R.id.exercises).setVisibility(View.VISIBLE);

            listExercises.set(lesson.getExercises());
            listExercises.refresh();
        } else {
            findViewById(R.id.exercises).setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the lesson for the given user. A null result keeps the current lesson and views as
     * they are, and loading and refresh indicators are hidden either way.
     */
    private void get() {
        model.getItem(lesson, user, new Repository.RepositoryListener<Lesson>() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone(Lesson item) {
                if (item != null) {
                    lesson = item;
                    ini();

                    // Only downloaded lessons reload their lists from storage; the others keep the
                    // charts and exercises that came with the fetched lesson.
                    if (item.isDownloaded()) {
                        getCharts();
                        getExercises();
                    }
                }
                getLoadingView().hide();
                getRefreshView().hide();
            }
        });
    }

    private void getCharts() {
        model.getItemChartsFromStorage(lesson, new Repository.RepositoryListener<List<Chart>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDone(List<Chart> items) {
                // Stored charts replace the lesson's list before the grid is rebuilt from it.
                lesson.setCharts(items);
                iniCharts();
            }
        });
    }

    private void getExercises() {
        model.getItemExercisesFromStorage(lesson, new Repository.RepositoryListener<List<Exercise>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDone(List<Exercise> items) {
                // Same as for charts: stored exercises replace the lesson's list, then the grid is
                // refilled.
                lesson.setExercises(items);
                iniExercises();
            }
        });
    }
}
