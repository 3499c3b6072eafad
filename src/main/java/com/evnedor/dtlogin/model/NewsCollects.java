package com.evnedor.dtlogin.model;

import java.io.Serializable;

/**
 * One item the user collected on the server: its record ID and the GUID of the collected resource.
 */
public class NewsCollects implements Serializable {
    private String ID;
    private String ResourceGUID;

    public String getID() {
        return ID;
    }

    public String getResourceGUID() {
        return ResourceGUID;
    }
}
