package com.ralvaza.biblicallanguages.core.utils.functions;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the runnable once on the main thread after the delay, unless cancelled.
 */
public class Delay {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable;

    private Delay(long millis, Runnable runnable) {
        this.runnable = runnable;
        handler.postDelayed(runnable, millis);
    }

    public static Delay build(long millis, Runnable runnable) {
        return new Delay(millis, runnable);
    }

    public void cancel() {
        handler.removeCallbacks(runnable);
    }
}
