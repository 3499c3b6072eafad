/*
 * Plays a video stream taken from the launching intent on a SurfaceView through an IjkMediaPlayer,
 * and shows a pull-to-refresh list of live comments under it. onCreate reads the intent, builds
 * the views and the player, and requests the first page of comments. The service's results and the
 * adapter's row actions arrive as Messages on `handler`, which updates the list, the like counts
 * and the comment popup. Once the player is prepared, `mHandler` redraws the loading view, seek
 * bar and times every second. Drags on the player frame go through a GestureDetector and seek,
 * change music volume or change window brightness. The popup's comment or reply mode is held in
 * insertComment/insertRplay until the post result arrives.
 */
package com.evnedor.dtliverb.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.utils.DensityUtil;
import com.evnedor.base.view.MyListView;
import com.evnedor.dtliverb.R;
import com.evnedor.dtliverb.adapter.LiveCommentAdapter;
import com.evnedor.dtliverb.model.LiveComment;
import com.evnedor.dtliverb.service.RBLiveAPI;
import com.evnedor.dtliverb.service.liveRBService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveViedeoDetailActivity extends BaseActivity implements View.OnClickListener,
		SurfaceHolder.Callback, View.OnTouchListener, GestureDetector.OnGestureListener {

	private MyListView lv_commnent;
	private LiveCommentAdapter adapter;

	/** 收起键盘 */
	private InputMethodManager imm;
	private LinearLayout ll_foots;

	/**
	 * 200 while the popup is writing a new top-level comment, otherwise 0; insertComment checks it
	 * before insertRplay when choosing the URL.
	 */
	private int insertComment;
	/**
	 * 300 while the popup is writing a reply (set by message 300), otherwise 0; cleared on cancel,
	 * on any key press and after a post result.
	 */
	protected int insertRplay;
	/**
	 * Live channel ID from the intent extra "ID"; used in the comment list URLs, in new comments
	 * and in the share link.
	 */
	private String LChID = "";
	private String logo = "";
	/**
	 * Parent comment ID for a reply, taken from the bundle of message 300.
	 */
	protected String pid;

	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Message codes for mHandler; any other code (the loop's own 0) only refreshes bar and times.
	 */
	private static final int HANDLER_BUFFER_START = 1;
	private static final int HANDLER_BUFFER_END = 2;
	private IjkMediaPlayer mMediaPlayer;
	private FrameLayout fl_frame;
	private ImageButton fangda;
	private ImageButton start;
	private SurfaceHolder mSurfaceHolder;
	private View mLoadingView;
	private TextView tv_jiexi;
	private LinearLayout il_head, ll_mediacontroller;
	private TextView time_start, time_length;
	private SeekBar videoBar;

	private RelativeLayout l_liangdu, l_yinliang;
	private ImageView img_yinliang;
	private TextView t_yinliang, t_liangdu;

	private AudioManager aManager;
	/**
	 * yinliang is the maximum music-stream volume, read once; volume is the current level, re-read
	 * on each volume scroll.
	 */
	private int yinliang, volume;

	private ImageView title_bar_search;

	/** 是否 横竖屏 ， 竖屏：false, 横屏：true */
	public static boolean orientation = false;

	private PopupWindow pwpl;

	private MyPopPlViewHolder mppvh;

	private SurfaceView mSurfaceView;
	/**
	 * Both in seconds, not milliseconds; playingTime is re-read from the player only on the first
	 * scroll of a seek gesture.
	 */
	private int playingTime;
	private int videoToTalTime;
	private List<LiveComment> mComments;
	/**
	 * Size of the player frame, captured once by the first global layout pass; stays 0 until then,
	 * and onScroll divides by the height.
	 */
	private int playerWidth;
	private int playerHeight;
	private ViewTreeObserver observer;
	private String Url;
	private GestureDetector detector;
	/**
	 * Set by onDown and cleared at the end of every onScroll, so only the first scroll of a touch
	 * picks the gesture mode.
	 */
	private boolean firstScroll;
	/**
	 * Current gesture mode (one of the three constants below), or 0 when none; reset when the
	 * finger lifts.
	 */
	private int GESTURE_FLAG;
	/**
	 * Minimum scroll distance, in dp, that one scroll event must cover to count as a seek or
	 * volume step.
	 */
	private int STEP_PROGRESS;
	private float STEP_VOLUME;
	/**
	 * Toggle for the controller bar on frame taps; false at start, so the first tap hides the
	 * controller and the next shows it.
	 */
	private boolean isMedia = false;

	private int GESTURE_MODIFY_PROGRESS = 1;

	private int GESTURE_MODIFY_VOLUME = 2;

	private int GESTURE_MODIFY_BRIGHT = 3;

	/**
	 * Negative means the brightness base has not been read for the current gesture; reset to -0.1
	 * on finger lift.
	 */
	private float mBrightness = -0.1f;

	/**
	 * 上啦 false是上拉，ture是下拉，
	 */
	protected boolean isDown = true;

	/**
	 * 缓冲状态及播放进度刷新
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Whatever the code, each message also refreshes the bar and times and reposts itself
			// a second later, so the loop, started by onPrepared, runs until onDestroy clears the
			// queue.
			switch (msg.what) {
				case HANDLER_BUFFER_START:
					showLoading();
					break;
				case HANDLER_BUFFER_END:
					hideLoading();
					break;
			}
			// Both in milliseconds; the bar's max is the duration, so a user-set progress is
			// passed straight to seekTo.
			int time = (int) mMediaPlayer.getCurrentPosition();
			int length = (int) mMediaPlayer.getDuration();
			videoBar.setMax(length);
			videoBar.setProgress(time);
			showVideoTime(time, length);
			mHandler.sendEmptyMessageDelayed(0, 1000);

		}
	};

	private void showVideoTime(int t, int l) {
		time_start.setText(millisToString(t));
		time_length.setText(millisToString(l));
	}

	/**
	 * Formats a duration as M:SS, or H:MM:SS when it has whole hours; e.g. 3725000 ms gives 3725
	 * s, sec 5, 62 min, so min 2 and hours 1, giving "1:02:05", while 65000 gives "1:05" with
	 * minutes unpadded.
	 */
	public static String millisToString(long millis) {
		boolean negative = millis < 0;
		millis = Math.abs(millis);

		// Sign is split off first so the modulo steps work on a positive value; -65000 ends as
		// "-1:05".
		millis /= 1000;
		int sec = (int) (millis % 60);
		millis /= 60;
		int min = (int) (millis % 60);
		millis /= 60;
		int hours = (int) millis;
		// Locale.US keeps the digits ASCII whatever the device locale; pattern "00" pads to two
		// digits.
		DecimalFormat format = (DecimalFormat) NumberFormat
				.getInstance(Locale.US);
		format.applyPattern("00");
		StringBuilder time = new StringBuilder();
		// By now millis holds only whole hours, so a nonzero value selects the hour form.
		if (millis > 0) {
			time.append(negative ? "-" : "").append(hours).append(":")
					.append(format.format(min)).append(":")
					.append(format.format(sec));
		} else {
			time.append(negative ? "-" : "").append(min).append(":")
					.append(format.format(sec));
		}
		return time.toString();
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Codes: 100 comment page, 505 no more data, 2000 list position, 0 like, 404 error
			// text, 300 reply request, 1000 post result.
			switch (msg.what) {
			case 100:
				mPullRefreshScrollView.onRefreshComplete();
				// The page arrives under key "list" in the bundle as a one-element list whose
				// first element is the List<LiveComment>, cast unchecked.
				List<LiveComment> tempList = (List<LiveComment>) msg.getData()
						.getCharSequenceArrayList("list").get(0);
				// isDown true (first load or pull down) replaces the list with the first page;
				// false (pull up) appends the next page.
				if (isDown) {
					mComments.clear();
					mComments.addAll(tempList);
				} else if (!isDown) {
					mComments.addAll(tempList);
				}
				adapter.setData(mComments);
				adapter.notifyDataSetChanged();
				break;
			case 505:
				mPullRefreshScrollView.onRefreshComplete();
				Toast.makeText(LiveViedeoDetailActivity.this, "暂无更多数据",
						Toast.LENGTH_SHORT).show();
				break;
			case 2000:// listview定位
				// Re-attaching the adapter rebuilds the rows before jumping to the position
				// carried in msg.obj.
				lv_commnent.setAdapter(adapter);
				int position = (Integer) msg.obj;
				lv_commnent.setSelection(position);
				break;
			case 0:
				@SuppressWarnings("static-access")
				TextView tv_zan = (TextView) msg.obj;
				int count = Integer.parseInt(tv_zan.getText().toString());
				count++;
				tv_zan.setText(count + "");
				break;
			case 404:
				mPullRefreshScrollView.onRefreshComplete();
				Toast.makeText(LiveViedeoDetailActivity.this, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			// A reply request from the adapter. Without a user it opens login; otherwise it switches
			// to reply mode, remembers the parent comment ID, and labels the popup with the target's
			// name.
			case 300: // 回复
				if (Assistant.getUserInfoByOrm(getApplicationContext()) == null) {
					Toast.makeText(getApplicationContext(), "请先登录!", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(basePackage + "login"));
					break;
				}
				insertRplay = 300;
				insertComment = 0;
				Bundle data = msg.getData();
				pid = data.getString("pid");
				openpwpl();
				mppvh.ews_luntan_pinglun_shenfen.setText("回复:"
						+ data.getString("name"));
				break;
			case 1000:// 发表评论
				// Only an exact "Success" reloads the first page and shows a toast chosen by mode;
				// on any result the keyboard is hidden and both modes are cleared.
				if ("Success".equals(msg.obj)) {
					isDown = true;
					if (insertComment == 200) {
						Toast.makeText(getApplicationContext(), "评论成功!",
								Toast.LENGTH_SHORT).show();
					} else if (insertRplay == 300) {
						Toast.makeText(getApplicationContext(), "回复成功!",
								Toast.LENGTH_SHORT).show();
					}
					getData();
				}
				imm.hideSoftInputFromWindow(mppvh.plpop_edit_content
						.getWindowToken(), 0);
				insertComment = 0;
				insertRplay = 0;
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The detector and the comment list are made before initView, because initView enables
		// long press on the detector and hands mComments to the adapter.
		detector = new GestureDetector(getApplicationContext(), this);
		mComments = new ArrayList<LiveComment>();
		initIntent();
		initView();
		getData();
		// imm is first used only in later clicks and messages, so getting it after getData is in
		// time.
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_live_detail;
	}

	public static String name = "";

	/**
	 * Uses videoUrl when it is non-null and non-empty, otherwise RTMPUrl; name goes into a static
	 * field that the share click also reads.
	 */
	private void initIntent() {
		Intent intent = getIntent();
		if (!"".equals(intent.getStringExtra("videoUrl"))
				&& intent.getStringExtra("videoUrl") != null) {
			Url = intent.getStringExtra("videoUrl");
		} else {
			Url = intent.getStringExtra("RTMPUrl");
		}
		LChID = intent.getStringExtra("ID");
		name = intent.getStringExtra("name");
		logo = intent.getStringExtra("logo");
	}

	private void initView() {
		initeTitle();
		// Names over 8 characters keep their first 7 plus "..."; a 10-character name becomes 7
		// characters and "...".
		if (!TextUtils.isEmpty(name) && name.length() > 8) {
			name = name.substring(0, 7) + "...";
		}
		this.setTitle("" + name);

		title_bar_search = (ImageView) this
				.findViewById(R.id.title_bar_right_img);
		title_bar_search.setVisibility(View.VISIBLE);
		title_bar_search.setImageDrawable(getResources().getDrawable(R.drawable.bottom_share));
		title_bar_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception while building or starting the share is caught and ignored.
				try {
					BaseShare bs = new BaseShare(LiveViedeoDetailActivity.this, name, "",
							API.COMMON_URL + "Share/Live.aspx?id=" + LChID
									+ "&StID=" + API.STID, logo, "99",
							"");
					bs.oneShare();
				} catch (Exception e) {

				}
			}
		});

		l_yinliang = (RelativeLayout) this
				.findViewById(R.id.gesture_volume_layout);
		l_liangdu = (RelativeLayout) this
				.findViewById(R.id.gesture_bright_layout);

		img_yinliang = (ImageView) this
				.findViewById(R.id.gesture_iv_player_volume);
		t_yinliang = (TextView) this
				.findViewById(R.id.geture_tv_volume_percentage);
		t_liangdu = (TextView) this
				.findViewById(R.id.geture_tv_bright_percentage);

		aManager = ((AudioManager) this.getSystemService(AUDIO_SERVICE));

		// Both read once here; volume scrolls step between 0 and this maximum.
		yinliang = aManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = aManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		ll_mediacontroller = (LinearLayout) this
				.findViewById(R.id.ll_mediacontroller);
		start = (ImageButton) this.findViewById(R.id.ib_video_play);
		start.setOnClickListener(this);

		fangda = (ImageButton) this.findViewById(R.id.ib_video_fullscreen);

		fangda.setOnClickListener(this);
		time_start = (TextView) this
				.findViewById(R.id.mediacontroller_time_current);
		time_length = (TextView) this
				.findViewById(R.id.mediacontroller_time_total);
		videoBar = (SeekBar) this.findViewById(R.id.fl_video_progress_bar);
		// The bar starts disabled and is moved by mHandler; its listener below seeks only on
		// changes marked as from the user.
		videoBar.setEnabled(false);
		mSurfaceView = (SurfaceView) findViewById(R.id.video_view);
		mLoadingView = findViewById(R.id.video_loading);
		tv_jiexi = (TextView) findViewById(R.id.tv_jiexi);
		il_head = (LinearLayout) findViewById(R.id.il_head);
		mPullRefreshScrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
		lv_commnent = (MyListView) this.findViewById(R.id.lv_commnent);
		// The adapter gets a Messenger on handler so its rows can post messages back to this
		// activity.
		adapter = new LiveCommentAdapter(this, mComments, new Messenger(handler));

		lv_commnent.setAdapter(adapter);

		ll_foots = (LinearLayout) this.findViewById(R.id.ll_foots);
		fl_frame = (FrameLayout) this.findViewById(R.id.fl_frame);
		View popplview = this.getLayoutInflater().inflate(
				R.layout.pinglun_popupwindow, null);
		// The popup's view holder is filled before the window is built, so mppvh is ready when
		// openpwpl first shows it.
		initpwpl(popplview, 1);
		pwpl = new PopupWindow(popplview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pwpl.setFocusable(true);
		pwpl.setBackgroundDrawable(new BitmapDrawable());

		ll_foots.setOnClickListener(this);

		fl_frame.setOnClickListener(this);

		fl_frame.setLongClickable(true);
		detector.setIsLongpressEnabled(true);
		// Touches on the frame go to onTouch first; when it returns false the frame's own handling
		// still runs, which delivers the fl_frame click.
		fl_frame.setOnTouchListener(this);
		observer = fl_frame.getViewTreeObserver();
		// The listener removes itself on the first pass, so the frame size is captured once.
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				fl_frame.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				playerWidth = fl_frame.getWidth();
				playerHeight = fl_frame.getHeight();
			}
		});

		mMediaPlayer = new IjkMediaPlayer();
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);
		mSurfaceHolder.addCallback(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mSurfaceView.setKeepScreenOn(true);

		// If the data source cannot be set, initView returns here, so no prepared listener, no
		// prepareAsync and no seek listener are set up.
		try {
			mMediaPlayer.setDataSource(this.Url);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer iMediaPlayer) {
				mHandler.sendEmptyMessage(HANDLER_BUFFER_END);
			}
		});
		// Preparation is asynchronous. onPrepared hides the loading view and starts the bar and time
		// refresh, and playback begins when the play button calls start().
		mMediaPlayer.prepareAsync();

		videoBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser && mMediaPlayer != null) {
					mMediaPlayer.seekTo(progress);
				}
			}
		});

	}

	private void initpwpl(View v, int index) {
		mppvh = new MyPopPlViewHolder();
		mppvh.huifu_ll = (LinearLayout) v.findViewById(R.id.huifu_ll);
		mppvh.plpop_btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
		mppvh.plpop_btn_submit = (Button) v.findViewById(R.id.btn_ok);
		mppvh.ews_luntan_pinglun_shenfen = (TextView) v
				.findViewById(R.id.news_luntan_pinglun_shenfen);
		mppvh.plpop_edit_content = (EditText) v.findViewById(R.id.et_edit_content);
		mppvh.plpop_btn_cancel.setOnClickListener(this);

		mppvh.plpop_btn_submit.setOnClickListener(this);
		mppvh.huifu_ll.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending refresh messages are removed before release, so the once-a-second loop stops
		// reading the player.
		mHandler.removeCallbacksAndMessages(null);
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
	}

	public void surfaceDestroyed(SurfaceHolder arg0) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Connects the player output to the surface once it exists; the player is created before
		// the callback is added.
		if (mMediaPlayer != null) {
			mSurfaceHolder = holder;
			mMediaPlayer.setDisplay(holder);
		}
	}

	private void showLoading() {
		mLoadingView.setVisibility(View.VISIBLE);
		tv_jiexi.setVisibility(View.GONE);
	}

	private void hideLoading() {
		mLoadingView.setVisibility(View.GONE);
		tv_jiexi.setVisibility(View.GONE);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing shows the paused icon; playback resumes only through the play button.
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			start.setImageDrawable(getResources().getDrawable(
					R.drawable.dt_standard_palys_zanting));
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.ib_video_play) {
			// Toggles play and pause; the icon shows the new state.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				start.setImageDrawable(getResources().getDrawable(
						R.drawable.dt_standard_palys_zanting));
			} else {
				mMediaPlayer.start();
				start.setImageDrawable(getResources().getDrawable(
						R.drawable.dt_standard_palys_bofang));
			}

		} else if (id == R.id.ib_video_fullscreen) {

			// Switches between landscape, with header, list and footer hidden, and portrait with
			// them shown; isState and the static orientation track it so the back key can undo
			// landscape.
			int o = this.getRequestedOrientation();
			if (o != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				il_head.setVisibility(View.GONE);
				mPullRefreshScrollView.setVisibility(View.GONE);
				ll_foots.setVisibility(View.GONE);

				isState = true;
				fangda.setImageDrawable(getResources().getDrawable(
						R.drawable.dt_standard_bt_no_fullscreen));
				orientation = true;

			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				fangda.setImageDrawable(getResources().getDrawable(
						R.drawable.dt_standard_bt_fullscreen));
				il_head.setVisibility(View.VISIBLE);
				mPullRefreshScrollView.setVisibility(View.VISIBLE);
				ll_foots.setVisibility(View.VISIBLE);
				isState = false;
				orientation = false;
			}

		} else if (id == R.id.startErr) {
		} else if (id == R.id.fl_frame) {
			// Frame taps flip the controller bar between shown and hidden.
			if (isMedia) {
				ll_mediacontroller.setVisibility(View.VISIBLE);
				isMedia = isMedia ? false : true;
			} else {
				ll_mediacontroller.setVisibility(View.GONE);
				isMedia = isMedia ? false : true;
			}

		} else if (id == R.id.ll_foots && getIntent().hasExtra("comments")) {
			// A programme video's comments are its own, on the screen its list hands over.
			startActivity((Intent) getIntent().getParcelableExtra("comments"));
		} else if (id == R.id.ll_foots) {
			// Without a stored user, a new comment opens login through the action basePackage +
			// "login".
			UserInfoModel user = Assistant.getUserInfoByOrm(getApplicationContext());
			if (user == null) {
				Toast.makeText(getApplicationContext(), "请先登录!",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setAction(basePackage + "login");
				startActivity(intent);
			} else {
				insertComment = 200;
				openpwpl();
				mppvh.ews_luntan_pinglun_shenfen.setText("评论");
			}

		} else if (id == R.id.btn_cancel) { // 取消
			// Cancel clears both modes, so a later post cannot reuse a stale reply target.
			insertRplay = 0;
			insertComment = 0;
			pwpl.dismiss();
			imm.hideSoftInputFromWindow(mppvh.plpop_edit_content.getWindowToken(), 0);

		} else if (id == R.id.btn_ok) { // 提交
			// The popup closes and the text is cleared even when insertComment rejects an empty
			// comment.
			String comment = mppvh.plpop_edit_content.getText().toString();
			insertComment(comment);
			mppvh.plpop_edit_content.setText("");
			pwpl.dismiss();
		}
	}

	private boolean isState;

	/**
	 * 提交评论
	 *
	 * @param comment
	 */
	private void insertComment(String comment) {
		// Only the exact empty string is rejected; otherwise the URL is built from the current
		// mode and sent.
		if ("".equals(comment)) {
			Toast.makeText(getApplicationContext(), "评论不能为空!",
					Toast.LENGTH_SHORT).show();

		} else {
			UserInfoModel user = Assistant.getUserInfoByOrm(getApplicationContext());
			String url = "";
			if (insertComment == 200) {
				try {
					// Comment mode sends the channel ID with an empty PID; the text is URL-encoded
					// as UTF-8.
					url = API.COMMON_URL
							+ "interface/LiveActiveAPI.ashx?action=InserLiveComment&LID="
							+ LChID + "&CommentContent="
							+ URLEncoder.encode(comment, "utf-8") + "&UserGUID="
							+ user.getUserGUID()
							+ "&UserIP=&StID=" + API.STID + "&PID=";

				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
			} else if (insertRplay == 300) {

				try {
					// Reply mode sends an empty LID and the parent comment ID as PID.
					url = API.COMMON_URL
							+ "interface/LiveActiveAPI.ashx?action=InserLiveComment&LID=&CommentContent="
							+ URLEncoder.encode(comment, "utf-8") + "&UserGUID="
							+ user.getUserGUID()
							+ "&UserIP=&StID=" + API.STID + "&PID="
							+ pid;
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
			}
			// The request goes through liveRBService, and its result is posted back to handler via
			// the Messenger.
			requestData(getApplicationContext(), url, new Messenger(handler),
					RBLiveAPI.INSERT_COMMENT, RBLiveAPI.INSERT_COMMENT_MESSENGER, liveRBService.class);
		}
	}

	private void openpwpl() {
		// Shows the popup at the bottom centre of the details_main view.
		pwpl.showAtLocation(
				(View) LiveViedeoDetailActivity.this
						.findViewById(R.id.details_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key clears both modes; back while in landscape returns to portrait instead of
		// finishing.
		insertRplay = 0;
		insertComment = 0;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isState) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				il_head.setVisibility(View.VISIBLE);
				mPullRefreshScrollView.setVisibility(View.VISIBLE);
				ll_foots.setVisibility(View.VISIBLE);
				isState = false;
				orientation = false;
			} else {
				LiveViedeoDetailActivity.this.finish();

			}
		}
		return false;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		// On finger lift the mode and brightness base reset and both overlays hide; every event is
		// also passed to the detector.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GESTURE_FLAG = 0;// 手指离开屏幕后，重置调节音量或进度的标志
			mBrightness = -0.1f;
			l_yinliang.setVisibility(View.GONE);
			l_liangdu.setVisibility(View.GONE);
		}
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {

		// Marks the next onScroll as the first of this touch so it picks the mode.
		firstScroll = true;// 设定是触屏开始点standard标志为真;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// e1 is the touch-down event, so mOldX and mOldY are where the gesture began, not the last
		// move.
		float mOldX = e1.getX();
		float mOldY = e1.getY();
		int y = (int) e2.getY();
		if (firstScroll) {// 横向的距离变化大则调整进度，纵向的变化大则调整音量
			// Mostly horizontal first move seeks; mostly vertical adjusts volume on the right
			// two-fifths or brightness on the left two-fifths, and the middle fifth sets no mode.
			// With a width of 1000, x over 600 is volume and x under 400 is brightness.
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
			} else {
				if (mOldX > playerWidth * 3.0 / 5.0) {// 右侧音量
					l_yinliang.setVisibility(View.VISIBLE);
					l_liangdu.setVisibility(View.GONE);
					GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
				} else if (mOldX < playerWidth * 2.0 / 5.0) {// 左侧亮度
					l_liangdu.setVisibility(View.VISIBLE);
					l_yinliang.setVisibility(View.GONE);
					GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;
				}
			}
		}
		// 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都处理音量进度，直到离开屏幕执行下一次操作
		if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
			// Times here are in seconds, read from the player and applied to it below.
			if (firstScroll) {
				playingTime = (int) (mMediaPlayer.getCurrentPosition() / 1000);
			}
			videoToTalTime = (int) (mMediaPlayer.getDuration() / 1000);
			if (Math.abs(distanceX) > Math.abs(distanceY)) {// 横向移动大于纵向移动
				// distanceX is the previous x minus the current x, so a positive value is a
				// leftward drag and rewinds 3 seconds per qualifying event, stopping at 0.
				if (distanceX >= DensityUtil.dip2px(this, STEP_PROGRESS)) {// 快退，用步长控制改变速度，可微调
					if (playingTime > 3) {
						playingTime -= 3;// scroll方法执行一次快退3秒
					} else {
						playingTime = 0;
					}
				} else if (distanceX <= -DensityUtil.dip2px(this, STEP_PROGRESS)) {// 快进
					// Forward adds 3 seconds until within 16 of the end, then jumps to 10 before
					// it; with a total of 100, 83 becomes 86 but 84 becomes 90.
					if (playingTime < videoToTalTime - 16) {// 避免视频快进到结束，尾巴老有几秒钟没有
						playingTime += 3;// scroll执行一次快进
					} else {
						playingTime = videoToTalTime - 10;
					}
				}
				// Catches the negative time the jump gives for videos shorter than 10 seconds.
				if (playingTime < 0) {
					playingTime = 0;
				}
				mMediaPlayer.seekTo(playingTime * 1000L);
			}
		} else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {// 调节音量
			volume = aManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (Math.abs(distanceY) > Math.abs(distanceX)) {// 纵向移动大于横向移动
				// A positive distanceY is an upward drag and raises the volume by one step per
				// event, up to the maximum; downward lowers it to 0 and shows the mute icon.
				if (distanceY >= DensityUtil.dip2px(this, STEP_VOLUME)) {// 音量调大,注意横屏时的坐标体系,尽管左上角是原点，但横向向上滑动坐标编程负值
					if (volume < yinliang) {// 音量不能超过最大值
						++volume;
					}

					img_yinliang.setImageDrawable(getResources().getDrawable(
							R.drawable.dt_standard_palys_sound));
				} else if (distanceY <= -DensityUtil.dip2px(this, STEP_VOLUME)) {// 音量调小
					if (volume > 0) {
						--volume;
						if (volume == 0) {
							img_yinliang
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.dt_standard_palys_mute));
						}

					}
				}
				// Percentage of the maximum, e.g. 7 of 15 shows 46%; flags 0 change the volume
				// without system UI.
				int percentage = (volume * 100) / yinliang;
				t_yinliang.setText(percentage + "%");

				aManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

			}
		} else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {
			// The base is read once per gesture; a window brightness of 0 or below, such as the
			// negative "use system default", is replaced with 0.5.
			if (mBrightness < 0) {
				mBrightness = getWindow().getAttributes().screenBrightness;
				if (mBrightness <= 0.0f) {
					mBrightness = 0.5f;
				}
				if (mBrightness < 0.01f) {
					mBrightness = 0.01f;
				}
			}
			WindowManager.LayoutParams lpa = getWindow().getAttributes();
			// Brightness is the base plus the upward drag over the frame height; with base 0.5 and
			// height 600, 150 pixels up gives 0.75 and "75%", clamped to 0.01–1.
			lpa.screenBrightness = mBrightness + (mOldY - y) / playerHeight;
			if (lpa.screenBrightness > 1.0f) {
				lpa.screenBrightness = 1.0f;
			} else if (lpa.screenBrightness < 0.01f) {
				lpa.screenBrightness = 0.01f;
			}
			getWindow().setAttributes(lpa);
			t_liangdu.setText(((int) (lpa.screenBrightness * 100)) + "%");
		}
		// With the flag cleared, later scrolls keep the mode chosen until the finger lifts.
		firstScroll = false;// 第一次scroll执行完成，修改标志
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	/**
	 * Views of the comment popup, filled by initpwpl.
	 */
	static class MyPopPlViewHolder {
		public Button plpop_btn_cancel = null;
		public Button plpop_btn_submit = null;
		public EditText plpop_edit_content = null;
		public TextView ews_luntan_pinglun_shenfen = null;
		public LinearLayout huifu_ll = null;
	}

	/**
	 * 获取直播评论列表
	 */
	private void getData() {
		// isDown true asks for the first 10 comments; false asks for the next 10, skipping the
		// count already loaded, so with 20 shown dtop is 20.
		String LiveCommentDown = API.COMMON_URL
				+ "interface/ActiveAPI.ashx?action=GetActiveListShangla";
		if (isDown) {
			isDown = true;
			LiveCommentDown = API.COMMON_URL
					+ "interface/LiveActiveAPI.ashx?action=GetLiveCommentDown&StID="
					+ API.STID + "&top=10&LID=" + LChID;
		} else {
			isDown = false;
			String top = "10";
			String dtop = mComments.size() + "";
			LiveCommentDown = API.COMMON_URL
					+ "interface/LiveActiveAPI.ashx?action=GetLiveCommentUp&StID="
					+ API.STID + "&LID=" + LChID + "&dtop=" + dtop + "&top="
					+ top;
		}
		requestData(getApplicationContext(), LiveCommentDown, new Messenger(
				handler), RBLiveAPI.GET_LIVECOMMENT_LIST, RBLiveAPI.GET_LIVECOMMENT_MESSENGER,
				liveRBService.class);
	}

	/**
	 * 上拉下拉的监听事件
	 */
	private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {

		/**
		 * 下拉
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Pull down sets the labels and, when connected, reloads the first page.
			String currentTime = DateTool.getCurrentTime();
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					currentTime);

			mPullRefreshScrollView.getLoadingLayoutProxy()
					.setRefreshingLabel("正在刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel(
					"下拉刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy()
					.setReleaseLabel("释放开始刷新");
			if (Assistant.IsContectInterNet(
					LiveViedeoDetailActivity.this, false)) {
				isDown = true;
				getData();
			} else {
				// Without a connection no request is made; the list's handler ends the pull and says so.
				handler.obtainMessage(404, "无网络连接").sendToTarget();
			}
		}

		/**
		 * 上啦加载
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Pull up loads the next page when connected, otherwise sends the same 404 message.
			DateTool.getCurrentTime();
			mPullRefreshScrollView.getLoadingLayoutProxy()
					.setRefreshingLabel("正在加载");

			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel(
					"上拉加载更多");

			mPullRefreshScrollView.getLoadingLayoutProxy()
					.setReleaseLabel("释放开始加载");

			if (Assistant.IsContectInterNet(
					LiveViedeoDetailActivity.this, false)) {
				isDown = false;
				getData();
			} else {
				handler.obtainMessage(404, "无网络连接").sendToTarget();
			}
		}
	};
}
