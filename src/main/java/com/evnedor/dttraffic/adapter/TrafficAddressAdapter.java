package com.evnedor.dttraffic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.dttraffic.R;
import com.evnedor.dttraffic.model.Lable;

import java.util.List;

/**
 * Cells of the camera's label grid, one per Lable name. Cell positions are list indexes.
 */
public class TrafficAddressAdapter extends BaseAdapter {
	private Context context;
	private List<Lable> list;

	public TrafficAddressAdapter(Context context, List<Lable> list) {
		this.context = context;
		this.list = list;
	}

	public void setData(List<Lable> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_address,
					parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getTrafficName());
		return convertView;
	}
}
