/*
 * Unlike MPAndroidChart, it never renders its BubbleData.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BubbleData;

/**
 * Stand-in for MPAndroidChart's BubbleChart. Draws nothing.
 */
public class BubbleChart extends BarLineChartBase<BubbleData> {
    public BubbleChart(Context context) {
        super(context);
    }

    public BubbleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
