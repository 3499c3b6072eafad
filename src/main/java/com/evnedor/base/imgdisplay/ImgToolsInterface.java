package com.evnedor.base.imgdisplay;

import android.widget.ImageView;

/**
 * Loads network images into ImageViews.
 */
public interface ImgToolsInterface {

    /** Loads an image, rounded when MyApplication.Corner is 1. */
    void loadImg(String url, ImageView img);

    /** Loads a user's head picture. */
    void loadUserHeadImg(String url, ImageView img);

    /** Loads an image with the given placeholder and error images, never rounded. */
    void loadImgWithoutJudgeConner(String url, ImageView img, int placeholder, int error);

    /** Loads a GIF or still image. */
    void loadGifImg(String url, ImageView img);

    /** Loads an image with corners of CornerSize pixels. */
    void loadRoundImg(String url, ImageView img, int CornerSize);

    /** Loads an image cut to a circle. */
    void loadCirclelImg(String url, ImageView img);
}
