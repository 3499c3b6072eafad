package com.evnedor.dtsetting.activity;

import android.content.SharedPreferences;

import com.evnedor.base.application.MyApplication;

/**
 * Font size: small, middle or large (0, 1, 2), stored as "FONTSIZE" and made the app's
 * MyApplication.FONTTYPE, which the settings screen compares on return.
 */
public class ActivitySettingFontSize extends SettingChoiceActivity {

    @Override
    protected String title() {
        return "字体大小";
    }

    @Override
    protected String[] labels() {
        return new String[]{"小", "中", "大"};
    }

    @Override
    protected int current(SharedPreferences sp) {
        return sp.getInt("FONTSIZE", 1);
    }

    @Override
    protected void choose(SharedPreferences sp, int choice) {
        sp.edit().putInt("FONTSIZE", choice).commit();
        MyApplication.FONTTYPE = choice;
    }
}
