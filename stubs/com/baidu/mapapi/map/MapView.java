/*
 * Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), which can't be had here: a
 * plain view in the layout that holds the BaiduMap.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The screen is gone: the map would free what it holds; this stand-in holds nothing. */
    public void onDestroy() {
    }
}
