/*
 * Reads the display metrics from the context's resources on every call, so the values follow the
 * configuration in force.
 */
package com.evnedor.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and unit conversions.
 */
public class DisplayMetricsTool {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, so 10 dp at
        // density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dipValue * metrics.density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // This uses the same rounding, but scaledDensity also applies the user's font size
        // setting.
        return (int) (spValue * metrics.scaledDensity + 0.5f);
    }
}
