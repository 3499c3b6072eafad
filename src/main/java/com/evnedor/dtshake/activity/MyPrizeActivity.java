/*
 * A fragment that lists YYle records from the server in a pull-to-refresh list. The list is
 * fetched once on creation and again on each pull down. getData starts ShakeService with request
 * code 35, the target URL, the station id, the user GUID when a user is stored, and a Messenger
 * wrapping handler. The service's reply comes back to handler: on code 100 it replaces the list
 * contents and refreshes the adapter, and on any other code it shows a toast. listData is the list
 * given to YYLAdapter, so it is changed in place and never reassigned.
 */
package com.evnedor.dtshake.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshListView;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;
import com.evnedor.base.utils.Assistant;
import com.evnedor.dtshake.R;
import com.evnedor.dtshake.adapter.YYLAdapter;
import com.evnedor.dtshake.api.ShakeAPI;
import com.evnedor.dtshake.model.YYle;
import com.evnedor.dtshake.service.ShakeService;

import java.util.ArrayList;
import java.util.List;

public class MyPrizeActivity extends BaseFragment {

    private View mMainView;

    private YYLAdapter adapter;

    /**
     * Backs the adapter; after creation, only handler case 100 writes to it.
     */
    private List<YYle> listData;

    private PullToRefreshListView mPullRefreshScrollView;
    private String LOCAL_STID = API.DEFAULT_STID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.activity_my_prize, container,
                false);

        // inite looks views up in mMainView, so it must run after inflation.
        inite();
        return mMainView;
    }

    public void inite() {
        listData = new ArrayList<YYle>();
        mPullRefreshScrollView = (PullToRefreshListView) mMainView
                .findViewById(R.id.pull_refresh_listview);
        mPullRefreshScrollView.setHeaderLayout(new PullHeaderLayout(
                getActivity()));
        mPullRefreshScrollView.setFooterLayout(new LoadingFooterLayout(
                getActivity(), PullToRefreshBase.Mode.PULL_FROM_END));
        mPullRefreshScrollView.setHasPullUpFriction(false);

        mPullRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    }

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        getData();
                    }
                });

        adapter = new YYLAdapter(getActivity(), listData);
        mPullRefreshScrollView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Initial load; the same request repeats on every pull down.
        getData();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every branch ends the pull-to-refresh so the header never stays spinning. Only 100
            // carries data. A reply after the page has left its activity is dropped.
            if (getActivity() == null)
                return;
            switch (msg.what) {
                // Codes 0 and 404 are handled identically.
                case 0:
                    if (mPullRefreshScrollView != null) {
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                    Toast.makeText(getActivity(), "暂无更多数据",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    // Clearing before adding makes a refresh replace the rows rather than append
                    // duplicates.
                    if (listData.size() > 0) {
                        listData.clear();
                    }
                    ArrayList acList = msg.getData().getParcelableArrayList(
                            "list");
                    // The bundle's list wraps the actual rows as its first element.
                    ArrayList<YYle> ac = (ArrayList<YYle>) acList.get(0);
                    listData.addAll(ac);
                    adapter.notifyDataSetChanged();
                    if (mPullRefreshScrollView != null) {
                        mPullRefreshScrollView.onRefreshComplete();
                    }

                    break;
                case 404:
                    if (mPullRefreshScrollView != null) {
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                    Toast.makeText(getActivity(), "暂无更多数据",
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    if (mPullRefreshScrollView != null) {
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                    Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    };

    private void getData() {
        Intent intent = new Intent(getActivity(), ShakeService.class);
        intent.putExtra("api", 35);
        intent.putExtra(ShakeAPI.GET_MY_PRIZE_MESSAGE, new Messenger(
                handler));
        intent.putExtra("url", API.COMMON_URL
                + "interface/TVYaoYaoLe.ashx?action=TvRecord");

        // UserGUID is left out when no user is stored. The stored user is read twice, once to test
        // it and once to fetch its GUID.
        if (null != Assistant.getUserInfoByOrm(getActivity())) {
            intent.putExtra("UserGUID", Assistant
                    .getUserInfoByOrm(getActivity()).getUserGUID());
        }
        intent.putExtra("StID", LOCAL_STID);
        // The fragment must still be attached here, because getActivity supplies both the Intent's
        // context and startService.
        getActivity().startService(intent);
    }

}
