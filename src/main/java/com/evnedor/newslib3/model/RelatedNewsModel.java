package com.evnedor.newslib3.model;

import java.io.Serializable;

/**
 * One item of a news item's related-news strip.
 */
public class RelatedNewsModel implements Serializable {
    private String RelatedTitle;
    private String RelatedSmallPicUrl;

    public String getRelatedTitle() {
        return RelatedTitle;
    }

    public String getRelatedSmallPicUrl() {
        return RelatedSmallPicUrl;
    }
}
