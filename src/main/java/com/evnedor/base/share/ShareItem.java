package com.evnedor.base.share;

/**
 * One share target as the share grids show it: its name, logo and platform.
 */
public class ShareItem {
    private String name;
    private int logo;
    private ShareType type;

    public ShareItem(String name, int logo, ShareType type) {
        this.name = name;
        this.logo = logo;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getLogo() {
        return logo;
    }

    public ShareType getType() {
        return type;
    }
}
