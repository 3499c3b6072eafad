package com.evnedor.dtliverb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnedor.base.livelib.activtity.FragmentPictureText;

/**
 * ActivityZhibo's "直播" page: the posts of the picture-text live event given by the argument
 * "zhiboid", as the live module's picture-text page shows them.
 */
public class FragmentZhiboList extends FragmentPictureText {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String zhiboid = getArguments() == null ? "" : getArguments().getString("zhiboid");
        setData(zhiboid, 3, "", zhiboid);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
