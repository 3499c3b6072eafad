/*
 * Holds one live channel record as a plain bean that ORMLite maps to the LiveChannelModel table,
 * with ID as the primary key. Every value is kept as a String, so numbers, dates and flags are
 * stored as text exactly as set, and any parsing is left to callers. Two fields, TabList and
 * LiveEndDate, carry no DatabaseField annotation, so they exist only on the object and are neither
 * written to nor read back from the table. Getters and setters pass values straight through with
 * no checks, so null is accepted and kept as given.
 */
package com.evnedor.base.livelib.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * The table name is fixed here, so renaming the class does not rename the table; an existing
 * database keeps matching only while this name and the column names, which ORMLite takes from the
 * field names, stay the same.
 */
@DatabaseTable(tableName = "LiveChannelModel")
public class LiveChannelModel implements Serializable {
    /**
     * These annotations set no default value, so a null field is stored as NULL and comes back as
     * null, unlike ADModel, whose columns declare a single-space default.
     */
    @DatabaseField
    private String LiveEndMedia;
    @DatabaseField
    private String LiveEndLogo;

    @DatabaseField
    private String IsIntroduce;
    @DatabaseField
    private String LiveEndType;
    @DatabaseField
    private String LiveVideoLogoPosition;
    @DatabaseField
    private String LiveVideoLogo;
    @DatabaseField
    private String LiveIntroduce;

    /**
     * Without a DatabaseField annotation ORMLite skips this list, so on an object loaded from the
     * table it stays null until setTabList is called; the element type is written out in full
     * because it lives in another package and is not imported.
     */
    private List<com.evnedor.base.model.TabList> TabList;


    @DatabaseField
    private String BannerImgUrl;

    @DatabaseField
    private String ReadNo;
    @DatabaseField
    private String IsLive;
    @DatabaseField
    private String LiveBeginDate;
    @DatabaseField
    private String LiveBeginLogo;
    @DatabaseField
    private String LiveNewChID;
    @DatabaseField
    private String LiveEventID;
    /**
     * Unlike LiveBeginDate this field has no DatabaseField annotation, so an end date set here is
     * not stored with the row, and an object read back from the table returns null from
     * getLiveEndDate.
     */
    private String LiveEndDate;

    @DatabaseField
    private String Week;
    @DatabaseField
    private String CommentsNum;

    @DatabaseField
    private String LiveType;
    /**
     * Primary key of the table: ORMLite finds the row for update, refresh and delete by this
     * value, so those calls need it set, and two objects holding the same ID address the same row.
     */
    @DatabaseField(id = true)
    private String ID;
    @DatabaseField
    private String CreateTime;
    @DatabaseField
    private String LiveChannelName;
    @DatabaseField
    private String LiveImageUrl;
    @DatabaseField
    private String ParentID;
    @DatabaseField
    private String IsHide;
    @DatabaseField
    private String IsAD;
    @DatabaseField
    private String IsShowHome;
    @DatabaseField
    private String IsDel;
    @DatabaseField
    private String StID;
    @DatabaseField
    private String ShowOrder;
    @DatabaseField
    private String PicPath;


    @DatabaseField
    private String VideoUrl;
    @DatabaseField
    private String LiveRandomNum;
    @DatabaseField
    private String LiveNativeRandomNum;
    @DatabaseField
    private String Status;
    @DatabaseField
    private String ReMark;
    @DatabaseField
    private String LiveRTMPUrl;
    @DatabaseField
    private String LiveProgramName;
    @DatabaseField
    private String LiveProgramDate;
    @DatabaseField
    private String LiveLink;
    @DatabaseField
    private String LiveBeginStatus;
    /**
     * The field name is also the column name, so renaming it, spelling included, moves the data to
     * a new column.
     */
    @DatabaseField
    private String LiveChannleLogo;

    @DatabaseField
    private String LiveBeginMedia;
    @DatabaseField
    private String LiveBeginType;
    @DatabaseField
    private String IsTopAD;
    @DatabaseField
    private String GetGoodPoint;


