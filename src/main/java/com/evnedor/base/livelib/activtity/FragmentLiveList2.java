/*
 * Shows a list of live channels fetched ten at a time from a remote API through LivesService, and
 * opens a detail screen when a row is tapped. Pull-down reloads from offset zero and replaces the
 * rows, while pull-up asks for the next ten starting at the current row count and appends them.
 * Replies reach mHandler, which ends the refresh animation and merges rows according to the isUp
 * flag set just before the request. The list field is shared by the adapter, the click listener
 * and the handler, so a tapped position indexes straight into it.
 */
package com.evnedor.base.livelib.activtity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.adapter.ActivityAdapter;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.service.LivesService;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.view.MyListView;
import com.evnedor.base.api.API;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentLiveList2 extends BaseFragment {

	
	private View mMainView;
	private ActivityAdapter mAdapter ;
	/**
	 * Backing rows for the adapter; the handler replaces or extends it and the click listener
	 * reads it by position.
	 */
	private List<LiveChannelModel> list;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private MyListView mListView;
	/**
	 * Set on each pull just before the request; the handler reads it when the reply arrives to
	 * choose between appending and replacing.
	 */
	private boolean isUp =false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.fragment_live_list2, container,
				false);
		// mMainView must already be inflated here, because inite looks up its child views inside
		// it.
		inite();
		
		return mMainView;
	}
	
	@Override
	public void inite(){
		list = new ArrayList<LiveChannelModel>();
		mAdapter = new ActivityAdapter(getLayoutInflater(getArguments()),getActivity());
		mPullToRefreshScrollView = (PullToRefreshScrollView) mMainView.findViewById(R.id.pull_refresh_scrollview);
		mListView = (MyListView) mMainView.findViewById(R.id.lv_activity);
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				isUp = false;
				// Restarts from offset 0 with a page size of 10.
				getData(0,10);
				
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				isUp = true;
				// The offset is the number of rows already held, e.g. with 20 rows loaded this
				// requests dtop=20, top=10 for the next ten.
				getData(list.size(),10);
				
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every tap first sends a read-count request for the row's ID, before the type
				// check below can return.
				String url=API.COMMON_URL+"interface/LiveAPI.ashx?action=AddReadNum&ID="+list.get(position).getID()+"&STid="+ API.STID;
				requestData(getActivity(), url, new Messenger(mHandler), API.GET_REDNUM,
						API.GET_REDNUM_MESSENGER, LivesService.class);
				String type = list.get(position).getLiveType();
				// A row with an empty or null type opens nothing, although its read-count request
				// has already been sent.
				if("".equals(type) || type==null){
					return  ;
				}else{
					// Type "3" opens LiveMainActivity with the row's fields as extras, type "4"
					// opens PictureAndTextLive, and any other type opens nothing.
					if("3".equals(type)){
						
						Intent intent = new Intent(getActivity(), LiveMainActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("tabList",(Serializable)list.get(position).getTabList());
						intent.putExtras(bundle);
						intent.putExtra("VideoUrl", list.get(position).getVideoUrl());
						intent.putExtra("RTMPUrl", list.get(position).getLiveRTMPUrl());
						intent.putExtra("PicPath",list.get(position).getBannerImgUrl());
						intent.putExtra("ID", list.get(position).getID());
						intent.putExtra("Week",list.get(position).getWeek());
						intent.putExtra("CommentsNum",list.get(position).getCommentsNum());
						intent.putExtra("name",list.get(position).getLiveProgramName());
						intent.putExtra("livename",list.get(position).getLiveChannelName());
						intent.putExtra("nowtime",list.get(position).getLiveProgramDate());
						intent.putExtra("isLive", list.get(position).getIsLive());
						intent.putExtra("picUrl", list.get(position).getPicPath());
						intent.putExtra("startTime", list.get(position).getLiveBeginDate());
						intent.putExtra("logo", list.get(position).getLiveBeginLogo());
						intent.putExtra("liveEvent", list.get(position).getLiveEventID());
						intent.putExtra("newsID", list.get(position).getLiveNewChID());
						intent.putExtra("status",list.get(position).getLiveBeginStatus());
						intent.putExtra("livelink", list.get(position).getLiveLink());

						// Passed as the constant 2 for every row, not read from the row.
						intent.putExtra("liveType", 2);
						intent.putExtra("readNum", list.get(position).getReadNo());
						intent.putExtra("jianjie", list.get(position).getLiveIntroduce());
						intent.putExtra("liveVideoLogo", list.get(position).getLiveVideoLogo());
						intent.putExtra("position", list.get(position).getLiveVideoLogoPosition());
						intent.putExtra("IsIntroduce", list.get(position).getIsIntroduce());
						intent.putExtra("LiveEndType", list.get(position).getLiveEndType());
						intent.putExtra("LiveEndMedia", list.get(position).getLiveEndMedia());
						intent.putExtra("LiveEndLogo", list.get(position).getLiveEndLogo());
						intent.putExtra("IsTopAD", list.get(position).getIsTopAD());
						startActivity(intent);
					}else if("4".equals(type)){
						//对于图文直播
						Intent intent = new Intent(getActivity(), PictureAndTextLive.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("tabList",(Serializable)list.get(position).getTabList());
						intent.putExtras(bundle);
						intent.putExtra("zhiboid", list.get(position).getID());
						intent.putExtra("imglogin", list.get(position).getBannerImgUrl());
						intent.putExtra("EventName", list.get(position).getLiveChannelName());
						startActivity(intent);
					}
				}
				
			}
		});
		// The adapter is attached before the first load so the reply has a view to fill.
		mListView.setAdapter(mAdapter);
		// The first load runs with isUp still false, so its reply replaces the empty list.
		getData(0,10);
	}
	
	/**
	 * dtop is the starting offset and top the page size; both go into the query string alongside
	 * the fixed type=3.
	 */
	private void getData(int dtop,int top) {
		String url = API.COMMON_URL
				+ "/Interface/LiveAPI.ashx?action=GetLiveByType&type=3&top="
				+ top + "&dtop=" + dtop + "&StID=" + API.STID;
		requestData(getActivity(), url, new Messenger(mHandler), API.GET_ACTIVITY_LIST,
				API.GET_ACTIVITY_LIST_MESSENGER, LivesService.class);
	}
	
	/**
	 * Bound to the looper of the thread that constructs the fragment, and receives the service
	 * replies through the Messenger passed with each request.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// The refresh animation is stopped for every reply, whatever its code, so a failed
			// load does not leave the spinner running.
			if(mPullToRefreshScrollView!=null){
				mPullToRefreshScrollView.onRefreshComplete();
			}
			switch (msg.what) {
			case 200:
				 // the service wraps the result list as the first element
				 List<LiveChannelModel> tempList = (List<LiveChannelModel>) msg.getData().getParcelableArrayList("list").get(0);
				 // A null or empty page leaves the current rows untouched, so a pull-up past the
				 // end keeps what is shown.
				 if(tempList!=null && tempList.size()>0){
					 if(isUp){
						 list.addAll(tempList);
					 }else{
						 // Clearing before adding on a pull-down keeps the reloaded first page
						 // from being appended after the old rows.
						 list.clear();
						 list.addAll(tempList);
					 }
					 mAdapter.setData(list);
					 mAdapter.notifyDataSetChanged();
				 }
				break;
			// Shows a short toast and keeps the current rows.
			case 404:
				// getActivity returns null once the fragment is detached, and the toast is skipped
				// in that case.
				if (getActivity() != null)
					Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
		
	};
	
}
