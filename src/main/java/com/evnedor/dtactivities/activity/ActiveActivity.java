/*
 * Shows a list of activities in a pull-to-refresh list backed by a local cache table. Cached rows
 * fill the list first, then a refresh starts a second later. Each pull waits 1.5 s, checks the
 * network, sets state to "down" or "up" and starts ActiveHttpService with a Messenger wrapping
 * handler. The handler replaces the list on a pull-down page, appends on a pull-up page, falls
 * back to the cache on code 404, and ends the refresh on every code. Row taps open live video, a
 * sign-up page, a VOD list, a web page or a toast, chosen by the row's flags.
 */
package com.evnedor.dtactivities.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.api.API;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.ActiveModel;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshListView;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.view.LazyLoadFragment;
import com.evnedor.dtactivities.R;
import com.evnedor.dtactivities.adapter.ActiveAdapter;
import com.evnedor.dtactivities.service.ActiveHttpService;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class ActiveActivity extends LazyLoadFragment {

	private PullToRefreshListView mPullRefreshScrollView;
	private ActiveAdapter adapter;
	private ImageView title_bar_back;
	private TextView command_title;
	private List<ActiveModel> listData;
	/**
	 * Rows loaded since the last pull-down, sent as dtop on a pull-up. Being static, the count is
	 * shared by every instance of this fragment in the process.
	 */
	private static int countGetDataNum = 0;
	private RuntimeExceptionDao<ActiveModel, String> active_list;
	/**
	 * Starts empty; getData treats any value but "up" as a pull-down, and the handler appends only
	 * when it isn't "down".
	 */
	private String state = "";
	Bundle isShowTitle;
	/**
	 * Set once from the arguments and only controls whether the back button is shown.
	 */
	private boolean isShow = false;
	private DataBaseHelper dbHelper;

	@Override
	public int setContentView() {
		return R.layout.activity_active;
	}
	
	public void setShow(){
		isShow = true;
	}

	@Override
	protected void loadCache() {
		getCacheData();
	}

	@Override
	protected void loadData() {
		// Enters the refreshing state after one second, using the same handler that receives
		// service results.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullRefreshScrollView.setRefreshing();
			}
		},1000);
	}

	@Override
	protected void stopLoad() {
		mPullRefreshScrollView.onRefreshComplete();
		// Drops queued result, failure and no-data messages so replies with these codes that are
		// still pending are not handled.
		handler.removeMessages(100);
		handler.removeMessages(404);
		handler.removeMessages(0);
	}
	

	@Override
	protected void initFragmentView() {
		isShowTitle = getArguments();
		// Only the exact string "True" shows the back button; null arguments leave it hidden.
		if (isShowTitle != null && "True".equals(isShowTitle.getString("isShowTitle"))) {
			setShow();
		}
		initView();
	}

	/**
	 * Needs initView to have set active_list, listData and adapter. The list is cleared before the
	 * query result is added, so an existing but empty table empties the list. A missing table
	 * changes nothing, and any exception is swallowed.
	 */
	public void getCacheData() {
		try {
			if (active_list.isTableExists()) {
				List<ActiveModel> acCacheData = active_list.queryForAll();
				listData.clear();
				if (acCacheData != null && acCacheData.size() > 0) {
					listData.addAll(acCacheData);
				}
				adapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
		}
	}

	/**
	 * 刷新方式 添加不同线程通信 
	 */
	private void getData() {
		mPullRefreshScrollView.setEnabled(false);
		String URL = "";
		// A pull-up sends num "0", top "10" and dtop as the running count, e.g. dtop "20" after
		// twenty rows. Any other state sends num "10", top "0", dtop "0" and sets state to "down".
		if (state.equals("up")) {
			URL = API.COMMON_URL
					+ "interface/ActiveAPI.ashx?action=GetActiveListShangla";
			state = "up";
			String num = "0";
			String top = "10";
			String dtop = String.valueOf(countGetDataNum);
			String StID = API.STID;
			String sign = API.sign;
			get_active_list(getActivity(), URL, "up", num, top, dtop, StID, sign,
					new Messenger(handler));
		} else {
			state = "down";
			URL = API.COMMON_URL + "interface/ActiveAPI.ashx?action=GetActiveList";
			String num = "10";
			String top = "0";
			String dtop = "0";
			String StID = API.STID;
			String sign = API.sign;
			get_active_list(getActivity(), URL, "down", num, top, dtop, StID, sign,
					new Messenger(handler));
		}
	}

	/**
	 * Packs each request parameter as a string extra and starts the service; results come back
	 * only through the Messenger.
	 */
	public void get_active_list(Context context, String url, String state,
			String num, String top, String dtop, String StID, String sign,
			Messenger messenger) {

		// The service gets request kind 100 and the Messenger under the list.message key. Messages
		// sent through it reach handler, whose cases are 100, 404 and 0.
		Intent intent = new Intent(context, ActiveHttpService.class);
		intent.putExtra("api", 100);
		intent.putExtra("com.evnedor.dtactivities.ap.list.message", messenger);
		intent.putExtra("url", url);
		intent.putExtra("state", state);
		intent.putExtra("num", num);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);
		context.startService(intent);

	}

	@Override
	public DataBaseHelper getHelper() {
		// Opens the ORM helper once through OpenHelperManager and keeps it in dataHelper for later
		// calls.
		if (dataHelper == null)
			dataHelper = OpenHelperManager.getHelper(getActivity(),
					DataBaseHelper.class);
		return dataHelper;
	}

	public void initView() {
		dbHelper = getHelper();
		// DAO for the cached ActiveModel table read by getCacheData.
		active_list = dbHelper.getMode(ActiveModel.class);

		command_title = (TextView) findViewById(R.id.command_title);
		title_bar_back = (ImageView) findViewById(R.id.title_bar_back);
		title_bar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		if(isShow){
			title_bar_back.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.et_search).setVisibility(View.GONE);
		findViewById(R.id.includetop).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// Opens the search screen with type "3"; the action suffix is used exactly as
				// written.
				i.setAction(basePackage+ "newsSeach");
				i.putExtra("type", "3");
				startActivity(i);
			}			
		});
		command_title.setText("活动");
		// This one list instance is handed to the adapter. The cache loader and the handler change
		// it in place and then call notifyDataSetChanged, so it must not be reassigned.
		listData = new ArrayList<>();

		mPullRefreshScrollView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
		mPullRefreshScrollView
				.setHeaderLayout((new PullHeaderLayout(getActivity())));
		mPullRefreshScrollView.setFooterLayout(new LoadingFooterLayout(
				getActivity(), PullToRefreshBase.Mode.PULL_FROM_END));
		mPullRefreshScrollView.setHasPullUpFriction(false);
		mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);

		adapter = new ActiveAdapter(getActivity(), listData);
		mPullRefreshScrollView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		mPullRefreshScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The pull-to-refresh header takes position 0, so row position maps to listData index
				// position - 1. Live items are checked first, then sign-up items, then the rest.
				if (listData.get(position - 1).getIsLive().equals("True")) {
					// Live rows pass the live ID under ID, liveEvent and newsID, and the start
					// date as both nowtime and startTime. CommentsNum is a fixed "99" and liveType
					// is 2.
					Intent intent = new Intent();
					intent.setAction(basePackage + "liveVideo");
					intent.putExtra("RTMPUrl", listData.get(position - 1).getLiveUrl());
					intent.putExtra("VideoUrl", listData.get(position - 1).getLiveUrl());
					intent.putExtra("PicPath", listData.get(position - 1).getActiveLogo());
					intent.putExtra("ID", listData.get(position - 1).getLiveID());
					intent.putExtra("Week", "");
					intent.putExtra("CommentsNum", "99");
					intent.putExtra("name", listData.get(position - 1).getActiveName());
					intent.putExtra("livename", listData.get(position - 1).getActiveName());
					
					intent.putExtra("nowtime", listData.get(position - 1).getBeginDate());
					intent.putExtra("isLive", listData.get(position - 1).getIsLive());
					intent.putExtra("picUrl", listData.get(position - 1).getActiveLogo());
					intent.putExtra("startTime", listData.get(position - 1).getBeginDate());
					intent.putExtra("logo", listData.get(position - 1).getActiveLogo());
					intent.putExtra("liveEvent", listData.get(position - 1).getLiveID());
					intent.putExtra("newsID", listData.get(position - 1).getLiveID());
					intent.putExtra("status", listData.get(position - 1).getActiveStatus());
					
					intent.putExtra("liveType", 2);
					intent.putExtra("LiveBeginType", listData.get(position - 1).getLiveBeginType());
					intent.putExtra("LiveBeginMedia", listData.get(position - 1).getLiveBeginMedia());
					startActivity(intent);
				
				} else if (listData.get(position - 1).getIsSign().equals("True")) {
					// Sign-up needs a logged-in user; without one the login screen opens instead.
					if(Assistant.getUserInfoByOrm(getActivity())!=null){
					String strConvenienceName = listData.get(position - 1)
							.getActiveName().toString();
					// String.replace fills in every "EvneDorUserGuid=" in the sign-up URL. For
					// example, "a?EvneDorUserGuid=" becomes "a?EvneDorUserGuid=" followed by the
					// user's GUID.
					String strConvenienceUrl = listData.get(position - 1)
							.getActiveSignUrl()
							.replace("EvneDorUserGuid=","EvneDorUserGuid="+ Assistant.getUserInfoByOrm(getActivity()).getUserGUID());

					String strLogoUrl = listData.get(position - 1).getActiveLogo()
							.toString();
					String status = listData.get(position - 1).getActiveStatus();
					Intent intent = new Intent();
					intent.setAction(basePackage + "NewsWeb");
					intent.putExtra("PageUrl", strConvenienceUrl);
					intent.putExtra("LogoUrl", strLogoUrl);
					intent.putExtra("Title", strConvenienceName);
					intent.putExtra("id", listData.get(position - 1).getID());
					intent.putExtra("shareUrl", listData.get(position - 1).getActiveSharesUrl());
					intent.putExtra("Type", " ");
					intent.putExtra("Status", status);
					startActivity(intent);
					}else {
						Intent intent = new Intent();
						intent.setAction(basePackage + "login");
						startActivity(intent);
					}
				} else {
					// Any exception in this branch, such as a null field, opens a fixed fallback
					// web page instead.
					try{
					String strType = listData.get(position - 1).getActiveType();
					if(Assistant.getUserInfoByOrm(getActivity())!=null){
					// The VOD list opens only when IsVod is non-null, non-empty and "True" and
					// VodID isn't "-1". Otherwise ActiveType decides: "0" opens ActiveUrl in the
					// web view, and anything else toasts ActiveContent.
					if (listData.get(position - 1).getIsVod() != null&&!"".equals(listData.get(position - 1).getIsVod())&&listData.get(position - 1).getIsVod().equals("True")&&!listData.get(position - 1).getVodID().equals("-1")) {
						Intent intent = new Intent();
						intent.putExtra("id", listData.get(position - 1).getVodID());// 二级Activity的id
						intent.putExtra("ProgramName", listData.get(position - 1).getActiveName());
						intent.putExtra("VODType", "1"); // 二级Activity类型为栏目
						intent.setAction(basePackage + "videoList");
						startActivity(intent);
					} else if (strType.equals("0")) {// 网页方式
						String strConvenienceName = listData.get(position - 1).getActiveName().toString();
						String strConvenienceUrl = listData.get(position - 1).getActiveUrl().toString();
						String strLogoUrl = listData.get(position - 1).getActiveLogo().toString();
						String status = listData.get(position - 1).getActiveStatus();
						Intent intent = new Intent();
						intent.setAction(basePackage + "NewsWeb");
						intent.putExtra("PageUrl", strConvenienceUrl);
						intent.putExtra("LogoUrl", strLogoUrl);
						intent.putExtra("Title", strConvenienceName);
						intent.putExtra("id", listData.get(position - 1).getID());
						intent.putExtra("Type", " ");
						intent.putExtra("shareUrl", listData.get(position - 1).getActiveSharesUrl());
						intent.putExtra("Status", status);
						startActivity(intent);
					} else {
						Toast.makeText(getActivity(),
								listData.get(position - 1).getActiveContent().toString(),
								Toast.LENGTH_SHORT).show();
					}
					}else{
						Intent intent = new Intent();
						intent.setAction(basePackage + "login");
						startActivity(intent);
					}
					}catch(Exception e){
						Intent intent = new Intent();
						intent.setAction(basePackage + "NewsWeb");
						intent.putExtra("PageUrl", "http://www.baidu.com");
						intent.putExtra("LogoUrl", "http://www.baidu.com/img/bd_logo1.png");
						intent.putExtra("Title","活动");
						intent.putExtra("Type", " ");
						startActivity(intent);
					}
				}
			}

		});
	}

	/**
	 * Both directions wait 1500 ms, then read the network state. When offline, message 0 ends the
	 * refresh with the no-more-data toast.
	 */
	private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
		@Override
		public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (Assistant.IsContectInterNet(getActivity(), false)) {
						state = "down";
						getData();
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}, 1500);
		}

		@Override
		public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (Assistant.IsContectInterNet(getActivity(), false)) {
						state = "up";
						getData();
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}, 1500);
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 请求失败时加载缓存数据
			case 404:

				// The cache reload replaces whatever rows are shown, including pages appended by
				// pull-ups.
				getCacheData();
				if (mPullRefreshScrollView != null) {
					mPullRefreshScrollView.onRefreshComplete();
				}
				break;
			// 返回数据
			case 100:
				try {

					// A reply whose obj text equals the no-more-data string carries no page and
					// only shows a toast.
					if (!msg.obj.toString().equals("暂无更多数据")) {
						if (state.equals("down")) {
							// The page arrives as element 0 of the parcelable list "list". A
							// pull-down replaces listData and sets countGetDataNum to the page
							// size. An empty page leaves the list untouched.
							ArrayList<ActiveModel> acCacheData = (ArrayList) msg.getData()
									.getParcelableArrayList("list").get(0);
							if (acCacheData.size() > 0) {
								listData.clear();
								countGetDataNum = acCacheData.size();
								listData.addAll(acCacheData);
								adapter.notifyDataSetChanged();
							}
						} else {

							// A pull-up appends to listData and adds the page size to
							// countGetDataNum. For example, after a 10-item first page and a
							// 10-item pull-up, the next pull-up sends dtop "20".
							ArrayList<ActiveModel> acList = (ArrayList) msg.getData()
									.getParcelableArrayList("list").get(0);
							if (acList.size() > 0) {
								countGetDataNum += acList.size();
								listData.addAll(acList);
								adapter.notifyDataSetChanged();
							}
						}
					} else {
						Activity activity = getActivity();
						if (activity!= null) {
							Toast.makeText(activity,
									"暂无更多数据", Toast.LENGTH_SHORT).show();
						}
					}
					// The refresh is ended on the success, no-data and exception paths alike, so
					// the spinner does not stay up after a 100 reply.
					if (mPullRefreshScrollView != null) {
						mPullRefreshScrollView.onRefreshComplete();
					}
				} catch (Exception e) {
					if (mPullRefreshScrollView != null) {
						mPullRefreshScrollView.onRefreshComplete();
					}
				}
				break;
			// Code 0 and any unknown code behave alike: a toast if getActivity is non-null, then
			// the refresh ends.
			case 0:
				try {
					Activity activity = getActivity();
					if (activity!= null) {
						Toast.makeText(activity,
								"暂无更多数据", Toast.LENGTH_SHORT).show();
					}
					if (mPullRefreshScrollView != null) {
						mPullRefreshScrollView.onRefreshComplete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				try {
					Activity activity = getActivity();
					if (activity!= null) {
						Toast.makeText(activity,
								"暂无更多数据", Toast.LENGTH_SHORT).show();
					}
					if (mPullRefreshScrollView != null) {
						mPullRefreshScrollView.onRefreshComplete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

		}
	};
}
