/*
 * Shows a clickable district map, built from an asset image and a hotspot XML, and lets the user
 * pick a district. Which XML file is used depends on whether API.shiXianClient is the test client.
 * A tap on a hotspot, or on the title_city label, saves the area title and ID to the "city"
 * preferences that QuXianUtils reads. It then returns the HotArea as the activity result and
 * closes the screen 500 ms later. The incoming "CityID" extra is handed to the map as its keys.
 */
package com.evnedor.newslib3.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.api.ShiXianClient;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.filechoose.ipaulpro.afilechooser.utils.FileUtils;
import com.evnedor.base.model.HotArea;
import com.evnedor.base.view.HotClickView;
import com.evnedor.newslib3.R;

import java.io.InputStream;

public class CityHotImgActivity extends BaseActivity implements
		HotClickView.OnClickListener {

	private HotClickView mHotView;
	private ImageView iv_left;
	private TextView tv_title,title_city;
	private MyApplication myApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApplication = (MyApplication) getApplicationContext();
		initeTitle();
		setTitle("选择区县");
		initParam();
		initDatas();
	}
	
	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_city_hot_img;
	}
	
	@Override
	public void initeTitle(){
		iv_left = (ImageView) findViewById(R.id.title_bar_back);
		iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.title_bar_center);
		title_city = (TextView) findViewById(R.id.title_city);
		title_city.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// Picks the fixed whole-region entry, id "461" titled "区县", rather than one
				// hotspot.
				HotArea hotArea = new HotArea();
				hotArea.setAreaId("461");
				hotArea.setAreaTitle("区县");
				saveArea(hotArea);
				i.putExtra("hotArea", hotArea);
				setResult(RESULT_OK, i);
				// The result is set first, and finish runs 500 ms later on a Handler created on
				// the UI thread.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						finish();
					}
				}, 500);
			}
		});
	}
	
	@Override
	public void setTitle(String title){
		if(title!=null){
			tv_title.setText(title);
		}
	}

	private void initParam() {
		mHotView = (HotClickView) findViewById(R.id.hotview);
		// The map is fixed in place, with panning and zooming turned off.
		mHotView.setCanMove(false);
		mHotView.setCanScale(false);
	}

	protected void initDatas() {
		AssetManager am = getResources().getAssets();
		InputStream imgInputStream = null;
		InputStream xmlInputStream = null;
		try {
			imgInputStream = am.open("huaihua.png");
			// The test client loads huaihua.xml and every other client loads huaihua_zhengshi.xml,
			// both laid over the same huaihua.png.
			if (API.shiXianClient == ShiXianClient.ceShi) {
				xmlInputStream = am.open("huaihua.xml");
			} else {
				xmlInputStream = am.open("huaihua_zhengshi.xml");
			}
			mHotView.setImageBitmap(xmlInputStream, imgInputStream, (short) 3);
			String keys = getIntent().getStringExtra("CityID");
			mHotView.setKeys(keys);
			mHotView.setOnClickListener((HotClickView.OnClickListener) this);
		} catch (Exception e) {
			// A failure while opening the assets or setting up the map is only logged. Both
			// streams are still closed in the finally block.
			e.printStackTrace();
		} finally {
			FileUtils.closeInputStream(imgInputStream);
			FileUtils.closeInputStream(xmlInputStream);
		}
	}

	@Override
	public void OnClick(View view, HotArea hotArea) {
		Intent i = new Intent();
		i.putExtra("hotArea", hotArea);
		saveArea(hotArea);
		setResult(RESULT_OK, i);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();
			}
		}, 500);
	}
	
	
	private void saveArea(HotArea hotArea) {
		SharedPreferences sharedPreferences = getSharedPreferences("city", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
         // commit writes synchronously, so QuXianUtils sees the new area as soon as this method
         // returns.
         editor.putString("area",hotArea.getAreaTitle());
         editor.putString("areaID",hotArea.getAreaId());
         editor.commit();
		
	}
}
