/*
 * Exercises the login screen under Robolectric: password login and its validation, the download of
 * the user's collects, and third-party sign-in through ShareSDK accounts set per test. Each test
 * resolves and builds the screen from its intent action, types or clicks, then runs the started
 * services so that the server's reply reaches the screen. Results are read from the user stored
 * through the ORM, shared preferences, the database and toasts. Before each test the server is
 * reset and the score table cleared; tearDown clears the three platform accounts so that one
 * test's sign-in does not carry into the next.
 */
package com.evnedor.dtlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserCollects;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.base.utils.Assistant;
import com.evnedor.dtlogin.R;
import com.evnedor.testing.ServiceHost;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static final String ZHANGSAN_GUID = "5b0e1c52-7a51-4f7e-9d4e-000000000001";

    @Before
    public void setUp() throws Exception {
        ServiceHost.resetServer();
        // Cleared so that the only score entry present is one a test puts in itself.
        UserScoreConstant.ScoreMap.clear();
    }

    @After
    public void tearDown() {
        // Clearing every platform after each test keeps an account set by one test from making a
        // later sign-in succeed.
        for (String platform : new String[]{QQ.NAME, Wechat.NAME, SinaWeibo.NAME})
            ShareSDK.setAccount(platform, null, null);
    }

    /** The login screen as other screens start it: action <package>.login. */
    static LoginActivity open(Intent intent) {
        // Resolving first proves the manifest maps the action to LoginActivity, which screens that
        // only know the action depend on; a null result throws here.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static LoginActivity open() {
        return open(new Intent("com.evnedor.jinrilinwu.login"));
    }

    static void login(Activity screen, String name, String pwd) throws Exception {
        ((EditText) screen.findViewById(R.id.login_username_et)).setText(name);
        ((EditText) screen.findViewById(R.id.login_userpwd_et)).setText(pwd);
        screen.findViewById(R.id.login_login).performClick();
        ServiceHost.runStartedServices();
    }

    @Test
    public void passwordLoginStoresUserClosesScreenAndAwardsLoginScore() throws Exception {
        // Gives the login score key a value of 2, which is the number the expected toast shows.
        UserScoreConstant.ScoreMap.put("100102", "2");
        LoginActivity screen = open();
        login(screen, "zhangsan", "123456");

        assertTrue(screen.isFinishing());
        // On success the screen finishes with result code 200 for its caller.
        assertEquals(200, shadowOf(screen).getResultCode());
        UserInfoModel user = Assistant.getUserInfoByOrm(screen);
        assertEquals(ZHANGSAN_GUID, user.getUserGUID());
        assertEquals("张三", user.getUserNickName());
        assertEquals("ZS1001", screen.getSharedPreferences("UserInfo", 0).getString("InvitationCode", null));
        // The award runs on its own thread and shows the points the server granted.
        for (int i = 0; i < 500 && !"登录 +2积分".equals(ShadowToast.getTextOfLatestToast()); i++) {
            // The award is posted from another thread, so this waits up to 500 rounds of 10 ms
            // (about five seconds) and idles the main looper each round, stopping as soon as the
            // expected toast shows.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserting again after the loop makes a timeout fail with the last toast that was shown.
        assertEquals("登录 +2积分", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordOrUnknownUserKeepsTheScreenAndSaysSo() throws Exception {
        LoginActivity screen = open();
        for (String[] entry : new String[][]{{"zhangsan", "wrong"}, {"nobody", "123456"}}) {
            // Reset between cases so that the second case can't pass on the first case's toast.
            ShadowToast.reset();
            login(screen, entry[0], entry[1]);
            assertFalse(screen.isFinishing());
            assertEquals("密码错误，或用户名不存在！", ShadowToast.getTextOfLatestToast());
        }
        // Neither failed attempt may store a user.
        assertNull(Assistant.getUserInfoByOrm(screen));
    }

    @Test
    public void emptyNameOrPasswordIsRefusedWithoutARequest() throws Exception {
        LoginActivity screen = open();
        login(screen, "", "123456");
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        login(screen, "zhangsan", "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        // No started service means validation stopped both attempts before any request was made.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void loginFetchesAndStoresTheUsersCollectsOfBothTypes() throws Exception {
        LoginActivity screen = open();
        login(screen, "zhangsan", "123456");

        // OpenHelperManager counts references, so each getHelper here is matched by the
        // releaseHelper below.
        DataBaseHelper helper = OpenHelperManager.getHelper(screen, DataBaseHelper.class);
        List<String> ids = new ArrayList<String>();
        for (UserCollects row : helper.getMode(UserCollects.class).queryForAll())
            ids.add(row.getCollectID());
        // Only one of the three collects has type 2, so the stored rows mix more than one type.
        List<UserCollects> second = helper.getMode(UserCollects.class).queryForEq("CollectType", "2");
        OpenHelperManager.releaseHelper();
        assertEquals(1, second.size());
        assertEquals("c0a80101-0000-4000-8000-000000000503", second.get(0).getCollectID());
        assertEquals(new HashSet<String>(Arrays.asList("c0a80101-0000-4000-8000-000000000501",
                "c0a80101-0000-4000-8000-000000000502", "c0a80101-0000-4000-8000-000000000503")),
                new HashSet<String>(ids));
        // Set equality ignores duplicates, so the size check makes sure each collect was stored
        // exactly once.
        assertEquals(3, ids.size());
    }

    /**
     * Reads the arguments as key, value, key, value; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static HashMap<String, Object> profile(String... keysAndValues) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Test
    public void thirdPartyAccountsRegisterAndLogIn() throws Exception {
        // Each platform gets a user id and a profile with that platform's own key names for
        // nickname, avatar and gender, which the screen must map onto one user model.
        ShareSDK.setAccount(QQ.NAME, "qq-openid-0101",
                profile("nickname", "小明", "figureurl_qq_2", "http://img.example/q.png", "gender", "男"));
        ShareSDK.setAccount(SinaWeibo.NAME, "weibo-uid-0202",
                profile("name", "小红", "avatar_large", "http://img.example/w.png", "gender", "f"));
        ShareSDK.setAccount(Wechat.NAME, "wx-openid-0003",
                profile("nickname", "微信用户", "headimgurl", "http://img.example/x.png", "sex", "1"));
        // QQ and Weibo accounts are new: registered, then logged in with them; WeChat's is known.
        Object[][] cases = {{R.id.login_qqimg, "qq-openid-0101", "小明", "1"},
                {R.id.login_sinaimg, "weibo-uid-0202", "小红", "0"},
                {R.id.login_weixinimg, "wx-openid-0003", "微信用户", "1"}};
        for (Object[] c : cases) {
            // A fresh screen is needed for each case because every successful sign-in finishes the
            // screen.
            LoginActivity screen = open();
            screen.findViewById((Integer) c[0]).performClick();
            ServiceHost.runStartedServices();

            assertTrue(screen.isFinishing());
            UserInfoModel user = Assistant.getUserInfoByOrm(screen);
            assertEquals(c[1], user.getUserName());
            assertEquals(c[2], user.getUserNickName());
            // The platforms give gender in different forms, yet the stored sex is the 1 or 0
            // listed for each case.
            assertEquals(c[3], user.getUserSex());
            assertTrue(user.getUserGUID().length() > 0);
            // Sign-in also leaves a log.txt file in the app's files directory.
            assertTrue(new File(screen.getFilesDir(), "log.txt").exists());
        }
        // A third-party account has no password: its name doesn't log it in.
        LoginActivity screen = open();
        // Using the account id as both name and password still does not log in.
        login(screen, "qq-openid-0101", "qq-openid-0101");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void thirdPartySignInWithoutAccountIsCancelled() throws Exception {
        LoginActivity screen = open();
        screen.findViewById(R.id.login_qqimg).performClick();
        // runStartedServices returns how many services ran; zero shows that a click with no
        // platform account made no request.
        assertEquals(0, ServiceHost.runStartedServices());
        assertFalse(screen.isFinishing());
        assertNull(Assistant.getUserInfoByOrm(screen));
    }
}
