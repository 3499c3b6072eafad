/*
 * Binds live-event rows to a list: each row shows a 16:9 banner, the name, a participant count and
 * the event period, plus a status badge and a time text chosen by comparing the current time with
 * the event's begin and end. Dates may arrive with slashes or dashes; dashes are used for display
 * and for DateTool.getTimeInterval, slashes for parsing. The status strip and badge stay visible
 * only for live type "3".
 */
package com.evnedor.base.livelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActiveLiveAdapter extends BaseAdapter {
	public List<LiveChannelModel> delList = new ArrayList<LiveChannelModel>();
	private Context context;
	private List<LiveChannelModel> list;
	
	public ActiveLiveAdapter(Context context, List<LiveChannelModel> list) {
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Replaces the backing list without notifying; callers need notifyDataSetChanged to redraw.
	 */
	public void setList(List<LiveChannelModel> datas){
		list = datas;
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return list != null && position < list.size() ? list.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		LiveViewHolder holder;
		
		// A recycled view that has no holder tag is treated as fresh and inflated again.
		if (converView == null || converView.getTag() == null) {
			holder = new LiveViewHolder();
			converView = LayoutInflater.from(context).inflate(R.layout.item_active_live, null);
			holder.mLiveShowLl = (LinearLayout) converView.findViewById(R.id.mLiveShowLl);
			holder.imgActive = (ImageView) converView.findViewById(R.id.imgActive);
			holder.imgActiveStatus = (ImageView) converView.findViewById(R.id.imgActiveStatus);
			holder.activities_tv1 = (TextView) converView.findViewById(R.id.activities_tv1);
			holder.tv_time = (TextView) converView.findViewById(R.id.tv_time);
			holder.activities_tv2 = (TextView) converView.findViewById(R.id.activities_tv2);
			holder.tv_time_center = (TextView) converView.findViewById(R.id.tv_time_center);
			// Banner height is 9/16 of the screen width with integer division; for example, a
			// width of 1080 gives 607.
			RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayMetricsTool.getWidth(context), DisplayMetricsTool.getWidth(context)*9/16);
			holder.imgActive.setLayoutParams(para);
			converView.setTag(holder);
		} else {
			holder = (LiveViewHolder) converView.getTag();
		}
		
		LiveChannelModel channelModel = list.get(position);
		String liveBeginDate = channelModel.getLiveBeginDate();
		liveBeginDate = liveBeginDate.replaceAll("/", "-");
		String liveEndDate = channelModel.getLiveEndDate();
		liveEndDate = liveEndDate.replaceAll("/", "-");
		
		ImageLoader.getInstance().displayImage(channelModel.getLiveImageUrl(), holder.imgActive);
		holder.activities_tv1.setText(channelModel.getLiveChannelName());
		holder.activities_tv2.setText(channelModel.getCommentsNum() + "人参与");
		holder.tv_time_center.setText("活动时间:" + liveBeginDate + "--" + liveEndDate);
		
		//判断时间
	    int state = -1;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		try {
			//获取开始时间
			String begin = channelModel.getLiveBeginDate().replaceAll("-", "/");
			Date beginDate = formatter.parse(begin);
			
			//获取结束时间
		    String end = channelModel.getLiveEndDate().replaceAll("-", "/");
			Date endDate = formatter.parse(end);
			
			//获取当前时间
			Date nowDate = DateTool.convertStrToDate2(formatter.format(curDate));
		    // The range is inclusive at both ends: a current time equal to begin or to end counts
		    // as live (1), a time after end gives 2, and a time before begin gives 0.
		    int Begin = nowDate.compareTo(beginDate); 
		    int End = nowDate.compareTo(endDate);
		    if(End>0) {
		    	state = 2;// 已结束
		    } else if(Begin>=0&&End<=0){
		    	state = 1;//直播中
		    } else {
		    	state = 0;//尚未开始
		    }
		} catch (ParseException e) {
			holder.imgActiveStatus.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
		switch (state) {
		case 0:
			holder.imgActiveStatus.setBackgroundResource(R.drawable.hh_live_begin);
			holder.imgActiveStatus.setVisibility(View.VISIBLE);
			holder.tv_time.setText("距离活动开始时间 "+DateTool.getTimeInterval(liveBeginDate));// 尚未开始
			break;
		case 1:
			holder.imgActiveStatus.setBackgroundResource(R.drawable.hh_live_ing);
			holder.imgActiveStatus.setVisibility(View.VISIBLE);
			holder.tv_time.setText("距离活动结束时间 " + DateTool.getTimeInterval(liveEndDate));// 直播中
			break;
		case 2:
			holder.imgActiveStatus.setBackgroundResource(R.drawable.hh_active_over);
			holder.imgActiveStatus.setVisibility(View.VISIBLE);
			holder.tv_time.setText("活动已结束");// 已结束
			break;
		}

		
		// This check runs after the switch, so for any type other than "3" the badge is hidden
		// even when a state was found.
		if ("3".equals(channelModel.getLiveType())) {
			holder.mLiveShowLl.setVisibility(View.VISIBLE);
			
		}
		else {
			holder.mLiveShowLl.setVisibility(View.GONE);
			holder.imgActiveStatus.setVisibility(View.INVISIBLE);
		}
	
		return converView;
	}
	
}
