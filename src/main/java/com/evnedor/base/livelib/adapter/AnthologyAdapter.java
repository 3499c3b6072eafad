/*
 * Shows one list that joins two sources from an Anthology: media entries (TV and radio) and
 * live-channel entries. The count is the sum of both list sizes, with a null list counting as
 * zero. getView maps each position onto the right list, media entries first. Each row shows a
 * title and a logo loaded through ImgTool.
 */
package com.evnedor.base.livelib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.model.Anthology;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.model.MediaList;

import java.util.List;

public class AnthologyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Anthology anthology;

	public AnthologyAdapter(Anthology anthology, LayoutInflater inflater) {
		this.anthology = anthology;
		this.inflater = inflater;
	}
	
	/**
	 * Replaces the data without notifying the list.
	 */
	public void setData(Anthology anthology) {
		this.anthology = anthology;
	}

	@Override
	public int getCount() {
		if (anthology == null) {
			return 0;
		} else {
			int count = 0;
			if (anthology.getLiveList() != null) {
				count += anthology.getLiveList().size();
			}
			if (anthology.getMediaList() != null) {
				count += anthology.getMediaList().size();
			}
			return count;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than an entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_anthology, parent, false);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String title;
		String url;
		List<MediaList> mediaList = anthology.getMediaList();
		List<LiveChannelModel> liveChannelModels = anthology.getLiveList();
		//根据定义的规则取值
		//mediaList 电视和电台数据 liveChannelModels 直播栏目数据  
		if (mediaList == null) {
			// Only live entries exist in this case, so the position indexes the live list
			// directly.
			LiveChannelModel channelModel = liveChannelModels.get(position);
			url = channelModel.getLiveImageUrl();
			title = channelModel.getLiveChannelName();
		} else if (liveChannelModels == null) {
			MediaList media = mediaList.get(position);
			title = media.getMediaName();
			url = media.getMediaLogo();
		} else {
			// With both lists present, media entries come first; for example, three media items
			// and position 4 give live entry 1.
			if (position < mediaList.size()) {
				MediaList media = mediaList.get(position);
				title = media.getMediaName();
				url = media.getMediaLogo();
			} else {
				LiveChannelModel channelModel = liveChannelModels.get(position - mediaList.size());
				url = channelModel.getLiveImageUrl();
				title = channelModel.getLiveChannelName();
			}
		}
		holder.tv_title.setText(title);
		ImgTool.getInstance().loadImg(url, holder.iv_logo);
		return convertView;
	}
	
	class ViewHolder {
		ImageView iv_logo;
		TextView tv_title;
	}

}
