/*
 * Base for settings screens that display text: it inflates activity_setting_text, sets the bar
 * title from title() and exposes the heading and body TextViews. Subclasses fill them after
 * calling super.hookAfterSetContentView(), because head and text are null until it has run.
 */
package com.evnedor.dtsetting.activity;

import android.view.View;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.dtsetting.R;

/**
 * A settings screen showing a text under a heading, with the title bar's back button.
 */
public abstract class SettingTextActivity extends BaseActivity {
    protected TextView head;
    protected TextView text;

    /** The screen's title. */
    protected abstract String title();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_setting_text;
    }

    @Override
    protected void hookAfterSetContentView() {
        ((TextView) findViewById(R.id.command_title)).setText(title());
        findViewById(R.id.command_return).setOnClickListener(this);
        head = (TextView) findViewById(R.id.tv_setting_text_head);
        text = (TextView) findViewById(R.id.tv_setting_text);
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen, and other clicks go on to BaseActivity.
        if (v.getId() == R.id.command_return) {
            finish();
        } else {
            super.onClick(v);
        }
    }
}
