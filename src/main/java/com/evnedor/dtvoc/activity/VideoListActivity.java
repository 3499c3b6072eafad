/*
 * Lists the items of one programme and opens the tapped one. onCreate reads the intent's "id" and
 * "ProgramName" and lets a subclass set up btn_play and player through initPlayer. It then builds
 * the adapter over the shared list and asks DianBoService for the programme's content. The reply
 * reaches handler, which refills list in place and notifies the adapter. Subclasses change the
 * behaviour through vodType, initPlayer and open; in this class each video opens in
 * LiveViedeoDetailActivity.
 */
package com.evnedor.dtvoc.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.dtliverb.activity.LiveViedeoDetailActivity;
import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.adapter.VideoListAdapter;
import com.evnedor.dtvoc.api.DianBoAPI;
import com.evnedor.dtvoc.model.VODChannelsContent;
import com.evnedor.dtvoc.service.DianBoService;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one programme (extras "id", "ProgramName", "VODType" "1"); a tapped video plays
 * in the video player, whose comment bar opens the video's own comments.
 */
public class VideoListActivity extends BaseActivity {
    /**
     * This list is only cleared and refilled, never replaced, so the object given to
     * adapter.setData stays the one the handler updates.
     */
    protected final List<VODChannelsContent> list = new ArrayList<VODChannelsContent>();
    protected VideoListAdapter adapter;
    protected Button btn_play;
    protected MediaPlayer player;

    /**
     * Built on the main thread with the default constructor, so the service's replies are handled
     * on the UI thread, where list and adapter may be touched.
     */
    private final Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    list.clear();
                    // Code 100 carries the rows as element 0 of the ParcelableArrayList "list",
                    // which is how DianBoService.send packs them; the unchecked cast assumes that
                    // shape.
                    list.addAll((List<VODChannelsContent>) msg.getData().getParcelableArrayList("list").get(0));
                    adapter.notifyDataSetChanged();
                    break;
                // 333 means the server sent no items. Any other code, such as 404 or 555, falls to
                // default and shows the no-network toast.
                case 333:
                    Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(getApplicationContext(), "无网络连接", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initeTitle();
        setTitle(getIntent().getStringExtra("ProgramName"));
        btn_play = (Button) findViewById(R.id.btn_play);
        // This has to run before the adapter is built, because the adapter takes btn_play and
        // player in its constructor. In this class player stays null.
        initPlayer();
        adapter = new VideoListAdapter(getLayoutInflater(), btn_play, player, DisplayMetricsTool.getWidth(this));
        adapter.setData(list, vodType());
        ListView listView = (ListView) findViewById(R.id.lv_vod);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Goes through open, which a subclass may override. position indexes list directly
                // because no header row is added here.
                open(list.get(position));
            }
        });
        // The programme id comes from the intent extra. The reply comes from DianBoService's
        // contents handler and lands in handler.
        requestData(getApplicationContext(), DianBoAPI.programContentUrl(getIntent().getStringExtra("id")),
                new Messenger(handler), DianBoAPI.PROGRAM_CONTENT_API, DianBoAPI.PROGRAM_CONTENT_MESSENGER,
                DianBoService.class);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_vod_list;
    }

    /** The adapter's row type. */
    protected String vodType() {
        // BroadCastListActivity returns "2" here.
        return "1";
    }

    /** Video rows need no player of their own. */
    protected void initPlayer() {
        // Only hides the button; player stays null and is passed to the adapter as null.
        btn_play.setVisibility(View.GONE);
    }

    /** Plays the video. */
    protected void open(VODChannelsContent item) {
        Intent intent = new Intent(this, LiveViedeoDetailActivity.class);
        intent.putExtra("videoUrl", item.ProgramContentUrl);
        intent.putExtra("ID", item.ID);
        intent.putExtra("name", item.ProgramContentName);
        intent.putExtra("logo", item.ProgramContentLogo);
        // The comments screen goes along as a ready-made Intent inside the extras, already
        // carrying this item's ID under "id".
        intent.putExtra("comments", new Intent(this, VideoCommentActivity.class).putExtra("id", item.ID));
        startActivity(intent);
    }
}
