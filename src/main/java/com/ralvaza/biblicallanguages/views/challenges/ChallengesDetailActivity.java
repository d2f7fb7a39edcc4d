/*
 * Shows the detail screen of one challenge: header image, title, owner, description, timeline,
 * goal progress, properties, join or leave, share and invite, a top-learners list and, by type id,
 * a linked exercise card or a participation calendar. onCreate reads the user and challenge from
 * the intent, creates four caching loaders, fills the views from the passed challenge with ini,
 * and calls get for a fresh copy. Each non-null result replaces the challenge field, starts the
 * learners, exercise or calendar loads, and reruns ini. onRefresh makes the loaders skip their
 * cache, and onDestroy cancels them along with the delayed learner lookup.
 */
package com.ralvaza.biblicallanguages.views.challenges;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.Application;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.utils.Formats;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.core.utils.functions.Delay;
import com.ralvaza.biblicallanguages.core.views.dialogs.Tooltip;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.challenges.Challenges;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.statistics.StatisticsItemDay;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailImageActivityBase;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.exercises.ViewBinderExercises;
import com.ralvaza.biblicallanguages.views.exercises.ViewHolderExercises;
import com.ralvaza.biblicallanguages.views.users.TopUsersView;
import com.ralvaza.biblicallanguages.views.users.profile.UserPreviewView;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChallengesDetailActivity extends DetailImageActivityBase {

    /**
     * The user whose view of the challenge is shown. It comes from the "user" extra or falls back
     * to getUser_2(), and isLocalUser(user) decides between the owner preview and the join button.
     */
    private User user;
    /**
     * Starts as the intent extra and is replaced by every non-null result of get. ini,
     * iniLearners, iniCalendar and every loader read it, so its fields decide which sections are
     * visible.
     */
    private Challenge challenge;
    /**
     * Assigned only in iniLearners. get's callback calls into it, so iniLearners has to run before
     * get.
     */
    private TopUsersView vLearners;
    /**
     * Loads the challenge and its calendar days, and sends join or leave requests.
     */
    private Challenges model;
    /**
     * Loads the top-learners list, while learner below fetches only the current user's own entry.
     * Each loader is invalidated and cancelled on its own.
     */
    private Challenges learners;
    private Challenges learner;
    private Exercises exercises;
    /**
     * Handle of the scheduled getLearner call, kept so onDestroy can cancel it. Each successful
     * learners load with a premium, participating user replaces it.
     */
    private Delay learnerDelay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenges_detail);
        // The "user" extra is optional. Without it the screen shows the challenge as the local
        // user sees it.
        user = getItemExtra(User.class, "user");
        if (user == null) user = getUser_2();
        challenge = getItemExtra(Challenge.class);
        // Caching is switched on once here. onRefresh and the join handler later set
        // cachingInvalidate to force fresh data.
        model = new Challenges(this);
        model.setCaching(true);
        learners = new Challenges(this);
        learners.setCaching(true);
        learner = new Challenges(this);
        learner.setCaching(true);
        exercises = new Exercises(this);
        exercises.setCaching(true);
        // ini first fills the screen from the intent's challenge so something shows before any
        // network reply. iniLearners must assign vLearners before get's callback uses it.
        ini();
        iniLearners();
        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests on the challenge, learner and exercise loaders when the screen closes.
        model.cancel();
        learners.cancel();
        learner.cancel();
        exercises.cancel();
        if (learnerDelay != null) learnerDelay.cancel();
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onRefresh() {
        // All four loaders are invalidated before get, so the challenge, learners, exercise and
        // calendar are fetched again. get's callback hides the refresh indicator when it finishes.
        model.setCachingInvalidate(true);
        learners.setCachingInvalidate(true);
        learner.setCachingInvalidate(true);
        exercises.setCachingInvalidate(true);
        get();
    }

    /**
     * Runs once with the intent's challenge and again after each successful fetch. Where it sets
     * visibility in both directions, a section shown by the first pass can be hidden by the next.
     * Does nothing while challenge is null.
     */
    private void ini() {
        if (challenge != null) {
            if (challenge.isImage()) {
                setImage(challenge.getImageThumbDetail());
            } else {
                setImage(R.drawable.challenges_placeholder);
            }
            if (challenge.isIcon()) {
                setImageIcon(challenge.getIcon().getSrc());
            }
            if(challenge.getTitle()!=null) {
                ((TextView) findViewById(R.id.title)).setText(challenge.getTitle());
            }
            // The owner preview appears only for a user other than the local one, and in that case
            // the join button is hidden further down.
            if (!isLocalUser(user)) {
                UserPreviewView userView = findViewById(R.id.user);
                userView.setVisibility(View.VISIBLE);
                userView.bind(this, user);
            } else {
                findViewById(R.id.user).setVisibility(View.GONE);
            }
            findViewById(R.id.description).setVisibility(challenge.isDescription() ? View.VISIBLE : View.GONE);
            if (challenge.isDescription()) {
                ((TextView) findViewById(R.id.descriptionContent)).setText(challenge.getDescription());
            }
            // The literal "%s" in each string resource is replaced by text, so no format arguments
            // are used. An active challenge shows its remaining time and a future one its start
            // time. If none of the three states holds, the earlier text stays.
            TextView descriptionTimeline = findViewById(R.id.descriptionTimeline);
            if (challenge.getTimeFrom() != null) {
                if (challenge.isActive()) {
                    descriptionTimeline.setText(getString(R.string.challengesTimelineOpen).replace("%s", challenge.getTimeRemainingFormatted()));
                } else if (challenge.isActiveFuture()) {
                    descriptionTimeline.setText(getString(R.string.challengesTimelineFuture).replace("%s", challenge.getTimeFromFormatted()));
                } else if (challenge.isActivePassed()) {
                    descriptionTimeline.setText(getString(R.string.challengesTimelinePassed));
                }
            }
            // The awards note appears only while the challenge has a start time and is active.
            findViewById(R.id.descriptionAwards).setVisibility(challenge.getTimeFrom() != null && challenge.isActive() ? View.VISIBLE : View.GONE);
            // type 3: exercise challenge
            if ((challenge.getType() != null && challenge.getType().isType(3))) {
                findViewById(R.id.itemsExerciseContainer).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.itemsExerciseContainer).setVisibility(View.GONE);
            }
            // The join button is shown only to the local user and only when an end time exists,
            // and it is hidden once the challenge has passed. A participant sees a grey "leave"
            // label and everyone else a yellow "join" label.
            if (isLocalUser(user)) {
                if (challenge.getTimeTo() != null) {
                    findViewById(R.id.actionJoin).setVisibility(challenge.isActivePassed() ? View.GONE : View.VISIBLE);
                    Button actionJoin = findViewById(R.id.actionJoin);
                    actionJoin.setBackgroundColor(ContextCompat.getColor(this, challenge.isParticipating() ? R.color.colorGrey : R.color.colorYellow));
                    actionJoin.setText(getString(challenge.isParticipating() ? R.string.challengesLeave : R.string.challengesJoin));
                    findViewById(R.id.actionJoin).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The handler is set again on each ini pass, and setOnClickListener
                            // replaces the old one, so listeners never stack. onDone gets true
                            // when the user joined, which picks the joined Snackbar text. The
                            // model cache is then invalidated and get redraws the button from the
                            // server's state.
                            model.setParticipation(getUser_2(), challenge, new Repository.RepositoryListener<Boolean>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onDone(Boolean item) {
                                    model.setCachingInvalidate(true);
                                    get();
                                    Snackbar.make(getContentView(), item ? R.string.challengesActionJoined : R.string.challengesActionLeft, Snackbar.LENGTH_LONG).show();
                                }

                            });
                        }
                    });
                }
            } else {
                findViewById(R.id.actionJoin).setVisibility(View.GONE);
            }
            // The goal figures and progress circle change only when progress is present. Otherwise
            // they keep their previous values.
            if(challenge.getProgress()!=null){
                ((TextView)findViewById(R.id.goalsTotal)).setText(challenge.getProgress().getCountFormatted().toString());
                ((TextView)findViewById(R.id.goalsCompleted)).setText(challenge.getProgress().getLearnedFormatted().toString());
                ((TextView)findViewById(R.id.goalsRemaining)).setText(challenge.getProgress().getRemainingFormatted().toString());
                ((CircleProgressBar)findViewById(R.id.goalsProgress)).setProgress(challenge.getProgress().getPercents());
            }
            // type 4: calendar challenge
            if((challenge.getType()!=null && challenge.getType().isType(4))){
                findViewById(R.id.calendar).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.calendar).setVisibility(View.GONE);
            }
            // A non-zero learner count makes its parent row open ChallengesLearnersActivity. A
            // null or zero count clears that row's listener, so a refreshed challenge without
            // learners also loses the click.
            if(challenge.getLearners()!=null && challenge.getLearners()!=0){
                TextView propertiesLearners = (TextView)findViewById(R.id.propertiesLearners);
                propertiesLearners.setText(challenge.getLearnersFormatted());
                if(!challenge.getLearners().equals(0)) {
                    ((View) propertiesLearners.getParent()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(ChallengesLearnersActivity.class, challenge);
                        }
                    });
                }
            } else ((View) findViewById(R.id.propertiesLearners).getParent()).setOnClickListener(null);
            // Remaining time and duration are written only for challenges with a start time, and
            // each is skipped when null.
            if(challenge.getTimeFrom()!=null){
                if(challenge.getTimeRemaining()!=null) {
                    ((TextView) findViewById(R.id.propertiesRemaining)).setText(challenge.getTimeRemainingFormatted());
                }
                if(challenge.getTimeDuration()!=null) {
                    ((TextView) findViewById(R.id.propertiesDuration)).setText(challenge.getTimeDuration());
                }
            }
            // Exactly one of the completion icon and the "not completed" text is visible. Missing
            // progress counts as not completed.
            if(challenge.getProgress()!=null && challenge.getProgress().isCompleted()){
                findViewById(R.id.propertiesCompletedIcon).setVisibility(View.VISIBLE);
                findViewById(R.id.propertiesCompletedText).setVisibility(View.GONE);
            } else {
                findViewById(R.id.propertiesCompletedIcon).setVisibility(View.GONE);
                findViewById(R.id.propertiesCompletedText).setVisibility(View.VISIBLE);
            }
            if(challenge.getDifficulty()!=null) {
                ((TextView) findViewById(R.id.propertiesDifficulty)).setText(challenge.getDifficulty().getTitle());
            }
            if(challenge.getType()!=null) {
                ((TextView) findViewById(R.id.propertiesType)).setText(challenge.getType().getTitle());
            }

            // Share and invite appear for any non-null challenge. Invite passes the local user
            // from getUser_2(), not the viewed user, with both objects sent as their toString
            // text.
            findViewById(R.id.operations_share).setVisibility(View.VISIBLE);
            findViewById(R.id.operations_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    challenge.share(ChallengesDetailActivity.this);
                }
            });

            findViewById(R.id.operations_invite).setVisibility(View.VISIBLE);
            findViewById(R.id.operations_invite).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(ChallengesDetailActivity.this, ChallengesInviteActivity.class);
                    in.putExtra("user", getUser_2().toString());
                    in.putExtra("challenge", challenge.toString());
                    startActivity(in);
                }
            });
        }
    }

    /**
     * Draws a week grid into calendarItems: a row of weekday letters, then one chip per challenge
     * day, split into rows of seven. It reads timeFrom and timeTo from the challenge, so it needs
     * both.
     */
    private void iniCalendar(List<StatisticsItemDay> days){
        // The columns run Monday first. Time.getDayOfWeek values 1 to 7 map to these columns, as
        // the padding loops below use them.
        final List<String> daysTitle = Arrays.asList("M", "T", "W", "T", "F", "S", "S");
        ViewGroup vCalendarItems = findViewById(R.id.calendarItems);
        // Clearing first makes a refresh rebuild the grid instead of appending a second one.
        vCalendarItems.removeAllViews();
        LinearLayout vRow = new LinearLayout(vCalendarItems.getContext());
        vRow.setOrientation(LinearLayout.HORIZONTAL);
        vRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        vCalendarItems.addView(vRow);
        for(int i=0; i<daysTitle.size(); i++){
            Chip vItem = new Chip(vCalendarItems.getContext());
            vItem.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            vItem.setText(daysTitle.get(i));
            vItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // A weight of 1f with wrap width makes the seven chips share the row width equally.
            vItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            vItem.setChipBackgroundColorResource(android.R.color.transparent);
            vRow.addView(vItem);
        }
        vRow = new LinearLayout(vCalendarItems.getContext());
        vRow.setOrientation(LinearLayout.HORIZONTAL);
        vRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        vCalendarItems.addView(vRow);
        // Leading padding fills the first week. A start on day-of-week 4 runs i = 3, 2, 1, adding
        // three chips so the first day lands in the fourth column. INVISIBLE keeps their width
        // where GONE would collapse it.
        if(Time.getDayOfWeek(challenge.getTimeFrom())!=1){
            for(int i=Time.getDayOfWeek(challenge.getTimeFrom())-1; i>0; i--) {
                Chip vItem = new Chip(vCalendarItems.getContext());
                vItem.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                vItem.setText(String.valueOf(i));
                vItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                vItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                vItem.setVisibility(View.INVISIBLE);
                vRow.addView(vItem);
            }
        }
        // Each bound is rebuilt from its year, month and day through Time.getTime, giving that
        // date's midnight, so the time of day is dropped before the loop.
        Long timeFrom = Time.getTime(Time.getYear(challenge.getTimeFrom()), Time.getMonth(challenge.getTimeFrom()), Time.getDay(challenge.getTimeFrom()));
        Long timeTo = Time.getTime(Time.getYear(challenge.getTimeTo()), Time.getMonth(challenge.getTimeTo()), Time.getDay(challenge.getTimeTo()));
        int dayFrom = Time.getDay(challenge.getTimeFrom());
        int dayTo = Time.getDay(challenge.getTimeTo());
        // Converted from milliseconds to seconds, matching the 86400 step below, and narrowed to
        // int. It starts at noon, so an hour's clock change never moves it to another day.
        int timeNext = (int) (timeFrom / 1000) + 43200;
        // One chip per calendar day from timeFrom to timeTo inclusive, across month ends.
        // timeNext advances in step and supplies the number shown on each chip.
        for (int i = dayFrom; timeNext < timeTo / 1000 + 86400; i++) {
            // For a start on the 3rd and an end on the 5th, timeNext takes the noons of the 3rd,
            // 4th and 5th. Noon of the 6th is not below midnight of the 5th plus 86400, so three
            // chips are made.
            Chip vItem = new Chip(vCalendarItems.getContext());
            vItem.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            vItem.setText(String.valueOf(Time.getDay(timeNext)));
            vItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            vItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            Boolean found = false;
            // Days are matched on day and month, and the first match wins. A matched day turns
            // yellow and shows its count in a tooltip on tap.
            for(StatisticsItemDay day : days){
                // A day entry with no month matches that day number in any month of the range.
                if(day.getDay()==Time.getDay(timeNext) && (day.getMonth()==null || day.getMonth()==Time.getMonth(timeNext))) {
                    found=true;
                    // The listener captures the matched day, so the tooltip shows that entry's
                    // count, formatted by Formats.number, in place of "%s".
                    vItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tooltip
                                    .build(ChallengesDetailActivity.this, getString(R.string.challengesCalendarItem).replace("%s", Formats.number(day.getCount())))
                                    .show(v);
                        }
                    });
                    break;
                }
            }
            // Matched days are yellow. Other days are grey, in a shade chosen by night mode.
            if(found) {
                vItem.setChipBackgroundColorResource(R.color.colorYellow);
            } else if(Application.isNightMode()){
                vItem.setChipBackgroundColorResource(R.color.colorGreyNight);
            } else {
                vItem.setChipBackgroundColorResource(R.color.colorGreyExtraLight);
            }
            vRow.addView(vItem);
            // A day in column 7 closes the row. When timeTo falls on column 7, the row started
            // here stays empty and the trailing padding below is skipped.
            if(Time.getDayOfWeek(timeNext)==7){
                vRow = new LinearLayout(vCalendarItems.getContext());
                vRow.setOrientation(LinearLayout.HORIZONTAL);
                vRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                vCalendarItems.addView(vRow);
            }
            // one day in seconds
            timeNext+=86400;
        }
        // Trailing padding keeps the last row's chips the same width as the others. An end on
        // day-of-week 5 runs i = 6, 7 and adds two invisible chips.
        if(Time.getDayOfWeek(challenge.getTimeTo())!=7){
            for(int i=Time.getDayOfWeek(challenge.getTimeTo())+1; i<=7; i++) {
                Chip vItem = new Chip(vCalendarItems.getContext());
                vItem.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                vItem.setText(String.valueOf(i));
                vItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                vItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                vItem.setVisibility(View.INVISIBLE);
                vRow.addView(vItem);
            }
        }
    }

    /**
     * Fetches the challenge as seen by user. The loading view shows at start, and both the loading
     * and refresh indicators are hidden on completion even when the result is null. A null result
     * leaves the screen as it was.
     */
    private void get() {
        model.getItem(challenge, user, new Repository.RepositoryListener<Challenge>() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone(Challenge item) {
                if (item != null) {
                    challenge = item;
                    // With no learners, the empty view shows and no learners request is made.
                    if(challenge.getLearners()!=null && challenge.getLearners()!=0) {
                        getLearners();
                    } else {
                        vLearners.getEmptyView().show();
                    }
                    // A missing type counts as 0 and matches no case. Type 3 loads the linked
                    // exercise and type 4 the calendar. After starting these loads, ini redraws
                    // the static sections from the new challenge.
                    switch (challenge.getType() != null ? challenge.getType().getId().intValue() : 0){
                        case 3:
                            getExercise();
                            break;
                        case 4:
                            getCalendar();
                            break;
                    }
                    ini();
                }
                getLoadingView().hide();
                getRefreshView().hide();
            }
        });
    }

    /**
     * Runs once in onCreate with the intent's challenge and is not rerun after a fetch. The column
     * keys always include "points", add "points_learned" for type 3, and add "position" before the
     * challenge has started.
     */
    private void iniLearners(){
        vLearners = findViewById(R.id.propertiesLearnersTop);
        List<String> keys = new ArrayList<>(Arrays.asList("points"));
        if(challenge.getType()!=null && challenge.getType().isType(3)){
            keys.add("points_learned");
        }
        if(!challenge.isStarted()){
            keys.add("position");
        }
        vLearners.bind(this, user, keys);
        // The "more" link needs over five learners and a live connection. It opens the same
        // learners screen as the learner count row.
        if(challenge.getLearners()!=null && challenge.getLearners()>5 && Network.isConnection()){
            vLearners.getMoreView().setVisibility(View.VISIBLE);
            vLearners.getMoreView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ChallengesLearnersActivity.class, challenge);
                }
            });
        } else {
            vLearners.getMoreView().setVisibility(View.GONE);
        }
    }

    /**
     * With no connection the offline view shows and nothing is requested. A non-empty result fills
     * the list and hides the empty view. A premium user who is participating then gets their own
     * entry looked up after a Delay of 50L, stored in learnerDelay.
     */
    private void getLearners(){
        if(Network.isConnection()){
            vLearners.getOfflineView().hide();
            learners.getItemLearnersTop(challenge, new Repository.RepositoryListenerSet<List<User>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onDone(List<User> items, RepositoryPager pager) {
                    if(items!=null && !items.isEmpty()){
                        vLearners.set(items);
                        vLearners.getEmptyView().hide();
                        if(getUser_2().isPremium() && challenge.isParticipating()){
                            learnerDelay = Delay.build(50L, new Runnable() {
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
            vLearners.getOfflineView().show();
        }
    }

    /**
     * Has no offline branch: without a connection it returns without any change. The user's own
     * entry is appended only when their position is above 5. Position 12 adds an entry built from
     * null followed by the user, and position 3 adds nothing.
     */
    private void getLearner(){
        if(Network.isConnection()){
            learner.getItemLearner(challenge, getUser_2(), new Repository.RepositoryListener<User>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onDone(User item) {
                    if(item!=null && item.getPosition()!=null && item.getPosition()>5){
                        vLearners.add(User.build(null));
                        vLearners.add(item);
                    }
                }
            });
        }
    }

    /**
     * Builds an Exercise key from the challenge's value and fetches it. A non-null result is bound
     * into itemsExerciseContainer, which ini shows for type 3, with the "progress", "reviews" and
     * "more" keys. Tapping the card opens ExercisesDetailActivity.
     */
    private void getExercise(){
        exercises.getItem(Exercise.build(challenge.getValue()), new Repository.RepositoryListener<Exercise>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDone(Exercise item) {
                if(item!=null){
                    // The holder wraps the container that already exists in the layout rather than
                    // inflating a new view. Each successful load binds into that same view.
                    ViewHolderExercises holder = new ViewHolderExercises(null, findViewById(R.id.itemsExerciseContainer));
                    ViewBinderExercises.build().bind(ChallengesDetailActivity.this, holder, item, Arrays.asList("progress", "reviews", "more"));
                    holder.getView().findViewById(R.id.itemsExercise).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(ExercisesDetailActivity.class, item);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches day statistics for the challenge and the local user. A null result leaves the grid
     * unbuilt, while an empty list still draws every day in grey.
     */
    private void getCalendar(){
        model.getItemCalendar(challenge, getUser_2(), new Repository.RepositoryListener<List<StatisticsItemDay>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDone(List<StatisticsItemDay> item) {
                if(item!=null){
                    iniCalendar(item);
                }
            }
        });
    }

}
