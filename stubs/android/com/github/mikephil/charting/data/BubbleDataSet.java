package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's BubbleDataSet. The entries are not kept.
 */
public class BubbleDataSet extends DataSet {
    public BubbleDataSet(List<BubbleEntry> entries, String label) {
    }
}
