/*
 * Sends the typed keyword and the "type" extra to the search API through ADHttpService and parses
 * the JSON array reply in the handler into typed records. The records go into found, and their
 * display names go into names at the same index for the ListView. A tap looks up found at the
 * tapped position and open() builds an Intent that depends on the record's class. Each reply,
 * whether or not it succeeded, replaces both lists and updates the empty-state text.
 */
package com.evnedor.newslib3.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.model.ActiveModel;
import com.evnedor.dtvoc.activity.BroadCastListActivity;
import com.evnedor.dtvoc.activity.VideoListActivity;
import com.evnedor.dtvoc.model.TuiJianProgram;
import com.evnedor.newslib3.R;
import com.evnedor.newslib3.api.NewListAPI;
import com.evnedor.newslib3.service.ADHttpService;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Search (action "<package>.newsSeach", extra "type": "1" lives, "2" programmes, "3"
 * activities): the server's records of that type whose name holds the keyword; each opens as its
 * list row does.
 */
public class NewsSearchActivity extends BaseActivity {
    /**
     * Read once in onCreate; it chooses how the handler parses rows and is also sent as the search
     * type.
     */
    private String type;
    private EditText key;
    private TextView empty;
    /**
     * found and names stay index-aligned: names[i] is the text shown for record found[i].
     */
    private final List<Object> found = new ArrayList<Object>();
    private final List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both lists are cleared on every reply, so a failed search shows an empty list with
            // the empty text rather than the old results.
            found.clear();
            names.clear();
            if (msg.what == ADHttpService.LIST_OK) {
                Gson gson = new Gson();
                // On success, msg.obj carries the raw reply string, which must be a JSON array.
                for (JsonElement row : JsonParser.parseString((String) msg.obj).getAsJsonArray()) {
                    if ("1".equals(type)) {
                        LiveChannelModel live = gson.fromJson(row, LiveChannelModel.class);
                        found.add(live);
                        names.add(live.getLiveChannelName());
                    } else if ("2".equals(type)) {
                        TuiJianProgram program = gson.fromJson(row, TuiJianProgram.class);
                        found.add(program);
                        names.add(program.getProgramName());
                    } else {
                        ActiveModel active = gson.fromJson(row, ActiveModel.class);
                        found.add(active);
                        names.add(active.getActiveName());
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // The empty text shows exactly when there are no names to list.
            empty.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.newslib3_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initeTitle();
        setTitle(getString(R.string.news_search_title));
        type = getIntent().getStringExtra("type");
        key = (EditText) findViewById(R.id.search_key);
        empty = (TextView) findViewById(R.id.search_empty);
        ListView list = (ListView) findViewById(R.id.search_list);
        // The adapter draws names, so the handler's notify after refilling it is what updates the
        // rows.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works because found and names share indexes.
                open(found.get(position));
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        String keyword = key.getText().toString().trim();
        // A blank or whitespace-only keyword shows a toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, R.string.news_search_no_key, Toast.LENGTH_SHORT).show();
            return;
        }
        // Uri.Builder encodes the keyword, so spaces and Chinese text are sent intact.
        String url = Uri.parse(API.COMMON_URL + "interface/SearchAPI.ashx?action=Search").buildUpon()
                .appendQueryParameter("type", type)
                .appendQueryParameter("key", keyword)
                .appendQueryParameter("StID", API.STID).toString();
        requestData(this, url, new Messenger(handler), NewListAPI.SEARCH, NewListAPI.SEARCH_MESSAGE,
                ADHttpService.class);
    }

    /** Opens a found record the way its own list opens a row. */
    private void open(Object row) {
        Intent intent = new Intent();
        // Which Intent to build is chosen from the record's class, since the three kinds open
        // different screens.
        if (row instanceof LiveChannelModel) {
            LiveChannelModel live = (LiveChannelModel) row;
            // Live channels open by implicit action, with basePackage as the action prefix.
            intent.setAction(basePackage + "liveVideo");
            intent.putExtra("ID", live.getID());
            intent.putExtra("livename", live.getLiveChannelName());
            intent.putExtra("RTMPUrl", live.getLiveRTMPUrl());
        } else if (row instanceof TuiJianProgram) {
            TuiJianProgram program = (TuiJianProgram) row;
            // Example: a programme with VODType "1" opens VideoListActivity, and any other VODType
            // opens BroadCastListActivity.
            intent.setClass(this, "1".equals(program.getVODType()) ? VideoListActivity.class
                    : BroadCastListActivity.class);
            intent.putExtra("id", program.getID());
            intent.putExtra("VODType", program.getVODType());
            intent.putExtra("ProgramName", program.getProgramName());
        } else {
            ActiveModel active = (ActiveModel) row;
            // IsLive is checked before IsVod, so an activity that is both opens as a live; the
            // match is on the exact text "True".
            if ("True".equals(active.getIsLive())) {
                intent.setAction(basePackage + "liveVideo");
                intent.putExtra("ID", active.getLiveID());
                intent.putExtra("livename", active.getActiveName());
                intent.putExtra("RTMPUrl", active.getLiveUrl());
                // liveType 2 marks a live opened from an activity; live channels above send no
                // liveType.
                intent.putExtra("liveType", 2);
            } else if ("True".equals(active.getIsVod())) {
                intent.setAction(basePackage + "videoList");
                intent.putExtra("id", active.getVodID());
                intent.putExtra("ProgramName", active.getActiveName());
                // An activity's VOD is always sent as VODType "1".
                intent.putExtra("VODType", "1");
            } else {
                // An activity that is neither live nor VOD opens its page address in the web
                // screen.
                intent.setAction(basePackage + "NewsWeb");
                intent.putExtra("PageUrl", active.getActiveUrl());
                intent.putExtra("Title", active.getActiveName());
            }
        }
        startActivity(intent);
    }
}
