/*
 * Robolectric tests of the home screen as HomeTesting.start reaches it from the guide, each after
 * ServiceHost.resetServer. They cover the five bottom tabs with their pages, colours and icons,
 * the publish menu for logged-out, non-live and live users, the version dialog and the double back
 * press, the score shown after a store exchange, and the offline banner. Users are set through
 * HomeTesting.login or TestUsers.logIn. Started activities and services are read back from
 * Robolectric's shadows, and a result is sent back through receiveResult when a test needs one.
 */
package com.evnedor.jinrichenzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evnedor.dtbaoliao.activity.BaoLiaoReleaseActivity;
import com.evnedor.dtbaoliao.activity.FastNewsFragment;
import com.evnedor.dtlogin.activity.LoginActivity;
import com.evnedor.dtshake.activity.CommodityDetails;
import com.evnedor.dtusercenter.activity.ActivityUserCenter;
import com.evnedor.dtusercenter.activity.StoreActivity;
import com.evnedor.jinrichenzhou.HomeTesting;
import com.evnedor.jinrichenzhou.R;
import com.evnedor.jinrichenzhou.fragment.IndexNewsActivity;
import com.evnedor.jinrichenzhou.fragment.IndexRead;
import com.evnedor.jinrichenzhou.fragment.MinFragment;
import com.evnedor.newslib3.service.ADHttpService;
import com.evnedor.pushlivelib.acitivty.PushActivity;
import com.evnedor.testing.ServiceHost;
import com.evnedor.testing.TestUsers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Bottom tab IDs in pager order, so TABS[i] is expected to select pager item i and pages[i] in
     * the tab test.
     */
    private static final int[] TABS = {R.id.tv_home, R.id.tv_read, R.id.tv_mokuai, R.id.tv_activity, R.id.tv_my};
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        ServiceHost.resetServer();
        home = HomeTesting.start();
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
    }

    /**
     * Resource ID of the tab's top compound drawable, which is index 1 of left, top, right and
     * bottom; it tells the selected icon from the plain one.
     */
    private int topIcon(int id) {
        return shadowOf(((TextView) home.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void eachTabShowsItsPageAndColoursItsTab() {
        // Expected page type for each tab, in the same order as TABS.
        Class<?>[] pages = {IndexNewsActivity.class, IndexRead.class, FastNewsFragment.class,
                MinFragment.class, ActivityUserCenter.class};
        int selected = home.getResources().getColor(R.color.common_color);
        int grey = home.getResources().getColor(R.color.Text40GreyColor);
        // Starts at 1 because the first page is already shown, and ends on 0 so the first tab is
        // also checked after switching away.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            tap(TABS[i]);
            assertEquals(i, home.mViewPager.getCurrentItem());
            // Checks the type the pager's adapter gives for position i against the expected page.
            assertTrue(pages[i].isInstance(((FragmentPagerAdapter) home.mViewPager.getAdapter()).getItem(i)));
            for (int j = 0; j < TABS.length; j++)
                assertEquals(j == i ? selected : grey, ((TextView) home.findViewById(TABS[j])).getCurrentTextColor());
        }
        tap(R.id.tv_read);
        // Selection swaps icons as well as colours: the read tab gets dt_we_blue and the home tab
        // goes back to dt_wen_black.
        assertEquals(R.drawable.dt_we_blue, topIcon(R.id.tv_read));
        assertEquals(R.drawable.dt_wen_black, topIcon(R.id.tv_home));
    }

    @Test
    public void publishMenuAsksForLoginThenReportsOrStreams() throws Exception {
        // The publish overlay: the middle tab shows it, and the not-allowed stream choice leaves
        // it GONE.
        View overlay = home.findViewById(R.id.button_menu);
        tap(R.id.tv_mokuai);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("发布", ((TextView) home.findViewById(R.id.tv_mokuai)).getText().toString());
        tap(R.id.menu_right);
        // When logged out, the report choice only toasts and starts LoginActivity.
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // isLive "False" means no streaming, so the left choice toasts and closes the overlay.
        HomeTesting.login("guid-home", "False", "");
        tap(R.id.tv_mokuai);
        tap(R.id.menu_left);
        assertEquals("没有视频直播权限", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, overlay.getVisibility());

        tap(R.id.tv_mokuai);
        tap(R.id.menu_right);
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(BaoLiaoReleaseActivity.class.getName(), report.getComponent().getClassName());
        // DataType 1 marks a report. Sending RESULT_OK back through this same intent is what
        // triggers the news reload.
        assertEquals(1, report.getIntExtra("DataType", 0));
        // A published report reloads the news tab's shown channel.
        ServiceHost.runStartedServices();
        shadowOf(home).receiveResult(report, Activity.RESULT_OK, new Intent());
        Intent reload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ADHttpService.class.getName(), reload.getComponent().getClassName());
        // Only the GetNewsList part of the url is checked, so channel and paging parameters may
        // change without failing this test.
        assertTrue(reload.getStringExtra("url").contains("GetNewsList"));

        // A live user with a push URL, once camera, audio and storage are granted, gets
        // PushActivity with that URL as push_url.
        HomeTesting.login("guid-home", "True", "rtmp://127.0.0.1/live/home");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.tv_mokuai);
        tap(R.id.menu_left);
        Intent push = shadowOf(home).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/home", push.getStringExtra("push_url"));
    }

    @Test
    public void versionCheckOffersUpdateAndBackTwiceExits() throws Exception {
        // The version check answers from another thread, so the test waits for its dialog; by then
        // isUpload is stored as Upload under XGFLAG.
        HomeTesting.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("今日郴州版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Upload", home.getSharedPreferences("XGFLAG", Context.MODE_PRIVATE).getString("isUpload", ""));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // No time is advanced between the two presses. The first press only warns with a toast and
        // keeps the activity, and the second press finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void myTabShowsTheScoreLeftByAnExchange() throws Exception {
        // Logs in a user whose score the my tab then shows as 积分 100.
        TestUsers.logIn("1", "u-1001", "lisi", "", "100");
        tap(R.id.tv_my);
        TextView score = (TextView) home.findViewById(R.id.tv_user_score);
        assertEquals("积分 100", score.getText().toString());
        tap(R.id.rl_store);
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The store loads after a delay and through a service, so the looper idles a second before
        // its services run and the first prize can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ServiceHost.runStartedServices();
        ((GridView) store.findViewById(R.id.gv_prize)).performItemClick(null, 0, 0);
        Robolectric.buildActivity(CommodityDetails.class, shadowOf(store).getNextStartedActivity()).setup().get()
                .findViewById(R.id.btn_exchange).performClick();
        // Runs the exchange request started by CommodityDetails; after it the stored score reads
        // 200 instead of 100.
        ServiceHost.runStartedServices();
        // Leaving the my tab and selecting it again makes it redraw the score from the updated
        // user.
        tap(R.id.tv_home);
        tap(R.id.tv_my);
        assertEquals("积分 200", score.getText().toString());
    }

    @Test
    public void lostNetworkShowsBannerThatOpensSettings() {
        TextView banner = (TextView) home.findViewById(R.id.net_net);
        // A null active network plus the CONNECTIVITY_ACTION broadcast simulates going offline;
        // idling the looper delivers the broadcast to the activity's receiver.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // The banner opens the system settings by action string rather than by component.
        assertEquals("android.settings.SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
    }
}
