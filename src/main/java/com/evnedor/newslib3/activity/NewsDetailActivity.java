/*
 * Reads the "ID" extra in onCreate, sends one detail request through ADHttpService, and fills four
 * text views from the reply in the handler. A failed reply or an empty result puts a message in
 * the content view and leaves the other three views empty.
 */
package com.evnedor.newslib3.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.newslib3.R;
import com.evnedor.newslib3.api.NewListAPI;
import com.evnedor.newslib3.service.ADHttpService;

import java.util.ArrayList;

/**
 * A news item (action "<package>.NewsDetail", extra "ID"): loads the item by its ID from the
 * server and shows its title, time, source and text.
 */
public class NewsDetailActivity extends BaseActivity {
    /**
     * Found in onCreate before the request is sent, so the handler can always write to them.
     */
    private TextView title, time, source, content;

    private final Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Any reply code other than LIST_OK counts as failure.
            if (msg.what != ADHttpService.LIST_OK) {
                content.setText(R.string.news_detail_failed);
                return;
            }
            // The detail arrives in the same form as a list reply, with the items as element 0 of
            // "list".
            ArrayList<NewsListModel> items = (ArrayList<NewsListModel>) msg.getData()
                    .getParcelableArrayList("list").get(0);
            if (items.isEmpty()) {
                content.setText(R.string.news_detail_missing);
                return;
            }
            // Only the first item is shown; any further items are ignored.
            NewsListModel item = items.get(0);
            title.setText(item.getTitle());
            time.setText(item.getCreateTime());
            source.setText(item.getResourcePdForm());
            content.setText(item.getContent());
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.newslib3_news_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initeTitle();
        setTitle(getString(R.string.news_detail_title));
        title = (TextView) findViewById(R.id.news_detail_title);
        time = (TextView) findViewById(R.id.news_detail_time);
        source = (TextView) findViewById(R.id.news_detail_source);
        content = (TextView) findViewById(R.id.news_detail_content);
        String id = getIntent().getStringExtra("ID");
        // A missing ID is sent as an empty value, and any other ID is URL-encoded into the query.
        requestData(this, API.COMMON_URL + "interface/NewsAPI.ashx?action=GetNewsDetail&ID="
                        + Uri.encode(id == null ? "" : id), new Messenger(handler),
                NewListAPI.GET_CHANNEL, NewListAPI.GET_CHANNEL_MESSENGER, ADHttpService.class);
    }
}
