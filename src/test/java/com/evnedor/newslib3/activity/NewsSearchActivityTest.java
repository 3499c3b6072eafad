/*
 * Drives the search screen through three steps: open starts it with a type extra, and search types
 * a keyword, clicks the button and runs started services before returning the result list. The
 * tests check that results depend on both the keyword and the type. They also check that a tapped
 * row starts the screen for its kind, and that blank or unmatched keywords are handled.
 */
package com.evnedor.newslib3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evnedor.newslib3.R;
import com.evnedor.testing.ServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsSearchActivityTest {

    private NewsSearchActivity open(String type) {
        Intent intent = new Intent("com.evnedor.jinrilinwu.newsSeach");
        intent.putExtra("type", type);
        // The activity is built directly from the action intent, so unlike the detail tests no
        // manifest resolution is checked here.
        return Robolectric.buildActivity(NewsSearchActivity.class, intent).setup().get();
    }

    private static ListView search(NewsSearchActivity screen, String keyword) throws Exception {
        ((EditText) screen.findViewById(R.id.search_key)).setText(keyword);
        screen.findViewById(R.id.search_btn).performClick();
        ServiceHost.runStartedServices();
        return (ListView) screen.findViewById(R.id.search_list);
    }

    @Test
    public void keywordFindsRecordsOfTheTypeAndEachOpensAsItsRow() throws Exception {
        // For type 3, a tapped row starts the live video action with the row's ID. For type 2, a
        // tapped row starts the broadcast list screen, named by its class.
        NewsSearchActivity screen = open("3");
        ListView list = search(screen, "活动1");
        assertEquals(5, list.getCount());
        assertEquals("活动1", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.evnedor.jinrilinwu.liveVideo", live.getAction());
        assertEquals("L1", live.getStringExtra("ID"));

        screen = open("2");
        list = search(screen, "广播");
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        assertEquals("com.evnedor.dtvoc.activity.BroadCastListActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyKeywordSearchesNothingAndNoMatchSaysSo() throws Exception {
        NewsSearchActivity screen = open("1");
        // A single space counts as no keyword. The screen shows a toast asking for one and starts
        // no service.
        search(screen, " ");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen.getApplication()).getNextStartedService());

        // The empty view becomes visible when a search has no matches and goes back to gone once a
        // later search returns rows, so it follows each search, not only the first.
        assertEquals(0, search(screen, "没有这个台").getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_empty).getVisibility());
        assertEquals(3, search(screen, "直播").getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.search_empty).getVisibility());
    }
}
