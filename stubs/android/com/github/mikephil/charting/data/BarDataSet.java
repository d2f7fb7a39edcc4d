package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarDataSet. The entries are not kept.
 */
public class BarDataSet extends DataSet {
    public BarDataSet(List<BarEntry> entries, String label) {
    }
}