    /**
     * Overrides Object.finalize with an empty public body; it releases nothing and does not call
     * super.finalize.
     */
    @Override
    public void finalize() throws Throwable {

    }

    public String getLiveEndMedia() {
        return LiveEndMedia;
    }

    public void setLiveEndMedia(String liveEndMedia) {
        LiveEndMedia = liveEndMedia;
    }

    public String getLiveEndLogo() {
        return LiveEndLogo;
    }

    public void setLiveEndLogo(String liveEndLogo) {
        LiveEndLogo = liveEndLogo;
    }

    public String getIsIntroduce() {
        return IsIntroduce;
    }

    public void setIsIntroduce(String isIntroduce) {
        IsIntroduce = isIntroduce;
    }

    public String getLiveEndType() {
        return LiveEndType;
    }

    public void setLiveEndType(String liveEndType) {
        LiveEndType = liveEndType;
    }

    public String getLiveVideoLogoPosition() {
        return LiveVideoLogoPosition;
    }

    public void setLiveVideoLogoPosition(String liveVideoLogoPosition) {
        LiveVideoLogoPosition = liveVideoLogoPosition;
    }

    public String getLiveVideoLogo() {
        return LiveVideoLogo;
    }

    public void setLiveVideoLogo(String liveVideoLogo) {
        LiveVideoLogo = liveVideoLogo;
    }

    public String getLiveIntroduce() {
        return LiveIntroduce;
    }

    public void setLiveIntroduce(String liveIntroduce) {
        LiveIntroduce = liveIntroduce;
    }

    /**
     * Returns the list held by the field, not a copy, so changes made through it show on this
     * object; it is null after a load from the table because the list is not stored.
     */
    public List<com.evnedor.base.model.TabList> getTabList() {
        return TabList;
    }

    /**
     * Keeps the caller's list by reference, without copying or checking it.
     */
    public void setTabList(List<com.evnedor.base.model.TabList> tabList) {
        TabList = tabList;
    }

    public String getBannerImgUrl() {
        return BannerImgUrl;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        BannerImgUrl = bannerImgUrl;
    }

    public String getReadNo() {
        return ReadNo;
    }

    public void setReadNo(String readNo) {
        ReadNo = readNo;
    }

    public String getIsLive() {
        return IsLive;
    }

    public void setIsLive(String isLive) {
        IsLive = isLive;
    }

    public String getLiveBeginDate() {
        return LiveBeginDate;
    }

    public void setLiveBeginDate(String liveBeginDate) {
        LiveBeginDate = liveBeginDate;
    }

    public String getLiveBeginLogo() {
        return LiveBeginLogo;
    }

    public void setLiveBeginLogo(String liveBeginLogo) {
        LiveBeginLogo = liveBeginLogo;
    }

    public String getLiveNewChID() {
        return LiveNewChID;
    }

    public void setLiveNewChID(String liveNewChID) {
        LiveNewChID = liveNewChID;
    }

    public String getLiveEventID() {
        return LiveEventID;
    }

    public void setLiveEventID(String liveEventID) {
        LiveEventID = liveEventID;
    }

    /**
     * Reads only the in-memory value, since the field is not mapped to a column.
     */
    public String getLiveEndDate() {
        return LiveEndDate;
    }

    public void setLiveEndDate(String liveEndDate) {
        LiveEndDate = liveEndDate;
    }

    public String getWeek() {
        return Week;
    }

    public void setWeek(String week) {
        Week = week;
    }

    public String getCommentsNum() {
        return CommentsNum;
    }

    public void setCommentsNum(String commentsNum) {
        CommentsNum = commentsNum;
    }

    public String getLiveType() {
        return LiveType;
    }

    public void setLiveType(String liveType) {
        LiveType = liveType;
    }

    public String getID() {
        return ID;
    }

