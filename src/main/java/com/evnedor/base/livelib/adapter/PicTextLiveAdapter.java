/*
 * Binds picture-and-text live posts to timeline rows of item_live_pictext, recycling rows through
 * a ChildViewHolder kept in the view tag. For each post, getView sets a top or featured badge and
 * picks a media layout from the post type: text only, up to three pictures, or up to three video
 * thumbnails. It then shows the host's text with an optional reply block, and a date heading only
 * where the date differs from the row above. Picture taps open a gallery activity through an
 * implicit intent built from the package name, and video taps go to an OnVideoItemClick listener
 * set by the caller.
 */
package com.evnedor.base.livelib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.model.PicTextLiveModel;
import com.evnedor.base.model.Photos;
import com.evnedor.base.utils.CommentUtils;
import com.evnedor.base.utils.DateUtil;
import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.base.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文直播adapter
 */
public class PicTextLiveAdapter extends BaseAdapter {

	private List<PicTextLiveModel> list;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	/**
	 * Optional; while it is null, video taps do nothing.
	 */
	private OnVideoItemClick onVideoItemClick;
	private Context mContext;
	/**
	 * Overwritten on each getView call with the previous row's formatted date, so it carries
	 * nothing from one call to the next.
	 */
	private String tempTime = "";// 用于收集判断两条新闻之间的时间

	public PicTextLiveAdapter(LayoutInflater inflater, Context mContext) {
		this.inflater = inflater;
		this.mContext = mContext;
		// These options are used only for the host avatar. They cache in memory and on disc,
		// decode to RGB_565, and show user_headimg while loading, for an empty URL and on failure.
		// Corners are rounded with a 1-pixel radius.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.user_headimg)
				.showImageForEmptyUri(R.drawable.user_headimg)
				.showImageOnFail(R.drawable.user_headimg)
				.displayer(new RoundedBitmapDisplayer(1)).build();
	}

	/**
	 * 数据
	 */
	public void setData(List<PicTextLiveModel> list) {
		// Replaces the list without notifying; call notifyDataSetChanged so the view redraws. A
		// null list gives zero rows.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();// 数据为空特殊处理
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ChildViewHolder childViewHolder;
		if (convertView == null) {
			// Inflating against the parent without attaching it still gives the row the parent's
			// layout params.
			convertView = inflater.inflate(R.layout.item_live_pictext, parent,
					false);
			childViewHolder = new ChildViewHolder();
			childViewHolder.rl_frame = convertView.findViewById(R.id.rl_frame);
			childViewHolder.rl_content = convertView
					.findViewById(R.id.rl_replay);
			childViewHolder.line = convertView.findViewById(R.id.line);
			childViewHolder.iv_circle = (ImageView) convertView
					.findViewById(R.id.iv_circle);
			childViewHolder.comment_user_head = (ImageView) convertView
					.findViewById(R.id.comment_user_head);

			childViewHolder.iv_img1 = (ImageView) convertView
					.findViewById(R.id.iv_img1);
			childViewHolder.iv_img2 = (ImageView) convertView
					.findViewById(R.id.iv_img2);
			childViewHolder.iv_img3 = (ImageView) convertView
					.findViewById(R.id.iv_img3);
			childViewHolder.iv_img4 = (ImageView) convertView
					.findViewById(R.id.iv_img4);
			childViewHolder.iv_btn = (ImageView) convertView
					.findViewById(R.id.iv_btn);
			childViewHolder.iv_go_best = (ImageView) convertView
					.findViewById(R.id.iv_go_best);

			childViewHolder.iv_user_head = (CircularImage) convertView
					.findViewById(R.id.iv_user_head);
			childViewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_userName);
			childViewHolder.tv_replay_content = (TextView) convertView
					.findViewById(R.id.tv_replay_content);
			childViewHolder.tv_replay_name = (TextView) convertView
					.findViewById(R.id.tv_replay_name);
			childViewHolder.tv_line_time = (TextView) convertView
					.findViewById(R.id.tv_line_time);
			childViewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			childViewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);

			childViewHolder.ll_pic = convertView.findViewById(R.id.ll_pic);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		// 隐藏第一根线
		if (position == 0) {
			// The first row has no row above it, so its connecting line is made invisible but
			// still takes space, which keeps the layout aligned.
			childViewHolder.line.setVisibility(View.INVISIBLE);
		} else {
			childViewHolder.line.setVisibility(View.VISIBLE);
		}

