/*
 * Decides where the app goes after launch. onCreate shows the version name and the current year,
 * then asks Users whether someone is logged in and passes the answer to onLogin, along with the
 * launch intent's extras. onLogin makes sure the four background jobs are scheduled and validates
 * the shop when a connection exists. It then opens GetStartedActivity, MainActivity or
 * LoginActivity, and it finishes the calling activity on every path.
 */
package com.ralvaza.biblicallanguages.views;

import android.os.Bundle;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.Application;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.synchronization.SynchronizationJob;
import com.ralvaza.biblicallanguages.model.shop.Shop;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.application.GetStartedActivity;
import com.ralvaza.biblicallanguages.views.exercises.ReviewsJob;
import com.ralvaza.biblicallanguages.views.users.LoginActivity;
import com.ralvaza.biblicallanguages.views.users.notifications.NotificationsJob;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumSaleJob;

import java.util.Calendar;

public class LauncherActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        ((TextView)getViewById(R.id.message)).setText("v" + Application.getInstance().getApplicationPackage().versionName + ", " + Calendar.getInstance().get(Calendar.YEAR));
        new Users(this).isLogged(new Repository.RepositoryListener<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDone(Boolean result) {
                onLogin(LauncherActivity.this, result, getIntent().getExtras());
            }
        });
    }

    /**
     * Static and given any ActivityBase, so it uses no state of LauncherActivity itself. Extras
     * are forwarded only to MainActivity, never to GetStartedActivity or LoginActivity.
     */
    public static void onLogin(ActivityBase activity, boolean result, Bundle extras) {
        if (result) {
            // Each job is scheduled only when its isSet check reports it absent, so a job that is
            // already set is left as it is on repeated launches.
            if (!ReviewsJob.isSet(activity)) ReviewsJob.schedule(activity);
            if (!NotificationsJob.isSet(activity)) NotificationsJob.schedule(activity);
            if (!SynchronizationJob.isSet(activity)) SynchronizationJob.schedule(activity);
            if (!PremiumSaleJob.isSet(activity)) PremiumSaleJob.schedule(activity);

            if (Network.isConnection()) {
                final Users mUsers = new Users(activity);
                final Shop mShop = Shop.build(activity);
                // The validation result does not choose the destination. Routing happens in onDone
                // whatever the result is, after the shop is stopped.
                mShop.validate(mUsers.getLocalItem(), new Repository.RepositoryListener<Boolean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDone(Boolean result) {
                        mShop.stop();

                        // On first start the onboarding pager opens without extras. Otherwise
                        // MainActivity receives the launch extras, where it looks for its
                        // selected_activity and selected_fragment parameters.
                        if (Applications.isFirstStart()) {
                            activity.startActivity(GetStartedActivity.class);
                        } else {
                            activity.startActivity(MainActivity.class, extras);
                        }

                        activity.finish();
                    }
                });
            } else {
                // With no connection, the same routing runs immediately and shop validation is
                // skipped.
                if (Applications.isFirstStart()) {
                    activity.startActivity(GetStartedActivity.class);
                } else {
                    activity.startActivity(MainActivity.class, extras);
                }

                activity.finish();
            }
        } else {
            // When nobody is logged in, no jobs are scheduled and the launch extras are dropped.
            activity.startActivity(LoginActivity.class);
            activity.finish();
        }
    }
}
