package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler. The app only names it as a parameter type of
 * ValueFormatter.getFormattedValue, so it has no members.
 */
public class ViewPortHandler {
}
