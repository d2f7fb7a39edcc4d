package com.ralvaza.biblicallanguages.core.debug;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.ralvaza.biblicallanguages.Application;

/**
 * Logs through android.util.Log. Exceptions are always logged; log() only in a debuggable build.
 */
public class Debug {

    private static final String TAG = "Debug";

    private static Debug instance;

    private Debug() {
    }

    public static synchronized Debug getInstance() {
        if (instance == null) {
            instance = new Debug();
        }
        return instance;
    }

    public static boolean isDebug() {
        return (Application.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void log(String tag, String message) {
        if (isDebug()) {
            Log.d(tag, message);
        }
    }

    public void exception(Throwable e) {
        exception(e, null, null);
    }

    public void exception(Throwable e, Object source) {
        exception(e, source, null);
    }

    /**
     * A String source (e.g. raw response data) is logged as it is, any other source by its class name.
     */
    public void exception(Throwable e, Object source, String message) {
        String text = source == null ? "" : (source instanceof String ? (String) source : source.getClass().getName());
        if (message != null) {
            text = message + (text.isEmpty() ? "" : ": " + text);
        }
        Log.e(TAG, text, e);
    }
}
