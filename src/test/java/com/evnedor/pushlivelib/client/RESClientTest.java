/*
 * Checks which front and back camera direction flag pairs RESClient.prepare accepts, which it
 * refuses with IllegalArgumentException, and that a zero frame rate makes it return false.
 */
package com.evnedor.pushlivelib.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.hardware.Camera;

import com.evnedor.pushlivelib.model.RESConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class RESClientTest {

    /**
     * Registers a back camera as id 0 on every call, so each prepare has a camera to find.
     */
    private static boolean prepare(int front, int back, int fps) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        RESConfig config = RESConfig.obtain();
        config.setFrontCameraDirectionMode(front);
        config.setBackCameraDirectionMode(back);
        config.setVideoFPS(fps);
        return new RESClient().prepare(config);
    }

    private static void assertRefused(int front, int back) {
        try {
            prepare(front, back, 20);
            fail("flags " + front + "/" + back + " accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void directionFlagsNeedOneRotationPerCameraAgreeingOnPortrait() {
        // The flags PushActivity gives: portrait and landscape, front camera mirrored.
        assertTrue(prepare(1 | 128, 32, 20));
        assertTrue(prepare(1 | 64, 16, 20));
        // The front flag 1 alone is refused with back 32, though 1|128 and 1|64 pass.
        assertRefused(1, 32);
        assertRefused(32 | 128, 32);
        assertRefused(1 | 16, 32);
        // A zero fps returns false rather than throwing.
        assertFalse(prepare(1 | 128, 32, 0));
    }
}
