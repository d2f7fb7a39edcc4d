/*
 * Shows one exercise in detail and runs its actions: the learn, review, speed and training cards,
 * bookmarking, offline download, repeat and share, plus a top-learners list and a progression
 * chart. onCreate builds four separate Exercises models and a DownloadsManager and renders the
 * exercise passed in the intent through ini(). get() then fetches a fresh copy, stores it in the
 * exercise field and calls getLearners(), getProgression() and ini() again, so ini() has to cope
 * with running more than once. The learner ranking and the chart are requested only for premium
 * users with a connection. Bookmark, download and repeat open PremiumRequiredDialog for everyone
 * else. onRefresh() switches every model to cache invalidation before fetching again, and
 * onDestroy() cancels the pending requests.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.config.Settings;
import com.ralvaza.biblicallanguages.core.animations.ScaleAnimation;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.utils.Sizes;
import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;
import com.ralvaza.biblicallanguages.core.utils.functions.Delay;
import com.ralvaza.biblicallanguages.core.views.components.Boxes;
import com.ralvaza.biblicallanguages.core.views.widgets.EmptyView;
import com.ralvaza.biblicallanguages.core.views.widgets.HeaderView;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.core.views.widgets.SelectBoxView;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.ItemUpdate;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.exercises.Tag;
import com.ralvaza.biblicallanguages.model.statistics.StatisticsProgression;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailImageActivityBase;
import com.ralvaza.biblicallanguages.views.downloads.DownloadsManager;
import com.ralvaza.biblicallanguages.views.exercises.learning.LearningActivity;
import com.ralvaza.biblicallanguages.views.exercises.learning.LearningConfigActivity;
import com.ralvaza.biblicallanguages.views.users.TopUsersView;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumActivity;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumRequiredDialog;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;
import com.ralvaza.biblicallanguages.views.users.profile.UserPreviewView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import java.util.List;

/**
 * An exercise of type 4 skips the whole detail setup in onCreate and only shows a box, which is
 * why onRefresh checks the same condition before loading anything.
 */
public class ExercisesDetailActivity extends DetailImageActivityBase {

    /**
     * Boolean intent extra read in onCreate. When it is true, all four models start with caching
     * invalidation, and onResume also calls setChanged() on the item's ItemUpdate before
     * refreshing.
     */
    public static final String PARAM_REFRESH = "refresh";

    /**
     * The chart periods are used by position. getProgression() and iniProgression() turn the
     * SelectBoxView position and the stored preference straight into a constant through values(),
     * so the constant order has to match the order of the exercisesDetailProgressionPeriods
     * entries. Any index outside 0..4 throws ArrayIndexOutOfBoundsException.
     */
    enum ProgressionPeriod {
        HISTORY,
        LAST_YEAR,
        LAST_MONTH,
        LAST_WEEK,
        COMPLETION,
    };

    /**
     * Starts as the copy read from the intent extras and is replaced by the fetched item in get().
     * The click listeners read this field at click time, so they always act on whichever copy was
     * stored last.
     */
    private Exercise exercise;
    /**
     * Whose data the screen shows and requests: the "user" extra when one was passed, otherwise
     * getUser_2(). Premium checks call getUser_2() directly and do not use this field.
     */
    private User user;

    /**
     * Loads the item and performs bookmark, stored-state, delete and repeat calls. The downloader
     * is built on this model as well, which is why onDestroy may leave it uncancelled.
     */
    private Exercises model;
    /**
     * Each section has its own Exercises instance with its own caching flags and its own cancel(),
     * so the item, top learners, single learner and chart requests are controlled separately.
     */
    private Exercises learners;
    private Exercises learner;
    private Exercises progression;
    /**
     * Runs the offline download. Its listener is registered in onCreate and unregistered in
     * onDestroy.
     */
    private DownloadsManager downloader;
    /**
     * Handle of the delayed getLearner() call, kept so that onDestroy can cancel it. It stays null
     * until getLearners() schedules one.
     */
    private Delay learnerDelay;

    /**
     * These views are looked up once in iniLearners() and iniProgression(). Both run in onCreate
     * before get(), so the request callbacks can rely on them being set.
     */
    private TopUsersView vLearners;
    private LineChart vProgressionChart;
    private SelectBoxView vProgressionPeriod;
    private LoadingView vProgressionLoading;
    private EmptyView vProgressionEmpty;

