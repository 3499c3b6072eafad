package com.evnedor.newslib3;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the news tests. */
public final class NewsTesting {
    private NewsTesting() {
    }

    /** Lays a list out tall enough for every row and hands back its holders in order. */
    public static List<RecyclerView.ViewHolder> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 60000);
        List<RecyclerView.ViewHolder> rows = new ArrayList<RecyclerView.ViewHolder>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildViewHolder(list.getChildAt(i)));
        return rows;
    }

    /** Lays the county map out at its picture's size (400 x 400) and taps it at x, y. */
    public static void tapMap(View map, int x, int y) {
        map.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 400, 400);
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
