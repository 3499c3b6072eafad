/*
 * Holds one site's ID, name and two picture URLs as plain strings, set together by the constructor
 * and changeable afterwards through setters.
 */
package com.evnedor.jinrichenzhou.model;

public class HomeStIDModle {
    private String stID;
    private String name;

    private String homeTopPicUrl;

    private String selectPicUrl;


    /**
     * The only constructor takes all four values by position with no checks, so null or empty
     * strings are stored as given and returned unchanged by the getters.
     */
    public HomeStIDModle(String stID, String name, String homeTopPicUrl, String selectPicUrl) {
        this.stID = stID;
        this.name = name;
        this.homeTopPicUrl = homeTopPicUrl;
        this.selectPicUrl = selectPicUrl;
    }

    public String getStID() {
        return stID;
    }

    public void setStID(String stID) {
        this.stID = stID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getHomeTopPicUrl() {
        return homeTopPicUrl;
    }

    public void setHomeTopPicUrl(String homeTopPicUrl) {
        this.homeTopPicUrl = homeTopPicUrl;
    }

    public String getSelectPicUrl() {
        return selectPicUrl;
    }

    public void setSelectPicUrl(String selectPicUrl) {
        this.selectPicUrl = selectPicUrl;
    }
}
