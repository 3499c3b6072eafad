package com.evnedor.base.livelib.model;

import java.io.Serializable;

/**
 * A recorded programme of a TV or radio channel, played as a replay.
 */
public class MediaList implements Serializable {
    private String ID;
    private String MediaName;
    private String MediaLogo;
    private String MediaUrl;

    public String getMediaName() {
        return MediaName;
    }

    public String getMediaLogo() {
        return MediaLogo;
    }

    public String getMediaUrl() {
        return MediaUrl;
    }
}
