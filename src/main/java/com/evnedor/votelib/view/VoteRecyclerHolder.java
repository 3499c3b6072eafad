/*
 * Looks up the ten child views of one row once, when the holder is made, and keeps them in public
 * fields. Whoever binds the row can then fill them without searching the tree again. Each cast
 * assumes the view with that id has that type, and an id missing from the row leaves its field
 * null.
 */
package com.evnedor.votelib.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnedor.newslib3.R;

/**
 * Holder of a two-sided poll row (layout item_vote): title, remark, picture, the two vote
 * buttons, their counts and a bar of the left side's share.
 */
public class VoteRecyclerHolder extends RecyclerView.ViewHolder {
    public TextView tv_title;
    public TextView tv_title1;
    public TextView tv_summary;
    public ImageView iv_logo;
    public TextView tv_vote1;
    public TextView tv_vote2;
    public TextView tv_left_count;
    public TextView tv_right_count;
    public TextView tv_center_count;
    public SeekBar seekBar;

    public VoteRecyclerHolder(View itemView) {
        super(itemView);
        // findViewById searches only this row's subtree, so each holder gets the views of its own
        // row.
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_title1 = (TextView) itemView.findViewById(R.id.tv_title1);
        tv_summary = (TextView) itemView.findViewById(R.id.tv_summary);
        iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
        tv_vote1 = (TextView) itemView.findViewById(R.id.tv_vote1);
        tv_vote2 = (TextView) itemView.findViewById(R.id.tv_vote2);
        tv_left_count = (TextView) itemView.findViewById(R.id.tv_left_count);
        tv_right_count = (TextView) itemView.findViewById(R.id.tv_right_count);
        tv_center_count = (TextView) itemView.findViewById(R.id.tv_center_count);
        seekBar = (SeekBar) itemView.findViewById(R.id.seekBar);
    }
}
