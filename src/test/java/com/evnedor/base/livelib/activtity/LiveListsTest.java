/*
 * Tests the live listing screens, the tabbed hub and the channel and activity lists, against the
 * test server's records. Static helpers shared with ChatAndPagesTest reset the server, host a
 * fragment in a bare FragmentActivity, and settle by advancing the main looper clock and then
 * running started services. pullUp() scrolls a pull-to-refresh list to its end and drags it up to
 * load the next page. Each test checks row text and the extras of the activity a tap starts.
 */
package com.evnedor.base.livelib.activtity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnedor.base.livelib.R;
import com.evnedor.base.pullrefresh.PullToRefreshListView;
import com.evnedor.base.view.MyListView;
import com.evnedor.testing.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {

    @Before
    public void setUp() throws Exception {
        prepare();
    }

    /** Fresh server records. */
    static void prepare() throws Exception {
        // Resets the test server's records so each test sees the same data.
        ServiceHost.resetServer();
    }

    /** Shows the fragment in a plain activity, as a tab container would. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its views can be looked up at once.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Lets delayed starts run, then the services they started. */
    static void settle(long seconds) throws Exception {
        // idleFor moves the main looper's clock forward, so runnables posted with delays up to
        // that many seconds run before the services they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        ServiceHost.runStartedServices();
    }

    /** Scrolls to the end of the list and drags it up, as a user asking for more. */
    static void pullUp(PullToRefreshListView view) throws Exception {
        ListView list = view.getRefreshableView();
        // Selecting the last row first puts the list at its end, where a pull-up asks for more.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Down at y 400, move to y 100 and up make a 300-pixel upward drag, all stamped with one
        // time.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        // Two seconds cover the delayed load the release triggers and the service it starts.
        settle(2);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of one view of a list's row. */
    private static String row(ListView list, int position, int id) {
        // Binds a fresh row with no recycled view, so the text reflects only that position.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void hubButtonsAndPagesMoveTogetherAndListChannels() throws Exception {
        TVShowActivity hub = Robolectric.buildActivity(TVShowActivity.class).setup().get();
        settle(3);
        ViewPager pager = (ViewPager) hub.findViewById(R.id.viewpager);
        RadioGroup group = (RadioGroup) hub.findViewById(R.id.tv_channle_rgBtn);
        ListView tv = ((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.pull_refresh_listview))
                .getRefreshableView();
        // The adapter holds one entry at position 0 besides the data rows, which start at 1 in the
        // checks below; ten channels are listed.
        assertEquals(10, tv.getAdapter().getCount() - 1);

        // Checking the second radio button must move the pager to page 1.
        group.check(R.id.tv_channle_rgBtn2);
        settle(3);
        assertEquals(1, pager.getCurrentItem());
        ListView radio = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            PullToRefreshListView page = (PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.pull_refresh_listview);
            // The radio list is the pager's other pull-to-refresh list, not the TV one already
            // read.
            if (page != null && page.getRefreshableView() != tv)
                radio = page.getRefreshableView();
        }
        assertEquals(4, radio.getAdapter().getCount() - 1);
        for (int i = 1; i < radio.getAdapter().getCount(); i++)
            assertEquals("点击量：0", row(radio, i, R.id.tv_live_liulan));

        // Moving the pager back must check the matching button too.
        pager.setCurrentItem(2);
        assertEquals(R.id.tv_channle_rgBtn3, group.getCheckedRadioButtonId());
    }

    @Test
    public void channelListPagesAndOpensTvAndRadioRooms() throws Exception {
        PingDaoLiveActivity fragment = new PingDaoLiveActivity();
        host(fragment);
        settle(3);
        PullToRefreshListView view = (PullToRefreshListView) fragment.findViewById(R.id.pull_refresh_listview);
        ListView list = view.getRefreshableView();
        assertEquals(10, list.getAdapter().getCount() - 1);
        assertEquals("新闻综合频道", row(list, 1, R.id.tv_live_title));
        assertEquals("午间新闻", row(list, 1, R.id.tv_live_jiaobiao));
        assertEquals("12:00", row(list, 1, R.id.tv_live_time));
        pullUp(view);
        // One pull-up adds three channels, taking the list from 10 to 13.
        assertEquals(13, list.getAdapter().getCount() - 1);

        // Row 1 is a TV channel: the tap opens the live room with ID 11, live type 1 and the tab
        // list.
        list.performItemClick(null, 1, 0);
        Intent tv = nextStarted();
        assertEquals(LiveMainActivity.class.getName(), tv.getComponent().getClassName());
        assertEquals("11", tv.getStringExtra("ID"));
        assertEquals(1, tv.getIntExtra("liveType", 0));
        assertNotNull(tv.getSerializableExtra("tabList"));

        // Row 9 is a radio channel and opens the audio screen with its name and stream.
        list.performItemClick(null, 9, 0);
        Intent radio = nextStarted();
        assertEquals(LiveAudioActivity.class.getName(), radio.getComponent().getClassName());
        assertEquals("广播电台21", radio.getStringExtra("channelName"));
        assertEquals("rtmp://live.example/fm/21", radio.getStringExtra("RTMPUrl"));
    }

    @Test
    public void activityLivesAskOnMobileDataThenOpenTheRoom() throws Exception {
        ActiveLiveAcitivty fragment = new ActiveLiveAcitivty();
        host(fragment);
        settle(3);
        ListView list = ((PullToRefreshListView) fragment.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
        assertEquals(3, list.getAdapter().getCount() - 1);

        // The first tap raises a confirmation dialog and starts nothing until it is answered.
        list.performItemClick(null, 1, 0);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(question.isShowing());
        assertEquals(null, nextStarted());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the positive answer, the same row opens the room directly, as a recorded video
        // with live type 2.
        list.performItemClick(null, 1, 0);
        Intent room = nextStarted();
        assertEquals("31", room.getStringExtra("ID"));
        assertEquals("http://live.example/vod/31.mp4", room.getStringExtra("RTMPUrl"));
        assertEquals(2, room.getIntExtra("liveType", 0));
        // Row 3 is a picture-and-text live and opens that screen with its zhiboid.
        list.performItemClick(null, 3, 0);
        Intent picText = nextStarted();
        assertEquals(PictureAndTextLive.class.getName(), picText.getComponent().getClassName());
        assertEquals("33", picText.getStringExtra("zhiboid"));
    }

    @Test
    public void activityListTwoSendsTheEndOfLiveExtras() throws Exception {
        FragmentLiveList2 fragment = new FragmentLiveList2();
        FragmentActivity activity = host(fragment);
        settle(1);
        MyListView list = (MyListView) activity.findViewById(R.id.lv_activity);
        // This list has no extra entry, so its count is the three records and position 0 is the
        // first of them.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent room = nextStarted();
        // The tapped item's end-of-live type and media are passed on to the started screen.
        assertEquals("2", room.getStringExtra("LiveEndType"));
        assertEquals("http://live.example/vod/31-end.mp4", room.getStringExtra("LiveEndMedia"));
    }
}
