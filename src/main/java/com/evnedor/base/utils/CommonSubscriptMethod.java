package com.evnedor.base.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.evnedor.base.baselibrary.R;
import com.evnedor.base.other.IndexType;

/**
 * The subscript of a news item, picked by its ResourceFlag.
 */
public class CommonSubscriptMethod {

    /**
     * "1" 图集, "2" 专题, "3" 视频, "4" 直播, "5" 链接, each in its own colour with a frame of that
     * colour; null for any other flag (no subscript).
     */
    public static IndexType setNewsSubscript(String resourceFlag, Context context) {
        String text;
        int colorRes;
        if ("1".equals(resourceFlag)) {
            text = "图集";
            colorRes = R.color.subscript_photos;
        } else if ("2".equals(resourceFlag)) {
            text = "专题";
            colorRes = R.color.subscript_topic;
        } else if ("3".equals(resourceFlag)) {
            text = "视频";
            colorRes = R.color.subscript_video;
        } else if ("4".equals(resourceFlag)) {
            text = "直播";
            colorRes = R.color.subscript_live;
        } else if ("5".equals(resourceFlag)) {
            text = "链接";
            colorRes = R.color.subscript_link;
        } else {
            return null;
        }
        int color = context.getResources().getColor(colorRes);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(0);
        frame.setStroke(DensityUtil.dip2px(context, 1), color);
        frame.setCornerRadius(DensityUtil.dip2px(context, 2));
        return new IndexType(text, color, frame);
    }
}
