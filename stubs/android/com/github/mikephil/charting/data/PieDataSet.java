package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieDataSet, with only what the app calls. The entries and
 * settings are not kept.
 */
public class PieDataSet extends DataSet {
    public PieDataSet(List<PieEntry> entries, String label) {
    }

    public void setSliceSpace(float space) {
    }
}
