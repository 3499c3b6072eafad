/*
 * Shows a list of media items as image tiles in a RecyclerView. Each tile loads its image URL
 * through ImageLoader and shows a flag icon only when the item's type is "2". Tile size is fixed
 * once, when a holder is created: with more than one item, three tiles fit across the screen at
 * 16:9, and with one item a single wide tile is used. Clicks pass the bound position to an
 * optional listener, which is read at bind time, so it must be set before rows are bound.
 */
package com.evnedor.dtbaoliao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnedor.base.model.BaoLiaoMedia;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.dtbaoliao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
	private LayoutInflater mInflater;
	private List<BaoLiaoMedia> mDatas;
	private Context context;
	public MediaAdapter(Context context, List<BaoLiaoMedia> mDatas) {
		mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas;
		this.context = context;
	}

	/**
	 * Views are looked up once in onCreateViewHolder and stored here, so binding does no
	 * findViewById calls.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView baoliao_gallery_item_img;
		private ImageView baoliao_gallery_item_flag;
		private RelativeLayout rel_laout;
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = mInflater.inflate(R.layout.baoliao_gallery_item,
				viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);

		viewHolder.baoliao_gallery_item_img = (ImageView) view.findViewById(R.id.baoliao_gallery_item_img);
		viewHolder.baoliao_gallery_item_flag = (ImageView)view.findViewById(R.id.baoliao_gallery_item_flag);
        viewHolder.rel_laout = (RelativeLayout)view.findViewById(R.id.rel_laout);
		// The size is taken from the list when the holder is created, so recycled holders keep
		// their size even if the list grows or shrinks later. Example: a 1080px wide screen with
		// dip2px(20)=60 gives (1080-60-20)/3=333 wide and 333*9/16=187 high.
		if(mDatas.size()>1){
			viewHolder.rel_laout.setLayoutParams(new RelativeLayout.LayoutParams((DisplayMetricsTool.getWidth(context) - DisplayMetricsTool.dip2px(context, 20) - 20) / 3, (DisplayMetricsTool.getWidth(context) - DisplayMetricsTool.dip2px(context, 20) - 20) / 3 * 9 / 16));
			viewHolder.baoliao_gallery_item_img.setLayoutParams(new RelativeLayout.LayoutParams((DisplayMetricsTool.getWidth(context) - DisplayMetricsTool.dip2px(context, 20) - 20) / 3, (DisplayMetricsTool.getWidth(context) - DisplayMetricsTool.dip2px(context, 20) - 20) / 3 * 9 / 16));
		}else{
			// The container's height starts from the width minus 90dp, while the image below
			// starts from the width minus 20dp; at 1080px wide and 60px for 20dp, the image is
			// 1020 by 1020*9/16=573.
			viewHolder.rel_laout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (DisplayMetricsTool.getWidth(context) - DisplayMetricsTool.dip2px(context, 90)) * 9 / 16));
			viewHolder.baoliao_gallery_item_img.setLayoutParams(new RelativeLayout.LayoutParams(DisplayMetricsTool.getWidth(context) - DisplayMetricsTool.dip2px(context, 20), (DisplayMetricsTool.getWidth(context) - DisplayMetricsTool.dip2px(context, 20)) * 9 / 16));

		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		// 将数据与界面进行绑定的操作
		ImageLoader.getInstance().displayImage(
				mDatas.get(position).getImageurl(),
				viewHolder.baoliao_gallery_item_img);
		if(mDatas.get(position).getType().equalsIgnoreCase("2")){
			viewHolder.baoliao_gallery_item_flag.setVisibility(View.VISIBLE);
		}

		// Both branches are needed because holders are recycled; without GONE, a flag shown for a
		// type "2" item would stay visible on a reused row.
		if(mDatas.get(position).getType().equalsIgnoreCase("2")){
			viewHolder.baoliao_gallery_item_flag.setVisibility(View.VISIBLE);
		}else {
			viewHolder.baoliao_gallery_item_flag.setVisibility(View.GONE);
		}
		// 如果设置了回调，则设置点击事件
		if (mOnItemClickLitener != null) {
			// A new listener replaces the old one on each bind, and it captures the position from
			// that bind.
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(viewHolder.itemView,  position);
				}
			});
		}
	}

	/**
	 * Stays null until setOnItemClickLitener is called; while null, rows get no click handler.
	 */
	private OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}
}
