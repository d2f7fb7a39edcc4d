/*
 * Builds and controls the foreground notification of the download service: a bar of indeterminate
 * progress that the user cannot swipe away, titled with the item being downloaded. start posts it
 * through the service's startForeground, which also keeps the service in the foreground, and stop
 * cancels it by its fixed id. setTitle stores the new title and restarts the notification, so
 * every title change cancels and then reposts it under the same id.
 */
package com.ralvaza.biblicallanguages.views.downloads;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.NotificationBase;
import com.ralvaza.biblicallanguages.core.components.ServiceBase;

public class DownloadsNotification extends NotificationBase {

    /**
     * One fixed id is shared by start and stop, so restart replaces the same notification.
     */
    private final static int ID = 242;

    private ServiceBase context;
    private String title;


    /* Life Cycle */

    private DownloadsNotification(ServiceBase context) {
        super(context);
        this.context = context;
    }


    /* Build */

    public static DownloadsNotification build(ServiceBase context) {
        return new DownloadsNotification(context);
    }


    /* Start */

    @Override
    public Notification create() {
        // On Android 8 and later the notification only appears if a channel with the id "medium"
        // exists.
        return new NotificationCompat
                .Builder(context, "medium")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setSubText(context.getString(R.string.downloadsNotificationType))
                .setContentTitle(
                        context.getString(R.string.downloadsNotificationTitle)
                                .replace(
                                        "%s",
                                        title != null ? title : ""
                                )
                )
                .setProgress(0, 0, true)
                .setOngoing(true)
                .build();
    }


    /* Actions */

    public DownloadsNotification start() {
        context.startForeground(
                getId(),
                create()
        );
        return this;
    }

    public DownloadsNotification stop() {
        getManager().cancel(
                getId()
        );
        return this;
    }

    public DownloadsNotification restart() {
        // Cancel first, then post again, so the new title always goes out as a fresh notification.
        stop();
        return start();
    }


    /* Setters */

    public void setTitle(String title) {
        this.title = title;
        restart();
    }

    public int getId() {
        return ID;
    }

}
