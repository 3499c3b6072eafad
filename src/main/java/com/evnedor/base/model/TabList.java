package com.evnedor.base.model;

import java.io.Serializable;

/**
 * One tab of a live channel or ad: its name and the code that picks its page.
 */
public class TabList implements Serializable {
    private String TabName;
    private String TabCode;

    public String getTabName() {
        return TabName;
    }

    public void setTabName(String tabName) {
        TabName = tabName;
    }

    public String getTabCode() {
        return TabCode;
    }

    public void setTabCode(String tabCode) {
        TabCode = tabCode;
    }
}
