/*
 * Shows a pull-to-refresh list of live events fetched ten at a time by liveRBService. getData
 * starts the service with a URL chosen by state and a Messenger to the handler; the handler merges
 * each reply into mListData and notifies the adapter. Pulling down replaces the list and pulling
 * up appends to it. downup blocks a new request while one is outstanding, and any message the
 * handler receives clears it. Tapping a row opens ActivityZhibo with that row's id, logos and name
 * as extras.
 */
package com.evnedor.dtliverb.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.api.NewsAPI;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.view.MyListView;
import com.evnedor.dtliverb.R;
import com.evnedor.dtliverb.adapter.AdapterZhiboList;
import com.evnedor.dtliverb.model.ModelZhiboList;
import com.evnedor.dtliverb.service.liveRBService;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class ActivityZhiboList extends BaseActivity {
	private PullToRefreshScrollView mPullRefreshScrollView;
	private MyListView mListview;
	private List<ModelZhiboList> mListData;
	/**
	 * Holds only the latest reply: getData clears it before each request, and the handler copies
	 * it into mListData when it is non-empty.
	 */
	private List<ModelZhiboList> mTempListData;
	private AdapterZhiboList mAdapter;
	/**
	 * True while a request is outstanding; both pull callbacks skip fetching while it is set.
	 */
	private boolean downup;
	/**
	 * Takes the values "", "down" or "up"; only "up" changes the URL, the dtop offset and the
	 * append behaviour.
	 */
	private String state;
	private ImageView title_bar_right_img;
	private RuntimeExceptionDao<ModelZhiboList,String> zhibo_list_mode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initView();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.fragment_zhibolist;
	}

	private void initView() {
		initeTitle();
		setTitle("图文直播");
		title_bar_right_img=(ImageView) findViewById(R.id.title_bar_right_img);
		title_bar_right_img.setVisibility(View.VISIBLE);
		// Opens the "我的" screen through startIntent, which sends the user to login instead when no
		// user is stored.
		title_bar_right_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("name", "我的");
				startIntent(ActivityZhiboList.this, intent);
			}
		});
		findViewById(R.id.zhiboincludetop).setVisibility(View.VISIBLE);
		state = "";
		downup = false;

		mListData = new ArrayList<ModelZhiboList>();// 正确的list；
		mTempListData = new ArrayList<ModelZhiboList>();// 中间的List，当这个不为零的时候加到正确的list里面，做为临时的存储。
		// The reply comes back through the handler on the main thread after onCreate returns, so
		// mPullRefreshScrollView and mAdapter are set before the handler uses them.
		getData();
		mListview = (MyListView) findViewById(R.id.listviewzhibo);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.zhibo_pulllistview);
		mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
		// 适配数据，刚开始的时候进行，刚开始mTemList是空的。
		mAdapter = new AdapterZhiboList(this, mListData);
		mListview.setAdapter(mAdapter);
		// The first page is on its way: no pull asks again before its reply.
		downup = true;
		state = "";
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				Intent intent=new Intent(ActivityZhiboList.this, ActivityZhibo.class);
				// position indexes mListData, the same list the adapter displays.
				intent.putExtra("zhiboid", mListData.get(position).getID());
				intent.putExtra("imglogin", mListData.get(position).getContentLogo());
				intent.putExtra("title", mListData.get(position).getEventName());
				intent.putExtra("logo", mListData.get(position).getEventLogo());
				startActivity(intent);
			}
		});
	}

	private void getData() {
		mTempListData.clear();
		String num = "10";
		String dtop="";
		String url="";
		// For "up", dtop is the count already loaded, so with 20 rows shown the request asks for
		// 10 more starting from "20"; a refresh or the first load sends an empty dtop to the
		// down-list action.
		if (state.equals("up")) {
			url=mUrl+"GetLiveEventUpList&StID="+API.STID;
			dtop = mListData.size() + "";
		} else {
			url=mUrl+"GetLiveDownEventList&StID="+API.STID;
		}
			get_Zhibo_list(this,url,
					num, dtop, new Messenger(handler));
		
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Cleared for every message code, including errors, so a failed pull does not lock out
			// the next one.
			downup = false;
			switch (msg.what) {
			case 100:
				mPullRefreshScrollView.onRefreshComplete();
				Bundle data = msg.getData();
				// The reply list is the first element of the parcelable list stored under "list".
				ArrayList<ModelZhiboList> temp_list = (ArrayList<ModelZhiboList>) data.getParcelableArrayList("list").get(0);
				mTempListData.addAll(temp_list);
				if (state.equals("up")) {
					if (mTempListData.size() > 0) {
						mListData.addAll(mTempListData);
						mAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(ActivityZhiboList.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
					}
				} else {
					// An empty refresh reply leaves the rows already shown in place.
					if (mTempListData.size() > 0) {
						mListData.clear();
						mListData.addAll(mTempListData);
						mAdapter.notifyDataSetChanged();
					}
				}
				break;
			// Both codes show the text carried in msg.obj and end the refresh animation.
			case 222:
			case 555:
				Toast.makeText(ActivityZhiboList.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 10:
				mPullRefreshScrollView.onRefreshComplete();
				Toast.makeText(ActivityZhiboList.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			String str = DateTool.getCurrentTime();
			// 显示实时刷新状态
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(str);
			mPullRefreshScrollView.getLoadingLayoutProxy()
					.setRefreshingLabel("正在刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy()
					.setPullLabel("下拉刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy()
					.setReleaseLabel("释放开始刷新");
			// The labels are updated on every pull, but no request starts while one is pending.
			if (!downup) {
				if (Assistant.IsContectInterNet(ActivityZhiboList.this, false)) {
					state = "down";
					downup = true;
					getData();
				} else {
					Message m = handler.obtainMessage();
					m.obj = "请检查网络连接！";
					// An empty list sends code 222 and a non-empty one sends 555; the handler
					// treats both the same way.
					if (mListData!=null&&mListData.size()==0) {
						m.what=222;
					}else{
						m.what=555;
					}
					handler.sendMessage(m);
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
			if (!downup) {
				if (Assistant.IsContectInterNet(ActivityZhiboList.this,false)) {
					downup = true;
					state = "up";
					getData();
				} else {
					Message m = handler.obtainMessage();
					m.obj = "请检查网络连接！";
					if (mListData != null && mListData.size()==0) {
						m.what = 222;
					} else {
						m.what = 555;
					}
					handler.sendMessage(m);
				}
			}
		}
	};
	/**
	 * Field initializers run before onCreate, so this base is ready when initView first calls
	 * getData; getData appends the action name and StID.
	 */
	String mUrl=API.COMMON_URL + "Interface/NewsLiveEventsAPI.ashx?action=";
	/**
	 * 启动服务获取直播列表数据
	 */
	public void get_Zhibo_list(Context ctx,String url,String num,String dtop, Messenger messenger) {
		Intent intent = new Intent(ctx,
				liveRBService.class);
        intent.putExtra("api", 700);
        intent.putExtra(NewsAPI.ZHIBO_LIST_MESSAGE, messenger);
        intent.putExtra("url", url);
        intent.putExtra("dtop", dtop);
        intent.putExtra("num", num);
        ctx.startService(intent);
	}

	/**
	 * The caller's extras travel with the intent either way; only the action differs, depending on
	 * whether Assistant finds a stored user.
	 */
	public void startIntent(Context ctx, Intent intent) {
		if (Assistant.getUserInfoByOrm(ctx) != null) {
			intent.setAction(basePackage + "commonActivity");
			startActivity(intent);
		} else {
			Toast.makeText(ctx, "请先登录！", Toast.LENGTH_SHORT).show();
			intent.setAction(basePackage + "login");
			startActivity(intent);
		}
	}
}
