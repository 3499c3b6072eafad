/*
 * Shows a pull-to-refresh list of on-demand programs inside a lazily loaded fragment. initView
 * builds the list, its adapter and the click and refresh listeners. loadData puts the list into
 * its refreshing state after one second. A pull down waits 1.5 s, checks connectivity, then
 * getData asks DianBoService for programs through a Messenger wrapping handler. The handler closes
 * the refresh for every code it knows, and on code 100 it swaps the received programs into
 * listdata and the adapter. Tapping a row opens one of two list screens, chosen by the program's
 * VODType.
 */
package com.evnedor.dtvoc.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.api.API;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshListView;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.view.LazyLoadFragment;
import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.adapter.JieMuDianBoAdapter;
import com.evnedor.dtvoc.api.DianBoAPI;
import com.evnedor.dtvoc.model.TuiJianProgram;
import com.evnedor.dtvoc.service.DianBoService;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 节目点播列表
 * 
 */
public class JieMuDianBoActivity extends LazyLoadFragment {

	private PullToRefreshListView mPullRefreshScrollView;

	/**
	 * Replaced wholesale when code 100 arrives; the row click listener reads from this field, so
	 * it must stay in step with what the adapter shows.
	 */
	private List<TuiJianProgram> listdata;
	/** 节目列表适配器 */
	private JieMuDianBoAdapter adapter;

	@Override
	protected int setContentView() {
		return R.layout.activity_jiemu_dianbo;
	}

	@Override
	protected void initFragmentView() {
		initView();
	}

	@Override
	protected void loadData() {
		// The one-second delay runs on handler, so setRefreshing executes on the thread that owns
		// the views.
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
		// Ends any visible refresh and removes reply messages already queued under the codes the
		// handler reacts to, so they no longer update the list or show a toast.
		mPullRefreshScrollView.onRefreshComplete();
		handler.removeMessages(100);
		handler.removeMessages(404);
		handler.removeMessages(1111);
		handler.removeMessages(333);
		handler.removeMessages(3333);
		handler.removeMessages(555);

	}

	// 数据获取部分开始
	Handler handler = new Handler() {
		// Every listed code closes the refresh indicator; 333, 3333, 404 and 555 also show a
		// toast, 1111 only closes it, and 100 loads new data.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 333:
				mPullRefreshScrollView.onRefreshComplete();
				Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT)
						.show();
				break;
			case 3333:
				mPullRefreshScrollView.onRefreshComplete();
				Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
				break;
			case 404:
				mPullRefreshScrollView.onRefreshComplete();
				Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT)
						.show();
				break;
			case 555:
				mPullRefreshScrollView.onRefreshComplete();
				Toast.makeText(getActivity(), "连接超时", Toast.LENGTH_SHORT).show();
				break;
			case 1111:
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 100:
				mPullRefreshScrollView.onRefreshComplete();
				// The bundle's "list" entry is itself a list whose first element is the program
				// list, hence get(0) and the cast.
				listdata = (List<TuiJianProgram>) msg.getData().getParcelableArrayList("list").get(0);
				adapter.setList(listdata);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	// 数据获取部分开始
	private void getData() {
		// The URL is built from the shared base URL and station id; the reply comes back as a
		// message to handler through the Messenger.
		String url = API.COMMON_URL + "Interface/VodAPI.ashx?action="
				+ "GetResByTrueProgram" + "&STid=" + API.STID;
		requestData(getActivity(), url, new Messenger(handler),
				102,
				DianBoAPI.TUIJIAN_PROGRAM_MESSENGER, DianBoService.class);
	}

	// 布局初始化开始
	private void initView() {

		listdata = new ArrayList<TuiJianProgram>();

		mPullRefreshScrollView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
		mPullRefreshScrollView.setHeaderLayout(new PullHeaderLayout(
				getActivity()));
		mPullRefreshScrollView.setHasPullUpFriction(false);
		findViewById(R.id.seach_head).setVisibility(View.VISIBLE);
		findViewById(R.id.et_search).setVisibility(View.GONE);
		findViewById(R.id.seach_head).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setAction(basePackage + "newsSeach");
						intent.putExtra("type", "2");
						startActivity(intent);
					}
				});

		mPullRefreshScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is lowered by one before indexing listdata, so row 1 maps to
				// listdata[0]. VODType "1" opens VideoListActivity; any other value, null
				// included, opens BroadCastListActivity, with the same id, VODType and name
				// extras.
				if ("1".equals(listdata.get(position - 1).getVODType())) {
					Intent intent = new Intent(getActivity(),
							VideoListActivity.class);
					intent.putExtra("id", listdata.get(position - 1).getID());
					intent.putExtra("VODType", listdata.get(position - 1)
							.getVODType());
					intent.putExtra("ProgramName", listdata.get(position - 1)
							.getProgramName());
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							BroadCastListActivity.class);
					intent.putExtra("id", listdata.get(position - 1).getID());
					intent.putExtra("VODType", listdata.get(position - 1)
							.getVODType());
					intent.putExtra("ProgramName", listdata.get(position - 1)
							.getProgramName());
					startActivity(intent);
				}
			}
		});

		// The adapter starts with the same listdata instance the click listener reads, until code
		// 100 replaces both.
		adapter = new JieMuDianBoAdapter(getActivity(), listdata);

		mPullRefreshScrollView.setAdapter(adapter);
		mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);

	}


	// fragment的mOnRefreshListener
	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// When offline, code 404 is sent instead of a request, so the handler closes
					// the refresh and shows the no-network toast.
					if (Assistant.IsContectInterNet(getActivity(), false)) {
						getData();
					} else {
						handler.sendEmptyMessage(404);
					}
				}
			}, 1500);
		}

		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Pulling up requests nothing; it only closes the footer after 1.5 s.
					mPullRefreshScrollView.onRefreshComplete();
				}
			}, 1500);

		}

	};

}
