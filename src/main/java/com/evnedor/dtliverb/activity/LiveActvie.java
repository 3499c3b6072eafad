/*
 * Shows a pull-to-refresh list of live activities and opens a detail screen for the tapped one.
 * getData builds a request URL and passes it, with a Messenger wrapping mHandler, to requestData
 * for liveRBService; mHandler then stops the refresh spinner and fills the list on a code-100
 * message. The isDown flag, set before each load, decides whether the reply replaces the list or
 * is appended to it. The title bar image goes to the personal page when a stored user exists,
 * otherwise to login.
 */
package com.evnedor.dtliverb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.view.MyListView;
import com.evnedor.dtliverb.R;
import com.evnedor.dtliverb.adapter.LiveActiveAdapter;
import com.evnedor.dtliverb.model.LiveActive;
import com.evnedor.dtliverb.service.liveRBService;

import java.util.ArrayList;
import java.util.List;

public class LiveActvie extends BaseActivity {

	private MyListView mListView;
	private LiveActiveAdapter mActiveAdapter;
	private ImageView title_bar_right_img;
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * True when the next reply should replace the list (first load or pull-down), false when it
	 * should be appended (pull-up); getData and mHandler both read it, so it must be set before
	 * getData runs.
	 */
	private boolean isDown=true;
	/**
	 * Shared with the adapter through setData, and indexed by click position, so its order must
	 * match what the list shows.
	 */
	private List<LiveActive> actives;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		// A caller may pass its own title in the "Title" extra; otherwise the default label is
		// used.
		if (getIntent().hasExtra("Title")) {
			setTitle(getIntent().getStringExtra("Title"));
		}else {
			setTitle("视频直播");
		}
		initeView();
		getData();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_liveactive;
	}
	
	private void initeView(){
		// Created before any load so that mHandler and the click listener never see null.
		actives = new ArrayList<>();
		mPullRefreshScrollView=(PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
		
		mListView=(MyListView) findViewById(R.id.xlvActive);
		mActiveAdapter=new LiveActiveAdapter(getLayoutInflater());
		mListView.setAdapter(mActiveAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position maps straight into actives because the adapter was given this same
				// list.
				LiveActive liveActive=actives.get(position);
				Intent intent = new Intent(getApplicationContext(),LiveViedeoDetailActivity.class);
				// A non-empty playback URL wins; for example, a finished activity with both URLs
				// set opens its playback, and a live one with an empty playback URL opens the live
				// resource.
				if (!TextUtils.isEmpty(liveActive.getPlaybackUrl())) {
					intent.putExtra("videoUrl", liveActive.getPlaybackUrl());
				}else {
					intent.putExtra("videoUrl", liveActive.getLiveResourceUrl());
				}
				intent.putExtra("ID", liveActive.getID());
				intent.putExtra("name", liveActive.getActiveName());
				intent.putExtra("logo", liveActive.getActiveLogo());
				startActivity(intent);
			}
		});
		
		title_bar_right_img=(ImageView) findViewById(R.id.title_bar_right_img);
		title_bar_right_img.setVisibility(View.VISIBLE);
		title_bar_right_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("name", "我的");
				intent.setAction(basePackage + "commonActivity");
				// startIntent sets the final action and extras, depending on the login state.
				startIntent(LiveActvie.this, intent);
			}
		});
	}

	public void startIntent(Context context, Intent intent) {
		// Logged in is judged only by whether stored user info exists.
		if (Assistant.getUserInfoByOrm(context) != null) {//已经登录
			intent.setAction(basePackage + "commonActivity");
			intent.putExtra("name", "我的");
			startActivity(intent);
		} else {//去登录界面
			Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
			intent.setAction(basePackage + "login");
			startActivity(intent);
		}
	}
	
	private PullToRefreshBase.OnRefreshListener2<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			String currentTime = DateTool.getCurrentTime();
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					currentTime);
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
					"正在刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel(
					"下拉刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
					"释放开始刷新");
			// With no network no request is made; message 0 still ends the refresh animation and
			// shows a toast.
			if (Assistant.IsContectInterNet(LiveActvie.this, false)) {
				isDown=true;
				getData();
			} else {
				mHandler.sendEmptyMessage(0);
			}
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			String currentTime = DateTool.getCurrentTime();
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
					"正在加载");
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel(
					"上拉加载更多");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
					"释放开始加载");
			if (Assistant.IsContectInterNet(LiveActvie.this, false)) {
				// Set before getData so that it builds the pull-up URL and the reply is appended.
				isDown=false;
				getData();
			} else {
				mHandler.sendEmptyMessage(0);
			}
		}
	};
	
	Handler mHandler=new Handler(){
		public void handleMessage(Message msg){
			// Codes used: 0 for no network, 100 for a list result, and 404 for an error whose text
			// is in msg.obj.
			switch (msg.what) {
			case 0:
				mPullRefreshScrollView.onRefreshComplete();
				Toast.makeText(getApplicationContext(), "无网络连接", Toast.LENGTH_SHORT).show();
				break;
			case 100:
				mPullRefreshScrollView.onRefreshComplete();
				Bundle d = msg.getData();
				// The result list travels as the first element of the "list" CharSequence array
				// and is cast back to a list of LiveActive.
				ArrayList<CharSequence> csa = d.getCharSequenceArrayList("list");
				List<LiveActive> tempList=(List<LiveActive>) csa.get(0);
				// For example, with 20 items shown, a 10-item pull-down reply leaves 10 items,
				// while a pull-up reply leaves 30.
				if (isDown) {
					actives.clear();
					actives.addAll(tempList);
				}else {
					actives.addAll(tempList);
				}
				
				mActiveAdapter.setData(actives);
				mActiveAdapter.notifyDataSetChanged();
				break;
			case 404:
				mPullRefreshScrollView.onRefreshComplete();
				Toast.makeText(getApplicationContext(), (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	private void getData(){
		String URL="";
		if (isDown) {
			// Only the GetDownActive URL below is sent; the first ten items are asked for.
			String url=API.COMMON_URL + "interface/ActiveAPI.ashx?action=GetActiveListShangla";
			isDown=true;
			URL=API.COMMON_URL
					+ "interface/LiveActiveAPI.ashx?action=GetDownActive&StID="
					+ API.STID + "&top=10";
		}else {
			isDown=false;
			String top="10";
			// The current count is sent as dtop, so with 20 items shown the query ends in
			// top=10&dtop=20.
			String dtop=actives.size()+"";
			URL=API.COMMON_URL
					+ "interface/LiveActiveAPI.ashx?action=GetUpActive&StID="
					+ API.STID + "&top="+top+"&dtop="+dtop;
		}

		// The Messenger routes replies back into mHandler, which was created on the main thread.
		requestData(getApplicationContext(), URL,
				new Messenger(mHandler), API.GET_ACTIVE_LIST,
				API.GET_ACTIVE_LIST_MESSENGER, liveRBService.class);
	}
}
