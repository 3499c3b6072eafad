/*
 * Binds live-room chat rows: each row shows either a plain comment or a reply, and rows flagged as
 * red packets show the packet entry instead of the text. A plain comment shows the commenter's
 * avatar, name and content on a drawable background; a reply shows the replier's avatar, name and
 * reply text on a grey background. Rows are recycled through a holder stored as the view tag, and
 * both branches set the same four views, so a recycled row keeps none of the previous row's
 * values.
 */
package com.evnedor.base.livelib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.model.LiveCommentModel;
import com.evnedor.base.utils.CommentUtils;
import com.evnedor.base.utils.DateUtil;
import com.evnedor.base.view.CircularImage;

import java.util.List;

/**
 * 互动直播间的所有展示的数据
 */
public class ChatCommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;//上下文
	private List<LiveCommentModel> list;
	/**
	 * Reset in getCount and overwritten with the formatted time of the last row bound.
	 */
	private String tempTime = "";
	public ChatCommentAdapter(LayoutInflater inflater, Context mContext) {
		this.inflater = inflater;
		this.mContext = mContext;
	}

	public void setData(List<LiveCommentModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		tempTime = "";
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
		final ChildViewHolder childViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_live_child_view, parent,false);
			childViewHolder = new ChildViewHolder();
			childViewHolder.rl_frame = convertView.findViewById(R.id.rl_frame);
			childViewHolder.iv_user_head = (CircularImage) convertView.findViewById(R.id.iv_user_head);
			childViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			childViewHolder.tv_replayContent = (TextView) convertView.findViewById(R.id.tv_replayContent);
			childViewHolder.tv_replay_name = (TextView) convertView.findViewById(R.id.tv_replay_name);
			childViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			//红包
			childViewHolder.hongbaoLayout=(RelativeLayout)convertView.findViewById(R.id.hong_baolayout);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		
		final LiveCommentModel commentModel = list.get(position);

		// "1" marks a red-packet row, which shows the packet entry
		// instead of the reply text. Both branches set visibility so recycled rows do not keep the
		// previous state.
		if ("1".equals(commentModel.getComments())){
			childViewHolder.hongbaoLayout.setVisibility(View.VISIBLE);
			childViewHolder.tv_replayContent.setVisibility(View.GONE);
		}else {
			childViewHolder.hongbaoLayout.setVisibility(View.GONE);
			childViewHolder.tv_replayContent.setVisibility(View.VISIBLE);
		}
		String user_logo = "";
		// The two logo getters differ only in letter case; when both are non-empty the getUserLOGO
		// value wins because it is checked last, and when neither is set an empty URL goes to the
		// loader.
		if (!"".equals(commentModel.getUserLogo()) && commentModel.getUserLogo() != null) {
			user_logo = commentModel.getUserLogo();
		}
		if (!"".equals(commentModel.getUserLOGO()) && commentModel.getUserLOGO() != null) {
			user_logo = commentModel.getUserLOGO();
		}
		// An empty or null subContent marks a plain comment with no reply.
		if (TextUtils.isEmpty(commentModel.getSubContent()) ) { //代表为评论 没有被回复
			childViewHolder.rl_frame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.live_comment_bg2));
			
			//加载评论者的头像
			ImgTool.getInstance().loadImgWithoutJudgeConner(user_logo, childViewHolder.iv_user_head, R.drawable.user_headimg,
					R.drawable.user_headimg);
			childViewHolder.tv_replayContent.setText(commentModel.getCommentContent());
			CommentUtils.setCommentUserName(childViewHolder.tv_replay_name, commentModel.getUserNickName(), commentModel.getUserName());
		} else { //代表被回复
			// A reply row takes its avatar and name from the sub fields and shows the reply text
			// instead of the original comment.
			childViewHolder.rl_frame.setBackgroundColor(Color.parseColor("#f0f0f0"));
				ImgTool.getInstance().loadImgWithoutJudgeConner(commentModel.getSubUserLOGO(), childViewHolder.iv_user_head, R.drawable.user_headimg,
						R.drawable.user_headimg);
				CommentUtils.setCommentUserName(childViewHolder.tv_replay_name, commentModel.getSubUserNickName(), commentModel.getSubUserName());
				childViewHolder.tv_replayContent.setText(commentModel.getSubContent());
			}
		
		String subTime;
		// The reply time is used when present; otherwise the comment time is used, and both are
		// formatted by DateUtil.formatLiveDate.
		if ("".equals(commentModel.getSubTime()) || TextUtils.isEmpty(commentModel.getSubTime())) {
			subTime = DateUtil.formatLiveDate(commentModel.getCommentTime());
		}else {
			subTime = DateUtil.formatLiveDate(commentModel.getSubTime());
		}

		tempTime = subTime;
		return convertView;
	}

	/**
	 * 子View
	 */
	class ChildViewHolder {

		CircularImage iv_user_head;//用户的头像
		TextView tv_name;
		TextView tv_replay_name; //用户的昵称
		TextView tv_replayContent;
		
		TextView tv_time;// 时间
		TextView tv_content;
		TextView tv_line_time;
		View line;
		
		View rl_frame;
		RelativeLayout hongbaoLayout;//红包入口
		ImageView iv_circle;

		CircularImage iv_subuser_head;//子评论者的头像
	}
}
