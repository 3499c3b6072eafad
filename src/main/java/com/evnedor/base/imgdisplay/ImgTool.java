package com.evnedor.base.imgdisplay;

/**
 * The one image loader of the app.
 */
public class ImgTool {
    private static ImgToolsInterface instance;

    private ImgTool() {
    }

    public static synchronized ImgToolsInterface getInstance() {
        if (instance == null) {
            instance = new ImgDispalyIml();
        }
        return instance;
    }
}
