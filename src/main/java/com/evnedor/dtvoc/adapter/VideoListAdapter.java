/*
 * Binds VODChannelsContent items into list rows in one of two layouts, chosen by the type string
 * passed to setData. Type "1" gives video rows with a sized cover image, title and date. Type "2"
 * gives radio rows whose button pauses or resumes the MediaPlayer passed to the constructor. The
 * play state lives in the static isStart, shared by every instance, and each toggle also updates
 * the external play button given at construction. For any other type, getView returns convertView
 * exactly as it was passed in.
 */
package com.evnedor.dtvoc.adapter;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.base.application.MyApplication;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.utils.DensityUtil;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.base.utils.StringOper;
import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.model.VODChannelsContent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 视频点播列表适配器
 * 
 * @ClassName VideoListAdapter.java
 * 
 */
public class VideoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<VODChannelsContent> list;
	/** 广播栏目播放图标 */
	private Button btn_play;
	/** 播放器 */
	private MediaPlayer player;
	/** 是否开始播放 */
	public static boolean isStart = true;
	/** 点播类型 */
	private String vODType;
	private DisplayImageOptions option;

	/**
	 * The button and player are kept so that radio-row clicks can control playback and keep the
	 * external button's image in step.
	 */
	public VideoListAdapter(LayoutInflater inflate, Button btn, MediaPlayer mediaPlayer, int with) {
		inflater = inflate;
		btn_play = btn;
		player = mediaPlayer;
		option = MyImageLoader.option();
	}

	public void setData(List<VODChannelsContent> list, String vODType) {
		this.list = list;
		this.vODType = vODType;
	}

	@Override
	public int getCount() {
		// Assumes setData was called with a non-null list before the list asks for rows.
		return list.size();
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
		if ("1".equals(vODType)) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_video, parent, false);
				holder.iv_logo = (ImageView) convertView.findViewById(R.id.content_logo);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_redNo = (TextView) convertView.findViewById(R.id.tv_redNo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			VODChannelsContent vodChannelsContent = list.get(position);
			// An empty ReadNo falls back to a count of 0, although the next step hides the
			// click-count view either way.
			if (!"".equals(vodChannelsContent.ReadNo)) {
				holder.tv_redNo.setText("点击量：" + vodChannelsContent.ReadNo);
			} else {
				holder.tv_redNo.setText("点击量：0");
			}
			holder.tv_redNo.setVisibility(View.GONE);
			// The cover is half of the screen width minus 30dp, and its height is 0.5625 of that
			// width. For example, 1080px with 30dp = 90px gives 990, so the cover is 495 wide and
			// (int) 278.4375 = 278 high.
			int logo_with = DisplayMetricsTool.getWidth(MyApplication.context) - DensityUtil.dip2px(MyApplication.context, 30);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_logo.getLayoutParams();
			layoutParams.width = logo_with / 2;
			// 16:9 的封面比例
			layoutParams.height = (int) (logo_with / 2.0f * 0.5625f);

			holder.iv_logo.setLayoutParams(layoutParams);
			ImgTool.getInstance().loadImg(vodChannelsContent.ProgramContentLogo, holder.iv_logo);
			holder.tv_name.setText(vodChannelsContent.ProgramContentName);

			// A null date clears the text so a recycled row does not show the previous item's
			// date. Otherwise every slash becomes a dash.
			if (vodChannelsContent.ProgramDate != null) {
				holder.tv_time.setText(vodChannelsContent.ProgramDate.replaceAll("/", "-"));
			} else {
				holder.tv_time.setText("");
			}
		} else if ("2".equals(vODType)) {
			final RadioViewHolder holder;
			if (convertView == null) {
				holder = new RadioViewHolder();
				convertView = inflater.inflate(R.layout.item_guangbo_list, parent, false);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_count);
				holder.btn_play = (Button) convertView.findViewById(R.id.btn_play);
				convertView.setTag(holder);
			} else {
				holder = (RadioViewHolder) convertView.getTag();
			}
			// While isStart is true, a tap pauses only if the player is playing, then switches
			// both buttons to the pause image and clears the flag. While the flag is false, a tap
			// starts the player, shows the play image on both buttons and sets the flag. Because
			// isStart is static and there is one player, a tap on any row toggles the same
			// playback whatever its position.
			holder.btn_play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isStart) {
						if (player.isPlaying()) {
							player.pause();
							holder.btn_play.setBackgroundResource(R.drawable.dt_standard_live_radio_pause);
							btn_play.setBackgroundResource(R.drawable.dt_standard_live_radio_pause);
							isStart = false;
						}
					} else {
						player.start();
						holder.btn_play.setBackgroundResource(R.drawable.dt_standard_live_radio_play);
						btn_play.setBackgroundResource(R.drawable.dt_standard_live_radio_play);
						isStart = true;
					}
				}
			});
			holder.tv_name.setText(list.get(position).ProgramContentName);
			// The date goes into the R.id.tv_count view, which the holder stores as tv_time.
			holder.tv_time.setText(StringOper.getDate2(list.get(position).ProgramDate));
		}
		return convertView;
	}

	/**
	 * Cached views of a video row, kept in the row's tag.
	 */
	static class ViewHolder {
		ImageView iv_logo;
		TextView tv_name;
		TextView tv_time;
		TextView tv_redNo;
	}

	/**
	 * Cached views of a radio row, kept in the row's tag.
	 */
	static class RadioViewHolder {
		Button btn_play;
		TextView tv_name;
		TextView tv_time;
	}

}
