/*
 * Drives the live room screen through Robolectric, starting from a click on a row of the channel
 * list fragment (PingDaoLiveActivity). The intent that click starts opens LiveMainActivity, and
 * the test fires the surface callbacks itself. It then checks the state label, the tabs, switching
 * between play lines and the share dialog. A create listener records every MediaPlayer shadow into
 * players in creation order, so the stream that is playing is always read from the newest player.
 * List setup and waiting are reused from LiveListsTest.
 */
package com.evnedor.base.livelib.activtity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evnedor.base.livelib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * Filled only by the create listener set in setUp. A new list comes with each test instance,
     * so players from an earlier test never leak into a later one.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

    @Before
    public void setUp() throws Exception {
        LiveListsTest.prepare();
        // Gives every data source media info, with a duration of 60000 ms and no preparation
        // delay, so any stream or file URL the room sets can be prepared without per-URL
        // registration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Each MediaPlayer the room constructs adds its shadow here. A line switch or a second
        // open therefore appends a player and does not replace one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Opens the room as a list row does and lets its surface come up. */
    private LiveMainActivity open(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume before the surface exists,
        // so anything the room waits on from its surface has not run yet.
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, intent).setup().get();
        SurfaceView surface = (SurfaceView) room.findViewById(R.id.surface);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The callbacks are copied before iterating because a callback may add or remove holder
        // callbacks. Calling surfaceCreated by hand is what lets the room attach its surface and
        // start playback.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks()))
            callback.surfaceCreated(holder);
        LiveListsTest.settle(2);
        return room;
    }

    private String playing() {
        // Reads the data source of the most recently created player and throws if none was
        // created. It compares through DataSource.toString(), so expectations are wrapped with
        // DataSource.toDataSource the same way.
        return players.get(players.size() - 1).getDataSource().toString();
    }

    @Test
    public void liveRoomPlaysListsLinesSwitchesAndShowsTheServersTabs() throws Exception {
        // The list is a fragment (it has getView()), hosted by LiveListsTest.host and given three
        // settle rounds before rows are clicked.
        PingDaoLiveActivity list = new PingDaoLiveActivity();
        LiveListsTest.host(list);
        LiveListsTest.settle(3);
        ((android.widget.ListView) ((com.evnedor.base.pullrefresh.PullToRefreshListView) list.getView()
                .findViewById(R.id.pull_refresh_listview)).getRefreshableView()).performItemClick(null, 1, 0);
        // The row click at position 1 starts the room. Its intent is taken from the shadow
        // application rather than launched, and open() then builds the activity from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveMainActivity room = open(intent);

        assertEquals("正在直播", ((TextView) room.findViewById(R.id.tv_live_state)).getText().toString());
        // The first row's live room plays the stream URL given by that row, which is the first of
        // its lines.
        assertEquals(DataSource.toDataSource("rtmp://live.example/tv/11").toString(), playing());
        TabLayout tabs = (TabLayout) room.findViewById(R.id.mTabLayout);
        // For this live the room shows four tabs, with the episode tab at index 2. The second test
        // shows an interaction tab at the same index for other rows.
        assertEquals(4, tabs.getTabCount());
        assertEquals("节目表", tabs.getTabAt(0).getText().toString());
        assertEquals("选集", tabs.getTabAt(2).getText().toString());

        GridView lines = (GridView) room.findViewById(R.id.gv_play_line);
        assertEquals(2, lines.getAdapter().getCount());
        lines.performItemClick(null, 1, 0);
        assertEquals(DataSource.toDataSource("http://live.example/hls/11-sd.m3u8").toString(), playing());

        // The share icon opens a dialog, found as the latest dialog shown.
        room.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
    }

    @Test
    public void interactionTabShowsTheServersPageOrSaysThereIsNone() throws Exception {
        PingDaoLiveActivity list = new PingDaoLiveActivity();
        LiveListsTest.host(list);
        LiveListsTest.settle(3);
        android.widget.ListView rows = ((com.evnedor.base.pullrefresh.PullToRefreshListView) list.getView()
                .findViewById(R.id.pull_refresh_listview)).getRefreshableView();
        // Rows 2 and 3 each open their own room. Row 2 has an interaction page and row 3 does not,
        // so the same tab shows either the loaded web page or the "none" text.
        for (int row = 2; row <= 3; row++) {
            rows.performItemClick(null, row, 0);
            LiveMainActivity room = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            TabLayout tabs = (TabLayout) room.findViewById(R.id.mTabLayout);
            assertEquals("互动", tabs.getTabAt(2).getText().toString());
            // Selecting tab 2 and settling once lets the room load the page or set the state text
            // before the views are read.
            tabs.getTabAt(2).select();
            LiveListsTest.settle(1);
            android.webkit.WebView web = (android.webkit.WebView) room.findViewById(R.id.game_web);
            TextView state = (TextView) room.findViewById(R.id.tv_game_state);
            if (row == 2) {
                assertEquals("http://web.example/game/12.html", shadowOf(web).getLastLoadedUrl());
                assertEquals(View.GONE, state.getVisibility());
            } else {
                assertEquals(View.GONE, web.getVisibility());
                assertEquals("暂无互动", state.getText().toString());
            }
        }
    }

    @Test
    public void upcomingAndEndedLivesShowTheirStateAndPlayTheirMedia() throws Exception {
        // Built directly with the extras the room reads: status "0" is an upcoming live, no begin
        // type, and a pre-roll media URL to play meanwhile.
        Intent upcoming = new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class)
                .putExtra("ID", "32").putExtra("status", "0").putExtra("liveType", 2)
                .putExtra("startTime", "2099/01/01 08:00:00").putExtra("LiveBeginType", (String) null)
                .putExtra("LiveBeginMedia", "http://live.example/vod/32-pre.mp4");
        LiveMainActivity room = open(upcoming);
        assertEquals("即将开始", ((TextView) room.findViewById(R.id.tv_live_state)).getText().toString());
        // The time label puts the startTime extra unchanged inside the room's sentence.
        assertEquals("本次直播将于2099/01/01 08:00:00开始",
                ((TextView) room.findViewById(R.id.tv_live_time)).getText().toString());
        assertEquals(DataSource.toDataSource("http://live.example/vod/32-pre.mp4").toString(), playing());

        // Status "2" with LiveEndType "2" is a finished live shown as a replay of LiveEndMedia.
        Intent ended = new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class)
                .putExtra("ID", "31").putExtra("status", "2").putExtra("liveType", 2)
                .putExtra("LiveEndType", "2").putExtra("LiveEndMedia", "http://live.example/vod/31-end.mp4");
        room = open(ended);
        assertEquals("正在回看", ((TextView) room.findViewById(R.id.tv_live_state)).getText().toString());
        assertEquals(DataSource.toDataSource("http://live.example/vod/31-end.mp4").toString(), playing());
        // The replay case shows the video progress bar, which the live stream case does not check.
        assertEquals(View.VISIBLE, room.findViewById(R.id.fl_video_progress_bar).getVisibility());
    }
}
