/*
 * Plays a live or replay stream through an IjkMediaPlayer drawn on a SurfaceView, with a danmaku
 * overlay on top and a tabbed ViewPager of fragments below. onCreate reads the launching Intent to
 * set the initial status (livestatus "0", "1" or "2") and the URL to play, builds the pager, and
 * asks LivesService for the list of stream lines; that reply reaches mHandler and fills the line
 * grid. Each playback start releases the old player and builds a new one, and onPrepared then
 * branches on livestatus to show either a replay progress bar or the live state. mHandler also
 * drives the controller auto-hide, a one-second replay progress tick (22), a five-second stall
 * check (100) and a sixty-second barrage refresh. Touches on the surface toggle the controls or
 * adjust volume and brightness, and orientation changes switch the fullscreen layout.
 */
package com.evnedor.base.livelib.activtity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.adapter.PlayLineAdapter;
import com.evnedor.base.livelib.danmu.DanmuMannager;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.model.LiveLineModel;
import com.evnedor.base.livelib.model.MediaList;
import com.evnedor.base.livelib.service.LivesService;
import com.evnedor.base.model.TabList;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.utils.DensityUtil;
import com.evnedor.base.utils.LoadImageTool;
import com.evnedor.base.utils.ScreenSwitchUtils;
import com.evnedor.base.utils.WindowsUtils;
import com.evnedor.base.view.VideoPlayView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveMainActivity extends BaseFragmentActivity implements
		View.OnTouchListener, SurfaceHolder.Callback,
		IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener,
		IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener,
		SeekBar.OnSeekBarChangeListener, PopupWindow.OnDismissListener,
		IMediaPlayer.OnSeekCompleteListener, ChatFragment.OnChatViewClick {
	/**
	 * Progress bar for replays. onPrepared sets its max to the duration in milliseconds, message
	 * 22 moves it once a second, and releasing a drag seeks the player in onStopTrackingTouch.
	 */
	public SeekBar videoBar;// 滑动条
	private View ll_NoLive, ll_bottom;
	private ImageView iv_noStart, iv_back, iv_fullscreen, iv_start;
	public TextView tv_live_state;
	private TextView tv_live_time;
	public TextView time_length, time_start;
	private SurfaceView mSurfaceView;
	private IjkMediaPlayer mMediaPlayer;
	private SurfaceHolder holder;
	/**
	 * The "what" code for the controller auto-hide message. The other message codes (22, 100, 200)
	 * are written as plain literals where they are sent and handled.
	 */
	private static final int HIDE_CONTROLLER = 1;
	/**
	 * isShow records whether the title bar, controller and line grid are showing. isFullScreen
	 * follows the landscape or portrait state set in onConfigurationChanged. isVol is chosen on
	 * each ACTION_DOWN: true means the swipe changes volume rather than brightness.
	 */
	private boolean isShow = true, isFullScreen = false, isBarrageStart = true, isVol;
	private boolean isHide;
	/**
	 * playUrl is the address that surfaceCreated, the stall retry and several status branches pass
	 * to playVideo. It can come from the intent, from a chosen line, or from an end-of-live media
	 * address.
	 */
	private String playUrl = "", RTMPUrl = "";
	private TextView tv_barrage, tv_title;// 弹幕
	private GridView mGridView;
	public boolean isMain = false;
	private PlayLineAdapter playLineAdapter;
	private ScreenSwitchUtils instance;
	private String liveID = "", liveEvent, relativeID, logo;
	public String livename = "";
	/**
	 * Set to true in onPrepared. onCompletion reads it: true sends a completion into the
	 * stall-retry loop, false only hides the loading view.
	 */
	private boolean isPlaying = false;
	private List<LiveLineModel> lineModels;// 地址线路集合
	private FrameLayout fl_video, fl_video_tab, image_layout;
	/**
	 * mBrightness holds the window brightness read on ACTION_DOWN. A negative value is the
	 * window's "follow system" setting, which the move handler replaces with 0.5 before it
	 * adjusts.
	 */
	private float moveX, moveY, downX, downY, mBrightness = -0.1f;
	/**
	 * Read from the "liveType" extra, default 1. A value of 1 chooses LiveFragment, chat type 1
	 * and share type 1; any other value chooses FragmentPictureText, chat type 4 and share type 4.
	 */
	private int liveType = 1;
	/**
	 * Position that onPrepared seeks to when it starts a replay (livestatus "2").
	 */
	long currentPosition = 0;// 当前播放时间
	/**
	 * Counts restarts made by the stall check (message 100). Once it passes 5, the check stops
	 * re-posting and plays livelink instead.
	 */
	private int retryTime = 0;
	/**
	 * Message code that makes the chat fragment start its barrage again; it re-posts itself every
	 * 60 seconds.
	 */
	private static final int UPDATA_BARRYGE = 1000;
	private ImageView iv_image_logo;
	private LinearLayout linearLayout;
	private RelativeLayout l_yinliang, l_liangdu;
	private WebView mWebview;
	private int validHeightSpace;
	/**
	 * Fade from opaque to transparent, used once to dismiss the intro image in iv_image_logo when
	 * it is tapped.
	 */
	private AlphaAnimation animation;
	private String IsTopAD;// 是否显示顶部广告
	private String LiveEndType;// 直播结束用户体验,切换方式；1：静态图，2：回看视频，3：指定视频
	private String LiveEndLogo;// 静态图
	private String LiveEndMedia;// 回看视频
	private String ImageLogo;// 直播间图标片头
	private Drawable underlineDrawable;// 下划线
	private AlertDialog redPackageDialog;
	private String isIntroduce;
	private View title_bar2, title_bar;
	private AudioManager aManager;
	public boolean isShowJianjie = false;
	private boolean isOpen = false;
	/**
	 * 直播间状态：0：未开始直播 1：正在直播 2：结束直播
	 */
	public String livestatus, jianjie, readNum;
	private String liveStartTime, liveVideoLogo, PicPath;
	private List<BaseFragment> fragments;
	public ViewPager mViewPager;
	private TabLayout mTabLayout;
	private int index;
	private DanmuMannager danmuMannager;
	private TextView tv_jianjie;
	private static String LIVE_TAB_NAME1 = "节目单";
	private static String LIVE_TAB_NAME2 = "直播";
	private static String CHAT_TAB_NAME = "聊天";
	private static String GAME_TAB_NAME = "互动";
	private static String RELATIVE_TAB_NAME = "相关";
	private static String ANTHOLOGY_TAB_NAME = "选集";
	private ArrayList<String> tabName;
	private LiveFragment liveFragment;
	private GameFragment gameFragment;
	private ImageView img_yinliang;
	private RelativeFragment relativeFragment;
	private ChatFragment chatFragment;
	/**
	 * Read from the "zhiboType" extra, default 0. A value of 1 makes initePager build a pager with
	 * the chat tab only.
	 */
	public int zhiboType;
	/**
	 * Server tab descriptions from the "tabList" extra. When the list is non-empty, initePager
	 * builds one page per recognised tab code, in list order.
	 */
	private List<TabList> tabList;
	private FragmentAnthology fragmentAnthology;
	private FragmentPictureText fragmentPictureText;// 直播
	private TextView t_yinliang, t_liangdu;
	private LinearLayout ll_tabs;
	private int yinliang;// 最大音量
	/**
	 * Changed by one step per vertical MOVE event during a volume swipe and written to
	 * STREAM_MUSIC; the percentage shown on screen is held within 0–100.
	 */
	private int volume;// 当前音量
	/**
	 * Playback position seen at the previous stall check. An equal reading five seconds later is
	 * treated as a frozen stream.
	 */
	private long tempPosition;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window is kept awake for the whole time the activity is shown.
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The danmaku manager is created before initePager, because the chat fragments built there
		// are handed this instance.
		inteDanmmu();
		init();
		// initeIntent runs after init because it writes into the views init looked up. It runs
		// before initeLayout, which reads livename and livestatus to set the title and the grid
		// visibility.
		initeIntent();
		initeLayout();
		initeVideo();
		// initePager needs mViewPager, which initeLayout finds, so this order must hold.
		initePager();
		initeListener();
		// The request is asynchronous. The list of lines arrives later through the Messenger
		// wrapping mHandler.
		getLineData();
		showShare();
		// Any LiveVersion other than 1 adds the station logo and the top ad web view.
		if (MyApplication.LiveVersion != 1) {
			disPlayLogo();
			initeAd();
		}
		// For liveType 2 the danmaku starts at once, before any playback.
		if (liveType == 2) {
			danmuMannager.start();
		}
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_new_live;
	}

	private void inteDanmmu() {
		DanmakuView danmuView = (DanmakuView) findViewById(R.id.tanmu_container);
		danmuMannager = new DanmuMannager();
		danmuMannager.initeDanmu(getApplicationContext(), danmuView);
	}

	private void initeAd() {
		mWebview = (WebView) findViewById(R.id.ad_webview);
		mWebview.getSettings().setJavaScriptEnabled(true);
		// The banner height is one eighth of the screen width. For example, 1080 px wide gives 135
		// px.
		int height = screenWidth / 8;
		mWebview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, height));
		// Only the exact string "True" shows the banner; "true" or null hide it. The page below is
		// loaded either way.
		if (IsTopAD != null && "True".equals(IsTopAD)) {
			mWebview.setVisibility(View.VISIBLE);
		} else {
			mWebview.setVisibility(View.GONE);
		}
		mWebview.loadUrl(API.ICON_URL + "/Barrage/ReceivedMessage.htm");
	}

	private void init() {
		tv_jianjie = (TextView) findViewById(R.id.tv_jianjie);
		mSurfaceView = (SurfaceView) findViewById(R.id.surface);
		fl_video_tab = (FrameLayout) findViewById(R.id.fl_video_tab);
		iv_noStart = (ImageView) findViewById(R.id.iv_noStart);
		ll_NoLive = findViewById(R.id.ll_no_live);
		tv_live_state = (TextView) findViewById(R.id.tv_live_state);
		tv_live_time = (TextView) findViewById(R.id.tv_live_time);
		time_start = (TextView) findViewById(R.id.mediacontroller_time_current);
		time_length = (TextView) findViewById(R.id.mediacontroller_time_total);
		videoBar = (SeekBar) findViewById(R.id.fl_video_progress_bar);
		videoBar.setEnabled(true);
		videoBar.setOnSeekBarChangeListener(this);
		// Fades from alpha 1 to 0. The duration is set when the intro image is tapped.
		animation = new AlphaAnimation(1f, 0);
		iv_image_logo = (ImageView) findViewById(R.id.iv_image_logo);
		image_layout = (FrameLayout) findViewById(R.id.image_logo_layout);
		ll_tabs = (LinearLayout) findViewById(R.id.ll_tabs);
		mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
		// Posted so it runs after onCreate. By then initePager has called setupWithViewPager and
		// the tab strip has its tab children to resize.
		mTabLayout.post(new Runnable() {

			@Override
			public void run() {
				setIndicator(mTabLayout, 20, 20);
			}
		});
	}

	// 展示台标
	private void disPlayLogo() {
		ImageView imageView = (ImageView) findViewById(R.id.iv_livelog);
		ImageView iv_left_livelog = (ImageView) findViewById(R.id.iv_left_livelog);
		ImageView iv_leftbottom_livelog = (ImageView) findViewById(R.id.iv_leftbottom_livelog);
		ImageView iv_rightbottom_livelog = (ImageView) findViewById(R.id.iv_rightbottom_livelog);
		// The "position" extra picks the logo corner: "2", "3" and "4" pick the other ImageViews,
		// and any other value, or the default, uses iv_livelog. Without a logo URL or a position,
		// no logo is shown.
		String position = getIntent().getStringExtra("position");
		if (imageView != null && liveVideoLogo != null
				&& !"".equals(liveVideoLogo) && position != null) {

			if (position.equals("2")) {
				iv_rightbottom_livelog.setVisibility(View.VISIBLE);
				LoadImageTool.loadimage(liveVideoLogo, iv_rightbottom_livelog);
			} else if (position.equals("3")) {
				iv_left_livelog.setVisibility(View.VISIBLE);
				LoadImageTool.loadimage(liveVideoLogo, iv_left_livelog);

			} else if (position.equals("4")) {
				iv_leftbottom_livelog.setVisibility(View.VISIBLE);
				LoadImageTool.loadimage(liveVideoLogo, iv_leftbottom_livelog);
			} else {
				imageView.setVisibility(View.VISIBLE);
				LoadImageTool.loadimage(liveVideoLogo, imageView);
			}

		}
	}

	/**
	 * Pauses the player if it is playing. In both branches iv_start shows live_new_pause, the icon
	 * onClick also uses for the paused state.
	 */
	public void stop() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				iv_start.setImageDrawable(getResources().getDrawable(
						R.drawable.live_new_pause));
			} else {
				iv_start.setImageDrawable(getResources().getDrawable(
						R.drawable.live_new_pause));
			}
		}
	}

	// 分享---各个视频类型的分析链接
	private void showShare() {
		View view = findViewById(R.id.iv_share);
		// The share button is hidden for liveType 2 when LiveVersion is not 1, but a click
		// listener is still attached to it below.
		if (liveType == 2 && MyApplication.LiveVersion != 1) {
			view.setVisibility(View.GONE);
		}
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String shareUrl = "";
					// liveType 1 maps to share type 1 and any other value to 4. The share page
					// path for liveID is then chosen from that type.
					int type = liveType==1?1:4;
					// 1:电视直播 2：电台直播 3：图文直播 4：互动直播
					if (type == 1) {
						shareUrl = API.SHARE_URL_PR
								+ "/Share2/dszb.aspx?id=" + liveID;
					} else if (type == 2) {
						shareUrl = API.SHARE_URL_PR + "/Share2/dtzb.aspx?id="
								+ liveID;
					} else if (type == 3) {
						shareUrl = API.SHARE_URL_PR + "/Share2/twzb.aspx?id="
								+ liveID;
					} else if (type == 4) {
						shareUrl = API.SHARE_URL_PR + "/Share2/hdzb.aspx?id="
								+ liveID;
					}
					// Any exception from building or sending the share is logged under the tag
					// "xf" and swallowed, so a failed share does not close the activity.
					try {
						BaseShare bs = new BaseShare(LiveMainActivity.this,
								API.DEFAULT_APP_SHARE_NAME + "直播：" + livename,
								API.DEFAULT_APP_SHARE_NAME
										+ ",无论身在何处，同样感受精彩", shareUrl,
								PicPath, "99", "");
						bs.oneShare();
					} catch (Exception e) {
						Log.d("xf", e.getMessage());
					}
				}
			});
		}
	}

	private void initeLayout() {
		underlineDrawable = getResources().getDrawable(
				R.drawable.dt_standard_shouye_xiahuaxian);
		fl_video = (FrameLayout) findViewById(R.id.fl_video);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		ll_bottom = findViewById(R.id.ll_bottom);
		title_bar = findViewById(R.id.rl_title_bar);
		tv_title = (TextView) findViewById(R.id.tv_title);
		controller = findViewById(R.id.rl_controller);
		iv_start = (ImageView) findViewById(R.id.iv_start);
		tv_barrage = (TextView) findViewById(R.id.tv_barrage);
		iv_fullscreen = (ImageView) findViewById(R.id.iv_fullscreen);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mGridView = (GridView) findViewById(R.id.gv_play_line);
		tv_title.setText(livename);
		l_yinliang = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
		l_liangdu = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
		img_yinliang = (ImageView) findViewById(R.id.gesture_iv_player_volume);
		t_yinliang = (TextView) findViewById(R.id.geture_tv_volume_percentage);
		t_liangdu = (TextView) findViewById(R.id.geture_tv_bright_percentage);
		aManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The maximum and current STREAM_MUSIC volumes are read once here. A volume swipe steps
		// from the current value and turns it into a percentage of the maximum.
		yinliang = aManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = aManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Grid rules: no status or status "0" hides the lines; status "2" hides them only when
		// LiveVersion is 1; any other status shows them.
		if (!"".equals(livestatus) && livestatus != null) {
			if ("0".equals(livestatus)) {// 当直播状态为0，未直播时，隐藏地址线路
				mGridView.setVisibility(View.GONE);
			} else if ("2".equals(livestatus) && MyApplication.LiveVersion == 1) {// 当状态为结束状态时，隐藏
				mGridView.setVisibility(View.GONE);
			} else {
				mGridView.setVisibility(View.VISIBLE);
			}
		} else {
			mGridView.setVisibility(View.GONE);
		}
	}

	/**
	 * Pushes a new channel model into the fragments that already exist, without rebuilding the
	 * pager, then switches liveID and reloads the lines. A null model changes nothing.
	 */
	public void reIniteData(LiveChannelModel model) {
		if (model != null) {
			// Fragment i is paired with the model's tab at index i. The loop stops as soon as
			// the model has no tab for that index.
			for (int i = 0; i < fragments.size(); i++) {
				if (model.getTabList() == null || i >= model.getTabList().size()) {
					break;
				}
				BaseFragment baseFragment = fragments.get(i);
				String tabCode = model.getTabList().get(i).getTabCode();
				String id = model.getID();
				String name = model.getLiveChannelName();
				String picUrl = model.getPicPath();
				// Each branch needs both the right type and a non-null field, and it updates
				// through the field. The field refers to the fragment of that type created last.
				if (baseFragment instanceof ChatFragment && chatFragment != null) {
					chatFragment.setTabCode(tabCode);
					// Chat type is 1 for liveType 1 and 4 otherwise, the same mapping initePager
					// and addFragment use.
					chatFragment.setData(id, liveType == 1 ? 1 : 4, picUrl, name);
					chatFragment.setOnChatViewClick(this);
				} else if (baseFragment instanceof LiveFragment && liveFragment != null) {
					liveFragment.setTabCode(tabCode);
					liveFragment.setData(model.getWeek(), id);
					liveFragment.setHeadData(jianjie, isIntroduce, zhiboType,
							livename);
					liveFragment.refresh();
				} else if (baseFragment instanceof RelativeFragment && relativeFragment != null) {
					relativeFragment.setTabCode(tabCode);
					relativeFragment.setID(id);
					relativeFragment.refresh();
				} else if (baseFragment instanceof FragmentPictureText&& fragmentPictureText != null) {
					fragmentPictureText.setTabCode(tabCode);
					fragmentPictureText.setData(id, 4, picUrl, name);
					fragmentPictureText.refresh();
				} else if (baseFragment instanceof FragmentAnthology && fragmentAnthology != null) {
					fragmentAnthology.setID(id);
					fragmentAnthology.setTabCode(tabCode);
					fragmentAnthology.refresh();
				}
			}
			// liveID is replaced after the loop; the fragments took the id from the model
			// directly. getLineData then asks for the new channel's lines.
			liveID = model.getID();
			getLineData();
		}
	}

	/**
	 * Builds fragments and tabName as parallel lists, so index i holds both the page and its
	 * title. zhiboType 1 gives a single chat page (type 4, no danmaku manager). A non-empty
	 * tabList gives one page per recognised code. Otherwise it builds a default set: for liveType
	 * 1 schedule, chat and game pages, else picture-text, chat and game pages, each followed by
	 * the related page.
	 */
	private void initePager() {
		fragments = new ArrayList<BaseFragment>();
		tabName = new ArrayList<String>();
		if (zhiboType == 1) {
			chatFragment = ChatFragment.getInstance(liveID, 4, PicPath,
					livename);
			chatFragment.setOnChatViewClick(this);
			fragments.add(chatFragment);
			tabName.add(CHAT_TAB_NAME);
		} else {
			if (tabList != null && tabList.size() > 0) {
				for (int i = 0; i < tabList.size(); i++) {
					TabList tab = tabList.get(i);
					String tabName = tab.getTabName();
					String tabCode = tab.getTabCode();
					addFragment(tabCode,tabName);
				}

			} else {
				if (liveType == 1) {
					liveFragment = new LiveFragment();
					String Week = getIntent().getStringExtra("Week");
					liveFragment.setData(Week, liveID);
					liveFragment.setHeadData(jianjie, isIntroduce, zhiboType,
							livename);
					tabName.add(LIVE_TAB_NAME1);
					fragments.add(liveFragment);
					chatFragment = ChatFragment.getInstance(liveID, 1, PicPath, livename);
					chatFragment.setDanmuManneger(danmuMannager);
					chatFragment.setOnChatViewClick(this);
					tabName.add(CHAT_TAB_NAME);
					fragments.add(chatFragment);
					gameFragment = new GameFragment();
					gameFragment.setLiveID(liveID, "1");
					tabName.add(GAME_TAB_NAME);
					fragments.add(gameFragment);
				} else {
					fragmentPictureText = new FragmentPictureText();
					fragmentPictureText.setData(liveID, 4, PicPath, livename);
					fragments.add(fragmentPictureText);
					tabName.add(LIVE_TAB_NAME2);
					chatFragment = ChatFragment.getInstance(liveID, 4, PicPath,
							livename);
					chatFragment.setDanmuManneger(danmuMannager);
					chatFragment.setOnChatViewClick(this);
					fragments.add(chatFragment);
					tabName.add(CHAT_TAB_NAME);
					gameFragment = new GameFragment();
					gameFragment.setLiveID(liveID, "2");
					tabName.add(GAME_TAB_NAME);
					fragments.add(gameFragment);
				}
				relativeFragment = new RelativeFragment();
				relativeFragment.setID(liveID);
				tabName.add(RELATIVE_TAB_NAME);
				fragments.add(relativeFragment);
			}
		}
		mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
		// Keeps every page alive off screen; selectPage then only has to call inite when a page is
		// chosen.
		mViewPager.setOffscreenPageLimit(fragments.size());
		// The tab titles come from MyFragmentAdapter.getPageTitle, which reads tabName.
		mTabLayout.setupWithViewPager(mViewPager);
	}

	/**
	 * Turns one server tab code into a page. Codes it does not recognise add nothing, so the pager
	 * can have fewer pages than tabList has entries. type (1 or 2) goes to the game page and
	 * chatType (1 or 4) to the chat page.
	 */
	private void addFragment(String tabCode,String name) {
		int type = liveType;
		int chatType = 4;
		if (liveType == 1) {
			type = 1;
			chatType = 1;
		} else {
			type = 2;
			chatType = 4;
		}
		// "zhibo" and "jiemudan" both give the main page. For liveType other than 1 the title is
		// the fixed LIVE_TAB_NAME2 instead of the server's name.
		if ("zhibo".equals(tabCode) || "jiemudan".equals(tabCode)) {
			if (liveType == 1) {
				liveFragment =  new LiveFragment();
				String Week = getIntent().getStringExtra("Week");
				liveFragment.setData(Week, liveID);
				liveFragment.setHeadData(jianjie, isIntroduce,
						zhiboType, livename);
				tabName.add(name);
				fragments.add(liveFragment);
			} else {
				fragmentPictureText = new FragmentPictureText();
				fragmentPictureText.setData(liveID, 4, PicPath, livename);
				tabName.add(LIVE_TAB_NAME2);
				fragments.add(fragmentPictureText);
			}
		} else if ("liaotian".equals(tabCode)) {
			chatFragment = ChatFragment.getInstance(liveID, chatType, PicPath,
					livename);
			chatFragment.setOnChatViewClick(this);
			chatFragment.setDanmuManneger(danmuMannager);
			chatFragment.setTabCode(tabCode);
			tabName.add(name);
			fragments.add(chatFragment);
		} else if ("hudongyouxi".equals(tabCode)) {
			gameFragment = new GameFragment();
			gameFragment.setLiveID(liveID, type+"");
			gameFragment.setTabCode(tabCode);
			tabName.add(name);
			fragments.add(gameFragment);
		} else if ("xiangguan".equals(tabCode)) {
			relativeFragment = new RelativeFragment();
			relativeFragment.setID(liveID);
			relativeFragment.setTabCode(tabCode);
			tabName.add(name);
			fragments.add(relativeFragment);
		} else if ("xuanji".equals(tabCode)) {
			fragmentAnthology = new FragmentAnthology();
			fragmentAnthology.setID(liveID);
			fragmentAnthology.setTabCode(tabCode);
			tabName.add(name);
			fragments.add(fragmentAnthology);
			
		}
	}

	private void initeListener() {
		// The returned helper's start and stop are called from showVideoView, hideVideoView,
		// onPause and onVideoSizeChanged.
		instance = ScreenSwitchUtils.init(this);
		// The activity is the click listener for these views; onClick sorts the clicks by view id.
		iv_back.setOnClickListener(this);
		iv_start.setOnClickListener(this);
		iv_fullscreen.setOnClickListener(this);
		tv_barrage.setOnClickListener(this);
		mSurfaceView.setOnTouchListener(this);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPage(position);
				switch (position) {
				case 1:
					if (liveType == 2) {
					}
					break;
				}
				if (fragments.get(position) == chatFragment) {
					if (liveType == 2) {

					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mSurfaceView.setVisibility(View.VISIBLE);
				mGridView.setSelection(position);
				relese();
				playUrl = lineModels.get(position).getLinkURL();
				if (!TextUtils.isEmpty(playUrl)
						&& (playUrl.contains("m3u8") || playUrl
								.contains("rtmp"))) {
					livestatus = "1";
				}
				playVideo(playUrl);
				showLoading();
				playLineAdapter.selectItem(position);
				playLineAdapter.notifyDataSetChanged();
			}

		});
	}

	// 轮播视频
	public void play(final String url, boolean isLive,
			LiveChannelModel channelModel, MediaList media) {
		showLoading();
		relese();
		if (isLive) {
			livestatus = "1";
			live(channelModel);
		} else {
			replay(media);
		}
		playVideo(url);
	}

	/**
	 * Switches the UI to replay mode with the "视频" label. Unlike rePlay, it does not start the
	 * progress tick; onPrepared does that once the player is ready.
	 */
	private void rePlayVideo() {
		livestatus = "2";
		tv_live_state.setText("视频");
		mSurfaceView.setVisibility(View.VISIBLE);
		time_start.setVisibility(View.VISIBLE);
		time_length.setVisibility(View.VISIBLE);
		videoBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Switches the UI to replay mode with the "回看" label and starts the one-second progress tick
	 * at once.
	 */
	public void rePlay() {
		livestatus = "2";
		tv_live_state.setText("回看");
		time_start.setVisibility(View.VISIBLE);
		time_length.setVisibility(View.VISIBLE);
		videoBar.setVisibility(View.VISIBLE);
		mHandler.sendEmptyMessage(22);
	}

	/**
	 * Replay mode with the "正在回看" label. The title changes only when a media item is given.
	 */
	private void replay(MediaList media) {
		livestatus = "2";
		tv_live_state.setText("正在回看");
		time_start.setVisibility(View.VISIBLE);
		time_length.setVisibility(View.VISIBLE);
		videoBar.setVisibility(View.VISIBLE);
		if (media != null) {
			tv_title.setText(media.getMediaName() + "");
		}
	}

	/**
	 * Keeps livelink current with the channel's live link when it has one; onError and the
	 * stall-retry limit fall back to that address. Removing message 22 stops the replay progress
	 * tick while live.
	 */
	private void live(LiveChannelModel channelModel) {
		if (channelModel != null && channelModel.getLiveLink() != null
				&& !"".equals(channelModel.getLiveLink())) {
			livelink = channelModel.getLiveLink();
		}
		time_start.setVisibility(View.GONE);
		time_length.setVisibility(View.GONE);
		videoBar.setVisibility(View.GONE);
		mHandler.removeMessages(22);
		if (channelModel != null) {
			tv_title.setText(channelModel.getLiveChannelName());
		}
	}

	public void live() {
		mSurfaceView.setVisibility(View.VISIBLE);
		ll_NoLive.setVisibility(View.GONE);
		live(null);
	}

	private void replay() {
		mSurfaceView.setVisibility(View.VISIBLE);
		replay(null);
	}

	/**
	 * Fallback address. It is played at launch for an ended stream, after onError, and once the
	 * stall check has given up.
	 */
	private String livelink;

	// 处理传递过来的数据
	private void initeIntent() {
		Intent intent = getIntent();
		// A non-empty RTMPUrl wins over VideoUrl.
		if (intent.getStringExtra("RTMPUrl") != null
				&& !"".equals(intent.getStringExtra("RTMPUrl"))) {
			playUrl = intent.getStringExtra("RTMPUrl");
		} else {
			playUrl = intent.getStringExtra("VideoUrl");
		}
		liveID = intent.getStringExtra("ID");
		livename = intent.getStringExtra("livename");
		PicPath = intent.getStringExtra("PicPath");
		liveStartTime = intent.getStringExtra("startTime");
		logo = intent.getStringExtra("logo");
		liveEvent = intent.getStringExtra("liveEvent");
		relativeID = intent.getStringExtra("newsID");
		livestatus = intent.getStringExtra("status");
		livelink = intent.getStringExtra("livelink");
		jianjie = intent.getStringExtra("jianjie");
		readNum = intent.getStringExtra("readNum");
		liveVideoLogo = intent.getStringExtra("liveVideoLogo");
		liveType = intent.getIntExtra("liveType", 1);
		LiveEndType = intent.getStringExtra("LiveEndType");
		LiveEndMedia = intent.getStringExtra("LiveEndMedia");
		LiveEndLogo = intent.getStringExtra("LiveEndLogo");
		IsTopAD = intent.getStringExtra("IsTopAD");
		ImageLogo = intent.getStringExtra("ImageLogo");
		isIntroduce = intent.getStringExtra("IsIntroduce");
		zhiboType = getIntent().getIntExtra("zhiboType", 0);
		// When an intro image is given, it covers the video until tapped. The tap fades it out
		// over 2 s and removes its own listener so the fade cannot restart, and onAnimationEnd
		// then hides both views.
		if (!"".equals(ImageLogo) && ImageLogo != null) {
			LoadImageTool.loadimage(ImageLogo, iv_image_logo);
			iv_image_logo.setVisibility(View.VISIBLE);
			image_layout.setVisibility(View.VISIBLE);
		} else {
			iv_image_logo.setVisibility(View.GONE);
			image_layout.setVisibility(View.GONE);
		}
		iv_image_logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				animation.setDuration(2000);
				iv_image_logo.startAnimation(animation);
				iv_image_logo.setOnClickListener(null);
			}
		});
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				iv_image_logo.setVisibility(View.GONE);
				image_layout.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		tabList = (List<TabList>) intent.getSerializableExtra("tabList");
		// An ended stream (status "2") with a livelink starts from livelink; the LiveEndType
		// branches below may replace that.
		if (livelink != null && !"".equals(livelink) && "2".equals(livestatus)) {
			playUrl = livelink;
		}
		if (!"".equals(livestatus) && livestatus != null) {
			if ("0".equals(livestatus)) {
				// For liveType 2 that has not started, LiveBeginType "1" shows only the logo,
				// while a LiveBeginMedia address becomes the video to play. The lines that follow
				// then show the "not started" screen and call playVideo anyway; onPrepared hides
				// that screen if something plays.
				if (liveType == 2) {// 直播类型为互动直播时
					if ("1".equals(intent.getStringExtra("LiveBeginType"))) {
						LoadImageTool.loadimage(logo, iv_noStart);
						ll_NoLive.setVisibility(View.VISIBLE);
					} else if (intent.hasExtra("LiveBeginMedia")
							&& intent.getStringExtra("LiveBeginMedia") != null) {
						playUrl = intent.getStringExtra("LiveBeginMedia");
					}
				}
				LoadImageTool.loadimage(logo, iv_noStart);
				ll_NoLive.setVisibility(View.VISIBLE);
				hideLoading();
				tv_live_time.setText("本次直播将于" + liveStartTime + "开始");
				tv_live_state.setText("即将开始");
				playVideo(playUrl);
			} else if ("1".equals(livestatus)) {// 正在直播
				tv_live_state.setText("正在直播");
				live();
			} else if ("2".equals(livestatus)) {// 直播结束
				// LiveEndType chooses what an ended stream shows: "1" a static image that can be
				// tapped to replay, "2" the LiveEndMedia video, "3" the livelink video. With no
				// LiveEndType the stream replays at once.
				if (LiveEndType != null && !LiveEndType.equals("")) {
					if (LiveEndType.equals("1")) {
						hideLoading();
						logo = LiveEndLogo;
						// livelink is preferred over LiveEndMedia as the replay address behind the
						// static image.
						if (livelink != null) {
							playUrl = livelink;
						} else {
							playUrl = LiveEndMedia;
						}
						LoadImageTool.loadimage(logo, iv_noStart);
						ll_NoLive.setVisibility(View.VISIBLE);
						// The image is only tappable when there is an address to play.
						if (playUrl != null) {
							ll_NoLive
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											ll_NoLive.setVisibility(View.GONE);
											showLoading();
											// replay() only makes the surface visible and sets the
											// replay labels. With no player, surfaceCreated then
											// calls playVideo(playUrl), since the status is "2".
											replay();
										}
									});
						}
					} else if (LiveEndType.equals("2")) {
						if (LiveEndMedia != null) {
							playUrl = LiveEndMedia;
						}
						rePlayVideo();
					} else if (LiveEndType.equals("3")) {
						if (livelink != null) {
							playUrl = livelink;
						}
						replay();
					}
				} else {
					replay();
				}
			}

		} else {
			mSurfaceView.setVisibility(View.VISIBLE);
			tv_live_state.setText("正在直播");
		}
	}

	// 初始化视频信息
	private void initeVideo() {
		// The holder callback lets surfaceCreated and surfaceChanged attach the current player to
		// this surface.
		holder = mSurfaceView.getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.RGBA_8888);
	}

	private void getLineData() {
		// The line list is requested for the current liveID and API.STID. The reply is delivered
		// to mHandler, and case 200 there reads its "list" entry into the grid.
		String url = API.COMMON_URL + "Interface/LiveLinkAPI.ashx?action="
				+ "GetLine&LiveID=" + liveID + "&StID=" + API.STID;
		requestData(getApplicationContext(), url, new Messenger(mHandler), API.GET_LIVE_LINE,
				API.GET_LIVE_LINE_MESSENGER, LivesService.class);
	}

	/**
	 * Slides the title bar down, the line grid in from the right, and in fullscreen the controller
	 * up from the bottom. It re-enables the buttons the hide animations disabled, then schedules
	 * an auto-hide after 10 s. onTouch removes any pending hide before calling this.
	 */
	private void showController() {
		iv_back.setEnabled(true);
		TranslateAnimation titleAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0);
		titleAnimation.setDuration(500);
		titleAnimation.setFillAfter(true);
		title_bar.startAnimation(titleAnimation);
		// The grid follows the same rule as initeLayout: an ended stream hides it only when
		// LiveVersion is 1.
		if (livestatus != null && !"".equals(livestatus) && "2".equals(livestatus)) {
			if (MyApplication.LiveVersion == 1) {
				mGridView.setVisibility(View.GONE);
			} else {
				mGridView.setVisibility(View.VISIBLE);
			}
		} else {
			mGridView.setVisibility(View.VISIBLE);
		}
		TranslateAnimation rightAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		rightAnimation.setDuration(500);
		rightAnimation.setFillAfter(true);
		mGridView.startAnimation(rightAnimation);
		if (isFullScreen) {
			controller.setVisibility(View.VISIBLE);
			iv_fullscreen.setEnabled(true);
			iv_start.setEnabled(true);
			tv_barrage.setEnabled(true);
			TranslateAnimation controllerAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 0);
			controllerAnimation.setDuration(200);
			controllerAnimation.setFillAfter(true);
			controller.startAnimation(controllerAnimation);
		}else if (!isPorFull) {
			controller.setVisibility(View.VISIBLE);
		}
		tv_barrage.setEnabled(true);
		iv_start.setEnabled(true);
		iv_fullscreen.setEnabled(true);
		mGridView.setEnabled(true);
		isShow = true;
		mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 10000);
	}

	public void showLoading() {
		findViewById(R.id.video_loading).setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		findViewById(R.id.video_loading).setVisibility(View.GONE);
	}

	/**
	 * In fullscreen the controller slides down, and its buttons are disabled when the slide ends.
	 * Because the fill-after transform keeps it visually off screen, this keeps those buttons from
	 * taking taps there. In portrait the controller is dropped at once, after clearing any earlier
	 * transform.
	 */
	private void hideController() {
		if (isFullScreen) {
			TranslateAnimation controllerAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
			controllerAnimation.setDuration(500);
			controllerAnimation.setFillAfter(true);
			controllerAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					iv_fullscreen.setEnabled(false);
					iv_start.setEnabled(false);
					tv_barrage.setEnabled(false);
				}
			});
			controller.startAnimation(controllerAnimation);
		}else if (!isPorFull) {
			controller.clearAnimation();
			controller.setVisibility(View.GONE);
		}
	}

	// 隐藏TitleBar
	private void hideAlphaTitle() {
		TranslateAnimation titleAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1);
		titleAnimation.setDuration(200);
		titleAnimation.setFillAfter(true);
		titleAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				iv_back.setEnabled(false);
			}
		});
		title_bar.startAnimation(titleAnimation);
	}

	// 隐藏线路选择
	private void hideLineChange() {
		TranslateAnimation rightAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		rightAnimation.setDuration(500);
		rightAnimation.setFillAfter(true);
		rightAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mGridView.clearAnimation();
				mGridView.setVisibility(View.GONE);
			}
		});
		mGridView.startAnimation(rightAnimation);
	}

	/**
	 * Page 0 is skipped; any other page gets inite() each time it is selected.
	 */
	private void selectPage(int i) {
		if (i != 0) {
			fragments.get(i).inite();
		}
	}

	// 将毫秒转成分:秒
	public static String getTimeFromInt(long time) {
		String result = "";
		if (time <= 0) {
			return "0:00";
		} else {
			long minute = time / 1000 / 60;
			long second = time / 1000 % 60;
			String minute_str = String.valueOf(minute);
			String second_str = String.valueOf(second);
			if (second_str.length() < 2) {
				second_str = "0" + second_str;
			}
			result += minute_str + ":" + second_str;
		}
		return result;
	}

	/**
	 * Reads isFullScreen, which onConfigurationChanged sets just before calling this. Landscape
	 * adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and portrait clears both.
	 */
	public void fullScreenChange() {// 改变屏幕显示状态
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if (!isFullScreen) {
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	// 播放视频

	public void playVideo(String playUrl) {
		if (playUrl == null) {
			hideLoading();
		} else {
			relese();
			mMediaPlayer = new IjkMediaPlayer();
			try {
				mMediaPlayer.setDataSource(playUrl);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mMediaPlayer.setDisplay(holder);
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnVideoSizeChangedListener(this);
			mMediaPlayer.setOnSeekCompleteListener(this);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

	/**
	 * Same as playVideo(String) but uses the playUrl field. A null playUrl does nothing, and the
	 * loading view is left as it is.
	 */
	public void playVideo() {
		if (playUrl != null) {
			relese();
			mMediaPlayer = new IjkMediaPlayer();
			try {
				mMediaPlayer.setDataSource(playUrl);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mMediaPlayer.setDisplay(holder);
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnVideoSizeChangedListener(this);
			mMediaPlayer.setOnSeekCompleteListener(this);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

	/**
	 * Created with the default constructor on the UI thread, so every case runs on the main thread
	 * and may touch views.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Acts only when the controls are showing; it hides the title, controller and grid
			// together and clears isShow.
			case HIDE_CONTROLLER:
				if (isShow) {
					hideAlphaTitle();
					hideController();
					hideLineChange();
					isShow = false;
				}
				break;
			case 11:
				videoBar.clearFocus();
				break;
			// Replay progress tick. While the status is "2" and a player exists, it shows the
			// elapsed time and bar position in milliseconds, matching setMax(duration), and posts
			// itself again after 1 s. It stops re-posting as soon as either condition fails.
			case 22:
				if (livestatus != null
						&& mMediaPlayer != null
						&& !"".equals(livestatus)
						&& "2".equals(livestatus)) {// 回看
					time_start.setText(getTimeFromInt(mMediaPlayer
							.getCurrentPosition()));
					videoBar.setProgress((int) mMediaPlayer.getCurrentPosition());
					mHandler.sendEmptyMessageDelayed(22, 1000);
				}
				break;
			// Stall check every 5 s. If the position has not moved since the previous check (for
			// example 30000 then 30000), the stream is restarted and retryTime goes up. After the
			// sixth restart (retryTime 6 > 5) the loop stops and livelink is played instead.
			case 100:
				if (mMediaPlayer != null) {
					if (tempPosition == mMediaPlayer.getCurrentPosition()) {
						Log.d("xf", "surfaceholder"
								+ mMediaPlayer.getCurrentPosition());
						relese();
						playVideo(playUrl);
						showLoading();
						retryTime++;
					}
					tempPosition = mMediaPlayer.getCurrentPosition();
				}
				if (retryTime <= 5) {
					mHandler.sendEmptyMessageDelayed(100, 5000);
				} else {
					mHandler.removeMessages(100);
					playVideo(livelink);
				}
				break;
			// The "list" entry is a parcelable ArrayList whose first element is the list of lines.
			// Each reply replaces the grid's adapter.
			case 200:
				lineModels = (List<LiveLineModel>) msg.getData().getParcelableArrayList("list")
						.get(0);
				playLineAdapter = new PlayLineAdapter(lineModels,
						getLayoutInflater());
				mGridView.setAdapter(playLineAdapter);
				break;
			// Started from onPrepared for liveType 2 and removed in onDestroy.
			case UPDATA_BARRYGE:
				if (chatFragment != null) {
					chatFragment.startBarrage();
				}
				mHandler.sendEmptyMessageDelayed(UPDATA_BARRYGE, 60000);
				break;
			}
		}
	};
	/**
	 * Bottom control bar holding the start, fullscreen and barrage buttons.
	 */
	private View controller;
	/**
	 * When true, onConfigurationChanged returns at once and the portrait branches of
	 * showController and hideController leave the controller alone.
	 */
	private boolean isPorFull = false;
	private ImageView iv_hide;

	@Override
	public void onClick(View v) {
		// The base class handles its own ids first; the branches below cover this screen's views.
		super.onClick(v);
		int id = v.getId();
		// In fullscreen, back rotates to portrait instead of closing; onConfigurationChanged then
		// resets isFullScreen.
		if (id == R.id.iv_title_back || id == R.id.iv_back) {
			if (isFullScreen) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				finish();
			}
		} else if (id == R.id.tv_barrage) {
			// isBarrageStart starts true, so the first tap stops the danmaku. The next tap
			// restarts both the chat barrage and the danmaku.
			if (!isBarrageStart) {
				if (chatFragment != null) {
					chatFragment.startBarrage();
				}
				danmuMannager.start();
				isBarrageStart = true;
			} else {
				danmuMannager.stop();
				isBarrageStart = false;
			}
		} else if (id == R.id.iv_fullscreen) {// 全屏按钮点击。全屏，半屏
			// Marks the rotation as coming from the main fullscreen button, so
			// onConfigurationChanged does not move the picture-text fragment's video into
			// fl_video_tab.
			isMain = true;
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else if (id == R.id.iv_start) {// 播放暂停
			// Pausing shows live_new_pause and resuming shows live_play_btn.
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					iv_start.setImageDrawable(getResources().getDrawable(
							R.drawable.live_new_pause));
				} else {
					// Any video playing in the picture-text fragment is paused before the main
					// player resumes, so the two do not play at once.
					if (fragmentPictureText != null && fragmentPictureText.getVideoView() != null&&fragmentPictureText.getVideoView().isPlay()) {
						fragmentPictureText.getVideoView().pause();
					}
					mMediaPlayer.start();
					iv_start.setImageDrawable(getResources().getDrawable(
							R.drawable.live_play_btn));
				}
			}
		} else if (id == R.id.tv_live) {
			// tv_live opens page 1 and tv_chat page 0; selectPage(0) does nothing, as page 0 is
			// skipped there.
			mViewPager.setCurrentItem(1);
			selectPage(1);
		} else if (id == R.id.tv_chat) {
			mViewPager.setCurrentItem(0);
			selectPage(0);
		} else if (id == R.id.tv_jianjie) {
			// The intro text is widened to full width and its full text opens in a popup.
			tv_jianjie.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			openpop(jianjie);
		}
	}

	private void shareRedPackage() {

		String ShareName = livename;
		// The red-packet share link is the base URL followed by liveID and the stid parameter.
		String URL = API.SHARE_RED_PACKAGE_URL + liveID + "&stid="
				+ API.STID;
		BaseShare bs = new BaseShare(this, ShareName, ShareName
				+ "客户端,大家快来下载吧!", URL, API.ICON_URL + "Images/ic_launcher.png",
				"99", "");
		bs.ShareFriends();
	}

	// 设置Tab的长度
	public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
		Class<?> tabLayout = tabs.getClass();
		Field tabStrip = null;
		try {
			tabStrip = tabLayout.getDeclaredField("mTabStrip");
		} catch (NoSuchFieldException e1) {
			e1.printStackTrace();
		}
		tabStrip.setAccessible(true);
		LinearLayout llTab = null;
		try {
			llTab = (LinearLayout) tabStrip.get(tabs);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				leftDip, Resources.getSystem().getDisplayMetrics());
		int right = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem()
						.getDisplayMetrics());
		for (int i = 0; i < llTab.getChildCount(); i++) {
			View child = llTab.getChildAt(i);
			child.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = left;
			params.rightMargin = right;
			child.setLayoutParams(params);
			child.invalidate();
		}
	}

	private PopupWindow popupWindow;

	public void openpop(String text) {
		// Only one popup is shown at a time; a call while it is showing does nothing, and a new
		// popup is built after a dismissal.
		if (popupWindow == null || !popupWindow.isShowing()) {
			View v = LayoutInflater.from(this)
					.inflate(R.layout.live_text_pop, null);
			popupWindow = new PopupWindow(v,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			// A background drawable is set so that outside touches can dismiss the popup.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.register_anim_style);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			popupWindow.setOnDismissListener(this);
			setOnPopupViewClick(v, text);
			// The window is dimmed to 0.1 alpha while the popup is open; onDismiss restores it to
			// 1.
			setBackgroundAlpha(0.1f);
		}
	}

	private void setOnPopupViewClick(View view, String text) {
		ImageView iv_close = (ImageView) view.findViewById(R.id.tv_text1);
		TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
		tv_text.setText(text);
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupWindow.setFocusable(false);
			}
		});
	}

	// 设置添加屏幕的背景透明度
	public void setBackgroundAlpha(float alpha) {
		// Changes the alpha of the whole activity window, not just the popup.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onDismiss() {
		setBackgroundAlpha(1f);
	}

	/** 隐藏视频 */
	private void hideVideoView() {
		// Stops the orientation helper, then slides ll_bottom up by the surface height plus any
		// visible ad height, less 45 dp. For example, with a 608 px surface, a 135 px ad and 45 dp
		// = 135 px, it moves -608 px. It then hides fl_video and shows title_bar2. That view is
		// only looked up in showTitleBar, so showTitleBar must run first.
		instance.stop();
		int height = 0;
		if (mWebview != null && mWebview.getVisibility() == View.VISIBLE) {
			height += mWebview.getMeasuredHeight();
		}
		TranslateAnimation videoAnimation = new TranslateAnimation(0, 0, 0,
				-mSurfaceView.getMeasuredHeight()
						- height
						+ DensityUtil.dip2px(getApplicationContext(), 45));
		videoAnimation.setDuration(500);
		videoAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.fl_video).setVisibility(View.GONE);
				title_bar2.setVisibility(View.VISIBLE);
				if (mWebview != null) {
					if (IsTopAD != null && "True".equals(IsTopAD)) {
						mWebview.setVisibility(View.VISIBLE);
					} else {
						mWebview.setVisibility(View.GONE);
					}
				}
				ll_bottom.clearAnimation();
			}
		});
		ll_bottom.startAnimation(videoAnimation);
	}

	// 显示TitleBar
	private void showTitleBar() {
		title_bar.setBackgroundColor(Color.WHITE);
		iv_back.setImageDrawable(getResources().getDrawable(
				R.drawable.dt_standard_index_nav_back));
		tv_title.setTextColor(Color.WHITE);
		// The second title bar is found, and its back button and title set, only on the first
		// call.
		if (title_bar2 == null) {
			title_bar2 = findViewById(R.id.title_bar);
			findViewById(R.id.iv_title_back).setOnClickListener(this);
			TextView tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
			tv_title_bar.setText(livename);
		}
		TranslateAnimation titleAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0);
		titleAnimation.setDuration(200);
		titleAnimation.setFillAfter(true);
		title_bar.startAnimation(titleAnimation);
	}

	// 隐藏TitleBar
	private void hideTitleBar() {
		// Hides the second title bar and slides the first up. When the slide ends, its background
		// and back icon switch to the overlay style.
		if (title_bar2 != null) {
			title_bar2.setVisibility(View.GONE);
		}
		TranslateAnimation titleAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1);
		titleAnimation.setDuration(200);
		titleAnimation.setFillAfter(true);
		titleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				title_bar.setBackgroundResource(R.drawable.live_title_bar_bg);
				iv_back.setImageDrawable(getResources().getDrawable(R.drawable.iv_white_back));
			}
		});
		title_bar.startAnimation(titleAnimation);
	}

	/** 显示视频 */
	private void showVideoView() {
		// Starts the orientation helper again and shows fl_video. ll_bottom then slides back down
		// by the same offset hideVideoView used, and the animation is cleared at the end so no
		// transform is left.
		instance.start(this);
		int height = 0;
		if (mWebview != null && mWebview.getVisibility() == View.VISIBLE) {
			height += mWebview.getMeasuredHeight();
		}
		findViewById(R.id.fl_video).setVisibility(View.VISIBLE);
		TranslateAnimation videoAnimation = new TranslateAnimation(0, 0,
				-mSurfaceView.getMeasuredHeight()
						- height
						+ DensityUtil.dip2px(getApplicationContext(), 45), 0);
		videoAnimation.setDuration(500);
		videoAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ll_bottom.clearAnimation();
				if (mWebview != null) {
					if (IsTopAD != null && "True".equals(IsTopAD)) {
						mWebview.setVisibility(View.VISIBLE);
					} else {
						mWebview.setVisibility(View.GONE);
					}
				}
			}
		});
		ll_bottom.startAnimation(videoAnimation);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {// 实体物理键监听事件
		// In fullscreen, back clears the flag, rotates to portrait and consumes the key. Otherwise
		// the activity finishes and the key still goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isFullScreen) {
				isFullScreen = false;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Handles rotation itself. Landscape hides the bottom area and tabs and sets isFullScreen;
		// portrait does the reverse. fullScreenChange is then applied from the updated flag.
		if (isPorFull) {
			return;
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 切换为横屏
			if (mWebview != null) {
				if (IsTopAD != null && "True".equals(IsTopAD)) {
					mWebview.setVisibility(View.VISIBLE);
				} else {
					mWebview.setVisibility(View.GONE);
				}
			}
			ll_bottom.setVisibility(View.GONE);
			iv_fullscreen.setImageDrawable(getResources().getDrawable(
					R.drawable.live_new_scale_screen));
			findViewById(R.id.ll_tabs).setVisibility(View.GONE);
			isFullScreen = true;
			// When the rotation did not come from the main button and the picture-text fragment's
			// video is playing, that VideoPlayView is moved into fl_video_tab over the hidden
			// surface. Its old parent is emptied first, because a view can have only one parent.
			if (!isMain && fragmentPictureText != null) {
				VideoPlayView videoView = fragmentPictureText.getVideoView();
				if (videoView != null&&videoView.isPlay()) {
					mSurfaceView.setVisibility(View.GONE);
					fl_video_tab.setVisibility(View.VISIBLE);
					fl_video_tab.removeAllViews();
					ViewGroup parent = (ViewGroup) videoView.getParent();
					if (parent != null) {
						parent.removeAllViews();
					}
					fl_video_tab.addView(fragmentPictureText.getVideoView());
				}
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 切换为竖屏
			ll_bottom.setVisibility(View.VISIBLE);
			if (mWebview != null) {
				if (IsTopAD != null && "True".equals(IsTopAD)) {
					mWebview.setVisibility(View.VISIBLE);
				} else {
					mWebview.setVisibility(View.GONE);
				}
			}
			findViewById(R.id.ll_tabs).setVisibility(View.VISIBLE);
			iv_fullscreen.setImageDrawable(getResources().getDrawable(
					R.drawable.live_full_screen));
			isFullScreen = false;
			// Going back to portrait empties fl_video_tab and shows the surface again;
			// fragmentPictureText.play() then resumes the video inside the fragment.
			if (!isMain && fragmentPictureText != null&&fragmentPictureText.getVideoView()!=null&&fragmentPictureText.getVideoView().isPlay()) {
				mSurfaceView.setVisibility(View.VISIBLE);
				fl_video_tab.removeAllViews();
				fl_video_tab.setVisibility(View.GONE);
				fragmentPictureText.play();
			}
		}
		fullScreenChange();
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Returns true for every event so the surface keeps getting MOVE and UP events. DOWN records
	 * the start point and chooses volume when it falls in the right half of the window; UP treats
	 * a vertical move under 20 px as a tap that toggles the controls.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			WindowsUtils.getWindowSize(this);
			mBrightness = getWindow().getAttributes().screenBrightness;
			downX = event.getRawX();
			downY = event.getRawY();
			moveY = 0;
			if(downX>WindowsUtils.width/2){
				 volume=aManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				 isVol = true;
			}else{
				isVol = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(moveY) < 20) {
				mHandler.removeMessages(HIDE_CONTROLLER);
				if (!isShow) {
					showController();
				} else {
					mHandler.sendEmptyMessage(HIDE_CONTROLLER);
				}
			}
			l_yinliang.setVisibility(View.GONE);
			l_liangdu.setVisibility(View.GONE);
			videoBar.requestFocus();
			 if (isVol) {
				 l_yinliang.setVisibility(View.GONE);
			 } else {
				 l_liangdu.setVisibility(View.GONE);
			 }
			isVol = false;
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = event.getRawX() - downX;
			moveY = event.getRawY() - downY;
			// A swipe counts only when it is more vertical than 10 px and less horizontal than 50
			// px. Volume moves one step per MOVE event, not in proportion to the distance. For
			// example, 7 of a maximum 15 shows 46%.
			if (isVol && Math.abs(moveX) < 50 && Math.abs(moveY) > 10) {
				if(l_yinliang.getVisibility()==View.GONE){
					l_yinliang.setVisibility(View.VISIBLE);
				}
				if (moveY < 0) {
					volume++;
					img_yinliang.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_palys_sound));
				} else {
					volume--;
				}
				int percentage = (volume * 100) / yinliang;
				if (volume <= 0) {
					percentage = 0;
					img_yinliang.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_palys_mute));
				} else if (volume > yinliang) {
					percentage = 100;
				}
				t_yinliang.setText(percentage + "%");
				aManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			} else if (!isVol && Math.abs(moveX) < 50 && Math.abs(moveY) > 10) {
				if(l_liangdu.getVisibility()==View.GONE){
					l_liangdu.setVisibility(View.VISIBLE);
				}
				// A negative (system default) brightness is replaced by 0.5 as the starting point.
				if (mBrightness < 0) {
					if (mBrightness <= 0.00f) {
						mBrightness = 0.50f;
					}
					if (mBrightness < 0.01f) {
						mBrightness = 0.01f;
					}
				}
				WindowManager.LayoutParams lpa = getWindow().getAttributes();
				// The new brightness is the start value plus 0.6 times the upward share of screen
				// height, held within 0.01–1. For example, a 320 px upward swipe on a 1920 px
				// screen from 0.5 gives 0.6, shown as "60%".
				lpa.screenBrightness = (float) (mBrightness + (-moveY / screenHeight * 0.6));
				if (lpa.screenBrightness > 1.0f) {
					lpa.screenBrightness = 1.0f;
				} else if (lpa.screenBrightness < 0.01f) {
					lpa.screenBrightness = 0.01f;
				}
				getWindow().setAttributes(lpa);
				t_liangdu.setText((int) (lpa.screenBrightness * 100) + "%");
			}
			break;
		}
		return true;
	}

	@Override
	public void onResume() {
		// Resumes the player and danmaku when the activity returns to the front.
		super.onResume();
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
		if (danmuMannager != null) {
			danmuMannager.onResume();
		}
	}

	public void onPause() {
		super.onPause();
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
		}
		if (instance != null) {
			instance.stop();
		}
		// The progress tick stops while paused; surfaceCreated posts it again when the surface
		// comes back.
		mHandler.removeMessages(22);
		if (danmuMannager != null) {
			danmuMannager.onPause();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Releasing the player and removing the pending messages keeps the handler from touching
		// the player or views after destruction.
		relese();
		if (mHandler != null) {
			mHandler.removeMessages(UPDATA_BARRYGE);
			mHandler.removeMessages(HIDE_CONTROLLER);
		}
		mHandler.removeMessages(22);
		mHandler.removeMessages(100);
		if (danmuMannager != null) {
			danmuMannager.onDestroy();
		}
	}

	/**
	 * Shows the surface, then releases and nulls the player. The null check lets it be called any
	 * number of times, and the null player makes surfaceCreated build a new one.
	 */
	private void relese() {
		mSurfaceView.setVisibility(View.VISIBLE);
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void onSeekComplete(IMediaPlayer mp) {
		// Restarts the progress tick after a seek; onStopTrackingTouch removed it before seeking.
		mHandler.sendEmptyMessageDelayed(22, 1000);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The new surface is painted black first.
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(Color.BLACK);
			holder.unlockCanvasAndPost(canvas);
		}
		// With no player, playback starts when the status is not "0", or for liveType 1 whatever
		// the status. For example, liveType 2 with status "0" waits. An existing player is
		// attached to the new surface and its progress tick restarted.
		if (mMediaPlayer == null) {
			if ((livestatus != null && !livestatus.equals("0"))
					|| liveType == 1) {
				playVideo(playUrl);
			}
		} else {
			mMediaPlayer.setDisplay(holder);
			mHandler.removeMessages(22);
			mHandler.sendEmptyMessageDelayed(22, 1000);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		// After a successful prepare, a completion is treated as an interruption: loading is shown
		// and the stall-retry loop starts. Before any prepare it only hides the loading view.
		if (isPlaying) {
			showLoading();
			mHandler.sendEmptyMessage(100);
		} else {
			hideLoading();
		}
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		// The null check skips a callback that arrives after the player was released. Starting
		// also schedules the controller auto-hide after 10 s and sets the shared
		// ScreenSwitchUtils.isPlaying flag.
		if (mMediaPlayer != null) {
			ll_NoLive.setVisibility(View.GONE);
			mMediaPlayer.start();
			hideLoading();
			mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 10000);
			isPlaying = true;
			ScreenSwitchUtils.isPlaying = true;
			if (liveType == 2) {
				if (chatFragment != null) {
					chatFragment.startBarrage();
					isBarrageStart = true;
				}
				mHandler.sendEmptyMessageDelayed(UPDATA_BARRYGE, 60000);
			}
			// For replays, the duration sets the bar maximum in milliseconds, the tick starts, and
			// the player seeks to currentPosition. For live, the progress widgets are hidden.
			if (livestatus != null && "2".equals(livestatus)) {
				time_length.setText(getTimeFromInt(mMediaPlayer
						.getDuration()));
				videoBar.setMax((int) mMediaPlayer.getDuration());
				mHandler.removeMessages(22);
				mHandler.sendEmptyMessageDelayed(22, 1000);
				mMediaPlayer.seekTo(currentPosition);
				tv_live_state.setText("正在回看");
			} else if (livestatus != null && "1".equals(livestatus)) {
				time_start.setVisibility(View.GONE);
				time_length.setVisibility(View.GONE);
				videoBar.setVisibility(View.GONE);
				tv_live_state.setText("正在直播");
			}
		}
	}

	@Override
	public void onClickRedPackage() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_chat_redpackage, null);
		ImageView mShareIv = (ImageView) view.findViewById(R.id.mShareIv);
		ImageView mCloseIv = (ImageView) view.findViewById(R.id.mCloseIv);
		mCloseIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (redPackageDialog != null && redPackageDialog.isShowing()) {
					redPackageDialog.dismiss();
				}
			}
		});
		mShareIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareRedPackage();
			}
		});
		redPackageDialog = new AlertDialog.Builder(this,
				R.style.AlertDialogStyle).create();
		redPackageDialog.setCanceledOnTouchOutside(true);
		redPackageDialog.show();
		redPackageDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		redPackageDialog.getWindow().setContentView(view);
	}

	@Override
	public void onClickDianZan() {

	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		// With a livelink, LiveEndType decides the fallback: "1" shows the end image, "2" switches
		// playUrl to LiveEndMedia in replay mode, "3" plays LiveEndMedia as the new livelink, and
		// no type replays livelink. Without a livelink, the player is released and a white "no
		// live" screen shows a status text that depends on livestatus.
		if (livelink != null && !livelink.equals("")) {
			if (LiveEndType != null && !LiveEndType.equals("")) {
				if (LiveEndType.equals("1")) {
					logo = LiveEndLogo;
					LoadImageTool.loadimage(logo, iv_noStart);
					ll_NoLive.setVisibility(View.VISIBLE);
				} else if (LiveEndType.equals("2")) {
					playUrl = LiveEndMedia;
					rePlayVideo();
				} else if (LiveEndType.equals("3")) {
					livelink = LiveEndMedia;
					playVideo(livelink);
					replay();
				}
			} else {
				playVideo(livelink);
				replay();
			}
		} else {
			hideLoading();
			relese();
			ll_NoLive.setBackgroundColor(Color.WHITE);
			ll_NoLive.setVisibility(View.VISIBLE);
			if (!"".equals(logo) && logo != null) {
				LoadImageTool.loadimage(logo, iv_noStart);
			}
			if (livestatus != null && "0".equals(livestatus)) {
				tv_live_time.setText("本次直播将于" + liveStartTime + "开始");
				tv_live_state.setText("未开始直播");
			} else if (livestatus != null && "2".equals(livestatus)) {
				tv_live_state.setText("直播结束");
			}
		}
		return false;
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
			int sar_num, int sar_den) {
		Log.d("xf", "width" + width + "----height" + height);
		// Only for landscape or square video: fl_video's weight becomes height divided by width,
		// so 1280×720 gives 0.5625. Portrait video leaves the weight as it was.
		if (height <= width) {
			float ratio = (float) height / width;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fl_video
					.getLayoutParams();
			params.weight = ratio;
			fl_video.setLayoutParams(params);
			Log.d("xf", ratio + "----" + height);
			if (instance != null) {
				instance.start(this);
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The tick is stopped during the seek so it does not move the bar back; onSeekComplete
		// posts it again.
		mHandler.removeMessages(22);
		if (mMediaPlayer != null) {
			mMediaPlayer.seekTo(seekBar.getProgress());
			videoBar.setProgress(seekBar.getProgress());
		}
	}

	/**
	 * Reads the shared fragments and tabName lists, so page i and title i must sit at the same
	 * index in both.
	 */
	class MyFragmentAdapter extends FragmentPagerAdapter {

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);

		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabName.get(position);
		}
	}

}
