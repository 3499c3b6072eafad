// Stand-in for com.mob.tools.utils.UIHandler (the ShareSDK tools are not served): hands a message
// to a callback on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs Handler.Callbacks on the main thread. */
public class UIHandler {
    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
