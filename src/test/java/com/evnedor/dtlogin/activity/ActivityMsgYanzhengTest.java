/*
 * Drives the registration and forgotten-password screens, which are both reached from the login
 * screen, under Robolectric against a server reset before each test. Each test opens the login
 * screen, clicks a link, checks the class the resulting intent names and builds that activity from
 * the intent. codeFlow then fills the phone, code and password fields, taps buttons and runs the
 * started services so that the server's answer arrives as a toast. The code actually sent is read
 * back from the server, so a wrong code can be tried before the right one, and the flow ends with
 * a login on the new credentials.
 */
package com.evnedor.dtlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evnedor.base.utils.Assistant;
import com.evnedor.dtlogin.R;
import com.evnedor.testing.ServiceHost;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMsgYanzhengTest {

    @Before
    public void setUp() throws Exception {
        ServiceHost.resetServer();
    }

    /** The code the server sent to the phone, read from the server: no SMS can be sent here. */
    private static String codeSentTo(String phone) throws Exception {
        InputStream in = new URL(System.getProperty("api.url") + "?action=GetPhoneCode&Phone=" + phone).openStream();
        // The \\A delimiter makes Scanner return the whole stream as one token; an empty body
        // would throw NoSuchElementException and fail the test.
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        // Expects a JSON array whose first object holds the code under Code; any other shape
        // throws and fails the caller.
        return JsonParser.parseString(body).getAsJsonArray().get(0).getAsJsonObject().get("Code").getAsString();
    }

    /** The screen the login screen's link opens. */
    private static <T extends Activity> T fromLogin(int link, Class<T> type) {
        LoginActivity login = LoginActivityTest.open();
        login.findViewById(link).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Checks the link's target before building it, so a wrong target fails here and not later
        // as a missing view or a bad cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen's fields exist before fill writes
        // to them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void fill(Activity screen, String phone, String code, String pwd) {
        ((EditText) screen.findViewById(R.id.yanzheng_phone_et)).setText(phone);
        ((EditText) screen.findViewById(R.id.yanzheng_code_et)).setText(code);
        ((EditText) screen.findViewById(R.id.yanzheng_pwd_et)).setText(pwd);
    }

    private static void tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // Clicks only start services; running them afterwards is what brings the server's reply
        // and the toast that callers assert on.
        ServiceHost.runStartedServices();
    }

    /** Requests a code, is refused with a wrong one, then succeeds and logs in on the login screen. */
    private static void codeFlow(Activity screen, String phone, String pwd, String done) throws Exception {
        fill(screen, phone, "", "");
        tap(screen, R.id.yanzheng_get_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        String code = codeSentTo(phone);

        // Picks a code that must differ from the one sent: if the server sent 000000 the wrong try
        // uses 111111, otherwise it uses 000000.
        fill(screen, phone, code.equals("000000") ? "111111" : "000000", pwd);
        tap(screen, R.id.yanzheng_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A rejected code must leave the screen open so the user can retry.
        assertFalse(screen.isFinishing());

        fill(screen, phone, code, pwd);
        tap(screen, R.id.yanzheng_submit);
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // The login screen opens filled in with the phone and the password, which now log in.
        LoginActivity login = LoginActivityTest.open(shadowOf(screen).getNextStartedActivity());
        assertEquals(phone, ((TextView) login.findViewById(R.id.login_username_et)).getText().toString());
        login.findViewById(R.id.login_login).performClick();
        ServiceHost.runStartedServices();
        assertTrue(login.isFinishing());
        // The stored user's phone shows that the login screen logged in with the phone and
        // password set by this flow.
        assertEquals(phone, Assistant.getUserInfoByOrm(login).getUserPhone());
    }

    @Test
    public void smsRegistrationWithTheServersCode() throws Exception {
        ActivityMsgYanzheng screen = fromLogin(R.id.login_register, ActivityMsgYanzheng.class);
        codeFlow(screen, "13900000009", "pass&9", "注册成功");
    }

    @Test
    public void forgottenPasswordIsSetWithTheServersCode() throws Exception {
        ActivityForgetPwd screen = fromLogin(R.id.login_forget_pwd, ActivityForgetPwd.class);
        assertEquals("忘记密码", ((TextView) screen.findViewById(R.id.command_title)).getText().toString());
        codeFlow(screen, "13800000002", "new-pass-2", "密码修改成功");
    }

    /**
     * Registration refuses a phone that already has an account, and the password screen refuses an
     * unknown phone.
     */
    @Test
    public void codesGoOnlyToNewPhonesForRegisteringAndKnownPhonesForPasswords() throws Exception {
        ActivityMsgYanzheng register = fromLogin(R.id.login_register, ActivityMsgYanzheng.class);
        fill(register, "13800000001", "", "");
        tap(register, R.id.yanzheng_get_code);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        ActivityForgetPwd forget = fromLogin(R.id.login_forget_pwd, ActivityForgetPwd.class);
        fill(forget, "13900000077", "", "");
        tap(forget, R.id.yanzheng_get_code);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        // A registering code sent to a phone without an account sets no password.
        fill(register, "13900000077", "", "");
        tap(register, R.id.yanzheng_get_code);
        // The code is read after the register request, so it is the code that request produced,
        // now used on the password screen.
        fill(forget, "13900000077", codeSentTo("13900000077"), "new-pass");
        tap(forget, R.id.yanzheng_submit);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
    }
}
