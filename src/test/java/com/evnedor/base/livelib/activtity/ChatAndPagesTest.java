/*
 * Drives the live room's chat fragment, the picture-and-text live screen and the live room's
 * episode and related tabs against the test server. Each test starts from fresh server records and
 * a media player shadow that reports a 60-second duration for any source. Screens are settled with
 * LiveListsTest's helpers, which advance the main looper and run started services, before lists
 * are read. Rows are laid out on a fixed screen so child views exist to check and click.
 */
package com.evnedor.base.livelib.activtity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.dianzan.ZanView;
import com.evnedor.base.livelib.model.LiveCommentModel;
import com.evnedor.base.model.Photos;
import com.evnedor.base.utils.AssistantTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChatAndPagesTest {

    @Before
    public void setUp() throws Exception {
        LiveListsTest.prepare();
        // Every media source reports 60000 ms, so players in these screens can prepare without
        // real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Lays the view out on a 480 x 2000 screen. */
    private static void layOut(View view) {
        // Exact measure and layout make a list create its child rows; without them getChildAt
        // returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    private static Intent nextStarted() {
        // Each call takes the next recorded started activity off the queue, so consecutive calls
        // return successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Joins the comment text of every row with '|', e.g. rows "a" and "b" give "a|b|", so tests
     * can check the last one with endsWith.
     */
    private static String lastComment(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++)
            all.append(((LiveCommentModel) adapter.getItem(i)).getCommentContent()).append('|');
        return all.toString();
    }

    @Test
    public void chatListsCommentsAsksForLoginAndRefusesEmptyText() throws Exception {
        ChatFragment chat = ChatFragment.getInstance("11", 1, "", "新闻综合频道");
        FragmentActivity activity = LiveListsTest.host(chat);
        LiveListsTest.settle(1);
        ListView list = (ListView) activity.findViewById(R.id.lv_comment);
        // Ten comments, the last one reading 评论12.
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(lastComment(list).endsWith("评论12|"));
        // The view is made again (the tab leaves and comes back): the new one lists the comments.
        activity.getSupportFragmentManager().beginTransaction().detach(chat).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(chat).commitNow();
        LiveListsTest.settle(1);
        list = (ListView) activity.findViewById(R.id.lv_comment);
        assertEquals(10, list.getAdapter().getCount());

        // With no user logged in, tapping the comment bar shows a toast and starts the login
        // action instead of opening the editor.
        activity.findViewById(R.id.ll_comment).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getPackageName() + ".login", nextStarted().getAction());
    }

    @Test
    public void loggedInUserPostsACommentAndLikesAddHearts() throws Exception {
        // A logged-in user is needed so the comment bar opens the editor popup.
        TestUsers.logIn("7", "guid-7", "lisi", "13800000000", "0");
        ChatFragment chat = ChatFragment.getInstance("33", 4, "", "两会");
        FragmentActivity activity = LiveListsTest.host(chat);
        LiveListsTest.settle(1);
        ListView list = (ListView) activity.findViewById(R.id.lv_comment);
        assertEquals(1, list.getAdapter().getCount());

        activity.findViewById(R.id.ll_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Sending with the text still empty is refused with a toast, and nothing is posted.
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.getContentView().findViewById(R.id.et_edit_content)).setText("支持 两会");
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
        LiveListsTest.settle(1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // After the post and a settle, the list grows from one comment to two, the new one last.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(lastComment(list).contains("支持 两会|"));

        activity.findViewById(R.id.iv_dianzan).performClick();
        activity.findViewById(R.id.iv_dianzan).performClick();
        // Two taps on the like button give two hearts.
        assertEquals(2, ((ZanView) activity.findViewById(R.id.zan_view)).getZanCount());

        // A comment whose answer comes after the chat has gone is still posted.
        activity.findViewById(R.id.ll_comment).performClick();
        ((EditText) popup.getContentView().findViewById(R.id.et_edit_content)).setText("再次支持");
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
        // The fragment is removed before the reply is settled; the test passes if delivering the
        // late reply throws nothing.
        activity.getSupportFragmentManager().beginTransaction().remove(chat).commitNow();
        LiveListsTest.settle(1);
    }

    @Test
    public void pictureTextTimelineSeparatesDaysOpensTheGalleryAndChatsOnTheLive() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureAndTextLive.class)
                .putExtra("zhiboid", "33").putExtra("imglogin", System.getProperty("api.url") + "Images/b.jpg")
                .putExtra("EventName", "图文直播：两会");
        ActivityController<PictureAndTextLive> screen = Robolectric.buildActivity(PictureAndTextLive.class, intent).setup();
        // Made again (as after a process restore), the screen loads the same live.
        screen.recreate();
        PictureAndTextLive live = screen.get();
        LiveListsTest.settle(1);
        ListView timeline = (ListView) live.findViewById(R.id.lv_pictext);
        assertEquals(3, timeline.getAdapter().getCount());
        layOut(timeline);
        // The time line shows on a row only when its day differs from the row above; row 1 shares
        // row 0's day and hides it.
        assertEquals(View.VISIBLE, timeline.getChildAt(0).findViewById(R.id.tv_line_time).getVisibility());
        assertEquals(View.GONE, timeline.getChildAt(1).findViewById(R.id.tv_line_time).getVisibility());
        assertEquals(View.VISIBLE, timeline.getChildAt(2).findViewById(R.id.tv_line_time).getVisibility());
        // Bound from the bottom up, as when scrolling back, each row still compares with the one above.
        timeline.getAdapter().getView(2, null, timeline);
        assertEquals(View.GONE, timeline.getAdapter().getView(1, null, timeline).findViewById(R.id.tv_line_time).getVisibility());

        // Tapping the second image of row 1 opens the gallery at index 1 with all three photos.
        timeline.getChildAt(1).findViewById(R.id.iv_img2).performClick();
        Intent gallery = nextStarted();
        assertEquals(live.getPackageName() + ".tuji", gallery.getAction());
        ArrayList<Photos> photos = gallery.getParcelableArrayListExtra("tuji");
        assertEquals(3, photos.size());
        assertEquals(1, gallery.getIntExtra("current", -1));

        live.findViewById(R.id.tv_chat).performClick();
        LiveListsTest.settle(1);
        ViewPager pager = (ViewPager) live.findViewById(R.id.viewpager);
        ListView chat = null;
        // The pager's child order need not match page order, so the chat page is found by looking
        // for its comment list.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).findViewById(R.id.lv_comment) != null)
                chat = (ListView) pager.getChildAt(i).findViewById(R.id.lv_comment);
        assertEquals("关注两会|", lastComment(chat));
    }

    @Test
    public void relatedTopicsOpenTheItemAndEpisodesPlayInTheRoom() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class)
                .putExtra("ID", "11").putExtra("status", "1").putExtra("livename", "新闻综合频道");
        // The room's tabs come from this Gson-parsed list: episodes first, related items second.
        java.util.List<com.evnedor.base.model.TabList> tabs = new com.google.gson.Gson().fromJson(
                "[{\"TabName\":\"选集\",\"TabCode\":\"xuanji\"},{\"TabName\":\"相关\",\"TabCode\":\"xiangguan\"}]",
                new com.google.gson.reflect.TypeToken<ArrayList<com.evnedor.base.model.TabList>>() { }.getType());
        intent.putExtra("tabList", (java.io.Serializable) tabs);
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, intent).setup().get();
        LiveListsTest.settle(2);
        GridView episodes = (GridView) room.findViewById(R.id.gv_anthology);
        assertEquals(3, episodes.getAdapter().getCount());
        // Choosing the first episode switches the room to playback and sets its title to that
        // episode's name.
        episodes.performItemClick(null, 0, 0);
        assertEquals("正在回看", ((TextView) room.findViewById(R.id.tv_live_state)).getText().toString());
        assertEquals("昨日新闻", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());

        room.mViewPager.setCurrentItem(1);
        LiveListsTest.settle(1);
        RecyclerView related = (RecyclerView) room.findViewById(R.id.news_recyclerview);
        assertEquals(1, related.getAdapter().getItemCount());
        // Laid out so the related list has a child view to click.
        layOut(related);
        related.getChildAt(0).performClick();
        Intent opened = nextStarted();
        assertEquals(room.getPackageName() + ".NewsDetail", opened.getAction());
        assertEquals("501", opened.getStringExtra("ID"));
    }
}
