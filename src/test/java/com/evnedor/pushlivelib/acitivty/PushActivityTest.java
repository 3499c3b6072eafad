/*
 * Drives PushActivity under Robolectric, with a shadow back camera and microphone permission, and
 * checks what the streaming client, its streamer and the screen do. Each test launches the
 * activity from intent extras, clicks its buttons and then idles the main looper so that posted
 * work runs before it asserts. Private state of the client (resClient, videoFPS, streamer, camera)
 * is read or replaced by field name through ReflectionHelpers, so renaming those fields breaks
 * these tests. Shadow sensors and TrafficStats feed the shake-driven and upload-speed-driven
 * bitrate logic with values the test chooses.
 */
package com.evnedor.pushlivelib.acitivty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.evnedor.pushlivelib.R;
import com.evnedor.pushlivelib.client.RESClient;
import com.evnedor.pushlivelib.rtmp.RtmpStreamer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {
    private Context app;
    /**
     * Kept so tearDown can pause, stop and destroy the launched activity; it stays null in a test
     * that never launches one.
     */
    private ActivityController<PushActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with one back camera as id 0 at 90 degrees; tests that need a front
        // camera add it before launching.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        // Recording permission is granted by default, and the microphone test denies it again
        // before it launches.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Registers camera info with ShadowCamera so that the activity can find and open this camera
     * id.
     */
    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The intent HomeActivity.startLive builds. */
    private PushActivity launch(String pushUrl) {
        Intent intent = new Intent(app, PushActivity.class);
        intent.putExtra("push_url", pushUrl);
        intent.putExtra("res_w", 1280);
        intent.putExtra("res_h", 720);
        intent.putExtra("frame_rate", 20);
        intent.putExtra("coding", 0);
        intent.putExtra("oritation_landscape", false);
        intent.putExtra("isCheck", false);
        intent.putExtra("bit", 800);
        // setup() drives the activity through create, start and resume, so the client is prepared
        // by the time this returns.
        controller = Robolectric.buildActivity(PushActivity.class, intent).setup();
        return controller.get();
    }

    private static RESClient client(PushActivity activity) {
        // Reads the private field by name, which ties this helper to the activity's field naming.
        return ReflectionHelpers.getField(activity, "resClient");
    }

    private static int fps(RESClient client) {
        return ReflectionHelpers.<Integer>getField(client, "videoFPS");
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so UI changes and toasts posted after a click
        // become visible to the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preparesFromExtrasAndStartStopTogglesStreamingAndState() {
        PushActivity activity = launch("rtmp://push.example/live/room1");
        RESClient client = client(activity);
        // With oritation_landscape false, the 1280x720 extras are expected to come out as 720 wide
        // by 1280 tall.
        assertEquals(720, client.getVideoSize().getWidth());
        assertEquals(1280, client.getVideoSize().getHeight());
        // The bit extra counts in units of 1024, so 800 becomes 819200.
        assertEquals(800 * 1024, client.getVideoBitrate());
        assertEquals(20, fps(client));
        View state = activity.findViewById(R.id.ll_state);
        assertEquals(View.GONE, state.getVisibility());

        activity.findViewById(R.id.btn_start).performClick();
        idle();
        assertEquals(View.VISIBLE, state.getVisibility());
        RtmpStreamer streamer = ReflectionHelpers.getField(client, "streamer");
        assertTrue(streamer.isOpen());

        // The surface must be available before the preview runs, and invokePreviewCallback needs a
        // running preview.
        activity.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        Camera camera = ReflectionHelpers.getField(client, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        // Makes the next video write fail with errno 9; the client is expected to show a toast and
        // reopen rather than stop.
        RtmpStreamer.failNextWrite(9);
        shadowOf(camera).invokePreviewCallback(new byte[1280 * 720 * 3 / 2]);
        idle();
        assertEquals("errno==9,restarting", ShadowToast.getTextOfLatestToast());
        assertTrue(streamer.isOpen());

        activity.findViewById(R.id.btn_start).performClick();
        idle();
        assertEquals(View.GONE, state.getVisibility());
        assertFalse(streamer.isOpen());

        // An address that can't be opened shows no live state.
        PushActivity failed = launch("push.example/live/room1");
        failed.findViewById(R.id.btn_start).performClick();
        idle();
        assertEquals(View.GONE, failed.findViewById(R.id.ll_state).getVisibility());
    }

    @Test
    public void hardCodingWithTheFilterOnPushesWhitenedAndMixedFrames() {
        // As LiveSettingActivity starts it after the permission prompt: no isCheck, so the filter is on.
        Intent intent = new Intent(app, PushActivity.class).putExtra("push_url", "rtmp://push.example/live/room1")
                .putExtra("res_w", 1280).putExtra("res_h", 720).putExtra("frame_rate", 20)
                .putExtra("coding", 0).putExtra("oritation_landscape", false);
        controller = Robolectric.buildActivity(PushActivity.class, intent).setup();
        PushActivity activity = controller.get();
        // A one-slot array lets the anonymous streamer hand the last written frame back to the
        // test.
        final byte[][] sent = new byte[1][];
        // Swapped in before start is clicked, so every encoded frame passes through this override.
        ReflectionHelpers.setField(client(activity), "streamer", new RtmpStreamer() {
            @Override
            public int writeVideo(byte[] frame, long presentationTimeMs) {
                sent[0] = frame.clone();
                return super.writeVideo(frame, presentationTimeMs);
            }
        });
        activity.findViewById(R.id.btn_start).performClick();
        idle();
        activity.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        Camera camera = ReflectionHelpers.getField(client(activity), "camera");
        // Uses the preview size the camera actually chose, so the frame length matches what the
        // client expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int lumas = size.width * size.height;
        byte[] frame = new byte[lumas * 3 / 2];
        for (int i = 0; i < frame.length; i++)
            frame[i] = (byte) (i < lumas ? 100 : (i - lumas) % 2 == 0 ? 150 : 100);
        shadowOf(camera).invokePreviewCallback(frame);
        // A skin pixel (V 150, U 100): luma whitened 100 -> 143, then all mixed 30 % toward grey 0.6.
        assertEquals(146, sent[0][0] & 0xff);
        assertEquals(143, sent[0][lumas] & 0xff);
        assertEquals(108, sent[0][lumas + 1] & 0xff);
    }

    @Test
    public void withoutMicrophoneStartSaysSoAndDoesNotStream() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        PushActivity activity = launch("rtmp://push.example/live/room1");
        activity.findViewById(R.id.btn_start).performClick();
        idle();
        // Expects the toast that asks the user to turn on recording permission in the app's
        // permission settings.
        assertEquals("请在应用权限管理开启录音权限", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_state).getVisibility());
    }

    @Test
    public void swapChangesCameraAndFlashButtonShowsItsState() {
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        PushActivity activity = launch("rtmp://push.example/live/room1");
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.btn_swap).performClick();
        // The swap click is expected to reopen on the front camera added as id 1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        Camera camera = ReflectionHelpers.getField(client(activity), "camera");
        Camera.Parameters parameters = camera.getParameters();
        // Written back through setParameters so that the camera reports torch support before flash
        // is clicked.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF,
                Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        ImageView flash = activity.findViewById(R.id.btn_flash);
        flash.performClick();
        // The icon and the flash mode both follow each click, first to torch with the on icon,
        // then back to the off icon.
        assertEquals(R.drawable.btn_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(R.drawable.btn_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withOnlyABackCameraTheScreenStillPrepares() {
        PushActivity activity = launch("rtmp://push.example/live/room1");
        assertNotNull(client(activity));
        activity.findViewById(R.id.btn_swap).performClick();
        // With no other camera registered, swap keeps id 0 open rather than failing.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void bitrateFollowsShakesAndUploadSpeed() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registered before launch so the sensor already exists when the activity is set up.
        shadowSensors.addSensor(accelerometer);
        PushActivity activity = launch("rtmp://push.example/live/room1");
        RESClient client = client(activity);

        // Pairs of event time in ms and x acceleration: a jump from 0 to 40 at 200 ms raises the
        // bitrate to 1500*1024, it holds at 300 ms, and after 2 s with no change it falls back to
        // 800*1024.
        long[] msAndX = {100, 0, 200, 40, 300, 40, 2300, 40};
        int[] bitrates = {800 * 1024, 1500 * 1024, 1500 * 1024, 800 * 1024};
        for (int i = 0; i < bitrates.length; i++) {
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setTimestamp(msAndX[2 * i] * 1000000)
                    .setValues(new float[]{msAndX[2 * i + 1], 0, 9.8f}).build());
            assertEquals(bitrates[i], client.getVideoBitrate());
        }

        // Sets the byte counter to zero before start, so each later one-second step sees exactly
        // that step's byte count.
        ShadowTrafficStats.setTotalTxBytes(0);
        activity.findViewById(R.id.btn_start).performClick();
        int[] bytesPerSecond = {200000, 110000, 70000, 10000};
        // 2048*1024, 1536*1024, 800*1024 and 500*1024 bits, paired with 30, 25, 20 and 15 fps, as
        // the upload rate falls from 200000 to 10000 bytes per second.
        int[] speedBitrates = {2048 * 1024, 1572864, 819200, 512000};
        int[] speedFps = {30, 25, 20, 15};
        int sent = 0;
        for (int i = 0; i < bytesPerSecond.length; i++) {
            sent += bytesPerSecond[i];
            ShadowTrafficStats.setTotalTxBytes(sent);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(speedBitrates[i], client.getVideoBitrate());
            assertEquals(speedFps[i], fps(client));
        }
    }
}
