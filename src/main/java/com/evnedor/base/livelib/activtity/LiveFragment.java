/*
 * Holds the values from setData and setHeadData and writes the name, introduction and week text
 * into its views. There is no request; refresh only shows again what was last set, and it works
 * only once the view exists.
 */
package com.evnedor.base.livelib.activtity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.livelib.R;

/**
 * The "节目单" page of a TV live: the channel's name, its introduction (when IsIntroduce is
 * "True") and the week's programme text.
 */
public class LiveFragment extends BaseFragment {
    private View mMainView;
    private String week = "", liveId = "", jianjie = "", isIntroduce = "", livename = "";
    private int zhiboType;
    private String tabCode = "";

    /**
     * If set after the view is made, refresh must be called to show it.
     */
    public void setData(String week, String liveId) {
        this.week = week;
        this.liveId = liveId;
    }

    public void setHeadData(String jianjie, String isIntroduce, int zhiboType, String livename) {
        this.jianjie = jianjie;
        this.isIntroduce = isIntroduce;
        this.zhiboType = zhiboType;
        this.livename = livename;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_live_program, container, false);
        // Shows the values set before the view was made.
        refresh();
        return mMainView;
    }

    /** Shows the values last set. */
    public void refresh() {
        // Before onCreateView there are no views, so the values wait until the view is made.
        if (mMainView == null) {
            return;
        }
        ((TextView) mMainView.findViewById(R.id.tv_livename)).setText(livename);
        TextView intro = (TextView) mMainView.findViewById(R.id.tv_jianjie);
        intro.setText(jianjie);
        // Only the exact, case-sensitive "True" shows the introduction; "true", empty or any other
        // value hides it.
        intro.setVisibility("True".equals(isIntroduce) ? View.VISIBLE : View.GONE);
        ((TextView) mMainView.findViewById(R.id.tv_week)).setText(week);
    }
}
