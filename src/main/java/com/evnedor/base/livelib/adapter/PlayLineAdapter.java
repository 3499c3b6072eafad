/*
 * Feeds an AdapterView with one row per playback line, showing each LiveLineModel's link name. The
 * row whose position matches the one last passed to selectItem is marked selected. Rows handed
 * back as convertView are reused, so each bind rewrites both the text and the selected state.
 */
package com.evnedor.base.livelib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.model.LiveLineModel;

import java.util.List;

/**
 * The playback lines of a live, by name; the line being played is marked selected.
 */
public class PlayLineAdapter extends BaseAdapter {
    private List<LiveLineModel> list;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is selected until selectItem is called.
     */
    private int selected = -1;

    public PlayLineAdapter(List<LiveLineModel> list, LayoutInflater inflater) {
        this.list = list;
        this.inflater = inflater;
    }

    /** Marks the line at position as the one playing. */
    public void selectItem(int position) {
        // Only getView reads this value, so rows already on screen keep their old state until the
        // adapter redraws them.
        selected = position;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_play_line, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_line_name);
        name.setText(list.get(position).getLinkName());
        // This is set on every bind, false included, because a recycled row may still carry the
        // selection of the line it showed before.
        name.setSelected(position == selected);
        return convertView;
    }
}
