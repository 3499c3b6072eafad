package com.evnedor.base.utils;

import android.content.Context;

import com.evnedor.base.application.MyApplication;

/**
 * The reading mode chosen in the settings: 0 pictures and text, 1 text only, 2 smart. It is kept
 * in the "SETTING" preferences under "READTYPE".
 */
public class WutuSetting {

    /** The chosen reading mode; 0 when none is stored or the app has no context yet. */
    public static int getType() {
        if (MyApplication.context == null)
            return 0;
        return MyApplication.context.getSharedPreferences("SETTING", Context.MODE_PRIVATE)
                .getInt("READTYPE", 0);
    }
}
