/*
 * Robolectric tests for the camera video screen, opened with the intent the camera list builds for
 * camera t-1. Every MediaPlayer the screen creates is collected through a ShadowMediaPlayer
 * listener, so the tests can check its data source and state, including after a label switches
 * cameras. Server work only runs when ServiceHost.runStartedServices is called, whose return value
 * shows whether a click sent any request. Other tests cover comment paging and pull-to-refresh,
 * posting and replying through the popup, liking once, login redirects, layout on a phone screen,
 * earning points for a like, and the landscape full-screen mode driven through the kept
 * controller.
 */
package com.evnedor.dttraffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.dttraffic.R;
import com.evnedor.dttraffic.model.TrafficComent;
import com.evnedor.dtshake.activity.CommodityDetailsTest;
import com.evnedor.jinrichenzhou.HomeTesting;
import com.evnedor.testing.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficVideoActivityTest {
    /**
     * GUID of the logged-in test user; also used to query that user's score on the server.
     */
    private static final String LISI = "5b0e1c52-7a51-4f7e-9d4e-000000000002";
    /**
     * Filled by the create listener in reset, in creation order, so players.get(0) is the screen's
     * first player.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    /**
     * Kept so landscape tests can deliver configuration changes to the same activity.
     */
    private ActivityController<TrafficVideoActivity> controller;

    @Before
    public void reset() throws Exception {
        ServiceHost.resetServer();
        // Every data source reports a 1000 ms duration and no preparation delay, so prepare
        // completes at once and playback can start during setup.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The intent TrafficNewActivity builds for the first camera. */
    private TrafficVideoActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficVideoActivity.class)
                .putExtra("id", "t-1").putExtra("url", "http://video.example/live/t-1.m3u8")
                .putExtra("name", "五岭大道国庆路口");
        // setup runs create, start and resume, so the screen has started its player and requests
        // before the services run.
        controller = Robolectric.buildActivity(TrafficVideoActivity.class, intent).setup();
        ServiceHost.runStartedServices();
        return controller.get();
    }

    private static ExpandableListAdapter comments(TrafficVideoActivity screen) {
        return ((ExpandableListView) screen.findViewById(R.id.lv_comment)).getExpandableListAdapter();
    }

    private static View group(TrafficVideoActivity screen, int position) {
        // A null recycled view inflates a fresh group row, treated as expanded, without needing a
        // layout pass.
        return comments(screen).getGroupView(position, true, null, (ExpandableListView) screen.findViewById(R.id.lv_comment));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Types the text into the comment popup and sends it. */
    private static void send(String text) {
        // Uses the most recently shown popup, so send and popupTitle act on whichever comment or
        // reply box the last click opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_edit_content)).setText(text);
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
    }

    private static String popupTitle() {
        return text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.news_luntan_pinglun_shenfen);
    }

    private static void pullUp(PullToRefreshScrollView view) {
        long t = SystemClock.uptimeMillis();
        // Scrolling the inner view past its end leaves it at the bottom, which a pull-up needs
        // before the drag starts.
        view.getRefreshableView().scrollTo(0, 100000);
        // A press at y=400 then moves to 360 and to 10 before release: a 390-pixel upward drag
        // over 30 ms, which the refresh view takes as a request for the next page.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 360, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 10, 0));
    }

    @Test
    public void playsTheStreamShowsInfoLabelsAndRelatedNews() throws Exception {
        TrafficVideoActivity screen = open();
        // Opening the screen creates exactly one player.
        assertEquals(1, players.size());
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(DataSource.toDataSource("http://video.example/live/t-1.m3u8"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals("五岭大道与国庆路交叉口，早晚高峰车流较大。", text(screen.getWindow().getDecorView(), R.id.tv_des));

        AdapterView<?> labels = (AdapterView<?>) screen.findViewById(R.id.lv_name);
        assertEquals(2, labels.getAdapter().getCount());
        // The camera labels start hidden, and iv_hide toggles them on each click.
        assertEquals(View.GONE, labels.getVisibility());
        screen.findViewById(R.id.iv_hide).performClick();
        assertEquals(View.VISIBLE, labels.getVisibility());
        screen.findViewById(R.id.iv_hide).performClick();
        assertEquals(View.GONE, labels.getVisibility());

        AdapterView<?> news = (AdapterView<?>) screen.findViewById(R.id.lv_news);
        assertEquals(2, news.getAdapter().getCount());
        // A news row opens the shared NewsDetail action with that item's ID.
        news.performItemClick(null, 0, 0);
        Intent item = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.evnedor.jinrilinwu.NewsDetail", item.getAction());
        assertEquals("101", item.getStringExtra("ID"));

        // a label switches to that camera: its stream, title, comments and news
        labels.performItemClick(null, 1, 1);
        ServiceHost.runStartedServices();
        // The shadow still belongs to players.get(0), so the screen reuses its first player for
        // the new stream instead of creating another.
        assertEquals(DataSource.toDataSource("http://video.example/live/t-2.m3u8"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals("五岭大道火车站", text(screen.getWindow().getDecorView(), R.id.title_bar_center));
        assertEquals("火车站今天不堵", text(group(screen, 0), R.id.tv_content));
        assertEquals("春季农业生产全面展开", ((com.evnedor.base.model.NewsListModel) news.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void commentsComeInPagesOfFiveWithReplies() throws Exception {
        TrafficVideoActivity screen = open();
        ExpandableListAdapter adapter = comments(screen);
        // The first page holds five comments, newest first, with replies as children of their
        // comment.
        assertEquals(5, adapter.getGroupCount());
        assertEquals("第7条评论", text(group(screen, 0), R.id.tv_content));
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("谢谢提醒", ((TextView) adapter.getChildView(0, 0, false, null,
                (ExpandableListView) screen.findViewById(R.id.lv_comment)).findViewById(R.id.tv_content)).getText().toString());

        PullToRefreshScrollView pull = (PullToRefreshScrollView) screen.findViewById(R.id.pull_refresh_scrollview);
        pullUp(pull);
        ServiceHost.runStartedServices();
        // The pull-up appends the remaining two comments, so the seven end with the oldest, tc-1,
        // at index 6.
        assertEquals(7, comments(screen).getGroupCount());
        assertEquals("tc-1", ((TrafficComent) comments(screen).getGroup(6)).getID());

        // A pull-down refresh reloads only the first page, dropping the appended ones.
        pull.setRefreshing();
        ServiceHost.runStartedServices();
        assertEquals(5, comments(screen).getGroupCount());

        // after a pull-up, another camera's comments replace these
        pullUp(pull);
        ServiceHost.runStartedServices();
        ((AdapterView<?>) screen.findViewById(R.id.lv_name)).performItemClick(null, 1, 1);
        ServiceHost.runStartedServices();
        // After the switch only the new camera's single comment is shown, so the earlier pages do
        // not stay.
        assertEquals(1, comments(screen).getGroupCount());
    }

    @Test
    public void loggedInUserCommentsAndReplies() throws Exception {
        TestUsers.logIn("1", LISI, "lisi", "", "40");
        TrafficVideoActivity screen = open();
        screen.findViewById(R.id.txt_pinglun).performClick();
        assertEquals("评论", popupTitle());
        // An empty text is refused on the screen with a toast, and the 0 shows that no request was
        // sent.
        send("");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ServiceHost.runStartedServices());
        // Spaces pass the screen's check but the server stores nothing.
        send("   ");
        ServiceHost.runStartedServices();
        assertEquals("第7条评论", text(group(screen, 0), R.id.tv_content));

        screen.findViewById(R.id.txt_pinglun).performClick();
        // Text with a space and a percent sign checks that the comment is sent and shown
        // unchanged.
        send("路口 100% 畅通");
        ServiceHost.runStartedServices();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        View first = group(screen, 0);
        assertEquals("路口 100% 畅通", text(first, R.id.tv_content));
        // The name shown is 李四, not the "lisi" passed to logIn, so it comes from the comment data.
        assertEquals("李四", text(first, R.id.tv_name));

        // Clicking a comment opens the reply box titled with that commenter's name.
        first.performClick();
        assertEquals("回复李四", popupTitle());
        send("同感+1");
        ServiceHost.runStartedServices();
        ExpandableListAdapter adapter = comments(screen);
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals("同感+1", ((TextView) adapter.getChildView(0, 0, true, null,
                (ExpandableListView) screen.findViewById(R.id.lv_comment)).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void loggedOutCommentOrLikeOpensLogin() throws Exception {
        TrafficVideoActivity screen = open();
        screen.findViewById(R.id.txt_pinglun).performClick();
        // Without a login, both comment and like redirect to the login action, and the 0 below
        // shows that neither sends a request.
        assertEquals("com.evnedor.jinrilinwu.login", shadowOf(screen).getNextStartedActivity().getAction());
        group(screen, 0).findViewById(R.id.tv_zan).performClick();
        assertEquals("com.evnedor.jinrilinwu.login", shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(0, ServiceHost.runStartedServices());
    }

    @Test
    public void aCommentIsLikedOnce() throws Exception {
        TestUsers.logIn("1", LISI, "lisi", "", "40");
        TrafficVideoActivity screen = open();
        TextView zan = (TextView) group(screen, 0).findViewById(R.id.tv_zan);
        // The first comment starts with 7 likes; the like raises it to 8 once its request runs.
        assertEquals("7", zan.getText().toString());
        zan.performClick();
        ServiceHost.runStartedServices();
        assertEquals("8", zan.getText().toString());

        zan.performClick();
        // A second like is refused on the screen with a toast and sends nothing.
        assertEquals("您已经赞过了!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ServiceHost.runStartedServices());

        ((PullToRefreshScrollView) screen.findViewById(R.id.pull_refresh_scrollview)).setRefreshing();
        ServiceHost.runStartedServices();
        // The reloaded list still shows 8, so the server recorded the single like.
        assertEquals("8", text(group(screen, 0), R.id.tv_zan));
    }

    @Test
    public void aReplyIsLikedOnce() throws Exception {
        TestUsers.logIn("1", LISI, "lisi", "", "40");
        TrafficVideoActivity screen = open();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.lv_comment);
        // The like on the first reply of the first comment; once its request runs it reads 1.
        TextView zan = (TextView) comments(screen).getChildView(0, 0, false, null, list).findViewById(R.id.tv_zan);
        zan.performClick();
        ServiceHost.runStartedServices();
        assertEquals("1", zan.getText().toString());
        zan.performClick();
        assertEquals("您已经赞过了!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ServiceHost.runStartedServices());

        ((PullToRefreshScrollView) screen.findViewById(R.id.pull_refresh_scrollview)).setRefreshing();
        ServiceHost.runStartedServices();
        assertEquals("1", text(comments(screen).getChildView(0, 0, false, null, list), R.id.tv_zan));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhoneEveryCommentAndReplyIsLaidOut() throws Exception {
        TrafficVideoActivity screen = open();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.lv_comment);
        // Every row is laid out, none scrolled off: child 0 precedes the first comment, which is
        // at 1 with its first reply at 2.
        assertEquals(list.getCount(), list.getChildCount());
        assertEquals("第7条评论", text(list.getChildAt(1), R.id.tv_content));
        assertEquals("谢谢提醒", text(list.getChildAt(2), R.id.tv_content));
        // The last row ends exactly at the list's bottom, so the list is as tall as all its rows.
        assertEquals(list.getHeight(), list.getChildAt(list.getChildCount() - 1).getBottom());
    }

    @Test
    public void aLikeEarnsPointsWithoutOpeningTheTaskList() throws Exception {
        // Emptying the shared score map means the like must award its points without the table the
        // task list fills.
        UserScoreConstant.ScoreMap.clear();
        HomeTesting.start();
        TestUsers.logIn("1", LISI, "lisi", "", "40");
        group(open(), 0).findViewById(R.id.tv_zan).performClick();
        ServiceHost.runStartedServices();
        // Waits for the points toast; the server then shows the user's score raised from 40 to 41.
        HomeTesting.await(() -> "点赞 +1积分".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CommodityDetailsTest.server("action=GetUserInfo&UserGUID=" + LISI).contains("\"UserScore\":\"41\""));
    }

    @Test
    public void landscapeGoesFullScreenAndBackReturnsToPortrait() throws Exception {
        TrafficVideoActivity screen = open();
        // Landscape hides the title bar, bottom bar and comment area and sets the full-screen
        // window flag.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, screen.findViewById(R.id.top).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pull_refresh_scrollview).getVisibility());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back in landscape is consumed: it asks for portrait and does not finish the screen.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertFalse(screen.isFinishing());

        // Back in portrait the views and window flag are restored, and a further back finishes the
        // screen.
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.top).getVisibility());
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(screen.isFinishing());
    }
}
