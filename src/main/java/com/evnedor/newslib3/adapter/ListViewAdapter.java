/*
 * Shows a list of MoreChannelModel entries as rows, each with the channel name, an English name
 * that falls back to "Columns" when null or empty, and a background colour taken from an
 * eight-entry cycle by position. Every getView call inflates its own row, so no row view is reused
 * between positions.
 */
package com.evnedor.newslib3.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnedor.base.utils.ColorCollects;
import com.evnedor.newslib3.R;
import com.evnedor.newslib3.model.MoreChannelModel;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	private Context context;
	private List<MoreChannelModel> list;
	private Holder vh = null;
	private int num = 0;

	public ListViewAdapter(Context context, List<MoreChannelModel> list) {
		this.context = context;
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so code that needs the model must read it from the list
		// passed to the constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		vh = null;
		vh = new Holder();
		convertView = LayoutInflater.from(context).inflate(
				R.layout.pindaoactivity_main_item, null);
		vh.title_name = (TextView) convertView.findViewById(R.id.title_names);
		vh.relative_item = (LinearLayout) convertView
				.findViewById(R.id.relative_item);
		vh.title_englishnames = (TextView) convertView
				.findViewById(R.id.title_englishnames);
		convertView.setTag(vh);
		String name = (String) list.get(position).getChannelName();
		// The index repeats every eight rows: position 10 uses 10 % 8 = 2, the same colour as
		// position 2.
		vh.relative_item.setBackgroundColor(ColorCollects
				.getColor(position % 8));
			vh.title_name.setText(name);
		String englishName = list.get(position).getEnChName();
		if (!TextUtils.isEmpty(englishName)) {
			vh.title_englishnames.setText(englishName);
		} else {
			vh.title_englishnames.setText("Columns");
		}
		return convertView;
	}

	public class Holder {
		public TextView title_name;
		public TextView title_englishnames;
		public LinearLayout relative_item;
	}
	

}
