package com.evnedor.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks before playing video over mobile data. The listener hears the button pressed
 * (BUTTON_POSITIVE: play over mobile data from now on).
 */
public class VideoPlaySwitch {

    public static void swich(Context context, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前不是WiFi网络，播放视频会消耗流量，是否开启非WiFi网络播放？")
                .setPositiveButton("开启", listener)
                .setNegativeButton("取消", listener)
                .show();
    }
}
