/*
 * Binds live-column rows to a list: a logo, the name, the read count shown as participants, and a
 * status icon for upcoming, live or finished. The status comes from comparing the current time
 * with the begin and end dates, both parsed by one shared dash-pattern formatter; dates written
 * with slashes are converted first. The list is set through setData and may be null, which yields
 * an empty list.
 */
package com.evnedor.base.livelib.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.utils.MyImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Activity mContext;//上下文
	private List<LiveChannelModel> list;
	/**
	 * SimpleDateFormat is not thread-safe, so sharing one instance across rows relies on getView
	 * running on a single thread.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	
	public ActivityAdapter(LayoutInflater inflater, Activity mContext) {
		this.inflater = inflater;
		this.mContext = mContext;
	}

	/**
	 * 设置数据
	 * @param list
	 */
	public void setData(List<LiveChannelModel> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_activity_live, parent,false);
			holder = new ViewHolder();
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.tv_join_people = (TextView) convertView.findViewById(R.id.tv_join_people);
			holder.tv_live_title = (TextView) convertView.findViewById(R.id.tv_live_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LiveChannelModel model = list.get(position);
		ImageLoader.getInstance().displayImage(model.getLiveImageUrl(), holder.iv_logo,MyImageLoader
				.option());
		holder.tv_live_title.setText(model.getLiveChannelName());
		holder.tv_join_people.setText(model.getReadNo() + "人参与");
		
		//比较时间
		Date curDate = new Date(System.currentTimeMillis());   
	    int state = -1;
	    
		try {
			// 获取开始时间
			Date beginDate = null;
			// Slashes become dashes so that both date styles match the dash pattern.
			if (model.getLiveBeginDate().contains("/")) {
				beginDate = formatter.parse(model.getLiveBeginDate()
						.replace("/", "-"));
			} else {
				beginDate = formatter.parse(model.getLiveBeginDate());
			}
			
			// 获取结束时间
			Date endDate = null;
			if (model.getLiveEndDate().contains("/")) {
				endDate = formatter.parse(model.getLiveEndDate().replace(
						"/", "-"));
			} else {
				endDate = formatter.parse(model.getLiveEndDate());
			}
			// 获取当前时间 
			Date nowDate = DateTool.convertStrToDate(formatter.format(curDate));
		    int Begin = nowDate.compareTo(beginDate); 
		    int End = nowDate.compareTo(endDate);
		    // Same inclusive rule as the other adapter: a time after end gives 2 (replay icon), a
		    // time between begin and end inclusive gives 1, and a time before begin gives 0.
		    if(End>0) {
		    	state = 2;// 已结束
		    } else if(Begin>=0&&End<=0){
		    	state = 1;//直播中
		    } else {
		    	state = 0;//尚未开始
		    }
		} catch (ParseException e) {
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
		switch (state) {
		case 0:
			holder.iv_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_start_coming));// 尚未开始
			break;
		case 1:
			holder.iv_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_started));// 直播中
			break;
		case 2:
			holder.iv_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_replay));// 已结束
			break;
		// State stays -1 when parsing fails; clearing the icon here keeps a recycled row from
		// showing a stale status.
		default:
			holder.iv_status.setImageDrawable(null);
			break;
		}
	
		return convertView;
	}

	/**
	 * 直播栏目
	 */
	class ViewHolder {
		ImageView iv_logo;// 直播栏目LOGO
		ImageView iv_status;// 直播状态 0尚未开始 1直播中 2已结束
		TextView tv_join_people;// 参与观看的人数
		TextView tv_live_title;// 直播栏目名称
	}
	
}
