package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's LineData. The data set is not kept.
 */
public class LineData extends ChartData {
    public LineData(LineDataSet dataSet) {
    }
}
