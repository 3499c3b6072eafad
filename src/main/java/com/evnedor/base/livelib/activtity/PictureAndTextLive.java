/*
 * Shows a live event as a pager of four pages (picture-and-text feed, chat, game, related items)
 * under a top frame with a background image, plus tab labels, a share button and a toggle that
 * collapses the top frame. onCreate reads the intent extras into fields first, because the title,
 * background image, share link and every page fragment are built from them. Tab clicks and page
 * swipes both end in selectPage, which restyles the tabs and, for pages 1 to 3, calls that page
 * fragment's inite(). The hide toggle flips isHide and chains the bottom-area and title-bar
 * animations, whose end callbacks switch the top frame and the second title bar between shown and
 * gone.
 */
package com.evnedor.base.livelib.activtity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.livelib.R;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.utils.DensityUtil;
import com.evnedor.base.utils.MyImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图文直播
 */
public class PictureAndTextLive extends BaseFragmentActivity {

	private View title_bar, ll_bottom;

	public TextView tv_title;

	private TextView tv_live, tv_chat, tv_game, tv_relative;

	private Drawable underlineDrawable;

	private ImageView iv_back, iv_background, iv_hide;

	/**
	 * True after the toggle has collapsed the top frame; onClick reads it to pick the collapse or
	 * the expand branch, then flips it.
	 */
	private boolean isHide = false;

	public ViewPager mViewPager;

	/**
	 * List position is the page index: 0 feed, 1 chat, 2 game, 3 related, the same numbering that
	 * selectPage and onClick use.
	 */
	private ArrayList<BaseFragment> fragments;

	private ChatFragment chatFragment;
	private GameFragment gameFragment;
	private RelativeFragment relativeFragment;

