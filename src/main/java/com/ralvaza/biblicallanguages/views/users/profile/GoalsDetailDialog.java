/*
 * Shows a dialog with a user's goal progress for today: points and count, each as a circular
 * progress bar, the value as text and the goal as text. The constructor inflates the layout
 * through the base class and adds a settings button and a close button. It then looks up the eight
 * views and asks Statistics for today's goal figures. The views are filled only inside the
 * asynchronous callback, so they keep their layout contents until the result arrives.
 */
package com.ralvaza.biblicallanguages.views.users.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.dialogs.DialogWidget;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.statistics.GoalsStatistics;
import com.ralvaza.biblicallanguages.model.statistics.Statistics;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.application.SettingsActivity;

public class GoalsDetailDialog extends DialogWidget {

    public GoalsDetailDialog(final Context context, final User user) {
        super(context, R.layout.dialog_users_goals_detail);

        // Actions
        getDialog().setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.profileGoalsSetUp), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens SettingsActivity through the base class helper.
                startActivity(SettingsActivity.class);
            }
        });
        // The listener is empty, so pressing the close button runs no code of its own.
        getDialog().setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Vars
        final CircleProgressBar vPointsProgress    = getContentView().findViewById(R.id.pointsProgress);
        // These are final so the anonymous listener below can capture them and fill them once the
        // statistics arrive.
        final CircleProgressBar vCountProgress     = getContentView().findViewById(R.id.countProgress);
        final TextView vPointsInPercents           = getContentView().findViewById(R.id.pointsInProgress);
        final TextView vCountInPercents            = getContentView().findViewById(R.id.countInProgress);
        final TextView vPoints                     = getContentView().findViewById(R.id.points);
        final TextView vCount                      = getContentView().findViewById(R.id.count);
        final TextView vPointsGoal                 = getContentView().findViewById(R.id.pointsGoal);
        final TextView vCountGoal                  = getContentView().findViewById(R.id.countGoal);

        // Load
        Statistics.build(getContext()).getUserActivityGoalToday(user, new Repository.RepositoryListener<GoalsStatistics>() {
            @Override
            public void onStart() { }

            @Override
            public void onDone(GoalsStatistics statistics) {
                // A null result leaves every view as it was, and no error is shown.
                if(statistics != null) {
                    // A zero points value sets the bar to 1 instead of the computed percentage;
                    // for example, 0 points gives progress 1, while any other value uses
                    // getPointsPercents().
                    vPointsProgress.setProgress(statistics.getPoints().equals(0) ? 1 : statistics.getPointsPercents());
                    // This applies the same zero rule to the count with the condition inverted: a
                    // nonzero count uses getCountPercents(), and a zero count gives progress 1.
                    vCountProgress.setProgress(!statistics.getCount().equals(0) ? statistics.getCountPercents() : 1);
                    // The centre labels show the formatted raw values, the same text as the value
                    // labels below them, not a percentage.
                    vPointsInPercents.setText(statistics.getPointsFormatted());
                    vCountInPercents.setText(statistics.getCountFormatted());
                    vPoints.setText(statistics.getPointsFormatted());
                    vCount.setText(statistics.getCountFormatted());
                    // The goal is prefixed with a slash so it reads after the value, for example
                    // "/50".
                    vPointsGoal.setText("/" + statistics.getPointsGoalFormatted());
                    vCountGoal.setText("/" + statistics.getCountGoalFormatted());
                }
            }
        });
    }
}
