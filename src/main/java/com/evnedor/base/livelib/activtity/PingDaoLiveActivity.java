/*
 * Shows a pull-to-refresh list of live channels of one type inside a lazily loaded fragment,
 * fetched from a server endpoint ten rows at a time. Pulling down resets the offset and replaces
 * the list; pulling up uses the current list size as the offset and appends. Both pulls wait 1.5
 * s, check connectivity, then call getData, whose reply comes back as a Message to the shared
 * handler. The handler's code decides whether rows are added or only a toast is shown, and every
 * handled code ends the refresh animation. Tapping a row first sends a click-count request, then
 * opens an audio or a video live screen with that row's fields as extras.
 */
package com.evnedor.base.livelib.activtity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evnedor.base.api.API;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.adapter.PingDaoZhiBoAdapter;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.service.LivesAPI;
import com.evnedor.base.livelib.service.LivesService;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshListView;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.view.LazyLoadFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表界面
 *
 */
public class PingDaoLiveActivity extends LazyLoadFragment implements
        DialogInterface.OnClickListener {

    /**
     * Receives the replies of every request made through requestData, since each passes new
     * Messenger(handler). It also runs the delayed runnables posted by the refresh listener, so
     * that listener and this switch touch isRefresh, dtop and listdata on one thread. Code 100
     * carries data; 404, 555, 3333 and 333 end the refresh with a toast; 1111 only ends it.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    mPullRefreshScrollView.onRefreshComplete();
                    // isRefresh was set by the pull that started the request: a pull-down reply
                    // replaces the rows, and a pull-up reply is appended after them.
                    if (isRefresh) {
                        listdata.clear();
                    }
                    // The bundle holds a parcelable array list under "list" whose first element is
                    // itself the list of channels. The cast is unchecked, so a reply of another
                    // shape fails here at runtime.
                    List<LiveChannelModel> templist = (List<LiveChannelModel>) msg.getData()
                            .getParcelableArrayList("list").get(0);
                    listdata.addAll(templist);
                    // The adapter is given the same listdata object it was built with, then told
                    // to redraw.
                    adapter.setList(listdata);
                    adapter.notifyDataSetChanged();
                    break;
                // Also queued locally by the refresh listener when no network is found, so the
                // spinner still stops.
                case 404:
                    mPullRefreshScrollView.onRefreshComplete();
                    Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 555:
                    mPullRefreshScrollView.onRefreshComplete();
                    Toast.makeText(getActivity(), "连接超时", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 3333:
                    mPullRefreshScrollView.onRefreshComplete();
                    Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 333:
                    mPullRefreshScrollView.onRefreshComplete();
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 1111:
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Offset sent as dtop in getData: 0 on pull-down and the number of rows already shown on
     * pull-up. For example, after two full pages of 10, the next pull-up asks from dtop=20.
     */
    private int dtop = 0;// 已加载的数据条数
    /**
     * Read by the handler when rows arrive: true makes the reply replace listdata, false appends
     * it. It starts true so the first load replaces.
     */
    private boolean isRefresh = true;
    /**
     * 刷新下拉监听器
     */
    private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {

        // The work is posted to the handler with a 1500 ms delay, so the network check and the
        // reset of isRefresh and dtop happen on the handler's thread just before getData builds
        // its URL from dtop.
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // 刷新的时候清空之前数据量
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When Assistant.IsContectInterNet reports no connection, no request is sent
                    // and code 404 is queued instead, which ends the pull animation with a toast.
                    if (Assistant.IsContectInterNet(getActivity(), false)) {
                        isRefresh = true;
                        dtop = 0;
                        getData();
                    } else {
                        handler.sendEmptyMessage(404);
                    }
                }
            }, 1500);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Uses the same 1500 ms delay as pull-down. Here dtop becomes listdata.size(), so with
            // 10 rows shown the next request asks the server for rows after the first 10.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Assistant.IsContectInterNet(getActivity(), false)) {
                        isRefresh = false;
                        dtop = listdata.size();
                        getData();
                    } else {
                        // 加载失败
                        handler.sendEmptyMessage(404);
                    }
                }
            }, 1500);
        }
    };
    /**
     * Set in onClick; nothing else in this class reads it.
     */
    private SharedPreferences mSp;
    private PullToRefreshListView mPullRefreshScrollView;
    private List<LiveChannelModel> listdata;
    private PingDaoZhiBoAdapter adapter;

    /** The live type this page lists: "1" TV. */
    protected String getType() {
        // Subclasses can override this to list another type; the value goes straight into the
        // type= query parameter.
        return "1";
    }

    /**
     * Builds the paged query from getType(), a fixed page size of 10, the current dtop and
     * API.STID, e.g. type=1&top=10&dtop=0 on the first load, then hands it to LivesService through
     * requestData. The result arrives later at handler, not as a return value.
     */
    private void getData() {
        String url = API.COMMON_URL
                + "Interface/LiveAPI.ashx?action=GetLiveByType&type=" + getType() + "&top="
                + 10 + "&dtop=" + dtop + "&StID=" + API.STID;

        requestData(getActivity(), url, new Messenger(handler),
                LivesAPI.LIVE_BY_TYPE_API, LivesAPI.GET_LIVE_ACTIVE_MESSAGE,
                LivesService.class);
    }

    // 确认按钮:开启 IS_NET_TYPE 设置
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit() writes the preference synchronously on the calling thread, before the toast is
        // shown; any button other than the positive one is ignored.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                mSp = getActivity().getSharedPreferences("SETTING",
                        Context.MODE_PRIVATE);
                mSp.edit().putBoolean("IS_NET_TYPE", true).commit();
                Toast.makeText(getActivity(), "成功开启!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Reports a click on the item with this ID to the media API. Its reply goes to the same
     * handler as the list data, so it is handled by whichever case its message code matches.
     */
    private void addReadNo(String ID) {
        String url = API.COMMON_URL
                + "Interface/MediaAPI.ashx?action=AddClickNum&ID=" + ID + "&STid="
                + API.STID;
        requestData(getActivity(), url, new Messenger(handler),
                LivesAPI.ADD_LIVE_READ_NO_API, LivesAPI.ADD_LIVE_READ_NO_MESSENGER,
                LivesService.class);
    }

    /**
     * Creates listdata, then the adapter built on it, then registers the refresh listener. Both
     * the handler and that listener depend on these objects, so this must run before any load.
     */
    private void initView() {
        listdata = new ArrayList<>();
        mPullRefreshScrollView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
        // BOTH enables pull-down and pull-up, which map to the two methods of mOnRefreshListener.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshScrollView
                .setHeaderLayout(new PullHeaderLayout(getActivity()));
        mPullRefreshScrollView
                .setFooterLayout(new LoadingFooterLayout(getActivity(),
                        PullToRefreshBase.Mode.PULL_FROM_END));
        mPullRefreshScrollView.setHasPullUpFriction(false);
        mPullRefreshScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Every lookup in this listener uses position - 1, treating the first list
                // position as not a row of listdata. The click count is sent before the next
                // screen opens.
                addReadNo(listdata.get(position - 1).getID());
                Intent intent;
                // LiveType "2" opens the audio screen; every other value, including null, opens
                // LiveMainActivity. The two branches send overlapping but different extras, so
                // each receiving screen reads only the keys of its own branch.
                if ("2".equals(listdata.get(position - 1).getLiveType())) {
                    intent = new Intent(getActivity(),
                            LiveAudioActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast requires the tab list object to implement Serializable; otherwise a
                    // ClassCastException is thrown before the screen opens.
                    bundle.putSerializable("tabList", (Serializable) listdata.get(position - 1).getTabList());
                    intent.putExtras(bundle);
                    intent.putExtra("VideoUrl",
                            listdata.get(position - 1)
                                    .getVideoUrl());
                    intent.putExtra("RTMPUrl",
                            listdata.get(position - 1)
                                    .getLiveRTMPUrl());
                    intent.putExtra("ID",
                            listdata.get(position - 1).getID());
                    intent.putExtra("Week",
                            listdata.get(position - 1).getWeek());
                    intent.putExtra("CommentsNum", listdata.get(position - 1)
                            .getCommentsNum());
                    intent.putExtra("name",
                            listdata.get(position - 1)
                                    .getLiveProgramName());
                    intent.putExtra("channelName", listdata.get(position - 1)
                            .getLiveChannelName());
                    intent.putExtra("nowtime",
                            listdata.get(position - 1)
                                    .getLiveProgramDate());
                    intent.putExtra("startTime",
                            listdata.get(position - 1)
                                    .getLiveBeginDate());
                    intent.putExtra("logo",
                            listdata.get(position - 1)
                                    .getLiveBeginLogo());
                    intent.putExtra("newsID",
                            listdata.get(position - 1)
                                    .getLiveNewChID());
                    intent.putExtra("picUrl",
                            listdata.get(position - 1)
                                    .getLiveImageUrl());
                    intent.putExtra("readNum",
                            listdata.get(position - 1).getReadNo());
                    intent.putExtra("jianjie",
                            listdata.get(position - 1)
                                    .getLiveIntroduce());
                    intent.putExtra("liveVideoLogo",
                            listdata.get(position - 1).getLiveVideoLogo());
                    // Only the audio screen gets the logo position, under the key "position".
                    intent.putExtra("position",
                            listdata.get(position - 1).getLiveVideoLogoPosition());
                    intent.putExtra("IsIntroduce", listdata.get(position - 1).getIsIntroduce());
                    intent.putExtra("LiveBeginType",
                            listdata.get(position - 1).getLiveBeginType());
                } else {
                    intent = new Intent(getActivity(),
                            LiveMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tabList", (Serializable) listdata.get(position - 1).getTabList());
                    intent.putExtras(bundle);
                    intent.putExtra("VideoUrl",
                            listdata.get(position - 1)
                                    .getVideoUrl());
                    intent.putExtra("RTMPUrl",
                            listdata.get(position - 1)
                                    .getLiveRTMPUrl());
                    // In this branch the image URL goes under PicPath while picUrl carries
                    // getPicPath(), unlike the audio branch, where picUrl holds the image URL.
                    intent.putExtra("PicPath",
                            listdata.get(position - 1)
                                    .getLiveImageUrl());
                    intent.putExtra("ID",
                            listdata.get(position - 1).getID());
                    intent.putExtra("Week",
                            listdata.get(position - 1).getWeek());
                    intent.putExtra("CommentsNum", listdata.get(position - 1)
                            .getCommentsNum());
                    intent.putExtra("name",
                            listdata.get(position - 1)
                                    .getLiveProgramName());
                    intent.putExtra("livename", listdata.get(position - 1)
                            .getLiveChannelName());
                    intent.putExtra("nowtime",
                            listdata.get(position - 1)
                                    .getLiveProgramDate());
                    intent.putExtra("isLive", listdata.get(position - 1)
                            .getIsLive());
                    intent.putExtra("picUrl",
                            listdata.get(position - 1).getPicPath());
                    intent.putExtra("startTime",
                            listdata.get(position - 1)
                                    .getLiveBeginDate());
                    intent.putExtra("logo",
                            listdata.get(position - 1)
                                    .getLiveBeginLogo());
                    intent.putExtra("newsID",
                            listdata.get(position - 1)
                                    .getLiveNewChID());
                    // LiveMainActivity reads an int: 1 for a TV live, 2 for any other.
                    intent.putExtra("liveType",
                            "1".equals(listdata.get(position - 1)
                                    .getLiveType()) ? 1 : 2);
                    intent.putExtra("readNum",
                            listdata.get(position - 1).getReadNo());
                    intent.putExtra("jianjie",
                            listdata.get(position - 1)
                                    .getLiveIntroduce());
                    intent.putExtra("liveVideoLogo",
                            listdata.get(position - 1).getLiveVideoLogo());
                    intent.putExtra("IsIntroduce", listdata.get(position - 1).getIsIntroduce());
                    intent.putExtra("IsTopAD",
                            listdata.get(position - 1).getIsTopAD());
                }
                startActivity(intent);
            }
        });
        // The adapter and the handler share the same listdata object, so the clear and addAll in
        // the handler change what the adapter shows.
        adapter = new PingDaoZhiBoAdapter(getActivity(), listdata);
        mPullRefreshScrollView.setAdapter(adapter);
        // Registered after the adapter is set, so a refresh callback finds adapter and listdata in
        // place.
        mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
    }

    @Override
    protected int setContentView() {
        // Layout id returned to the base class; initView expects it to contain
        // pull_refresh_listview.
        return R.layout.activity_jiemu_dianbo;
    }

    @Override
    protected void initFragmentView() {
        initView();
    }

    @Override
    protected void loadData() {
        // Waits 1000 ms, then puts the list into its refreshing state. loadData requests nothing
        // directly; rows come only through getData, called from the refresh listener.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView.setRefreshing();
            }
        }, 1000);
    }

    @Override
    protected void loadCache() {

    }

    @Override
    protected void stopLoad() {
        // Stops the pull animation and drops any reply with a handled code still waiting in the
        // handler's queue, so such a reply neither changes the list nor shows a toast after
        // loading stops.
        mPullRefreshScrollView.onRefreshComplete();
        handler.removeMessages(100);
        handler.removeMessages(404);
        handler.removeMessages(1111);
        handler.removeMessages(333);
        handler.removeMessages(3333);
        handler.removeMessages(555);
    }

}
