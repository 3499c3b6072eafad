/*
 * Fills the points mall grid with one cell per ScoreExchange: its name, its price as "N积分", its
 * stock as "剩余N" and its picture through the shared ImageLoader. The adapter holds the list passed
 * to setData by reference. setData does not notify the grid, so the caller calls
 * notifyDataSetChanged to redraw.
 */
package com.evnedor.dtshake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.dtshake.R;
import com.evnedor.dtshake.model.ScoreExchange;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid cells of the points mall: each prize's picture, name, price in points and stock. Cell n is
 * element n of the list last set.
 */
public class PrizeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Null until setData is first called.
     */
    private List<ScoreExchange> data;

    public PrizeAdapter(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
        this.context = context;
    }

    /**
     * The list itself is kept, so later changes to it appear on the next redraw without another
     * setData call.
     */
    public void setData(List<ScoreExchange> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list, before setData, gives zero cells.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and every text and the picture are set below, so
        // nothing from the prize it showed before remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_prize, parent, false);
        }
        ScoreExchange prize = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(prize.getExchangeName());
        ((TextView) convertView.findViewById(R.id.tv_gold)).setText(prize.getExchangeScore() + "积分");
        ((TextView) convertView.findViewById(R.id.tv_number)).setText("剩余" + prize.getExchangeNum());
        ImageLoader.getInstance().displayImage(prize.getExchangePic(),
                (ImageView) convertView.findViewById(R.id.iv_prize), MyImageLoader.option());
        return convertView;
    }
}
