package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BubbleData. The data set is not kept.
 */
public class BubbleData extends ChartData {
    public BubbleData(BubbleDataSet dataSet) {
    }
}
