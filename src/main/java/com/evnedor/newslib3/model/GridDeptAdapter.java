/*
 * Shows NewsChannelModel entries in a grid as an icon and a name, reusing recycled cells and
 * finding their children through ViewHolderUtils. Icons load through ImgTool from each entry's
 * image URL.
 */
package com.evnedor.newslib3.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.utils.ViewHolderUtils;
import com.evnedor.newslib3.R;

import java.util.List;

public class GridDeptAdapter extends BaseAdapter {

	private List<NewsChannelModel> list;
	private Context context;

	public GridDeptAdapter(Context context, List<NewsChannelModel> list) {
		super();
		this.context = context;
		this.list = list;
	}


	/**
	 * Only replaces the list reference; the grid shows the new data after the caller also calls
	 * notifyDataSetChanged.
	 */
	public void setData(List<NewsChannelModel> list) {

			this.list = list;

	}


	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, boxed as an Integer, not the model at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new cell is inflated only when none is recycled; passing parent with false gives it
		// the parent's layout params without attaching it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_dept_new, parent, false);
		}

		// 图片
		ImageView iv_dept_icon = (ImageView) ViewHolderUtils.get(convertView, R.id.iv_dept_icon);
		// A null or empty URL clears the image, so a reused view shows nothing of the earlier
		// row's picture. The name below behaves the same way.
		if (list.get(position).getImageUrl() != null&&!"".equals(list.get(position).getImageUrl())) {
			ImgTool.getInstance().loadImg(list.get(position).getImageUrl(), iv_dept_icon);
		} else {
			iv_dept_icon.setImageDrawable(null);
		}

		// 科室名称
		TextView tv_dept_name = (TextView) ViewHolderUtils.get(convertView, R.id.tv_dept_name);
				if (list.get(position).getChannelName()!= null&&!"".equals(list.get(position).getChannelName())) {
			tv_dept_name.setText(list.get(position).getChannelName());
				} else {
			tv_dept_name.setText("");
				}
		
		return convertView;
	}

}
