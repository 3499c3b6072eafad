package com.evnedor.base.utils;

import android.graphics.Color;

/**
 * The eight background colours of the channel tiles, picked by position.
 */
public class ColorCollects {
    private static final int[] COLORS = {
            Color.parseColor("#FFE0E0"), Color.parseColor("#FFEFD5"),
            Color.parseColor("#FFFACD"), Color.parseColor("#E0FFE0"),
            Color.parseColor("#E0FFFF"), Color.parseColor("#E0E8FF"),
            Color.parseColor("#F0E0FF"), Color.parseColor("#F5F5DC")};

    /** Colour number index, 0 to 7. */
    public static int getColor(int index) {
        return COLORS[index];
    }
}
