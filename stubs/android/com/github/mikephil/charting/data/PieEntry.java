package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's PieEntry (one slice with a label). The values are not kept.
 */
public class PieEntry extends Entry {
    public PieEntry(float value, String label) {
        super(0, value);
    }
}
