package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's ComponentBase (legend, description and axes), with only what the
 * app calls. Nothing is drawn, so the settings are accepted and dropped.
 */
public abstract class ComponentBase {
    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }
}