		final PicTextLiveModel commentModel = list.get(position);
		childViewHolder.tv_time.setText(commentModel.getCreateTime() + "");

		// A featured flag of exactly "True" shows the live_started badge. A top flag of "True"
		// then swaps in the to_top icon, so a post that is both shows only the top icon. Other
		// values, including lowercase "true", leave the badge hidden.
		if (!TextUtils.isEmpty(commentModel.getSBang())
				&& "True".equals(commentModel.getSBang())) {
			childViewHolder.iv_go_best.setVisibility(View.VISIBLE);
			childViewHolder.iv_go_best.setImageResource(R.drawable.live_started);
		} else {
			childViewHolder.iv_go_best.setVisibility(View.GONE);
		}
		if ("True".equals(commentModel.getIsTop())) {
			childViewHolder.iv_go_best.setVisibility(View.VISIBLE);
			childViewHolder.iv_go_best.setImageDrawable(mContext
					.getResources().getDrawable(R.drawable.to_top));
		} else {
			if (childViewHolder.iv_go_best.getVisibility() != View.VISIBLE) {
				childViewHolder.iv_go_best.setVisibility(View.GONE);
			}
		}
		// Media binding is guarded as a whole. An exception here, such as from a null URL string,
		// is printed, and the host text, reply and date below are still bound. Types other than
		// "1", "2" and "4" leave the media views as they were.
		try {
			// Type "1" is text only, so every thumbnail and the play button are hidden.
			if ("1".equals(commentModel.getNewsLiveType())) {
				childViewHolder.iv_img1.setVisibility(View.GONE);
				childViewHolder.ll_pic.setVisibility(View.GONE);
				childViewHolder.iv_img2.setVisibility(View.GONE);
				childViewHolder.iv_img3.setVisibility(View.GONE);
				childViewHolder.iv_img4.setVisibility(View.GONE);
				childViewHolder.iv_btn.setVisibility(View.GONE);
			} else if ("2".equals(commentModel.getNewsLiveType())) {
				// 图片
				String[] urls = commentModel.getPicUrl().split(",");
				// The comma-separated picture URLs choose the layout. One picture uses the large
				// iv_img4, two use iv_img1 and iv_img3 in the row container, and three or more
				// fill iv_img1 to iv_img3. Only the first three are shown, though a tap still
				// passes every URL to the gallery. Example: "a.jpg,b.jpg" splits into 2 entries
				// and leaves iv_img2 hidden.
				childViewHolder.iv_btn.setVisibility(View.GONE);

				if (urls.length == 1) {
					childViewHolder.iv_img4.setVisibility(View.VISIBLE);
					childViewHolder.iv_img1.setVisibility(View.GONE);
					childViewHolder.iv_img2.setVisibility(View.GONE);
					childViewHolder.iv_img3.setVisibility(View.GONE);
					childViewHolder.ll_pic.setVisibility(View.GONE);

					// Each tap listener gets the full URL array and the index of the tapped
					// picture within it.
					ImageLoader.getInstance().displayImage(urls[0],
							childViewHolder.iv_img4, MyImageLoader.option());
					childViewHolder.iv_img4.setOnClickListener(new ImageOnClick(
							urls, 0, commentModel));
				} else if (urls.length == 2) {

					childViewHolder.iv_img4.setVisibility(View.GONE);
					childViewHolder.iv_img3.setVisibility(View.VISIBLE);
					childViewHolder.iv_img2.setVisibility(View.GONE);
					childViewHolder.iv_img1.setVisibility(View.VISIBLE);
					childViewHolder.ll_pic.setVisibility(View.VISIBLE);

					ImageLoader.getInstance().displayImage(urls[0],
							childViewHolder.iv_img1, MyImageLoader.option());
					ImageLoader.getInstance().displayImage(urls[1],
							childViewHolder.iv_img3, MyImageLoader.option());

					childViewHolder.iv_img3.setOnClickListener(new ImageOnClick(
							urls, 1, commentModel));
					childViewHolder.iv_img1.setOnClickListener(new ImageOnClick(
							urls, 0, commentModel));
				} else if (urls.length >= 3) {
					childViewHolder.iv_img4.setVisibility(View.GONE);
					childViewHolder.iv_img3.setVisibility(View.VISIBLE);
					childViewHolder.iv_img2.setVisibility(View.VISIBLE);
					childViewHolder.iv_img1.setVisibility(View.VISIBLE);
					childViewHolder.ll_pic.setVisibility(View.VISIBLE);

					ImageLoader.getInstance().displayImage(urls[0],
							childViewHolder.iv_img1, MyImageLoader.option());
					ImageLoader.getInstance().displayImage(urls[1],
							childViewHolder.iv_img2, MyImageLoader.option());
					ImageLoader.getInstance().displayImage(urls[2],
							childViewHolder.iv_img3, MyImageLoader.option());

					childViewHolder.iv_img2.setOnClickListener(new ImageOnClick(
							urls, 1, commentModel));
					childViewHolder.iv_img3.setOnClickListener(new ImageOnClick(
							urls, 2, commentModel));
					childViewHolder.iv_img1.setOnClickListener(new ImageOnClick(
							urls, 0, commentModel));
				} else {
					// This branch is reached when the split yields no entries, for example from a
					// string of only commas, since split drops trailing empty strings.
					childViewHolder.iv_img1.setVisibility(View.GONE);
					childViewHolder.ll_pic.setVisibility(View.GONE);
					childViewHolder.iv_img2.setVisibility(View.GONE);
					childViewHolder.iv_img3.setVisibility(View.GONE);
					childViewHolder.iv_img4.setVisibility(View.GONE);
				}

			} else if ("4".equals(commentModel.getNewsLiveType())) {
				// 视频
				String[] urls = commentModel.getMediaLogo().split(",");// 视频缩略图
				// Thumbnails and playback URLs are matched by index, so the thumbnail at i plays
				// mediaUrls[i]. The thumbnail count alone picks the layout.
				String[] mediaUrls = commentModel.getMediaURL().split(",");// 视频播放

				if (urls.length == 1) {
					// Only the single-video layout shows the play button over the large thumbnail.
					childViewHolder.iv_btn.setVisibility(View.VISIBLE);
					childViewHolder.iv_img4.setVisibility(View.VISIBLE);
					childViewHolder.iv_img1.setVisibility(View.GONE);
					childViewHolder.iv_img2.setVisibility(View.GONE);
					childViewHolder.iv_img3.setVisibility(View.GONE);
					childViewHolder.ll_pic.setVisibility(View.GONE);

					ImageLoader.getInstance().displayImage(urls[0],
							childViewHolder.iv_img4, MyImageLoader.option());
					// Each listener carries the row position and the playback URL at the same
					// index as its thumbnail.
					childViewHolder.iv_img4
							.setOnClickListener(new VideoOnClick(mediaUrls[0],
									position));
				} else if (urls.length == 2) {
					childViewHolder.iv_btn.setVisibility(View.GONE);
					childViewHolder.iv_img4.setVisibility(View.GONE);
					childViewHolder.iv_img3.setVisibility(View.VISIBLE);
					childViewHolder.iv_img2.setVisibility(View.GONE);
					childViewHolder.iv_img1.setVisibility(View.VISIBLE);
					childViewHolder.ll_pic.setVisibility(View.VISIBLE);

					ImageLoader.getInstance().displayImage(urls[0],
							childViewHolder.iv_img1, MyImageLoader.option());
					ImageLoader.getInstance().displayImage(urls[1],
							childViewHolder.iv_img3, MyImageLoader.option());

					childViewHolder.iv_img3
							.setOnClickListener(new VideoOnClick(mediaUrls[1],
									position));
					childViewHolder.iv_img1
							.setOnClickListener(new VideoOnClick(mediaUrls[0],
									position));
				} else if (urls.length >= 3) {
					childViewHolder.iv_btn.setVisibility(View.GONE);
					childViewHolder.iv_img4.setVisibility(View.GONE);
					childViewHolder.iv_img3.setVisibility(View.VISIBLE);
					childViewHolder.iv_img2.setVisibility(View.VISIBLE);
					childViewHolder.iv_img1.setVisibility(View.VISIBLE);
					childViewHolder.ll_pic.setVisibility(View.VISIBLE);

					ImageLoader.getInstance().displayImage(urls[0],
							childViewHolder.iv_img1, MyImageLoader.option());
					ImageLoader.getInstance().displayImage(urls[1],
							childViewHolder.iv_img2, MyImageLoader.option());
					ImageLoader.getInstance().displayImage(urls[2],
							childViewHolder.iv_img3, MyImageLoader.option());

					childViewHolder.iv_img2
							.setOnClickListener(new VideoOnClick(mediaUrls[1],
									position));
					childViewHolder.iv_img3
							.setOnClickListener(new VideoOnClick(mediaUrls[2],
									position));
					childViewHolder.iv_img1
							.setOnClickListener(new VideoOnClick(mediaUrls[0],
									position));
				} else {
					childViewHolder.iv_btn.setVisibility(View.GONE);
					childViewHolder.iv_img1.setVisibility(View.GONE);
					childViewHolder.ll_pic.setVisibility(View.GONE);
					childViewHolder.iv_img2.setVisibility(View.GONE);
					childViewHolder.iv_img3.setVisibility(View.GONE);
					childViewHolder.iv_img4.setVisibility(View.GONE);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		// 设置姓名

		String hosterName = commentModel.getHostName();
		// Rows with no host name fall back to a fixed host label.
		if (TextUtils.isEmpty(hosterName)) {
			hosterName = "主持人[直播酱]";
		}

		// Without a comment, the row uses the live_comment_bg2 background and hides the reply
		// block. With one, it gets a flat #e5ecf4 background and shows the commenter's avatar,
		// name and text. Both cases show the host avatar, the host name and the post content,
		// falling back to the title when the content is empty.
		if (TextUtils.isEmpty(commentModel.getCommentContent())) {
			// 无评论
			childViewHolder.rl_frame.setBackgroundDrawable(mContext
					.getResources().getDrawable(R.drawable.live_comment_bg2));
			childViewHolder.rl_content.setVisibility(View.GONE);
			// 头像
			ImageLoader.getInstance().displayImage(commentModel.getHostLogo(),
					childViewHolder.iv_user_head, options);
			if (TextUtils.isEmpty(commentModel.getNewsLiveContent())) {
				childViewHolder.tv_content.setText(commentModel
						.getNewsLiveTitle());
			} else {
				childViewHolder.tv_content.setText(commentModel
						.getNewsLiveContent());
			}
			childViewHolder.tv_name.setText(hosterName);
		} else {
			// 有评论
			childViewHolder.rl_frame.setBackgroundColor(Color
					.parseColor("#e5ecf4"));
			childViewHolder.rl_content.setVisibility(View.VISIBLE);
			// 头像
			ImageLoader.getInstance().displayImage(commentModel.getHostLogo(),
					childViewHolder.iv_user_head, options);
			// The commenter's avatar loads through ImgTool rather than with the host avatar
			// options.
			ImgTool.getInstance().loadImg(commentModel.getUserLOGO(),
					childViewHolder.comment_user_head);
			CommentUtils.setCommentUserName(childViewHolder.tv_replay_name,
					commentModel.getUserNickName(), commentModel.getUserName());

			childViewHolder.tv_replay_content.setText(commentModel
					.getCommentContent());

			if (TextUtils.isEmpty(commentModel.getNewsLiveContent())) {
				childViewHolder.tv_content.setText(commentModel
						.getNewsLiveTitle());
			} else {
				childViewHolder.tv_content.setText(commentModel
						.getNewsLiveContent());
			}
			childViewHolder.tv_name.setText(hosterName);
		}

		String formatLiveDate = DateUtil
				.formatLiveDate(commentModel.getCreateTime());

		// 日期的处理，判断当前日期是不是与上一则日期相同，相同的话隐藏掉本条的日期和圆点
		tempTime = position > 0 ? DateUtil.formatLiveDate(list.get(position - 1).getCreateTime()) : "";
		// The date heading and dot show when this row's formatted date differs from the row above.
		// The first row compares against an empty string, so it always keeps both visible.
		// Example: rows dated D1, D1, D2 show headings on rows 0 and 2 only.
		if (!tempTime.equals(formatLiveDate)) {
			// 设置显示日期
			childViewHolder.iv_circle.setVisibility(View.VISIBLE);
			childViewHolder.tv_line_time.setVisibility(View.VISIBLE);
			childViewHolder.tv_line_time.setText(formatLiveDate);

		} else {
			// When both dates format as empty, the heading and dot stay visible instead of hiding,
			// and the heading text is not set.
			if (TextUtils.isEmpty(formatLiveDate)) {
				childViewHolder.tv_line_time.setVisibility(View.VISIBLE);
				childViewHolder.iv_circle.setVisibility(View.VISIBLE);
			} else {
				childViewHolder.tv_line_time.setVisibility(View.GONE);
				childViewHolder.iv_circle.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * VideoOnClick reads this field when the tap happens, so a listener set after rows are bound
	 * still receives taps.
	 */
	public void setOnVideoItemClick(OnVideoItemClick onVideoItemClick) {
		this.onVideoItemClick = onVideoItemClick;
	}

	public interface OnVideoItemClick {
		public void onVideoItemClick(int position, String url);
	}

	/**
	 * Ties one video thumbnail to its playback URL and row position.
	 */
	private class VideoOnClick implements View.OnClickListener {
		private String url = "";
		private int position;

		public VideoOnClick(String url, int position) {
			this.url = url;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (onVideoItemClick != null) {
				onVideoItemClick.onVideoItemClick(position, url);
			}

		}
	}

	/**
	 * 图片点击事件
	 */
	private class ImageOnClick implements View.OnClickListener {

		/**
		 * Starts as the tapped picture's index in the URL array; after the constructor runs, it is
		 * the index in the filtered photos list.
		 */
		private int position = -1;
		List<Photos> photos = new ArrayList<Photos>();

		/**
		 * Keeps only URLs containing one of the listed image extensions, each as a Photos entry
		 * with the post's time, ID and title. Matching is case-sensitive, though ".JPG" is also
		 * accepted. Each skipped URL before the tapped one moves the index down by one. Example:
		 * a.jpg, b.mp4, c.png tapped at position 2 gives photos a and c with position 1, which
		 * still points at c.
		 */
		public ImageOnClick(String[] urls, int position, PicTextLiveModel model) {
			this.position = position;

			for (int i = 0; i < urls.length; i++) {
				if (urls[i].contains(".bmp") || urls[i].contains(".gif")
						|| urls[i].contains(".jpeg")
						|| urls[i].contains(".jpeg2000")
						|| urls[i].contains(".png") || urls[i].contains(".jpg")
						|| urls[i].contains(".svg") || urls[i].contains(".JPG")) {
					Photos photo = new Photos();
					photo.setPhotoTitle("图文直播图集");
					photo.setCreateTime(model.getCreateTime());
					photo.setPicturePath(urls[i]);
					photo.setID(model.getID());
					photo.setPhotoDescription(model.getNewsLiveTitle());
					photos.add(photo);
				} else if (i < position) {
					this.position--;
				}
			}
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// The gallery activity is found by an action made from the app's package name plus
			// ".tuji", and it receives the photos under the "tuji" extra.
			intent.setAction(mContext.getPackageName() + ".tuji");
			intent.putParcelableArrayListExtra("tuji", (ArrayList) photos);
			// The index among the photos kept by the extension filter above.
			intent.putExtra("current", position);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Created once per inflated row and stored as its tag; getView reads it back when the row is
	 * reused.
	 */
	class ChildViewHolder {
		View rl_content; // 包含评论的容器
		View rl_frame;// 根布局
		View line;// 左侧垂直的线条
		ImageView iv_circle;// 小圆点
		TextView tv_line_time;// 显示日期/时间的textView

		ImageView iv_btn, iv_go_best;// 播放按钮，精彩/置顶icon
		TextView tv_content, tv_time;// 发布时刻的内容、该时刻的发布时间
		View ll_pic;// 存放多张缩略图的容器
		ImageView iv_img1, iv_img2, iv_img3, iv_img4;// 显示缩略图

		ImageView iv_user_head;// 用户头像
		TextView tv_name;// 用户名称

		ImageView comment_user_head; // 评论者的头像
		TextView tv_replay_name; // 评论者的名称
		TextView tv_replay_content; // 评论者评论的内容
	}

}
