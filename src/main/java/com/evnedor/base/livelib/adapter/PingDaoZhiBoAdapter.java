package com.evnedor.base.livelib.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.view.CircularImage;

import java.util.List;

/**
 * Rows of the channel list: the channel's logo, its name and a TV or radio mark.
 */
public class PingDaoZhiBoAdapter extends BaseAdapter {
    private FragmentActivity activity;
    private List<LiveChannelModel> list;

    public PingDaoZhiBoAdapter(FragmentActivity activity, List<LiveChannelModel> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setList(List<LiveChannelModel> list) {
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_pingdao_zhibo, parent, false);
            holder = new Holder();
            holder.video_head_img = (CircularImage) convertView.findViewById(R.id.video_head_img);
            holder.video_name = (TextView) convertView.findViewById(R.id.video_name);
            holder.video_img = (ImageView) convertView.findViewById(R.id.video_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        LiveChannelModel model = list.get(position);
        holder.video_name.setText(model.getLiveChannelName());
        if (!TextUtils.isEmpty(model.getLiveImageUrl())) {
            ImgTool.getInstance().loadImg(model.getLiveImageUrl(), holder.video_head_img);
        }
        holder.video_img.setImageResource("2".equals(model.getLiveType())
                ? R.drawable.dt_standard_live_radio : R.drawable.dt_standard_demand_stop);
        return convertView;
    }

    static class Holder {
        CircularImage video_head_img;
        TextView video_name;
        ImageView video_img;
    }
}
