/*
 * Robolectric tests for the on-demand programme screens, using helpers from LiveRBTesting to open
 * screens, read started intents, rows and fields, and log in. The programme fragment leads to
 * video lists, a broadcast list with its own player, search, and the shared video player, whose
 * footer opens the video comments. The comment screen pages by pull-up and posts through a popup
 * once logged in.
 */
package com.evnedor.dtvoc.activity;

import static com.evnedor.dtliverb.activity.LiveRBTesting.field;
import static com.evnedor.dtliverb.activity.LiveRBTesting.login;
import static com.evnedor.dtliverb.activity.LiveRBTesting.nextStarted;
import static com.evnedor.dtliverb.activity.LiveRBTesting.open;
import static com.evnedor.dtliverb.activity.LiveRBTesting.pullUp;
import static com.evnedor.dtliverb.activity.LiveRBTesting.row;
import static com.evnedor.dtliverb.activity.LiveRBTesting.rows;
import static com.evnedor.dtliverb.activity.LiveRBTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnedor.base.pullrefresh.PullToRefreshListView;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.dtliverb.activity.LiveViedeoDetailActivity;
import com.evnedor.dtvoc.R;
import com.evnedor.testing.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DianBoTest {

    @Before
    public void setUp() throws Exception {
        ServiceHost.resetServer();
        // Every media source reports a 60-second duration with no preparation delay, so a
        // broadcast can start playing as soon as it is picked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void programmesOpenTheirVideosOrBroadcasts() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JieMuDianBoActivity programmes = new JieMuDianBoActivity();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, programmes).commitNow();
        // Advances the main looper by three seconds, so work the fragment posted with a delay of
        // up to that long runs before the services are started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ServiceHost.runStartedServices();
        // The pull-to-refresh view wraps the real ListView that holds the rows and handles item
        // clicks.
        ListView list = ((PullToRefreshListView) programmes.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
        assertEquals(3, list.getCount());
        assertEquals("新闻联播回看", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_program_name)).getText().toString());

        programmes.findViewById(R.id.seach_head).performClick();
        Intent search = nextStarted();
        assertEquals("com.evnedor.jinrilinwu.newsSeach", search.getAction());
        // The search header opens the shared search action with type "2".
        assertEquals("2", search.getStringExtra("type"));

        list.performItemClick(null, 1, 1);
        Intent videos = nextStarted();
        assertEquals(VideoListActivity.class.getName(), videos.getComponent().getClassName());
        // Row 1 is programme p1, whose videos open in VideoListActivity.
        assertEquals("p1", videos.getStringExtra("id"));
        // ActiveActivity reaches the same screen through its action.
        assertEquals(VideoListActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent("com.evnedor.jinrilinwu.videoList"), 0).activityInfo.name);
        VideoListActivity videoList = open(VideoListActivity.class, videos);
        View vod = videoList.findViewById(R.id.lv_vod);
        assertEquals(2, rows(vod));
        assertEquals("2020-05-01", text(row(vod, 0), R.id.tv_time));
        ((ListView) vod).performItemClick(null, 0, 0);
        Intent play = nextStarted();
        assertEquals(LiveViedeoDetailActivity.class.getName(), play.getComponent().getClassName());
        // The video's url is prefixed with the api.url base before it reaches the player.
        assertEquals(System.getProperty("api.url") + "vod/c1.mp4", play.getStringExtra("videoUrl"));

        // Row 2 is of another kind and opens the broadcast list instead of a video list.
        list.performItemClick(null, 2, 2);
        Intent radio = nextStarted();
        assertEquals(BroadCastListActivity.class.getName(), radio.getComponent().getClassName());
        BroadCastListActivity broadcasts = open(BroadCastListActivity.class, radio);
        View items = broadcasts.findViewById(R.id.lv_vod);
        assertEquals("早高峰路况", text(row(items, 0), R.id.tv_name));
        ((ListView) items).performItemClick(null, 0, 0);
        // Idling lets the broadcast player finish preparing and start, so isPlaying is true.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = field(broadcasts, "player");
        assertTrue(player.isPlaying());
        // With a broadcast playing, btn_play pauses it.
        broadcasts.findViewById(R.id.btn_play).performClick();
        assertTrue(!player.isPlaying());
    }

    @Test
    public void programmeVideoReachesItsOwnCommentsFromThePlayer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("id", "p1").putExtra("VODType", "1").putExtra("ProgramName", "新闻联播回看");
        VideoListActivity videoList = open(VideoListActivity.class, intent);
        ((ListView) videoList.findViewById(R.id.lv_vod)).performItemClick(null, 0, 0);
        LiveViedeoDetailActivity player = open(LiveViedeoDetailActivity.class, nextStarted());
        player.findViewById(com.evnedor.dtliverb.R.id.ll_foots).performClick();
        VideoCommentActivity comments = open(VideoCommentActivity.class, nextStarted());
        // The comment screen reached from the player loads a first page of 10 comments.
        assertEquals(10, rows(comments.findViewById(R.id.lv_comment)));
    }

    @Test
    public void videoCommentsPageAndPost() throws Exception {
        Intent intent = new Intent().putExtra("id", "c1");
        VideoCommentActivity screen = open(VideoCommentActivity.class, intent);
        View list = screen.findViewById(R.id.lv_comment);
        assertEquals(10, rows(list));
        pullUp((PullToRefreshScrollView) screen.findViewById(R.id.comment_scrollview));
        // A pull-up adds the next page, here the last 2 comments.
        assertEquals(12, rows(list));

        screen.findViewById(R.id.ll_comment).performClick();
        // Logged out, the comment button opens login and shows a toast instead of the comment box.
        assertEquals("com.evnedor.jinrilinwu.login", nextStarted().getAction());
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());

        login(screen);
        // onResume is called by hand so the screen picks up the new login.
        screen.onResume();
        PopupWindow popup = field(screen, "pwpl");
        View box = popup.getContentView();
        screen.findViewById(R.id.ll_comment).performClick();
        assertTrue(popup.isShowing());
        box.findViewById(R.id.btn_ok).performClick();
        // An empty comment is refused with a toast.
        assertEquals("输入内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.et_edit_content)).setText("好看 & 有用");
        box.findViewById(R.id.btn_ok).performClick();
        ServiceHost.runStartedServices();
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
        // After posting, the list reloads to a first page of 10, with the new comment at the top.
        assertEquals(10, rows(list));
        assertEquals("好看 & 有用", text(row(list, 0), R.id.tv_comment));
    }
}
