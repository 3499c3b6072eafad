/*
 * Robolectric tests of two pickers opened with county ID 461: the township grid and the county map
 * picker. The township test commits a stored choice before setup, waits for the grid's adapter and
 * lays the grid out, then checks the labels, the colours and the result of tapping a cell. The
 * county test clicks the city title and checks the returned area, the stored area ID and that the
 * picker finishes.
 */
package com.evnedor.jinrichenzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evnedor.base.model.HotArea;
import com.evnedor.jinrichenzhou.HomeTesting;
import com.evnedor.jinrichenzhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CityHotListActivityTest {

    @Test
    public void townshipsOfTheCountyWithTheStoredChoiceAndPickingOne() throws Exception {
        // commit() writes at once, so the stored township exists before setup() and the label can
        // show it as the current choice.
        RuntimeEnvironment.getApplication().getSharedPreferences("xiangzhen", Context.MODE_PRIVATE)
                .edit().putString("xz", "良田镇").commit();
        Activity picker = Robolectric.buildActivity(CityHotListActivity.class,
                new Intent().putExtra("CityID", "461")).setup().get();
        final RecyclerView grid = (RecyclerView) picker.findViewById(R.id.mRecyclerView);
        // The adapter is set from another thread, so the main looper idles until it appears;
        // HomeTesting.await gives up after about ten seconds.
        HomeTesting.await(() -> grid.getAdapter() != null);
        // Measuring and laying out at 480 x 800 creates the cell views, so getChildCount and
        // getChildAt can see all four townships.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals("良田镇", ((TextView) picker.findViewById(R.id.mSelectTv)).getText().toString());
        String[] names = {"桥口镇", "良田镇", "五里牌镇", "华塘镇"};
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            TextView cell = (TextView) grid.getChildAt(i).findViewById(R.id.mContentTv);
            assertEquals(names[i], cell.getText().toString());
            // The stored choice at index 1 is drawn in the lighter #848484, and every other cell
            // uses #434343.
            assertEquals(Color.parseColor(i == 1 ? "#848484" : "#434343"), cell.getCurrentTextColor());
        }
        // Tapping the fourth cell, 华塘镇, must set RESULT_OK with its ID 804 and its area, store 804
        // under xzid and finish the picker.
        grid.getChildAt(3).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("804", result.getStringExtra("xzid"));
        assertEquals("华塘镇", ((HotArea) result.getSerializableExtra("hotArea")).getAreaTitle());
        assertEquals("804", picker.getSharedPreferences("xiangzhen", Context.MODE_PRIVATE).getString("xzid", ""));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void countyPickerWholeCountyIsStoredAndReturned() {
        ActivityController<CityHotImgActivity> controller = Robolectric.buildActivity(CityHotImgActivity.class,
                new Intent().putExtra("CityID", "461")).setup();
        CityHotImgActivity picker = controller.get();
        assertEquals("选择区县", ((TextView) picker.findViewById(R.id.title_bar_center)).getText().toString());
        picker.findViewById(R.id.title_city).performClick();
        // The city title returns the whole county, titled 区县, and its ID 461 is stored under
        // areaID.
        assertEquals("区县", ((HotArea) shadowOf(picker).getResultIntent().getSerializableExtra("hotArea")).getAreaTitle());
        assertEquals("461", picker.getSharedPreferences("city", Context.MODE_PRIVATE).getString("areaID", ""));
        // isFinishing is checked only after 500 ms of main-looper time has run, so work the picker
        // posts with a delay of up to that long has happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(picker.isFinishing());
    }
}
