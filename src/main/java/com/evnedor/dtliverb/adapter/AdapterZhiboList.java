/*
 * Binds each ModelZhiboList to one row of an AdapterView. It inflates item_zhibo_list only when no
 * recycled row is handed in, and otherwise refills the recycled one. Positions double as item IDs,
 * and getItem returns the model at that position.
 */
package com.evnedor.dtliverb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.dtliverb.R;
import com.evnedor.dtliverb.model.ModelZhiboList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of ActivityZhiboList: each live event's logo, name and start time. The list is held by
 * reference, so the caller's changes show after notifyDataSetChanged.
 */
public class AdapterZhiboList extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<ModelZhiboList> list;

    public AdapterZhiboList(Context context, List<ModelZhiboList> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, since size() on null throws.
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
        // Rows are recycled, so every field below is set on each call; skipping one would leave
        // the previous event's value in a reused row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_zhibo_list, parent, false);
        }
        ModelZhiboList event = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_event_name)).setText(event.getEventName());
        ((TextView) convertView.findViewById(R.id.tv_event_time)).setText(event.getBeginTime());
        // The logo is fetched by the shared Universal Image Loader instance with the options from
        // MyImageLoader.option(). The call returns before the image arrives.
        ImageLoader.getInstance().displayImage(event.getEventLogo(),
                (ImageView) convertView.findViewById(R.id.iv_event_logo), MyImageLoader.option());
        return convertView;
    }
}
