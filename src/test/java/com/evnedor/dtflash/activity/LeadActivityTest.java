/*
 * Checks the guide pager shown at launch. The package's launch intent must resolve to
 * LeadActivity, which runs full screen and shows three colored pages with a start button only on
 * the last. shownPage finds the page whose left edge equals the pager's scroll position, which is
 * the page on screen after setCurrentItem without animation and an idle main looper. The start
 * button opens the home action and finishes when the app is launched normally. It only finishes
 * when the intent carries isSetting "True".
 */
package com.evnedor.dtflash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.evnedor.dtflash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeadActivityTest {

    private LeadActivity launch(Intent intent) {
        return Robolectric.buildActivity(LeadActivity.class, intent).setup().get();
    }

    private Intent launcherIntent() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evnedor.jinrilinwu");
        assertNotNull(intent);
        assertEquals(LeadActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private View shownPage(ViewPager pager) {
        for (int c = 0; c < pager.getChildCount(); c++) {
            View child = pager.getChildAt(c);
            // Pages sit side by side and the pager scrolls to show one, so the page on screen has
            // left equal to scrollX. With page width w, page 2 sits at 2w when scrollX is 2w.
            if (child.getLeft() == pager.getScrollX())
                return child;
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void launchShowsGuidePagesFullScreenWithStartOnLastPage() {
        LeadActivity activity = launch(launcherIntent());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        int[] colors = {R.color.lead_page1, R.color.lead_page2, R.color.lead_page7};
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i, false);
            // Lets the pager lay out the page it moved to before its left edge is compared.
            shadowOf(Looper.getMainLooper()).idle();
            View page = shownPage(pager);
            assertEquals(activity.getResources().getColor(colors[i]),
                    ((android.graphics.drawable.ColorDrawable) page.getBackground()).getColor());
            View start = page.findViewById(R.id.startBtn);
            // Only the third page contains startBtn.
            if (i < 2)
                assertNull(start);
            else
                assertNotNull(start);
        }
    }

    @Test
    public void startButtonOpensHomeAndFinishes() {
        LeadActivity activity = launch(launcherIntent());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Moves to the last page, the only one that holds startBtn.
        pager.setCurrentItem(2, false);
        activity.findViewById(R.id.startBtn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evnedor.jinrilinwu.home", next.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startButtonFromSettingsOnlyFinishes() {
        Intent intent = new Intent("com.evnedor.jinrilinwu.lead");
        intent.setClass(RuntimeEnvironment.getApplication(), LeadActivity.class);
        intent.putExtra("isSetting", "True");
        LeadActivity activity = launch(intent);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(2, false);
        activity.findViewById(R.id.startBtn).performClick();

        // Opened from settings, no activity is started, yet the screen still finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
