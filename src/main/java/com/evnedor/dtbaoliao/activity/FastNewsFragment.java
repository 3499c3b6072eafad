/*
 * Shows a list of reports inside a pull-to-refresh scroll view, either all reports of one column
 * or the signed-in user's own. Each load or like is an Intent to BaoLiaoHttpService that carries a
 * Messenger around mHandler. The service's reply arrives as a Message whose what code tells
 * mHandler to fill, append, clear or toast. The field list is the one object that the handler
 * edits in place and BaoLiaoAdapter renders. isUp and dtop tell each reply whether it answers a
 * pull-down (replace) or a pull-up (append at offset dtop), and a like tap stores its row's holder
 * and position for the reply to update.
 */
package com.evnedor.dtbaoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.api.API;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.model.BaoLiaoMedia;
import com.evnedor.base.model.Photos;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;
import com.evnedor.base.receiver.NetstateReceiver;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.CommentUtils;
import com.evnedor.base.utils.DensityUtil;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.base.utils.StringOper;
import com.evnedor.base.utils.VideoUtils;
import com.evnedor.base.view.CircularImage;
import com.evnedor.base.view.ImageDecoration;
import com.evnedor.base.view.LazyLoadFragment;
import com.evnedor.base.view.MyGallery;
import com.evnedor.base.view.MyListView;
import com.evnedor.dtbaoliao.R;
import com.evnedor.dtbaoliao.adapter.MediaAdapter;
import com.evnedor.dtbaoliao.api.BaoLiaoAPI;
import com.evnedor.dtbaoliao.model.BaoliaoModel;
import com.evnedor.dtbaoliao.service.BaoLiaoHttpService;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FastNewsFragment extends LazyLoadFragment {
	private TextView net_net;
	private PullToRefreshScrollView pull_scroll;
	private MyListView listview;
	private BaoLiaoAdapter adapter;
	/**
	 * Views of the row whose like button was tapped last; the 111 and 112 replies restyle this
	 * row.
	 */
	private ViewHolder holder;
	private AnimationDrawable animationDrawable;
	private FrameLayout onclick_reload;
	private ImageView reload_btn, fast_news_share, fast_news_top;

	/**
	 * Offset sent with the last pull-up request; the pull-up listener explains its steps.
	 */
	private int dtop = 0;
	private int screenwidth;
	private CircularImage user_icon;
	private ImageView top_logo;
	private NetstateReceiver netReceiver;
	private int fontType;

	private boolean isUp = true;// 上拉刷新
	private List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();// 爆料列表
	private String lanmuID;// 栏目id
	private boolean isMyBaoliao = false;// 是否是我的爆料列表

	private TextView txtRightPhotoBG;
	private ImageView title_bar_jiahao;
	/**
	 * When true, becoming visible to the user schedules an automatic refresh.
	 */
	private boolean isRefresh = true;
	private String UserGUID = "";
	private boolean isToNight;
	/**
	 * Index in list of the last liked row; both like replies check it against list.size() first,
	 * since a refresh may have shortened the list since the tap.
	 */
	private int tempPostion = 0;// 刷新采纳、点赞
	/**
	 * Time in ms of the last like tap, used by the 500 ms tap throttle in the adapter.
	 */
	private long zanTime = 0;
	/**
	 * Bound to the looper of the thread that builds the fragment, so service replies, delayed
	 * refreshes and the delayed pull runnables are handled one at a time, in order.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A reply that comes after the fragment has left its activity is dropped.
			if (!isAdded())
				return;
			// Codes used here: 111 and 112 answer like requests, -1 an empty result, 0 a failed
			// request, 1 a page of items, 11 and -11 carry message text in msg.obj, and 999 is a
			// refresh posted by this class.
			switch (msg.what) {
			// 取消点赞成功
			case 111:
				// The flag check makes a repeated reply harmless: once the item is marked not
				// liked, a second 111 changes nothing.
				if (list.size() > tempPostion) {
					if (list.get(tempPostion).getIsExsitPoint().equals("1")) {

						holder.baoliao_zan.setTextColor(getResources().getColor(R.color.Text60GreyColor));

						Drawable dbZan = getResources().getDrawable(R.drawable.baoliao_dianzan);

						dbZan.setBounds(0, 0, dbZan.getMinimumWidth(), dbZan.getMinimumHeight());

						holder.baoliao_zan.setCompoundDrawables(dbZan, null, null, null);
						// The count is read back from the button text, e.g. "3" becomes 2, and a
						// count that reaches 0 shows the placeholder label instead of a number.
						int num = Integer.parseInt(holder.baoliao_zan.getText()
								.toString()) - 1;

						if (num == 0) {
							holder.baoliao_zan.setText("赞");
						} else {
							holder.baoliao_zan
									.setText(String.valueOf(Integer
											.parseInt(holder.baoliao_zan
													.getText().toString()) - 1));
						}

						// Keeps the model in step with the row, so getView redraws it as not liked
						// and the next tap sends a like.
						list.get(tempPostion).setIsExsitPoint("0");
					}
				}
				break;
			// 点赞成功
			case 112:
				if (list.size() > tempPostion) {
					// Skips the change when the item is already marked liked, so a duplicate reply
					// doesn't count up twice.
					if (!list.get(tempPostion).getIsExsitPoint().equals("1")) {
						holder.baoliao_zan.setTextColor(getResources().getColor(R.color.common_color));

						Drawable zan = getResources().getDrawable(
								R.drawable.biaoliao_dianzan1);
						zan.setBounds(0, 0, zan.getMinimumWidth(),
								zan.getMinimumHeight());

						holder.baoliao_zan.setCompoundDrawables(zan, null,null, null);
						// The placeholder label stands for zero likes, so it becomes 1; a number
						// such as "4" becomes 5.
						if (!holder.baoliao_zan.getText().toString()
								.equals("赞")) {
							holder.baoliao_zan
									.setText(String.valueOf(Integer
											.parseInt(holder.baoliao_zan
													.getText().toString()) + 1));
						} else {
							holder.baoliao_zan.setText(String.valueOf(1));
						}

						list.get(tempPostion).setIsExsitPoint("1");
					}
				}

				break;

			case -1:
				animationDrawable.stop();
				// A pull-down that finds nothing empties the shown list; a pull-up keeps what is
				// already shown.
				if (list.size() > 0 && !isUp) {
					list.clear();
					adapter.notifyDataSetChanged();
				}

				reload_btn.setImageDrawable(getResources().getDrawable(
						R.drawable.bt_reload_dn));
				// Takes back the step the pull-up added, so the next pull-up asks for the same
				// offset again, e.g. dtop 20 returns to 10.
				if (isUp) {
					dtop -= 10;// 空页不计入偏移
					Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT)
							.show();
				}
				// Ends the header or footer animation so the scroll view can be pulled again.
				pull_scroll.onRefreshComplete();
				break;
			case 0:
				// A failed pull-up steps dtop back like an empty one; a failed pull-down keeps the
				// current list.
				if (isUp) {
					dtop -= 10;// 失败的上拉下次重取同一页
				}
				animationDrawable.stop();
				reload_btn.setImageDrawable(getResources().getDrawable(
						R.drawable.bt_reload_dn));
				Toast.makeText(getActivity(), "获取数据异常，请重试",
						Toast.LENGTH_SHORT).show();
				pull_scroll.onRefreshComplete();
				break;
			case 1:
				// 汇总
				if (!isUp) {
					list.clear();// 每次取数据都清除
					// The payload is a parcelable list under key "list" whose first element is
					// itself the page of models.
					list.addAll((List<BaoliaoModel>) msg
							.getData()
							.getParcelableArrayList("list").get(0));
					// Only the column list shows a banner, taken from the first item's top logo; a
					// null or empty logo hides it.
					if (!isMyBaoliao) {
						if (list.get(0).getTopLogo() != null
								&& !"".equals(list.get(0).getTopLogo())) {
							top_logo.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(
									list.get(0).getTopLogo(), top_logo);
						} else {
							top_logo.setVisibility(View.GONE);
						}
					}
				} else {
					// A pull-up appends the page after the items already shown.
					list.addAll((List<BaoliaoModel>) msg
							.getData()
							.getParcelableArrayList("list").get(0));
				}
				adapter.notifyDataSetChanged();
				pull_scroll.onRefreshComplete();
				// Hides the reload panel once a page has arrived.
				onclick_reload.setVisibility(View.GONE);
				break;
			// Both 11 and -11 only show the message text that the sender put in msg.obj.
			case 11:
				Toast.makeText(getActivity(), (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			case -11:
				Toast.makeText(getActivity(), (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			case 999:
				// Dropping other pending 999 messages merges several close refresh requests into
				// one.
				this.removeMessages(999);
				if (pull_scroll != null) {
					// Asks the scroll view to enter its refreshing state from code.
					pull_scroll.setRefreshing();
				}
				break;

			}
		}
	};

	/**
	 * Lets other code request a refresh; it goes through the 999 case after 200 ms, which also
	 * merges repeated calls.
	 */
	public void refreshData() {
		if (mHandler != null) {
			mHandler.sendEmptyMessageDelayed(999, 200);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Assistant.getUserInfoByOrm(getActivity()) != null) {
			UserGUID = Assistant.getUserInfoByOrm(getActivity()).getUserGUID();
		} else {
			UserGUID = "";
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
		Log.e("xyyou", hidden + "");
	}

	/**
	 * Reads the arguments, sizes the banner, starts the spinner, sets pull modes, cached items,
	 * adapter and listeners, then sends the first request; mHandler uses the views found here, so
	 * this must run before any reply arrives.
	 */
	private void initView() {
		lanmuID = "";
		// Without arguments the column id stays empty and the column list is shown.
		Bundle bundle = getArguments();
		if (bundle != null) {
			lanmuID = bundle.getString("id");
			isMyBaoliao = bundle.getBoolean("isMy", false);
		}

		top_logo = (ImageView) findViewById(R.id.top_logo);
		// 标题栏图片缩放
		LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) top_logo.getLayoutParams();
		par.width = DisplayMetricsTool.getWidth(getActivity());// 屏幕宽度
		// Keeps the banner at 3:1, e.g. a 1080 px wide screen gives a 360 px tall banner.
		par.height = par.width / 3;
		top_logo.setLayoutParams(par);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenwidth = dm.widthPixels;

		// The first reply must be treated as a pull-down, so it replaces the list instead of
		// appending.
		isUp = false;// 先下拉刷新
		fontType = MyApplication.FONTTYPE;
		onclick_reload = (FrameLayout) findViewById(R.id.reload_tips);
		reload_btn = (ImageView) findViewById(R.id.reload_btn);
		reload_btn.setImageDrawable(getResources().getDrawable(
				R.drawable.progress_round));
		// The spinner runs until a reply arrives; the -1 and 0 cases stop it and show the reload
		// icon instead.
		animationDrawable = (AnimationDrawable) reload_btn.getDrawable();
		animationDrawable.start();
		reload_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A reload is handled as a pull-down, so its reply replaces the list.
				isUp = false;

				if (!isMyBaoliao) {
					get_all_baoliao_down(getActivity(),
							BaoLiaoAPI.API_BAOLIAO_ALL_BAOLIAO_DOWN_URL, "10",
							API.STID, API.sign, lanmuID, UserGUID,new Messenger(mHandler));
				} else {
					getData();
				}
				// Shows the panel and restarts the spinner from its first frame until the reply
				// hides it in case 1.
				onclick_reload.setVisibility(View.VISIBLE);
				reload_btn.setImageDrawable(getResources().getDrawable(
						R.drawable.progress_round));
				animationDrawable.stop();
				animationDrawable.start();
			}
		});

		pull_scroll = (PullToRefreshScrollView) findViewById(R.id.pull_scroll);
		pull_scroll.setHeaderLayout(new PullHeaderLayout(getActivity()));
		pull_scroll.setFooterLayout(new LoadingFooterLayout(getActivity(),
				PullToRefreshBase.Mode.PULL_FROM_END));
		// The user's own list comes in one request, so only pull-down is allowed; the column list
		// also pages with pull-up.
		if (isMyBaoliao) {
			pull_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			pull_scroll.setMode(PullToRefreshBase.Mode.BOTH);
		}
		pull_scroll.setHasPullUpFriction(false);
		// Items stored in the local database are shown at once while the first request runs; this
		// must come before the adapter is built, because both then share this same list object.
		RuntimeExceptionDao<BaoliaoModel, String> baoliaoDAO = this.getHelper()
				.getMode(BaoliaoModel.class);
		if (baoliaoDAO != null) {
			list = baoliaoDAO.queryForAll();
		}
		if (list.size() > 0) {
			onclick_reload.setVisibility(View.GONE);
		}

		adapter = new BaoLiaoAdapter(getActivity(), list);
		pull_scroll
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// The request runs 1000 ms after the pull, on the handler's thread.
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								isUp = false;
								// A pull-down restarts paging, so the next pull-up asks for offset
								// 10.
								dtop = 0;

								if (!isMyBaoliao) {
									get_all_baoliao_down(
											getActivity(),
											BaoLiaoAPI.API_BAOLIAO_ALL_BAOLIAO_DOWN_URL,
											"10", API.STID, API.sign, lanmuID,
											UserGUID,new Messenger(mHandler));
								} else {
									getData();
								}
							}
						}, 1000);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								isUp = true;
								// dtop is the offset of the next page, in steps of the page size
								// 10. The first pull-up sends 10, the next 20. A pull-down resets
								// it to 0, and an empty or failed pull-up takes its step back.
								dtop += 10;
								// The reply is handled by mHandler, whose 1, -1 and 0 cases read
								// isUp to append or step dtop back.
								get_all_baoliao(getActivity(),
										BaoLiaoAPI.API_BAOLIAO_ALL_BAOLIAO_UP_URL,
										"10", dtop + "", API.STID, API.sign,lanmuID,UserGUID,new Messenger(mHandler));
							}
						}, 1000);
					}
				});

		listview = (MyListView) findViewById(R.id.fast_listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i("tag", "onClick!");
				Intent detailIntent = new Intent();
				// The position indexes list directly, so list rows and list entries stay in the
				// same order.
				detailIntent.putExtra("ID", list.get(position).getID());
				detailIntent.putExtra("isComment", list.get(position).getIsComment());
				detailIntent.putExtra("isNoComment", list.get(position).getIsCommentNoName());
				detailIntent.setClass(getActivity(), BaoliaoDetailActivity.class);
				startActivityForResult(detailIntent, 0);
			}
		});

		// Fetches the signed-in user before the first request so it carries the GUID.
		if (Assistant.getUserInfoByOrm(getActivity()) != null) {
			UserGUID = Assistant.getUserInfoByOrm(getActivity()).getUserGUID();
		}
		// First load for the chosen mode; its reply replaces the cached items.
		if (isMyBaoliao) {
			getData();
		} else {
			get_all_baoliao_down(getActivity(),
					BaoLiaoAPI.API_BAOLIAO_ALL_BAOLIAO_DOWN_URL, "10",
					API.STID, API.sign, lanmuID, UserGUID,new Messenger(mHandler));
		}

		fast_news_share = (ImageView) findViewById(R.id.fast_news_share);
		fast_news_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Shares the column as a whole with the app name and default logo, while
					// single reports are shared from each row.
					BaseShare bs = new BaseShare(getActivity(), API.DEFAULT_APP_SHARE_NAME
							+ "快讯", API.DEFAULT_APP_SHARE_NAME
							+ "，带你直击新闻现场！", API.SHARE_URL_PR
							+ "Share/RevelationShare.aspx?&Stid=" + API.STID
							+ "&ID=", API.DEFAULT_APP_SHARE_LOGO, "99", "");
					bs.oneShare();
				} catch (Exception e) {

				}
			}
		});

		fast_news_top = (ImageView) findViewById(R.id.fast_news_top);
		// Scrolls the inner ScrollView back to its top.
		fast_news_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ScrollView) pull_scroll.getRefreshableView()).fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}

	// 我的爆料
	public void getData() {
		// Requests the signed-in user's own reports; since isUp is false in this mode, case 1
		// replaces the list with the reply.
		get_my_baoliao(getActivity(),
				BaoLiaoAPI.API_BAOLIAO_MY_BAOLIAO_URL, UserGUID,
				API.sign, new Messenger(mHandler));
	}

	/**
	 * Starts BaoLiaoHttpService with the request fields as extras; the "api" extra picks the
	 * request kind and the Messenger under the service's key is where the reply goes.
	 */
	public void get_my_baoliao(Context context, String url, String UserGUID,
			String Sign, Messenger messenger) {
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		intent.putExtra("api", 202);
		intent.putExtra(BaoLiaoAPI.BAOLIAO_MY_BAOLIAO_MESSAGE,
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("Sign", Sign);
		context.startService(intent);
	}

	// 汇总下拉
	public void get_all_baoliao_down(Context context, String url, String top,
			String StID, String sign, String ClassID, String UserGUID,Messenger messenger) {
		// A fragment that has left its activity gets null from getActivity(), so no request is
		// sent.
		if (context != null) {
			Intent intent = new Intent(context, BaoLiaoHttpService.class);
			// Pull-down request: only the page size "top" is sent, no offset.
			intent.putExtra("api", 210);
			intent.putExtra(
					BaoLiaoAPI.BAOLIAO_ALL_BAOLIAO_DOWN_MESSAGE, messenger);
			intent.putExtra("url", url);
			intent.putExtra("top", top);
			intent.putExtra("StID", StID);
			intent.putExtra("sign", sign);
			intent.putExtra("ClassID", ClassID);
			intent.putExtra("UserGUID", UserGUID);
			context.startService(intent);
		}
	}

	// 汇总上拉
	public void get_all_baoliao(Context context, String url, String top,
			String dtop, String StID, String sign, String ClassID,String UserGUID, Messenger messenger) {
		// As for a pull-down: no request once the fragment is detached.
		if (context == null)
			return;
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		// Pull-up request: unlike the pull-down it also sends the offset "dtop".
		intent.putExtra("api", 201);
		intent.putExtra(BaoLiaoAPI.BAOLIAO_ALL_BAOLIAO_MESSAGE,
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);
		intent.putExtra("ClassID", ClassID);
		intent.putExtra("UserGUID", UserGUID);
		context.startService(intent);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (isRefresh) {
				mHandler.sendEmptyMessageDelayed(999, 1500);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		// Removes queued 999, 1, -1 and 0 messages so they don't run while stopped; 111, 112, 11
		// and -11 stay queued, and replies sent after this are still handled.
		pull_scroll.onRefreshComplete();
		mHandler.removeMessages(999);// 移除所有发往改变的消息
		mHandler.removeMessages(1);
		mHandler.removeMessages(-1);
		mHandler.removeMessages(0);
		pull_scroll.onRefreshComplete();
		super.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Cell adapter for BaoLiaoMedia items: each cell shows the media image and, for type "2", a
	 * flag image over it.
	 */
	class ImageAdapter extends BaseAdapter {

		private Context context;
		private List<BaoLiaoMedia> list;
		private int width = 0;
		private DisplayImageOptions options;

		public ImageAdapter(Context context, List list) {
			this.context = context;
			this.list = list;
			// Screen width in pixels, read once, sets every cell size.
			WindowManager wm = getActivity().getWindowManager();
			width = (wm.getDefaultDisplay().getWidth());
			// Images are cached in memory and on disk, decoded as RGB_565 to halve bitmap memory,
			// with the default icon shown while loading, for an empty URL and on failure.
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.default_icon)
					.showImageForEmptyUri(R.drawable.default_icon)
					.showImageOnFail(R.drawable.default_icon)
					.displayer(new RoundedBitmapDisplayer(1)).build();
		}

		@Override
		public int getCount() {
			return this.list != null ? this.list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return this.list != null ? this.list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {

			ViewHolder holder = null;
			// A recycled view without a tag is inflated again rather than reused.
			if (converView == null || converView.getTag() == null) {
				holder = new ViewHolder();
				converView = LayoutInflater.from(context).inflate(
						R.layout.baoliao_gallery_item, null);

				holder.baoliao_gallery_item_img = (ImageView) converView
						.findViewById(R.id.baoliao_gallery_item_img);
				holder.baoliao_gallery_item_flag = (ImageView) converView
						.findViewById(R.id.baoliao_gallery_item_flag);
				// Three cells fill the width less 40 dp, each 1 px narrower, at 16:9; e.g. 1080 px
				// at density 3 gives (1080-120)/3-1 = 319 px wide and 319*9/16 = 179 px tall.
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams((width - DensityUtil.dip2px(
								context, 40)) / 3 - 1,
								((width - DensityUtil.dip2px(context, 40)) / 3 - 1) * 9 / 16);
				holder.baoliao_gallery_item_img.setLayoutParams(para);
				converView.setTag(holder);

			} else {
				holder = (ViewHolder) converView.getTag();
			}
			ImageLoader.getInstance().displayImage(
					list.get(position).getImageurl(),
					holder.baoliao_gallery_item_img, options);
			if (list.get(position).getType().equalsIgnoreCase("2")) {
				holder.baoliao_gallery_item_flag.setVisibility(View.VISIBLE);
			}
			return converView;
		}

	}

	/**
	 * Views of one row; BaoLiaoAdapter fills the report fields and ImageAdapter only the two
	 * gallery item fields.
	 */
	static class ViewHolder {
		TextView baoliao_name;// 爆料者名字
		TextView baoliao_title;// 爆料标题
		TextView baoliao_time;// 爆料时间
		TextView baoliao_content;// 爆料内容
		CircularImage baoliao_head;// 爆料者头像
		MyGallery baoliao_gallery;// 图集
		TextView baoliao_video_num;// 阅读总数
		TextView baoliao_comment_num;// 评论数
		TextView baoliao_picture_num;// 图集图片数量
		ImageView baoliao_accept;// 采纳标志
		TextView baoliao_zan;// 点赞
		TextView baoliao_share;// 分享
		TextView baoliao_comment;// 评论
		ImageButton baoliao_more;
		ImageView baoliao_gallery_item_img;
		ImageView baoliao_gallery_item_flag;

		TextView baoliaoType;// 爆料类型

		RecyclerView mRecyclerView;

	}

	/**
	 * Draws one report per row from the shared list and wires its like, share and media taps.
	 */
	public class BaoLiaoAdapter extends BaseAdapter {

		private Context context;
		private ImageAdapter picAdapter;
		private List<BaoliaoModel> list;
		private DisplayImageOptions options;
		/**
		 * Signed-in user, read again on each like tap.
		 */
		private UserInfoModel user;

		public BaoLiaoAdapter(Context context, List<BaoliaoModel> list) {
			this.context = context;
			this.list = list;
			// Avatar images show the launcher icon while loading, for an empty URL and on failure.
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.ic_launcher)
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.showImageOnFail(R.drawable.ic_launcher)
					.displayer(new RoundedBitmapDisplayer(1)).build();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Asks the service to remove this user's like from report ID; the handler's 111 case then
		 * updates the row. Without a signed-in user it shows a toast, opens the login screen by
		 * action name and returns false.
		 */
		private boolean removeGoodsPoint(String ID){
			boolean removed = false;
			user = Assistant.getUserInfoByOrm(context);
			if (user !=null) {
				Intent intent = new Intent(context,BaoLiaoHttpService.class);
				intent.putExtra("api", 214);
				intent.putExtra(BaoLiaoAPI.BAOLIAO_DEL_GOODTOP_MESSAGE, new Messenger(mHandler));
				intent.putExtra("url", BaoLiaoAPI.API_BAOLIAO_DEL_GOODTOP_URL);
				intent.putExtra("ID", ID);
				intent.putExtra("UserGUID", user.getUserGUID());
				context.startService(intent);
				removed = true;
			}else {
				Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
				Intent i = new Intent();
				i.setAction(basePackage+"login");
				startActivity(i);
			}
			return removed;
		}
		
		/**
		 * Asks the service to add this user's like to report ID; the handler's 112 case then
		 * updates the row. Without a signed-in user it shows a toast, opens the login screen by
		 * action name and returns false.
		 */
		private boolean addGoodPoint(String ID){
			boolean added = false;
			user = Assistant.getUserInfoByOrm(context);
			if (user !=null) {
				Intent intent = new Intent(context,BaoLiaoHttpService.class);
				intent.putExtra("api", 211);
				intent.putExtra(BaoLiaoAPI.BAOLIAO_GOODTOP_MESSAGE, new Messenger(mHandler));
				intent.putExtra("url", BaoLiaoAPI.API_BAOLIAO_GOODTOP_URL);
				intent.putExtra("ID", ID);
				intent.putExtra("UserGUID", user.getUserGUID());
				context.startService(intent);
				added = true;
			}else {
				Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
				Intent i = new Intent();
				i.setAction(basePackage+"login");
				startActivity(i);
			}
			return added;
		}

		@Override
		public View getView(final int position, View converView, ViewGroup parent) {
			final ViewHolder holder;
			if (converView == null || converView.getTag() == null) {
				holder = new ViewHolder();
				converView = LayoutInflater.from(context).inflate(R.layout.mybaoliao_item, null);

				holder.baoliao_head = (CircularImage) converView
						.findViewById(R.id.baoliao_head);
				holder.baoliao_name = (TextView) converView
						.findViewById(R.id.baoliao_name);
				holder.baoliao_title = (TextView) converView
						.findViewById(R.id.baoliao_title);
				holder.baoliao_time = (TextView) converView
						.findViewById(R.id.baoliao_time);
				holder.baoliao_more = (ImageButton) converView
						.findViewById(R.id.baoliao_more);
				holder.baoliao_content = (TextView) converView
						.findViewById(R.id.baoliao_content);
				holder.baoliao_gallery = (MyGallery) converView
						.findViewById(R.id.baoliao_gallery);
				holder.baoliao_picture_num = (TextView) converView
						.findViewById(R.id.baoliao_picture_num);
				holder.baoliao_comment_num = (TextView) converView
						.findViewById(R.id.baoliao_comment_num);
				holder.baoliao_video_num = (TextView) converView
						.findViewById(R.id.baoliao_video_num);
				holder.baoliao_accept = (ImageView) converView
						.findViewById(R.id.baoliao_accept);
				holder.baoliao_zan = (TextView) converView
						.findViewById(R.id.baoliao_zan);
				holder.baoliao_share = (TextView) converView
						.findViewById(R.id.baoliao_share);
				holder.baoliao_comment = (TextView) converView
						.findViewById(R.id.baoliao_comment);

				holder.baoliaoType = (TextView) converView
						.findViewById(R.id.tv_release_class);
				// 构建RecyclerView,设置
				holder.mRecyclerView = (RecyclerView) converView.findViewById(R.id.medial_recyclerview);

				// The media strip scrolls sideways; decoration and layout manager are set only
				// when a row is inflated, so reused rows don't stack decorations.
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				holder.mRecyclerView.addItemDecoration(new ImageDecoration());
				holder.mRecyclerView.setLayoutManager(linearLayoutManager);

				converView.setTag(holder);
			} else {
				holder = (ViewHolder) converView.getTag();
			}

			final BaoliaoModel model = list.get(position);

			// An empty or "0" comment count shows the placeholder label instead of a number.
			if (!list.get(position).getCommentCount().equals("") && !list.get(position).getCommentCount().equals("0")) {
				holder.baoliao_comment.setText(list.get(position).getCommentCount());// 评论
			}else{
				holder.baoliao_comment.setText("评论");
			}

			// A reused row may have hidden the label, so it is shown first; type "2" and "3" get a
			// label, any other or empty type hides it.
			if (holder.baoliaoType != null) {
				// 复用的条目可能已被隐藏
				holder.baoliaoType.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(list.get(position).getRevelationType())) {
					if (list.get(position).getRevelationType().equals("2")) {
						holder.baoliaoType.setText("图片");
					} else if (list.get(position).getRevelationType().equals(
							"3")) {
						holder.baoliaoType.setText("视频");
					} else {
						holder.baoliaoType.setVisibility(View.GONE);
					}
				} else {
					holder.baoliaoType.setVisibility(View.GONE);
				}
			}

			// Liked rows get the highlight color and filled icon, others the grey ones; both show
			// the placeholder label for a count of "0".
			if (list.get(position).getIsExsitPoint().equals("1")) {
				holder.baoliao_zan.setTextColor(getResources().getColor(R.color.common_color));

				Drawable dbZan = getResources().getDrawable(R.drawable.biaoliao_dianzan1);
				dbZan.setBounds(0, 0, dbZan.getMinimumWidth(), dbZan.getMinimumHeight());

				holder.baoliao_zan.setCompoundDrawables(dbZan, null, null,	null);
				if (list.get(position).getGoodPoint().equals("0")) {
					holder.baoliao_zan.setText("赞");
				} else {
					holder.baoliao_zan.setText(list.get(position).getGoodPoint());// 赞的数量
				}
			} else {
				holder.baoliao_zan.setTextColor(getResources().getColor(R.color.Text60GreyColor));

				Drawable dbZan = getResources().getDrawable(R.drawable.baoliao_dianzan);
				dbZan.setBounds(0, 0, dbZan.getMinimumWidth(),
						dbZan.getMinimumHeight());

				holder.baoliao_zan.setCompoundDrawables(dbZan, null, null, null);
				if (list.get(position).getGoodPoint().equals("0")) {
					holder.baoliao_zan.setText("赞");
				} else {
					holder.baoliao_zan.setText(list.get(position).getGoodPoint());// 赞的数量
				}
			}

			// 点赞
			holder.baoliao_zan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Stores this row's holder and position before sending, so the reply restyles
					// this row; a later tap on another row replaces them.
					FastNewsFragment.this.holder = holder;
					tempPostion = position;
					// Only taps more than 500 ms after the previous tap send a request; the liked
					// flag picks remove or add.
					if (System.currentTimeMillis() - zanTime > 500) {
						if (list.get(position).getIsExsitPoint().equals("1")) {
							removeGoodsPoint(model.getID());
						}else {
							addGoodPoint(model.getID());
						}
					}else {
						Toast.makeText(getActivity(), "您点赞频率过快！",
								Toast.LENGTH_SHORT).show();
						
					}
					// Updated on refused taps too, so steady taps keep being refused: taps at 0,
					// 300 and 700 ms send only the first.
					zanTime = System.currentTimeMillis();
				}
			});

			// 分享
			holder.baoliao_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						BaseShare bs = new BaseShare(context,model.getRevelationTitle(),
								API.DEFAULT_APP_SHARE_NAME + "," + "带你直击新闻现场！",API.SHARE_URL_PR + "Share/RevelationShare1.aspx?ID="+ model.getID() + "&STid=" + API.STID,
								API.DEFAULT_APP_SHARE_LOGO, "99", "");
						bs.oneShare();
					} catch (Exception e) {

					}
				}
			});

			ImageLoader.getInstance().displayImage(model.getUserIcon(),
					holder.baoliao_head, options);
			// Picks the name from nickname and user name; when that gives nothing, a generic
			// placeholder name is shown.
			String name = CommentUtils.getUserName(model.getUserNickName(),
					model.getUserName());
			if (TextUtils.isEmpty(name)) {
				name = "某某";
			}

			holder.baoliao_name.setText(name);
			holder.baoliao_time.setText(model.getCreateTime());
			if (model.getRevelationTitle() != null) {
				holder.baoliao_title.setText(model.getRevelationTitle());
			} else {
				holder.baoliao_title.setText("");
			}
			// The content is HTML, so it is parsed into styled text.
			holder.baoliao_content.setText(Html.fromHtml(model
					.getRevelationContent()));

			if (!model.getReadNo().equalsIgnoreCase("0")) {
				holder.baoliao_video_num.setVisibility(View.VISIBLE);
				holder.baoliao_video_num.setText(model.getReadNo());
			} else {
				holder.baoliao_video_num.setText("0");
			}

			if (!model.getCommentCount().equalsIgnoreCase("0")) {
				holder.baoliao_comment_num.setVisibility(View.VISIBLE);
				holder.baoliao_comment_num.setText(model.getCommentCount());
			} else {
				holder.baoliao_comment_num.setText("0");
			}

			// "False", in any letter case, hides the accept mark; any other value shows it.
			if (model.getIsAccept().equalsIgnoreCase("False")) {
				holder.baoliao_accept
						.setImageResource(R.drawable.dt_standard_baoliao_mybaoliaolist_unaccept);// 没有采纳
				holder.baoliao_accept.setVisibility(View.GONE);
			} else {
				holder.baoliao_accept.setVisibility(View.VISIBLE);
				holder.baoliao_accept
						.setImageResource(R.drawable.dt_standard_baoliao_mybaoliaolist_accept);// 已采纳
			}

			// Two media lists in one order, pictures then videos: list_url uses the small picture
			// URLs and feeds the strip, list_url2 the full-size URLs used on tap. With the same
			// order, a tapped strip position indexes the same item in list_url2.
			final List<BaoLiaoMedia> list_url = new ArrayList<BaoLiaoMedia>();
			final List<BaoLiaoMedia> list_url2 = new ArrayList<BaoLiaoMedia>();
			list_url.clear();
			list_url2.clear();

			// A count of "1" takes the whole field as one URL; any other non-zero count splits it
			// with StringOper.CutStringWithURL.
			if (!model.getPicCount().equalsIgnoreCase("0")) {

				if (model.getPicCount().equalsIgnoreCase("1")) {
					BaoLiaoMedia baoLiaoMedia = new BaoLiaoMedia();
					baoLiaoMedia.setType("1");
					baoLiaoMedia.setUrl(model.getPicSmallUrl());
					baoLiaoMedia.setImageurl(model.getPicSmallUrl());
					list_url.add(baoLiaoMedia);
				} else {
					String[] picUrl = StringOper.CutStringWithURL(model.getPicSmallUrl());
					for (String url : picUrl) {
						BaoLiaoMedia baoLiaoMedia = new BaoLiaoMedia();
						baoLiaoMedia.setType("1");
						baoLiaoMedia.setUrl(url);
						baoLiaoMedia.setImageurl(url);
						list_url.add(baoLiaoMedia);
					}
				}
			}

			if (!model.getVideoCount().equalsIgnoreCase("0")) {
				if (model.getVideoCount().equalsIgnoreCase("1")) {
					BaoLiaoMedia baoLiaoMedia = new BaoLiaoMedia();
					baoLiaoMedia.setType("2");
					baoLiaoMedia.setUrl(model.getVideoUrl());
					baoLiaoMedia.setImageurl(model.getVideoImageUrl());
					list_url.add(baoLiaoMedia);

				} else {
					// Video and cover URLs are comma lists paired by index, e.g. "a,b" with "x,y"
					// gives (a, x) and (b, y).
					String[] videoUrl = model.getVideoUrl().split(",");
					String[] videoPicUrl = model.getVideoImageUrl().split(",");
					for (int i = 0; i < videoUrl.length; i++) {
						BaoLiaoMedia baoLiaoMedia = new BaoLiaoMedia();
						baoLiaoMedia.setType("2");
						baoLiaoMedia.setUrl(videoUrl[i]);
						baoLiaoMedia.setImageurl(videoPicUrl[i]);
						list_url.add(baoLiaoMedia);
					}
				}
			}

			// Same build as above, from the full-size picture URLs.
			if (!model.getPicCount().equalsIgnoreCase("0")) {

				if (model.getPicCount().equalsIgnoreCase("1")) {
					BaoLiaoMedia baoLiaoMedia = new BaoLiaoMedia();
					baoLiaoMedia.setType("1");
					baoLiaoMedia.setUrl(model.getPicUrl());
					baoLiaoMedia.setImageurl(model.getPicUrl());
					list_url2.add(baoLiaoMedia);

				} else {
					String[] picUrl = StringOper.CutStringWithURL(model.getPicUrl());
					for (String url : picUrl) {
						BaoLiaoMedia baoLiaoMedia = new BaoLiaoMedia();
						baoLiaoMedia.setType("1");
						baoLiaoMedia.setUrl(url);
						baoLiaoMedia.setImageurl(url);
						list_url2.add(baoLiaoMedia);
					}

				}
			}

			if (!model.getVideoCount().equalsIgnoreCase("0")) {

				if (model.getVideoCount().equalsIgnoreCase("1")) {
					BaoLiaoMedia baoLiaoMedia = new BaoLiaoMedia();
					baoLiaoMedia.setType("2");
					baoLiaoMedia.setUrl(model.getVideoUrl());
					baoLiaoMedia.setImageurl(model.getVideoImageUrl());
					list_url2.add(baoLiaoMedia);
				} else {
					String[] videoUrl = model.getVideoUrl().split(",");
					String[] videoPicUrl = model.getVideoImageUrl().split(",");
					for (int i = 0; i < videoUrl.length; i++) {
						BaoLiaoMedia baoLiaoMedia = new BaoLiaoMedia();
						baoLiaoMedia.setType("2");
						baoLiaoMedia.setUrl(videoUrl[i]);
						baoLiaoMedia.setImageurl(videoPicUrl[i]);
						list_url2.add(baoLiaoMedia);
					}

				}
			}

			// Shares the report with its first media image, a small picture or a video cover, or
			// the default logo when the report has no media.
			holder.baoliao_share.setOnClickListener(new View.OnClickListener() {// 分享

				@Override
				public void onClick(View v) {
					try {
						String shareUrl = API.COMMON_URL
								+ "Share/RevelationShare1.aspx?ID="
								+ model.getID() + "&STid=" + API.STID;
						String shareImg = API.DEFAULT_APP_SHARE_LOGO;
						if (list_url != null && list_url.size() > 0) {
							shareImg = list_url.get(0).getImageurl();
						}
						BaseShare bs = new BaseShare(getActivity(),
								model.getRevelationTitle(),
								API.DEFAULT_APP_SHARE_NAME + "，带你直击新闻现场！",
								shareUrl, shareImg, "99", "");
						bs.oneShare();
					} catch (Exception e) {

					}
				}
			});

			// A new strip adapter per bind, over this row's small-image list.
			MediaAdapter mMediaAdapter = new MediaAdapter(context, list_url);
			mMediaAdapter.setOnItemClickLitener(new MediaAdapter.OnItemClickLitener() {
				@Override
				public void onItemClick(View view, int position) {

					// A video cell opens a player set up by VideoUtils with the full URL; a
					// picture cell opens the album of all the report's pictures by action name,
					// starting at index 0 whatever cell was tapped.
					if (list_url2.get(position).getType()
							.equalsIgnoreCase("2")) {
						Intent intent = new Intent();
						VideoUtils.chooeseVideo(getActivity(), intent);
						intent.putExtra("video_url", list_url2.get(position)
								.getUrl());
						startActivity(intent);
					} else {
						ArrayList<Photos> arrs = new ArrayList<Photos>();
						for (int i = 0; i < list_url2.size(); i++) {
							if (list_url2.get(i).getType()
									.equalsIgnoreCase("1")) {
								Photos p = new Photos();
								p.setPicturePath(list_url2.get(i).getImageurl());
								p.setPhotoTitle("快讯图集");
								p.setPhotoDescription(model
										.getRevelationContent());
								arrs.add(p);
							}
						}

						Intent i = new Intent();
						i.setAction(basePackage + "" + "tuji");
						i.putParcelableArrayListExtra("tuji", arrs);
						Log.i("tag", arrs.size() + "arrs");
						i.putExtra("current", 0);
						startActivity(i);
					}

				}
			});
			holder.mRecyclerView.setAdapter(mMediaAdapter);
			// Gallery taps follow the same rules as strip taps, indexing list_url2.
			holder.baoliao_gallery
					.setOnItemClickListener(new MyGallery.IOnItemClickListener() {

						@Override
						public void onItemClick(int position) {
							if (list_url2.get(position).getType()
									.equalsIgnoreCase("2")) {
								Intent intent = new Intent();
								VideoUtils.chooeseVideo(getActivity(), intent);
								intent.putExtra("video_url",
										list_url2.get(position).getUrl());
								startActivity(intent);
							} else {
								ArrayList<Photos> arrs = new ArrayList<Photos>();
								for (int i = 0; i < list_url2.size(); i++) {
									if (list_url2.get(i).getType()
											.equalsIgnoreCase("1")) {
										Photos p = new Photos();
										p.setPicturePath(list_url2.get(i).getImageurl());
										p.setPhotoTitle("快讯图集");
										p.setPhotoDescription(model.getRevelationContent());
										arrs.add(p);
									}
								}

								Intent i = new Intent();
								i.setAction(basePackage + "" + "tuji");
								i.putParcelableArrayListExtra("tuji", arrs);
								Log.i("tag", arrs.size() + "arrs");
								i.putExtra("current", 0);
								startActivity(i);
							}
						}
					});
			return converView;
		}
	}

	@Override
	protected int setContentView() {
		return R.layout.fragment_fastnews;
	}

	@Override
	protected void initFragmentView() {
		initView();
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void loadCache() {
	}

	@Override
	protected void stopLoad() {
	}
}
