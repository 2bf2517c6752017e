/*
 * Converts dp values to whole pixels.
 */
package com.dordara.mofish.util;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtil {

    /** dp times the display density, rounded to the nearest pixel. */
    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
