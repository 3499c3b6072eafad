package com.evnedor.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * A centred label for a SmartRefreshLayout header or footer: one text while idle or pulled,
 * another while the refresh or load runs.
 */
abstract class RefreshLabelView extends TextView {
    private final int idleLabel;
    private final int runningLabel;

    RefreshLabelView(Context context, int idleLabel, int runningLabel) {
        super(context);
        this.idleLabel = idleLabel;
        this.runningLabel = runningLabel;
        setGravity(Gravity.CENTER);
        setText(idleLabel);
    }

    public View getView() {
        return this;
    }

    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        setText(runningLabel);
    }

    public int onFinish(RefreshLayout layout, boolean success) {
        setText(idleLabel);
        return 0;
    }
}
