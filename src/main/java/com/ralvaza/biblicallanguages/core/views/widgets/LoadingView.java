/*
 * Provides a loading overlay: a progress spinner on a background tinted with the theme's
 * background colour, faded in and out with alpha animations. The constructor inflates the layout,
 * resolves the background colour, starts the overlay hidden, tints the spinner with the accent
 * colour and sizes it from an XML attribute. The private isVisible flag, not the view's
 * visibility, decides whether show() and hide() act, so repeated calls do nothing. show() makes
 * the view VISIBLE when its fade begins, while hide() waits for its fade to end before setting
 * GONE. Opacity and background colour are stored in fields so later show/hide animations and
 * callers use the current values.
 */
package com.ralvaza.biblicallanguages.core.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.utils.Sizes;

public class LoadingView extends LinearLayout {

    /**
     * Logical state flag; it changes at the start of show() and hide(), before their fade
     * animations finish.
     */
    private boolean isVisible;
    private int bgcolor = Color.WHITE;
    /**
     * Target alpha of the fade-in and start alpha of the fade-out; the default 0.7 leaves the
     * content underneath faintly visible.
     */
    private float opacity = 0.7f;
    private ProgressBar vProgress;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_loading, this);

        // Background
        TypedValue typedValue = new TypedValue();
        // The theme's colorBackground is resolved so the overlay matches light or dark themes
        // instead of the hard-coded white default.
        getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true);
        bgcolor = typedValue.data;
        setBackgroundColor(bgcolor);

        // Hidden
        setVisibility(View.GONE);
        // The flag must start false to match GONE, otherwise the first show() call would be
        // skipped.
        this.isVisible = false;

        // Progress Color and Size
        getProgress().getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN );

        if(attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyleAttr, 0);
            try {
                // Progress Size
                int sizePx = a.getDimensionPixelSize(R.styleable.LoadingView_loadingviewProgressSize, Sizes.dp2px(70));
                ViewGroup.LayoutParams params = getProgress().getLayoutParams();
                params.width = sizePx;
                params.height = sizePx;
                getProgress().setLayoutParams(params);
            } finally {
                a.recycle();
            }
        }

        this.ini();
    }

    private void ini() {
    }

    // Helpers
    public void show() {
        // The fade runs from 0 to the current opacity over 500 ms. fillAfter keeps the final alpha
        // once the animation ends, so the overlay stays semi-transparent instead of jumping back
        // to full alpha.
        if(!this.isVisible) {
            AlphaAnimation animIn = new AlphaAnimation(0.0f, this.opacity);
            animIn.setDuration(500);
            animIn.setFillAfter(true);

            animIn.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // The view is still GONE at this point and the animation would not be seen, so
                    // it is made visible as the fade starts.
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });

            this.startAnimation(animIn);
            // Being clickable lets the overlay consume taps so content beneath it cannot be used
            // while loading.
            this.setClickable(true);
            this.isVisible = true;
        }
    }

    public void hide() {
        // The fade goes from the current opacity down to 0. GONE is applied only when the
        // animation ends so the fade remains visible; isVisible and clickability change
        // immediately.
        if(this.isVisible) {
            AlphaAnimation animOut = new AlphaAnimation(this.opacity, 0.0f);
            animOut.setDuration(500);
            animOut.setFillAfter(true);

            animOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(View.GONE);
                }

            });

            this.startAnimation(animOut);
            this.setClickable(false);
            this.isVisible = false;
        }
    }

    /**
     * This decides by the actual visibility rather than the isVisible flag, which differ while a
     * fade-out is still running.
     */
    public void toggle() {
        if(this.getVisibility() == View.VISIBLE)
            this.hide();
        else
            this.show();
    }

    public void setCenterInRelativeLayout() {
        RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // -1 is the value RelativeLayout uses for a true rule, so the overlay fills and centres in
        // its parent.
        vp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        this.setLayoutParams(vp);
    }

    public void setCenterInLinearLayout() {
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vp.gravity = Gravity.CENTER;
        this.setLayoutParams(vp);
    }

    /**
     * This takes effect on the next show() or hide(); an animation already running keeps its old
     * value.
     */
    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /**
     * The colour is stored as well as applied, keeping the field in step with calls made from
     * outside.
     */
    @Override
    public void setBackgroundColor(int bgcolor) {
        this.bgcolor = bgcolor;
        super.setBackgroundColor(bgcolor);
    }

    /**
     * Width and height are both set from the same dp value, e.g. 40 becomes Sizes.dp2px(40) pixels
     * on each side.
     */
    public void setProgressSize(int dp) {
        ViewGroup.LayoutParams params = getProgress().getLayoutParams();
        params.width = Sizes.dp2px(dp);
        params.height = Sizes.dp2px(dp);
        getProgress().setLayoutParams(params);
    }


    public ProgressBar getProgress() {
        if(this.vProgress == null)
            this.vProgress = findViewById(R.id.progress);
        return this.vProgress;
    }

    /**
     * This reports the logical flag, which turns false as soon as hide() starts even though the
     * fade-out is still on screen.
     */
    public boolean isVisible() {
        return this.isVisible;
    }
}
