/*
 * Lets the user pick a town-level channel under a city. It requests the channel list for the
 * "CityID" intent extra from NewsChannelAPI through OkGo, runs the entries through
 * DecodeUtils.decode, and shows them in a three-column grid. The name saved last time in the
 * "xiangzhen" preferences is read first, shown in mSelectTv and used to highlight the matching
 * row. Tapping a row saves its name and ID, returns them as "xzid" and a HotArea "hotArea" extra
 * with RESULT_OK, and finishes immediately.
 */
package com.evnedor.jinrichenzhou.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.HotArea;
import com.evnedor.base.utils.DecodeUtils;
import com.evnedor.jinrichenzhou.R;
import com.evnedor.jinrichenzhou.model.NewsChannelmodel;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CityHotListActivity extends BaseActivity {

    private TextView mTitleTv, mSelectTv;
    private ImageView mBackIv;
    private RecyclerView mRecyclerView;
    private List<NewsChannelmodel.NewsChannelBean> mDatalist;
    private HotAreaAdapter hotAreaAdapter;
    private SharedPreferences sharedPreferences;
    private Gson gson;
    private String cityID;
    private String xz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list exists before the request starts, so the callback's addAll and getItemCount
        // never see null.
        mDatalist=new ArrayList<>();
        sharedPreferences = getSharedPreferences("xiangzhen",
                Context.MODE_PRIVATE);
        gson=new Gson();
        initView();
        // getArea runs before initData so that xz holds the saved name, or the default text,
        // before any row binds and calls xz.equals.
        getArea();
        initData();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_city_hot_list;
    }

    private void initData() {
        cityID=getIntent().getStringExtra("CityID");
        mTitleTv.setText("选择乡镇");
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Concatenating strings turns a missing CityID into the text "null" in parentID. tag(this)
        // links the request to this activity so it can be cancelled by that tag.
        OkGo.<String>get(API.COMMON_URL + "interface/NewsChannelAPI.ashx?action=GetNewsChannelList1&stID="
                + API.STID + "&parentID="+cityID)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // An empty body makes fromJson return null, and a response without a
                            // channel list leaves getNewsChannel null. Either way, and with
                            // malformed JSON, the exception is caught, only printed, and the grid
                            // stays empty.
                            NewsChannelmodel newsChannelmodel = gson.fromJson(response.body(), NewsChannelmodel.class);
                            DecodeUtils.decode(newsChannelmodel.getNewsChannel());
                            // Entries are appended after decoding. The list is filled once per
                            // onCreate, so it starts empty here.
                            mDatalist.addAll(newsChannelmodel.getNewsChannel());
                            initadapter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure nothing is shown to the user and the grid stays empty.
                        super.onError(response);
                    }
                });

    }

    private void initadapter() {
        // With zero entries no layout manager or adapter is attached, so the RecyclerView shows
        // nothing.
        if (mDatalist != null && mDatalist.size() > 0) {
            hotAreaAdapter = new HotAreaAdapter();
            mRecyclerView.setLayoutManager(new GridLayoutManager(CityHotListActivity.this, 3));
            mRecyclerView.setAdapter(hotAreaAdapter);
        }
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.mTitleTv);
        mBackIv = (ImageView) findViewById(R.id.mBackiv);
        mSelectTv = (TextView) findViewById(R.id.mSelectTv);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    }
    private void saveArea(NewsChannelmodel.NewsChannelBean channelBean){
        // Keys "xz" (name) and "xzid" (id) hold the latest choice; commit writes synchronously
        // before setResult.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("xz",channelBean.getChannelName());
        editor.putString("xzid",channelBean.getID());
        editor.commit();
    }
    private void getArea(){
        // When nothing has been saved the default text is shown and matches no real channel name,
        // so no row is highlighted.
        xz = sharedPreferences.getString("xz","暂无");
        mSelectTv.setText(xz);
    }
    private class HotAreaAdapter extends RecyclerView.Adapter<DefaultHolder> {
        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DefaultHolder(LayoutInflater.from(CityHotListActivity.this)
                    .inflate(R.layout.item_activity_hot_area_list, null, false));
        }

        @Override
        public void onBindViewHolder(DefaultHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Returns 0 while mDatalist is null.
            return mDatalist == null ? 0 : mDatalist.size();
        }
    }

    private class DefaultHolder extends RecyclerView.ViewHolder {
        private TextView mContentTv;

        public DefaultHolder(View itemView) {
            super(itemView);
            mContentTv = (TextView) itemView.findViewById(R.id.mContentTv);
        }

        public void bind(int position) {
            // Reads the row straight from mDatalist, so the position must be within the list's
            // current size.
            final NewsChannelmodel.NewsChannelBean newsChannelBean = mDatalist.get(position);
            mContentTv.setText(newsChannelBean.getChannelName());
            // Rows match the saved choice by name, not ID. Two channels sharing the saved name are
            // both highlighted, and a null name simply fails the match.
            if (xz.equals(newsChannelBean.getChannelName())) {
                mContentTv.setTextColor(Color.parseColor("#848484"));
                mContentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_activity_city_hot_list_select_tv));
            } else {
                mContentTv.setTextColor(Color.parseColor("#434343"));
                mContentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_activity_city_hot_list_default_tv));
            }
            // The listener is reattached on every bind because holders are recycled; the captured
            // bean is always the one for the current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ID is returned twice, as the plain "xzid" string and inside the HotArea,
                    // and the choice is saved before the result is set. Unlike the map screen,
                    // finish is not delayed.
                    Intent i = new Intent();
                    HotArea hotArea = new HotArea();
                    hotArea.setAreaId(newsChannelBean.getID());
                    hotArea.setAreaTitle(newsChannelBean.getChannelName());
                    i.putExtra("xzid", newsChannelBean.getID());
                    i.putExtra("hotArea", hotArea);
                    saveArea(newsChannelBean);
                    setResult(RESULT_OK, i);
                    finish();
                }
            });
        }
    }
}
