package com.ralvaza.biblicallanguages.core.utils;

import java.text.NumberFormat;

public class Formats {

    /**
     * The number in the device locale, with grouping and at most 3 decimals (e.g. 12,345 or 2.5).
     */
    public static String number(Number value) {
        return NumberFormat.getInstance().format(value);
    }

    /**
     * Rounds half up to the given number of decimals, e.g. round(2.46f, 1) gives 2.5.
     */
    public static float round(float value, int decimals) {
        double scale = Math.pow(10, decimals);
        return (float) (Math.round(value * scale) / scale);
    }
}
