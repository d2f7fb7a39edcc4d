/*
 * Shows one course's detail screen: header image, title, owner preview, description, progress
 * counts, learners, language, a lessons list, and download and share actions. onCreate reads the
 * course and user from the extras and sets up the Courses model, the lesson list adapter and a
 * DownloadsManager listener. It then calls ini() to fill the views from the course it was given,
 * and get() to reload that course through the model. When get() returns a course, it replaces the
 * field and runs ini() again; if that course reports it is downloaded, getLessons() reads its
 * lessons from storage and redraws only the list. The model, adapter and downloader are shared by
 * these methods and must exist before ini() runs.
 */
package com.ralvaza.biblicallanguages.views.courses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.courses.Course;
import com.ralvaza.biblicallanguages.model.courses.Courses;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailImageActivityBase;
import com.ralvaza.biblicallanguages.views.downloads.DownloadsManager;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumRequiredDialog;
import com.ralvaza.biblicallanguages.views.users.profile.UserPreviewView;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class CoursesDetailActivity extends DetailImageActivityBase {

    /**
     * Starts as the course passed in the extras; get() replaces it with the loaded copy, and
     * getLessons() replaces its lessons with the stored ones.
     */
    private Course course;
    /**
     * User whose view of the course is shown. It is passed to getItem and to the lesson screen,
     * and it decides whether the owner preview is visible.
     */
    private User user;

    private Courses model;
    private RecyclerListViewAdapter list;
    private DownloadsManager downloader;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_courses_detail);
        // An explicit "user" extra wins; without one the screen falls back to the signed-in user
        // from getUser_2().
        this.user = getItemExtra(User.class, "user");
        if (this.user == null) {
            this.user = getUser_2();
        }
        this.course = getItemExtra(Course.class);
        this.model = new Courses(this);
        // The storage preference follows the signed-in user's premium status from getUser_2(), not
        // that of the displayed user.
        this.model.setPreferStorageData(getUser_2().isPremium());
        this.model.setCaching(true);
        // The lesson list uses one small tile layout and one holder type for every lesson;
        // onGetType always returns 0.
        RecyclerListView recycler = RecyclerListViewBuilder.build(getContentView())
                .setView(findViewById(R.id.list))
                .setAdapter(new RecyclerListViewAdapter<>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int index) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_lessons_tile_small, parent, false);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Lesson, ViewHolderLessons>() {
                    @Override
                    public ViewHolderLessons onCreate(RecyclerListViewAdapter adapter, View view, int index) {
                        return new ViewHolderLessons(adapter, view);
                    }

                    @Override
                    public int onGetType(Lesson lesson) {
                        return 0;
                    }

                    @Override
                    public void onBind(ViewHolderLessons holder, Lesson lesson) {
                        ViewBinderLessons.build().bind(CoursesDetailActivity.this, holder, lesson);
                        // Unavailable lessons are still bound but drawn at 10% opacity; the click
                        // listener below shows a snackbar for them instead of opening them.
                        holder.getView().setAlpha((lesson.isAvailable()) ? 1 : 0.1f);
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Lesson>() {
                    @Override
                    public void onClick(View view, Lesson item) {
                        if (item.isAvailable()) {
                            // Opens the lesson screen with the lesson and the same user this
                            // screen shows.
                            startActivity(LessonsDetailActivity.class, item,
                                    CoursesDetailActivity.this.user);
                        } else {
                            Snackbar.make(view, getString(R.string.coursesLessonNotAvailable), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                })
                .create();
        // Keeps the adapter so iniLessons() can clear it and refill it whenever the course
        // changes.
        this.list = (RecyclerListViewAdapter) recycler.getAdapter();
        recycler.setNestedScrollingEnabled(false);
        // The downloader is built on this same model and on the course as passed in, before get()
        // replaces the field.
        this.downloader = DownloadsManager.build(this, this.model, this.course);
        // While a download runs the progress spinner is visible. When it finishes, a snackbar
        // reports success or failure, and on success the download label, icon and spinner turn
        // yellow, the same marking ini() applies to a course that is already stored.
        this.downloader.register(new Repository.RepositoryListener<Boolean>() {
            @Override
            public void onStart() {
                findViewById(R.id.operations_download_progress).setVisibility(View.VISIBLE);
            }

            @Override
            public void onDone(Boolean item) {
                findViewById(R.id.operations_download_progress).setVisibility(View.INVISIBLE);
                Snackbar.make(getContentView(), (item) ? R.string.downloadsSuccessful : R.string.downloadsFailed, Snackbar.LENGTH_SHORT).show();
                if (item) {
                    ((TextView) findViewById(R.id.operations_download_text)).setTextColor(ContextCompat.getColor(CoursesDetailActivity.this, R.color.colorYellow));
                    ((ImageView) findViewById(R.id.operations_download_icon)).setColorFilter(ContextCompat.getColor(CoursesDetailActivity.this, R.color.colorYellow));
                    ((ProgressBar) findViewById(R.id.operations_download_progress)).getIndeterminateDrawable().setTint(ContextCompat.getColor(CoursesDetailActivity.this, R.color.colorYellow));
                }
            }
        });
        // ini() first, so the passed-in course is shown at once, then get() to replace it with the
        // loaded one.
        ini();
        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the downloader shares this model, the model's requests are cancelled only when
        // no download is running; the downloader listener is unregistered in either case.
        if (!this.downloader.isRunning()) {
            this.model.cancel();
        }
        this.downloader.unregister();
    }

    @Override
    public void onRefresh() {
        // Invalidates the cache so the reload after a pull-to-refresh does not return the cached
        // course.
        this.model.setCachingInvalidate(true);
        get();
    }

    @Override
    public void onDisconnected() {}

    /**
     * Fills the views from the current course and does nothing when it is null. It runs once at
     * creation and again after every successful get(), so it sets the listeners and visibilities
     * again each time. A field that is null leaves whatever that view already showed.
     */
    private void ini() {
        if (this.course != null) {
            if (this.course.isImage()) {
                setImage(this.course.getImageThumbDetail());
            }
            if (this.course.getTitle() != null) {
                ((TextView) findViewById(R.id.title)).setText(this.course.getTitle());
            }
            UserPreviewView user = (UserPreviewView) findViewById(R.id.user);
            // The owner preview is shown only when the displayed user is not the local user; for
            // the local user it is hidden entirely.
            if (!isLocalUser(this.user)) {
                user.setVisibility(View.VISIBLE);
                user.bind(this, this.user);
            } else {
                findViewById(R.id.user).setVisibility(View.GONE);
            }
            // The description block and its "more" link, which opens the full description screen,
            // appear only when the course has a description.
            findViewById(R.id.description).setVisibility((this.course.isDescription()) ? View.VISIBLE : View.GONE);
            if (this.course.isDescription()) {
                ((TextView) findViewById(R.id.descriptionContent)).setText(this.course.getAnnotation());
                findViewById(R.id.descriptionMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(CoursesDetailDescriptionActivity.class, CoursesDetailActivity.this.course);
                    }
                });
            }
            // Count, learned, remaining and the circular percentage all come from the same
            // progress object and are skipped together when it is null.
            if (this.course.getProgress() != null) {
                ((TextView) findViewById(R.id.items_count)).setText(this.course.getProgress().getCount().toString());
                ((TextView) findViewById(R.id.items_learned)).setText(this.course.getProgress().getLearned().toString());
                ((TextView) findViewById(R.id.items_remaining)).setText(this.course.getProgress().getRemaining().toString());
                ((CircleProgressBar) findViewById(R.id.items_progress)).setProgress(this.course.getProgress().getPercents());
            }
            iniLessons();
            if (this.course.getLearners() != null) {
                TextView learners = findViewById(R.id.propertiesLearners);
                learners.setText(this.course.getLearnersFormatted());
                // The learner count is always shown, but tapping its row opens the learners screen
                // only when the count is not equal to 0.
                if (!this.course.getLearners().equals(0)) {
                    ((View) learners.getParent()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(CoursesLearnersActivity.class, CoursesDetailActivity.this.course);
                        }
                    });
                }
            }
            if (this.course.getLanguage() != null) {
                ((TextView) findViewById(R.id.propertiesLanguage)).setText(this.course.getLanguage().getTitle());
            }
            // The download button is always visible; download() decides whether a tap starts
            // anything.
            findViewById(R.id.operations_download).setVisibility(View.VISIBLE);
            findViewById(R.id.operations_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    download();
                }
            });
            // Only premium users are asked whether the course is already stored; a true result
            // marks the download action yellow.
            if (getUser_2().isPremium()) {
                this.model.isStored(this.course, new Repository.RepositoryListener<Boolean>() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onDone(Boolean item) {
                        if (item) {
                            ((TextView) findViewById(R.id.operations_download_text)).setTextColor(ContextCompat.getColor(CoursesDetailActivity.this, R.color.colorYellow));
                            ((ImageView) findViewById(R.id.operations_download_icon)).setColorFilter(ContextCompat.getColor(CoursesDetailActivity.this, R.color.colorYellow));
                            ((ProgressBar) findViewById(R.id.operations_download_progress)).getIndeterminateDrawable().setTint(ContextCompat.getColor(CoursesDetailActivity.this, R.color.colorYellow));
                        }
                    }
                });
            }
            // If this downloader is already running, the spinner is shown again, because its
            // onStart will not fire again for this screen.
            if (this.downloader.isRunning()) {
                findViewById(R.id.operations_download_progress).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.operations_share).setVisibility(View.VISIBLE);
            findViewById(R.id.operations_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CoursesDetailActivity.this.course.share(CoursesDetailActivity.this);
                }
            });
        }
    }

    /**
     * Clears the adapter first, so a course without lessons leaves the list empty and the section
     * hidden.
     */
    private void iniLessons() {
        this.list.clear();
        if (this.course.isLessons()) {
            findViewById(R.id.lessons).setVisibility(View.VISIBLE);
            this.list.set(this.course.getLessons());
            this.list.refresh();
        } else {
            findViewById(R.id.lessons).setVisibility(View.GONE);
        }
    }

    /**
     * Loads the course for this.user. A null result keeps the current course and views, and the
     * loading and refresh indicators are hidden in both cases.
     */
    private void get() {
        this.model.getItem(this.course, this.user, new Repository.RepositoryListener<Course>() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone(Course item) {
                if (item != null) {
                    CoursesDetailActivity.this.course = item;
                    ini();
                    // Only downloaded courses read their lessons from local storage; other courses
                    // keep the lessons returned by getItem.
                    if (item.isDownloaded()) {
                        getLessons();
                    }
                }
                getLoadingView().hide();
                getRefreshView().hide();
            }
        });
    }

    /**
     * Replaces the course's lessons with the stored list and redraws just the lesson section, not
     * the whole screen.
     */
    private void getLessons() {
        this.model.getItemLessonsFromStorage(this.course, new Repository.RepositoryListener<List<Lesson>>() {
            @Override
            public void onStart() {}

            @Override
            public void onDone(List<Lesson> items) {
                CoursesDetailActivity.this.course.setLessons(items);
                CoursesDetailActivity.this.iniLessons();
            }
        });
    }

    /**
     * Checks run in this order: premium, then connection, then whether a download is already
     * running. Non-premium users get the premium dialog, offline users get the no-connection box,
     * and a second tap while running only shows a snackbar.
     */
    private void download() {
        if (getUser_2().isPremium()) {
            if (Network.isConnection()) {
                if (!this.downloader.isRunning()) {
                    this.downloader.start();
                    // If the download is queued as pending rather than started, the spinner is
                    // shown here, since the listener's onStart has not shown it.
                    if (this.downloader.isPending()) {
                        Snackbar.make(getContentView(), R.string.downloadsIsPending, Snackbar.LENGTH_SHORT).show();
                        findViewById(R.id.operations_download_progress).setVisibility(View.VISIBLE);
                    }
                } else {
                    Snackbar.make(getContentView(), R.string.downloadsIsRunning, Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Network.boxNoConnection(this);
            }
        } else {
            new PremiumRequiredDialog(this).show();
        }
    }
}
