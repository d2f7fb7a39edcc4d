/*
 * Turns touch events on a view into four swipe callbacks: onTouch feeds every event to a
 * GestureDetector, whose onFling picks the direction and calls the matching abstract method.
 */
package com.ralvaza.biblicallanguages.core.views.components;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports flings in the four directions. A fling counts when it moves at
 * least SWIPE_DISTANCE pixels and SWIPE_VELOCITY pixels per second along its main axis.
 */
public abstract class OnViewSwipeListener implements View.OnTouchListener {

    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final GestureDetector detector;

    public OnViewSwipeListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claims the gesture so that the fling reaches onFling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                // The platform can pass a null start event; no distance can be measured then, so
                // no swipe is reported.
                if (start == null) {
                    return false;
                }
                float dx = end.getX() - start.getX();
                float dy = end.getY() - start.getY();
                // The longer axis decides, e.g. dx 150 and dy -40 is horizontal and, fast enough,
                // calls onSwipeRight; dx -80 and dy 30 stays horizontal and fails the 100-pixel
                // test without trying vertical. Equal distances take the vertical branch.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY) {
                        if (dx > 0) onSwipeRight(); else onSwipeLeft();
                        return true;
                    }
                } else if (Math.abs(dy) > SWIPE_DISTANCE && Math.abs(velocityY) > SWIPE_VELOCITY) {
                    if (dy > 0) onSwipeBottom(); else onSwipeTop();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the event, so the view's own touch handling, clicks included,
        // does not run for it.
        return detector.onTouchEvent(event);
    }

    public abstract void onSwipeRight();

    public abstract void onSwipeLeft();

    public abstract void onSwipeTop();

    public abstract void onSwipeBottom();
}
