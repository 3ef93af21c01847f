/*
 * Gives the screen's width or height, either in raw pixels or converted to density-independent
 * pixels using the display's density.
 */
package com.brarezo.videoplayerkc.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayMetricsHelper {
    public static int getScreenWidth(Context context, String unit) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return toUnit(metrics.widthPixels, metrics, unit);
    }

    public static int getScreenHeight(Context context, String unit) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return toUnit(metrics.heightPixels, metrics, unit);
    }

    // "pixel" keeps pixels, any other unit gives density-independent pixels
    private static int toUnit(int pixels, DisplayMetrics metrics, String unit) {
        // The match on "pixel" is exact and case-sensitive, so null or "PIXEL" also give dp; 1080
        // px at density 2.625 gives 411.43, rounded to 411.
        return "pixel".equals(unit) ? pixels : Math.round(pixels / metrics.density);
    }
}
