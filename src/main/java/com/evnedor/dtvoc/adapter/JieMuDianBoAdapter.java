/*
 * Shows a list of TuiJianProgram as ListView rows. Each row shows the programme's name as text and
 * its logo, which Universal Image Loader loads into the row's ImageView.
 */
package com.evnedor.dtvoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.model.TuiJianProgram;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of JieMuDianBoActivity: each recommended programme's logo and name.
 */
public class JieMuDianBoAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<TuiJianProgram> list;

    public JieMuDianBoAdapter(Context context, List<TuiJianProgram> list) {
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference. A null list simply shows no rows.
        this.list = list;
    }

    /**
     * Nothing is notified here; notifyDataSetChanged has to be called afterwards for the ListView
     * to redraw.
     */
    public void setList(List<TuiJianProgram> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a programme when the list is
        // swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old contents, so the name and logo below are set on every
        // bind. findViewById runs on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_jiemu_dianbo, parent, false);
        }
        TuiJianProgram program = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_program_name)).setText(program.getProgramName());
        ImageLoader.getInstance().displayImage(program.getProgramLogo(),
                (ImageView) convertView.findViewById(R.id.iv_program_logo), MyImageLoader.option());
        return convertView;
    }
}
