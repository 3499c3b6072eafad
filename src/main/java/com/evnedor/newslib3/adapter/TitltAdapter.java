/*
 * Draws the user's channels in a drag-to-reorder grid and carries out the DragGridBaseAdapter
 * moves. getView paints rows flagged as deleted grey and colours the rest from an eight-entry
 * cycle that restarts after the last grey row drawn, which num tracks. reorderItems moves an entry
 * in the backing list, and setHideItem marks one slot to draw invisible and redraws.
 * notifyDataSetChanged resets num, so each full redraw counts colours afresh.
 */
package com.evnedor.newslib3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnedor.base.adapter.DragGridBaseAdapter;
import com.evnedor.base.model.UserChannelModel;
import com.evnedor.base.utils.ColorCollects;
import com.evnedor.newslib3.R;

import java.util.Collections;
import java.util.List;

public class TitltAdapter extends BaseAdapter implements DragGridBaseAdapter {
    private Context context;
    private List<UserChannelModel> list;
    private Holder vh = null;
    private int num = -1;
    /**
     * Position drawn invisible while dragging; starting at list.size() matches no row, so nothing
     * is hidden at first.
     */
    private int mHidePosition;

    public TitltAdapter(Context context, List<UserChannelModel> list) {
        this.context = context;
        this.list = list;
        mHidePosition = list.size();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UserChannelModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        vh = null;
        vh = new Holder();
        convertView = LayoutInflater.from(context).inflate(
                R.layout.pindaoactivity_main_item, null);
        vh.title_name = (TextView) convertView.findViewById(R.id.title_names);
        vh.relative_item = (LinearLayout) convertView
                .findViewById(R.id.relative_item);
        vh.english_title_name = (TextView) convertView
                .findViewById(R.id.title_englishnames);
        convertView.setTag(vh);
        String name = (String) list.get(position).getChannelName();
        String englishName = (String) list.get(position).getEnChName();
        // Rows whose IsDel is exactly "True" are drawn grey with white text. num remembers the
        // last such position (-1 before any), so the colours of the rows after it start again from index 0.
        if ("True".equals(list.get(position).getIsDel())) {
            vh.title_name.setTextColor(Color.parseColor("#ffffff"));
            vh.relative_item.setBackgroundColor(Color.parseColor("#c0c0c0"));
            vh.english_title_name.setTextColor(Color.parseColor("#ffffff"));
            num = position;
        } else {
            // With a grey row at position 2 (num = 2), row 5 gets index (5 - 3) % 8 = 2 and row 3
            // gets index 0.
            vh.relative_item.setBackgroundColor(ColorCollects
                    .getColor((position - (num + 1)) % 8));
            vh.title_name.setTextColor(Color.parseColor("#000000"));
            vh.english_title_name.setTextColor(Color.parseColor("#999999"));
        }
        vh.title_name.setText(name);
        // Only an empty string falls back to "Columns"; a null English name goes straight to
        // setText.
        if (!"".equals(englishName)) {
            vh.english_title_name.setText(englishName);
        } else {
            vh.english_title_name.setText("Columns");
        }
        /** 隐藏开始拖动处的原始图像 */
        if (position == mHidePosition) {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class Holder {
        public TextView title_name;
        public TextView english_title_name;
        public LinearLayout relative_item;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing num before the redraw lets colour counting start again from the top.
        num = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Adjacent swaps carry the item to newPosition and shift those between by one: moving 0 to
        // 2 in [A, B, C, D] gives [B, A, C, D] and then [B, C, A, D]. Equal positions swap
        // nothing; an index outside the list throws.
        UserChannelModel temp = list.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        list.set(newPosition, temp);

    }

    @Override
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }
}
