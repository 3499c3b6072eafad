package com.evnedor.base.livelib.adapter;

import android.support.v4.app.FragmentActivity;

import com.evnedor.base.livelib.model.LiveChannelModel;

import java.util.List;

/**
 * Rows of the live hub's channel list: LiveChannelListAdapter's rows, made the way the TV and
 * radio pages make their adapter.
 */
public class PingDaoZhiBoAdapter extends LiveChannelListAdapter {

    public PingDaoZhiBoAdapter(FragmentActivity activity, List<LiveChannelModel> list) {
        super(list, activity);
    }
}
