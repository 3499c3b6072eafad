/*
 * Shows the privacy policy screen: the title and the heading both use setting_yinsi_title, and the
 * body text uses setting_yinsi_text.
 */
package com.evnedor.dtsetting.activity;

import com.evnedor.dtsetting.R;

/**
 * The privacy policy.
 */
public class YinsiActivity extends SettingTextActivity {

    @Override
    protected String title() {
        return getString(R.string.setting_yinsi_title);
    }

    @Override
    protected void hookAfterSetContentView() {
        super.hookAfterSetContentView();
        head.setText(R.string.setting_yinsi_title);
        text.setText(R.string.setting_yinsi_text);
    }
}
