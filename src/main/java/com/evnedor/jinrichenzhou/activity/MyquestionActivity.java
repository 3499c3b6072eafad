/*
 * Shows the signed-in user's submitted questions in a pull-to-refresh list and opens a detail
 * screen when an item is tapped. Setup posts message 999 one second later, which puts the scroll
 * view into its refreshing state. The refresh callbacks call getData, which starts
 * IndexHttpService with a Messenger that wraps mHandler. Replies come back as Messages to
 * mHandler, which fills the list or shows an error and then ends the refresh. The downup flag is
 * shared between the callbacks and the handler so that only one request runs at a time.
 */
package com.evnedor.jinrichenzhou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.view.MyListView;
import com.evnedor.dtpolitics.activity.WenZhengDetailActivity;
import com.evnedor.dtpolitics.adapter.WenZhengProgressAdapter;
import com.evnedor.dtpolitics.model.MyWenzhengModel;
import com.evnedor.dtpolitics.service.WenZhengAPI;
import com.evnedor.jinrichenzhou.R;
import com.evnedor.jinrichenzhou.service.IndexHttpService;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Description：政务在线我的问政
 * <br/>
 */

public class MyquestionActivity extends BaseActivity {
    private UserInfoModel user;
    private Button title_bt_back;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private ListView mListView;
    /**
     * Backing list handed to each new adapter and indexed directly by the item click listener, so
     * list positions and adapter rows stay the same objects.
     */
    private List<MyWenzhengModel> myWenzhengList;
    private WenZhengProgressAdapter mAdapter;
    /**
     * True while a request is outstanding: set just before getData in both pull callbacks and
     * cleared at the top of handleMessage for every message, so pulls made in between send
     * nothing.
     */
    private boolean downup = false;
    /**
     * Holds "down" or "up" for the most recent request; getData builds the same request either
     * way.
     */
    private String state = "";

    @Override
    protected int getContentViewLayoutId() {
//     返回此页面视图对应的xml的id。
        return R.layout.fragment_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
//    	继承父类的onCreate对象
        super.onCreate(savedInstanceState);
//    	添加自定义的设置
        iniView();
    }

    private void iniView() {
        title_bt_back = (Button) findViewById(R.id.title_bt_back);
        title_bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
        mPullRefreshScrollView
                .setHeaderLayout(new PullHeaderLayout(getApplicationContext()));
        mPullRefreshScrollView
                .setFooterLayout(new LoadingFooterLayout(
                        getApplicationContext(), PullToRefreshBase.Mode.PULL_FROM_END));
        // The layout view must be a MyListView for this cast to succeed.
        mListView = (MyListView) findViewById(R.id.lv_question);
        user = Assistant.getUserInfoByOrm(this);
        myWenzhengList = new ArrayList<MyWenzhengModel>();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(MyquestionActivity.this, WenZhengDetailActivity.class);
                // Position i reads myWenzhengList directly, which is valid because the adapter is
                // always built from this same list.
                intent.putExtra("ID", myWenzhengList.get(i).getID());
                intent.putExtra("FLAG", "1");

                startActivity(intent);
            }
        });
        // Starts the first load automatically one second after setup; onDestroy removes this
        // message if the screen closes first.
        mHandler.sendEmptyMessageDelayed(999, 1000);

    }


    // 刷新事件
    private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            String label = DateTool.getCurrentTime();
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
                    "正在刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel(
                    "下拉刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
                    "释放开始刷新");
            // Skips the request while one is outstanding; the pull still ends later when that
            // request's reply reaches the handler.
            if (downup == false) {
                if (Assistant.IsContectInterNet(MyquestionActivity.this, false)) {
                    state = "down";
                    downup = true;
                    getData();
                } else {
                    // With no network an empty message 0 is sent, which stops the refresh
                    // indicator without showing a toast.
                    mHandler.sendEmptyMessage(0);
                }
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            DateTool.getCurrentTime();
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
                    "正在加载");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel(
                    "上拉加载更多");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
                    "释放开始加载");
            // Pull-up sends exactly the same request as pull-down, and its reply is handled by the
            // same case 303, which replaces the list.
            if (downup == false) {
                if (Assistant.IsContectInterNet(MyquestionActivity.this, false)) {
                    downup = true;
                    state = "up";
                    getData();
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            }
        }
    };

    private void getData() {
        // The user GUID is read again on every request rather than taken from the user field set
        // in iniView. Logged out, there is nothing to ask for: the refresh just ends.
        if (Assistant.getUserInfoByOrm(this) == null) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        // The URL adds the station id to the "my questions" endpoint, and the user GUID is read
        // from the stored user record at request time.
        getWenZhengProgress(this,
                WenZhengAPI.WENZHENG_MY_API_URL + "&STID=" + API.STID,
                Assistant.getUserInfoByOrm(this).getUserGUID(),
                new Messenger(mHandler));

    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Clearing the flag before the switch means a success, an error or an unknown code all
            // unlock further pulls.
            downup = false;
            switch (msg.what) {
                case 303: {
                    // The bundle's "list" entry is a list whose first element is itself the
                    // ArrayList of models; the unchecked cast depends on that nesting.
                    ArrayList<MyWenzhengModel> temp_list = (ArrayList<MyWenzhengModel>) msg.getData()
                            .getParcelableArrayList("list").get(0);
                    // A null or empty result leaves the previous items on screen instead of
                    // clearing them.
                    if (temp_list != null && temp_list.size() > 0) {
                        myWenzhengList.clear();
                        myWenzhengList.addAll(temp_list);
                        // A fresh adapter is set on every successful load rather than notifying
                        // the existing one.
                        mAdapter = new WenZhengProgressAdapter(MyquestionActivity.this, myWenzhengList);
                        mListView.setAdapter(mAdapter);
                    }
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                }
                case 10:
                    // Case 10 calls toString on obj without a null check, so the sender must
                    // attach the error text.
                    Toast.makeText(MyquestionActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                case 0:
                    // sent empty when there is no network, so obj may be null
                    if (msg.obj != null) {
                        Toast.makeText(MyquestionActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                case 999:
                    // Only message 999 starts a refresh; every other case ends one.
                    mPullRefreshScrollView.setRefreshing();
                    break;
                default:
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
            }
        }

        ;
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The first refresh must not start once the screen is gone.
        mHandler.removeMessages(999);
    }

    /**
     * 获取我的问证进度
     */
    public void getWenZhengProgress(Context context, String url,
                                    String UserGUID, Messenger messenger) {
        // The api code 303 matches the handler's success case, and the Messenger travels under the
        // WENZHENG_MY_MESSAGE key so the service can send its reply back to mHandler.
        Intent intent = new Intent(context, IndexHttpService.class);
        intent.putExtra("api", 303);
        intent.putExtra(WenZhengAPI.WENZHENG_MY_MESSAGE, messenger);
        intent.putExtra("UserGUID", UserGUID);// 用户GUID
        intent.putExtra("url", url);
        context.startService(intent);
    }
}
