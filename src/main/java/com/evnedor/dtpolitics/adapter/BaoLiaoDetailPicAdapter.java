/*
 * Binds a list of BaoLiaoMedia to list rows by loading each item's image URL through the shared
 * Universal Image Loader instance and showing a marker view only for items typed as video. The
 * constructor stores the list by reference, so later changes to it appear once the adapter is told
 * its data changed.
 */
package com.evnedor.dtpolitics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnedor.base.model.BaoLiaoMedia;
import com.evnedor.dtpolitics.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The pictures and videos of a question, one row each: the picture (or the video's poster) and,
 * for a video, a play mark.
 */
public class BaoLiaoDetailPicAdapter extends BaseAdapter {
    private final Context context;
    private final List<BaoLiaoMedia> media;

    public BaoLiaoDetailPicAdapter(Context context, List<BaoLiaoMedia> media) {
        this.context = context;
        this.media = media;
    }

    @Override
    public int getCount() {
        return media.size();
    }

    @Override
    public Object getItem(int position) {
        return media.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is fully rebound below, with both its image and its flag, so nothing from
        // its earlier item stays on screen.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.baoliao_detail_pic_item, parent, false);
        BaoLiaoMedia item = media.get(position);
        ImageLoader.getInstance().displayImage(item.getImageurl(), (ImageView) view.findViewById(R.id.pic_item_img));
        // The match ignores case, so "Video" or "VIDEO" also shows the mark, while any other type,
        // including null or empty, hides it.
        view.findViewById(R.id.pic_item_flag).setVisibility(
                "video".equalsIgnoreCase(item.getType()) ? View.VISIBLE : View.GONE);
        return view;
    }
}
