/*
 * Binds a list of ActiveModel rows to the active_item layout and reuses recycled row views. The
 * list is kept by reference, so changes made to it appear after notifyDataSetChanged.
 */
package com.evnedor.dtactivities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.model.ActiveModel;
import com.evnedor.dtactivities.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Activity rows: logo, name, begin date and a mark that says what a tap opens (直播, 报名 or
 * nothing).
 */
public class ActiveAdapter extends BaseAdapter {
    private final Context context;
    private final List<ActiveModel> activities;

    public ActiveAdapter(Context context, List<ActiveModel> activities) {
        this.context = context;
        this.activities = activities;
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when no recycled row is passed in. A reused row still shows its old
        // values, so every field below is set on each call.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.active_item, parent, false);
        ActiveModel active = activities.get(position);
        ImageLoader.getInstance().displayImage(active.getActiveLogo(), (ImageView) view.findViewById(R.id.active_logo));
        ((TextView) view.findViewById(R.id.active_name)).setText(active.getActiveName());
        ((TextView) view.findViewById(R.id.active_time)).setText(active.getBeginDate());
        TextView mark = (TextView) view.findViewById(R.id.active_mark);
        // Live wins over sign-up: a row with IsLive "True" shows 直播 even when IsSign is also
        // "True". The match is exact, so "true" gives no mark, and the empty text clears a
        // recycled row's old mark.
        mark.setText("True".equals(active.getIsLive()) ? "直播" : "True".equals(active.getIsSign()) ? "报名" : "");
        return view;
    }
}
