package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's PieData. The data set is not kept.
 */
public class PieData extends ChartData {
    public PieData(PieDataSet dataSet) {
    }
}
