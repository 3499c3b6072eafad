package com.evnedor.base.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.baselibrary.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image loaders' shared settings: Glide for the application, and the Universal Image Loader
 * display options.
 */
public class MyImageLoader {

    /** Glide bound to the application, so loads outlive any one screen. */
    public static RequestManager getGlide() {
        return Glide.with(MyApplication.context);
    }

    /** Cached display with the news placeholder while loading and on failure. */
    public static DisplayImageOptions option() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.dt_standard_index_news_bg)
                .showImageForEmptyUri(R.drawable.dt_standard_index_news_bg)
                .showImageOnFail(R.drawable.dt_standard_index_news_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
