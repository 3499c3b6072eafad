/*
 * Binds a list of LiveChannelModel entries to rows of item_video_list for an AdapterView. getView
 * inflates a row once and caches its child views in a Holder stored as the view tag. On every call
 * it fills the title, date, program name, click count, a type icon and a thumbnail. Thumbnails
 * load through the Universal Image Loader singleton, and one listener fades an image in only the
 * first time its URL finishes loading in the process.
 */
package com.evnedor.base.livelib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.base.utils.StringOper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LiveChannelListAdapter extends BaseAdapter {
	
	/**
	 * Backing data read by every adapter method; getCount calls size() on it directly, so it must
	 * be non-null.
	 */
	private List<LiveChannelModel> list;
	private Context context;
	/**
	 * One listener is shared by all rows, and its record of shown URLs is static, so that record
	 * is also shared with every other adapter instance.
	 */
	private ImageLoadingListenerImpl mImageLoadingListenerImpl;
	/**
	 * Replaces the list without notifying; call notifyDataSetChanged afterwards so the view
	 * redraws.
	 */
	public void setList(List<LiveChannelModel> list){
		this.list=list;
	}
	
	public LiveChannelListAdapter(List<LiveChannelModel> list,Context context){
		this.context=context;
		this.list=list;
		// The option field is declared further down, but it is set here before any getView call
		// reads it.
		option=MyImageLoader.option();
		mImageLoadingListenerImpl=new LiveChannelListAdapter.ImageLoadingListenerImpl();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}
	private DisplayImageOptions option;// 图片缓存
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder vh = null;
		// Only a new row is inflated and searched for its child views; a recycled row gets its
		// Holder back from the tag set below.
		if(convertView == null) {
			vh = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_list, null);
			vh.tv_live_title=(TextView)convertView.findViewById(R.id.tv_live_title);
			vh.tv_live_time=(TextView)convertView.findViewById(R.id.tv_live_time);
			vh.tv_live_jiaobiao=(TextView)convertView.findViewById(R.id.tv_live_jiaobiao);
			vh.tv_live_liulan=(TextView)convertView.findViewById(R.id.tv_live_liulan);
			vh.department_item_image=(ImageView)convertView.findViewById(R.id.department_item_image);
			vh.start = (ImageView)convertView.findViewById(R.id.department_item_arror);
			convertView.setTag(vh);
		}else{
			vh = (Holder)convertView.getTag();
		}
		vh.tv_live_title.setText(list.get(position).getLiveChannelName());
		vh.tv_live_time.setText(list.get(position).getLiveProgramDate());
		vh.tv_live_jiaobiao.setText(list.get(position).getLiveProgramName());
		// Some layouts may lack this view, so the count is set only when it exists. An empty read
		// count shows as 0; any other value goes through StringOper.getNumString before the label
		// is prefixed.
		if(vh.tv_live_liulan!=null){
			if(!"".equals(list.get(position).getReadNo())){
				vh.tv_live_liulan.setText("点击量："+StringOper.
						getNumString(list.get(position).getReadNo(), ""));
			}else{
				vh.tv_live_liulan.setText("点击量：0");
			}
		}
		// Live type "1" gets the demand_stop icon; any other value gets the live_radio icon.
		if("1".equals(list.get(position).getLiveType())){
			vh.start.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.dt_standard_demand_stop));
		}else{
			vh.start.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.dt_standard_live_radio));
		}
		ImageLoader.getInstance().displayImage(list.get(position).getLiveImageUrl(),
				vh.department_item_image,option, mImageLoadingListenerImpl);
		return convertView;
	}
	
	public class Holder {
		private TextView tv_live_title;
		private TextView tv_live_time;
		private TextView tv_live_jiaobiao;
		private TextView tv_live_liulan;
		private ImageView department_item_image;
		private ImageView start;
	}
	
	public static class ImageLoadingListenerImpl extends SimpleImageLoadingListener {

		/**
		 * Entries are only ever added, one per distinct URL that completes. Synchronized because
		 * completion callbacks from every adapter write to it.
		 */
		public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				// Example: the first completed load of a URL fades in over 500 ms and is recorded,
				// while a later load of the same URL, such as after scrolling back, shows without
				// animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
					System.out.println("===> loading " +imageUri);
				}
			}
		}
	}
}
