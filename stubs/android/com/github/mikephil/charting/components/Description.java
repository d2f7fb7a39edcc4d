package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description (the chart's caption). Nothing is drawn.
 */
public class Description extends ComponentBase {
}
