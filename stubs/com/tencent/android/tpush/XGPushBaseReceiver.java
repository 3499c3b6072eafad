// Stand-in for the Tencent XG push SDK's message receiver base (the SDK is not served). There is no
// push service here: a push is a broadcast of ACTION_PUSH_MESSAGE to the app's receiver, whose
// extras "title", "content", "activity" and "custom_content" this base hands to the receiver as the
// shown message.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Turns a push broadcast into the shown-notification callback. */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        onNotifactionShowedResult(context, new XGPushShowedResult(intent.getStringExtra("title"),
                intent.getStringExtra("content"), intent.getStringExtra("activity"),
                intent.getStringExtra("custom_content")));
    }

    /** A push message arrived to be shown. */
    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
