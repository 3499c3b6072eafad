/*
 * Binds LiveActive items to item_live_active_rb rows, inflating them with the inflater it is given
 * and reusing recycled rows. The list starts empty, so the adapter can be attached before any data
 * exists. setData swaps in a new list, which shows once the caller calls notifyDataSetChanged.
 */
package com.evnedor.dtliverb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.dtliverb.R;
import com.evnedor.dtliverb.model.LiveActive;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of LiveActvie: each live activity's logo, name and start date.
 */
public class LiveActiveAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Starts empty, not null, so getCount returns 0 until setData is called.
     */
    private List<LiveActive> list = new ArrayList<LiveActive>();

    public LiveActiveAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setData(List<LiveActive> list) {
        // Keeps the caller's list by reference and does not notify; a null list would make
        // getCount throw.
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every field below is set on each bind, so a recycled row never keeps the previous
        // activity's text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live_active_rb, parent, false);
        }
        LiveActive active = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_active_name)).setText(active.getActiveName());
        ((TextView) convertView.findViewById(R.id.tv_active_time)).setText(active.getBeginDate());
        // The logo loads asynchronously with the shared MyImageLoader options; getView returns
        // before it is shown.
        ImageLoader.getInstance().displayImage(active.getActiveLogo(),
                (ImageView) convertView.findViewById(R.id.iv_active_logo), MyImageLoader.option());
        return convertView;
    }
}
