/*
 * Lays out three fixed-size round TextViews horizontally and centred, each wired to report its
 * MenuButton value to one replaceable listener. The constructor builds all three buttons, and
 * setOnMenuButtonClickListener can be called at any time, since each tap reads the listener field
 * when it happens.
 */
package com.evnedor.jinrichenzhou.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnedor.jinrichenzhou.R;

/**
 * The publish menu: three round buttons in a row, LEFT (live push), MID (close) and RIGHT
 * (report). A tap is handed to the OnMenuButtonClick set on it.
 */
public class ExpandableButtonMenu extends LinearLayout {

    /** The menu's buttons, left to right. */
    public enum MenuButton {
        LEFT, MID, RIGHT
    }

    /** Receives the button the user tapped. */
    public interface OnMenuButtonClick {
        void onClick(ExpandableButtonMenu.MenuButton action);
    }

    /**
     * Null until set; taps made before then are dropped.
     */
    private OnMenuButtonClick listener;

    public ExpandableButtonMenu(Context context) {
        this(context, null);
    }

    public ExpandableButtonMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The order of these calls fixes the left-to-right order in the row.
        addButton(R.id.menu_left, R.string.home_menu_live, MenuButton.LEFT);
        addButton(R.id.menu_mid, R.string.home_menu_close, MenuButton.MID);
        addButton(R.id.menu_right, R.string.home_menu_report, MenuButton.RIGHT);
    }

    public void setOnMenuButtonClickListener(OnMenuButtonClick listener) {
        this.listener = listener;
    }

    /**
     * Each button gets a fixed view ID so it can be found by ID, and the enum value captured here
     * is what its tap reports.
     */
    private void addButton(int id, int text, final MenuButton button) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundResource(R.drawable.home_menu_button);
        // 64 dp converted to pixels, so at density 2.0 each button is 128 px square.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        // A quarter of the size on each side, 32 px at density 2.0, gives 64 px between
        // neighbouring buttons.
        params.leftMargin = params.rightMargin = size / 4;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(button);
            }
        });
        addView(view, params);
    }
}
