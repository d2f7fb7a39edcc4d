package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry (one x/y data point). The stand-in charts draw nothing, so
 * the values are not kept.
 */
public class Entry {
    public Entry(float x, float y) {
    }
}