    /**
     * Create
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Default
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises_detail);

        // Get item passed via extra data
        this.user = getItemExtra(User.class, "user");

        // If exercise was not passed from user profile, set user from logged profile
        if (user == null) this.user = getUser_2();

        // Get item
        this.exercise = getItemExtra(Exercise.class);

        // Initialize model
        this.model = new Exercises(this);
        // Only the item model gets setPreferStorageData, and only when getUser_2() is premium, so
        // a downloaded exercise can be read from storage. The learner and progression models never
        // get this flag.
        this.model.setPreferStorageData(getUser_2().isPremium());
        this.model.setCaching(true);
        // PARAM_REFRESH decides whether the first request from each model is forced past the
        // cache. onRefresh() later sets the same flag to true for all four models.
        this.model.setCachingInvalidate(getIntent().getBooleanExtra(PARAM_REFRESH, false));

        // Initialize learners model
        this.learners = new Exercises(this);
        this.learners.setCaching(true);
        this.learners.setCachingInvalidate(getIntent().getBooleanExtra(PARAM_REFRESH, false));

        // Initialize learner model
        this.learner = new Exercises(this);
        this.learner.setCaching(true);
        this.learner.setCachingInvalidate(getIntent().getBooleanExtra(PARAM_REFRESH, false));

        // Initialize progression model
        this.progression = new Exercises(this);
        this.progression.setCaching(true);
        this.progression.setCachingInvalidate(getIntent().getBooleanExtra(PARAM_REFRESH, false));

        // Initialize downloader
        this.downloader = DownloadsManager.build(this, model, exercise);
        // The download listener drives the spinner on the download button. onStart shows it.
        // onDone hides it and shows a result snackbar, and on success it also tints the button
        // yellow and reloads through onRefresh().
        this.downloader.register(new Repository.RepositoryListener<Boolean>() {

            @Override
            public void onStart() {
                // Show loading
                findViewById(R.id.operations_download_progress).setVisibility(View.VISIBLE);
            }

            // A false status only hides the spinner and shows downloadsFailed; the colors stay as
            // they were and no refresh is started.
            @Override
            public void onDone(Boolean status) {
                // Hide loading
                findViewById(R.id.operations_download_progress).setVisibility(View.INVISIBLE);

                // Show snackbar with information about status
                Snackbar.make(getContentView(), status ? R.string.downloadsSuccessful : R.string.downloadsFailed, Snackbar.LENGTH_LONG).show();

                // If completed
                if (status) {
                    // Set yellow
                    ((TextView) findViewById(R.id.operations_download_text)).setTextColor(ContextCompat.getColor(ExercisesDetailActivity.this, R.color.colorYellow));
                    ((ImageView) findViewById(R.id.operations_download_icon)).setColorFilter(ContextCompat.getColor(ExercisesDetailActivity.this, R.color.colorYellow));
                    ((ProgressBar) findViewById(R.id.operations_download_progress)).getIndeterminateDrawable().setTint(ContextCompat.getColor(ExercisesDetailActivity.this, R.color.colorYellow));

                    // Refresh
                    onRefresh();
                }
            }

        });

        // Exercises type translation is not available
        if (exercise.getType() != null && exercise.getType().isType(4)) {

            // Show Box that translation is not available
            Boxes.ok(this, getString(R.string.exercisesDetailTranslationNotAvailable), getString(R.string.exercisesDetailTranslationNotAvailableDescription));

        } else {

            // Initialize from model
            ini();

            // Initialize learners
            iniLearners();

            // Initialize progression
            iniProgression();

            // Get item
            get();

        }

    }

    /**
     * Destroy
     */
    @Override
    protected void onDestroy() {
        // The exercise model is cancelled only when no download is running, because the downloader
        // was built on that same model. The listener is unregistered either way, and the other
        // three models and any pending learner delay are always cancelled.
        super.onDestroy();

        // If there is no download running, cancel exercise model
        if (!downloader.isRunning()) this.model.cancel();

        // Unregister downloader
        this.downloader.unregister();

        // Cancel others models
        this.learners.cancel();
        this.learner.cancel();
        this.progression.cancel();
        if (this.learnerDelay != null) this.learnerDelay.cancel();
    }

    /**
     * Refresh a HTTP request via pull down to refresh
     */
    @Override
    public void onRefresh() {

        // Type 4 exercises never ran ini() or get() in onCreate, so a pull-down only hides the
        // refresh indicator and loads nothing.
        if(exercise.getType() != null && exercise.getType().isType(4)) {

            getRefreshView().hide();

        } else {

            // Set caching force request
            this.model.setCachingInvalidate(true);
            // Nothing here switches these flags off again after a refresh. Every later request
            // from these models is therefore forced as well, including a chart reload after a
            // period change.
            this.learners.setCachingInvalidate(true);
            this.learner.setCachingInvalidate(true);
            this.progression.setCachingInvalidate(true);

            // Get
            get();

        }

    }

    /**
     * onResume
     */
    @Override
    protected void onResume() {
        // Reloads only when ItemUpdate reports this exercise as changed, so returning to the
        // screen without a change costs no request.
        super.onResume();

        // Item has been changes
        if (ItemUpdate.build(exercise).isChanged()) {

            // Get item from cached memory and refresh
            if (getIntent().getBooleanExtra(PARAM_REFRESH, false)) {
                ItemUpdate.build(exercise).setChanged();
            }

            onRefresh();

        }
    }

    /**
     * Start activity
     *
     * @param context
     * @param item
     * @param actor
     */
    public static void start(Context context, Exercise item, User actor) {
        // The exercise is written under "data" and the optional actor under "user", both in their
        // toString() form, and onCreate reads them back with getItemExtra.
        Intent intent = new Intent(context, ExercisesDetailActivity.class);
        intent.putExtra("data", item.toString());
        // Left out for the logged-in user; onCreate then falls back to getUser_2().
        if (actor != null) intent.putExtra("user", actor.toString());
        context.startActivity(intent);
    }

    /**
     * Start activity
     *
     * @param context
     * @param item
     */
    public static void start(Context context, Exercise item) {
        // Writes no actor extra, so the screen shows the data of the logged-in user.
        start(context, item, null);
    }

