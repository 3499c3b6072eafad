/*
 * Holds one list row's circular head image, name text and picture views.
 */
package com.evnedor.jinrichenzhou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.view.CircularImage;

class PingDaoLiveViewHolder {

    CircularImage video_head_img;
    TextView video_name;
    ImageView video_img;
}
