/*
 * Runs an exercise session as an abstract Android activity whose subclasses render and grade items
 * of one question and answer type. onCreate reads the exercise, mode and filter from the intent
 * and binds the views; getItems then fetches the identifier queue, and start calls next. next
 * picks the next identifier, skipping ignored ones and, in modes 1 and 5, routing new items
 * through a learning card. get loads the item from the cache or the model, and iniTrainingItem
 * renders it, starting a countdown in speed-run mode. check grades through the subclass; correct
 * or wrong then update the combo, score and tracking sets, and wrong requeues the item through
 * relearn, while end turns every cached item into a result and opens the results screen.
 */
package com.ralvaza.biblicallanguages.views.exercises.learning;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.utils.Formats;
import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;
import com.ralvaza.biblicallanguages.core.utils.functions.Delay;
import com.ralvaza.biblicallanguages.core.views.components.Boxes;
import com.ralvaza.biblicallanguages.core.views.components.OnViewSwipeListener;
import com.ralvaza.biblicallanguages.core.views.dialogs.Tooltip;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.synchronization.SynchronizationJob;
import com.ralvaza.biblicallanguages.model.application.files.File;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningItem;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningItems;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningMode;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningResultItem;
import com.ralvaza.biblicallanguages.model.words.Morphology;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.dictionary.DictionaryReportDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Q is the question item type, A the answer type and T the learning item pairing them. Subclasses
 * supply rendering and grading, while this class owns the queue, scoring and navigation. Items
 * from the model and cache are cast to Q, A and T without checks, hence the suppressed warning.
 */
@SuppressWarnings("unchecked")
public abstract class LearningActivity<Q extends Item, A extends Item, T extends LearningItem<Q, A>> extends DetailActivityBase
{
    // Constants
    // --------------------------------------------------------------------------------------------
    public final static Integer SPEED_TIMEOUT_MAX = 4;

    // Fields
    // --------------------------------------------------------------------------------------------
    private Exercise exercise;
    private LearningMode mode;
    private LearningItems model;
    private RepositoryFilter filter;
    private CountDownTimer timer;

    /**
     * The item most recently passed to iniTrainingItem, exposed through getCurrentItem.
     */
    private T currentItem;
    /**
     * Index into items of the entry being shown. start sets it to -1 so that the first next reads
     * index 0.
     */
    protected Integer current;
    /**
     * Consecutive correct answers. wrong resets it to 0, and getCombo turns it into a points
     * multiplier.
     */
    private Integer combo;
    /**
     * Running total, added to by setScore and sent to the results screen by end.
     */
    private Integer score;
    /**
     * True from the moment check starts grading until setAnswersView installs a new answer view,
     * so repeated taps or a late timer call cannot grade the same item twice.
     */
    protected boolean isChecking;

    /**
     * Item identifiers in play order. relearn inserts extra copies, so the list can grow during a
     * session and may hold the same identifier more than once.
     */
    protected List<Long> items;
    /**
     * Items loaded so far, keyed by identifier string. Repeated occurrences reuse the same object,
     * and end builds the results from its values.
     */
    protected Associative<T> cache;
    /**
     * Used in modes 1 and 5 for exercise types with a mode question. An identifier mapped to
     * itself means the item still has to be shown as a learning card; a null value means that card
     * was shown and the item is now reviewed.
     */
    protected Associative<Long> learnings;
    /**
     * Items answered wrong at least once. In end this outranks corrects.
     */
    protected Associative<T> wrongs;
    /**
     * Items answered correctly without any earlier wrong answer. Its length is the correct counter
     * in the header.
     */
    protected Associative<T> corrects;
    /**
     * Identifiers found here are skipped by next and are not requeued by relearn.
     */
    protected Associative<T> ignores;
    /**
     * Items already passed to set, so their progress is incremented only on their first correct
     * answer.
     */
    protected Associative<T> retains;

    // Layout
    protected View vHeader;
    protected View vFooter;
    protected View vSpeed;
    /**
     * This and vSpeedValue are bound only in speed-run mode and otherwise stay null. Each use of
     * them sits inside a speed-run branch.
     */
    protected CircleProgressBar vSpeedProgress;
    protected TextView vSpeedValue;
    protected ProgressBar vProgress;
    protected TextView vScorePoints;
    protected TextView vScoreEarnPoints;
    protected TextView vScoreEarnCombo;
    protected TextView vScoreCorrect;
    protected TextView vScoreWrong;

    protected ViewGroup vQuestion;
    private ViewGroup vAnswersContainer;
    protected Button vButton;
    protected ImageView vButtonNext;
    protected ImageView vButtonPrev;

