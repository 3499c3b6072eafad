/*
 * Sends one request for a topic group's items through ADHttpService and draws the reply in a
 * RecyclerView. The handler receives that reply through a Messenger: on success it replaces the
 * whole list, and on anything else it shows a toast. A row tap sends the item to ChooseLanmu,
 * which decides what to open.
 */
package com.evnedor.newslib3.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.utils.ChooseLanmu;
import com.evnedor.newslib3.R;
import com.evnedor.newslib3.adapter.RecyclerViewAdapter;
import com.evnedor.newslib3.api.NewListAPI;
import com.evnedor.newslib3.service.ADHttpService;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole list of one topic group, opened from a group header's "more" with the extras
 * "title" (shown in the title bar) and "TopicsID".
 */
public class NewTopiceMoreActivity extends BaseActivity {
    /**
     * The same list object the adapter draws, so row positions index straight into it.
     */
    private final List<NewsListModel> list = new ArrayList<NewsListModel>();
    private RecyclerViewAdapter adapter;

    private final Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Any other reply code, failure included, leaves the list as it was and only shows the
            // toast.
            if (msg.what == ADHttpService.LIST_OK) {
                list.clear();
                // The service puts the item list as element 0 of the Bundle's parcelable "list".
                list.addAll((List<NewsListModel>) msg.getData().getParcelableArrayList("list").get(0));
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(NewTopiceMoreActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.newslib3_topic_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initeTitle();
        setTitle(getIntent().getStringExtra("title"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.news_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerViewAdapter(this, list);
        adapter.setOnItemClickLitener(new RecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                ChooseLanmu.toLanmu(NewTopiceMoreActivity.this, list.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        String url = Uri.parse(API.COMMON_URL + "interface/NewsAPI.ashx?action=GetTopicNewsList").buildUpon()
                .appendQueryParameter("TopicsID", "" + getIntent().getStringExtra("TopicsID"))
                .appendQueryParameter("StID", API.STID).toString();
        // The reply comes back to the handler above through the Messenger, tagged with the
        // NEWTOPICE_MORE codes.
        requestData(this, url, new Messenger(handler), NewListAPI.NEWTOPICE_MORE_API,
                NewListAPI.NEWTOPICE_MORE_MESSAGE, ADHttpService.class);
    }
}
