/*
 * Schedules the app's four background jobs whenever this receiver gets a broadcast, and shows a
 * toast naming the app in debug builds. A job is scheduled only when its isSet check says it is
 * not already set. The checks match those in LauncherActivity.onLogin, but no login check is made
 * here.
 */
package com.ralvaza.biblicallanguages.views.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.model.api.synchronization.SynchronizationJob;
import com.ralvaza.biblicallanguages.views.exercises.ReviewsJob;
import com.ralvaza.biblicallanguages.views.users.notifications.NotificationsJob;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumSaleJob;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is never examined, so any broadcast delivered here triggers
        // scheduling.
        if (!ReviewsJob.isSet(context)) ReviewsJob.schedule(context);
        if (!NotificationsJob.isSet(context)) NotificationsJob.schedule(context);
        if (!SynchronizationJob.isSet(context)) SynchronizationJob.schedule(context);
        if (!PremiumSaleJob.isSet(context)) PremiumSaleJob.schedule(context);

        if (Debug.isDebug()) {
            Toast.makeText(context, Applications.getApplicationInfo(context).name + ": boot receiver started", Toast.LENGTH_LONG).show();
        }
    }
}
