/*
 * Holds the child views of one live-broadcast row so an adapter can reuse them without looking
 * them up again.
 */
package com.evnedor.base.livelib.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class LiveViewHolder {
	 TextView tv_time; // 每条直播的时间
	 LinearLayout mLiveShowLl; // 每条直播的容器
	 ImageView imgActive; // 直播类型（文字/图片/视频）
	 ImageView imgActiveStatus; // 直播是否直播中（已直播/直播中）
	 TextView activities_tv1;//频道的名称
	 TextView activities_tv2;//频道的简介
	 TextView tv_time_center;//频道直播时间
}
