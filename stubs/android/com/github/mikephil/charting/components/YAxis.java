package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis. Nothing is drawn.
 */
public class YAxis extends AxisBase {
}
