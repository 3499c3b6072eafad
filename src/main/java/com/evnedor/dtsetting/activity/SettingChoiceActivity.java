/*
 * Template for three-option settings screens: subclasses supply the title, the labels, how the
 * stored value is read and how a new one is written, and this class binds them to a fixed radio
 * group. One SharedPreferences instance is opened in hookAfterSetContentView and shared with the
 * listener. Because labels() and current() are used as indexes into CHOICES, labels must hold at
 * least three entries and current must return 0, 1 or 2.
 */
package com.evnedor.dtsetting.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.dtsetting.R;

/**
 * A settings screen offering three choices (0, 1, 2): the current one is checked, and choosing
 * one stores it in the "SETTING" preferences and closes the screen.
 */
public abstract class SettingChoiceActivity extends BaseActivity {
    /**
     * The position in this array is the stored value: rb_setting_choice0 is 0 and
     * rb_setting_choice2 is 2.
     */
    private static final int[] CHOICES = {R.id.rb_setting_choice0, R.id.rb_setting_choice1, R.id.rb_setting_choice2};

    /** The screen's title. */
    protected abstract String title();

    /** The labels of choices 0, 1 and 2. */
    protected abstract String[] labels();

    /** The choice stored now. */
    protected abstract int current(SharedPreferences sp);

    /** Stores the choice. */
    protected abstract void choose(SharedPreferences sp, int choice);

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_setting_choice;
    }

    @Override
    protected void hookAfterSetContentView() {
        final SharedPreferences sp = getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        ((TextView) findViewById(R.id.command_title)).setText(title());
        findViewById(R.id.command_return).setOnClickListener(this);
        for (int i = 0; i < CHOICES.length; i++) {
            ((RadioButton) findViewById(CHOICES[i])).setText(labels()[i]);
        }
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_setting_choice);
        // The current choice is checked before the listener is attached, so showing it does not
        // store it again and close the screen.
        group.check(CHOICES[current(sp)]);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked ID back to its index, so rb_setting_choice2 gives 2. Tapping
                // the option that is already checked fires nothing, because the group reports only
                // changes.
                for (int i = 0; i < CHOICES.length; i++) {
                    if (CHOICES[i] == checkedId) {
                        choose(sp, i);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.command_return) {
            finish();
        } else {
            super.onClick(v);
        }
    }
}
