package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarData. The data set is not kept.
 */
public class BarData extends ChartData {
    public BarData(BarDataSet dataSet) {
    }
}
