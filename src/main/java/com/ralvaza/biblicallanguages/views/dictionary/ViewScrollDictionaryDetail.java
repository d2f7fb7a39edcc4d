/*
 * Scroll view whose height never exceeds half the screen height. ini reads the display height in
 * pixels once at construction, and onMeasure replaces the parent's height constraint with an upper
 * bound of half that value. On a 1920 px tall display the view is at most 960 px, and shorter
 * content may stay shorter.
 */
package com.ralvaza.biblicallanguages.views.dictionary;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

public class ViewScrollDictionaryDetail extends NestedScrollView {

    private int totalHeight;

    public ViewScrollDictionaryDetail(Context context) {
        super(context);
        ini();
    }

    public ViewScrollDictionaryDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini();
    }

    public ViewScrollDictionaryDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ini();
    }

    private void ini() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = ContextCompat.getSystemService(getContext(), WindowManager.class);
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        totalHeight = displaymetrics.heightPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The incoming height spec is discarded entirely; AT_MOST caps the height without forcing
        // it to the full 960 px of the example.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(totalHeight / 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
