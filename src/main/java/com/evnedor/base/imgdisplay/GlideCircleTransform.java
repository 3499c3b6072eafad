/*
 * Cuts the loaded bitmap to its centred square, then paints that square onto a pooled or new
 * bitmap as a filled circle through the shared helpers of GlideRoundTransform.
 */
package com.evnedor.base.imgdisplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Cuts a loaded image to the largest centred circle.
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The side is the shorter edge; for a 200x120 source that is 120, so x = 40 and y = 0 and
        // the circle's radius r is 60.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
        // The result's size follows the cropped source, not outWidth or outHeight.
        Bitmap result = GlideRoundTransform.blank(pool, size, size);
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, GlideRoundTransform.paintOf(square));
        return result;
    }

    @Override
    public String getId() {
        // With no settings, the class name alone keys Glide's cache of transformed images.
        return getClass().getName();
    }
}