    // Event
    // ------------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);
        getToolbarView().setVisibility(View.GONE);

        // The exercise arrives in serialized form; start puts its string form under the "data"
        // key.
        this.exercise = this.getItemExtra(Exercise.class);
        this.model = new LearningItems(this);
        // Premium users get storage-backed data preferred by the model.
        this.model.setPreferStorageData(this.getUser_2().isPremium());
        this.model.setCaching(true);
        // Without a "mode" extra the session runs in mode 3.
        this.mode = LearningMode.build(getIntent().getIntExtra("mode", 3));
        // A missing filter extra falls back to a filter built without input.
        this.filter = getStringExtra("filter") != null ? RepositoryFilter.buildFromString(getStringExtra("filter")) : RepositoryFilter.build();
        // All bookkeeping sets start empty for each new activity instance.
        this.cache = new Associative<>();
        this.learnings = new Associative<>();
        this.corrects = new Associative<>();
        this.wrongs = new Associative<>();
        this.ignores = new Associative<>();
        this.retains = new Associative<>();
        // Stays null until a speed-run item starts a countdown, so onDestroy and check cancel only
        // a timer that exists.
        this.timer = null;

        // Views must be bound before isStored reports onStart, because setLoadingStart hides
        // vProgress and vHeader.
        this.iniLayout();

        new Exercises(this).isStored(this.exercise, new Repository.RepositoryListener<Boolean>()
        {
            @Override
            public void onStart()
            {
                LearningActivity.this.setLoadingStart();
            }

            @Override
            public void onDone(Boolean isStored)
            {
                // An exercise that is not stored is fetched at once; a stored one waits 500 ms
                // before getItems runs.
                if (!isStored) {
                    LearningActivity.this.getItems();
                } else
                    Delay.build(500, new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            LearningActivity.this.getItems();
                        }
                    });
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling the timer keeps its onFinish from calling check after the activity is gone.
        // Pending model requests are then cancelled, and a synchronization job is started on every
        // exit.
        super.onDestroy();
        if(this.timer != null)
            this.timer.cancel();
        this.model.cancel();
        SynchronizationJob.start(this);
    }

    /**
     * Does nothing when the base class reports a lost connection.
     */
    @Override
    public void onDisconnected()
    {
    }

    /**
     * Opens a learning session. When like is null, the subclass is chosen from the exercise type
     * id: 1 and 5 open LearningVariousActivity, 2 opens LearningVocabularyActivity and 3 opens
     * LearningParsingActivity, while other ids leave like null. A null mode or filter is left out
     * of the intent, so onCreate falls back to mode 3 and a default filter.
     */
    public static void start(ContentActivityBase context, Class<?> like, Exercise exercise, Integer mode, RepositoryFilter filter)
    {
        new Exercises(context);

        if(like == null)
        {
            switch(exercise.getType().getId().intValue())
            {
                case 1:
                    like = LearningVariousActivity.class;
                    break;
                case 2:
                    like = LearningVocabularyActivity.class;
                    break;
                case 3:
                    like = LearningParsingActivity.class;
                    break;
                case 5:
                    like = LearningVariousActivity.class;
                    break;
            }
        }

        Intent intent = new Intent(context, like);
        // The exercise travels as its string form under "data"; end uses the same key for the
        // results screen.
        intent.putExtra("data", exercise.toString());

        if(mode != null)
            intent.putExtra("mode", mode);
        if(filter != null)
            intent.putExtra("filter", filter.toString());
        context.startActivity(intent);
    }

    /**
     * Lets the exercise type choose the activity.
     */
    public static void start(ContentActivityBase context, Exercise exercise, Integer mode, RepositoryFilter filter)
    {
        LearningActivity.start(context, null, exercise, mode, filter);
    }

    /**
     * Lets the exercise type choose the activity and uses the default filter.
     */
    public static void start(ContentActivityBase context, Exercise exercise, Integer mode)
    {
        LearningActivity.start(context, null, exercise, mode, null);
    }

    /**
     * Opens the given activity class with the default mode and filter.
     */
    public static void start(ContentActivityBase context, Class<?> like, Exercise exercise)
    {
        LearningActivity.start(context, like, exercise, null, null);
    }

