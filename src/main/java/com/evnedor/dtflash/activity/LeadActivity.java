/*
 * Full-screen guide screen that pages through intro layouts in a ViewPager. onCreate reads the
 * "isSetting" extra and then runs initView before initData, because initData adds the views and
 * wires the start button that initView creates. Only three pages are added, and the start button
 * sits on the last one. Pressing it either just closes the screen, when launched with isSetting
 * "True", or opens the home action and then closes.
 */
package com.evnedor.dtflash.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.dtflash.R;
import com.evnedor.dtflash.adapter.LeadViewPagerAdapter;

import java.util.ArrayList;

/**
 * 引导页
 */
public class LeadActivity extends BaseActivity {

	private ViewPager viewPager;
	private LeadViewPagerAdapter vpAdapter;
	private Button startBt;
	private ArrayList<View> views;
	// 切换当前显示的图片
	private int currIndex = 0;
	// 引导图片资源
	private View view1, view2, view3, view4, view5, view6, view7;
	private String isSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			isSetting = intent.getStringExtra("isSetting");
		}
		initView();
		initData();
	}

	/**
	 * Fullscreen is requested only on API 19 and above, after the content view is set.
	 */
	@Override
	protected void hookAfterSetContentView() {
		// 启动全屏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.lead_main;
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		// 初始化引导图片列表
		LayoutInflater mli = LayoutInflater.from(this);
		view1 = mli.inflate(R.layout.lead_view01, null);
		view2 = mli.inflate(R.layout.lead_view02, null);
		view6 = mli.inflate(R.layout.lead_view06, null);
		view7 = mli.inflate(R.layout.lead_view07, null);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		views = new ArrayList<View>();
		// View开始使用按钮
		startBt = (Button) view7.findViewById(R.id.startBtn);

		// 按钮底部边距占屏幕高度的比例
		float bottomMarginRatio = 0.17677903f;
		// Bottom margin is screen height times the ratio, cut to an int: 1920px gives
		// 1920*0.17677903≈339.4, so 339px.
		int hei = DisplayMetricsTool.getHeight(MyApplication.context);
		// The cast needs the button's parent in lead_view07 to be a RelativeLayout, or it throws
		// ClassCastException.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) startBt
				.getLayoutParams();
		lp.setMargins(0, 0, 0, (int) (hei * bottomMarginRatio));
		startBt.setLayoutParams(lp);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 把引导图片添加至数组
		views.add(view1);
		views.add(view2);
		// Page order is view1, view2, view7, so the start button appears on the third and last
		// page.
		views.add(view7);

		vpAdapter = new LeadViewPagerAdapter(views);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setAdapter(vpAdapter);
		startBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startbutton();
			}
		});
	}

	/**
	 * 开始使用
	 */
	private void startbutton() {
		// The match is case-sensitive; a missing extra or any other value goes to the home branch.
		if (isSetting != null && isSetting.equals("True")) {
			finish();
		} else {
			Intent intent = new Intent();
			// The action string is basePackage with "home" appended.
			intent.setAction(basePackage + "home");
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 实现OnPageChangeListener接口,页面切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageSelected(int position) {
			// currIndex is written only here, tracking the selected page.
			currIndex = position;
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	}
}
