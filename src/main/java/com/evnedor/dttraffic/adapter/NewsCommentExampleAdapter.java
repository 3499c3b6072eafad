/*
 * Adapts a list of TrafficComent objects into a two-level expandable list, where each comment is a
 * group row and the replies from its getLiveCommentSub are its child rows. Each row layout is
 * inflated once and then reused, with its views cached in a holder stored in the view's tag. The
 * like icon on each row comes from the digPai DAO, looked up by the comment or reply ID and
 * compared with the user passed to setUser. Clicks on a row or its like counter go to the optional
 * OnItemClick listener as group and child positions. Until setData is called, every count method
 * reports zero rows.
 */
package com.evnedor.dttraffic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.base.model.DigPai;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.CommentUtils;
import com.evnedor.base.utils.DateUtil;
import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.base.view.AnimatedExpandableListView;
import com.evnedor.base.view.CircularImage;
import com.evnedor.base.view.MyListView;
import com.evnedor.dttraffic.R;
import com.evnedor.dttraffic.model.TrafficComent;
import com.evnedor.dttraffic.model.TrafficSubComment;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLDecoder;
import java.util.List;

public class NewsCommentExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	/**
	 * Stored by reference from setData and read again on every row bind, so changes to this list
	 * show up on the next redraw.
	 */
	private List<TrafficComent> list;
	private Context context;
	/**
	 * Optional listener; every click handler checks it for null, so clicks are ignored when none
	 * is set.
	 */
	private OnItemClick itemClick;
	/**
	 * Unliked icon, drawn at the right end of tv_zan, and also the fallback whenever there is no
	 * matching like record.
	 */
	private Drawable likeDrawable;
	/**
	 * Shown only when a like record exists for the row's ID and its user GUID equals the current
	 * user's.
	 */
	private Drawable likedDrawable;
	/**
	 * When null, no row can be highlighted, because both like checks require a user.
	 */
	private UserInfoModel user;
	/**
	 * Like records keyed by comment or reply ID; only the user GUID of a record is checked when
	 * choosing the icon.
	 */
	private RuntimeExceptionDao<DigPai, String> digPai;

	public void setUser(UserInfoModel user) {
		this.user = user;
	}

	public void setData(List<TrafficComent> list) {
		this.list = list;
	}

	public NewsCommentExampleAdapter(Context context, Drawable likeDrawable,
			Drawable likedDrawable, RuntimeExceptionDao<DigPai, String> digPai) {
		this.context = context;
		this.likeDrawable = likeDrawable;
		this.likedDrawable = likedDrawable;
		this.digPai = digPai;
	}

	@Override
	public int getGroupCount() {
		// A null list gives zero groups instead of throwing before setData has run.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child positions come from getRealChildrenCount, so this runs only for groups whose reply
		// list is non-null and non-empty.
		return list.get(groupPosition).getLiveCommentSub().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group IDs are simply the positions, and child IDs are the child positions within their
		// group.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Binds one comment into a reused or newly inflated row. Every field and listener is set again
	 * on each call, because a recycled view may still hold the data of another position.
	 */
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, ViewGroup parent) {
		final TrafficComent newsComment = list.get(groupPosition);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_comment_lisst, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.user_icon = (CircularImage) convertView
					.findViewById(R.id.iv_user_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A new listener is attached on each bind so that it captures this call's groupPosition,
		// not the position the recycled view was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClick != null) {
					itemClick.onItemClick(groupPosition);
				}
			}
		});
		// holder is assigned in two branches, so it is not effectively final; this final copy lets
		// the anonymous listener capture it.
		final ViewHolder zanHolder = holder;
		holder.tv_zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClick != null) {
					// The tv_zan view is passed along so the receiver can update the count or the
					// icon in place.
					itemClick.onParentPoint(groupPosition, zanHolder.tv_zan);
				}
			}
		});
		holder.tv_zan.setText(newsComment.getGetGoodPoint());
		// Highlight the like icon only when the current user liked this comment
		if (digPai.idExists(newsComment.getID())) {
			// idExists has just confirmed the record, so queryForId finds it. For example, a
			// record with GUID "A" and a current user with GUID "A" gets likedDrawable.
			DigPai pai = digPai.queryForId(newsComment.getID());
			if (user != null
					&& user.getUserGUID().equals(pai.getUserGuid())) {
				holder.tv_zan
				.setCompoundDrawablesWithIntrinsicBounds(null, null,
						likedDrawable, null);
			} else {
				holder.tv_zan
				.setCompoundDrawablesWithIntrinsicBounds(null, null,
						likeDrawable, null);
			}
		} else {
			
			// The unliked icon is set explicitly even here, so a recycled row does not keep a
			// highlight from its previous comment.
			holder.tv_zan
			.setCompoundDrawablesWithIntrinsicBounds(null, null,
					likeDrawable, null);
		}
		// Both the nickname and the user name are passed, and CommentUtils decides what tv_name
		// shows.
		CommentUtils.setCommentUserName(holder.tv_name,
				newsComment.getUserNickName(), newsComment.getUserName());
		holder.tv_time.setText(DateUtil.formatDate(newsComment
				.getCommentTime()));
		String content = newsComment.getCommentContent();
		// Comment text arrives URL-encoded: "a%20b" and "a+b" both decode to "a b". If decoding
		// throws (a "%" without two hex digits, or no text), the raw string is shown.
		try {
			content = URLDecoder.decode(content, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.tv_content.setText(content);
		// A null or empty logo uses the bundled user_head image, which also replaces any avatar
		// left on a recycled view.
		if (!TextUtils.isEmpty(newsComment.getUserLOGO())) {
			ImageLoader.getInstance().displayImage(newsComment.getUserLOGO(),
					holder.user_icon, MyImageLoader.option());
		} else {
			holder.user_icon.setImageResource(R.drawable.user_head);
		}
		return convertView;
	}

	/**
	 * View cache for reply rows. getRealChildView fills every field except lv_item_replay.
	 */
	class ReplayViewHolder {
		TextView tv_name;
		TextView tv_time;
		TextView tv_zan;
		TextView tv_content;
		CircularImage user_icon;
		MyListView lv_item_replay;
	}

	/**
	 * View cache for comment rows, stored in the row's tag by getGroupView.
	 */
	class ViewHolder {
		TextView tv_name;
		TextView tv_time;
		TextView tv_zan;
		TextView tv_content;
		CircularImage user_icon;
		ListView lv_item_replay;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setItemClick(OnItemClick itemClick) {
		this.itemClick = itemClick;
	}

	/**
	 * Binds one reply the same way getGroupView binds a comment, but it reads the reply-specific
	 * name getters and reports the like click with both positions.
	 */
	@Override
	public View getRealChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ReplayViewHolder holder;
		final TrafficSubComment replay = list.get(groupPosition)
				.getLiveCommentSub().get(childPosition);
		if (convertView == null) {
			holder = new ReplayViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_news_replay, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.user_icon = (CircularImage) convertView
					.findViewById(R.id.iv_user_icon);
			convertView.setTag(holder);
		} else {
			holder = (ReplayViewHolder) convertView.getTag();
		}
		final ReplayViewHolder zanHolder = holder;
		// Re-attached on each bind so that it captures both positions for this call.
		holder.tv_zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClick != null) {
					itemClick.onreplayPoint(groupPosition, childPosition,
							zanHolder.tv_zan);
				}
			}
		});
		holder.tv_zan.setText(replay.getGetGoodPoint());
		// Highlight the like icon only when the current user liked this reply
		if (digPai.idExists(replay.getID())) {
			// The same like-record lookup as for comments; comment and reply IDs share the one
			// digPai table.
			DigPai pai = digPai.queryForId(replay.getID());
			if (user != null
					&& user.getUserGUID().equals(pai.getUserGuid())) {
				holder.tv_zan
				.setCompoundDrawablesWithIntrinsicBounds(null, null,
						likedDrawable, null);
			} else {
				holder.tv_zan
				.setCompoundDrawablesWithIntrinsicBounds(null, null,
						likeDrawable, null);
			}
		} else {
			
			holder.tv_zan
			.setCompoundDrawablesWithIntrinsicBounds(null, null,
					likeDrawable, null);
		}
		CommentUtils.setCommentUserName(holder.tv_name,
				replay.getUserSubNickName(), replay.getUserSubName());
		holder.tv_time.setText(DateUtil.formatDate(replay.getCommentTime()));
		String content = replay.getCommentContent();
		// Same URL decoding as for comment text, and the raw string is shown if decoding throws.
		try {
			content = URLDecoder.decode(content, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.tv_content.setText(content);
		if (!TextUtils.isEmpty(replay.getUserLOGO())) {
			ImageLoader.getInstance().displayImage(replay.getUserLOGO(),
					holder.user_icon, MyImageLoader.option());
		} else {
			holder.user_icon.setImageResource(R.drawable.user_head);
		}
		return convertView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// Returns zero for a missing list, and also for a comment whose reply list is null, so
		// getChild is never reached in either case.
		if (list == null)
			return 0;
		List<TrafficSubComment> subCommentList = list.get(groupPosition)
				.getLiveCommentSub();
		return subCommentList != null ? subCommentList.size() : 0;
	}

	/**
	 * Callbacks for row clicks and like clicks. groupId and childId are list positions, not the
	 * server IDs of comments.
	 */
	public interface OnItemClick {
		public void onItemClick(int groupId);

		public void onParentPoint(int groupId, TextView zanView);

		public void onReplayItemClick(int groupId, int childId);

		public void onreplayPoint(int groupId, int childId, TextView zanView);
	}
}
