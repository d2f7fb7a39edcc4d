package com.ralvaza.biblicallanguages.core.utils.functions;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the runnable on the main thread every interval until cancelled; the first run comes at
 * once when immediately is true, otherwise after one interval.
 */
public class Repeat {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick;
    private boolean cancelled = false;

    private Repeat(final long interval, final Runnable runnable, boolean immediately) {
        this.tick = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // the runnable may have cancelled the repeat
                if (!cancelled) {
                    handler.postDelayed(this, interval);
                }
            }
        };
        handler.postDelayed(tick, immediately ? 0 : interval);
    }

    public static Repeat build(long interval, Runnable runnable, boolean immediately) {
        return new Repeat(interval, runnable, immediately);
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }
}
