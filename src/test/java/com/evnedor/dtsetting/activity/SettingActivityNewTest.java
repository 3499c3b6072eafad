/*
 * Robolectric tests that drive the settings screen the way a user reaches it from the user-centre
 * tab. open() hosts that tab, clicks its settings row, builds the started screen and keeps its
 * controller. The tests read labels and switches seeded from the "SETTING" preferences, tap rows
 * through tap() and check the toasts, stored values and next intents that follow. tearDown puts
 * back the static flags and share accounts the tests change, so later tests start from the same
 * values.
 */
package com.evnedor.dtsetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageStats;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.api.API;
import com.evnedor.base.api.ShareFlagUtils;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.DigPai;
import com.evnedor.base.model.UserCollects;
import com.evnedor.base.utils.Assistant;
import com.evnedor.dtflash.activity.LeadActivity;
import com.evnedor.dtsetting.R;
import com.evnedor.dtusercenter.activity.ActivityUserCenter;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityNewTest {
    /**
     * User GUID used for logged-in cases here and in SettingScreensTest; the logout test also
     * stores it under "userguid" to check that it gets blanked.
     */
    static final String LISI = "5b0e1c52-7a51-4f7e-9d4e-000000000002";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by open() on each call. The font and read-mode test pauses, stops and restarts the
     * latest screen through it, the way returning from a chooser would.
     */
    private ActivityController<SettingActivityNew> controller;

    /**
     * Resets FONTTYPE to 1, STID to "0" and WEIBO to true, which the font, update and share tests
     * change. It also clears every ShareSDK platform's account.
     */
    @After
    public void tearDown() {
        MyApplication.FONTTYPE = 1;
        API.STID = "0";
        ShareFlagUtils.WEIBO = true;
        for (Platform p : ShareSDK.getPlatformList())
            ShareSDK.setAccount(p.getName(), null, null);
    }

    /** The settings screen as the user centre opens it. */
    private SettingActivityNew open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityUserCenter tab = new ActivityUserCenter();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Clicking rl_setting is the user centre's entry to this screen. The next line fails if
        // that row stops starting SettingActivityNew.
        tab.getView().findViewById(com.evnedor.dtusercenter.R.id.rl_setting).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingActivityNew.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent rather than a fresh one keeps whatever extras the user
        // centre put on it.
        controller = Robolectric.buildActivity(SettingActivityNew.class, intent).setup();
        return controller.get();
    }

    /**
     * Reads a TextView's text by id; SettingScreensTest reuses it. The overload below does the
     * same for a bare View such as a grid cell.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Draining the main looper lets posted work, such as handlers and toasts, run before the
     * started intent is read. Returns null when the click started nothing, which the logged-out
     * logout test relies on.
     */
    private Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static SharedPreferences setting() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SETTING", Context.MODE_PRIVATE);
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, for a toast raised by background work,
     * idling the main looper each round so posted callbacks run. It returns quietly on timeout, so
     * the caller must still assert.
     */
    private static void waitFor(String toast) throws Exception {
        for (int i = 0; i < 500 && !ShadowToast.showedToast(toast); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsVersionReadModeFontSizeSwitchesAndCacheSize() {
        // FONTSIZE 0 should show "小", READTYPE 1 should show "文本" and IS_NET_TYPE true should
        // check the video box. The push and step boxes are asserted checked with no stored value.
        setting().edit().putInt("FONTSIZE", 0).putInt("READTYPE", 1).putBoolean("IS_NET_TYPE", true).commit();
        SettingActivityNew screen = open();
        assertEquals("设置", text(screen, R.id.command_title));
        assertEquals("v1.0.0", text(screen, R.id.setting_type_bottom3));
        assertEquals("小", text(screen, R.id.tv_setting_fontsize));
        assertEquals("文本", text(screen, R.id.tv_setting_readtype));
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_setting_push)).isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_setting_video)).isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_setting_jibu)).isChecked());
        // No user is logged in, so the logout button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.login_out).getVisibility());

        // The platform reports the package's cache sizes through the observer.
        PackageStats stats = new PackageStats(app.getPackageName());
        // The two sizes add up: 2048 + 1024 = 3072 bytes. The label is compared with the platform
        // Formatter's text for 3072, not with a fixed string.
        stats.cacheSize = 2048;
        stats.externalCacheSize = 1024;
        // Turns anything the callback throws into a test failure.
        try {
            screen.new PkgSizeObserver().onGetStatsCompleted(stats, true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Runs any label update the callback posted to the main thread before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.text.format.Formatter.formatFileSize(screen, 3072),
                text(screen, R.id.setting_clean_cacheNum));
    }

    @Test
    public void pushNonWifiAndStepSwitchesFlipAndAreStored() {
        SettingActivityNew screen = open();
        CheckBox push = (CheckBox) screen.findViewById(R.id.cb_setting_push);
        tap(screen, R.id.rl_setting_push);
        assertFalse(push.isChecked());
        // The default is true, so this passes only if false was actually written. The check after
        // the second tap uses the opposite default for the same reason.
        assertFalse(setting().getBoolean("IS_PUSH", true));
        tap(screen, R.id.rl_setting_push);
        assertTrue(push.isChecked());
        assertTrue(setting().getBoolean("IS_PUSH", false));

        // The first tap turns the non-Wi-Fi video switch on, since it was not seeded here, and
        // toasts "已开启". The second tap turns it off with "已关闭".
        tap(screen, R.id.rl_Video_push);
        assertEquals("已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(setting().getBoolean("IS_NET_TYPE", false));
        tap(screen, R.id.rl_Video_push);
        assertEquals("已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_setting_video)).isChecked());

        // The step switch starts checked, so one tap clears both the box and IS_JIBU.
        tap(screen, R.id.rl_jibu);
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_setting_jibu)).isChecked());
        assertFalse(setting().getBoolean("IS_JIBU", true));
    }

    @Test
    public void clearCacheDeletesFilesAndCachedRows() throws Exception {
        File cached = new File(app.getCacheDir(), "img/1.jpg");
        cached.getParentFile().mkdirs();
        // Must create a new file, so a leftover from elsewhere cannot make the deletion check
        // pass.
        assertTrue(cached.createNewFile());
        DigPai pai = new DigPai();
        pai.setID("9");
        // The helper taken here is released after the count check, keeping acquire and release
        // paired.
        DataBaseHelper helper = OpenHelperManager.getHelper(app, DataBaseHelper.class);
        helper.getMode(DigPai.class).create(pai);
        SettingActivityNew screen = open();
        tap(screen, R.id.rl_setting_clean);
        assertFalse(cached.exists());
        assertEquals(0, helper.getMode(DigPai.class).countOf());
        OpenHelperManager.releaseHelper();
        assertEquals("清除完成！", ShadowToast.getTextOfLatestToast());
        // After clearing, the size label reads "0KB".
        assertEquals("0KB", text(screen, R.id.setting_clean_cacheNum));
    }

    /**
     * Covers three cases in order: an offered update, the "latest version" reply, then no network.
     */
    @Test
    public void updateCheckOffersNewerVersionOrSaysNoneOrAsksForNetwork() throws Exception {
        SettingActivityNew screen = open();
        tap(screen, R.id.rlgengxin);
        // The update request answers off the main thread, so this polls up to about five seconds
        // for the dialog.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("今日郴州版本更新", shadowOf(offer).getTitle().toString());
        // The offered 1.1.0 is newer than the v1.0.0 the screen shows.
        assertTrue(shadowOf(offer).getMessage().toString().contains("1.1.0"));

        // With STID set to "9" the check reports no newer version; tearDown puts back "0".
        API.STID = "9";
        tap(screen, R.id.rlgengxin);
        waitFor("已经是最新的版本");
        assertEquals("已经是最新的版本", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The toast is read right after the tap without waiting, so the refusal must come on the
        // main thread with no request made.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(screen, R.id.rlgengxin);
        assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontSizeChangeRestartsTheScreenAndReadModeChangeRelabelsIt() {
        SettingActivityNew screen = open();
        Intent read = tap(screen, R.id.rl_setting_read);
        // Stopping the settings screen while the chooser runs matches it sitting behind the
        // chooser.
        controller.pause().stop();
        Activity chooser = Robolectric.buildActivity(ActivitySettingReadType.class, read).setup().get();
        chooser.findViewById(R.id.rb_setting_choice1).performClick();
        assertTrue(chooser.isFinishing());
        // After returning from a read-mode change, only the label changes and the screen keeps
        // running.
        controller.restart().resume();
        assertEquals("文本", text(screen, R.id.tv_setting_readtype));
        assertFalse(screen.isFinishing());

        Intent font = tap(screen, R.id.rl_setting_fontsize);
        controller.pause().stop();
        chooser = Robolectric.buildActivity(ActivitySettingFontSize.class, font).setup().get();
        chooser.findViewById(R.id.rb_setting_choice2).performClick();
        // Choice 2 sets both the in-memory font type and the stored FONTSIZE to 2.
        assertEquals(2, MyApplication.FONTTYPE);
        assertEquals(2, setting().getInt("FONTSIZE", 1));
        // A font change makes the returning screen finish and start a fresh copy of itself. That
        // copy shows "大".
        controller.restart();
        assertTrue(screen.isFinishing());
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingActivityNew.class.getName(), again.getComponent().getClassName());
        assertEquals("大", text(Robolectric.buildActivity(SettingActivityNew.class, again).setup().get(),
                R.id.tv_setting_fontsize));
    }

    @Test
    public void feedbackNeedsLogin() {
        // When logged out, the feedback row toasts and sends an implicit login action instead of
        // opening the feedback screen.
        Intent next = tap(open(), R.id.rlfankui);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals("com.evnedor.jinrilinwu.login", next.getAction());

        TestUsers.logIn("2", LISI, "lisi", "13800000000", "0");
        next = tap(open(), R.id.rlfankui);
        assertEquals(SetFeedback_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privacyAboutAndGuideOpenTheirScreens() {
        SettingActivityNew screen = open();
        assertEquals(YinsiActivity.class.getName(), tap(screen, R.id.rlyinsi).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), tap(screen, R.id.rlguanyu).getComponent().getClassName());
        Intent guide = tap(screen, R.id.rlzhiyin);
        // The guide flag is the string "True", not a boolean. The intent is checked by what the
        // package manager resolves it to.
        assertEquals("True", guide.getStringExtra("isSetting"));
        assertEquals(LeadActivity.class.getName(),
                app.getPackageManager().resolveActivity(guide, 0).activityInfo.name);
    }

    @Test
    public void shareGridOffersAllowedItemsEachReachingItsPlatform() {
        // Turning off the WEIBO flag drops that entry, which leaves four items.
        ShareFlagUtils.WEIBO = false;
        SettingActivityNew screen = open();
        GridView grid = (GridView) screen.findViewById(R.id.gvShare1);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.add(text(grid.getAdapter().getView(i, null, grid), R.id.ItemText));
        assertEquals(Arrays.asList("朋友圈", "微信", "QQ", "短信"), names);

        // Only the tapped item's platform has no account, so only it reports "cancelled".
        String[] platforms = {"WechatMoments", "Wechat", "QQ"};
        // Grid position i is assumed to match platforms[i]; the fourth item, SMS, is not clicked.
        for (int i = 0; i < platforms.length; i++) {
            for (Platform p : ShareSDK.getPlatformList())
                ShareSDK.setAccount(p.getName(), p.getName().equals(platforms[i]) ? null : "user", null);
            // Clears earlier toasts so the assertion sees only this click's result.
            ShadowToast.reset();
            grid.performItemClick(null, i, i);
            shadowOf(Looper.getMainLooper()).idle();
            // The platform name is the failure message, so a failing run shows which item
            // misbehaved.
            assertEquals(platforms[i], "取消分享", ShadowToast.getTextOfLatestToast());
        }
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void logoutRemovesUserAndCollectsAndOpensLogin() {
        TestUsers.logIn("2", LISI, "lisi", "13800000000", "0");
        // A saved collect row plus a stored "userguid" give logout something to remove.
        UserCollects collect = new UserCollects();
        collect.setCollectID("c-1");
        DataBaseHelper helper = OpenHelperManager.getHelper(app, DataBaseHelper.class);
        helper.getMode(UserCollects.class).create(collect);
        app.getSharedPreferences("UserInfo", 0).edit().putString("userguid", LISI).commit();

        SettingActivityNew screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_out).getVisibility());
        Intent next = tap(screen, R.id.login_out);
        assertEquals("注销完成！", ShadowToast.getTextOfLatestToast());
        assertEquals("com.evnedor.jinrilinwu.login", next.getAction());
        assertTrue(screen.isFinishing());
        assertNull(Assistant.getUserInfoByOrm(app));
        assertEquals(0, helper.getMode(UserCollects.class).countOf());
        OpenHelperManager.releaseHelper();
        // Logout writes an empty string rather than removing the key; a removed key would read as
        // the null default.
        assertEquals("", app.getSharedPreferences("UserInfo", 0).getString("userguid", null));
        assertEquals(View.GONE, open().findViewById(R.id.login_out).getVisibility());
    }

    /**
     * The user is removed after the screen opened, so the button still shows.
     */
    @Test
    public void logoutWithUserGoneSaysNotLoggedIn() {
        TestUsers.logIn("2", LISI, "lisi", "13800000000", "0");
        SettingActivityNew screen = open();
        TestUsers.logOut();
        // The tap starts nothing and the screen stays open.
        assertNull(tap(screen, R.id.login_out));
        assertEquals("您还没登录哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
