/*
 * Hosts one live event as a two-page pager: page 0 is a FragmentZhiboList and page 1 a
 * FragmentHudong, and both get the same "zhiboid" argument from the launching intent. Tapping a
 * tab label and swiping the pager both restyle the two labels and flip isZhibo, and both check it
 * first so an already selected tab is left alone. The arrow image shows or hides the logo, back
 * and share controls through isShow. The share control builds a share from the title, id and logo
 * extras, and the header logo loads from the "imglogin" extra and fades in the first time each URI
 * is shown.
 */
package com.evnedor.dtliverb.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.dtliverb.R;
import com.evnedor.dtliverb.fragment.FragmentHudong;
import com.evnedor.dtliverb.fragment.FragmentZhiboList;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ActivityZhibo extends BaseFragmentActivity implements View.OnClickListener {
	// 自定义pageradapter引入的参数
	private ArrayList<Fragment> fragmentList;
	private ViewPager mViewPager;
	private FragmentZhiboList  fragmentZhiboList;
	private FragmentHudong fragmentHudong;
	private ImageView mLogo;
	private ImageView iv_zhibo;
	private RelativeLayout ivzhiboback;
	private  RelativeLayout ivzhiboShare;
	private TextView mTvZhibo;
	private TextView mTvHudong;
	private int selectedTabColor;
	private int tabColor;
	private ImageLoadingListenerImpl mImageLoadingListenerImpl;
	/**
	 * True while page 0 is selected; onPageSelected and onClick both read and update it, so the
	 * label styles stay in step whichever path changed the page.
	 */
	private boolean isZhibo=true;
	private String logoPath;
	/**
	 * True means the next arrow tap shows the top controls; false means it hides them.
	 */
	private boolean isShow=true;
	
	/**
	 * These start as "" but initView overwrites them with getStringExtra, which gives null for a
	 * missing extra, so a missing "logo" reaches the share code as null.
	 */
	private String liveId="";//直播ID
	private String title="";//直播Title
	private String logo="";//直播Logo

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initView();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_zhibo_index;
	}
	
	
	public void initView() {
		isZhibo=true;
		getIntent();
		
		mViewPager = (ViewPager) findViewById(R.id.viewpagerzhibo);
		// One Bundle is handed to both fragments, so they see the same "zhiboid".
		Bundle bundle = new Bundle();
		bundle.putString("zhiboid", getIntent().getStringExtra("zhiboid"));
		fragmentZhiboList=new FragmentZhiboList();
		fragmentZhiboList.setArguments(bundle);
		fragmentHudong=new FragmentHudong();
		fragmentHudong.setArguments(bundle);
		// The order of this list fixes the page indexes that onPageSelected and onClick assume: 0
		// for the list fragment and 1 for the interactive fragment.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(fragmentZhiboList);
		fragmentList.add(fragmentHudong);
		mLogo=(ImageView) findViewById(R.id.ivzhibotitle);
		iv_zhibo=(ImageView) findViewById(R.id.iv_zhibo);
		mTvZhibo=(TextView) findViewById(R.id.tvzhibo);
		mTvHudong=(TextView) findViewById(R.id.tvhudong);
		mTvZhibo.setOnClickListener(this);
		mTvHudong.setOnClickListener(this);
		iv_zhibo.setOnClickListener(this);
		ivzhiboback=(RelativeLayout) findViewById(R.id.ivzhiboback);
		ivzhiboShare=(RelativeLayout) findViewById(R.id.ivzhiboshare);
		ivzhiboback.setOnClickListener(this);
		ivzhiboShare.setOnClickListener(this);
		selectedTabColor=getResources().getColor(R.color.common_color);
		tabColor=Color.parseColor("#999999");
		// The starting styles match page 0, the pager's first page, so that they agree with
		// isZhibo = true.
		mTvZhibo.setTextColor(selectedTabColor);
		mTvHudong.setTextColor(tabColor);
		// Only logoPath is reset on failure; the other three keep whatever was assigned before the
		// throw.
		try {
			logoPath=getIntent().getStringExtra("imglogin");
			liveId=getIntent().getStringExtra("zhiboid");
			title=getIntent().getStringExtra("title");
			logo=getIntent().getStringExtra("logo");
		} catch (Exception e) {
			logoPath="";
		}
		//加载直播图标
		mImageLoadingListenerImpl = new ImageLoadingListenerImpl();

		// The adapter reads fragmentList on demand, so the list must be filled before this line.
		mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The selected tab gets selectedTabColor at 20sp and the other gets tabColor at 16sp.
				// onClick applies the same pair of styles.
				if (position==0&&!isZhibo==true) {
					mTvZhibo.setTextColor(selectedTabColor);
					mTvHudong.setTextColor(tabColor);
					mTvZhibo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
					mTvHudong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
					isZhibo=true;
				}else if (position==1&&isZhibo==true) {
					mTvZhibo.setTextColor(tabColor);
					mTvHudong.setTextColor(selectedTabColor);
					mTvZhibo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
					mTvHudong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
					isZhibo=false;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// The listener fades the image only on the first display of this URI in the process; see
		// ImageLoadingListenerImpl.
		ImageLoader.getInstance().displayImage(logoPath, mLogo, MyImageLoader.option(), mImageLoadingListenerImpl);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tvzhibo) {
			// Setting the current item also fires onPageSelected, but by then isZhibo is already
			// being set here, and that callback's guard skips a second restyle.
			if (!isZhibo) {
				mViewPager.setCurrentItem(0);
				mTvZhibo.setTextColor(selectedTabColor);
				mTvHudong.setTextColor(tabColor);
				mTvZhibo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
				mTvHudong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
				isZhibo=true;
			}
		} else if (id == R.id.tvhudong) {
			if (isZhibo) {
				mViewPager.setCurrentItem(1);
				mTvZhibo.setTextColor(tabColor);
				mTvHudong.setTextColor(selectedTabColor);
				mTvZhibo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
				mTvHudong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
				isZhibo=false;
			}
		} else if (id == R.id.ivzhiboback) {
			finish();
		} else if (id == R.id.iv_zhibo) {
			startAnimation();
		} else if (id == R.id.ivzhiboshare) {
			//系统分享
			BaseShare bs;
			try {
				// With liveId = "42", the share link is COMMON_URL +
				// "Share/LiveEvent.aspx?id=42&StID=" + STID. A null logo falls back to the
				// launcher icon URL. Any exception is swallowed, so a failed share does nothing.
				bs = new BaseShare(
			ActivityZhibo.this,//上下文
			title,
			"",
			API.COMMON_URL + "Share/LiveEvent.aspx?id="+liveId+"&StID="
			+ API.STID,// 直播的URL分享地址
			logo==null?API.COMMON_URL+"Images/ic_launcher.png":logo,
					"99", 
					"");
				bs.oneShare();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 展开/收起顶部栏
	 */
	public void startAnimation() {
		// With isShow true, the controls become visible and the arrow points up; the else branch
		// hides them and points it down.
		if (isShow) {
			mLogo.setVisibility(View.VISIBLE);
			ivzhiboback.setVisibility(View.VISIBLE);
			ivzhiboShare.setVisibility(View.VISIBLE);
			iv_zhibo.setImageResource(R.drawable.dt_standard_zhengwu_xiangshang);
			isShow = false;
		} else {
			isShow = true;
			iv_zhibo.setImageResource(R.drawable.dt_standard_zhengwu_xiangxia);
			mLogo.setVisibility(View.GONE);
			ivzhiboback.setVisibility(View.GONE);
			ivzhiboShare.setVisibility(View.GONE);
		}
	}



	/**
	 * 图片加载第一次显示监听器
	 */
	public static class ImageLoadingListenerImpl extends SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by every listener instance, and a URI added here never fades
		 * again until the process ends; entries are only ever added.
		 */
		public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap is ignored and not recorded, so a later successful load of the same
			// URI still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
					System.out.println("===> loading "+imageUri);
				}
			}
		}
	}

	/**
	 * An inner class, so it serves fragments straight from the enclosing activity's fragmentList.
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

	}

}
