package com.evnedor.newslib3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evnedor.base.model.HotArea;
import com.evnedor.newslib3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class CityHotImgActivityTest {

    private static void assertPicked(CityHotImgActivity activity, String id, String title) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        HotArea area = (HotArea) shadowOf(activity).getResultIntent().getSerializableExtra("hotArea");
        assertEquals(id, area.getAreaId());
        assertEquals(title, area.getAreaTitle());
        SharedPreferences city = activity.getSharedPreferences("city", 0);
        assertEquals(id, city.getString("areaID", null));
        assertEquals(title, city.getString("area", null));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAnAreaOfTheMapPicksIt() {
        CityHotImgActivity activity = Robolectric.buildActivity(CityHotImgActivity.class).setup().get();
        View map = activity.findViewById(R.id.hotview);
        map.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 400, 400);
        long now = SystemClock.uptimeMillis();
        // The top quarter of the picture is the northern area.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 40, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 40, 0));
        assertPicked(activity, "462", "北区");
    }

    @Test
    public void cityLabelPicksTheWholeCounty() {
        CityHotImgActivity activity = Robolectric.buildActivity(CityHotImgActivity.class).setup().get();
        activity.findViewById(R.id.title_city).performClick();
        assertPicked(activity, "461", "区县");
    }
}
