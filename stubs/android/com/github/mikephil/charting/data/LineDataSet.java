package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet, with only what the app calls. Nothing is drawn, so
 * the entries and settings are accepted and dropped.
 */
public class LineDataSet extends DataSet {
    public enum Mode {
        HORIZONTAL_BEZIER
    }

    public LineDataSet(List<Entry> entries, String label) {
    }

    public void setMode(Mode mode) {
    }

    public void setDrawFilled(boolean enabled) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setFillColor(int color) {
    }
}
