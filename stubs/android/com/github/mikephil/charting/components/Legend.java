package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend, with only what the app calls. Nothing is drawn, so the
 * settings are accepted and dropped.
 */
public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment {
        CENTER
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setYOffset(float offset) {
    }
}
