/*
 * Builds and posts one status-bar notification showing how many exercise reviews are due, and
 * tapping it restarts the launcher activity on the reviews screen. Instances come from build, and
 * create assembles the notification from the current count. start, stop, restart and setCount post
 * or withdraw it under one fixed ID, so a new count replaces the one shown.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.NotificationBase;
import com.ralvaza.biblicallanguages.views.LauncherActivity;

public class ReviewsNotification extends NotificationBase {

    /**
     * Fixed value used as the notify and cancel ID and as the PendingIntent request code, so this
     * class only ever shows one reviews notification.
     */
    private static final int ID = 800;

    private Integer count;

    private ReviewsNotification(Context context, Integer count) {
        super(context);
        this.count = count;
    }

    public static ReviewsNotification build(Context context, Integer count) {
        return new ReviewsNotification(context, count);
    }

    @Override
    public Notification create() {
        Intent notificationIntent = new Intent(getContext(), LauncherActivity.class);
        notificationIntent.putExtra("selected_fragment", ReviewsFragment.class.getSimpleName());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The same request code with FLAG_UPDATE_CURRENT makes a repeat call update the existing
        // PendingIntent's extras instead of adding a second one.
        PendingIntent intent = PendingIntent.getActivity(
                getContext(),
                getId(),
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String title = getContext().getString(R.string.exercisesReviews);
        String message = getContext().getString(R.string.exercisesReviewsNotificationItsTime);

        // The plural string is used when count is above 1 and the singular one otherwise,
        // including 0; its %s placeholder is replaced by the count.
        String text = (count > 1 ? getContext().getString(R.string.exercisesReviewsNotificationNumberOfItems) : getContext().getString(R.string.exercisesReviewsNotificationNumberOfItemsOne)).replace("%s", count.toString());
        String warning = getContext().getString(R.string.exercisesReviewsNotificationWarning);

        return new NotificationCompat
                .Builder(getContext(), "important")
                .setSmallIcon(R.drawable.ralvaza_icon)
                .setSubText(title)
                .setContentTitle(message)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text + warning))
                .setNumber(count)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    public ReviewsNotification start() {
        getManager().notify(getId(), create());
        return this;
    }

    public ReviewsNotification stop() {
        getManager().cancel(getId());
        return this;
    }

    /**
     * Cancels before notifying again, so the notification is posted anew with the current count.
     */
    public ReviewsNotification restart() {
        stop();
        return start();
    }

    public void setCount(Integer count) {
        this.count = count;
        restart();
    }

    public int getId() {
        return ID;
    }
}
