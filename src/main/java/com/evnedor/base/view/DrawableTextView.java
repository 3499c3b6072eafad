package com.evnedor.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that takes a compound drawable at a given size.
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the drawable at position 0 left, 1 top, 2 right or 3 bottom, sized width x height
     * pixels; the other positions keep theirs.
     */
    public void setDrawable(int position, Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        Drawable[] drawables = getCompoundDrawables();
        drawables[position] = drawable;
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
