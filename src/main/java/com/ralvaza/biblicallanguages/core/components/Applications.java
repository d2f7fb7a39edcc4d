package com.ralvaza.biblicallanguages.core.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.config.Settings;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.core.views.components.Boxes;

/**
 * App-wide state kept in the preferences: the first-start flag, the time of last use and when to
 * ask for a rating next.
 */
public class Applications {

    private static final String FIRST_START = "application_first_start";
    private static final String LAST_ACTIVITY = "application_last_activity";
    private static final String RATE_NEXT = "application_rate_next";

    /**
     * Days between the rating prompts, and before the first one.
     */
    private static final long RATE_INTERVAL = 7 * 24 * 3600000L;

    public static boolean isFirstStart() {
        return Settings.getPreferences().getBoolean(FIRST_START, true);
    }

    /**
     * Marks the first start as done.
     */
    public static void setFirstStart() {
        Settings.getPreferences().edit().putBoolean(FIRST_START, false).apply();
    }

    /**
     * Asks for a store rating at most once a week, the first time a week after the first call.
     * Any answer but "rate" postpones the next prompt by a week; rating ends the prompts.
     */
    public static void rateApplication(final Activity activity) {
        long next = Settings.getPreferences().getLong(RATE_NEXT, 0);
        long now = Time.getTime();

        if (next > now) {
            return;
        }

        Settings.getPreferences().edit().putLong(RATE_NEXT, now + RATE_INTERVAL).apply();
        // The first call only starts the first week.
        if (next == 0) {
            return;
        }

        Boxes.custom(activity, activity.getString(R.string.app_name), activity.getString(R.string.applicationRateMessage), activity.getString(R.string.applicationRate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Settings.getPreferences().edit().putLong(RATE_NEXT, Long.MAX_VALUE).apply();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No store app: the store's web page instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
            }
        });
    }

    /**
     * Epoch milliseconds of the last time an activity was resumed or paused; 0 if never.
     */
    public static long getLastActivity() {
        return Settings.getPreferences().getLong(LAST_ACTIVITY, 0);
    }

    /**
     * Records now as the last use of the app (called from Application on resume and pause).
     */
    public static void setLastActivity() {
        Settings.getPreferences().edit().putLong(LAST_ACTIVITY, Time.getTime()).apply();
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        return context.getApplicationInfo();
    }
}
