package com.evnedor.dtlogin.model;

import java.io.Serializable;

/**
 * One item the user collected on the server: its record ID, the GUID of the collected resource
 * and the collect type.
 */
public class NewsCollects implements Serializable {
    private String ID;
    private String ResourceGUID;
    private String CollectType;

    public String getID() {
        return ID;
    }

    public String getResourceGUID() {
        return ResourceGUID;
    }

    public String getCollectType() {
        return CollectType;
    }
}
