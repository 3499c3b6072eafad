/*
 * Wraps Gallery so callers register a one-method listener that receives only the tapped position;
 * setOnItemClickListener adapts it to the platform's four-argument item-click callback.
 */
package com.evnedor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * A Gallery whose item taps are reported by position only.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

    /** Told the position of a tapped item. */
    public interface IOnItemClickListener {
        void onItemClick(int position);
    }

    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any listener set before; the parent, view and id of the tap are dropped, so a tap
     * on the third item calls listener.onItemClick(2).
     */
    public void setOnItemClickListener(final IOnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(position);
            }
        });
    }
}
