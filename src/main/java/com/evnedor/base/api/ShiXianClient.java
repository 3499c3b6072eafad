package com.evnedor.base.api;

/**
 * Which client build this is: the test client (ceShi) reads the test area list, the production
 * client (zhengShi) the production one. Each carries the parent ID of its default city area.
 */
public enum ShiXianClient {
    ceShi("461"),
    zhengShi("461");

    private final String parentID;

    ShiXianClient(String parentID) {
        this.parentID = parentID;
    }

    public String getParentID() {
        return parentID;
    }
}
