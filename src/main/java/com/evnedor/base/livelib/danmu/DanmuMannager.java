/*
 * Wraps one DanmakuView for the live room. initeDanmu stores the view hidden, start shows and
 * resumes it, and stop hides it. The lifecycle methods pause, resume or release it. Each method
 * does nothing while no view is held, including after onDestroy.
 */
package com.evnedor.base.livelib.danmu;

import android.content.Context;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Drives the bullet-comment overlay of the live room: shows and hides it and follows the
 * activity's pause, resume and destroy.
 */
public class DanmuMannager {
    private DanmakuView danmakuView;

    public void initeDanmu(Context context, DanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        if (danmakuView != null) {
            // The view starts hidden, so nothing shows until start is called.
            danmakuView.hide();
        }
    }

    public void start() {
        if (danmakuView != null) {
            danmakuView.show();
            danmakuView.resume();
        }
    }

    public void stop() {
        if (danmakuView != null) {
            danmakuView.hide();
        }
    }

    public void onResume() {
        if (danmakuView != null) {
            danmakuView.resume();
        }
    }

    public void onPause() {
        if (danmakuView != null) {
            danmakuView.pause();
        }
    }

    public void onDestroy() {
        if (danmakuView != null) {
            danmakuView.release();
            // Dropping the reference after release keeps later calls from reaching a released
            // view.
            danmakuView = null;
        }
    }
}