	private String url, EventName, zhiboid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No fragments are restored: the pager shows the ones built below, with their data.
		super.onCreate(null);
		// Order matters: the extras must be read before the layout and pager use them, and views
		// must be found before listeners are set on them or the pager is given its adapter.
		initeIntent();
		initeLayout();
		initeListener();
		initePager();
		showShare();
	}


	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_pic_and_text;
	}


	private void showShare() {
		View view = findViewById(R.id.iv_share);
		// The share view is looked up by id and may not be in this layout, so the listener is only
		// set when it exists.
		if (view!=null) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This local url shadows the field; the share link goes in as the page link, while
				// PictureAndTextLive.this.url (the image extra) is passed separately below.
				String url = API.SHARE_URL_PR + "/Share2/twzb.aspx?id=" + zhiboid + "&stid=" + API.STID;

				try {
					BaseShare bs = new BaseShare(PictureAndTextLive.this, API.DEFAULT_APP_SHARE_NAME+"直播："+EventName,
							API.DEFAULT_APP_SHARE_NAME+",无论身在何处，同样感受精彩", url, PictureAndTextLive.this.url, "99", "");
					bs.oneShare();
				} catch (Exception e) {
				}

			}
		});
		}
	}

	/**
	 * 初始化布局
	 */
	private void initeLayout() {
		underlineDrawable = getResources().getDrawable(R.drawable.dt_standard_shouye_xiahuaxian);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_background = (ImageView) findViewById(R.id.iv_background);
		title_bar = findViewById(R.id.rl_title_bar);
		tv_title = (TextView) findViewById(R.id.tv_title);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		iv_hide = (ImageView) findViewById(R.id.iv_hide);
		tv_live = (TextView) findViewById(R.id.tv_live);
		tv_chat = (TextView) findViewById(R.id.tv_chat);
		tv_game = (TextView) findViewById(R.id.tv_game);
		underlineDrawable = getResources().getDrawable(R.drawable.dt_standard_shouye_xiahuaxian);
		ll_bottom = findViewById(R.id.ll_bottom);
		tv_relative = (TextView) findViewById(R.id.tv_relative);

		ImageLoader.getInstance().displayImage(url, iv_background, MyImageLoader.option());
		tv_title.setText(EventName);
	}

	private void initeListener() {
		iv_hide.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_live.setOnClickListener(this);
		tv_chat.setOnClickListener(this);
		tv_relative.setOnClickListener(this);
		tv_game.setOnClickListener(this);
		// Swipes reach selectPage only through onPageSelected; the other two callbacks are left
		// empty.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectPage(position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * 初始化intent
	 */
	private void initeIntent() {
		// If reading the intent throws, only url is reset; EventName and zhiboid keep whatever was
		// assigned before the failure.
		try {
			Intent intent = getIntent();
			url = intent.getStringExtra("imglogin");
			EventName = intent.getStringExtra("EventName");
			zhiboid = intent.getStringExtra("zhiboid");
		} catch (Exception e) {
			url = "";
		}
	}

	/**
	 * 初始化页卡
	 */
	private void initePager() {
		fragments = new ArrayList<BaseFragment>();
		FragmentPictureText fragmentPictureText = new FragmentPictureText();
		// The feed fragment gets zhiboid twice, plus the fixed 3 and the image url.
		fragmentPictureText.setData(zhiboid, 3, url, zhiboid);
		fragments.add(fragmentPictureText);

		// Through arguments, which the chat reads when it is created.
		chatFragment = ChatFragment.getInstance(zhiboid, 3, url, EventName);
		fragments.add(chatFragment);

		gameFragment = new GameFragment();
		gameFragment.setLiveID(zhiboid, "2");
		fragments.add(gameFragment);
		relativeFragment = new RelativeFragment();
		relativeFragment.setID(zhiboid);
		fragments.add(relativeFragment);
		mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
		// With the limit equal to the page count (4), every page stays alive as pages change, so
		// the fragments held in fields keep their views and state when inite() is called on them.
		mViewPager.setOffscreenPageLimit(fragments.size());
	}

	class MyFragmentAdapter extends FragmentPagerAdapter {
		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			// Returns the prebuilt instances from the list rather than creating new ones, so the
			// fields chatFragment, gameFragment and relativeFragment are the pages the pager
			// shows.
			return fragments.get(index);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	private void selectPage(int position) {

		// All four tabs are reset to no underline and black text, so only the selected tab is
		// highlighted afterwards.
		tv_live.setCompoundDrawables(null, null, null, null);
		tv_chat.setCompoundDrawables(null, null, null, null);
		tv_game.setCompoundDrawables(null, null, null, null);
		tv_relative.setCompoundDrawables(null, null, null, null);
		tv_live.setTextColor(Color.BLACK);
		tv_chat.setTextColor(Color.BLACK);
		tv_game.setTextColor(Color.BLACK);
		tv_relative.setTextColor(Color.BLACK);
		switch (position) {
		case 0:
			// The shared underline is sized to the tab's text width plus 20 px; text measuring 56
			// px gives a 76 px wide underline at the drawable's minimum height.
			underlineDrawable.setBounds(0, 0, (int) tv_live.getPaint().measureText(tv_live.getText().toString()) + 20,
					underlineDrawable.getMinimumHeight());
			tv_live.setTextColor(getResources().getColor(R.color.common_color));
			// setCompoundDrawables draws with the bounds already set, which is why setBounds must
			// run first each time the drawable moves to another tab.
			tv_live.setCompoundDrawables(null, null, null, underlineDrawable);
			break;
		case 1:
			// inite() runs on every selection of this page, not only the first, so it can be
			// called many times.
			chatFragment.inite();
			underlineDrawable.setBounds(0, 0, (int) tv_chat.getPaint().measureText(tv_chat.getText().toString()) + 20,
					underlineDrawable.getMinimumHeight());
			tv_chat.setTextColor(getResources().getColor(R.color.common_color));
			tv_chat.setCompoundDrawables(null, null, null, underlineDrawable);
			break;
		case 2:
			gameFragment.inite();
			underlineDrawable.setBounds(0, 0, (int) tv_game.getPaint().measureText(tv_game.getText().toString()) + 20,
					underlineDrawable.getMinimumHeight());
			tv_game.setTextColor(getResources().getColor(R.color.common_color));
			tv_game.setCompoundDrawables(null, null, null, underlineDrawable);
			break;
		case 3:
			relativeFragment.inite();
			underlineDrawable.setBounds(0, 0, (int) tv_relative.getPaint().measureText(tv_relative.getText().toString()) + 20,
					underlineDrawable.getMinimumHeight());
			tv_relative.setTextColor(getResources().getColor(R.color.common_color));
			tv_relative.setCompoundDrawables(null, null, null, underlineDrawable);
			break;

		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.iv_title_back || id == R.id.iv_back) {
			finish();
		} else if (id == R.id.tv_live) {
			// If the page changes, setCurrentItem also fires onPageSelected, so selectPage may run
			// twice; the direct call still covers tapping the tab already shown, where no
			// page-change callback fires.
			mViewPager.setCurrentItem(0);
			selectPage(0);
		} else if (id == R.id.tv_chat) {
			mViewPager.setCurrentItem(1);
			selectPage(1);
		} else if (id == R.id.tv_game) {
			mViewPager.setCurrentItem(2);
			selectPage(2);
		} else if (id == R.id.tv_relative) {
			mViewPager.setCurrentItem(3);
			selectPage(3);
		} else if (id == R.id.iv_hide) {

			if (!isHide) {
				iv_hide.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_zhengwu_xiangxia));
				// hideVideoView must start before showTitleBar: its end callback uses title_bar2,
				// which showTitleBar looks up synchronously, long before the 500 ms animation
				// ends.
				hideVideoView();
				showTitleBar();
				isHide = true;
			} else {
				iv_hide.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_zhengwu_xiangshang));
				findViewById(R.id.fl_top).setVisibility(View.VISIBLE);
				hideTitleBar();
				showVideoView();
				isHide = false;
			}
		}
	}

	/**
	 * Found lazily on the first collapse; until then it stays null, which hideTitleBar checks.
	 */
	private View title_bar2;

	/**
	 * 显示标题栏
	 */
	private void showTitleBar() {
		title_bar.setBackgroundColor(Color.WHITE);
		iv_back.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_index_nav_back));
		tv_title.setTextColor(Color.WHITE);
		// The lookup, the back listener and the title text are set only on the first call, as
		// title_bar2 stays non-null after it.
		if (title_bar2 == null) {

			title_bar2 = findViewById(R.id.title_bar);
			findViewById(R.id.iv_title_back).setOnClickListener(this);
			TextView tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
			tv_title_bar.setText(EventName);
		}
		// Slides title_bar down from one full own height above its place to its place in 200 ms;
		// fill-after keeps it there.
		TranslateAnimation titleAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0);
		titleAnimation.setDuration(200);
		titleAnimation.setFillAfter(true);

		title_bar.startAnimation(titleAnimation);
	}

	/**
	 * 隐藏标题栏
	 */
	private void hideTitleBar() {
		// Null only if showTitleBar has never run.
		if(title_bar2!=null) {
			title_bar2.setVisibility(View.GONE);
		}
		TranslateAnimation titleAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1);
		titleAnimation.setDuration(200);
		titleAnimation.setFillAfter(true);
		titleAnimation.setAnimationListener(new Animation.AnimationListener() {


			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The bar's original background and white back icon come back once it has slid
				// away, and clearAnimation drops the fill-after offset so it is drawn at its
				// layout position again.
				title_bar.setBackgroundResource(R.drawable.live_title_bar_bg);
				iv_back.setImageDrawable(getResources().getDrawable(R.drawable.iv_white_back));
				title_bar.clearAnimation();
			}
		});
		title_bar.startAnimation(titleAnimation);
	}

	/**
	 * 显示视频观看框
	 */
	private void showVideoView() {
		findViewById(R.id.fl_top).setVisibility(View.VISIBLE);
		// Starts ll_bottom raised by the background image's measured height minus the dip2px value
		// for 35; with a 600 px image and 70 px from dip2px it starts 530 px up and slides down to
		// its layout place in 500 ms.
		TranslateAnimation videoAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, -iv_background.getMeasuredHeight() + DensityUtil.dip2px(getApplicationContext(), 35),
				Animation.ABSOLUTE, 0);
		videoAnimation.setDuration(500);
		videoAnimation.setAnimationListener(new Animation.AnimationListener() {


			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				ll_bottom.clearAnimation();
			}
		});
		ll_bottom.startAnimation(videoAnimation);

	}

	/**
	 * 隐藏视频观看框
	 */
	private void hideVideoView() {
		// Lifts ll_bottom by the same amount as showVideoView uses; there is no fill-after, so the
		// end callback must hide the top frame to make the layout match where the animation
		// stopped.
		TranslateAnimation videoAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, -iv_background.getMeasuredHeight() + DensityUtil.dip2px(getApplicationContext(), 35));
		videoAnimation.setDuration(500);
		videoAnimation.setAnimationListener(new Animation.AnimationListener() {


			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// With fl_top gone, ll_bottom moves up in the layout; clearing the animation then
				// leaves it drawn at that new spot, and the second title bar becomes visible.
				findViewById(R.id.fl_top).setVisibility(View.GONE);
				title_bar2.setVisibility(View.VISIBLE);
				ll_bottom.clearAnimation();
			}
		});
		ll_bottom.startAnimation(videoAnimation);
	}


}
