// Stand-in for the Tencent XG push SDK's XGPushManager (the SDK is not served). There is no push
// service to reach, so its calls do nothing.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

/** Registers the app with the push service. */
public class XGPushManager {
    public static void registerPush(Context context) {
    }

    public static void unregisterPush(Context context) {
    }

    /** Tells the service an activity stopped (for its click statistics). */
    public static void onActivityStoped(Activity activity) {
    }
}
