package com.evnedor.base.utils;

import android.content.Context;

/**
 * Unit conversion.
 */
public class DensityUtil {

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return DisplayMetricsTool.dip2px(context, dpValue);
    }
}
