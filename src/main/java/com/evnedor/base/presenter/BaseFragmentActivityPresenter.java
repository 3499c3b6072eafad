package com.evnedor.base.presenter;

import com.evnedor.base.activity.BaseFragmentActivity;

/**
 * Logic of a BaseFragmentActivity screen, called at the points of its life cycle.
 */
public interface BaseFragmentActivityPresenter {
    void inite(BaseFragmentActivity activity);

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
