/*
 * Shows the details of one gift chosen in MyGift, taken entirely from the string extras of the
 * launching intent. onCreate must call inite before initData, because initData writes into the
 * views that inite looks up. Counts go to text views. The description and rule HTML are each
 * wrapped by getHtmlData into a full page and loaded into their own WebView. The picture is
 * fetched with the shared image loader into an image view sized from the window height.
 */
package com.evnedor.dtshake.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.base.utils.WindowsUtils;
import com.evnedor.dtshake.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 我的奖品详情
 */
public class MyGiftDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_num, tv_people, tv_shengyu, random_tv;
	private WebView tv_description, tv_rule;
	private ImageView iv;
	private DisplayImageOptions option;
	private ImageLoadingListener mImageLoadingListenerImpl;
	private String LOCAL_STID = API.DEFAULT_STID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inite();
		initData();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.mygiftadapter;
	}

	private void inite() {
		tv_num = (TextView) findViewById(R.id.tv_gold);
		tv_people = (TextView) findViewById(R.id.integral);
		tv_description = (WebView) findViewById(R.id.tv_description);
		tv_rule = (WebView) findViewById(R.id.tv_rule);
		tv_shengyu = (TextView) findViewById(R.id.tv_shengyu);
		random_tv = (TextView) findViewById(R.id.random_tv);

		((TextView) findViewById(R.id.title_bar_center)).setText("奖品详情");
		ImageView iv_back = (ImageView) findViewById(R.id.title_bar_back);
		iv_back.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_index_nav_back));
		iv_back.setOnClickListener(this);
		findViewById(R.id.title_bar_right_img).setVisibility(View.INVISIBLE);

		iv = (ImageView) findViewById(R.id.iv_pic);
		// Fixes the picture height before any image is loaded into it.
		setLayoutParams(iv);

		LinearLayout ll_rule = (LinearLayout) findViewById(R.id.ll_rule);
		LinearLayout ll_descrip = (LinearLayout) findViewById(R.id.ll_description);

	}

	private void setLayoutParams(LinearLayout ll, int value) {

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll
				.getLayoutParams();
		WindowsUtils.getWindowSize(MyGiftDetailsActivity.this);
		layoutParams.height = WindowsUtils.height / value;
		ll.setLayoutParams(layoutParams);
	}

	private void setLayoutParams(ImageView iv) {
		WindowsUtils.getWindowSize(MyGiftDetailsActivity.this);
		// Full width, with the height set to a quarter of the window plus 20: a window height of
		// 1280 gives 1280/4 + 20 = 340 px.
		iv.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				WindowsUtils.height / 4 + 20));

	}

	private void initData() {
		Intent intent = getIntent();
		// Keys match the extras put by MyGift's item click; a missing key yields null.
		String num = intent.getStringExtra("num");
		String people = intent.getStringExtra("people");
		String description = intent.getStringExtra("description");
		String surplus = intent.getStringExtra("surplus");
		String rule = intent.getStringExtra("rule");
		String url = intent.getStringExtra("url");
		intent.getStringExtra("1314");

		String randomNum = intent.getStringExtra("random");
		random_tv.setText(randomNum);

		tv_people.setText(people + "人已兑换");
		tv_shengyu.setText(surplus + "剩余");
		tv_description.getSettings().setDefaultTextEncodingName("utf-8");

		// TEXT_AUTOSIZING exists only from KitKat (API 19), so older devices fall back to NORMAL.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			tv_description.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		} else {
			tv_description.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.NORMAL);
		}
		// The charset is given in the MIME type as well as the encoding argument so that the
		// Chinese text is decoded as UTF-8.
		tv_description.loadData(getHtmlData(description), "text/html; charset=utf-8", "utf-8"); 
		
		
		tv_rule.getSettings().setDefaultTextEncodingName("utf-8");
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			tv_rule.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		} else {
			tv_rule.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.NORMAL);
		}
		tv_rule.loadData(getHtmlData(rule), "text/html; charset=utf-8", "utf-8"); 
		
		tv_num.setText(num);
		option = MyImageLoader.option();
		ImageLoader.getInstance().displayImage(url, iv, option,
				mImageLoadingListenerImpl);
	}
	
	private String getHtmlData(String bodyHTML) { 
        // The viewport meta fits the page to the device width and blocks zoom, and the img rule
        // shrinks wide images to the WebView width while keeping their aspect ratio.
        String head = "<head>" + 
                      "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " + 
                      "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                      "</head>"; 
        // Java string joining turns a null body into the literal text null.
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>"; 
    } 

	@Override
	public void onClick(View v) {
		// The title bar back image is the only view that inite registers with this listener.
		if (v.getId() == R.id.title_bar_back) {
			finish();
		}
	}

}
