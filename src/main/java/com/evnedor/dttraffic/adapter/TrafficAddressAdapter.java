/*
 * Fills each label cell with the text getTrafficName returns for the Lable at that position,
 * inflating item_traffic_address only for a new cell.
 */
package com.evnedor.dttraffic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnedor.dttraffic.R;
import com.evnedor.dttraffic.model.Lable;

import java.util.List;

/**
 * Cells of the camera's label grid, one per Lable name. Cell positions are list indexes.
 */
public class TrafficAddressAdapter extends RowAdapter<Lable> {
	private Context context;

	public TrafficAddressAdapter(Context context, List<Lable> list) {
		super(list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its layout, and only its name text is replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_address,
					parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getTrafficName());
		return convertView;
	}
}
