/*
 * Checks the report detail screen and the report publishing screen against a server that is reset
 * before each test. The detail test counts the requests started at launch, then reads the title,
 * author, content, media grid and comment list once runStartedServices has delivered them. An
 * unknown id must produce a toast instead. The publish test first checks the input rules, which
 * start no request. A valid submit then sends one request, sets an OK result and finishes the
 * screen. Finally it opens fresh report lists through FastNewsFragmentTest.firstTitle to see the
 * new report first in both the general list and the writer's own.
 */
package com.evnedor.dtbaoliao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.dtbaoliao.R;
import com.evnedor.testing.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaoliaoDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        ServiceHost.resetServer();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheReportItsMediaAndComments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoliaoDetailActivity.class);
        intent.putExtra("ID", "R1");
        intent.putExtra("isComment", "True");
        intent.putExtra("isNoComment", "False");
        BaoliaoDetailActivity activity = Robolectric.buildActivity(BaoliaoDetailActivity.class, intent).setup().get();
        // Opening the detail starts exactly two requests; runStartedServices returns how many it
        // ran.
        assertEquals(2, ServiceHost.runStartedServices());

        assertEquals("爆料标题1", text(activity, R.id.baoliao_detail_title));
        assertEquals("网友1", text(activity, R.id.baoliao_detail_name));
        // Compared after trimming, so only the text of the content itself has to match.
        assertEquals("爆料内容1", text(activity, R.id.baoliao_detail_content).trim());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.baoliao_detail_media)).getAdapter().getItemCount());
        ListView comments = (ListView) activity.findViewById(R.id.baoliao_detail_comments);
        assertEquals(2, comments.getAdapter().getCount());
        // Each comment reaches the adapter as one string made of name, a full-width colon and the
        // text.
        assertEquals("小编：已转交相关部门", comments.getAdapter().getItem(0));
        assertEquals("user9：确有此事", comments.getAdapter().getItem(1));
    }

    @Test
    public void unknownReportSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoliaoDetailActivity.class);
        intent.putExtra("ID", "none");
        // The server does not know this id, so the screen must show a toast instead of a detail.
        Robolectric.buildActivity(BaoliaoDetailActivity.class, intent).setup();
        ServiceHost.runStartedServices();
        assertTrue(ShadowToast.showedToast("该爆料不存在"));
    }

    @Test
    public void publishRefusesEmptyFieldsThenPostsAndReturnsOk() throws Exception {
        // Publishing needs a logged-in user, so the login happens before the screen is built.
        TestUsers.logIn("3", "guid-writer", "writer", "13800000000", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoLiaoReleaseActivity.class);
        intent.putExtra("DataType", 1);
        BaoLiaoReleaseActivity activity = Robolectric.buildActivity(BaoLiaoReleaseActivity.class, intent).setup().get();
        EditText title = (EditText) activity.findViewById(R.id.release_title);
        EditText content = (EditText) activity.findViewById(R.id.release_content);

        activity.findViewById(R.id.release_submit).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        title.setText("桥下积水");
        // A single space is refused like empty content.
        content.setText(" ");
        activity.findViewById(R.id.release_submit).performClick();
        assertEquals("请输入爆料内容", ShadowToast.getTextOfLatestToast());
        // Neither refused submit may start a request.
        assertEquals(0, ServiceHost.runStartedServices());

        content.setText("雨后桥下积水很深");
        activity.findViewById(R.id.release_submit).performClick();
        assertEquals(1, ServiceHost.runStartedServices());
        // The valid submit sends one request, then the screen finishes with RESULT_OK for its
        // caller.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The new report leads the list of all reports and the writer's own.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals("桥下积水", FastNewsFragmentTest.firstTitle(host, "", false));
        assertEquals("桥下积水", FastNewsFragmentTest.firstTitle(host, "", true));
        // The post must not have shown the failure toast.
        assertFalse(ShadowToast.showedToast("提交失败，请重试"));
    }
}
