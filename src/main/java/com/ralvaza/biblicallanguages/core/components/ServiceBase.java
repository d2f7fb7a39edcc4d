/*
 * Tracks which service classes are alive in this process. onCreate adds the concrete class to a
 * static set and onDestroy removes it. stopService consults that set, so it only asks the system
 * to stop a service this process has created. onBind returns null, so these services cannot be
 * bound.
 */
package com.ralvaza.biblicallanguages.core.components;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of the started (unbound) services. It keeps the classes of the services that are running
 * in this process.
 */
public abstract class ServiceBase extends Service {

    /**
     * Holds classes, not instances. It lives in static memory, so it is empty again after the
     * process restarts.
     */
    private static final Set<Class<?>> running = new HashSet<>();

    private final String name;

    public ServiceBase(String name) {
        this.name = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getClass() yields the subclass, which is the class callers pass to isServiceRunning.
        running.add(getClass());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running.remove(getClass());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A foreground service must call startForeground soon after it starts.
     */
    protected static void startService(Context context, Class<?> serviceClass, boolean foreground) {
        Intent intent = new Intent(context, serviceClass);
        if (foreground) {
            // On Android 8 and later this uses startForegroundService; on older versions it uses a
            // plain startService.
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    protected static void stopService(Context context, Intent intent, Class<?> serviceClass) {
        // The stop is skipped unless an instance of the class was created in this process and has
        // not been destroyed.
        if (isServiceRunning(context, serviceClass)) {
            context.stopService(intent);
        }
    }

    protected static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        // The answer comes only from the in-process set; context is not consulted.
        return running.contains(serviceClass);
    }
}
