/*
 * Tests the share chooser that BaseShare.oneShare opens: which platform items it lists, what
 * tapping one does, and the toasts that report the outcome. A user may be logged in, the Weibo
 * flag may be off and a score entry may be set. setUp and tearDown put the static state back: the
 * account set on the Wechat platform, ShareFlagUtils.WEIBO and UserScoreConstant.ScoreMap. names()
 * builds every grid cell to read its label, and tap() clicks a cell by that label, so tests pick
 * items by text and not by position.
 */
package com.evnedor.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.api.ShareFlagUtils;
import com.evnedor.base.baselibrary.R;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.base.utils.AssistantTest;
import com.evnedor.testing.ServiceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class BaseShareTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The test server is reset before each test so that an earlier test's responses do not
        // carry over.
        ServiceHost.resetServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareSDK.setAccount(Wechat.NAME, "wx-user", null);
    }

    @After
    public void tearDown() {
        // These are static and live for the whole JVM, so each test puts back the account, the
        // Weibo flag and the score map for the tests after it.
        ShareSDK.setAccount(Wechat.NAME, null, null);
        ShareFlagUtils.WEIBO = true;
        UserScoreConstant.ScoreMap.clear();
    }

    /** Opens the chooser as the live and report screens do. */
    private GridView openChooser() {
        new BaseShare(activity, "市区新闻", "今天的新闻内容", null, "", "1", "guid-1").oneShare();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (GridView) dialog.findViewById(R.id.share_gridview);
    }

    private List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each cell is built fresh with no convertView, so the list index i is the same as the
            // grid position used by tap().
            TextView name = (TextView) adapter.getView(i, null, grid).findViewById(R.id.share_item_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    private void tap(GridView grid, String name) {
        // The position is -1 when no item has that label, and getView then fails, so callers must
        // name a listed item.
        int position = names(grid).indexOf(name);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private void waitForToast(String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!ShadowToast.showedToast(text) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAsLoggedInUserSucceedsAndAwardsShareScore() throws Exception {
        TestUsers.logIn("1", "guid-zs", "zhangsan", "13800000000", "0");
        // The score map entry set here is what the later toast reports as the points for sharing.
        UserScoreConstant.ScoreMap.put("100103", "5");
        GridView grid = openChooser();
        assertEquals(Arrays.asList("朋友圈", "微信", "新浪微博", "QQ", "短信"), names(grid));

        tap(grid, "微信");
        // Picking an item dismisses the chooser before the share is carried out.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("微信分享操作正在后台进行...",
                shadowOf(shadowOf(manager).getNotification(165191050)).getContentTitle());

        // The result arrives from outside the main thread, so this polls for up to 10 seconds,
        // idling the main looper every 20 ms.
        waitForToast("分享 +5积分");
        assertTrue(ShadowToast.showedToast("分享成功"));
        // A logged-in share shows exactly two toasts: success and the score award.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void cancelledShareSaysSoAndFlagsHideItems() throws Exception {
        // With the flag off the Weibo item is left out, so four items remain in the same order.
        ShareFlagUtils.WEIBO = false;
        GridView grid = openChooser();
        assertEquals(Arrays.asList("朋友圈", "微信", "QQ", "短信"), names(grid));

        tap(grid, "QQ");
        // This item reports cancellation, and a single toast is shown for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // A second chooser opened in the same test is closed by its cancel button without any
        // share.
        openChooser();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.share_cancel)).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void completedShareWithoutLoginShowsNothing() throws Exception {
        tap(openChooser(), "微信");
        shadowOf(Looper.getMainLooper()).idle();
        // Without a logged-in user a completed share shows no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
