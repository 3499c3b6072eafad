/*
 * ORMLite table row and Gson target for a report. The fields carry the server's JSON names, which
 * is how Gson fills them without annotations. Each field starts with a value, so one missing from
 * the JSON keeps non-null text. IsExsitPoint is the only field with a setter.
 */
package com.evnedor.dtbaoliao.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A citizen report (爆料) as the server lists it and the local cache keeps it. Every field starts
 * as an empty text and counts as "0", because the list compares them without null checks.
 */
@DatabaseTable(tableName = "BaoliaoModel")
public class BaoliaoModel implements Serializable {

    /**
     * id = true makes ID the table's primary key, so the table holds at most one row per report.
     */
    @DatabaseField(id = true)
    private String ID = "";
    @DatabaseField(defaultValue = "")
    private String ClassID = "";
    @DatabaseField(defaultValue = "")
    private String UserGUID = "";
    @DatabaseField(defaultValue = "")
    private String TopLogo = "";
    @DatabaseField(defaultValue = "")
    private String IsComment = "";
    @DatabaseField(defaultValue = "")
    private String IsCommentNoName = "";
    /**
     * Count fields start as "0" rather than empty text, so code that compares them with "0" sees
     * zero when the server leaves them out.
     */
    @DatabaseField(defaultValue = "")
    private String CommentCount = "0";
    @DatabaseField(defaultValue = "")
    private String RevelationType = "";
    /**
     * Starts at "0". This is the one field that can be changed on a report after loading.
     */
    @DatabaseField(defaultValue = "")
    private String IsExsitPoint = "0";
    @DatabaseField(defaultValue = "")
    private String GoodPoint = "0";
    @DatabaseField(defaultValue = "")
    private String RevelationTitle = "";
    @DatabaseField(defaultValue = "")
    private String UserIcon = "";
    @DatabaseField(defaultValue = "")
    private String UserNickName = "";
    @DatabaseField(defaultValue = "")
    private String UserName = "";
    @DatabaseField(defaultValue = "")
    private String CreateTime = "";
    @DatabaseField(defaultValue = "")
    private String RevelationContent = "";
    @DatabaseField(defaultValue = "")
    private String ReadNo = "0";
    /**
     * Defaults to "False", unlike the flags above it, which default to empty text.
     */
    @DatabaseField(defaultValue = "")
    private String IsAccept = "False";
    /**
     * PicCount and VideoCount decide whether the detail screen reads PicUrl and VideoUrl. Left at
     * "0", neither is read; "1" makes it use PicUrl whole.
     */
    @DatabaseField(defaultValue = "")
    private String PicCount = "0";
    @DatabaseField(defaultValue = "")
    private String PicSmallUrl = "";
    /**
     * Holds one URL, or, when PicCount is neither "0" nor "1", several URLs in one text for
     * StringOper.CutStringWithURL to split.
     */
    @DatabaseField(defaultValue = "")
    private String PicUrl = "";
    @DatabaseField(defaultValue = "")
    private String VideoCount = "0";
    /**
     * VideoUrl and VideoImageUrl are comma-separated and read in step: the nth cover belongs to
     * the nth video.
     */
    @DatabaseField(defaultValue = "")
    private String VideoUrl = "";
    @DatabaseField(defaultValue = "")
    private String VideoImageUrl = "";

    public String getID() {
        return ID;
    }

    public String getClassID() {
        return ClassID;
    }

    public String getUserGUID() {
        return UserGUID;
    }

    public String getTopLogo() {
        return TopLogo;
    }

    public String getIsComment() {
        return IsComment;
    }

    public String getIsCommentNoName() {
        return IsCommentNoName;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public String getRevelationType() {
        return RevelationType;
    }

    public String getIsExsitPoint() {
        return IsExsitPoint;
    }

    public void setIsExsitPoint(String isExsitPoint) {
        this.IsExsitPoint = isExsitPoint;
    }

    public String getGoodPoint() {
        return GoodPoint;
    }

    public String getRevelationTitle() {
        return RevelationTitle;
    }

    public String getUserIcon() {
        return UserIcon;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public String getUserName() {
        return UserName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getRevelationContent() {
        return RevelationContent;
    }

    public String getReadNo() {
        return ReadNo;
    }

    public String getIsAccept() {
        return IsAccept;
    }

    public String getPicCount() {
        return PicCount;
    }

    public String getPicSmallUrl() {
        return PicSmallUrl;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getVideoCount() {
        return VideoCount;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public String getVideoImageUrl() {
        return VideoImageUrl;
    }
}
