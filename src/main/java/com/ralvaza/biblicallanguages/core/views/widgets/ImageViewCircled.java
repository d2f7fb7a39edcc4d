/*
 * Rebuilds a circular clip path on each draw and lets the normal image drawing run inside it.
 */
package com.ralvaza.biblicallanguages.core.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that draws its image clipped to the largest circle centred in the view (avatars).
 */
public class ImageViewCircled extends AppCompatImageView {

    private final Path circle = new Path();

    public ImageViewCircled(Context context) {
        super(context);
    }

    public ImageViewCircled(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewCircled(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side and padding is not subtracted, e.g. a 120x80 view
        // gets centre (60, 40) and radius 40.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);

        // save and restore keep the clip from applying to anything drawn later on this canvas.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
