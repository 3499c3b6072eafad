package com.evnedor.base.livelib.model;

import java.io.Serializable;

/**
 * One playback line of a live: its name and the URL it plays.
 */
public class LiveLineModel implements Serializable {
    private String ID;
    private String LinkName;
    private String LinkURL;

    public String getLinkName() {
        return LinkName;
    }

    public String getLinkURL() {
        return LinkURL;
    }
}
