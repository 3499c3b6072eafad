package com.evnedor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Points an intent at the app's video player (action "<package>.videoPlay"); the caller then adds
 * the address as "video_url" and starts it.
 */
public class VideoUtils {

    public static void chooeseVideo(Context context, Intent intent) {
        intent.setAction(context.getPackageName() + ".videoPlay");
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
