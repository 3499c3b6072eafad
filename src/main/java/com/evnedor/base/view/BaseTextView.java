/*
 * Draws the normal text first, then, when a non-zero colour is set, strokes a rounded frame over
 * it; setColor stores the colour and invalidates so that the next onDraw picks it up.
 */
package com.evnedor.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that can draw a rounded frame around itself in a given colour (a subscript tag);
 * colour 0 draws no frame.
 */
public class BaseTextView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int color = 0;

    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (color != 0) {
            float stroke = getResources().getDisplayMetrics().density;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(color);
            // The frame is inset by half the stroke width so the line, which is centred on the
            // path, stays inside the view; at density 2 it runs from 1 to width - 1, with a corner
            // radius of 6 px.
            rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
            canvas.drawRoundRect(rect, 3 * stroke, 3 * stroke, paint);
        }
    }
}
