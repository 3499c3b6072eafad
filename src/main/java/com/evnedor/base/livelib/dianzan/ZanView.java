/*
 * Draws the floating hearts of likes. addZanXin queues a ZanBean, counts it and triggers a redraw.
 * onDraw places each queued heart from its own progress, moving it from the bottom edge to the top
 * while its alpha falls from 255 to 0. Finished hearts are dropped during drawing, and new frames
 * are requested only while any hearts remain, so the animation stops by itself after the last one.
 */
package com.evnedor.base.livelib.dianzan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The like overlay of the chat: each like adds a heart that rises from the bottom and fades out.
 * It counts the likes given.
 */
public class ZanView extends View {
    /**
     * Hearts still rising, in the order they were added; they are drawn in that order, so later
     * hearts paint over earlier ones.
     */
    private final List<ZanBean> hearts = new ArrayList<ZanBean>();
    private final Paint paint = new Paint();
    private int zanCount;

    public ZanView(Context context) {
        super(context);
    }

    public ZanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addZanXin(ZanBean zanBean) {
        hearts.add(zanBean);
        // Every like is counted, even one whose bitmap is null and so is never drawn.
        zanCount++;
        // Starts the frame loop; onDraw keeps it going while hearts remain.
        invalidate();
    }

    /** The likes given so far. */
    public int getZanCount() {
        return zanCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();
        Iterator<ZanBean> it = hearts.iterator();
        while (it.hasNext()) {
            ZanBean bean = it.next();
            float progress = bean.progress(now);
            // A heart without a bitmap cannot be drawn, so it is removed at once. Removing through
            // the iterator avoids a ConcurrentModificationException.
            if (progress >= 1f || bean.bitmap == null) {
                it.remove();
                continue;
            }
            int height = bean.bitmap.getHeight();
            // Alpha falls linearly with progress: at progress 0.25 it is (int)(255 * 0.75) = 191.
            paint.setAlpha((int) (255 * (1f - progress)));
            // y runs from getHeight() - height at progress 0, with the bitmap resting on the
            // bottom edge, to 0 at progress 1. For example, in a 600px view with a 60px heart at
            // progress 0.5, y is 540 * 0.5 = 270.
            canvas.drawBitmap(bean.bitmap, bean.startX,
                    (getHeight() - height) * (1f - progress), paint);
        }
        if (!hearts.isEmpty()) {
            // Asking for the next frame only while hearts remain lets an empty view stop
            // redrawing.
            postInvalidateOnAnimation();
        }
    }
}
