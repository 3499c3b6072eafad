package com.evnedor.dttraffic.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list the screen hands in; row positions are list indexes and a null list
 * shows no rows.
 */
abstract class RowAdapter<T> extends BaseAdapter {
	protected List<T> list;

	RowAdapter(List<T> list) {
		this.list = list;
	}

	public void setData(List<T> list) {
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
}
