package com.evnedor.base.application;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the process-wide context and the feature switches the modules read.
 */
public class MyApplication extends Application {
    public static Context context;
    /** 1 sends every list image through the rounded-corner path. */
    public static int Corner = 0;
    public static int LiveVersion = 0;
    public static int RefreshVersion = 0;
    /** Font size chosen in settings: 0 small, 1 middle, 2 large. */
    public static int FONTTYPE = 1;
    /** The city's position: where the traffic map centres when its caller gives none. */
    public static double lontitude = 113.039692;
    public static double latitude = 25.814598;

    /** True at process start, so the first home screen checks for a new version. */
    private boolean upload = true;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        FONTTYPE = getSharedPreferences("SETTING", MODE_PRIVATE).getInt("FONTSIZE", FONTTYPE);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
