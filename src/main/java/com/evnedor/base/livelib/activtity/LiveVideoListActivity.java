package com.evnedor.base.livelib.activtity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.adapter.LiveChannelListAdapter;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.service.LivesAPI;
import com.evnedor.base.livelib.service.LivesService;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshListView;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The TV page of the live hub: the channels of live type "1" (TV and radio channels) in pages of
 * 10, pull down to reload and up for more. A tap opens the channel's room.
 */
public class LiveVideoListActivity extends BaseFragment {
    private View mMainView;
    private PullToRefreshListView mListView;
    private LiveChannelListAdapter mAdapter;
    private final List<LiveChannelModel> list = new ArrayList<LiveChannelModel>();
    private boolean isRefresh = true;

    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            mListView.onRefreshComplete();
            if (msg.what == 100) {
                if (isRefresh) {
                    list.clear();
                }
                list.addAll((List<LiveChannelModel>) msg.getData().getParcelableArrayList("list").get(0));
                mAdapter.notifyDataSetChanged();
            } else if (msg.what == 333) {
                Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 404 || msg.what == 555 || msg.what == 3333) {
                Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /** The live type this page lists: "1" TV. */
    protected String getType() {
        return "1";
    }

    /** Whether the page loads as soon as its view is made (else on inite()). */
    protected boolean loadsAtOnce() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_live_video_list, container, false);
        mListView = (PullToRefreshListView) mMainView.findViewById(R.id.pull_refresh_listview);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setHeaderLayout(new PullHeaderLayout(getActivity()));
        mListView.setFooterLayout(new LoadingFooterLayout(getActivity(), PullToRefreshBase.Mode.PULL_FROM_END));
        mAdapter = new LiveChannelListAdapter(list, getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(list.size());
            }
        });
        // Row 0 of the list is the pull header.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(getActivity(), list.get(position - 1));
            }
        });
        if (loadsAtOnce()) {
            getData(0);
        }
        return mMainView;
    }

    private void getData(int dtop) {
        isRefresh = dtop == 0;
        String url = API.COMMON_URL + "Interface/LiveAPI.ashx?action=GetLiveByType&type=" + getType()
                + "&top=10&dtop=" + dtop + "&StID=" + API.STID;
        requestData(getActivity(), url, new Messenger(mHandler), LivesAPI.LIVE_BY_TYPE_API,
                LivesAPI.GET_LIVE_ACTIVE_MESSAGE, LivesService.class);
    }

    /** Loads the first page when the page was waiting for it. */
    @Override
    public void inite() {
        if (mMainView != null && list.isEmpty()) {
            getData(0);
        }
    }

    /**
     * Opens a channel's room: LiveAudioActivity for a radio channel (live type "2"), else
     * LiveMainActivity as a TV live.
     */
    static void open(Context context, LiveChannelModel model) {
        String url = TextUtils.isEmpty(model.getLiveRTMPUrl()) ? model.getVideoUrl() : model.getLiveRTMPUrl();
        Intent intent;
        if ("2".equals(model.getLiveType())) {
            intent = new Intent(context, LiveAudioActivity.class);
            intent.putExtra("channelName", model.getLiveChannelName());
            intent.putExtra("picUrl", model.getLiveImageUrl());
        } else {
            intent = new Intent(context, LiveMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("tabList", (Serializable) model.getTabList());
            intent.putExtras(bundle);
            intent.putExtra("livename", model.getLiveChannelName());
            intent.putExtra("PicPath", model.getLiveImageUrl());
            intent.putExtra("Week", model.getWeek());
            intent.putExtra("status", model.getLiveBeginStatus());
            intent.putExtra("livelink", model.getLiveLink());
            intent.putExtra("startTime", model.getLiveBeginDate());
            intent.putExtra("logo", model.getLiveBeginLogo());
            intent.putExtra("liveType", 1);
            intent.putExtra("IsIntroduce", model.getIsIntroduce());
        }
        intent.putExtra("ID", model.getID());
        intent.putExtra("RTMPUrl", url);
        intent.putExtra("VideoUrl", model.getVideoUrl());
        intent.putExtra("jianjie", model.getLiveIntroduce());
        context.startActivity(intent);
    }
}
