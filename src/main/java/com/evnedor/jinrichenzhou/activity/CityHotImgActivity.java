/*
 * Shows a fixed asset map image whose clickable areas come from one of two XML assets, chosen by
 * API.shiXianClient. Tapping an area, or tapping the title_city text (which stands for a fixed
 * area), saves that area's title and id to the "city" preferences. It then returns the area as a
 * "hotArea" extra with RESULT_OK and finishes half a second later. onCreate calls initeTitle
 * before setTitle and initParam before initDatas, because the later call in each pair uses views
 * that the earlier one looks up.
 */
package com.evnedor.jinrichenzhou.activity;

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
import com.evnedor.jinrichenzhou.R;

import java.io.InputStream;

public class CityHotImgActivity extends BaseActivity implements HotClickView.OnClickListener {
    private HotClickView mHotView;
    private TextView title_city;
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

    private ImageView iv_left;
    private TextView tv_title;

    @Override
    public void initeTitle() {
        iv_left=(ImageView)findViewById(R.id.title_bar_back);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title=(TextView)findViewById(R.id.title_bar_center);
        // title_city offers a fixed choice with a hard-coded id and title instead of an area from
        // the map. It follows the same save, result and delayed-finish path as OnClick.
        title_city=(TextView)findViewById(R.id.title_city);
        title_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                HotArea hotArea = new HotArea();
                hotArea.setAreaId("461");
                hotArea.setAreaTitle("区县");
                saveArea(hotArea);
                i.putExtra("hotArea", hotArea);
                setResult(RESULT_OK, i);
                // The result is already set here, so the Handler created on the UI thread only
                // delays closing the screen by 500 ms.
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
    public void setTitle(String title) {
        // A null title is ignored and the previous text stays.
        if (title!=null){
            tv_title.setText(title);
        }
    }

    private void initParam() {
        mHotView = (HotClickView) findViewById(R.id.hotview);
        // Turns off panning and zooming, so hot areas stay at the positions defined in the XML.
        mHotView.setCanMove(false);
        mHotView.setCanScale(false);
    }

    protected void initDatas(){
        AssetManager am = getResources().getAssets();
        InputStream xmlIs = null;
        InputStream imgIs = null;
        try {
            // The image is always the same asset; only the area-definition XML depends on whether
            // the client is ceShi.
            imgIs = am.open("huaihua.png");
            if(API.shiXianClient== ShiXianClient.ceShi){
                xmlIs = am.open("huaihua.xml");
            }else {
                xmlIs = am.open("huaihua_zhengshi.xml");
            }
            mHotView.drawTextOrImg(HotClickView.DrawType.unDraw);
            // The "CityID" extra is passed as is and is null when the starting intent did not
            // supply it.
            mHotView.setKeys(getIntent().getStringExtra("CityID"));
            mHotView.setImageBitmap(xmlIs,imgIs,(short)3);
            mHotView.setOnClickListener((HotClickView.OnClickListener) this);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not setup succeeded. Either may still be null if
            // an earlier open threw.
            FileUtils.closeInputStream(imgIs);
            FileUtils.closeInputStream(xmlIs);
        }
    }

    @Override
    public void OnClick(View view, HotArea area) {
        Intent i = new Intent();
        i.putExtra("hotArea",area);
        saveArea(area);
        setResult(RESULT_OK,i);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },500);
    }
    private void saveArea(HotArea hotArea){
        // Keys "area" and "areaID" in the private "city" file hold the latest choice. commit
        // writes synchronously before the result is returned.
        SharedPreferences sharedPreferences = getSharedPreferences("city",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("area",hotArea.getAreaTitle());
        editor.putString("areaID",hotArea.getAreaId());
        editor.commit();
    }
}
