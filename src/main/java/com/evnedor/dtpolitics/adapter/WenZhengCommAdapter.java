/*
 * Renders comment groups in which element 0 is the top comment and the rest are its replies, and
 * routes row taps back to the hosting screen through the Messenger given at construction. A like
 * goes through WenZhengHttpService with a one-off Messenger whose handler forwards a success to
 * that same screen Messenger. The reply tap only hands the comment ID over and leaves everything
 * else to the receiver.
 */
package com.evnedor.dtpolitics.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnedor.base.utils.CommentUtils;
import com.evnedor.dtpolitics.R;
import com.evnedor.dtpolitics.activity.WenZhengDetailActivity;
import com.evnedor.dtpolitics.model.BaoLiaoCommModel;
import com.evnedor.dtpolitics.service.WenZhengAPI;
import com.evnedor.dtpolitics.service.WenZhengHttpService;

import java.util.List;

/**
 * One row per comment group: the comment, then its replies under it. "回复" sends
 * WenZhengDetailActivity.Reply (100) with the comment's ID as "pid"; "顶" counts a like on the
 * server and, once counted, sends 0 with the tapped TextView so the screen adds one to it.
 */
public class WenZhengCommAdapter extends BaseAdapter {
    private final Context context;
    private final List<List<BaoLiaoCommModel>> groups;
    private final Messenger messenger;

    public WenZhengCommAdapter(Context context, List<List<BaoLiaoCommModel>> groups, Messenger messenger) {
        this.context = context;
        this.groups = groups;
        this.messenger = messenger;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.wenzheng_comm_item, parent, false);
        List<BaoLiaoCommModel> group = groups.get(position);
        // group.get(0) throws on an empty inner list, so every group has to hold at least its top
        // comment.
        final BaoLiaoCommModel comment = group.get(0);
        ((TextView) view.findViewById(R.id.comm_name)).setText(name(comment));
        ((TextView) view.findViewById(R.id.comm_time)).setText(comment.getCreateTime());
        ((TextView) view.findViewById(R.id.comm_content)).setText(comment.getCommentContent());
        final TextView ding = (TextView) view.findViewById(R.id.comm_ding);
        ding.setText(comment.getGoodPoint());
        // The listener is set anew on each bind, so a recycled row drops its old listener, which
        // had captured the previous comment.
        ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like(comment.getID(), ding);
            }
        });
        view.findViewById(R.id.comm_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain(null, WenZhengDetailActivity.Reply);
                Bundle data = new Bundle();
                data.putString("pid", comment.getID());
                msg.setData(data);
                send(msg);
            }
        });
        LinearLayout replies = (LinearLayout) view.findViewById(R.id.comm_replies);
        // Recycled rows still hold the previous group's reply lines, so they are cleared first.
        // Without this, replies would pile up as the list scrolls.
        replies.removeAllViews();
        // subList(1, size) is empty for a one-element group, so a lone comment adds no lines. A
        // group of 3 yields two reply lines.
        for (BaoLiaoCommModel reply : group.subList(1, group.size())) {
            TextView line = new TextView(context);
            line.setText(name(reply) + " 回复：" + reply.getCommentContent());
            replies.addView(line);
        }
        replies.setVisibility(group.size() > 1 ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Uses whatever CommentUtils.getUserName picks from the nickname and the user name, and falls
     * back to 网友 when that is null or empty.
     */
    private static String name(BaoLiaoCommModel comment) {
        String name = CommentUtils.getUserName(comment.getUserNickName(), comment.getUserName());
        return name == null || name.isEmpty() ? "网友" : name;
    }

    /**
     * The Handler is created here, on the thread handling the tap, so the service's answer is
     * handled there too. Only what 3 (counted) is forwarded, so a failed like (-1) leaves the
     * shown count unchanged.
     */
    private void like(String id, final TextView ding) {
        Intent intent = new Intent(context, WenZhengHttpService.class);
        // 328 selects the like branch of WenZhengHttpService, which reads the url and ID extras
        // and replies to the Messenger stored under WENZHENG_COMMENT_GOOD_MESSAGE.
        intent.putExtra("api", 328);
        intent.putExtra("url", WenZhengAPI.WENZHENG_COMMENT_GOOD_URL);
        intent.putExtra("ID", id);
        intent.putExtra(WenZhengAPI.WENZHENG_COMMENT_GOOD_MESSAGE, new Messenger(new Handler() {
            @Override
            public void handleMessage(Message reply) {
                if (reply.what == 3)
                    send(Message.obtain(null, 0, ding));
            }
        }));
        context.startService(intent);
    }

    /**
     * A RemoteException is only logged, so when the receiver is gone the tap has no visible
     * effect.
     */
    private void send(Message msg) {
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
