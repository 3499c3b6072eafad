package com.evnedor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns a video screen with the phone: while started and isPlaying is set, holding the phone
 * sideways gives landscape and upright gives portrait.
 */
public class ScreenSwitchUtils {
    /** Set by a screen while its video plays; only then does the screen turn. */
    public static boolean isPlaying;

    private static ScreenSwitchUtils instance;

    private final OrientationEventListener listener;
    private Activity activity;

    private ScreenSwitchUtils(Context context) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (activity == null || !isPlaying || degrees == ORIENTATION_UNKNOWN)
                    return;
                int orientation;
                if (degrees > 60 && degrees < 120)
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                else if (degrees > 240 && degrees < 300)
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                else if (degrees < 30 || degrees > 330)
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                else
                    return;
                if (activity.getRequestedOrientation() != orientation)
                    activity.setRequestedOrientation(orientation);
            }
        };
    }

    /** The one instance, made on first use. */
    public static ScreenSwitchUtils init(Context context) {
        if (instance == null)
            instance = new ScreenSwitchUtils(context.getApplicationContext());
        return instance;
    }

    /** Starts following the phone's orientation for this screen. */
    public void start(Activity activity) {
        this.activity = activity;
        listener.enable();
    }

    /** Stops following and lets go of the screen. */
    public void stop() {
        listener.disable();
        activity = null;
    }
}
