/*
 * Robolectric tests of the county map picker on its own. A tap on the map's top quarter picks area
 * 462, and the city label picks the whole county, 461. assertPicked checks both paths the same
 * way: the area in the result intent, the two values stored in the city preferences, and that the
 * activity finishes.
 */
package com.evnedor.newslib3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import com.evnedor.base.model.HotArea;
import com.evnedor.newslib3.NewsTesting;
import com.evnedor.newslib3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class CityHotImgActivityTest {

    /**
     * Expects RESULT_OK and the same ID and title in the result's HotArea and in the stored
     * preferences.
     */
    private static void assertPicked(CityHotImgActivity activity, String id, String title) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        HotArea area = (HotArea) shadowOf(activity).getResultIntent().getSerializableExtra("hotArea");
        assertEquals(id, area.getAreaId());
        assertEquals(title, area.getAreaTitle());
        // Mode 0 is MODE_PRIVATE; the ID is stored under areaID and the title under area.
        SharedPreferences city = activity.getSharedPreferences("city", 0);
        assertEquals(id, city.getString("areaID", null));
        assertEquals(title, city.getString("area", null));
        // isFinishing is checked only after 500 ms of main-looper time, so delayed work the picker
        // posts has run.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAnAreaOfTheMapPicksIt() {
        // Built without a CityID extra, yet both picks still report the county's IDs.
        CityHotImgActivity activity = Robolectric.buildActivity(CityHotImgActivity.class).setup().get();
        // The top quarter of the picture is the northern area.
        NewsTesting.tapMap(activity.findViewById(R.id.hotview), 200, 40);
        // Point (200, 40) on the 400 x 400 map is near the top edge, inside the northern area with
        // ID 462.
        assertPicked(activity, "462", "北区");
    }

    @Test
    public void cityLabelPicksTheWholeCounty() {
        CityHotImgActivity activity = Robolectric.buildActivity(CityHotImgActivity.class).setup().get();
        activity.findViewById(R.id.title_city).performClick();
        assertPicked(activity, "461", "区县");
    }
}
