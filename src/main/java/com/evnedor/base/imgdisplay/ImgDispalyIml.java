/*
 * Loads images into ImageViews through Glide and picks a pipeline from the URL. URLs ending in
 * .gif, in any letter case, load as animations with source-level disk caching; other URLs load as
 * static images with a crossfade call. loadImg checks the global MyApplication.Corner switch and
 * hands off to the rounded variant when it equals 1, and loadGifImg just reuses loadImg. The
 * rounded and circular variants chain a CenterCrop before the shape transform, building both from
 * MyApplication.context. Every method needs a non-null url, since the suffix test calls
 * toUpperCase on it.
 */
package com.evnedor.base.imgdisplay;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.baselibrary.R;
import com.evnedor.base.utils.MyImageLoader;

/**
 * Holds no fields, so one instance can serve any number of views.
 */
public class ImgDispalyIml implements ImgToolsInterface {

    /**
     * 加载图片并且判断是否是圆角
     */
    @Override
    public void loadImg(String url, ImageView img) {
        if (MyApplication.Corner == 1) {
            // Corner mode passes a radius of 15 to GlideRoundTransform, and the GIF or static
            // split then happens inside loadRoundImg.
            loadRoundImg(url, img, 15);
        } else {
            // Upper-casing makes the test case-insensitive, so a.gif and a.GIF both take the
            // animated path, while a URL with a query string after .gif does not.
            if (url.toUpperCase().endsWith(".GIF")) {// 加载Gif
                // SOURCE keeps the original GIF bytes on disk, and dontAnimate drops the
                // transition when the image appears.
                MyImageLoader.getGlide().load(url)
                        .asGif()
                        .placeholder(R.drawable.dt_standard_index_news_bg)
                        .error(R.drawable.dt_standard_index_news_bg)
                        .dontAnimate()
                        .centerCrop()
                        .diskCacheStrategy(
                                DiskCacheStrategy.SOURCE)
                        .into(img);
            } else {
                // The static branch calls neither asGif nor diskCacheStrategy, so Glide's default
                // caching applies.
                MyImageLoader.getGlide().load(url)
                        .placeholder(R.drawable.dt_standard_index_news_bg)
                        .error(R.drawable.dt_standard_index_news_bg)
                        .crossFade()
                        .dontAnimate()
                        .centerCrop()
                        .into(img);
            }
        }
    }

    /**
     * 加载用户头像
     */
    @Override
    public void loadUserHeadImg(String url, ImageView img) {
        // Same GIF split as loadImg, but it uses the avatar placeholder and skips the Corner
        // check, so avatars are never rounded here.
        if (url.toUpperCase().endsWith(".GIF")) {// 加载Gif
            MyImageLoader.getGlide().load(url)
                    .asGif()
                    .placeholder(R.drawable.dt_standard_index_nav_right_photo)
                    .error(R.drawable.dt_standard_index_nav_right_photo)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(
                            DiskCacheStrategy.SOURCE)
                    .into(img);
        } else {
            MyImageLoader.getGlide().load(url)
                    .placeholder(R.drawable.dt_standard_index_nav_right_photo)
                    .error(R.drawable.dt_standard_index_nav_right_photo)
                    .crossFade()
                    .centerCrop()
                    .into(img);
        }
    }

    /**
     * 加载图片不判断是否是圆角
     */
    @Override
    public void loadImgWithoutJudgeConner(String url, ImageView img,
                                          int placeholder, int error) {
        // The caller supplies the placeholder and error drawable resources, and Corner is ignored.
        if (url.toUpperCase().endsWith(".GIF")) {// 加载Gif
            MyImageLoader.getGlide().load(url)
                    .asGif()
                    .placeholder(placeholder)
                    .error(error)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(
                            DiskCacheStrategy.SOURCE)
                    .into(img);
        } else {
            MyImageLoader.getGlide().load(url)
                    .placeholder(placeholder)
                    .error(error)
                    .crossFade()
                    .centerCrop()
                    .into(img);
        }
    }

    /**
     * 加载Gif图片
     */
    @Override
    public void loadGifImg(String url, ImageView img) {
        // Delegates to loadImg, so the Corner switch and the .gif suffix test still decide the
        // pipeline.
        loadImg(url, img);
    }

    /**
     * 加载圆角图片
     */
    @Override
    public void loadRoundImg(String url, ImageView img, int CornerSize) {
        // CenterCrop runs first, so corners are cut from the already cropped bitmap. This GIF
        // branch adds dontAnimate and SOURCE caching but does not call asGif.
        if (url.toUpperCase().endsWith(".GIF")) {// 加载Gif
            MyImageLoader.getGlide().load(url)
                    .placeholder(R.drawable.dt_standard_index_news_bg)
                    .error(R.drawable.dt_standard_index_news_bg).dontAnimate()
                    .transform(new CenterCrop(MyApplication.context),
                            new GlideRoundTransform(MyApplication.context, CornerSize))
                    .diskCacheStrategy(
                            DiskCacheStrategy.SOURCE)
                    .into(img);
        } else {
            MyImageLoader.getGlide().load(url)
                    .placeholder(R.drawable.dt_standard_index_news_bg)
                    .transform(new CenterCrop(MyApplication.context),
                            new GlideRoundTransform(MyApplication.context, CornerSize))
                    .error(R.drawable.dt_standard_index_news_bg).crossFade()
                    .into(img);
        }
    }

    /**
     * 加载圆形图片
     */
    @Override
    public void loadCirclelImg(String url, ImageView img) {
        // Same structure as loadRoundImg, with GlideCircleTransform in place of the rounded-corner
        // transform and no radius argument.
        if (url.toUpperCase().endsWith(".GIF")) {// 加载Gif
            MyImageLoader.getGlide().load(url)
                    .placeholder(R.drawable.dt_standard_index_news_bg)
                    .error(R.drawable.dt_standard_index_news_bg).dontAnimate()
                    .transform(new CenterCrop(MyApplication.context),
                            new GlideCircleTransform(MyApplication.context))
                    .diskCacheStrategy(
                            DiskCacheStrategy.SOURCE)
                    .into(img);
        } else {
            MyImageLoader.getGlide().load(url)
                    .placeholder(R.drawable.dt_standard_index_news_bg)
                    .transform(new CenterCrop(MyApplication.context),
                            new GlideCircleTransform(MyApplication.context))
                    .error(R.drawable.dt_standard_index_news_bg).crossFade()
                    .into(img);
        }
    }

}
