/*
 * Robolectric tests of the news list screens: CommonActivity showing one channel by name and ID,
 * the topic-more page and the web page. open builds the activity from its extras and runs the
 * services it started, so the list holds the server's answer. NewsTesting.rows then lays the list
 * out tall enough to read every row's holder. The tests check row view types and texts, paging
 * with LOAD_MORE and REFRESH, and that topic and item taps start the next screen with the right
 * IDs.
 */
package com.evnedor.newslib3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnedor.newslib3.NewsTesting;
import com.evnedor.newslib3.R;
import com.evnedor.testing.ServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

    /**
     * Package-private together with list, so other tests in this package can reuse them.
     */
    static CommonActivity open(String name, String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // Runs the list request started during setup, so the rows exist when the caller reads
        // them.
        ServiceHost.runStartedServices();
        return activity;
    }

    static RecyclerView list(CommonActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.news_recycler);
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void channelShowsItsNewsInTheirRowStyles() throws Exception {
        CommonActivity activity = open("要闻", "2");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_bar).getVisibility());
        assertEquals("要闻", ((TextView) activity.findViewById(R.id.title_bar_center)).getText().toString());

        List<RecyclerView.ViewHolder> rows = NewsTesting.rows(list(activity));
        // The topic group first (header and two items), then the channel's items by style.
        int[] types = {1, 0, 0, 0, 2, 5, 6, 7, 8, 13, 12, 11, 16, 14};
        // The row count is checked first, so an extra or a missing row fails before the type loop.
        assertEquals(types.length, rows.size());
        // The message names the row index, so a failure points at the row whose style changed.
        for (int i = 0; i < types.length; i++)
            assertEquals("row " + i, types[i], rows.get(i).getItemViewType());
        assertEquals("防汛专题", text(rows.get(0), R.id.text));
        assertEquals("城区新修三条道路通车", text(rows.get(3), R.id.news_title));
        assertEquals("春季农业生产全面展开", text(rows.get(4), R.id.txtNewsTitleStyle1));
        assertEquals("您支持周末开放城市公园夜市吗？", text(rows.get(11), R.id.tv_title));
        // The poll row shows the left option's count together with its share, as 3(75%).
        assertEquals("3(75%)", text(rows.get(11), R.id.tv_left_count));
    }

    @Test
    public void refreshBeforeTheViewRunsOnceItExistsAndMoreLoadsTheNextPage() throws Exception {
        CommonActivity activity = open("本地", "3");
        RecyclerView list = list(activity);
        // The first load fills exactly one page of PAGE_SIZE rows.
        assertEquals(NewsActivity.PAGE_SIZE, list.getAdapter().getItemCount());

        // The list fragment sits in common_activity, and the test calls its refresh directly
        // instead of using gestures.
        NewsActivity fragment = (NewsActivity) activity.getSupportFragmentManager()
                .findFragmentById(R.id.common_activity);
        fragment.refresh(NewsActivity.LOAD_MORE);
        ServiceHost.runStartedServices();
        // After LOAD_MORE there are 26 rows, so the second page added 26 minus PAGE_SIZE items.
        assertEquals(26, list.getAdapter().getItemCount());

        fragment.refresh(NewsActivity.REFRESH);
        ServiceHost.runStartedServices();
        // REFRESH replaces the rows instead of appending them, so the list is back to one page.
        assertEquals(NewsActivity.PAGE_SIZE, list.getAdapter().getItemCount());
    }

    @Test
    public void topicMoreOpensTheWholeGroup() throws Exception {
        CommonActivity activity = open("要闻", "2");
        // Row 0 is the topic header, and its more button opens NewTopiceMoreActivity for topic T1.
        RecyclerView.ViewHolder header = NewsTesting.rows(list(activity)).get(0);
        header.itemView.findViewById(R.id.tv_more).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewTopiceMoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("T1", started.getStringExtra("TopicsID"));
        NewTopiceMoreActivity more = Robolectric.buildActivity(NewTopiceMoreActivity.class, started).setup().get();
        ServiceHost.runStartedServices();
        assertEquals("防汛专题", ((TextView) more.findViewById(R.id.title_bar_center)).getText().toString());
        List<RecyclerView.ViewHolder> rows = NewsTesting.rows((RecyclerView) more.findViewById(R.id.news_recycler));
        // The more page is titled with the topic's name and lists the group's three items.
        assertEquals(3, rows.size());
        assertEquals("专题：防汛进行时（三）", text(rows.get(2), R.id.news_title));
    }

    @Test
    public void topicMoreRowOpensItsItem() throws Exception {
        // Built directly with the extras the header passes, title and TopicsID, so this test does
        // not depend on the channel list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTopiceMoreActivity.class)
                .putExtra("title", "防汛专题").putExtra("TopicsID", "T1");
        NewTopiceMoreActivity more = Robolectric.buildActivity(NewTopiceMoreActivity.class, intent).setup().get();
        ServiceHost.runStartedServices();
        NewsTesting.rows((RecyclerView) more.findViewById(R.id.news_recycler)).get(2).itemView.performClick();
        Intent started = shadowOf(more).getNextStartedActivity();
        // Items open their detail by action string; the third row carries the ID 203.
        assertEquals("com.evnedor.jinrilinwu.NewsDetail", started.getAction());
        assertEquals("203", started.getStringExtra("ID"));
    }

    @Test
    public void webPageOpensByItsActionWithTitleAndAddress() {
        Intent intent = new Intent("com.evnedor.jinrilinwu.NewsWeb");
        intent.putExtra("PageUrl", "about:blank#guide");
        intent.putExtra("Title", "公积金查询");
        // Resolving the action proves the manifest maps it to NewsWebView; the intent is then
        // pinned to that class for building.
        assertEquals(NewsWebView.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        intent.setClass(RuntimeEnvironment.getApplication(), NewsWebView.class);
        NewsWebView web = Robolectric.buildActivity(NewsWebView.class, intent).setup().get();
        assertEquals("公积金查询", ((TextView) web.findViewById(R.id.title_bar_center)).getText().toString());
        // The WebView shadow records the last loaded address, which must equal PageUrl including
        // its fragment.
        assertEquals("about:blank#guide", shadowOf((android.webkit.WebView) web.findViewById(R.id.news_web)).getLastLoadedUrl());
        // performClick returns true only when a click listener ran, so this also proves the back
        // button has one, and that listener finishes the page.
        assertTrue(web.findViewById(R.id.title_bar_back).performClick());
        assertTrue(web.isFinishing());
    }
}
