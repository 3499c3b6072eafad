package com.evnedor.base.livelib.model;

import java.io.Serializable;
import java.util.List;

/**
 * The episodes of a live: recorded programmes (MediaList) and sub-lives (LiveList).
 */
public class Anthology implements Serializable {
    private List<MediaList> MediaList;
    private List<LiveChannelModel> LiveList;

    public List<MediaList> getMediaList() {
        return MediaList;
    }

    public List<LiveChannelModel> getLiveList() {
        return LiveList;
    }
}
