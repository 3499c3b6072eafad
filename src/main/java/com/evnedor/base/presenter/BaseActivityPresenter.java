package com.evnedor.base.presenter;

import com.evnedor.base.activity.BaseActivity;

/**
 * Logic of a BaseActivity screen, called at the points of its life cycle.
 */
public interface BaseActivityPresenter {
    void inite(BaseActivity activity);

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
