package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis, with only what the app calls. Nothing is drawn.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
