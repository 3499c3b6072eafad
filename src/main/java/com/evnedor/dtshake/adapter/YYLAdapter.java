/*
 * Fills each shake record row with the prize name, the points as "N积分" and the creation time.
 * item_yyl is inflated only when no recycled row is given. The list is the caller's own object, so
 * rows follow the caller's edits once notifyDataSetChanged runs.
 */
package com.evnedor.dtshake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.dtshake.R;
import com.evnedor.dtshake.model.YYle;

import java.util.List;

/**
 * Rows of the TV shake records: prize, points and time. It keeps the caller's list, which the
 * caller changes before notifyDataSetChanged.
 */
public class YYLAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Must not be null: getCount and getItem read it directly, unlike the mall adapter, which
     * checks for null.
     */
    private final List<YYle> list;

    public YYLAdapter(Context context, List<YYle> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count is read on each layout pass, so items the caller adds show after
        // notifyDataSetChanged.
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
        // Recycled rows keep their layout, and all three texts are overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yyl, parent, false);
        }
        YYle record = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(record.getPrizeName());
        ((TextView) convertView.findViewById(R.id.tv_gold)).setText(record.getPrizeScore() + "积分");
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(record.getCreateTime());
        return convertView;
    }
}
