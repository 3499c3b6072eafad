/*
 * Tests the question-detail screen: its text, the attached media, the comment list with paging and
 * refresh, the follow toggle, and posting comments and replies. open builds the screen with the ID
 * and FLAG extras and runs the started services so the detail and the first comment page are
 * loaded. Every later click, load-more or pull likewise needs runStartedServices before its effect
 * shows. Comment rows are read by asking the list's adapter for a new view, and the comment editor
 * is found as the latest popup the application showed.
 */
package com.evnedor.dtpolitics.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.dtpolitics.R;
import com.evnedor.testing.ServiceHost;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WenZhengDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        ServiceHost.resetServer();
    }

    /** Opens the question as MyquestionActivity does and lets its requests run. */
    private static ActivityController<WenZhengDetailActivity> open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WenZhengDetailActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("FLAG", "1");
        ActivityController<WenZhengDetailActivity> controller = Robolectric.buildActivity(WenZhengDetailActivity.class, intent).setup();
        ServiceHost.runStartedServices();
        return controller;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(WenZhengDetailActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static ListView comments(WenZhengDetailActivity activity) {
        return (ListView) activity.findViewById(R.id.baoliao_xlistview);
    }

    private static View group(WenZhengDetailActivity activity, int position) {
        ListView list = comments(activity);
        // A null convertView makes the adapter build a new row each call, so a row read after a
        // change shows the current data.
        return list.getAdapter().getView(position, null, list);
    }

    /** Types into the comment popup and sends it. */
    private static void send(String content) {
        // The popup taken is the last one the application showed, so each send must follow the
        // click that opened the editor.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Typing into a popup that is not showing would prove nothing, so it must be open.
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.et_edit_content)).setText(content);
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void detailShowsQuestionReplyMediaAndPagedCommentGroups() throws Exception {
        WenZhengDetailActivity activity = open("P1").get();
        assertEquals("小区路灯坏了", text(activity, R.id.baoliao_name));
        assertEquals("张三 对 北湖区 提问     ", text(activity, R.id.baoliao_tiwen));
        assertEquals("已安排维修，本周完成。", text(activity, R.id.wenzheng_detail_guangfang_content));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wenzheng_detail_guangfanhuifu_linear).getVisibility());
        ListView media = (ListView) activity.findViewById(R.id.baoliao_image_listview);
        assertEquals(3, media.getAdapter().getCount());
        // Of the three media entries, the one at position 2 is a video; clicking it starts the
        // player by action and passes the URL as an extra.
        media.performItemClick(null, 2, 2);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName() + ".videoPlay", video.getAction());
        assertEquals("http://video.example/p1.mp4", video.getStringExtra("video_url"));

        // The first page holds 10 comments, newest first: row 0 is 评论12 and, after load-more, row
        // 11 is 评论1, so the question has 12 in all.
        assertEquals(10, comments(activity).getAdapter().getCount());
        View first = group(activity, 0);
        assertEquals("评论12", text(first, R.id.comm_content));
        assertEquals("回复者 回复：同意", ((TextView) ((LinearLayout) first.findViewById(R.id.comm_replies)).getChildAt(0)).getText().toString());

        TextView ding = (TextView) first.findViewById(R.id.comm_ding);
        assertEquals("0", ding.getText().toString());
        ding.performClick();
        // The like count changes from 0 to 1 only after the request has run.
        ServiceHost.runStartedServices();
        assertEquals("1", ding.getText().toString());

        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.pull_refresh);
        // Triggers the load-more listener as if the user had reached the end; the second page adds
        // the remaining 2 comments.
        refresh.autoLoadMore();
        ServiceHost.runStartedServices();
        assertEquals(12, comments(activity).getAdapter().getCount());
        assertEquals("评论1", text(group(activity, 11), R.id.comm_content));

        // A downward drag from y=10 to y=900, with all events at the same time, is a pull to
        // refresh.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 60, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 900, 0));
        ServiceHost.runStartedServices();
        // Refresh reloads the first page and replaces the list, so the count drops from 12 back to
        // 10.
        assertEquals(10, comments(activity).getAdapter().getCount());
    }

    @Test
    public void followNeedsLoginAndTheLabelFollowsTheServer() throws Exception {
        WenZhengDetailActivity activity = open("P1").get();
        activity.findViewById(R.id.tv_guanzhu).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        // Without a logged-in user, the follow click shows a toast and opens the login screen by
        // its action.
        assertEquals(activity.getPackageName() + ".login", shadowOf(activity).getNextStartedActivity().getAction());

        TestUsers.logIn("5", "guid-citizen", "citizen", "13800000000", "0");
        activity = open("P1").get();
        TextView label = (TextView) activity.findViewById(R.id.tv_guanzhu);
        assertEquals("关注", label.getText().toString());
        label.performClick();
        ServiceHost.runStartedServices();
        assertEquals("已关注", label.getText().toString());
        // A separately opened screen also shows the followed state, so the label reflects the
        // server and not just the earlier click.
        assertEquals("已关注", text(open("P1").get(), R.id.tv_guanzhu));
        // A second click unfollows.
        label.performClick();
        ServiceHost.runStartedServices();
        assertEquals("关注", label.getText().toString());
    }

    @Test
    public void commentAndReplyArePostedAndListedUnderTheirParent() throws Exception {
        TestUsers.logIn("1", "5b0e1c52-7a51-4f7e-9d4e-000000000001", "zhangsan", "13800000001", "0");
        // Sent before the question has come, a comment has nothing to go to yet.
        Robolectric.buildActivity(WenZhengDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WenZhengDetailActivity.class).putExtra("ID", "P2")).setup().get().findViewById(R.id.txt_pinglun).performClick();
        // That screen's services were never run, so its detail has not arrived and the send is
        // refused with the loading toast.
        send("补贴");
        assertEquals("正在加载，请稍后", ShadowToast.getTextOfLatestToast());
        WenZhengDetailActivity activity = open("P2").get();
        assertEquals(0, comments(activity).getAdapter().getCount());
        // P2 starts with no comments, and its comment header stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.wenzheng_detail_wangyouhuifu).getVisibility());

        activity.findViewById(R.id.txt_pinglun).performClick();
        send("");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty comment is refused before any request: no service was started.
        assertEquals(0, ServiceHost.runStartedServices());
        send("补贴在乡镇农办申请");
        ServiceHost.runStartedServices();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, comments(activity).getAdapter().getCount());
        assertEquals("补贴在乡镇农办申请", text(group(activity, 0), R.id.comm_content));
        // The row shows the display name the server returns, not the login name given to logIn.
        assertEquals("张三", text(group(activity, 0), R.id.comm_name));

        group(activity, 0).findViewById(R.id.comm_reply).performClick();
        // Services started by the reply click are run before the popup is filled.
        ServiceHost.runStartedServices();
        send("谢谢");
        ServiceHost.runStartedServices();
        // A reply is listed inside its parent's group and adds no row of its own.
        assertEquals(1, comments(activity).getAdapter().getCount());
        LinearLayout replies = (LinearLayout) group(activity, 0).findViewById(R.id.comm_replies);
        assertEquals("张三 回复：谢谢", ((TextView) replies.getChildAt(0)).getText().toString());

        // Reloading shows the fresh detail, whose comment count now opens the comment header.
        activity.findViewById(R.id.reload_btn).performClick();
        ServiceHost.runStartedServices();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wenzheng_detail_wangyouhuifu).getVisibility());
    }
}
