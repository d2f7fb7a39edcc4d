package com.ralvaza.biblicallanguages.core.components;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Base of the app's notifications. The channels they post to are created by Application.
 */
public abstract class NotificationBase {

    private Context context;

    public NotificationBase(Context context) {
        this.context = context;
    }

    public abstract Notification create();

    public Context getContext() {
        return context;
    }

    public NotificationManagerCompat getManager() {
        return NotificationManagerCompat.from(context);
    }
}
