package com.evnedor.base.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between the images of a horizontal RecyclerView: a gap after every item but the last.
 */
public class ImageDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int gap = (int) (5 * view.getResources().getDisplayMetrics().density);
        outRect.set(0, 0, position == state.getItemCount() - 1 ? 0 : gap, 0);
    }
}