    /**
     * Changing the ID changes which row this object points at on the next update or delete; the
     * row stored under the old ID is left as it is.
     */
    public void setID(String iD) {
        ID = iD;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getLiveChannelName() {
        return LiveChannelName;
    }

    public void setLiveChannelName(String liveChannelName) {
        LiveChannelName = liveChannelName;
    }

    public String getLiveImageUrl() {
        return LiveImageUrl;
    }

    public void setLiveImageUrl(String liveImageUrl) {
        LiveImageUrl = liveImageUrl;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getIsHide() {
        return IsHide;
    }

    public void setIsHide(String isHide) {
        IsHide = isHide;
    }

    public String getIsAD() {
        return IsAD;
    }

    public void setIsAD(String isAD) {
        IsAD = isAD;
    }

    public String getIsShowHome() {
        return IsShowHome;
    }

    public void setIsShowHome(String isShowHome) {
        IsShowHome = isShowHome;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public String getStID() {
        return StID;
    }

    public void setStID(String stID) {
        StID = stID;
    }

    public String getShowOrder() {
        return ShowOrder;
    }

    public void setShowOrder(String showOrder) {
        ShowOrder = showOrder;
    }

    public String getPicPath() {
        return PicPath;
    }

    public void setPicPath(String picPath) {
        PicPath = picPath;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getLiveRandomNum() {
        return LiveRandomNum;
    }

    public void setLiveRandomNum(String liveRandomNum) {
        LiveRandomNum = liveRandomNum;
    }

    public String getLiveNativeRandomNum() {
        return LiveNativeRandomNum;
    }

    public void setLiveNativeRandomNum(String liveNativeRandomNum) {
        LiveNativeRandomNum = liveNativeRandomNum;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getReMark() {
        return ReMark;
    }

    public void setReMark(String reMark) {
        ReMark = reMark;
    }

    public String getLiveRTMPUrl() {
        return LiveRTMPUrl;
    }

    public void setLiveRTMPUrl(String liveRTMPUrl) {
        LiveRTMPUrl = liveRTMPUrl;
    }

    public String getLiveProgramName() {
        return LiveProgramName;
    }

    public void setLiveProgramName(String liveProgramName) {
        LiveProgramName = liveProgramName;
    }

    public String getLiveProgramDate() {
        return LiveProgramDate;
    }

    public void setLiveProgramDate(String liveProgramDate) {
        LiveProgramDate = liveProgramDate;
    }

    public String getLiveLink() {
        return LiveLink;
    }

    public void setLiveLink(String liveLink) {
        LiveLink = liveLink;
    }

    public String getLiveBeginStatus() {
        return LiveBeginStatus;
    }

    public void setLiveBeginStatus(String liveBeginStatus) {
        LiveBeginStatus = liveBeginStatus;
    }

    /**
     * Accessor names follow the field spelling, so the column, field and getter all stay in step.
     */
    public String getLiveChannleLogo() {
        return LiveChannleLogo;
    }

    public void setLiveChannleLogo(String liveChannleLogo) {
        LiveChannleLogo = liveChannleLogo;
    }

    public String getLiveBeginMedia() {
        return LiveBeginMedia;
    }

    public void setLiveBeginMedia(String liveBeginMedia) {
        LiveBeginMedia = liveBeginMedia;
    }

    public String getLiveBeginType() {
        return LiveBeginType;
    }

    public void setLiveBeginType(String liveBeginType) {
        LiveBeginType = liveBeginType;
    }

    public String getIsTopAD() {
        return IsTopAD;
    }

    public void setIsTopAD(String isTopAD) {
        IsTopAD = isTopAD;
    }

    public String getGetGoodPoint() {
        return GetGoodPoint;
    }

    /**
     * Like every setter in this class, it stores the string unchanged, with no trimming,
     * validation or null check.
     */
    public void setGetGoodPoint(String getGoodPoint) {
        GetGoodPoint = getGoodPoint;
    }
}
