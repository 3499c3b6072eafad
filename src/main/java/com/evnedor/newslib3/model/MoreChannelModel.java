/*
 * Holds one unsubscribed channel so it can be stored through ORMLite and passed between components
 * as a Serializable. Every column is a String, the flags and the order included, so each value
 * keeps whatever text it was saved with.
 */
package com.evnedor.newslib3.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A channel of the channel editor's "more" grid, one not subscribed. Row of the
 * "MoreChannelModel" table, keyed by ID.
 */
@DatabaseTable(tableName = "MoreChannelModel")
public class MoreChannelModel implements Serializable {
    /**
     * ID is the primary key, so saving a model whose ID already exists with createOrUpdate
     * replaces that row rather than adding one.
     */
    @DatabaseField(id = true)
    private String ID;
    @DatabaseField
    private String ChannelName;
    @DatabaseField
    private String ImageUrl;
    /**
     * Flag fields such as IsAd are not booleans, so callers compare their text, the way
     * ADHttpService tests IsShowHome against "True".
     */
    @DatabaseField
    private String IsAd;
    @DatabaseField
    private String IsTopic;
    @DatabaseField
    private String IsDel;
    @DatabaseField
    private String IsShowHome;
    /**
     * ShowOrder is text, so ordering by this column in the database compares strings and places
     * "10" before "9".
     */
    @DatabaseField
    private String ShowOrder;
    @DatabaseField
    private String IsHtml;
    @DatabaseField
    private String ChannelUrl;
    @DatabaseField
    private String EnChName;
    @DatabaseField
    private String BigFont;

    /**
     * These are plain accessors, and ORMLite may fill the fields directly without going through
     * the setters.
     */
    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        this.ChannelName = channelName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public String getIsAd() {
        return IsAd;
    }

    public void setIsAd(String isAd) {
        this.IsAd = isAd;
    }

    public String getIsTopic() {
        return IsTopic;
    }

    public void setIsTopic(String isTopic) {
        this.IsTopic = isTopic;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String isDel) {
        this.IsDel = isDel;
    }

    public String getIsShowHome() {
        return IsShowHome;
    }

    public void setIsShowHome(String isShowHome) {
        this.IsShowHome = isShowHome;
    }

    public String getShowOrder() {
        return ShowOrder;
    }

    public void setShowOrder(String showOrder) {
        this.ShowOrder = showOrder;
    }

    public String getIsHtml() {
        return IsHtml;
    }

    public void setIsHtml(String isHtml) {
        this.IsHtml = isHtml;
    }

    public String getChannelUrl() {
        return ChannelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.ChannelUrl = channelUrl;
    }

    public String getEnChName() {
        return EnChName;
    }

    public void setEnChName(String enChName) {
        this.EnChName = enChName;
    }

    public String getBigFont() {
        return BigFont;
    }

    public void setBigFont(String bigFont) {
        this.BigFont = bigFont;
    }
}
