/*
 * Fills each camera row from a TrafficModel with its name, its read count as "N次观看" and its logo.
 * New rows are inflated with the given inflater, and recycled rows are reused.
 */
package com.evnedor.dttraffic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.dttraffic.R;
import com.evnedor.dttraffic.model.TrafficModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the camera list: picture, name and read count. Row positions are list indexes.
 */
public class TrafficAdapter extends RowAdapter<TrafficModel> {
	private LayoutInflater inflater;

	public TrafficAdapter(List<TrafficModel> list, LayoutInflater inflater) {
		super(list);
		this.inflater = inflater;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_traffic, parent, false);
		}
		// An empty or null read count shows as 0: ReadNo "" gives "0次观看", and "12" gives "12次观看".
		TrafficModel model = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(model.getTrafficName());
		((TextView) convertView.findViewById(R.id.tv_read))
				.setText((TextUtils.isEmpty(model.getReadNo()) ? "0" : model.getReadNo()) + "次观看");
		ImageView logo = (ImageView) convertView.findViewById(R.id.iv_logo);
		// With no logo URL the bundled camera drawable is set directly, replacing whatever picture
		// a recycled row showed before.
		if (TextUtils.isEmpty(model.getVideoLogo())) {
			logo.setImageResource(R.drawable.camera);
		} else {
			ImageLoader.getInstance().displayImage(model.getVideoLogo(), logo, MyImageLoader.option());
		}
		return convertView;
	}
}