    // =============================================================================================

    /**
     * Initialize from model parameters
     */
    private void ini() {

        // Passed as parameter
        if (exercise != null && this.exercise.getType() != null) {

            // If item has image
            if (exercise.isImage()) {

                // Set image
                ((ImageView) findViewById(R.id.toolbar_image)).setScaleType(ImageView.ScaleType.CENTER_CROP);
                // With an image, the thumbnail fills the header and is cropped; otherwise the app
                // icon is fitted whole. Because ini() runs with the intent copy and again after
                // every fetch, most branches below set visibility, text and listeners outright
                // instead of adding to earlier state.
                setImage(exercise.getImageThumbDetail());

            } else {

                // Set logo
                ((ImageView) findViewById(R.id.toolbar_image)).setScaleType(ImageView.ScaleType.FIT_CENTER);
                setImage(R.drawable.ralvaza_icon);

            }

            // Title
            if (exercise.getTitle() != null)
                ((TextView) findViewById(R.id.title)).setText(exercise.getTitleNoPassage());

            // Set user information if comming from community
            if (!isLocalUser(user)) {
                // The preview card is shown only when isLocalUser(user) is false, that is, when
                // the screen shows data for a user other than the local one.
                UserPreviewView vUser = (UserPreviewView) findViewById(R.id.user);
                vUser.setVisibility(View.VISIBLE);
                vUser.bind(this, user);
            } else {
                findViewById(R.id.user).setVisibility(View.GONE);
            }

            // Description
            findViewById(R.id.description).setVisibility(exercise.isDescription() ? View.VISIBLE : View.GONE);
            // When there is a description, its text is filled in and the more link opens
            // ExercisesDetailDescriptionActivity with the exercise held in the field at click
            // time.
            if (exercise.isDescription()) {

                // Set text
                ((TextView) findViewById(R.id.descriptionContent)).setText(exercise.getAnnotation());

                // Click
                findViewById(R.id.descriptionMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ExercisesDetailDescriptionActivity.class, exercise);
                    }
                });

            }

            // Progress exists ?
            if (exercise.getProgress() != null) {

                // Show actions
                findViewById(R.id.actions).setVisibility(isLocalUser(user) ? View.VISIBLE : View.GONE);

                // For community, hide items into list
                findViewById(R.id.items_title).setVisibility(isLocalUser(user) ? View.VISIBLE : View.GONE);

                // Count tasks
                final TextView vLearnCount = (TextView) findViewById(R.id.learn_count);
                // The action cards and the item list header are shown only for the local user.
                // Their counters and listeners are still filled in for any user, as long as
                // progress exists.
                final View vLearnCheck = findViewById(R.id.learn_check);
                // If the exercise is not completed, the learn card shows the remaining count and
                // hides the check; for example, getRemaining() of 12 shows "12". If it is
                // completed, the check takes the counter's place.
                if (!exercise.getProgress().isCompleted()) {
                    vLearnCount.setText(this.exercise.getProgress().getRemaining().toString());
                    vLearnCount.setVisibility(View.VISIBLE);
                    vLearnCheck.setVisibility(View.INVISIBLE);
                } else {
                    // The scale-in plays only while the check is not yet visible, so the second
                    // ini() after get() or a refresh does not replay it. onInStart swaps the
                    // counter for the check as the animation begins.
                    if (vLearnCheck.getVisibility() != View.VISIBLE) {

                        // Animate scale animation
                        ScaleAnimation
                            .build(this, vLearnCheck, new ScaleAnimation.OnScaleAnimationListener() {

                                @Override
                                public void onInStart(View view) {
                                    vLearnCount.setVisibility(View.INVISIBLE);
                                    vLearnCheck.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onInDone(View view) {
                                }

                                @Override
                                public void onOutStart(View view) {
                                }

                                @Override
                                public void onOutDone(View view) {
                                }

                            })
                            .setDuration(300)
                            .in();
                    }
                }
                findViewById(R.id.learn).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Mode 1 starts only while items remain; on a completed exercise the tap
                        // does nothing.
                        if (!exercise.getProgress().isCompleted()) LearningActivity.start(ExercisesDetailActivity.this, exercise, 1);
                    }
                });

                // Reviews
                final TextView vReviewCount = (TextView) findViewById(R.id.review_count);
                final View vReviewCheck = findViewById(R.id.review_check);
                // Same pattern as the learn card, keyed on getReviews(): any count above zero is
                // shown as a number, and zero shows the check instead.
                if (exercise.getReviews() > 0) {
                    vReviewCount.setText(this.exercise.getReviews().toString());
                    vReviewCount.setVisibility(View.VISIBLE);
                    vReviewCheck.setVisibility(View.INVISIBLE);
                } else {
                    if (vReviewCheck.getVisibility() != View.VISIBLE) {

                        // Animate scale animation
                        ScaleAnimation
                                .build(this, vReviewCheck, new ScaleAnimation.OnScaleAnimationListener() {

                                    @Override
                                    public void onInStart(View view) {
                                        vReviewCount.setVisibility(View.INVISIBLE);
                                        vReviewCheck.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onInDone(View view) {
                                    }

                                    @Override
                                    public void onOutStart(View view) {
                                    }

                                    @Override
                                    public void onOutDone(View view) {
                                    }

                                })
                                .setDuration(300)
                                .in();
                    }
                }
                findViewById(R.id.review).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Mode 2 starts only when at least one review exists.
                        if (exercise.getReviews() > 0) LearningActivity.start(ExercisesDetailActivity.this, exercise, 2);
                    }
                });

                // Speed card
                View vSpeedCount = (View) findViewById(R.id.speed).getParent();
                // The speed card appears only for type ids 2, 1 and 5, compared as int values. It
                // shows the learned count, so 30 learned items display "30".
                if (Arrays.asList(
                        2,
                        1,
                        5
                    ).contains(exercise.getType().getId().intValue())) {
                    vSpeedCount.setVisibility(View.VISIBLE);

                    ((TextView) findViewById(R.id.speed_count)).setText(this.exercise.getProgress().getLearned().toString());
                    findViewById(R.id.speed).setOnClickListener(new View.OnClickListener() {
                        // Speed mode 4 needs at least one learned item. The filter carries "count"
                        // set to the exercise's item count, "learning" true and a random order,
                        // and type 2 also adds "ignored" false. With zero learned items only an
                        // explanatory box opens.
                        public void onClick(View v) {

                            // If there is something to learn
                            if (exercise.getProgress().getLearned() > 0) {

                                // Create Filter to filter exercise items
                                RepositoryFilter filter = RepositoryFilter.build()
                                        .add("count", exercise.getCount().toString())
                                        .add("learning", true)
                                        .add("order", "random");

                                if (exercise.getType().isType(2)) {
                                    filter.add("ignored", false);
                                }

                                // Start
                                LearningActivity.start(ExercisesDetailActivity.this, exercise, 4, filter);

                            } else {

                                // Show box saying that there is nothing to be learned
                                Boxes.ok(ExercisesDetailActivity.this, getResources().getString(R.string.exercisesDetailActionSpeed), getResources().getString(R.string.exercisesDetailActionSpeedEmpty));

                            }


                        }
                    });
                } else {
                    vSpeedCount.setVisibility(View.GONE);
                }

                // Items count
                if (exercise.getCount() != null) {
                    ((TextView) findViewById(R.id.training_count)).setText(this.exercise.getCount().toString());
                    // Training goes to LearningActivity through LearningConfigActivity without
                    // checking progress. When getCount() is null, the count and the listener are
                    // left as they were.
                    findViewById(R.id.training).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            LearningActivity.start(ExercisesDetailActivity.this, LearningConfigActivity.class, exercise);
                        }
                    });
                }

            }

            // Progress info
            if (exercise.getProgress() != null) {

                // Set progress
                ((TextView) findViewById(R.id.items_count)).setText(this.exercise.getProgress().getCount().toString());
                ((TextView) findViewById(R.id.items_learned)).setText(this.exercise.getProgress().getLearned().toString());
                ((TextView) findViewById(R.id.items_remaining)).setText(this.exercise.getProgress().getRemaining().toString());
                ((CircleProgressBar) findViewById(R.id.items_progress)).setProgress(this.exercise.getProgress().getPercents());

                // Show full item list
                ((HeaderView) findViewById(R.id.items_title)).setOnMoreClickListener(new View.OnClickListener() {
                    // The header's more action opens the full item list. The header itself is
                    // hidden above for other users, so only the local user's view can reach it.
                    @Override
                    public void onClick(View v) {
                        startActivity(ExercisesDetailItemsActivity.class, exercise);
                    }
                });

            }

            // Properties
            if (exercise.getType() != null) {
                // Each property row sets its text and makes its parent row clickable. The type,
                // category, language and tag rows open ExercisesListFilteredActivity, each with
                // its own number (199, 794, 325, 702) and the matching object.
                TextView vType = (TextView) findViewById(R.id.propertiesType);
                vType.setText(this.exercise.getType().getTitle());
                ((View) vType.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ExercisesListFilteredActivity.start(ExercisesDetailActivity.this, 199, exercise.getType());
                    }
                });
            }
            // The passage row text is set only when a passage exists, and the passage block's
            // visibility follows isPassage() right after.
            if (exercise.isPassage()) {
                TextView vPassage = (TextView) findViewById(R.id.propertiesPassage);
                vPassage.setText(exercise.getPassage().getTitle());
                ((View) vPassage.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(ExercisesDetailPassageActivity.class, exercise);
                    }
                });
            }
            findViewById(R.id.passage).setVisibility(exercise.isPassage() ? View.VISIBLE : View.GONE);
            if (exercise.getCategory() != null) {
                TextView vCategory = (TextView) findViewById(R.id.propertiesCategory);
                vCategory.setText(exercise.getCategory().getTitle());
                ((View) vCategory.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ExercisesListFilteredActivity.start(ExercisesDetailActivity.this, 794, exercise.getCategory());
                    }
                });
            }
            if (exercise.getOwner() != null) {
                TextView vOwner = (TextView) findViewById(R.id.propertiesOwner);
                // The owner row reads the "you" string when the owner equals getUser_2() and the
                // owner's name otherwise. Tapping it opens that owner's profile.
                vOwner.setText(exercise.getOwner().equals(getUser_2()) ? getString(R.string.exercisesDetailPropertiesOwnerYou) : exercise.getOwner().getName());
                ((View) vOwner.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(ProfileActivity.class, exercise.getOwner());
                    }
                });
            }
            // The learners row is filled only for a non-null, non-zero count; otherwise it is left
            // untouched.
            if (exercise.getLearners() != null && !exercise.getLearners().equals((int) 0)) {
                TextView vLearnersCount = (TextView) findViewById(R.id.propertiesLearners);
                vLearnersCount.setText(exercise.getLearnersFormatted());
                if (!this.exercise.getLearners().equals((int) 0)) {
                    ((View) vLearnersCount.getParent()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(ExercisesLearnersActivity.class, exercise);
                        }
                    });
                }
            }
            if (exercise.getLanguage() != null) {
                TextView vLanguage = (TextView) findViewById(R.id.propertiesLanguage);
                vLanguage.setText(exercise.getLanguage().getTitle());
                ((View) vLanguage.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ExercisesListFilteredActivity.start(ExercisesDetailActivity.this, 325, exercise.getLanguage());
                    }
                });
            }

            // Tags
            if (exercise != null && exercise.isTags()) {

                // Get view
                ViewGroup vTags = findViewById(R.id.tags);

                // Clean
                vTags.removeAllViews();

                // Add
                for (Tag tag : exercise.getTags()) {
                    // Chips are rebuilt on every ini(), and the removeAllViews call above stops
                    // repeated calls from duplicating them. Each chip keeps its Tag through
                    // setTag, so its listener reads the tag back from the clicked view.
                    Chip vTag = new Chip(vTags.getContext());
                    vTag.setText(tag.getTitle());
                    vTag.setTag(tag);
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    // Right and bottom margins of 5 dp, converted with Sizes.dp2px, space the
                    // chips as the flexbox wraps them.
                    params.setMargins(0, 0, Sizes.dp2px(5), Sizes.dp2px(5));
                    vTag.setLayoutParams(params);
                    vTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tag tag = (Tag) v.getTag();
                            ExercisesListFilteredActivity.start(ExercisesDetailActivity.this, 702, tag);
                        }
                    });
                    vTags.addView(vTag);
                }

            }
            findViewById(R.id.tags).setVisibility(exercise != null && exercise.isTags() ? View.VISIBLE : View.GONE);

            // Bookmarks
            ((ImageView) findViewById(R.id.operations_bookmark_icon))
                .setColorFilter(ContextCompat.getColor(this, (exercise.isBookmarked() ? R.color.colorYellow : R.color.colorGreyDark)));
            ((TextView) findViewById(R.id.operations_bookmark_label))
                .setTextColor(ContextCompat.getColor(this, (!exercise.isBookmarked() ? R.color.colorGreyDark : R.color.colorYellow)));
            // The bookmark colors start from exercise.isBookmarked(): yellow when it is
            // bookmarked, dark grey when it is not.
            findViewById(R.id.operations_bookmark).setVisibility(View.VISIBLE);
            findViewById(R.id.operations_bookmark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only premium users reach setBookmark. The returned status is treated as the
                    // new bookmark state: true paints the button yellow with bookmarksAdded, and
                    // false paints it dark grey with bookmarksRemoved.
                    if (getUser_2().isPremium()) {

                        model.setBookmark(getUser_2(), exercise, new Repository.RepositoryListener<Boolean>() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onDone(Boolean status) {

                                // Set
                                ((ImageView) findViewById(R.id.operations_bookmark_icon))
                                        .setColorFilter(ContextCompat.getColor(ExercisesDetailActivity.this, (status ? R.color.colorYellow : R.color.colorGreyDark)));
                                ((TextView) findViewById(R.id.operations_bookmark_label))
                                        .setTextColor(ContextCompat.getColor(ExercisesDetailActivity.this, (!status ? R.color.colorGreyDark : R.color.colorYellow)));

                                // Show snackbar with information about status
                                Snackbar.make(getContentView(), (status ? R.string.bookmarksAdded : R.string.bookmarksRemoved), Snackbar.LENGTH_LONG).show();

                            }

                        });

                    } else {

                        // Create dialog as premium account is required
                        new PremiumRequiredDialog(ExercisesDetailActivity.this).show();

                    }

                }
            });

            // Download
            findViewById(R.id.operations_download).setVisibility(View.VISIBLE);
            findViewById(R.id.operations_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // download() checks three things in order. A non-premium user gets
                    // PremiumRequiredDialog, no connection shows Network.boxNoConnection, and a
                    // running download shows downloadsIsRunning. Otherwise it calls start(), and
                    // if the downloader then reports pending, it shows downloadsIsPending and the
                    // spinner.
                    download();
                }
            });
            findViewById(R.id.operations_download).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // undownload() does nothing at all for non-premium users. Returning true
                    // consumes the long press, so no click follows it.
                    undownload();
                    return true;
                }
            });
            // For premium users the stored state is queried asynchronously. A stored exercise
            // tints the download button yellow, the same look the downloader listener applies
            // after a successful download. A false answer changes nothing here.
            if (getUser_2().isPremium()) {

                this.model.isStored(this.exercise, new Repository.RepositoryListener<Boolean>() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onDone(Boolean isStored) {
                        if (isStored) {

                            // Set yellow
                            ((TextView) findViewById(R.id.operations_download_text)).setTextColor(ContextCompat.getColor(ExercisesDetailActivity.this, R.color.colorYellow));
                            ((ImageView) findViewById(R.id.operations_download_icon)).setColorFilter(ContextCompat.getColor(ExercisesDetailActivity.this, R.color.colorYellow));
                            ((ProgressBar) findViewById(R.id.operations_download_progress)).getIndeterminateDrawable().setTint(ContextCompat.getColor(ExercisesDetailActivity.this, R.color.colorYellow));
                        }
                    }
                });

            }

            // Is running
            if (downloader.isRunning()) {
                // If the downloader already reports a running download when the screen is built,
                // the spinner is shown straight away.
                findViewById(R.id.operations_download_progress).setVisibility(View.VISIBLE);
            }

            // Repeat
            findViewById(R.id.operations_repeat).setVisibility(View.VISIBLE);
            findViewById(R.id.operations_repeat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // repeat() requires premium and a connection and asks for confirmation before
                    // calling model.repeat.
                    repeat();
                }
            });

            // Sharing
            findViewById(R.id.operations_share).setVisibility(View.VISIBLE);
            findViewById(R.id.operations_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing is handed to the exercise itself, with this activity as the context.
                    exercise.share(ExercisesDetailActivity.this);
                }
            });

        }

    }

    /**
     * Get item
     */
    private void get() {
        // Fetches the exercise for this.user. onStart shows the loading view, and onDone hides
        // both the loading and refresh views whether or not an item came back.
        model.getItem(exercise, user, new Repository.RepositoryListener<Exercise>() {

            @Override
            public void onStart() {

                // Show loading
                getLoadingView().show();

            }

            @Override
            public void onDone(Exercise item) {

                // A null item keeps the previous exercise on screen and skips the learners, the
                // chart and the re-render. A new item replaces the field first, because
                // getLearners(), getProgression() and ini() all read the field.
                if (item != null) {

                    // Item to set
                    exercise = item;

                    // Get top learners if there are some
                    if (exercise.getLearners() != null && !exercise.getLearners().equals((int) 0)) {
                        getLearners();
                    } else {
                        // With no learners, the top list shows its empty view and no learners
                        // request is made.
                        vLearners.getEmptyView().show();
                    }

                    // Get progression
                    getProgression();

                    // Show item on view
                    ini();

                }

                // Hide loading
                getLoadingView().hide();

                // Hide refresh
                getRefreshView().hide();

            }

        });
    }

    // =============================================================================================

    /**
     * Initialize learners
     */
    private void iniLearners() {

        // Bind action
        vLearners = findViewById(R.id.propertiesLearnersTop);
        // Runs once, from onCreate, so the more button depends on the exercise from the intent. It
        // is shown only when that copy has more than zero learners and a connection exists, and
        // get() never revisits this.
        vLearners.bind(this, user);

        // Add listener
        if (exercise != null && exercise.getLearners() != null && exercise.getLearners() > 0 && Network.isConnection()) {

            // Show more button and add listener
            vLearners.getMoreView().setVisibility(View.VISIBLE);
            vLearners.getMoreView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(ExercisesLearnersActivity.class, exercise);
                }
            });

        } else {

            vLearners.getMoreView().setVisibility(View.GONE);

        }

    }

    /**
     * Get learners
     */
    private void getLearners() {
        // Offline, the list shows its offline view and nothing is requested. Online, that view is
        // hidden and the top learners are loaded: a non-empty result fills the list, and a null or
        // empty one shows the empty view.
        if (Network.isConnection()) {

            // Hide offline view
            vLearners.getOfflineView().hide();

            // Get top learners
            learners.getItemLearnersTop(exercise, new Repository.RepositoryListenerSet<List<User>>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onDone(final List<User> items, RepositoryPager pager) {

                    if (items != null && !items.isEmpty()) {

                        // Add items
                        vLearners.set(items);
                        vLearners.getEmptyView().hide();

                        // Get learner if user is premium
                        if (getUser_2().isPremium()) {
                            // For premium users, getLearner() follows after a Delay of 50. The
                            // handle is kept in learnerDelay so that onDestroy can cancel it.
                            learnerDelay = Delay.build(50, new Runnable() {
                                @Override
                                public void run() {
                                    getLearner();
                                }
                            });
                        }

                    } else {
                        vLearners.getEmptyView().show();
                    }

                }
            });

        } else {

            // Show offline view
            vLearners.getOfflineView().show();

        }

    }

    /**
     * Get learner
     */
    private void getLearner() {
        // Requests learner entries for this.user and appends the qualifying ones below the top
        // list. Nothing happens when offline or when the result is null or empty.
        if (Network.isConnection()) {
            learner.getItemLearner(exercise, user, new Repository.RepositoryListener<List<User>>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onDone(final List<User> items) {
                    if (items != null && !items.isEmpty()) {

                        // Add a separator once, then learners placed below the top five
                        Boolean status = false;
                        // Only entries with a position above 5 and more than zero points are
                        // added, and one User.build(null) entry goes in before the first of them.
                        // Example: positions 3, 8 and 12 with 40, 10 and 0 points add the
                        // separator and then position 8 only.
                        for (User item : items) {
                            if (item != null && item.getPosition() != null && item.getPosition() > 5 && item.getPoints() > 0) {
                                if (!status) {
                                    vLearners.add(User.build(null));
                                    status = true;
                                }
                                vLearners.add(item);
                            }
                        }

                    }
                }
            });
        }

    }

    /**
     * Initialize progression
     */
    private void iniProgression() {

        // Loading
        vProgressionLoading = findViewById(R.id.progression_loading);
        // Prepares the chart section before any data arrives: a transparent loading overlay, no
        // placeholder text, and the chart hidden until getProgression() succeeds.
        vProgressionLoading.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        // Chart
        vProgressionChart = findViewById(R.id.progression_chart);
        vProgressionChart.setNoDataText("");
        vProgressionChart.setNoDataTextColor(ContextCompat.getColor(this, R.color.colorGreyDark));
        vProgressionChart.setVisibility(View.INVISIBLE);

        // Period
        vProgressionPeriod = findViewById(R.id.progression_period);
        // The choices come from exercisesDetailProgressionPeriods. The saved position is applied
        // as the selection, and with no saved value it defaults to 0, which is HISTORY.
        vProgressionPeriod.setValues(new Associative<String>(getResources().getStringArray(R.array.exercisesDetailProgressionPeriods)));

        // Set period
        ProgressionPeriod period = ProgressionPeriod.values()[Settings.getPreferences().getInt(Settings.EXERCISE_DETAIL_PROGRESSION_PERIOD, 0)];
        if (period != null) vProgressionPeriod.setSelection(period.ordinal());

        // Event
        vProgressionPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // The first selection callback is swallowed, so applying the saved period neither
            // starts a request nor rewrites the preference; get() already loads the chart once the
            // item arrives. Later choices reload the chart and commit the new position
            // synchronously.
            boolean isFirstTime = true;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!isFirstTime) {
                    getProgression();
                    Settings.getPreferences().edit().putInt(Settings.EXERCISE_DETAIL_PROGRESSION_PERIOD, vProgressionPeriod.getSelectedItemPosition()).commit();
                } else {
                    isFirstTime = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}

        });

        // Empty state
        vProgressionEmpty = findViewById(R.id.progression_empty);

        // User non premium doesn`t have all data needed for chart, show empty state about it
        if (!getUser_2().isPremium()) {

            // Set text for empty state
            vProgressionEmpty.setIcon(R.drawable.ic_star);
            // Non-premium users see a premium notice in the empty state, and tapping the section
            // opens PremiumActivity. getProgression() never sends a request for them, so this
            // notice stays.
            vProgressionEmpty.setTitleText(getString(R.string.userPremiumRequiredOnlyPremiumUsers));

            // Show empty state
            vProgressionEmpty.show();

            // Open premium screen
            findViewById(R.id.progression).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(PremiumActivity.class);
                }

            });

        } else {

            // Set text for empty state
            vProgressionEmpty.setIcon(R.drawable.ic_chart_line);
            // Premium users get the chart-empty text instead, hidden until a request returns no
            // data.
            vProgressionEmpty.setTitleText(getString(R.string.exercisesDetailProgressionEmpty));

            // Hide empty state
            vProgressionEmpty.hide();

        }

    }

    /**
     * Get progression
     */
    private void getProgression() {
        // Loads the chart only when an exercise exists, getUser_2() is premium and the network is
        // up; otherwise the section keeps its current state.
        if (exercise != null && getUser_2().isPremium() && Network.isConnection()) {

            Repository.RepositoryListener handler = new Repository.RepositoryListener<StatisticsProgression>() {
                @Override
                public void onStart() {

                    // Show loading
                    vProgressionLoading.show();

                }

                @Override
                public void onDone(final StatisticsProgression items) {
                    // A non-empty result is stored on the exercise before binding, because
                    // bindChart is given the exercise together with the "x-axis" option. A null or
                    // empty result shows the empty state and hides the chart. The loading view is
                    // hidden in both cases.
                    if (items != null && !items.isEmpty()) {

                        // Set items
                        exercise.setProgression(items);

                        // Create chart
                        ViewBinderExercises.build().bindChart(ExercisesDetailActivity.this, vProgressionChart, exercise, Arrays.asList("x-axis"));

                        // Hide empty state
                        vProgressionEmpty.hide();
                        vProgressionChart.setVisibility(View.VISIBLE);

                    } else {

                        // Show empty state
                        vProgressionEmpty.show();
                        vProgressionChart.setVisibility(View.INVISIBLE);

                    }

                    // Hide loading
                    vProgressionLoading.hide();

                }
            };

            // The selected position maps to the enum by ordinal; for example, position 4 is
            // COMPLETION and position 0 is HISTORY.
            ProgressionPeriod period = ProgressionPeriod.values()[vProgressionPeriod.getSelectedItemPosition()];
            switch (period) {
                case LAST_WEEK:     progression.getItemProgressionLastWeek(exercise, user, handler); break;
                case LAST_MONTH:    progression.getItemProgressionLastMonth(exercise, user, handler); break;
                case LAST_YEAR:     progression.getItemProgressionLastYear(exercise, user, handler); break;
                case COMPLETION:
                    // Completion data is requested only for a completed exercise. Otherwise no
                    // request is sent, the loading view never appears, the chart is hidden and the
                    // empty state switches to exercisesDetailProgressionNotCompleted.
                    if (exercise.getProgress() != null && exercise.getProgress().isCompleted()) progression.getItemProgressionCompletion(exercise, user, handler);
                    else {

                        // Hide chart
                        vProgressionChart.setVisibility(View.INVISIBLE);

                        // Empty state
                        vProgressionEmpty.setTitleText(getString(R.string.exercisesDetailProgressionNotCompleted));
                        vProgressionEmpty.show();

                    }

                    break;
                case HISTORY:       progression.getItemProgressionHistory(exercise, user, handler); break;
            }

        }

    }

    // =============================================================================================

    /**
     * Download item
     */
    private void download() {

        // Permission granted ?
        if (getUser_2().isPremium()) {

            // Has connection ?
            if (Network.isConnection()) {

                // Is not running ?
                if (!downloader.isRunning()) {

                    // Start
                    downloader.start();

                    // Is pending ?
                    if (downloader.isPending()) {

                        // Show snackbar
                        Snackbar.make(getContentView(), R.string.downloadsIsPending, Snackbar.LENGTH_LONG).show();

                        // Show loading
                        findViewById(R.id.operations_download_progress).setVisibility(View.VISIBLE);

                    }

                } else {

                    // Show snackbar that download is running already
                    Snackbar.make(getContentView(), R.string.downloadsIsRunning, Snackbar.LENGTH_LONG).show();

                }

            } else {

                // Show box that there is no connection to server
                Network.boxNoConnection(this);

            }

        } else {

            // Create dialog as premium account is required
            new PremiumRequiredDialog(ExercisesDetailActivity.this).show();

        }

    }

    /**
     * Undownload item
     */
    private void undownload() {

        // Permission granted ?
        if (getUser_2().isPremium()) {

            // Is stored locally
            this.model.isStored(exercise, new Repository.RepositoryListener<Boolean>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onDone(Boolean isStored) {
                    // When the exercise is not stored, the long press has no visible effect. When
                    // it is stored, deletion waits for a yes in the confirmation box.
                    if (isStored) {

                        Boxes.yesno(ExercisesDetailActivity.this, getString(R.string.exercisesDetailOperationsDownloadDelete), getString(R.string.exercisesDetailOperationsDownloadDeleteMessage), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Delete item
                                model.delete(exercise, new Repository.RepositoryListener<Boolean>() {

                                    @Override
                                    public void onStart() {

                                        // Show loading
                                        findViewById(R.id.operations_download_progress).setVisibility(View.VISIBLE);

                                    }

                                    // Whatever the status, the download button turns dark grey,
                                    // the spinner hides and onRefresh() reloads, so the screen
                                    // follows whatever the model now holds.
                                    @Override
                                    public void onDone(Boolean status) {

                                        // Set colors
                                        ((TextView) findViewById(R.id.operations_download_text)).setTextColor(ContextCompat.getColor(ExercisesDetailActivity.this, R.color.colorGreyDark));
                                        ((ImageView) findViewById(R.id.operations_download_icon)).setColorFilter(ContextCompat.getColor(ExercisesDetailActivity.this, R.color.colorGreyDark));
                                        ((ProgressBar) findViewById(R.id.operations_download_progress)).getIndeterminateDrawable().setTint(ContextCompat.getColor(ExercisesDetailActivity.this, R.color.colorGreyDark));

                                        // Hide loading
                                        findViewById(R.id.operations_download_progress).setVisibility(View.INVISIBLE);

                                        // Reload exercise
                                        onRefresh();

                                    }

                                });

                            }
                        });

                    }
                }
            });

        }

    }

    /**
     * Repeat item
     */
    private void repeat() {

        // Permission granted ?
        if (getUser_2().isPremium()) {

            // Is connected
            if (Network.isConnection()) {

                // Show box about operation
                Boxes.yesno(this, getString(R.string.exercisesDetailOperationsRepeatTitle), getString(R.string.exercisesDetailOperationsRepeatMessage), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Mark exercise to be repeated
                        model.repeat(exercise, new Repository.RepositoryListener<Boolean>() {

                            @Override
                            public void onStart() {
                            }

                            // onRefresh() runs before the snackbar and whatever the status, so the
                            // counters reload even after a failed repeat.
                            @Override
                            public void onDone(Boolean status) {

                                // Reset items and show
                                onRefresh();

                                // Show result
                                Snackbar.make(getContentView(), (status ? R.string.exercisesDetailOperationsRepeatSuccessfull : R.string.exercisesDetailOperationsRepeatFailed), Snackbar.LENGTH_LONG).show();

                            }

                        });

                    }
                });

            } else {

                // Show box that there is no connection to server
                Network.boxNoConnection(this);

            }

        } else {

            // Create dialog as premium account is required
            new PremiumRequiredDialog(ExercisesDetailActivity.this).show();

        }

    }

    /**
     * Left empty: the learners, chart, download and repeat paths each check Network.isConnection()
     * at the moment they run, instead of reacting to a lost connection.
     */
    @Override
    public void onDisconnected() {}

 }
