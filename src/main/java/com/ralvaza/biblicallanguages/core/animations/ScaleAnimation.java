/*
 * Builds a one-shot scale-in animation for a view. build takes the view and listener but does not
 * keep the context. setDuration changes the default and returns the same object, so calls can be
 * chained. in() collapses the view, then grows both axes to full size through the view's
 * ViewPropertyAnimator.
 */
package com.ralvaza.biblicallanguages.core.animations;

import android.content.Context;
import android.view.View;

/**
 * Scales a view in from nothing to its full size, reporting start and end to the listener.
 */
public class ScaleAnimation {

    private final View view;
    private final OnScaleAnimationListener listener;
    /**
     * Duration in milliseconds.
     */
    private int duration = 300;

    private ScaleAnimation(View view, OnScaleAnimationListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public static ScaleAnimation build(Context context, View view, OnScaleAnimationListener listener) {
        return new ScaleAnimation(view, listener);
    }

    public ScaleAnimation setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void in() {
        // animate() moves from the view's current scale. Without setting zero first, a view that
        // is already at full size would not visibly change.
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(duration)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInStart(view);
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInDone(view);
                    }
                })
                .start();
    }

    public interface OnScaleAnimationListener {
        void onInStart(View view);

        void onInDone(View view);

        void onOutStart(View view);

        void onOutDone(View view);
    }
}
