/*
 * Supplies the pages of a ViewPager from a list of photos. It builds one image view when the pager
 * asks for a page and removes that view when the pager discards it.
 */
package com.evnedor.newslib3.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.model.Photos;

import java.util.List;

/**
 * The pages of the photo gallery: one picture (getPicturePath) per photo, fitted to the page.
 */
public class PhotoViewAdapter extends PagerAdapter {
    private final List<Photos> photos;

    public PhotoViewAdapter(List<Photos> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's key object is the ImageView itself, because instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImgTool.getInstance().loadImg(photos.get(position).getPicturePath(), image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Returning the view makes it the key that isViewFromObject and destroyItem receive.
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
