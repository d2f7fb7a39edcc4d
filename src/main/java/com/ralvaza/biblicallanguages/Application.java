package com.ralvaza.biblicallanguages;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.core.network.NetworkStateReceiver;

/**
 * The application object named in the manifest. It creates the notification channels, registers
 * the network state receiver and keeps track of the activity in the foreground.
 */
public class Application extends android.app.Application {

    private static Application instance;

    private Activity activeActivity;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        createNotificationChannels();
        NetworkStateReceiver.register(this);

        // The resumed activity is the active one. Each resume and pause also counts as use of
        // the app, which the jobs read through Applications.getLastActivity().
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                activeActivity = activity;
                Applications.setLastActivity();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activeActivity == activity) {
                    activeActivity = null;
                }
                Applications.setLastActivity();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    /**
     * The channels the notifications post to: "important" (reviews, sales) and "medium"
     * (downloads, no sound).
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel("important", getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
            manager.createNotificationChannel(new NotificationChannel("medium", getString(R.string.downloadsNotificationType), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * The resumed activity, or null while none is in the foreground.
     */
    public Activity getActiveActivity() {
        return activeActivity;
    }

    public PackageInfo getApplicationPackage() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Not reached: the package asks for its own info.
            return null;
        }
    }

    /**
     * Follows the system's dark theme setting.
     */
    public static boolean isNightMode() {
        int mode = getInstance().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
