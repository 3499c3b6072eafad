/*
 * Builds each comment row, fills its reply lines from LiveCommentSub, and handles three taps:
 * like, reply and show-all. A like goes to liveRBService as an intent carrying a private
 * Messenger, and when the service answers what 1 the adapter forwards what 0 to the screen's
 * Messenger. The set of expanded comment IDs is the only state besides the list. A tap on more
 * adds the ID, redraws through notifyDataSetChanged and then reports the row position.
 */
package com.evnedor.dtliverb.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnedor.base.api.API;
import com.evnedor.base.utils.CommentUtils;
import com.evnedor.dtliverb.R;
import com.evnedor.dtliverb.model.CommentSubs;
import com.evnedor.dtliverb.model.LiveComment;
import com.evnedor.dtliverb.service.liveRBService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of LiveViedeoDetailActivity's comments, each with its first two replies (all of them once
 * "more" is tapped). It tells the screen through its Messenger: what 300 with {"pid", "name"} to
 * reply, what 0 with the like count's TextView once the server took a like, and what 2000 with the
 * row position when a row grew.
 */
public class LiveCommentAdapter extends BaseAdapter {
    /**
     * The number of replies shown before more is tapped. With 5 replies a row shows 2 of them and
     * the link reads 查看全部5条回复.
     */
    private static final int SHOWN_REPLIES = 2;
    private final Context context;
    private final LayoutInflater inflater;
    private final Messenger messenger;
    private List<LiveComment> list;
    /** IDs of the comments whose replies are all shown. */
    private final Set<String> expanded = new HashSet<String>();

    public LiveCommentAdapter(Context context, List<LiveComment> list, Messenger messenger) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.messenger = messenger;
    }

    /**
     * Replaces the list without notifying, so callers must call notifyDataSetChanged. Expanded IDs
     * are kept, so a comment still in the new list keeps showing all of its replies.
     */
    public void setData(List<LiveComment> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live_comment_rb, parent, false);
        }
        final LiveComment comment = list.get(position);
        // CommentUtils chooses between the nickname and the user name. The same string is shown in
        // the row and sent as "name" with a reply.
        final String name = CommentUtils.getUserName(comment.getUserNickName(), comment.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_user_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.tv_user_date)).setText(comment.getCommentTime());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(comment.getCommentContent());
        final TextView zan = (TextView) convertView.findViewById(R.id.tv_ding);
        // A null or empty like count shows as 0.
        zan.setText(TextUtils.isEmpty(comment.getGetGoodPoint()) ? "0" : comment.getGetGoodPoint());
        // Listeners are set again on every bind, so a recycled row acts on the comment it shows
        // now, not the one it was first built for.
        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own TextView is passed along so the screen can change that view once
                // the server has taken the like.
                like(comment.getID(), zan);
            }
        });
        convertView.findViewById(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = 300;
                Bundle data = new Bundle();
                data.putString("pid", comment.getID());
                data.putString("name", name);
                msg.setData(data);
                tell(msg);
            }
        });
        LinearLayout subs = (LinearLayout) convertView.findViewById(R.id.ll_subs);
        // A recycled row still holds the previous comment's reply lines, so they are cleared
        // before new lines are added.
        subs.removeAllViews();
        List<CommentSubs> replies = comment.getLiveCommentSub();
        // A null reply list counts as no replies.
        int count = replies == null ? 0 : replies.size();
        boolean all = expanded.contains(comment.getID());
        // The loop always stops at count, and also at SHOWN_REPLIES unless the comment is
        // expanded. For example, 3 replies that are not expanded give i = 0 and 1 only.
        for (int i = 0; i < count && (all || i < SHOWN_REPLIES); i++) {
            CommentSubs reply = replies.get(i);
            TextView line = new TextView(context);
            // Each reply is one TextView of the form "name：content", using a full-width colon.
            line.setText(reply.getSubUserName() + "：" + reply.getSubCommentContent());
            subs.addView(line);
        }
        TextView more = (TextView) convertView.findViewById(R.id.tv_more);
        // The link appears only when replies are hidden. With exactly 2 replies, or once expanded,
        // it stays gone.
        if (!all && count > SHOWN_REPLIES) {
            more.setVisibility(View.VISIBLE);
            more.setText("查看全部" + count + "条回复");
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expansion is keyed by comment ID, not position, so it follows the comment
                    // when the list is replaced or reordered.
                    expanded.add(comment.getID());
                    notifyDataSetChanged();
                    Message msg = Message.obtain();
                    msg.what = 2000;
                    // The position is boxed into an Integer in obj.
                    msg.obj = position;
                    tell(msg);
                }
            });
        } else {
            // GONE is set explicitly because a recycled row may have shown the link for an earlier
            // comment.
            more.setVisibility(View.GONE);
        }
        return convertView;
    }

    /** Sends the like; once the server took it the screen adds one to the count shown. */
    private void like(String id, final TextView zan) {
        Intent intent = new Intent(context, liveRBService.class);
        intent.putExtra("api", liveRBService.LIKE_COMMENT);
        intent.putExtra("url", API.COMMON_URL + "interface/LiveActiveAPI.ashx?action=DingLiveComment&ID=" + id
                + "&StID=" + API.STID);
        // This Handler is created during the click, on the UI thread, so the service's reply is
        // handled there.
        intent.putExtra(liveRBService.LIKE_COMMENT_MESSENGER, new Messenger(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any other what, such as the 0 the service sends when the like fails, is dropped,
                // so the screen hears only of likes the server accepted.
                if (msg.what == 1) {
                    Message liked = Message.obtain();
                    liked.what = 0;
                    liked.obj = zan;
                    tell(liked);
                }
            }
        }));
        context.startService(intent);
    }

    private void tell(Message msg) {
        try {
            // On RemoteException the message is only printed and is lost.
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
