/*
 * Inflates fragment_cooperation and returns it as a fixed page, binding no data and setting no
 * listeners.
 */
package com.evnedor.dtmutual.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.jinrichenzhou.R;

/**
 * The interaction and cooperation page that WrapFragmentActivity shows for HU_DONG.
 */
public class CooperationFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and attaching it here as well would give the view two parents.
        return inflater.inflate(R.layout.fragment_cooperation, container, false);
    }
}
