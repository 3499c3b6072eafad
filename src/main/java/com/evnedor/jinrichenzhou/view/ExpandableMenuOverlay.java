/*
 * Wraps an ExpandableButtonMenu pinned to its bottom edge and installs itself as that menu's
 * listener, so every tap passes through here first. MID hides the overlay, and then each action,
 * MID included, is passed on to the outer listener.
 */
package com.evnedor.jinrichenzhou.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * The dimmed layer over the home screen that holds the publish menu at its foot. It forwards the
 * menu's taps to its listener and closes itself on MID.
 */
public class ExpandableMenuOverlay extends FrameLayout {
    private final ExpandableButtonMenu menu;
    private ExpandableButtonMenu.OnMenuButtonClick listener;

    public ExpandableMenuOverlay(Context context) {
        this(context, null);
    }

    public ExpandableMenuOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x99 out of 0xFF gives black at about 60 percent opacity.
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        // Being clickable, the overlay consumes touches, so the views beneath it do not receive
        // them while it is shown.
        setClickable(true);
        menu = new ExpandableButtonMenu(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // 72 dp converted to pixels lifts the menu clear of the screen's bottom edge.
        params.bottomMargin = (int) (72 * getResources().getDisplayMetrics().density);
        addView(menu, params);
        menu.setOnMenuButtonClickListener(new ExpandableButtonMenu.OnMenuButtonClick() {
            @Override
            public void onClick(ExpandableButtonMenu.MenuButton action) {
                // The overlay hides itself before the outer listener runs; nothing in this class
                // shows it again, so the owner has to make it visible again.
                if (action == ExpandableButtonMenu.MenuButton.MID)
                    setVisibility(GONE);
                if (listener != null)
                    listener.onClick(action);
            }
        });
    }

    public void setOnMenuButtonClickListener(ExpandableButtonMenu.OnMenuButtonClick listener) {
        this.listener = listener;
    }
}
