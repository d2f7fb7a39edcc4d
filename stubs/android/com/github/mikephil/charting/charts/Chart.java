package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/**
 * Stand-in for MPAndroidChart's Chart base view, with only what the app calls. The stand-in
 * charts draw nothing: data and settings are accepted and dropped.
 */
public abstract class Chart<T extends ChartData> extends View {
    private final Legend legend = new Legend();
    private final Description description = new Description();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(T data) {
    }

    public void clear() {
    }

    public void setNoDataText(String text) {
    }

    public void setNoDataTextColor(int color) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setExtraBottomOffset(float offset) {
    }

    public void animateY(int durationMillis) {
    }
}
