package com.evnedor.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.evnedor.base.model.HotArea;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An image map: a picture with tappable areas read from an XML list, e.g.
 * <pre>
 * &lt;areas&gt;
 *     &lt;area id="462" title="北区" pts="0,0 400,0 200,200"/&gt;
 * &lt;/areas&gt;
 * </pre>
 * where pts are the corners of the area's polygon in picture pixels. A tap inside an area calls
 * OnClickListener.OnClick with that area. Areas whose id is among the keys are shaded; area
 * titles are drawn unless the draw type is unDraw. The picture can be moved and scaled by hand
 * unless turned off.
 */
public class HotClickView extends View {

    /** Told the area a tap fell in. */
    public interface OnClickListener {
        void OnClick(View view, HotArea hotArea);
    }

    /** What is drawn over the picture besides the shading: the area titles, or nothing. */
    public enum DrawType {
        drawText, unDraw
    }

    /** Fit types of setImageBitmap: picture at its own size, fit to the width, fit inside. */
    private static final short FIT_NONE = 1, FIT_WIDTH = 2, FIT_INSIDE = 3;

    private final List<Area> areas = new ArrayList<Area>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private Bitmap bitmap;
    private short fitType = FIT_NONE;
    private List<String> keys = new ArrayList<String>();
    private DrawType drawType = DrawType.drawText;
    private boolean canMove = true;
    private boolean canScale = true;
    private OnClickListener onClickListener;
    /** Moves and scaling by hand, on top of the fit. */
    private float userScale = 1f, userX = 0f, userY = 0f;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    /** One area: its HotArea and polygon (x0, y0, x1, y1, ... in picture pixels). */
    private static class Area {
        final HotArea hotArea = new HotArea();
        float[] pts;
        final Path path = new Path();
    }

    public HotClickView(Context context) {
        this(context, null);
    }

    public HotClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                userScale *= detector.getScaleFactor();
                invalidate();
                return true;
            }
        });
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    public void drawTextOrImg(DrawType drawType) {
        this.drawType = drawType;
        invalidate();
    }

    /** Ids of the areas to shade, comma separated; null shades none. */
    public void setKeys(String keys) {
        this.keys = keys == null ? new ArrayList<String>() : Arrays.asList(keys.split(","));
        invalidate();
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    /**
     * Reads the area list from xml and the picture from img (both are read here, not kept), and
     * fits the picture to the view by fitType: 1 its own size, 2 the view's width, 3 inside the
     * view, centred.
     */
    public void setImageBitmap(InputStream xml, InputStream img, short fitType) throws Exception {
        this.fitType = fitType;
        areas.clear();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(xml, "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "area".equals(parser.getName())) {
                Area area = new Area();
                area.hotArea.setAreaId(parser.getAttributeValue(null, "id"));
                area.hotArea.setAreaTitle(parser.getAttributeValue(null, "title"));
                String[] corners = parser.getAttributeValue(null, "pts").trim().split("\\s+");
                area.pts = new float[corners.length * 2];
                for (int i = 0; i < corners.length; i++) {
                    String[] xy = corners[i].split(",");
                    area.pts[2 * i] = Float.parseFloat(xy[0]);
                    area.pts[2 * i + 1] = Float.parseFloat(xy[1]);
                }
                area.path.moveTo(area.pts[0], area.pts[1]);
                for (int i = 2; i < area.pts.length; i += 2) {
                    area.path.lineTo(area.pts[i], area.pts[i + 1]);
                }
                area.path.close();
                areas.add(area);
            }
        }
        bitmap = BitmapFactory.decodeStream(img);
        userScale = 1f;
        userX = 0f;
        userY = 0f;
        invalidate();
    }

    /** Scale of the picture in the view. */
    private float scale() {
        float fit = 1f;
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && getWidth() > 0) {
            if (fitType == FIT_WIDTH) {
                fit = (float) getWidth() / bitmap.getWidth();
            } else if (fitType == FIT_INSIDE) {
                fit = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            }
        }
        return fit * userScale;
    }

    /** Left and top of the picture in the view. */
    private float left() {
        float free = bitmap == null || fitType != FIT_INSIDE ? 0 : getWidth() - bitmap.getWidth() * scale();
        return free / 2 + userX;
    }

    private float top() {
        float free = bitmap == null || fitType != FIT_INSIDE ? 0 : getHeight() - bitmap.getHeight() * scale();
        return free / 2 + userY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = scale();
        canvas.save();
        canvas.translate(left(), top());
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (Area area : areas) {
            if (keys.contains(area.hotArea.getAreaId())) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x553F7FBF);
                canvas.drawPath(area.path, paint);
            }
            if (drawType == DrawType.drawText && area.hotArea.getAreaTitle() != null) {
                float x = 0, y = 0;
                for (int i = 0; i < area.pts.length; i += 2) {
                    x += area.pts[i];
                    y += area.pts[i + 1];
                }
                int n = area.pts.length / 2;
                paint.setColor(Color.BLACK);
                paint.setTextSize(14 * getResources().getDisplayMetrics().density / scale);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(area.hotArea.getAreaTitle(), x / n, y / n, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScale) {
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (canMove && moved && event.getPointerCount() == 1) {
                    userX += event.getX() - lastX;
                    userY += event.getY() - lastY;
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    HotArea hit = areaAt((event.getX() - left()) / scale(), (event.getY() - top()) / scale());
                    if (hit != null && onClickListener != null) {
                        onClickListener.OnClick(this, hit);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** The area whose polygon holds the picture point (x, y), by ray casting; null if none. */
    private HotArea areaAt(float x, float y) {
        for (Area area : areas) {
            boolean inside = false;
            float[] p = area.pts;
            for (int i = 0, j = p.length - 2; i < p.length; j = i, i += 2) {
                if ((p[i + 1] > y) != (p[j + 1] > y)
                        && x < (p[j] - p[i]) * (y - p[i + 1]) / (p[j + 1] - p[i + 1]) + p[i]) {
                    inside = !inside;
                }
            }
            if (inside) {
                return area.hotArea;
            }
        }
        return null;
    }
}
