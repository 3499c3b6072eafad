package com.evnedor.base.livelib.dianzan;

import android.graphics.Bitmap;

/**
 * One heart floating up a ZanView: its picture, where it is and how far it has gone.
 */
public class ZanBean {
    /** Time a heart takes to rise the view's height, in ms. */
    static final long DURATION = 3000;

    final Bitmap bitmap;
    final float startX;
    final long startTime;

    public ZanBean(Bitmap bitmap, ZanView view) {
        this.bitmap = bitmap;
        int width = bitmap == null ? 0 : bitmap.getWidth();
        this.startX = (float) (Math.random() * Math.max(1, view.getWidth() - width));
        this.startTime = System.currentTimeMillis();
    }

    /** How far up it has gone, 0 at the start and 1 at the top. */
    float progress(long now) {
        return Math.min(1f, (now - startTime) / (float) DURATION);
    }
}
