package com.evnedor.base.other;

import android.graphics.drawable.Drawable;

/**
 * A news item's subscript: its text, its text colour and the frame drawn behind it.
 */
public class IndexType {
    private final String type;
    private final int color;
    private final Drawable draw;

    public IndexType(String type, int color, Drawable draw) {
        this.type = type;
        this.color = color;
        this.draw = draw;
    }

    public String getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public Drawable getDraw() {
        return draw;
    }
}
