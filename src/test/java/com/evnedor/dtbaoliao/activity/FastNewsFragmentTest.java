/*
 * Exercises the report list fragment: opening it with a column id and a "my reports" flag, paging
 * by pull gestures on its PullToRefreshScrollView, likes, and row and share clicks. open adds the
 * fragment to a bare FragmentActivity, and ServiceHost.runStartedServices then answers the
 * requests the fragment started. row builds the view the adapter would show at a position so that
 * its fields can be read. pull drags, waits out a one-second delay and runs the request. server
 * fetches raw JSON straight from the test server to confirm what a like stored. firstTitle is
 * static so the publish test can check its new report.
 */
package com.evnedor.dtbaoliao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.dtbaoliao.R;
import com.evnedor.testing.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class FastNewsFragmentTest {
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        ServiceHost.resetServer();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Shows the list as its host would, with the column id and the "my reports" flag. */
    private FastNewsFragment open(String column, boolean isMy) {
        return open(host, column, isMy);
    }

    private static FastNewsFragment open(FragmentActivity host, String column, boolean isMy) {
        FastNewsFragment fragment = new FastNewsFragment();
        Bundle args = new Bundle();
        args.putString("id", column);
        args.putBoolean("isMy", isMy);
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so the fragment's views exist before open
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The title of the first row a new list in host shows once the server answered. */
    static String firstTitle(FragmentActivity host, String column, boolean isMy) throws Exception {
        FastNewsFragment fragment = open(host, column, isMy);
        ServiceHost.runStartedServices();
        // Reads whatever the adapter holds for position 0 after the requests ran, which may be
        // cached or fresh data.
        return text(row(fragment, 0), R.id.baoliao_title);
    }

    private static ListView list(FastNewsFragment fragment) {
        return (ListView) fragment.findViewById(R.id.fast_listview);
    }

    private static View row(FastNewsFragment fragment, int position) {
        ListView list = list(fragment);
        // A null convert view makes the adapter build a new row, so each call reflects the current
        // data rather than an earlier view.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Drags the list by dy (down is positive), waits out the one-second delay and runs the request. */
    private static void pull(FastNewsFragment fragment, float dy) throws Exception {
        PullToRefreshScrollView pull = (PullToRefreshScrollView) fragment.findViewById(R.id.pull_scroll);
        ScrollView scroll = pull.getRefreshableView();
        // For a pull-up (dy < 0) the scroll view goes to the bottom of its content and the drag
        // starts at y 600. For a pull-down it stays at the top and starts at y 10. For example, dy
        // -500 drags from 600 to 100.
        scroll.scrollTo(0, dy < 0 ? scroll.getChildAt(0).getHeight() : 0);
        float from = dy < 0 ? 600 : 10;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        // A first step of a tenth of dy comes before the full move, so the gesture arrives in two
        // steps.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, from + dy / 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, from + dy, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, from + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ServiceHost.runStartedServices();
    }

    private static String server(String query) throws Exception {
        // The base address comes from the api.url system property, and the query follows action=
        // unchanged.
        InputStream in = new URL(System.getProperty("api.url") + "interface/RevelationAPI.ashx?action=" + query).openStream();
        try {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    @Test
    public void listShowsCacheThenServerPagesAndMyReports() throws Exception {
        FastNewsFragment fragment = open("1", false);
        ServiceHost.runStartedServices();
        // The first page holds ten rows, and the first row's class label reads 图片.
        assertEquals(10, list(fragment).getAdapter().getCount());
        assertEquals("爆料标题1", text(row(fragment, 0), R.id.baoliao_title));
        assertEquals("图片", text(row(fragment, 0), R.id.tv_release_class));

        pull(fragment, -500);
        // A pull-up appends the second page's two rows: 10 + 2 = 12.
        assertEquals(12, list(fragment).getAdapter().getCount());
        assertEquals("爆料标题12", text(row(fragment, 11), R.id.baoliao_title));
        pull(fragment, -500);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list(fragment).getAdapter().getCount());
        // The empty page did not move the offset: the next pull-up asks for offset 10 again.
        PullToRefreshScrollView pullView = (PullToRefreshScrollView) fragment.findViewById(R.id.pull_scroll);
        // Ends the refresh left open by the empty pull-up so that the next gesture starts a new
        // one.
        pullView.onRefreshComplete();
        pull(fragment, 500);
        // The pull-down replaces the list with the first page again, ten rows.
        assertEquals(10, list(fragment).getAdapter().getCount());

        // A second list shows the cached first page before the server answers.
        FastNewsFragment again = open("1", false);
        // No requests are run before this check, so the ten rows must come from the cache.
        assertEquals(10, list(again).getAdapter().getCount());

        TestUsers.logIn("1", "guid-reporter", "reporter", "13800000000", "0");
        FastNewsFragment mine = open("", true);
        ServiceHost.runStartedServices();
        // The list of the logged-in user's own reports, with an empty column, holds just two
        // reports.
        assertEquals(2, list(mine).getAdapter().getCount());
        assertEquals("爆料标题2", text(row(mine, 0), R.id.baoliao_title));
        assertEquals("爆料标题5", text(row(mine, 1), R.id.baoliao_title));
    }

    @Test
    public void likeNeedsLoginCountsOnServerAndRefusesFastTaps() throws Exception {
        FastNewsFragment fragment = open("1", false);
        ServiceHost.runStartedServices();
        View second = row(fragment, 1);
        second.findViewById(R.id.baoliao_zan).performClick();
        // Logged out, a like tap shows a toast and opens the login action instead of sending a
        // request.
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(host.getPackageName() + ".login", shadowOf(host).getNextStartedActivity().getAction());

        // Waits 600 ms so that the next tap falls outside the interval in which a repeated tap is
        // refused.
        Thread.sleep(600);
        TestUsers.logIn("1", "guid-fan", "fan", "13800000000", "0");
        View row = row(fragment, 1);
        TextView zan = (TextView) row.findViewById(R.id.baoliao_zan);
        assertEquals("赞", zan.getText().toString());
        zan.performClick();
        // The second, immediate tap is refused with a toast. Only the first tap's request runs, as
        // the next assertion shows.
        zan.performClick();
        assertEquals("您点赞频率过快！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ServiceHost.runStartedServices());
        // The label changes from 赞 to the count 1, and the server's GoodPoint for R2 reads 1.
        assertEquals("1", zan.getText().toString());
        assertTrue(server("GetRevelationDetail&ID=R2").contains("\"GoodPoint\":\"1\""));

        Thread.sleep(600);
        // A further tap on the same row undoes the like: the label returns to 赞 and the server
        // stores 0.
        zan.performClick();
        ServiceHost.runStartedServices();
        assertEquals("赞", zan.getText().toString());
        assertTrue(server("GetRevelationDetail&ID=R2").contains("\"GoodPoint\":\"0\""));

        // A like whose answer comes after the list has left its screen still counts.
        Thread.sleep(600);
        zan.performClick();
        // The fragment is removed before its request runs, and the server must still record the
        // like.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        ServiceHost.runStartedServices();
        assertTrue(server("GetRevelationDetail&ID=R2").contains("\"GoodPoint\":\"1\""));
    }

    @Test
    public void rowOpensDetailAndShareButtonsOpenTheShareDialog() throws Exception {
        FastNewsFragment fragment = open("1", false);
        ServiceHost.runStartedServices();
        ListView list = list(fragment);
        // A row click must open BaoliaoDetailActivity explicitly, with the report ID and isComment
        // "True".
        list.performItemClick(row(fragment, 0), 0, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(BaoliaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R1", detail.getStringExtra("ID"));
        assertEquals("True", detail.getStringExtra("isComment"));

        row(fragment, 0).findViewById(R.id.baoliao_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The list's own share button opens a dialog just as the row's share button did.
        fragment.findViewById(R.id.fast_news_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
