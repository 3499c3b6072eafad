/*
 * Robolectric tests for the feedback, about and privacy screens, each opened directly by its class
 * through open(). setUp resets the stub server before each test. send() fills in the feedback box,
 * clicks send and runs the services the click started, so the server call finishes before anything
 * is asserted. storedFeedback() then asks the running server how many Feedback rows hold a given
 * text.
 */
package com.evnedor.dtsetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.utils.AssistantTest;
import com.evnedor.dtsetting.R;
import com.evnedor.testing.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Before
    public void setUp() throws Exception {
        // Clears server state, so the row counts from storedFeedback start from nothing.
        ServiceHost.resetServer();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The server's Feedback rows with this content (the server runs outside the test sandbox). */
    private static int storedFeedback(String content) throws Exception {
        // The stub server class is loaded through the system class loader, because the test's own
        // loader does not reach it. Reflection reads its static "running" instance and calls
        // where("Feedback", {"Content", text}) on it; the size of the returned list is the row
        // count.
        Class<?> type = Class.forName("server.StubServer", true, ClassLoader.getSystemClassLoader());
        java.lang.reflect.Field running = type.getDeclaredField("running");
        running.setAccessible(true);
        Object server = running.get(null);
        return ((List<?>) type.getMethod("where", String.class, String[].class)
                .invoke(server, "Feedback", new String[]{"Content", content})).size();
    }

    private static void send(Activity screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.et_feedback)).setText(text);
        screen.findViewById(R.id.btn_feedback_send).performClick();
        // Runs the services started by the click, so the send finishes before the toast is read.
        ServiceHost.runStartedServices();
    }

    @Test
    public void feedbackOfLoggedInUserIsStoredByTheServer() throws Exception {
        TestUsers.logIn("2", SettingActivityNewTest.LISI, "lisi", "13800000000", "0");
        SetFeedback_Activity screen = open(SetFeedback_Activity.class);
        send(screen, "新闻能否按区县筛选？");
        assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Exactly one stored row, so the text was neither dropped nor sent twice.
        assertEquals(1, storedFeedback("新闻能否按区县筛选？"));
    }

    @Test
    public void emptyFeedbackIsRefusedAndUnknownUserIsTurnedAway() throws Exception {
        TestUsers.logIn("9", "guid-unknown", "nobody", "13800000000", "0");
        SetFeedback_Activity screen = open(SetFeedback_Activity.class);
        // Text that is only whitespace counts as empty; it is refused before any service starts.
        send(screen, "   ");
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        // Non-blank text from a GUID the server does not know gets "请先登录！". The screen stays open
        // and nothing is stored.
        send(screen, "没有账号的反馈");
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, storedFeedback("没有账号的反馈"));
    }

    @Test
    public void aboutShowsVersionAndTheStationsText() throws Exception {
        AboutUsActivity screen = open(AboutUsActivity.class);
        assertEquals("今日郴州 v1.0.0", SettingActivityNewTest.text(screen, R.id.tv_setting_text_head));
        // The bundled resource text shows until the server's text arrives. After the services run,
        // the server's text replaces it.
        assertEquals(screen.getString(R.string.setting_about_text), SettingActivityNewTest.text(screen, R.id.tv_setting_text));
        ServiceHost.runStartedServices();
        assertEquals("本市新媒体中心出品，本地新闻、直播、问政一站掌握。",
                SettingActivityNewTest.text(screen, R.id.tv_setting_text));
    }

    @Test
    public void privacyShowsItsText() {
        YinsiActivity screen = open(YinsiActivity.class);
        assertEquals("隐私政策", SettingActivityNewTest.text(screen, R.id.command_title));
        assertEquals(screen.getString(R.string.setting_yinsi_text), SettingActivityNewTest.text(screen, R.id.tv_setting_text));
        // The return button finishes the privacy screen.
        screen.findViewById(R.id.command_return).performClick();
        assertTrue(screen.isFinishing());
    }
}
