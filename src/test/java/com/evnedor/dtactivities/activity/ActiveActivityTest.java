/*
 * Drives the activity list fragment inside a bare FragmentActivity, against the test server run by
 * ServiceHost. setUp resets the server, shows the fragment with its title flag and calls settle.
 * settle lets the list's posted delays expire and then runs the requests they started. Every
 * gesture helper ends with settle, so assertions always see the server's answer. The list sits
 * inside a PullToRefreshListView whose adapter has a header at position 0, which is why names, tap
 * and the counts shift every row index by one. Tests cover paging and its end, the back button,
 * and where each kind of row leads with and without login.
 */
package com.evnedor.dtactivities.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ListView;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.model.ActiveModel;
import com.evnedor.base.pullrefresh.PullToRefreshListView;
import com.evnedor.dtactivities.R;
import com.evnedor.testing.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActiveActivityTest {
    private FragmentActivity host;
    private ActiveActivity fragment;

    @Before
    public void setUp() throws Exception {
        ServiceHost.resetServer();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As CommonActivity shows it for the name "活动".
        fragment = (ActiveActivity) Class.forName("com.evnedor.dtactivities.activity.ActiveActivity").newInstance();
        Bundle args = new Bundle();
        // The flag is the string "True", not a boolean. The visible back button and the title
        // checked below depend on it.
        args.putString("isShowTitle", "True");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
    }

    /** Waits out the list's delays and runs its request. */
    private static void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A second, separate idle period, so that a delay posted while the first one ran also
        // expires before the services are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ServiceHost.runStartedServices();
    }

    private PullToRefreshListView pull() {
        return (PullToRefreshListView) fragment.findViewById(R.id.pull_refresh_listview);
    }

    private ListView list() {
        return pull().getRefreshableView();
    }

    /** Activity names in the list, header excluded. */
    private String names() {
        StringBuilder names = new StringBuilder();
        // Starts at 1 to skip the header. For the first page the adapter count is 11, which yields
        // ten names.
        for (int i = 1; i < list().getAdapter().getCount(); i++)
            names.append(((ActiveModel) list().getAdapter().getItem(i)).getActiveName()).append(' ');
        return names.toString().trim();
    }

    private void drag(float from, float to) throws Exception {
        long t = SystemClock.uptimeMillis();
        pull().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        // The first move covers a tenth of the distance before the full move, so the gesture
        // arrives as two steps rather than one jump.
        pull().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, from + (to - from) / 10, 0));
        pull().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, to, 0));
        pull().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, to, 0));
        settle();
    }

    private void pullUp() throws Exception {
        // Selects the last row so that the upward drag from y 700 to y 10 acts at the end of the
        // list, where it asks for the next page.
        list().setSelection(list().getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(700, 10);
    }

    private Intent tap(int index) {
        // Position index + 1 skips the header row.
        list().performItemClick(null, index + 1, index + 1);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void pagesFollowEachOtherWithoutRepeatsAfterRefreshes() throws Exception {
        assertEquals("活动", ((android.widget.TextView) fragment.findViewById(R.id.command_title)).getText().toString());
        assertEquals("活动1 活动2 活动3 活动4 活动5 活动6 活动7 活动8 活动9 活动10", names());
        // Two pull-downs refresh the first page twice. The page loaded afterwards must still
        // continue from 活动11 without repeating rows.
        drag(10, 700);
        drag(10, 700);
        pullUp();
        // Header excluded, the list holds ten first-page rows plus three from the second page, 10
        // + 3 = 13.
        assertEquals(13, list().getAdapter().getCount() - 1);
        assertEquals("活动11", ((ActiveModel) list().getAdapter().getItem(11)).getActiveName());
        pullUp();
        // The next page is empty, so a toast reports it and the count stays at 13.
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(13, list().getAdapter().getCount() - 1);
    }

    @Test
    public void backButtonShowsAndClosesTheScreen() {
        android.view.View back = fragment.findViewById(R.id.title_bar_back);
        assertEquals(android.view.View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void rowsOpenWhatTheyNameAndLoginWhereNeeded() throws Exception {
        Intent live = tap(0);
        assertEquals(host.getPackageName() + ".liveVideo", live.getAction());
        assertEquals("rtmp://live.example/a1", live.getStringExtra("RTMPUrl"));
        assertEquals("L1", live.getStringExtra("ID"));
        assertEquals(2, live.getIntExtra("liveType", 0));

        // Rows 1 and 2 need a logged-in user. Without one, both open the login action.
        assertEquals(host.getPackageName() + ".login", tap(1).getAction());
        assertEquals(host.getPackageName() + ".login", tap(2).getAction());

        TestUsers.logIn("8", "guid-joiner", "joiner", "13800000000", "0");
        Intent sign = tap(1);
        assertEquals(host.getPackageName() + ".NewsWeb", sign.getAction());
        // Once logged in, the sign-up page URL carries the user's guid as the EvneDorUserGuid
        // parameter.
        assertEquals("http://web.example/sign.aspx?id=A2&EvneDorUserGuid=guid-joiner", sign.getStringExtra("PageUrl"));
        Intent page = tap(2);
        assertEquals(host.getPackageName() + ".NewsWeb", page.getAction());
        assertEquals("http://web.example/active3.html", page.getStringExtra("PageUrl"));
        Intent vod = tap(3);
        assertEquals(host.getPackageName() + ".videoList", vod.getAction());
        assertEquals("p1", vod.getStringExtra("id"));
        // Row 4 starts nothing that is checked here; its description appears as a toast.
        tap(4);
        assertEquals("活动5的介绍", ShadowToast.getTextOfLatestToast());
    }
}
