/*
 * Paints a loaded bitmap, at its own size, onto a pooled or new bitmap as a rounded rectangle
 * whose corner radius is fixed at construction. Its two static helpers are shared with
 * GlideCircleTransform.
 */
package com.evnedor.base.imgdisplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of a loaded image.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final int radius;

    public GlideRoundTransform(Context context, int cornerPx) {
        super(context);
        // The radius is in pixels and is used for both the x and y radius of each corner.
        radius = cornerPx;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source's width and height; outWidth and outHeight are not used.
        Bitmap result = blank(pool, width, height);
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius,
                paintOf(toTransform));
        return result;
    }

    /** A clear bitmap of the size, from the pool when it has one. */
    static Bitmap blank(BitmapPool pool, int width, int height) {
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Glide's pool may have no bitmap of this size and config; then a new ARGB_8888 bitmap is
        // made.
        return result != null ? result : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** A paint that fills shapes with the source image. */
    static Paint paintOf(Bitmap source) {
        Paint paint = new Paint();
        // CLAMP repeats edge pixels past the bitmap, and anti-aliasing smooths the curved edge.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    public String getId() {
        // The radius is part of the id, so images rounded at 8 and at 12 pixels are cached apart.
        return getClass().getName() + radius;
    }
}
