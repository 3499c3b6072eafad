package com.evnedor.base.livelib.model;

import java.io.Serializable;

/**
 * The interaction of a live (its "互动" tab): the page it is played on.
 */
public class LiveGameModel implements Serializable {
    private String ID;
    private String GameUrl;

    public String getGameUrl() {
        return GameUrl;
    }
}
