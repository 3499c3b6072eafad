package com.evnedor.base.model;

import java.io.Serializable;

/**
 * One picture or video of a report: its type ("1"/"image" picture, "2"/"video" video), its
 * address and the picture shown for it.
 */
public class BaoLiaoMedia implements Serializable {
    private String type;
    private String url;
    private String imageurl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
