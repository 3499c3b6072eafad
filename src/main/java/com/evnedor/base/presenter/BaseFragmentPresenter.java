package com.evnedor.base.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnedor.base.activity.BaseFragmentActivity;

/**
 * Logic of a BaseFragment page, called at the points of its life cycle.
 */
public interface BaseFragmentPresenter {
    void inite(BaseFragmentActivity activity);

    void onCreateView(ViewGroup container, LayoutInflater inflater);

    void onResume();

    void onPause();

    void onDestroy();
}
