/*
 * Shows one row per MyWenzhengModel with its title, its creation time and a reply state derived
 * from the IsReply text. Rows are recycled, and each bind overwrites all three text views, so no
 * text carries over from an earlier question.
 */
package com.evnedor.dtpolitics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.dtpolitics.R;
import com.evnedor.dtpolitics.model.MyWenzhengModel;

import java.util.List;

/**
 * The user's questions with where each stands: "已回复" once IsReply is "True", else "待回复".
 */
public class WenZhengProgressAdapter extends BaseAdapter {
    private final Context context;
    private final List<MyWenzhengModel> questions;

    public WenZhengProgressAdapter(Context context, List<MyWenzhengModel> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.wenzheng_progress_item, parent, false);
        MyWenzhengModel question = questions.get(position);
        ((TextView) view.findViewById(R.id.progress_title)).setText(question.getPoliticsTitle());
        ((TextView) view.findViewById(R.id.progress_time)).setText(question.getCreateTime());
        ((TextView) view.findViewById(R.id.progress_state)).setText(
                "True".equals(question.getIsReply()) ? "已回复" : "待回复");
        return view;
    }
}