    // Training
    // ------------------------------------------------------------------------------------------------------
    private void iniLayout()
    {
        this.setTitle(this.exercise.getTitle());
        // A transparent loading view keeps the current card visible while the next one loads.
        this.getLoadingView().setBackgroundColor(this.getResources().getColor(android.R.color.transparent));

        this.vHeader = this.findViewById(R.id.header);
        this.vFooter = this.findViewById(R.id.footer);

        this.vProgress = this.getContentView().findViewById(R.id.progress);
        // Hidden until setLoadingStop finishes fading out the overlay after the first load.
        this.vProgress.setVisibility(View.INVISIBLE);
        this.vProgress.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorYellow), PorterDuff.Mode.SRC_IN);

        this.vScorePoints = this.findViewById(R.id.scoreTotal);
        this.vScoreEarnPoints = this.findViewById(R.id.scoreEarningsPoints);
        this.vScoreEarnCombo = this.findViewById(R.id.scoreEarningsCombo);
        this.vScoreCorrect = this.findViewById(R.id.scoreCorrect);
        this.vScoreWrong = this.findViewById(R.id.scoreWrong);

        this.vSpeed = this.findViewById(R.id.speed);
        this.vQuestion = this.findViewById(R.id.question);
        this.vAnswersContainer = this.findViewById(R.id.answers);
        this.vButton = this.getContentView().findViewById(R.id.button);
        this.vButtonPrev = this.findViewById(R.id.buttonPrev);
        this.vButtonNext = this.findViewById(R.id.buttonNext);

        // The countdown ring is shown and bound only in speed-run mode.
        if(this.getMode().isSpeedRun())
        {
            this.vSpeed.setVisibility(View.VISIBLE);
            this.vSpeedProgress = this.vSpeed.findViewById(R.id.speedProgress);
            this.vSpeedValue = this.vSpeed.findViewById(R.id.speedValue);
        }
        else this.vSpeed.setVisibility(View.GONE);

        // Flashing mode works as a card browser. It has no score header and no main button;
        // navigation uses the arrow buttons, or a swipe on the footer or answers area (left for
        // next, right for previous).
        if(this.getMode().isFlashing())
        {
            this.vHeader.findViewById(R.id.score).setVisibility(View.GONE);
            this.vFooter.setOnTouchListener(new OnViewSwipeListener(this)
            {
                @Override
                public void onSwipeRight()
                {
                    LearningActivity.this.prev();
                }

                @Override
                public void onSwipeLeft()
                {
                    LearningActivity.this.next();
                }

                @Override
                public void onSwipeTop(){}
                @Override
                public void onSwipeBottom(){}
            });
            this.vAnswersContainer.setOnTouchListener(new OnViewSwipeListener(this) {

                @Override
                public void onSwipeRight() {
                    LearningActivity.this.prev();
                }

                @Override
                public void onSwipeLeft() {
                    LearningActivity.this.next();
                }

                @Override
                public void onSwipeTop(){}
                @Override
                public void onSwipeBottom(){}
            });

            this.vButton.setVisibility(View.GONE);
            this.vButtonPrev.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    LearningActivity.this.prev();
                }
            });
            this.vButtonNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LearningActivity.this.next();
                }
            });
        }
        else
        {
            // Outside flashing mode, navigation goes through vButton and check, so the arrows are
            // hidden.
            this.vButtonPrev.setVisibility(View.GONE);
            this.vButtonNext.setVisibility(View.GONE);
        }

        // Pull-to-refresh is turned off, and onRefresh is empty as well.
        this.getRefreshView().setEnabled(false);
    }

    /**
     * Renders one occurrence of an item. It updates the progress and earnings labels, chooses
     * between the learning card and review, and in speed-run mode starts a fresh countdown.
     */
    private void iniTrainingItem(final T item)
    {
        this.currentItem = item;

        // Only the first occurrence is cached, so later occurrences from relearn share this
        // object, including points zeroed by wrong.
        if(!this.cache.has(item.getId().toString()))
            this.cache.add(item.getId().toString(), item);

        // The maximum is reset on each item because relearn may have lengthened items.
        this.vProgress.setMax(this.items.size());
        // Flashing counts the shown card as reached: with 5 items and current 0 the bar shows 1 of
        // 5, while other modes show 0 of 5 until the item is passed.
        this.vProgress.setProgress((this.current + (this.getMode().isFlashing() ? 1 : 0)));
        // Every %s is replaced with the item's points. The combo label shows the multiplier from
        // getCombo, not the raw streak.
        this.vScoreEarnPoints.setText(this.getString(R.string.exercisesLearningEarningsPoints).replace("%s", item.getPoints().toString()));
        this.vScoreEarnCombo.setText(this.getString(R.string.exercisesLearningEarningsCombo).replace("%s", this.getCombo().toString()));

        ((View)this.vScoreEarnPoints.getParent()).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String message = LearningActivity.this.getString(R.string.exercisesLearningEarningsHint);
                // The hint has two %s slots, filled in order with the points and then the
                // multiplier.
                message = message.replaceFirst("%s", item.getPoints().toString());
                message = message.replaceFirst("%s", LearningActivity.this.getCombo().toString());

                Tooltip.build(LearningActivity.this, message).show(view);
            }
        });

        // Flashing mode always shows the learning card and asks for no answer.
        if(this.getMode().isFlashing())
        {
            this.iniTrainingItemLearn(item);
        }
        else
        {
            // A pending learnings entry means the item was just reached in mode 1 or 5. It is
            // requeued, shown as a learning card and marked null, so its next occurrence is
            // reviewed.
            if(this.learnings.has(item.getId().toString()) && !this.learnings.isNull(item.getId().toString()))
            {
                this.relearn(item);
                this.iniTrainingItemLearn(item);
                this.learnings.set(item.getId().toString(), null);
            }
            else this.iniTrainingItemReview(item);
        }

        // Each speed-run item gets a new 4000 ms countdown ticking every 10 ms, and check cancels
        // it when an answer arrives.
        if(this.getMode().isSpeedRun())
        {
            this.vSpeedProgress.setMax(SPEED_TIMEOUT_MAX * 1000);
            this.vSpeedProgress.setProgress(100);
            this.vSpeedValue.setText(SPEED_TIMEOUT_MAX.toString());

            this.timer = new CountDownTimer(SPEED_TIMEOUT_MAX * 1000, 10)
            {

                @Override
                public void onTick(long mms)
                {
                    vSpeedProgress.setProgress((int)mms);
                    // Shows whole seconds rounded up: 2500 ms left displays 3, and 999 ms displays
                    // 1.
                    vSpeedValue.setText(String.valueOf((int)(mms / 1000 + 1)));
                }

                @Override
                public void onFinish()
                {
                    vSpeedProgress.setProgress(0);
                    vSpeedValue.setText("0");
                    // Running out of time is graded as a missing answer, which check counts as
                    // wrong.
                    check(null);
                }

            }.start();
        }
    }

    /**
     * Shows the question and answer choices for grading. An item without a question is skipped by
     * moving on with next.
     */
    protected void iniTrainingItemReview(final T item)
    {
        if(item.getQuestion() != null)
        {
            this.setQuestionView(this.onRenderItemQuestion((Q) item.getQuestion(), item));

            // Without answers, the container keeps its previous visibility and content, and only
            // the question is replaced.
            if(item.getAnswers() != null)
            {
                this.vAnswersContainer.setVisibility(View.VISIBLE);
                this.setAnswersView(this.onRenderItemAnswers(item.getAnswers(), item));
            }

            this.vButton.setText(this.getString(R.string.exercisesLearningNext));

            // In speed-run mode this button's listener is cleared here, so the answer is submitted
            // through `check` from the answer views or when the timer runs out.
            if(!this.getMode().isSpeedRun())
            {
                this.vButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The button passes no answer, so check grades it as wrong and then shows
                        // the learning card.
                        LearningActivity.this.check(null);
                    }
                });
            }
            else this.vButton.setOnClickListener(null);
        }
        else this.next();
    }

    /**
     * Shows the item's answer as a learning card, used for new items, in flashing mode and after
     * any wrong answer. Continue advances with next rather than check, so nothing is graded here.
     */
    protected void iniTrainingItemLearn(final T item)
    {
        this.setQuestionView(this.onRenderItemQuestion((Q) item.getQuestion(), item));
        // Replacing the answers view also clears isChecking.
        this.setAnswersView(this.onRenderItemLearning((Q) item.getQuestion(), item));
        this.vButton.setText(this.getString(R.string.exercisesLearningContinue));
        this.vButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LearningActivity.this.next();
            }
        });
    }

    /**
     * Shows the full overlay with the loading message and hides progress and header until
     * setLoadingStop.
     */
    public void setLoadingStart()
    {
        ((TextView)this.findViewById(R.id.overlay).findViewById(R.id.message)).setText(this.getString(R.string.exercisesLearningLoading));

        this.findViewById(R.id.overlay).setVisibility(View.VISIBLE);
        this.vProgress.setVisibility(View.INVISIBLE);
        this.vHeader.setVisibility(View.INVISIBLE);
    }

    public void setLoadingStop()
    {
        // Fades the overlay out over 300 ms. Fill-after keeps it invisible until the end callback
        // removes it from the layout.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation){}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation)
            {
                LearningActivity.this.findViewById(R.id.overlay).setVisibility(View.GONE);
                LearningActivity.this.vProgress.setVisibility(View.VISIBLE);
                LearningActivity.this.vHeader.setVisibility(View.VISIBLE);
            }
        });

        this.findViewById(R.id.overlay).startAnimation(animation);
    }

    public boolean isLoadingRunning()
    {
        // True while the overlay is shown, from setLoadingStart until its fade-out ends and sets
        // it to GONE.
        return (this.findViewById(R.id.overlay).getVisibility() == View.VISIBLE);
    }

    /**
     * Fetches the identifiers for this user, exercise, mode and filter. A null or empty reply
     * shows a dialog that closes the activity on OK; otherwise the list becomes items and the
     * session starts.
     */
    public void getItems()
    {
        this.model.getItemsIdentifiers(this.getUser_2(), this.getExercise(), this.getMode(), this.filter, new Repository.RepositoryListener<List<Long>>()
        {
            @Override
            public void onStart(){}

            @Override
            public void onDone(List<Long> response)
            {
                if(response == null || response.isEmpty())
                {
                    Boxes.ok(LearningActivity.this,
                            LearningActivity.this.getResources().getString(R.string.exercisesLearningEmptyTitle),
                            LearningActivity.this.getResources().getString(R.string.exercisesLearningEmptyMessage),
                            new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            LearningActivity.this.finish();
                        }
                    });
                }
                else
                {
                    // relearn later inserts into this same list object.
                    LearningActivity.this.items = response;
                    LearningActivity.this.start();
                }
            }
        });
    }

    /**
     * Shows the item with this identifier. Cached items are rendered after a short delay under the
     * small loading view; others are fetched from the model first.
     */
    public void get(final Long itemId)
    {
        if(this.cache.has(itemId.toString()))
        {
            this.getLoadingView().show();

            // Flashing waits 100 ms and other modes wait 350 ms before rendering.
            if(this.getMode().isFlashing())
                Delay.build(100, new Runnable() {
                    @Override
                    public void run() {
                        LearningActivity.this.iniTrainingItem(LearningActivity.this.cache.get(itemId.toString()));
                        LearningActivity.this.getLoadingView().hide();
                    }
                });
            else
                Delay.build(350, new Runnable() {
                    @Override
                    public void run() {
                        LearningActivity.this.iniTrainingItem(LearningActivity.this.cache.get(itemId.toString()));
                        LearningActivity.this.getLoadingView().hide();
                    }
                });
        }
        else
        {
            this.model.getItem(this.getUser_2(), this.getExercise(), Item.build(itemId, Item.class), this.getMode(),
                    new Repository.RepositoryListener<LearningItem>()
            {
                @Override
                public void onStart()
                {
                    // While the first-load overlay is up it already covers the screen, so the
                    // small loading view is shown only after that.
                    if(!LearningActivity.this.isLoadingRunning())
                        LearningActivity.this.getLoadingView().show();
                }

                @Override
                public void onDone(LearningItem response)
                {
                    // A null reply renders nothing, leaving the previous card and its handlers in
                    // place.
                    if(response != null)
                        LearningActivity.this.iniTrainingItem((T)response);
                    // The first load, whether it succeeds or not, fades the overlay out.
                    if(LearningActivity.this.isLoadingRunning())
                        LearningActivity.this.setLoadingStop();
                    LearningActivity.this.getLoadingView().hide();
                }
            });
        }
    }

    /**
     * Records a correct answer. It increments local progress when allowed, stores the result
     * outside flashing mode and marks the item as retained.
     */
    public void set(T item)
    {
        if(this.exercise != null)
        {
            // Progress counts only outside training, speed-run and difficult modes, and only the
            // first time an item is set, so a relearned item answered right again does not count
            // twice.
            boolean increment = (!this.getMode().isTrainning() && !this.getMode().isSpeedRun() && !this.getMode().isDifficult() && !this.retains.has(item.getId().toString()));

            if(increment && item.getProgress() != null)
                item.getProgress().increment();

            if(!this.getMode().isFlashing())
            {
                // The points sent are the item's points times the current multiplier, which
                // correct has already raised for this answer. Both callbacks ignore the outcome.
                this.model.setItem(this.getUser_2(), this.getExercise(), item, this.getMode(), increment, this.getPoints(item), new Repository.RepositoryListener<Boolean>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onDone(Boolean response) {
                    }

                });
            }

            // The item is retained after storing, so the increment test above sees the earlier
            // state.
            this.retain(item);
        }
    }

    /**
     * Resets counters and labels, then shows the first item. Nothing happens when items is null or
     * empty.
     */
    private void start()
    {
        if(this.items != null && !this.items.isEmpty())
        {
            this.current = -1;
            this.combo = 0;
            this.score = 0;

            // Adding 0 to the fresh score renders "0" in the total.
            this.setScore(0);
            this.vScoreEarnPoints.setText("");
            this.vScoreCorrect.setText("0");
            this.vScoreWrong.setText("0");
            this.vProgress.setMax(this.items.size());
            this.vProgress.setProgress(0);

            this.next();
        }
    }

    /**
     * Ends the session at any point. It collects a result for each cached item, opens the results
     * screen and finishes this activity.
     */
    private void end()
    {
        if(this.vButton != null)
            this.vButton.setVisibility(View.GONE);
        if(this.vButtonPrev != null)
            this.vButtonPrev.setVisibility(View.GONE);
        if(this.vButtonNext != null)
            this.vButtonNext.setVisibility(View.GONE);

        List<LearningResultItem> response = new ArrayList<>();

        if(this.cache.getValues() != null)
        {
            for(LearningItem item : this.cache.getValues())
            {
                item.resetDirection();

                // Sound is taken only for exercise type 2, and short-circuiting keeps the Word
                // cast from running for other types.
                File sound = ((this.exercise.getType().isType(2)) && ((Word)item.getQuestion()).getSound() != null) ? ((Word)item.getQuestion()).getSound() : null;
                // A wrong answer outranks a later correct one. Items never graded, as in flashing
                // mode, report null.
                Boolean isCorrect = (this.wrongs.has(item.getId().toString())) ? Boolean.FALSE : (this.corrects.has(item.getId().toString()) ? Boolean.TRUE : null);

                // For Morphology questions the answer title gets null; otherwise the question
                // itself is passed as the answer.
                response.add(LearningResultItem.build
                (
                    item.getId(),
                    this.onItemGetQuestionTitle((Q) item.getQuestion(), (T) item),
                    this.onItemGetAnswerTitle((item.getQuestion() instanceof Morphology) ? null : (A) item.getQuestion(), (T) item),
                    sound,
                    isCorrect,
                    item.getProgress()
                ));
            }
        }

        // The results screen receives the exercise, mode value, total score and the result list as
        // a string. Finishing here means back from the results screen does not return to this
        // session.
        Intent intent = new Intent(this, LearningResultsActivity.class);
        intent.putExtra("data", this.getExercise().toString());
        intent.putExtra("mode", this.getMode().getValue());
        intent.putExtra("score", this.getScore());
        intent.putExtra("items", response.toString());
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Advances to the next identifier and loads it, or ends the session when the queue is
     * exhausted outside flashing mode.
     */
    private void next()
    {
        Long itemId = null;

        if((this.current + 1) < this.items.size())
        {
            // Other modes, or exercise types without a mode question, simply advance current by
            // one.
            if((this.getMode().getValue() != 1 && this.getMode().getValue() != 5) || !this.hasModeQuestion())
                itemId = this.items.get(this.current = (this.current + 1));
            else
            {
                // On a first visit the id is recorded in learnings and current stays, so the
                // learning card is shown. Example: with [4,9], current -1 and mode 1, the first
                // call peeks 4 and keeps current; relearn appends it, giving [4,9,4]. Its entry is
                // set null, so after Continue the next call moves current to 0 and 4 is reviewed.
                itemId = this.items.get((this.current + 1));

                if(this.learnings.has(itemId.toString()))
                    this.current = this.learnings.isNull(itemId.toString()) ? this.current + 1 : this.current;
                else this.learnings.add(itemId.toString(), itemId);
            }

            // Ignored ids are skipped one at a time. In modes 1 and 5, newly reached ids are
            // registered in learnings, but current has already moved onto them.
            while((itemId != null && this.ignores.has(itemId.toString())))
            {
                if((this.current + 1) < this.items.size())
                {
                    itemId = this.items.get(this.current = (this.current + 1));

                    if((this.getMode().getValue() == 1 || this.getMode().getValue() == 5))
                    {
                        if(!this.learnings.has(itemId.toString()))
                            this.learnings.add(itemId.toString(), itemId);
                    }
                }
                else itemId = null;
            }
        }

        // With no id left, a non-flashing session ends only when current sits on the last entry.
        // Flashing mode stays on its last card.
        if(itemId != null)
            this.get(itemId);
        else if(!this.getMode().isFlashing() && ((this.current + 1) == this.items.size()))
            this.end();
    }

    /**
     * Only flashing mode can go back; at index 0 nothing happens.
     */
    private void prev()
    {
        if(this.getMode().isFlashing())
        {
            Long itemId = null;

            if((this.current - 1) >= 0)
                itemId = this.items.get(this.current = (this.current - 1));

            if(itemId != null)
                this.get(itemId);
        }
    }

    /**
     * Grades an answer for items[current]. The subclass answer views, the main button and the
     * timer call this.
     */
    protected void check(A response)
    {
        // The timer stops before the guard, so even an ignored repeat call halts the countdown.
        if(this.timer != null)
            this.timer.cancel();
        if(!this.isChecking)
        {
            this.isChecking = true;
            Long itemId = this.items.get(this.current);
            LearningItem item = this.cache.get(itemId.toString());

            // Flashing mode has nothing to grade and simply moves on.
            if(this.getMode().isFlashing())
                this.next();
            else
            {
                Q question = (Q) item.getQuestion();

                if(question != null && response != null)
                {
                    // A correct answer moves straight to the next item. A wrong one shows the
                    // learning card, whose Continue button then calls next.
                    if(this.onItemCheckAnswer(question, response, (T) item))
                    {
                        this.correct((T) item);
                        this.next();
                    }
                    else
                    {
                        this.wrong((T) item);
                        this.iniTrainingItemLearn((T) item);
                    }
                }
                else
                {
                    // A missing answer or question is treated as wrong.
                    this.wrong((T) item);
                    this.iniTrainingItemLearn((T) item);
                }
            }
        }
    }

    /**
     * Flashes green, raises the combo before scoring and stores the result. Example: a third
     * correct answer in a row makes combo 3 and the multiplier 2, so a 10-point item adds 20.
     */
    private void correct(T item)
    {
        this.animateAnswer(true);

        this.combo = this.combo + 1;
        this.setScore(this.getPoints(item));

        // Items missed earlier are not added to corrects, so the counter shows items right without
        // any prior miss.
        if(!this.wrongs.has(item.getId().toString()))
        {
            this.corrects.add(item.getId().toString(), item);
            this.vScoreCorrect.setText("" + this.corrects.length());
        }

        this.set(item);
    }

    /**
     * Flashes red, resets the streak and zeroes the item's points. Because the cached object is
     * shared, its requeued copies then earn 0. The item is requeued by relearn but is not stored
     * through set.
     */
    private void wrong(T item)
    {
        this.animateAnswer(false);

        this.combo = 0;
        item.setPoints(0);

        this.wrongs.add(item.getId().toString(), item);
        this.vScoreWrong.setText("" + this.wrongs.length());

        this.relearn(item);
    }

    private void retain(T item)
    {
        this.retains.add(item.getId().toString(), item);
    }

    /**
     * The item is queued again two places after its current occurrence, or at the end when that is
     * past the list. For example, a wrong answer on b in [a,b,c,d] gives [a,b,c,b,d]. Ignored
     * items are never requeued.
     */
    private void relearn(T item)
    {
        // Searching from current skips earlier occurrences of the same id. With [a,b,c] and
        // current 1, a wrong b is found at 1; 3 is not below the size 3, so b is appended, giving
        // [a,b,c,b].
        if(!this.ignores.has(item.getId().toString()))
        {
            Integer index = this.items.subList(Math.max(this.current, 0), this.items.size()).indexOf(item.getId()) + Math.max(this.current, 0);

            if((index + 2) < this.items.size())
                this.items.add((index + 2), item.getId());
            else this.items.add(item.getId());
        }
    }

    private void setScore(Integer points)
    {
        // Adds to the running total and shows it formatted.
        this.score = this.score + points;
        this.vScorePoints.setText(Formats.number(this.score));
    }

    protected Integer getScore()
    {
        return this.score;
    }

    protected Integer getPoints(LearningItem item)
    {
        // The item's points times the multiplier from getCombo; a zero from wrong stays zero.
        return item.getPoints() * this.getCombo();
    }

    protected Integer getCombo()
    {
        Integer response = 1;

        // The multiplier is combo/3 + 1 once the streak reaches 3, capped at 10. Streaks 0 to 2
        // give 1, a streak of 7 gives 3, and 27 or more give 10.
        if(this.combo >= 3)
            for (Integer bonus = 3; bonus <= this.combo; bonus = bonus + 3)
                response = ((bonus / 3) + 1);

        return (response > 10 ? 10 : response);
    }

    /**
     * Builds the answer choices. In speed-run mode these views are the only way to submit, by
     * calling check with the chosen answer.
     */
    protected abstract View onRenderItemAnswers(List<A> answers, T item);
    /**
     * Returns true when the answer is right for the question. check calls it only with a non-null
     * question and answer.
     */
    protected abstract boolean onItemCheckAnswer(Q question, A answer, T item);

    protected View onRenderItemQuestion(Q question, T item)
    {
        // Default question view: the question title in a plain text layout.
        View view = this.getInflater().inflate(R.layout.snippet_exercises_learning_question_text, null);
        ((TextView)view.findViewById(R.id.text)).setText(this.onItemGetQuestionTitle(question, item));
        return view;
    }

    protected View onRenderItemLearning(Q question, T item)
    {
        // Default learning card: the question is passed as an answer so that its answer title is
        // shown.
        View view = this.getInflater().inflate(R.layout.snippet_exercises_learning_learning, null);
        ((TextView)view.findViewById(R.id.text)).setText(this.onItemGetAnswerTitle((A) question, item));
        return view;
    }

    protected abstract String onItemGetQuestionTitle(Q question, T item);

    protected abstract String onItemGetAnswerTitle(A answer, T item);

    protected abstract Language onItemGetLanguage(Q question);

    protected void setQuestionView(View view)
    {
        // Replaces whatever the question area held.
        this.vQuestion.removeAllViews();
        this.vQuestion.addView(view);
    }

    protected void setAnswersView(View view)
    {
        this.vAnswersContainer.removeAllViews();
        this.vAnswersContainer.addView(view);
        // Clearing isChecking here re-arms check for the newly shown answers.
        this.isChecking = false;
    }

    public LearningItem getCurrentItem()
    {
        return this.currentItem;
    }

    public LearningItems getModel()
    {
        return this.model;
    }

    protected Exercise getExercise()
    {
        return this.exercise;
    }

    protected LearningMode getMode()
    {
        return this.mode;
    }

    protected boolean hasModeQuestion()
    {
        // Exercise types 1, 2 and 5 count as having a mode question, which makes next use the
        // learning-card flow in modes 1 and 5.
        int typeId = this.exercise.getType().getId().intValue();
        return (typeId == 1 || typeId == 2 || typeId == 5);
    }

    // Utilities
    // ------------------------------------------------------------------------------------------------------
    private void animateAnswer(final boolean isCorrect)
    {
        // Fades the whole content background from the correct or wrong colour to transparent over
        // one second.
        int valueFrom = getResources().getColor(isCorrect ? R.color.colorTrainingCorrect : R.color.colorTrainingWrong);
        int valueTo = getResources().getColor(android.R.color.transparent);
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), valueFrom, valueTo);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animator)
            {
                LearningActivity.this.getContentView().setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        animator.start();
    }

    // Navigation
    // ------------------------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The home button ends the session with results before the base handling runs.
            case android.R.id.home:
                this.end();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // The base class is not called; back ends the session and opens the results screen
        // instead.
        this.end();
    }

    @Override
    public void onRefresh(){}

    /**
     * Shows the dictionary menu with ignore, difficult, bookmark and remove hidden. Report opens
     * the report dialog for the item and this exercise.
     */
    public void options(final View view, final Item item)
    {
        PopupMenu menu = new PopupMenu(this, view);
        menu.getMenuInflater().inflate(R.menu.dictionary, menu.getMenu());
        menu.getMenu().findItem(R.id.ignore).setVisible(false);
        menu.getMenu().findItem(R.id.difficult).setVisible(false);
        menu.getMenu().findItem(R.id.bookmark).setVisible(false);
        menu.getMenu().findItem(R.id.remove).setVisible(false);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem)
            {
                switch(menuItem.getItemId())
                {
                    case R.id.report:

                        DictionaryReportDialog.build(LearningActivity.this, item, LearningActivity.this.exercise, new DictionaryReportDialog.ReportResultListener()
                        {
                            @Override
                            public void onDone(Boolean success)
                            {
                                // Snackbar.make throws IllegalArgumentException when the view has
                                // no suitable parent, so in that case no message is shown.
                                try
                                {
                                    if(success != null && success)
                                        Snackbar.make(view, LearningActivity.this.getString(R.string.dictionaryReportSentSuccess), Snackbar.LENGTH_SHORT).show();
                                    else
                                        Snackbar.make(view, LearningActivity.this.getString(R.string.dictionaryReportSentFailure), Snackbar.LENGTH_SHORT).show();
                                }
                                catch (IllegalArgumentException e)
                                {
                                }
                            }
                        }).show();
                    // Returning true marks the report click as handled; other items return false.
                    return true;
                }
                return false;
            }
        });
        menu.show();
    }
}
