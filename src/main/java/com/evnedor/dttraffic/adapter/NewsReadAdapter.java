/*
 * Shows each related news item as a row with its title and its source, inflating item_news_read
 * only when no recycled row is given.
 */
package com.evnedor.dttraffic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnedor.base.model.NewsListModel;
import com.evnedor.dttraffic.R;

/**
 * Rows of the news related to a camera: the title and where it comes from.
 */
public class NewsReadAdapter extends RowAdapter<NewsListModel> {
	private Context context;

	public NewsReadAdapter(Context context) {
		// Starts with no list, so the base class shows zero rows until setData provides one.
		super(null);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_news_read, parent, false);
		}
		NewsListModel model = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(model.getTitle());
		((TextView) convertView.findViewById(R.id.tv_from)).setText(model.getResourcePdForm());
		return convertView;
	}
}
