/*
 * Lazily loaded fragment that lists live broadcasts of one type in a pull-to-refresh list, fetches
 * them ten at a time, and opens a matching player when an item is tapped. The LazyLoadFragment
 * hooks build the view, start a refresh one second after data is first needed, and drop queued
 * handler messages on stop. Each pull gesture sets isRefresh and the dtop offset, then getData
 * sends a request whose reply arrives at the shared handler. The handler's what codes end the
 * refresh and either replace or append listdata.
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
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.api.API;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.adapter.ActiveLiveAdapter;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.service.LivesAPI;
import com.evnedor.base.livelib.service.LivesService;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshListView;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.utils.VideoPlaySwitch;
import com.evnedor.base.view.LazyLoadFragment;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 活动直播
 *
 */

public class ActiveLiveAcitivty extends LazyLoadFragment implements
        DialogInterface.OnClickListener {

    private PullToRefreshListView mPullRefreshScrollView;
    private ActiveLiveAdapter adapter;
    /**
     * Backing list shared with the adapter; click handlers read it at position - 1, so its first
     * entry sits at list position 1.
     */
    private List<LiveChannelModel> listdata;
    private SharedPreferences mSp;

    /**
     * Offset sent as dtop: 0 for pull-down and the current list size for pull-up.
     */
    private int dtop = 0;
    /**
     * Set by the last gesture: true makes a what-100 result replace listdata, false makes it
     * append.
     */
    private boolean isRefresh = true;

    /**
     * Live type sent to the server; it stays 3 unless the fragment arguments carry a type.
     */
    private String type = "3";

    @Override
    protected int setContentView() {
        return R.layout.activity_active_live;
    }

    @Override
    protected void initFragmentView() {
        initView();
    }

    @Override
    protected void loadData() {
        // Delays the programmatic refresh by 1000 ms. This posted Runnable has no what code, so
        // the removeMessages calls in stopLoad do not cancel it.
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
        // Ends any visible refresh and drops queued result codes so they cannot touch the list
        // after loading stops; delayed Runnables from the pull listeners are not removed by these
        // calls.
        mPullRefreshScrollView.onRefreshComplete();
        handler.removeMessages(100);
        handler.removeMessages(404);
        handler.removeMessages(1111);
        handler.removeMessages(333);
        handler.removeMessages(3333);
        handler.removeMessages(555);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getString("type", "3");
        }

        // SETTING holds IS_NET_TYPE, which the dialog's positive button sets to true and the click
        // handler reads before playback.
        mSp = getActivity().getSharedPreferences("SETTING",
                Context.MODE_PRIVATE);

        listdata = new ArrayList<LiveChannelModel>();
        mPullRefreshScrollView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
        mPullRefreshScrollView.setHeaderLayout(new PullHeaderLayout(
                getActivity()));
        mPullRefreshScrollView.setFooterLayout(new LoadingFooterLayout(
                getActivity(), PullToRefreshBase.Mode.PULL_FROM_END));
        // BOTH turns on pull-down refresh and pull-up paging, and mOnRefreshListener handles both
        // gestures.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshScrollView.setHasPullUpFriction(false);

        mPullRefreshScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Opening an item needs Wi-Fi or the saved IS_NET_TYPE permission; otherwise
                // VideoPlaySwitch.swich is called with this fragment as its DialogInterface
                // listener.
                if (Assistant.isWifi(getActivity())
                        || mSp.getBoolean("IS_NET_TYPE", false)) {
                    // Sends a read-count request for the tapped item before opening it, and the
                    // reply also comes back through handler.
                    String url = API.COMMON_URL
                            + "interface/LiveAPI.ashx?action=AddReadNum&ID="
                            + listdata.get(position - 1).getID() + "&STid="
                            + API.STID;
                    requestData(getActivity(), url, new Messenger(handler), API.GET_REDNUM,
                            API.GET_REDNUM_MESSENGER, LivesService.class);

                    // This local shadows the type field and holds the item's own live type: 3
                    // opens LiveMainActivity, 4 opens PictureAndTextLive, and any other value
                    // opens nothing.
                    String type = listdata.get(position - 1).getLiveType();
                    // "".equals(null) is false, so a null type reaches the null check and skips
                    // both branches without throwing.
                    if (!"".equals(type) && null != type) {
                        if ("3".equals(type)) {
                            Intent intent = new Intent(getActivity(), LiveMainActivity.class);
                            // getStatus returns -1 when a date fails to parse, and no switch case
                            // matches it, so no RTMPUrl extra is set.
                            switch (getStatus(listdata.get(position - 1))) {
                                case 0:// 即将直播
                                    intent.putExtra("RTMPUrl", listdata.get(position - 1).getLiveRTMPUrl());// 推流地址
                                    break;
                                case 1:// 正在直播
                                    intent.putExtra("RTMPUrl", listdata.get(position - 1).getLiveRTMPUrl());
                                    break;
                                case 2:// 直播结束
                                    // An ended broadcast plays from its replay link instead of the
                                    // RTMP address.
                                    intent.putExtra("RTMPUrl", listdata.get(position - 1).getLiveLink());// 回看地址
                                    break;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("tabList", (Serializable) listdata.get(position - 1).getTabList());
                            intent.putExtras(bundle);
                            intent.putExtra("VideoUrl",
                                    listdata.get(position - 1).getVideoUrl());// 视频地址
                            intent.putExtra("PicPath", listdata.get(position - 1).getLiveImageUrl());//直播封面
                            intent.putExtra("ID", listdata.get(position - 1).getID());
                            intent.putExtra("Week", listdata.get(position - 1).getWeek());
                            intent.putExtra("CommentsNum", listdata.get(position - 1).getCommentsNum());
                            intent.putExtra("name",
                                    listdata.get(position - 1).getLiveProgramName());
                            intent.putExtra("livename", listdata.get(position - 1).getLiveChannelName());
                            intent.putExtra("nowtime", listdata.get(position - 1).getLiveProgramDate());
                            intent.putExtra("isLive", listdata.get(position - 1).getIsLive());
                            intent.putExtra("livelink", listdata.get(position - 1).getLiveLink());
                            intent.putExtra("picUrl", listdata.get(position - 1).getPicPath());
                            intent.putExtra("startTime", listdata.get(position - 1).getLiveBeginDate());
                            intent.putExtra("logo", listdata.get(position - 1).getLiveBeginLogo());
                            intent.putExtra("liveEvent", listdata.get(position - 1).getLiveEventID());
                            intent.putExtra("newsID", listdata.get(position - 1).getLiveNewChID());
                            intent.putExtra("status",listdata.get(position - 1).getLiveBeginStatus() );

                            // The fixed 2 marks this launch as an activity live, whatever the
                            // item's LiveType.
                            intent.putExtra("liveType", 2);// 活动直播
                            intent.putExtra("LiveLink", listdata.get(position - 1).getLiveLink());


                            intent.putExtra("LiveBeginType", listdata.get(position - 1).getLiveBeginType());
                            intent.putExtra("LiveBeginMedia", listdata.get(position - 1).getLiveBeginMedia());
                            intent.putExtra("readNum", listdata.get(position - 1).getReadNo());
                            intent.putExtra("jianjie", listdata.get(position - 1).getLiveIntroduce());


                            intent.putExtra("liveVideoLogo", listdata.get(position - 1).getLiveVideoLogo());
                            intent.putExtra("position", listdata.get(position - 1).getLiveVideoLogoPosition());

                            intent.putExtra("IsIntroduce", listdata.get(position - 1).getIsIntroduce());

                            String liveEndType = listdata.get(position - 1).getLiveEndType();
                            intent.putExtra("LiveEndType", liveEndType);
                            String liveEndMedia = listdata.get(position - 1).getLiveEndMedia();
                            intent.putExtra("LiveEndMedia", liveEndMedia);
                            String liveEndLogo = listdata.get(position - 1).getLiveEndLogo();
                            intent.putExtra("LiveEndLogo", liveEndLogo);

                            intent.putExtra("IsTopAD",listdata.get(position - 1).getIsTopAD());

                            startActivity(intent);
                        } else if ("4".equals(type)) {
                            Intent intent = new Intent(getActivity(),
                                    PictureAndTextLive.class);
                            intent.putExtra("zhiboid", listdata.get(position - 1)
                                    .getID());
                            intent.putExtra("imglogin", listdata.get(position - 1).getLiveBeginLogo());
                            intent.putExtra("EventName", listdata.get(position - 1).getLiveChannelName());
                            startActivity(intent);
                        }
                    }
                } else {
                    VideoPlaySwitch.swich(getActivity(), ActiveLiveAcitivty.this);
                }

            }

        });
        // The adapter gets the same listdata reference that the handler later clears and fills.
        adapter = new ActiveLiveAdapter(getActivity(), listdata);
        mPullRefreshScrollView.setAdapter(adapter);
        mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
        /**
         * 搜索框
         */
        findViewById(R.id.et_search).setVisibility(View.GONE);

        // Tapping the top bar opens search through an implicit intent whose action is basePackage
        // plus newsSeach, with type 1.
        findViewById(R.id.includetop).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(basePackage + "newsSeach");
                i.putExtra("type", "1");
                startActivity(i);
            }
        });
    }

    /**
     * Compares now with the item's begin and end times in the yyyy/MM/dd HH:mm:ss pattern. Returns
     * 0 before begin, 1 from begin through end inclusive, 2 after end, and -1 if any step throws.
     */
    private int getStatus(LiveChannelModel model) {
        int state = -1;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        try {
            Date beginDate = formatter.parse(model.getLiveBeginDate());
            Date endDate = formatter.parse(model.getLiveEndDate());
            Date nowDate = DateTool.convertStrToDate2(formatter.format(curDate));

            int Begin = nowDate.compareTo(beginDate);
            int End = nowDate.compareTo(endDate);
            // End is tested first, so an item whose begin lies after its end still gets 2 once now
            // passes the end.
            if (End > 0) {
                state = 2;
            } else if (Begin >= 0 && End <= 0) {
                state = 1;
            } else {
                state = 0;
            }
        } catch (ParseException e) {
        } catch (Exception e) {
        }
        return state;
    }

    /**
     * Both gestures wait 1500 ms and then check connectivity; without a connection they post 404,
     * which ends the refresh and shows a no-network toast.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(
                final PullToRefreshBase<ListView> refreshView) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (Assistant.IsContectInterNet(getActivity(), false)) {
                        isRefresh = true;
                        // Resetting the offset to 0 with isRefresh true makes the next result
                        // replace the whole list.
                        dtop = 0;
                        getData();
                    } else {
                        handler.sendEmptyMessage(404);
                    }
                }
            }, 1500);
        }

        @Override
        public void onPullUpToRefresh(
                final PullToRefreshBase<ListView> refreshView) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (Assistant.IsContectInterNet(getActivity(), false)) {
                        isRefresh = false;
                        // dtop becomes the number already loaded, for example 20 after two full
                        // pages, and is sent with top=10.
                        dtop = listdata.size();
                        getData();
                    } else {
                        handler.sendEmptyMessage(404);
                    }
                }
            }, 1500);
        }

    };

    private void getData() {

        // Page size is fixed at 10; only type and dtop vary between requests.
        String url = API.COMMON_URL + "Interface/LiveAPI.ashx?action=GetLiveByType"
                + "&type=" + type
                + "&top=" + "10"
                + "&dtop=" + dtop
                + "&StID=" + API.STID;

        // requestData gets a Messenger wrapping handler, so the service's reply arrives as a
        // Message on the handler's thread.
        requestData(getActivity(), url, new Messenger(handler), LivesAPI.LIVE_BY_TYPE_API,
                LivesAPI.GET_LIVE_ACTIVE_MESSAGE, LivesService.class);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // commit writes synchronously, so the permission is saved before the toast appears
                // and persists in SETTING.
                mSp.edit().putBoolean("IS_NET_TYPE", true).commit();
                Toast.makeText(getActivity(), "成功开启!", Toast.LENGTH_SHORT)
                        .show();
                break;
        }

    }

    /**
     * Each handled code ends the refresh animation; only 100 carries data, and the other codes
     * show a toast or nothing.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 333:
                    mPullRefreshScrollView.onRefreshComplete();
                    Toast.makeText(getActivity(), "暂无更多数据",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    mPullRefreshScrollView.onRefreshComplete();
                    // After a pull-down the list is replaced; after a pull-up the new page is
                    // appended after the existing items.
                    if (isRefresh)
                        listdata.clear();
                    // The payload is element 0 of the list parcelable array, and that element is
                    // itself cast to a list of channels.
                    listdata.addAll((List<LiveChannelModel>) msg.getData()
                            .getParcelableArrayList("list").get(0));
                    // Hands the same list back to the adapter, then notifyDataSetChanged redraws
                    // the rows.
                    adapter.setList(listdata);
                    adapter.notifyDataSetChanged();
                    break;
                case 1111:
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                case 404:
                    mPullRefreshScrollView.onRefreshComplete();
                    Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 3333:
                    mPullRefreshScrollView.onRefreshComplete();
                    Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 555:
                    mPullRefreshScrollView.onRefreshComplete();
                    Toast.makeText(getActivity(), "连接超时", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    };

}
