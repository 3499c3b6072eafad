package com.evnedor.newslib3;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the news tests. */
public final class NewsTesting {
    private NewsTesting() {
    }

    /** Lays a list out tall enough for every row and hands back its holders in order. */
    public static List<RecyclerView.ViewHolder> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 60000);
        List<RecyclerView.ViewHolder> rows = new ArrayList<RecyclerView.ViewHolder>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildViewHolder(list.getChildAt(i)));
        return rows;
    }
}
