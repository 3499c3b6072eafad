/*
 * Tests the live push settings screen. The screen reads stored values from the BCELive shared
 * preferences, shows the logged-in user's push address and saves changes. On start it launches
 * PushActivity with the chosen values as extras. logIn stores a user marked as live with a given
 * address, and openAndStart logs in, builds the screen, taps start and idles the main looper. The
 * tests cover restoring and saving settings, an empty address, the permission request and its
 * result, and the width sent for a resolution on two screen sizes.
 */
package com.evnedor.pushlivelib.acitivty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.pushlivelib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The screen is 1440 px wide, so the four resolution buttons are rows 0 to 3 of the table. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-xhdpi")
public class LiveSettingActivityTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The test uses the same preferences file as the screen, so it can seed values before the
        // screen opens and check them afterwards.
        prefs = app.getSharedPreferences("BCELive", Context.MODE_PRIVATE);
    }

    /** Stores the logged-in user with his push address, as login does. */
    static void logIn(Context context, String liveUrl) {
        UserInfoModel user = new UserInfoModel("1", "guid-1", "zhangsan", "", "", "", "", "", "", "0");
        user.setIsLive("True");
        // The address stored here is what et_streamurl shows and what start sends as push_url.
        user.setLiveUrl(liveUrl);
        TestUsers.logIn(user);
    }

    private String text(LiveSettingActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private boolean checked(LiveSettingActivity activity, int id) {
        // CompoundButton covers both the check box and the radio buttons.
        return ((android.widget.CompoundButton) activity.findViewById(id)).isChecked();
    }

    /** Opens the screen for a user with that push address and taps start. */
    private LiveSettingActivity openAndStart(String liveUrl) {
        logIn(app, liveUrl);
        LiveSettingActivity activity = Robolectric.buildActivity(LiveSettingActivity.class).setup().get();
        activity.findViewById(R.id.btn_start).performClick();
        // Idling the main looper lets the work that start posts run before the caller looks at
        // started activities.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void storedSettingsShowChangesAreSavedAndStartOpensPushScreen() {
        // checkId holds a radio button id, so the 480p button comes back checked. coding 1 brings
        // back the soft encoder, and the later tap on the hard encoder stores 0.
        prefs.edit().putInt("fps", 25).putInt("bit", 1000).putInt("coding", 1)
                .putBoolean("oritation_landscape", true).putBoolean("isCheck", true)
                .putInt("checkId", R.id.radio480p).commit();
        // The trailing space shows that the field keeps the address exactly as stored, while
        // push_url receives it trimmed.
        logIn(app, "rtmp://push.example/live/room1 ");
        // Granting all three permissions before the screen opens lets start go straight to
        // PushActivity without a request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<LiveSettingActivity> controller =
                Robolectric.buildActivity(LiveSettingActivity.class).setup();
        LiveSettingActivity activity = controller.get();

        assertEquals("rtmp://push.example/live/room1 ", text(activity, R.id.et_streamurl));
        assertFalse(activity.findViewById(R.id.et_streamurl).isEnabled());
        assertEquals("25", text(activity, R.id.et_fps));
        assertEquals("1000", text(activity, R.id.et_bit));
        assertTrue(((CheckBox) activity.findViewById(R.id.cb)).isChecked());
        assertTrue(checked(activity, R.id.radiosoft));
        assertTrue(checked(activity, R.id.radioLandscape));
        assertTrue(checked(activity, R.id.radio480p));

        ((RadioButton) activity.findViewById(R.id.radio720p)).performClick();
        ((RadioButton) activity.findViewById(R.id.radioHard)).performClick();
        ((RadioButton) activity.findViewById(R.id.radioPortrait)).performClick();
        ((EditText) activity.findViewById(R.id.et_fps)).setText("30");
        ((EditText) activity.findViewById(R.id.et_bit)).setText("1200");
        // The radio choices are stored as soon as they are clicked, before start or stop.
        assertEquals(R.id.radio720p, prefs.getInt("checkId", 0));
        assertEquals(0, prefs.getInt("coding", -1));

        activity.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent push = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("rtmp://push.example/live/room1", push.getStringExtra("push_url"));
        // With 720p chosen and portrait selected, the intent sends res_w 1280 and res_h 720.
        assertEquals(1280, push.getIntExtra("res_w", 0));
        assertEquals(720, push.getIntExtra("res_h", 0));
        assertEquals(30, push.getIntExtra("frame_rate", 0));
        assertEquals(0, push.getIntExtra("coding", -1));
        assertFalse(push.getBooleanExtra("oritation_landscape", true));
        assertTrue(push.getBooleanExtra("isCheck", false));
        assertEquals(1200, push.getIntExtra("bit", 0));

        // Pausing and stopping the screen writes the typed fps and bit values, and 720p is stored
        // as resolution 1.
        controller.pause().stop();
        assertEquals(30, prefs.getInt("fps", 0));
        assertEquals(1200, prefs.getInt("bit", 0));
        assertEquals(1, prefs.getInt("resolution", -1));
        assertFalse(prefs.getBoolean("oritation_landscape", true));
    }

    @Test
    public void emptyPushAddressSaysSoAndStartsNothing() {
        // An empty address shows a warning toast, and no activity is started.
        LiveSettingActivity activity = openAndStart("");
        assertEquals("注意：推流地址不能为空！！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutPermissionsItAsksAndStartsOnlyWhenTheyAreGranted() {
        LiveSettingActivity activity = openAndStart("rtmp://push.example/live/room1");
        // Without granted permissions, start asks for them with request code 1. Robolectric
        // records the request as a started activity with the REQUEST_PERMISSIONS action, and this
        // line takes it off the queue.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());

        // In the results, -1 is PERMISSION_DENIED, so nothing starts; 0 is PERMISSION_GRANTED,
        // which starts the push screen.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent push = shadowOf(activity).getNextStartedActivity();
        // With no seeded preferences, the push intent carries res_w 1280 and bit 800 and still
        // includes isCheck.
        assertEquals(1280, push.getIntExtra("res_w", 0));
        assertEquals(800, push.getIntExtra("bit", 0));
        assertTrue(push.hasExtra("isCheck"));
    }

    /**
     * This test replaces the class's 1440 px screen with a 480 dp mdpi one. On it, choosing 360p
     * sends res_w 360.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void onANarrowScreenTheLowestResolutionStartsWithTheLastRow() {
        // Permissions are granted before the screen is built, so the start tap launches the push
        // screen directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn(app, "rtmp://push.example/live/room1");
        LiveSettingActivity activity = Robolectric.buildActivity(LiveSettingActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.radio360p)).performClick();
        activity.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(360, shadowOf(activity).getNextStartedActivity().getIntExtra("res_w", 0));
    }
}
