package com.evnedor.dtliverb.fragment;

import android.os.Bundle;

import com.evnedor.base.livelib.activtity.ChatFragment;

/**
 * ActivityZhibo's "互动" page: the comments of the live event given by the argument "zhiboid",
 * listed and posted as the live module's chat page does it.
 */
public class FragmentHudong extends ChatFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String zhiboid = getArguments() == null ? "" : getArguments().getString("zhiboid");
        setData(zhiboid, 3, "", "");
    }
}
