/*
 * Turns each push that the SDK reports as shown into an XGNotification with its title, content,
 * target activity and custom content, and hands it to MessageNotification to display.
 */
package com.evnedor.base.xinge;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushShowedResult;

/**
 * The app's push receiver: each push message is shown as the app's own notification.
 */
public class MessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        XGNotification notification = new XGNotification();
        notification.setTitle(message.getTitle());
        notification.setContent(message.getContent());
        notification.setActivity(message.getActivity());
        notification.setCustomContent(message.getCustomContent());
        // The notification's type field is not set here.
        MessageNotification.showNotifycation(context, notification);
    }
}
