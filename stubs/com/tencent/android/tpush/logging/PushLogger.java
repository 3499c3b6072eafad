// Stand-in for the Tencent XG push SDK's PushLogger (the SDK is not served): logs to logcat.
package com.tencent.android.tpush.logging;

import android.util.Log;

/** The push SDK's log. */
public class PushLogger {
    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
