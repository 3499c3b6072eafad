/*
 * Covers the live screens: the live activity list, the video detail's player with seeking and
 * fullscreen, its comments with likes, comments and replies, the live event list with its feed,
 * chat and share, and the formatting of play times. Helpers from LiveRBTesting open screens, count
 * and build rows, pull, log in, and read the next started intent or a private field. setUp resets
 * the server and makes every media source Robolectric's player sees report a one-hour duration.
 * The total-time label checks rely on that duration.
 */
package com.evnedor.dtliverb.activity;

import static com.evnedor.dtliverb.activity.LiveRBTesting.drag;
import static com.evnedor.dtliverb.activity.LiveRBTesting.field;
import static com.evnedor.dtliverb.activity.LiveRBTesting.login;
import static com.evnedor.dtliverb.activity.LiveRBTesting.nextStarted;
import static com.evnedor.dtliverb.activity.LiveRBTesting.open;
import static com.evnedor.dtliverb.activity.LiveRBTesting.pullUp;
import static com.evnedor.dtliverb.activity.LiveRBTesting.row;
import static com.evnedor.dtliverb.activity.LiveRBTesting.rows;
import static com.evnedor.dtliverb.activity.LiveRBTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.dtliverb.R;
import com.evnedor.testing.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveRBTest {

    @Before
    public void setUp() throws Exception {
        ServiceHost.resetServer();
        // MediaInfo takes the duration and the preparation delay: 3600000 ms is exactly one hour,
        // with no delay before the player is prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    @Test
    public void liveActivitiesPageAndOpenTheirVideo() throws Exception {
        LiveActvie screen = open(LiveActvie.class, new Intent());
        View list = screen.findViewById(R.id.xlvActive);
        // The first page holds ten rows, and a pull-up adds the second page's two.
        assertEquals(10, rows(list));
        assertEquals("直播活动1", text(row(list, 0), R.id.tv_active_name));
        pullUp((PullToRefreshScrollView) screen.findViewById(R.id.pull_refresh_scrollview));
        assertEquals(12, rows(list));

        ((ListView) list).performItemClick(null, 0, 0);
        Intent live = nextStarted();
        assertEquals(LiveViedeoDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtmp://live.example/act/1", live.getStringExtra("videoUrl"));
        assertEquals("101", live.getStringExtra("ID"));
        ((ListView) list).performItemClick(null, 1, 1);
        // Row 1's video address is built on the same api.url base the test server uses.
        assertEquals(System.getProperty("api.url") + "vod/act2.mp4", nextStarted().getStringExtra("videoUrl"));

        // "Mine": login first, then the common page.
        screen.findViewById(R.id.title_bar_right_img).performClick();
        assertEquals("com.evnedor.jinrilinwu.login", nextStarted().getAction());
        login(screen);
        screen.findViewById(R.id.title_bar_right_img).performClick();
        Intent mine = nextStarted();
        assertEquals("com.evnedor.jinrilinwu.commonActivity", mine.getAction());
        assertEquals("我的", mine.getStringExtra("name"));
    }

    /** A live video, as LiveActvie opens it. */
    private static final Intent VIDEO = new Intent().putExtra("videoUrl", System.getProperty("api.url") + "vod/act2.mp4")
                .putExtra("ID", "101").putExtra("name", "直播活动一二三四五六").putExtra("logo", "");

    @Test
    public void liveVideoPlaysSeeksAndGoesFullscreen() throws Exception {
        ActivityController<LiveViedeoDetailActivity> controller =
                Robolectric.buildActivity(LiveViedeoDetailActivity.class, VIDEO).setup();
        LiveViedeoDetailActivity screen = controller.get();
        ServiceHost.runStartedServices();
        // The title keeps seven characters followed by "...". The total time shows the one hour
        // from the media info.
        assertEquals("直播活动一二三...", text(screen.getWindow().getDecorView(), R.id.title_bar_center));
        assertEquals("1:00:00", text(screen.getWindow().getDecorView(), R.id.mediacontroller_time_total));
        assertEquals(View.GONE, screen.findViewById(R.id.video_loading).getVisibility());

        screen.findViewById(R.id.ib_video_play).performClick();
        // Plays for 10.5 s of main-looper time, so the current time reads 0:10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        TextView now = (TextView) screen.findViewById(R.id.mediacontroller_time_current);
        assertEquals("0:10", now.getText().toString());

        // A drag to the right seeks forward, 3 s a step.
        View frame = screen.findViewById(R.id.fl_frame);
        long t = SystemClock.uptimeMillis();
        // Three moves of 60 px each drag 180 px to the right. At 3 s a step, the time must reach
        // at least 0:16, six seconds past 0:10.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 3; i++)
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100 + i * 60, 100, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 280, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Comparing the strings matches time order only while both have the same m:ss shape, as
        // 0:16 and 0:19 do.
        assertTrue(now.getText().toString(), now.getText().toString().compareTo("0:16") >= 0);

        screen.findViewById(R.id.ib_video_fullscreen).performClick();
        // Fullscreen requests landscape and hides the head bar. Back then restores portrait and
        // the head without finishing the screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(View.GONE, screen.findViewById(R.id.il_head).getVisibility());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.il_head).getVisibility());
        assertFalse(screen.isFinishing());

        // Once released, the player is no longer read.
        controller.pause().stop().destroy();
        assertFalse(LiveRBTesting.<Handler>field(screen, "mHandler").hasMessages(0));
    }

    @Test
    public void liveCommentsPageLikeCommentAndReply() throws Exception {
        LiveViedeoDetailActivity screen = open(LiveViedeoDetailActivity.class, VIDEO);
        View list = screen.findViewById(R.id.lv_commnent);
        assertEquals(10, rows(list));
        View newest = row(list, 0);
        assertEquals("直播评论12", text(newest, R.id.tv_content));
        // The newest row shows comment 12 with two replies beneath it.
        assertEquals(2, ((ViewGroup) newest.findViewById(R.id.ll_subs)).getChildCount());
        pullUp((PullToRefreshScrollView) screen.findViewById(R.id.pull_refresh_scrollview));
        assertEquals(12, rows(list));

        TextView zan = (TextView) newest.findViewById(R.id.tv_ding);
        zan.performClick();
        ServiceHost.runStartedServices();
        // After the like, the row's count reads 13.
        assertEquals("13", zan.getText().toString());

        // Logged out: commenting and replying lead to login.
        screen.findViewById(R.id.ll_foots).performClick();
        assertEquals("com.evnedor.jinrilinwu.login", nextStarted().getAction());
        // Replying while logged out shows a toast once the main looper runs, then opens login.
        newest.findViewById(R.id.tv_reply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertEquals("com.evnedor.jinrilinwu.login", nextStarted().getAction());

        login(screen);
        // The comment box is one PopupWindow held in the private field pwpl, reused for both
        // comments and replies.
        PopupWindow popup = field(screen, "pwpl");
        View box = popup.getContentView();
        screen.findViewById(R.id.ll_foots).performClick();
        box.findViewById(R.id.btn_ok).performClick();
        assertEquals("评论不能为空!", ShadowToast.getTextOfLatestToast());
        // An empty comment is refused with a toast and starts no service.
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService());

        screen.findViewById(R.id.ll_foots).performClick();
        ((EditText) box.findViewById(R.id.et_edit_content)).setText("我的评论");
        box.findViewById(R.id.btn_ok).performClick();
        ServiceHost.runStartedServices();
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
        // The new comment appears at the top of the list.
        assertEquals("我的评论", text(row(list, 0), R.id.tv_content));

        // A comment box closed by a tap outside it leaves the reply below a reply.
        screen.findViewById(R.id.ll_foots).performClick();
        // Dismissing the box directly stands for a tap outside it, before the reply on row 1 opens
        // the same box addressed to 李四.
        popup.dismiss();
        row(list, 1).findViewById(R.id.tv_reply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("回复:李四", text(box, R.id.news_luntan_pinglun_shenfen));
        ((EditText) box.findViewById(R.id.et_edit_content)).setText("我的回复");
        box.findViewById(R.id.btn_ok).performClick();
        ServiceHost.runStartedServices();
        assertEquals("回复成功!", ShadowToast.getTextOfLatestToast());
        View replied = row(list, 1);
        // tv_more expands the replies. The row then lists four, with the new reply last.
        replied.findViewById(R.id.tv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup subs = (ViewGroup) row(list, 1).findViewById(R.id.ll_subs);
        assertEquals(4, subs.getChildCount());
        assertEquals("张三：我的回复", ((TextView) subs.getChildAt(3)).getText().toString());
    }

    @Test
    public void liveEventsOpenWithFeedCommentsAndShare() throws Exception {
        ActivityZhiboList events = Robolectric.buildActivity(ActivityZhiboList.class, new Intent()).setup().get();
        View list = events.findViewById(R.id.listviewzhibo);
        PullToRefreshScrollView pull = (PullToRefreshScrollView) events.findViewById(R.id.zhibo_pulllistview);
        // A pull before the first page has come asks for nothing more.
        pullUp(pull);
        assertEquals(10, rows(list));
        pullUp(pull);
        assertEquals(12, rows(list));
        pullUp(pull);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        // A pull-down after the last page leaves all twelve rows in the list.
        drag(pull, 20, 900);
        assertEquals(12, rows(list));

        ((ListView) list).performItemClick(null, 0, 0);
        Intent intent = nextStarted();
        assertEquals("33", intent.getStringExtra("zhiboid"));
        assertEquals("图文直播：两会", intent.getStringExtra("title"));
        ActivityZhibo event = Robolectric.buildActivity(ActivityZhibo.class, intent).setup().get();
        // Waits two seconds of main-looper time before the event's requests are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ServiceHost.runStartedServices();
        ViewPager pager = (ViewPager) event.findViewById(R.id.viewpagerzhibo);
        View feed = pager.getChildAt(0).findViewById(com.evnedor.base.livelib.R.id.lv_pictext);
        assertEquals(3, rows(feed));
        // Tapping the interaction tab moves the pager to page 1, whose fragment's chat list holds
        // one row.
        event.findViewById(R.id.tvhudong).performClick();
        assertEquals(1, pager.getCurrentItem());
        View chat = event.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(com.evnedor.base.livelib.R.id.lv_comment);
        assertEquals(1, rows(chat));

        // iv_zhibo shows the title image, and the share button opens a dialog.
        event.findViewById(R.id.iv_zhibo).performClick();
        assertEquals(View.VISIBLE, event.findViewById(R.id.ivzhibotitle).getVisibility());
        event.findViewById(R.id.ivzhiboshare).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void millisToStringShowsHoursOnlyFromAnHour() {
        // Below an hour the format is m:ss; from an hour it is h:mm:ss. For example, 3725000 ms is
        // 1 h 2 min 5 s, "1:02:05". A negative time gets a leading minus.
        assertEquals("0:05", LiveViedeoDetailActivity.millisToString(5000));
        assertEquals("59:59", LiveViedeoDetailActivity.millisToString(3599000));
        assertEquals("1:00:00", LiveViedeoDetailActivity.millisToString(3600000));
        assertEquals("1:02:05", LiveViedeoDetailActivity.millisToString(3725000));
        assertEquals("-0:05", LiveViedeoDetailActivity.millisToString(-5000));
    }
}
