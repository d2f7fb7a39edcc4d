/*
 * Builds a balloon-style tooltip for a piece of text and shows it below an anchor view. The
 * builder is set up once in the constructor. Each show() call builds a new Balloon from it and
 * keeps the latest one, which close() dismisses.
 */
package com.ralvaza.biblicallanguages.core.views.dialogs;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import com.ralvaza.biblicallanguages.R;
import com.skydoves.balloon.ArrowConstraints;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

public class Tooltip {

    private Balloon.Builder builder;
    private Balloon item;
    private ComponentActivity activity;

    /**
     * The balloon takes 40% of the screen width, centres its top arrow on the anchor and dismisses
     * itself after 3000 ms; setting the lifecycle owner binds it to the activity's lifecycle.
     */
    public Tooltip(ComponentActivity activity, String text) {
        this.activity = activity;
        builder = new Balloon.Builder(this.activity)
                .setWidthRatio(.4f)
                .setHeight(55)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
                .setArrowPosition(0.5f)
                .setArrowVisible(true)
                .setElevation(1)
                .setCornerRadius(3f)
                .setTextSize(12f)
                .setText(text)
                .setTextColor(ContextCompat.getColor(this.activity, R.color.colorAccent))
                .setTextColor(ContextCompat.getColor(this.activity, R.color.colorWhite))
                .setBackgroundColor(ContextCompat.getColor(this.activity, R.color.colorBlue))
                .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                .setAutoDismissDuration(3000L)
                .setLifecycleOwner(this.activity);
    }

    public static Tooltip build(ComponentActivity activity, String text) {
        return new Tooltip(activity, text);
    }

    public void show(View view) {
        // item stays null until this runs, so close() must follow a show().
        item = builder.build();
        item.showAlignBottom(view);
    }

    public void close() {
        item.dismiss();
    }

}
