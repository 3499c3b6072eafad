package com.evnedor.base.model;

import java.io.Serializable;

/**
 * One tappable area of the county map: its ID and its name.
 */
public class HotArea implements Serializable {
    private String areaId;
    private String areaTitle;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public void setAreaTitle(String areaTitle) {
        this.areaTitle = areaTitle;
    }
}
