package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BubbleEntry (one bubble at x/y with a size). The values are not
 * kept.
 */
public class BubbleEntry extends Entry {
    public BubbleEntry(float x, float y, float size) {
        super(x, y);
    }
}
