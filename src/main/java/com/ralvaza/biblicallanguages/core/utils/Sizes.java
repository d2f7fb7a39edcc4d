/*
 * Converts dp to pixels with the system density, rounded, e.g. 10 dp at 2.625 gives 26.
 */
package com.ralvaza.biblicallanguages.core.utils;

import android.content.res.Resources;

public class Sizes {

    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
