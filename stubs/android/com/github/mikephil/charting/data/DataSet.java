package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's DataSet base, with only what the app calls. Nothing is drawn, so
 * the settings are accepted and dropped.
 */
public abstract class DataSet {
    public void setColors(List<Integer> colors) {
    }

    public void setValueTextColor(int color) {
    }
}
