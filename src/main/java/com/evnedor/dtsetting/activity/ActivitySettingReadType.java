package com.evnedor.dtsetting.activity;

import android.content.SharedPreferences;

import com.evnedor.base.utils.WutuSetting;

/**
 * Reading mode: pictures and text, text only or smart (0, 1, 2), stored as "READTYPE", which
 * WutuSetting.getType() returns.
 */
public class ActivitySettingReadType extends SettingChoiceActivity {

    @Override
    protected String title() {
        return "阅读模式";
    }

    @Override
    protected String[] labels() {
        return new String[]{"图文", "文本", "智能"};
    }

    @Override
    protected int current(SharedPreferences sp) {
        return WutuSetting.getType();
    }

    @Override
    protected void choose(SharedPreferences sp, int choice) {
        sp.edit().putInt("READTYPE", choice).commit();
    }
}
