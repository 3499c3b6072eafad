/*
 * Runs AppUploadUtil's version check against the test server and checks the reply it posts to a
 * Handler. When a newer version is offered, it checks that UpdateManager's dialog opens the
 * download URL. check() waits up to 10 seconds for the message, because the reply comes back
 * asynchronously. The station id is static, so it is saved and restored around each test.
 */
package com.evnedor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evnedor.base.api.API;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUploadUtilTest {

    /**
     * Saved when the instance is built so that restoreStation can undo the change made by
     * sameVersionOnServerAnswersFalse.
     */
    private final String stid = API.STID;

    @After
    public void restoreStation() {
        API.STID = stid;
    }

    /** Runs the check as HomeActivity does and returns the message its handler receives. */
    private Message check(Activity activity) throws InterruptedException {
        // A one-element array lets the anonymous handler hand its message back to this method.
        final Message[] reply = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper may recycle the original once
                // handleMessage returns.
                reply[0] = Message.obtain(msg);
            }
        };
        new AppUploadUtil(activity, handler).updateVersion();
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper every 10 ms until a reply lands or the 10 second limit passes.
        while (reply[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(reply[0]);
        // Both outcomes use what == 100. obj carries TRUE when the server has a newer version and
        // FALSE otherwise.
        assertEquals(100, reply[0].what);
        return reply[0];
    }

    @Test
    public void newerServerVersionIsOfferedForDownload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(Boolean.TRUE, check(activity).obj);
        String url = AppUploadUtil.getVersionModel().getDownLoadUrl();
        // The download URL is the api.url system property followed by the APK's path from the
        // server answer.
        assertEquals(System.getProperty("api.url") + "APP/jinrilinwu-1.1.0.apk", url);

        new UpdateManager(activity, AppUploadUtil.getVersionModel()).Update("2131165234", url);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title is an app string resource with the update suffix appended.
        assertEquals(activity.getString(0x7f070032) + "版本更新", shadowOf(dialog).getTitle().toString());
        // Confirming starts an ACTION_VIEW intent whose data is the download URL, checked after
        // the looper has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(url), download.getData());
    }

    @Test
    public void sameVersionOnServerAnswersFalse() throws Exception {
        // With this station id the server reports the installed version, so no update is offered.
        API.STID = "9";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(Boolean.FALSE, check(activity).obj);
    }
}
