/*
 * Binds a list of CommentModel entries into comment rows for a list view, reusing each inflated
 * row through a ViewHolder kept in the view's tag. setData supplies the list and setOnclickEvent
 * the callback. getView fills each row with the author, text, like count, time and up to two reply
 * previews. It then wires the reply, more-replies, show-all and like controls to that callback,
 * passing the row position. The constructor computes maxEms once from the screen width, and
 * getView uses it to decide when the show-all link appears.
 */
package com.evnedor.dtvoc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.utils.CommentUtils;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.base.view.CircularImage;
import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.model.CommentModel;
import com.evnedor.dtvoc.model.ReplayModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class VideoCommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CommentModel> list;
	private OnclickEvent onclickEvent;
	private DisplayImageOptions options;
	/**
	 * Rough count of 14sp characters that fit on one line of a row; it is fixed at construction
	 * and divides the comment length in getView.
	 */
	private int maxEms;
	
	public VideoCommentAdapter(LayoutInflater inflate, Context context) {
		inflater = inflate;
		// Characters per line are the screen width minus 75dp of row padding, divided by the 14sp
		// text size in pixels. For example, width 1080, size 42 and padding 225 give (1080 - 225)
		// / 42 = 20 with integer division.
		int width = DisplayMetricsTool.getWidth(context);
		int size = DisplayMetricsTool.sp2px(context, 14.f);
		int padding = DisplayMetricsTool.dip2px(context, 75.f);
		// 每行大约可显示的字数
		maxEms = (width - padding) / size;
		// 设置头像的显示参数
		options = new DisplayImageOptions.Builder()// 设置加载图片
				.cacheInMemory(true).cacheOnDisc(true)// 设置可用
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式解码
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片颜色显示格式
				.showImageOnLoading(R.drawable.user_headimg)// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.user_headimg)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.user_headimg)// 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(1))// 设置成圆角
				.build();
	}

	/**
	 * Keeps the list reference as given; a null list makes getCount report zero rows.
	 */
	public void setData(List<CommentModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no null check, so it relies on setData having supplied a list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a fresh row: inflate it, look up its child views once and cache
		// them in the tag. Recycled rows skip the lookups.
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the parent's layout params while
			// leaving the list to add the view itself.
			convertView = inflater.inflate(R.layout.item_news_comment, parent, false);
			holder = new ViewHolder();
			holder.iv_user_head = (CircularImage) convertView.findViewById(R.id.iv_user_head);
			holder.iv_plus1 = (ImageView) convertView.findViewById(R.id.iv_plus1);
			holder.iv_ping = (ImageView) convertView.findViewById(R.id.iv_ping);
			holder.iv_ding = (ImageView) convertView.findViewById(R.id.iv_ding);
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_ding = (TextView) convertView.findViewById(R.id.tv_ding);
			holder.tv_user_date = (TextView) convertView.findViewById(R.id.tv_user_date);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_user_name1 = (TextView) convertView.findViewById(R.id.tv_user_name1);
			holder.tv_user_name2 = (TextView) convertView.findViewById(R.id.tv_user_name2);
			holder.tv_reply_content1 = (TextView) convertView.findViewById(R.id.tv_reply_content1);
			holder.tv_reply_content2 = (TextView) convertView.findViewById(R.id.tv_reply_content2);
			holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
			holder.tv_show = (TextView) convertView.findViewById(R.id.tv_show);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every visible field and visibility is set again below, because a recycled row still
		// carries the previous item's text, listeners and visibility.
		CommentModel newsCommentModel = list.get(position);
		List<ReplayModel> subCommentList = newsCommentModel.getReplayModels();
		CommentUtils.setCommentUserName(holder.tv_user_name, newsCommentModel.getUserNickName(), newsCommentModel.getUserName());
		// The show-all link appears when the content length divided by maxEms (integer division)
		// is at least 2. With maxEms 20, a 40-character comment shows it and a 39-character one
		// does not.
		if (newsCommentModel.getCommentContent().length() / maxEms >= 2) {
			holder.tv_show.setVisibility(View.VISIBLE);
			// A new listener is set on each bind, so a recycled row reports its current position
			// rather than the one it was first built for.
			holder.tv_show.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onclickEvent != null) {
						onclickEvent.onShowAllContent(position);
					}
				}
			});
		} else {
			holder.tv_show.setVisibility(View.GONE);
		}
		holder.tv_content.setText(newsCommentModel.getCommentContent());
		holder.tv_ding.setText(newsCommentModel.getGetGoodPoint());
		holder.tv_user_date.setText(newsCommentModel.getCommentTime());
		// A null or empty reply list hides all reply views. One reply shows only the first slot.
		// Two or more show both slots, and more than two also shows the view-all link.
		if (subCommentList != null) {
			if (subCommentList.size() == 1) {
				holder.tv_reply_content1.setVisibility(View.VISIBLE);
				holder.tv_reply_content2.setVisibility(View.GONE);
				holder.tv_user_name1.setVisibility(View.VISIBLE);
				holder.tv_user_name2.setVisibility(View.GONE);
				CommentUtils.setCommentUserName(holder.tv_user_name1, subCommentList.get(0).getUserSubNickName(), subCommentList.get(0).getUserName());
				holder.tv_reply_content1.setText(subCommentList.get(0).getCommentContent());
				holder.tv_more.setVisibility(View.GONE);
			} else if (subCommentList.size() >= 2) {
				if (subCommentList.size() > 2) {
					holder.tv_more.setVisibility(View.VISIBLE);
					// The link text embeds the total reply count, so five replies read "查看全部5回复".
					holder.tv_more.setText("查看全部" + subCommentList.size() + "回复");
					holder.tv_more.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (onclickEvent != null) {
								onclickEvent.onMoreClick(position);
							}
						}
					});
				} else {
					holder.tv_more.setVisibility(View.GONE);
				}
				holder.tv_reply_content1.setVisibility(View.VISIBLE);
				holder.tv_reply_content2.setVisibility(View.VISIBLE);
				holder.tv_user_name1.setVisibility(View.VISIBLE);
				holder.tv_user_name2.setVisibility(View.VISIBLE);
				CommentUtils.setCommentUserName(holder.tv_user_name1, subCommentList.get(0).getUserSubNickName(), subCommentList.get(0).getUserName());
				holder.tv_reply_content1.setText(subCommentList.get(0).getCommentContent());
				CommentUtils.setCommentUserName(holder.tv_user_name2, subCommentList.get(1).getUserSubNickName(), subCommentList.get(1).getUserName());
				holder.tv_reply_content2.setText(subCommentList.get(1).getCommentContent());
			} else {
				holder.tv_reply_content1.setVisibility(View.GONE);
				holder.tv_reply_content2.setVisibility(View.GONE);
				holder.tv_user_name1.setVisibility(View.GONE);
				holder.tv_user_name2.setVisibility(View.GONE);
				holder.tv_more.setVisibility(View.GONE);
			}
		} else {
			holder.tv_reply_content1.setVisibility(View.GONE);
			holder.tv_reply_content2.setVisibility(View.GONE);
			holder.tv_user_name1.setVisibility(View.GONE);
			holder.tv_user_name2.setVisibility(View.GONE);
			holder.tv_more.setVisibility(View.GONE);
		}
		// Tapping the comment icon asks the callback to start a reply to this row's comment.
		holder.iv_ping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclickEvent != null) {
					onclickEvent.onReplay(position);
				}
			}
		});
		// The like listener also carries this row's plus-one icon and count view, so the callback
		// can update the row directly without looking it up by position.
		holder.iv_ding.setOnClickListener(new onPoint(position, holder.iv_plus1, holder.tv_ding));
		// The avatar loads with the constructor's options, which show the default head image while
		// loading, for an empty URI, and on failure.
		ImageLoader.getInstance().displayImage(newsCommentModel.getUserLOGO(),
				holder.iv_user_head, options);
		return convertView;
	}

	public void setOnclickEvent(OnclickEvent onclickEvent) {
		this.onclickEvent = onclickEvent;
	}
	/**
	 * Every method receives the adapter position of the row whose control was tapped. Taps are
	 * ignored while no callback is set.
	 */
	public interface OnclickEvent {
		public void onReplay(int position);
		public void onMoreClick(int position);
		public void onPoint(int position, ImageView iv_plus1, TextView tv_ding);
		public void onShowAllContent(int position);
	}

	/**
	 * Click listener for the like icon. It captures the position and views at bind time, and a new
	 * instance is made on every bind.
	 */
	public class onPoint implements View.OnClickListener {

		ImageView iv_plus1;
		TextView tv_ding;
		int position;

		public onPoint(int position, ImageView iv_plus1, TextView tv_ding) {
			this.iv_plus1 = iv_plus1;
			this.tv_ding = tv_ding;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (onclickEvent != null) {
				onclickEvent.onPoint(position, iv_plus1, tv_ding);
			}
		}
	}

	/**
	 * Child views of one comment row, stored in the row's tag so getView looks them up only when a
	 * row is first inflated.
	 */
	class ViewHolder {
		CircularImage iv_user_head;
		ImageView iv_ping;
		ImageView iv_ding;
		ImageView iv_plus1;
		TextView tv_user_name;
		TextView tv_ding;
		TextView tv_user_date;
		TextView tv_content;
		TextView tv_user_name1;
		TextView tv_user_name2;
		TextView tv_reply_content1;
		TextView tv_reply_content2;
		TextView tv_more;
		TextView tv_show;
	}

}
