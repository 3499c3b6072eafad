/*
 * Plays a traffic camera stream and shows, below it, the item's description, a grid of linked
 * cameras, related news and a paged, expandable comment list with likes and replies. Each request
 * builds a URL from trafficId and hands it to requestData or TrafficService together with a
 * Messenger on mHandler. The replies come back to mHandler and are told apart by msg.what, which
 * fills the views and adapters. trafficId, isUp, lid, tempTv and zanId are shared between the
 * click handlers and mHandler, so each must be set before the request whose reply reads it.
 * Rotating to landscape hides everything but the video and goes full screen, and Back in landscape
 * returns to portrait before it closes the screen.
 */
package com.evnedor.dttraffic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.model.DigPai;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;
import com.evnedor.base.userscore.ShowJiFen;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.ChooseLanmu;
import com.evnedor.base.utils.ScreenSwitchUtils;
import com.evnedor.base.utils.WindowsUtils;
import com.evnedor.base.view.MyListView;
import com.evnedor.dttraffic.R;
import com.evnedor.dttraffic.adapter.NewsCommentExampleAdapter;
import com.evnedor.dttraffic.adapter.NewsReadAdapter;
import com.evnedor.dttraffic.adapter.TrafficAddressAdapter;
import com.evnedor.dttraffic.api.TrafficeAPI;
import com.evnedor.dttraffic.model.Lable;
import com.evnedor.dttraffic.model.TrafficComent;
import com.evnedor.dttraffic.model.TrafficModel;
import com.evnedor.dttraffic.service.TrafficService;
import com.evnedor.dttraffic.view.VideoView;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class TrafficVideoActivity extends BaseActivity {


	/**
	 * Local store of likes, keyed by comment or reply ID. It blocks repeat likes here, and it is
	 * also passed to the comment adapter.
	 */
	private RuntimeExceptionDao<DigPai, String> digPai;
	/**
	 * Stream address from the intent, replaced when a grid label is tapped.
	 */
	private String url = "";
	/**
	 * ID of the traffic item on screen. It goes into the info, comment, related-news and
	 * add-comment requests, so changing it redirects all of them.
	 */
	private String trafficId = "";
	private VideoView videoView;
	private FrameLayout fl_frame;
	private ScreenSwitchUtils instance;
	protected int playerHeight;
	protected int playerWidth;

	private MyListView mListView;
	private TrafficAddressAdapter adapter;
	private Drawable likeDrawable;
	private Drawable likedDrawable;
	private PopupWindow pwpl;
	private MyPopPlViewHolder mppvh;
	private GridView mGridView;
	private TextView tv_des;
	private View top;
	private ExpandableListView mExpandaleListView;
	private PullToRefreshScrollView mPullRefresh;
	/**
	 * Replaced wholesale by the reply in case 200. Grid click positions index into whichever list
	 * is current.
	 */
	private List<Lable> lables = new ArrayList<Lable>();
	private View view;
	private ImageView iv_hide;
	/**
	 * Like counter view waiting for the server's answer. Case 221 clears it after every answer.
	 */
	private TextView tempTv = null;
	private String zanId;
	private NewsCommentExampleAdapter mAdapter;
	private NewsReadAdapter ReadAdpter;
	/**
	 * Related news shown in the header list. The item click handler indexes it by position, so it
	 * must stay in step with ReadAdpter.
	 */
	private List<NewsListModel> listData;
	/**
	 * True while the label grid is visible, false while it is collapsed.
	 */
	private boolean isHide;
	/**
	 * Logged-in user, or null. The like and reply handlers send a null user to the login screen
	 * instead.
	 */
	private UserInfoModel user;
	/**
	 * Comment groups on screen. Adapter callback positions index this list and each item's
	 * getLiveCommentSub list.
	 */
	private List<TrafficComent> trafficComents;
	/**
	 * ID of the comment being replied to, or null when the popup should post a top-level comment.
	 */
	private String lid = null;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initeIntent runs before initlayout because initlayout starts the video from url. Both
		// run before the requests, whose replies write into views that initlayout creates.
		super.onCreate(savedInstanceState);
		Log.d("xf", "portrait");
		digPai = getHelper().getMode(DigPai.class);
		trafficComents = new ArrayList<TrafficComent>();
		initeTitle();
		initeIntent();
		initlayout();
		getData();
		getReadData();
		getComment(0);
		// Static flag, set here and cleared in onDestroy.
		ScreenSwitchUtils.isPlaying = true;
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_traffic_video;
	}

	/**
	 * Reads the extras "name", "url" and "id". A missing name shows as the title "null", because
	 * null + "" yields that text.
	 */
	private void initeIntent() {
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		setTitle(name + "");
		url = intent.getStringExtra("url");
		trafficId = intent.getStringExtra("id");

	}

	/**
	 * Bottom comment bar, hidden in landscape and shown in portrait.
	 */
	private View ll_bottom;
	private boolean isLand = false;

	/**
	 * Builds every view, adapter and listener and starts playback. It must run before any reply
	 * reaches mHandler.
	 */
	private void initlayout() {
		listData = new ArrayList<NewsListModel>();

		instance = ScreenSwitchUtils.init(this);
		View headView = View.inflate(this, R.layout.traffic_headview, null);

		// Bounds are set because setCompoundDrawables in case 221 draws a drawable at its own
		// bounds. Without them the icon would not show.
		likeDrawable = getResources().getDrawable(R.drawable.list_dianzan);
		likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(),
				likeDrawable.getMinimumHeight());
		likedDrawable = getResources().getDrawable(R.drawable.list_dianzan1);
		likedDrawable.setBounds(0, 0, likedDrawable.getMinimumWidth(),
				likedDrawable.getMinimumHeight());
		WindowsUtils.getWindowSize(this);
		mPullRefresh = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// When RefreshVersion is 2 the custom header and footer are used, otherwise the pull view
		// keeps its defaults.
		if (MyApplication.RefreshVersion == 2) {
			mPullRefresh.setHeaderLayout(new PullHeaderLayout(this));
			mPullRefresh.setFooterLayout(new LoadingFooterLayout(this,
					PullToRefreshBase.Mode.PULL_FROM_END));
			mPullRefresh.setHasPullUpFriction(true);
		}
		mPullRefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Pull-down clears isUp so case 220 replaces the comments, then reloads
						// info, comments and related news.
						isUp = false;
						getComment(0);
						getData();
						getReadData();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Pull-up asks for the next page, offset by the comments already held.
						// With 10 loaded, dtop=10 and top=5 ask for five more.
						isUp = true;
						getComment(trafficComents.size());
					}
				});

		screenHeight = WindowsUtils.height;
		screenWidth = WindowsUtils.width;
		// The player's view is placed in fl_frame before start so playback has somewhere to
		// render.
		videoView = new VideoView();
		view = videoView.getVideoView(this);
		fl_frame = (FrameLayout) findViewById(R.id.fl_frame);
		fl_frame.addView(view);
		videoView.start(url);

		tv_des = (TextView) headView.findViewById(R.id.tv_des);
		top = findViewById(R.id.top);
		ll_bottom = findViewById(R.id.ll_bottom);
		// 网格布局
		mGridView = (GridView) headView.findViewById(R.id.lv_name);
		adapter = new TrafficAddressAdapter(getApplicationContext(), lables);
		mGridView.setAdapter(adapter);
		// 评论
		mExpandaleListView = (ExpandableListView) findViewById(R.id.lv_comment);
		mAdapter = new NewsCommentExampleAdapter(getApplicationContext(),
				likeDrawable, likedDrawable, digPai);
		mExpandaleListView.setAdapter(mAdapter);

		// The header is added to the comment list so the description, grid and news scroll
		// together with the comments.
		mExpandaleListView.addHeaderView(headView);
		findViewById(R.id.ll_bottom).setOnClickListener(this);
		findViewById(R.id.txt_pinglun).setOnClickListener(this);
		mListView = (MyListView) headView.findViewById(R.id.lv_news);
		ReadAdpter = new NewsReadAdapter(this);
		mListView.setAdapter(ReadAdpter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ChooseLanmu.toLanmu(TrafficVideoActivity.this,
						listData.get(position));
			}
		});

		iv_hide = (ImageView) headView.findViewById(R.id.iv_hide);
		iv_hide.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				// Toggles the grid and swaps the arrow icon, flipping isHide each tap.
				if (!isHide) {
					iv_hide.setImageDrawable(getResources().getDrawable(
							R.drawable.dt_standard_zhengwu_xiangxia));
					mGridView.setVisibility(View.VISIBLE);
					isHide = true;
				} else {
					iv_hide.setImageDrawable(getResources().getDrawable(
							R.drawable.dt_standard_zhengwu_xiangshang));
					mGridView.setVisibility(View.GONE);
					isHide = false;
				}

			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// trafficId must change before getData, getComment and getReadData run, because
				// they build their URLs from it. The new camera's comments replace the old ones.
				trafficId = lables.get(position).getID();
				isUp = false;
				getData();
				getComment(0);
				getReadData();
				// The stream and title switch to the tapped label after its data requests have
				// been sent.
				url = lables.get(position).getM3u8Url();
				videoView.start(url);
				setTitle(lables.get(position).getTrafficName() + "");
			}
		});

		// The comment popup is inflated and wired once here and reused for every comment and
		// reply.
		View popplview = this.getLayoutInflater().inflate(
				R.layout.pinglun_popupwindow, null);
		initpwpl(popplview, 1);
		pwpl = new PopupWindow(popplview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// The popup is focusable so its EditText can take keyboard input.
		pwpl.setFocusable(true);

		pwpl.setBackgroundDrawable(new BitmapDrawable());
		mAdapter.setItemClick(new NewsCommentExampleAdapter.OnItemClick() {

			@Override
			public void onreplayPoint(int parentPosition, int childPosition,
					TextView tv) {
				// The reply's ID comes from the parent group at parentPosition and its child at
				// childPosition.
				onPoint(trafficComents.get(parentPosition).getLiveCommentSub()
						.get(childPosition).getID(), tv);
			}

			@Override
			public void onReplayItemClick(int itemPositionb, int position) {

			}

			@Override
			public void onParentPoint(int position, TextView tv) {
				onPoint(trafficComents.get(position).getID(), tv);
			}

			// Without a user it opens the login screen via the action basePackage + "login".
			private void onPoint(String id, TextView tv) {
				if (user != null) {
					tempTv = tv;
					// The tapped view and the comment's or reply's ID are kept so that case 221 can
					// update that exact counter and store the like once the server answers.
					zanId = id;
					// A local DigPai row keyed by that ID is what blocks a second like from
					// this device.
					if (digPai.queryForId(id) != null) {
						Toast.makeText(getApplicationContext(), "您已经赞过了!",
								Toast.LENGTH_SHORT).show();
					} else {
						addZan(id);
					}
				} else {
					Intent intent = new Intent();
					intent.setAction(basePackage + "login");
					startActivity(intent);
				}
			}

			@Override
			public void onItemClick(int position) {
				if (user != null) {
					// Remembers which comment to answer, so the next submit goes through replay
					// with this ID.
					lid = trafficComents.get(position).getID();
					openpwpl();
					mppvh.ews_luntan_pinglun_shenfen.setText("回复"
							+ trafficComents.get(position).getUserNickName());
				} else {
					Intent intent = new Intent();
					intent.setAction(basePackage + "login");
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Shows the popup at the bottom of details_main, centered horizontally.
	 */
	private void openpwpl() {
		pwpl.showAtLocation((View) findViewById(R.id.details_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * Fills the popup's view holder and sets its cancel, outside-area and submit listeners.
	 */
	private void initpwpl(View v, int index) {
		mppvh = new MyPopPlViewHolder();
		mppvh.huifu_ll = (LinearLayout) v.findViewById(R.id.huifu_ll);
		mppvh.plpop_btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
		mppvh.plpop_btn_submit = (Button) v.findViewById(R.id.btn_ok);
		mppvh.ews_luntan_pinglun_shenfen = (TextView) v
				.findViewById(R.id.news_luntan_pinglun_shenfen);
		mppvh.plpop_edit_content = (EditText) v
				.findViewById(R.id.et_edit_content);
		// Cancel and the huifu_ll area both clear the draft and close the popup.
		mppvh.plpop_btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mppvh.plpop_edit_content.setText("");
				pwpl.dismiss();

			}

		});
		mppvh.huifu_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mppvh.plpop_edit_content.setText("");
				pwpl.dismiss();

			}

		});
		mppvh.plpop_btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = mppvh.plpop_edit_content.getText().toString();
				// Only an empty string is rejected. A text of spaces is sent as it is.
				if (content.isEmpty() || content.equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(), "评论内容不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						// The user is read again from storage here, not from the user field.
						UserInfoModel userInfo = Assistant
								.getUserInfoByOrm(getApplicationContext());
						if (userInfo != null) {
							// The text is URL-encoded as UTF-8 like the stored comments; replay()
							// puts it into the query string, so it is encoded once more there.
							String commStr = URLEncoder.encode(
									mppvh.plpop_edit_content.getText()
											.toString(), "utf-8");
							// With lid null the text is a top-level comment on the current traffic
							// item (trafficId). Otherwise it replies to comment lid, and lid is reset
							// so the next submit is top-level again.
							if (lid == null) {
								String url = API.COMMON_URL
										+ "Interface/RealTraffic.ashx?action=AddComment&StID="
										+ API.STID;
								add_LiveComms(getApplicationContext(), url,
										trafficId, commStr,
										userInfo.getUserGUID(), API.STID,
										new Messenger(mHandler));
							} else {
								replay(lid, URLEncoder.encode(commStr, "utf-8"));
								lid = null;
							}

							mppvh.plpop_edit_content.setText("");
						} else {
							Intent intent = new Intent();
							intent.setAction(basePackage + "login");
							startActivity(intent);
						}
						// The popup closes in both the logged-in and the login branch. If encoding
						// throws, the catch skips this and it stays open.
						pwpl.dismiss();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}

		});
	}

	/**
	 * Packs the add-comment request into extras for TrafficService and starts it. The traffic
	 * item's ID travels under "lid", and the Messenger under TrafficeAPI.ADD carries the reply to
	 * mHandler.
	 */
	public void add_LiveComms(Context context, String url, String lid,
			String content, String userid, String stld, Messenger messenger) {
		Intent intent = new Intent(context, TrafficService.class);
		intent.putExtra("api", TrafficeAPI.LIVES_ADD_API);
		intent.putExtra("url", url);
		intent.putExtra("lid", lid);
		intent.putExtra("content", content);
		intent.putExtra("userid", userid);
		intent.putExtra("stld", stld);
		intent.putExtra(TrafficeAPI.ADD, messenger);
		context.startService(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The user is loaded only while the field is null. This picks up a login made on the login
		// screen when the user returns, and once loaded it is kept.
		if (user == null) {
			user = Assistant.getUserInfoByOrm(getApplicationContext());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the title bar, bottom bar and scroll area and goes full screen. Portrait
		// restores them. videoView is told which state it is in.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			top.setVisibility(View.GONE);
			ll_bottom.setVisibility(View.GONE);
			fullScreenChange(false);
			isLand = true;
			videoView.changeImageSate(true);
			mPullRefresh.setVisibility(View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			top.setVisibility(View.VISIBLE);
			ll_bottom.setVisibility(View.VISIBLE);
			mPullRefresh.setVisibility(View.VISIBLE);
			fullScreenChange(true);
			isLand = false;
			videoView.changeImageSate(false);
		}
	}

	/**
	 * True clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, bringing the status bar back. False
	 * sets both flags.
	 */
	public void fullScreenChange(boolean fullScreen) {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if (fullScreen) {
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * Requests news linked to trafficId. The reply is handled in case 1111.
	 */
	private void getReadData() {
		String url = API.COMMON_URL
				+ "interface/NewsChildAPI.ashx?action=GetTrafficNews&liveid="
				+ trafficId + "&StID=" + API.STID;
		requestData(getApplicationContext(), url, new Messenger(mHandler), API.GET_RELATIVE_NEWS,
				API.GET_RELATIVE_NEWS_MESSENGER, TrafficService.class);
	}

	/**
	 * Requests up to five comments for trafficId, skipping the first dtop. Case 220 handles the
	 * reply.
	 */
	private void getComment(int dtop) {
		String url = API.COMMON_URL
				+ "interface/RealTraffic.ashx?action=GetCommentSXL&id=" + trafficId
				+ "&top=5&dtop=" + dtop + "&StID=" + API.STID;
		requestData(getApplicationContext(), url, new Messenger(mHandler), API.GET_TRAFFIC_COMMENT,
				API.GET_TRAFFIC_COMMENT_MESSENGER, TrafficService.class);
	}

	/**
	 * Asks the server to add one like to comment or reply id. Case 221 handles the answer.
	 */
	private void addZan(String id) {
		String url = API.COMMON_URL
				+ "Interface/RealTraffic.ashx?action=AddCommitGetGoodPoint&id="
				+ id + "&StID=" + API.STID;
		requestData(getApplicationContext(), url, new Messenger(mHandler), API.ADD_TRAFFIC_COMMENT_ZAN,
				API.ADD_TRAFFIC_COMMENT_ZAN_MESSENGER, TrafficService.class);
	}

	/**
	 * Requests the item's description and linked labels for trafficId. Case 200 handles the reply.
	 */
	private void getData() {
		String url = API.COMMON_URL + "Interface/RealTraffic.ashx?action=GetTrafficInfo&guid=" + trafficId + "&StID=" + API.STID;

		requestData(getApplicationContext(), url, new Messenger(mHandler), API.GET_TRAFFIC_LIST,
				API.GET_TRAFFIC_LIST_MESSENGER, TrafficService.class);
	}

	/**
	 * content must already be encoded for the query string. The user field must be non-null here,
	 * since its GUID is read.
	 */
	private void replay(String id, String content) {
		String url = API.COMMON_URL
				+ "Interface/RealTraffic.ashx?action=AddSubComment&LCID=" + id
				+ "&CommentContent=" + content+"&UserGUID="+user.getUserGUID()+"&StID="+API.STID;
		requestData(getApplicationContext(), url, new Messenger(mHandler), API.TRAFFIC_COMMENT_REPLAY,
				API.TRAFFIC_COMMENT_REPLAY_MESSENGER, TrafficService.class);
	}

	/**
	 * Created on the activity's thread, so the service replies are handled where views can be
	 * touched.
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The first element of the "list" array is itself the list of models. An empty or null
			// reply keeps the current labels and description.
			case 200:
				List<TrafficModel> trafficModels = (List<TrafficModel>) msg
						.getData().getParcelableArrayList("list").get(0);
				if (trafficModels != null && trafficModels.size() > 0) {
					lables = trafficModels.get(0).getList();
					tv_des.setText(trafficModels.get(0).getReMark());
					adapter.setData(lables);
					adapter.notifyDataSetChanged();
				}
				break;
			// Only ends the pull-to-refresh animation.
			case 404:
				mPullRefresh.onRefreshComplete();
				break;
			case 220:
				mPullRefresh.onRefreshComplete();
				List<TrafficComent> tempList = (List<TrafficComent>) msg
						.getData().getParcelableArrayList("list").get(0);
				if (tempList != null && (tempList.size() > 0 || !isUp)) {
					// isUp records which gesture started the request. Pull-up appends the page and
					// pull-down replaces the whole list, even with an empty page. An empty page
					// asked for by a pull-up changes nothing.
					if (isUp) {
						trafficComents.addAll(tempList);
					} else {
						trafficComents = tempList;
					}
					// Every group is expanded after a refresh so the replies under each comment
					// are visible.
					mAdapter.setUser(user);
					mAdapter.setData(trafficComents);
					mAdapter.notifyDataSetChanged();
					for (int i = 0; i < trafficComents.size(); i++) {
						mExpandaleListView.expandGroup(i);
					}
				}
				break;
			case 221:
				// The answer is a success only if msg.obj reads "true". Any other answer is shown
				// as a toast.
				if (msg.obj != null && msg.obj.toString().equals("true")) {
					if (tempTv != null) {
						String str = tempTv.getText().toString();
						// The counter is read from the view's own text, for example "7" becomes
						// "8", and the liked icon is shown.
						int num = Integer.parseInt(str);
						num = num + 1;
						tempTv.setCompoundDrawables(null, null, likedDrawable, null);
						tempTv.setText(num + "");
						DigPai digPai = new DigPai();
						// The like is stored only if no row with this ID exists, so repeated
						// answers add no duplicate.
						if (zanId != null&&!TrafficVideoActivity.this.digPai
								.idExists(zanId)) {
							digPai.setID(zanId);
							digPai.setUserGuid(user.getUserGUID());
							digPai.setType("实时路况点赞");
							TrafficVideoActivity.this.digPai.create(digPai);
						}
					}
					// 评论点赞加积分
					if (Assistant
							.getUserInfoByOrm(TrafficVideoActivity.this) != null) {
						// Points for the like are shown only when ScoreMap has the key "100302"
						// and a user is stored.
						if (UserScoreConstant.ScoreMap
								.containsKey("100302")) {
							new ShowJiFen(TrafficVideoActivity.this,
									"100302", "1", "1",
									Assistant
											.getUserInfoByOrm(TrafficVideoActivity.this));
						}
					}
				}else{
					Toast.makeText(getApplicationContext(), msg.obj+"", Toast.LENGTH_SHORT).show();
				}
				// Cleared after every answer, so a late reply cannot change another counter.
				tempTv = null;
				break;
			case 6:
				Toast.makeText(getApplicationContext(), "评论成功",
						Toast.LENGTH_SHORT).show();
				// The list is reloaded from the first page so the new comment or reply shows.
				isUp = false;
				getComment(0);
				break;
			case 1111:
				@SuppressWarnings("unchecked")
				ArrayList<NewsListModel> temp_list = (ArrayList<NewsListModel>) msg
						.getData().getParcelableArrayList("list").get(0);
				// An empty reply keeps the current related news. Otherwise the list is cleared and
				// refilled.
				if (temp_list.size() > 0) {
					listData.clear();
					listData.addAll(temp_list);
					ReadAdpter.setData(listData);
					ReadAdpter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Which gesture started the latest comment request: true for pull-up, which appends, and false
	 * for replacing.
	 */
	private boolean isUp=false;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// The comment link and the bottom bar both open the popup with the heading "评论" when a
		// user is stored.
		if (id == R.id.txt_pinglun || id == R.id.ll_bottom) {
			if (Assistant.getUserInfoByOrm(getApplicationContext()) != null) {
				openpwpl();
				mppvh.ews_luntan_pinglun_shenfen.setText("评论");
			} else {
				Intent intent = new Intent();
				intent.setAction(basePackage + "login");
				startActivity(intent);
			}
		}
	}

	/**
	 * Holds the popup's buttons, input field, heading and outside area, filled once by initpwpl.
	 */
	private class MyPopPlViewHolder {

		public Button plpop_btn_cancel = null;

		public Button plpop_btn_submit = null;

		public EditText plpop_edit_content = null;

		public TextView ews_luntan_pinglun_shenfen = null;

		public LinearLayout huifu_ll = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The screen-switch helper is started here and stopped in onDestroy. It exists only after
		// initlayout ran.
		if (instance != null) {

			instance.start(this);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mHandler.removeMessages(2);
		// The player is released and the orientation helper stopped before the playing flag is
		// cleared.
		if (videoView != null) {
			videoView.release();
		}
		if (instance != null) {
			instance.stop();
		}
		ScreenSwitchUtils.isPlaying = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			// In landscape, Back requests portrait and consumes the key. In portrait it finishes
			// the activity.
			if (isLand) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isLand = false;
				return true;
			}
			isLand = true;
			finish();
		}
		return false;
	}

}
