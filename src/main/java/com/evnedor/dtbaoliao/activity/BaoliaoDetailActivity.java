/*
 * Shows one report: onCreate starts two BaoLiaoHttpService requests for the extra "ID", api 203
 * for the report and api 204 for its comments, and both answer the same handler. Reply 1 fills the
 * text views and rebuilds the horizontal media strip, reply 121 replaces the comment lines, and -1
 * or 0 only show a toast. The two replies can arrive in either order because each one writes only
 * its own list and adapter.
 */
package com.evnedor.dtbaoliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.model.BaoLiaoMedia;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.CommentUtils;
import com.evnedor.base.utils.StringOper;
import com.evnedor.base.utils.VideoUtils;
import com.evnedor.dtbaoliao.R;
import com.evnedor.dtbaoliao.adapter.MediaAdapter;
import com.evnedor.dtbaoliao.api.BaoLiaoAPI;
import com.evnedor.dtbaoliao.model.BaoliaoModel;
import com.evnedor.dtbaoliao.service.BaoLiaoHttpService;
import com.evnedor.dtpolitics.model.BaoLiaoCommModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One report (extra "ID") with its pictures and videos and its comments. Also opened by a push
 * of type "5" through the action basePackage + "baoliaoDetail". The extras "isComment" and
 * "isNoComment" come along from the list.
 */
public class BaoliaoDetailActivity extends BaseActivity {
    /**
     * mediaAdapter reads this list directly; show clears it, refills it, then notifies the
     * adapter.
     */
    private final List<BaoLiaoMedia> media = new ArrayList<BaoLiaoMedia>();
    /**
     * Backing list of commentAdapter, one display line per comment.
     */
    private final List<String> comments = new ArrayList<String>();
    private ArrayAdapter<String> commentAdapter;
    private MediaAdapter mediaAdapter;

    private final Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The page is element 0 of the "list" array and the report is its first row.
                    // The service sends an empty page as -1 rather than 1, so get(0) finds a row
                    // here.
                    show(((List<BaoliaoModel>) msg.getData().getParcelableArrayList("list").get(0)).get(0));
                    break;
                case 121:
                    // Cleared first, so a repeated reply replaces the lines instead of adding to
                    // them. Each line is the CommentUtils display name, a full-width colon, then
                    // the comment text.
                    comments.clear();
                    for (BaoLiaoCommModel c : (List<BaoLiaoCommModel>) msg.getData()
                            .getParcelableArrayList("list").get(0))
                        comments.add(CommentUtils.getUserName(c.getUserNickName(), c.getUserName())
                                + "：" + c.getCommentContent());
                    commentAdapter.notifyDataSetChanged();
                    break;
                // -1 is the service's answer to an empty page, which for the detail request means
                // no report has this ID.
                case -1:
                    Toast.makeText(BaoliaoDetailActivity.this, "该爆料不存在", Toast.LENGTH_SHORT).show();
                    break;
                // 0 is what the service sends for any exception, whether from the network or from
                // parsing.
                case 0:
                    Toast.makeText(BaoliaoDetailActivity.this, "获取数据异常，请重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_baoliao_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.baoliao_detail_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView mediaView = (RecyclerView) findViewById(R.id.baoliao_detail_media);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mediaView.setLayoutManager(manager);
        mediaAdapter = new MediaAdapter(this, media);
        // Only videos (type "2") react to a tap; pictures do nothing. VideoUtils.chooeseVideo
        // receives the intent before the video_url extra is added and startActivity runs.
        mediaAdapter.setOnItemClickLitener(new MediaAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if ("2".equals(media.get(position).getType())) {
                    Intent intent = new Intent();
                    VideoUtils.chooeseVideo(BaoliaoDetailActivity.this, intent);
                    intent.putExtra("video_url", media.get(position).getUrl());
                    startActivity(intent);
                }
            }
        });
        mediaView.setAdapter(mediaAdapter);
        commentAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, comments);
        ((ListView) findViewById(R.id.baoliao_detail_comments)).setAdapter(commentAdapter);

        String id = getIntent().getStringExtra("ID");
        UserInfoModel user = Assistant.getUserInfoByOrm(this);
        request(203, BaoLiaoAPI.API_BAOLIAO_DETAIL_URL, BaoLiaoAPI.BAOLIAO_DETAIL_MESSAGE, id,
                user == null ? "" : user.getUserGUID());
        // Passing null leaves UserGUID out of the comment query. The detail request above sends an
        // empty GUID when no user is stored.
        request(204, BaoLiaoAPI.API_BAOLIAO_COMMENT_URL, BaoLiaoAPI.BAOLIAO_COMMENT_MESSAGE, id, null);
    }

    /**
     * key must be the Messenger extra name that BaoLiaoHttpService looks up for this api (DETAIL
     * for 203, COMMENT for 204). With any other key the service finds no Messenger and sends no
     * reply.
     */
    private void request(int api, String url, String key, String id, String userGUID) {
        Intent intent = new Intent(this, BaoLiaoHttpService.class);
        intent.putExtra("api", api);
        intent.putExtra("url", url);
        intent.putExtra(key, new Messenger(handler));
        intent.putExtra("ID", id);
        if (userGUID != null)
            intent.putExtra("UserGUID", userGUID);
        startService(intent);
    }

    /** Fills the views from the report; pictures come first in the strip, then videos. */
    private void show(BaoliaoModel model) {
        ((TextView) findViewById(R.id.baoliao_detail_title)).setText(model.getRevelationTitle());
        ((TextView) findViewById(R.id.baoliao_detail_name)).setText(
                CommentUtils.getUserName(model.getUserNickName(), model.getUserName()));
        ((TextView) findViewById(R.id.baoliao_detail_time)).setText(model.getCreateTime());
        ((TextView) findViewById(R.id.baoliao_detail_content)).setText(
                Html.fromHtml(model.getRevelationContent()));
        // Rebuilt from scratch on each reply, so a repeated reply does not duplicate items.
        media.clear();
        if (!"0".equals(model.getPicCount())) {
            // With exactly one picture, PicUrl is used whole; otherwise
            // StringOper.CutStringWithURL splits it into URLs. Each picture item uses the same URL
            // as both its target and its image.
            String[] pictures = "1".equals(model.getPicCount()) ? new String[]{model.getPicUrl()}
                    : StringOper.CutStringWithURL(model.getPicUrl());
            for (String url : pictures)
                media.add(media("1", url, url));
        }
        if (!"0".equals(model.getVideoCount())) {
            // Videos and covers are split on commas and paired by index. A video without a
            // matching cover gets an empty image: with 3 videos and 2 covers, the third video has
            // none.
            String[] videos = model.getVideoUrl().split(",");
            String[] covers = model.getVideoImageUrl().split(",");
            for (int i = 0; i < videos.length; i++)
                media.add(media("2", videos[i], i < covers.length ? covers[i] : ""));
        }
        mediaAdapter.notifyDataSetChanged();
    }

    private static BaoLiaoMedia media(String type, String url, String imageUrl) {
        BaoLiaoMedia item = new BaoLiaoMedia();
        item.setType(type);
        item.setUrl(url);
        item.setImageurl(imageUrl);
        return item;
    }
}
