/*
 * Describes one channel for two uses: Gson fills it from an element of the server's newsChannel
 * array, and ORMLite keeps it as a table row. It has only getters, since both libraries set the
 * fields by reflection. A key missing from the answer leaves its field null.
 */
package com.evnedor.newslib3.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One news channel as the server's GetNewsChannelList sends it (the keys are the field names).
 * Also a row of the "NewsChannelModel" table, keyed by ID.
 */
@DatabaseTable(tableName = "NewsChannelModel")
public class NewsChannelModel implements Serializable {
    /**
     * This is the primary key, so storing a channel whose ID already exists replaces that row.
     */
    @DatabaseField(id = true)
    private String ID;
    @DatabaseField
    private String ChannelName;
    @DatabaseField
    private String ImageUrl;
    @DatabaseField
    private String IsAd;
    @DatabaseField
    private String IsTopic;
    @DatabaseField
    private String IsDel;
    /**
     * IsShowHome is matched exactly against "True", so a value of "true" would not seed the user's
     * channels.
     */
    @DatabaseField
    private String IsShowHome;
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
     * HadChild, Issubscribe, ReMark and Type go beyond MoreChannelModel's columns. ADHttpService
     * copies all four into ParentChannelModel, but only Type reaches UserChannelModel.
     */
    @DatabaseField
    private String HadChild;
    @DatabaseField
    private String Issubscribe;
    @DatabaseField
    private String ReMark;
    @DatabaseField
    private String Type;

    public String getID() {
        return ID;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getIsAd() {
        return IsAd;
    }

    public String getIsTopic() {
        return IsTopic;
    }

    public String getIsDel() {
        return IsDel;
    }

    public String getIsShowHome() {
        return IsShowHome;
    }

    public String getShowOrder() {
        return ShowOrder;
    }

    public String getIsHtml() {
        return IsHtml;
    }

    public String getChannelUrl() {
        return ChannelUrl;
    }

    public String getEnChName() {
        return EnChName;
    }

    public String getBigFont() {
        return BigFont;
    }

    public String getHadChild() {
        return HadChild;
    }

    public String getIssubscribe() {
        return Issubscribe;
    }

    public String getReMark() {
        return ReMark;
    }

    public String getType() {
        return Type;
    }
}
