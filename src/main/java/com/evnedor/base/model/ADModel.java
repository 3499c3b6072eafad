/*
 * Holds one advertisement record as a plain bean that ORMLite maps to the ADModel table, keyed by
 * the String ID. Besides its own ad fields it repeats most of the live-channel fields of
 * LiveChannelModel under the same names, so one row can hold both ad data and live-channel data.
 * Every mapped column declares a single-space default in the table definition, while TabList is
 * not mapped and exists only on the object. Unlike LiveChannelModel the class does not implement
 * Serializable, and its accessors move values in and out without checks.
 */
package com.evnedor.base.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * The table name is fixed as ADModel, and ORMLite takes each column name from its field name, so
 * renaming a field changes its column and leaves existing data behind.
 */
@DatabaseTable(tableName = "ADModel")
public class ADModel{
    /**
     * defaultValue adds DEFAULT ' ' to the column when ORMLite creates the table, so an insert
     * that leaves the column out stores a single space rather than NULL, and code reading raw rows
     * can see a blank instead of a missing value; every mapped field below carries the same
     * default.
     */
    @DatabaseField(defaultValue=" ")
    private String BigImgUrl;

    /**
     * Not mapped, so it is null on objects loaded from the table and the column default never
     * applies to it; its element type comes from this package, so no import or qualified name is
     * needed.
     */
    private List<TabList> TabList;
    /**
     * Primary key with no default and no generated value, so the caller has to supply it, and a
     * save with an ID that already exists addresses that existing row.
     */
    @DatabaseField(id = true)
    private String ID;
    @DatabaseField(defaultValue=" ")
    private String ADName;
    @DatabaseField(defaultValue=" ")
    private String ImgUrl;
    @DatabaseField(defaultValue=" ")
    private String LinkUrl;
    @DatabaseField(defaultValue=" ")
    private String StID;
    @DatabaseField(defaultValue=" ")
    private String CreateTime;
    @DatabaseField(defaultValue=" ")
    private String ChID;
    @DatabaseField(defaultValue=" ")
    private String ADType;
    @DatabaseField(defaultValue=" ")
    private String ADFor;
    /**
     * LiveID exists here but not in LiveChannelModel, whose own key field is ID.
     */
    @DatabaseField(defaultValue=" ")
    private String LiveID;
    @DatabaseField(defaultValue=" ")
    private String LiveChannelName;
    @DatabaseField(defaultValue=" ")
    private String LiveProgramName;
    @DatabaseField(defaultValue=" ")
    private String LiveProgramDate;
    @DatabaseField(defaultValue=" ")
    private String LiveBeginLogo;
    @DatabaseField(defaultValue=" ")
    private String LiveImageUrl;
    @DatabaseField(defaultValue=" ")
    private String BannerImgUrl;
    @DatabaseField(defaultValue=" ")
    private String LiveBeginDate;
    @DatabaseField(defaultValue=" ")
    private String LiveBeginStatus;
    /**
     * Mapped here, unlike the field of the same name in LiveChannelModel, so the end date stays
     * with the row when an ad is saved and reloaded.
     */
    @DatabaseField(defaultValue=" ")
    private String LiveEndDate;
    @DatabaseField(defaultValue=" ")
    private String LiveNewChID;
    @DatabaseField(defaultValue=" ")
    private String PicPath;
    @DatabaseField(defaultValue=" ")
    private String ParentID;
    @DatabaseField(defaultValue=" ")
    private String IsHide;
    @DatabaseField(defaultValue=" ")
    private String IsAD;
    @DatabaseField(defaultValue=" ")
    private String IsShowHome;
    @DatabaseField(defaultValue=" ")
    private String IsDel;
    @DatabaseField(defaultValue=" ")
    private String ShowOrder;
    @DatabaseField(defaultValue=" ")
    private String ReadNo;
    @DatabaseField(defaultValue=" ")
    private String LiveRandomNum;
    @DatabaseField(defaultValue=" ")
    private String LiveNativeRandomNum;
    @DatabaseField(defaultValue=" ")
    private String Status;
    @DatabaseField(defaultValue=" ")
    private String ReMark;
    @DatabaseField(defaultValue=" ")
    private String LiveLink;
    @DatabaseField(defaultValue=" ")
    private String VideoUrl;
    @DatabaseField(defaultValue=" ")
    private String LiveRTMPUrl;
    @DatabaseField(defaultValue=" ")
    private String LiveEventID;
    @DatabaseField(defaultValue=" ")
    private String Week;
    @DatabaseField(defaultValue=" ")
    private String LiveType;
    @DatabaseField(defaultValue=" ")
    private String CommentsNum;
    @DatabaseField(defaultValue=" ")
    private String ResType;
    @DatabaseField(defaultValue=" ")
    private String ResUrl;
    @DatabaseField(defaultValue=" ")
    private String RPID;
    @DatabaseField(defaultValue=" ")
    private String RandomNum;
    @DatabaseField(defaultValue=" ")
    private String LinkTo;
    @DatabaseField(defaultValue=" ")
    private String ADTypeID;
    @DatabaseField(defaultValue=" ")
    private String IsTopAD;
    @DatabaseField(defaultValue=" ")
    private String IsIntroduce;
    @DatabaseField(defaultValue=" ")
    private String LiveVideoLogoPosition;
    @DatabaseField(defaultValue=" ")
    private String LiveVideoLogo;
    @DatabaseField(defaultValue=" ")
    private String LiveIntroduce;
    @DatabaseField(defaultValue=" ")
    private String LiveEndType;
    @DatabaseField(defaultValue=" ")
    private String LiveEndLogo;
    @DatabaseField(defaultValue=" ")
    private String LiveEndMedia;

    public String getBigImgUrl() {
        return BigImgUrl;
    }

    public void setBigImgUrl(String bigImgUrl) {
        BigImgUrl = bigImgUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show on this object;
     * null after a load from the table.
     */
    public List<TabList> getTabList() {
        return TabList;
    }

    /**
     * Keeps the caller's list by reference, with no copy or null check.
     */
    public void setTabList(List<TabList> tabList) {
        TabList = tabList;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        // The parameter has the same name as the field, so the this prefix is what reaches the
        // field; a bare ID = ID would assign the parameter to itself and leave the field
        // unchanged, and the same holds for each setter down to setADTypeID.
        this.ID = ID;
    }

    public String getADName() {
        return ADName;
    }

    public void setADName(String ADName) {
        this.ADName = ADName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public String getStID() {
        return StID;
    }

    public void setStID(String StID) {
        this.StID = StID;
    }

    /**
     * CreateTime is plain text; this class neither fills nor parses it, and a row that left it out
     * reads back as the single-space default.
     */
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getChID() {
        return ChID;
    }

    public void setChID(String ChID) {
        this.ChID = ChID;
    }

    public String getADType() {
        return ADType;
    }

    public void setADType(String ADType) {
        this.ADType = ADType;
    }

    public String getADFor() {
        return ADFor;
    }

    public void setADFor(String ADFor) {
        this.ADFor = ADFor;
    }

    public String getLiveID() {
        return LiveID;
    }

    public void setLiveID(String LiveID) {
        this.LiveID = LiveID;
    }

    public String getLiveChannelName() {
        return LiveChannelName;
    }

    public void setLiveChannelName(String LiveChannelName) {
        this.LiveChannelName = LiveChannelName;
    }

    public String getLiveProgramName() {
        return LiveProgramName;
    }

    public void setLiveProgramName(String LiveProgramName) {
        this.LiveProgramName = LiveProgramName;
    }

    public String getLiveProgramDate() {
        return LiveProgramDate;
    }

    public void setLiveProgramDate(String LiveProgramDate) {
        this.LiveProgramDate = LiveProgramDate;
    }

    public String getLiveBeginLogo() {
        return LiveBeginLogo;
    }

    public void setLiveBeginLogo(String LiveBeginLogo) {
        this.LiveBeginLogo = LiveBeginLogo;
    }

    public String getLiveImageUrl() {
        return LiveImageUrl;
    }

    public void setLiveImageUrl(String LiveImageUrl) {
        this.LiveImageUrl = LiveImageUrl;
    }

    public String getBannerImgUrl() {
        return BannerImgUrl;
    }

    public void setBannerImgUrl(String BannerImgUrl) {
        this.BannerImgUrl = BannerImgUrl;
    }

    public String getLiveBeginDate() {
        return LiveBeginDate;
    }

    public void setLiveBeginDate(String LiveBeginDate) {
        this.LiveBeginDate = LiveBeginDate;
    }

    public String getLiveBeginStatus() {
        return LiveBeginStatus;
    }

    public void setLiveBeginStatus(String LiveBeginStatus) {
        this.LiveBeginStatus = LiveBeginStatus;
    }

    public String getLiveEndDate() {
        return LiveEndDate;
    }

    public void setLiveEndDate(String LiveEndDate) {
        this.LiveEndDate = LiveEndDate;
    }

    public String getLiveNewChID() {
        return LiveNewChID;
    }

    public void setLiveNewChID(String LiveNewChID) {
        this.LiveNewChID = LiveNewChID;
    }

    public String getPicPath() {
        return PicPath;
    }

    public void setPicPath(String PicPath) {
        this.PicPath = PicPath;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String ParentID) {
        this.ParentID = ParentID;
    }

    /**
     * Flags such as IsHide and IsAD are Strings, not booleans, so any test happens in callers, and
     * a column left to its default reads back as a single space rather than as one of the values
     * callers compare against.
     */
    public String getIsHide() {
        return IsHide;
    }

    public void setIsHide(String IsHide) {
        this.IsHide = IsHide;
    }

    public String getIsAD() {
        return IsAD;
    }

    public void setIsAD(String IsAD) {
        this.IsAD = IsAD;
    }

    public String getIsShowHome() {
        return IsShowHome;
    }

    public void setIsShowHome(String IsShowHome) {
        this.IsShowHome = IsShowHome;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String IsDel) {
        this.IsDel = IsDel;
    }

    public String getShowOrder() {
        return ShowOrder;
    }

    public void setShowOrder(String ShowOrder) {
        this.ShowOrder = ShowOrder;
    }

    public String getReadNo() {
        return ReadNo;
    }

    public void setReadNo(String ReadNo) {
        this.ReadNo = ReadNo;
    }

    public String getLiveRandomNum() {
        return LiveRandomNum;
    }

    public void setLiveRandomNum(String LiveRandomNum) {
        this.LiveRandomNum = LiveRandomNum;
    }

    public String getLiveNativeRandomNum() {
        return LiveNativeRandomNum;
    }

    public void setLiveNativeRandomNum(String LiveNativeRandomNum) {
        this.LiveNativeRandomNum = LiveNativeRandomNum;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getReMark() {
        return ReMark;
    }

    public void setReMark(String ReMark) {
        this.ReMark = ReMark;
    }

    public String getLiveLink() {
        return LiveLink;
    }

    public void setLiveLink(String LiveLink) {
        this.LiveLink = LiveLink;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public String getLiveRTMPUrl() {
        return LiveRTMPUrl;
    }

    public void setLiveRTMPUrl(String LiveRTMPUrl) {
        this.LiveRTMPUrl = LiveRTMPUrl;
    }

    public String getLiveEventID() {
        return LiveEventID;
    }

    public void setLiveEventID(String LiveEventID) {
        this.LiveEventID = LiveEventID;
    }

    public String getWeek() {
        return Week;
    }

    public void setWeek(String Week) {
        this.Week = Week;
    }

    public String getLiveType() {
        return LiveType;
    }

    public void setLiveType(String LiveType) {
        this.LiveType = LiveType;
    }

    public String getCommentsNum() {
        return CommentsNum;
    }

    public void setCommentsNum(String CommentsNum) {
        this.CommentsNum = CommentsNum;
    }

    public String getResType() {
        return ResType;
    }

    public void setResType(String ResType) {
        this.ResType = ResType;
    }

    public String getResUrl() {
        return ResUrl;
    }

    public void setResUrl(String ResUrl) {
        this.ResUrl = ResUrl;
    }

    public String getRPID() {
        return RPID;
    }

    public void setRPID(String RPID) {
        this.RPID = RPID;
    }

    public String getRandomNum() {
        return RandomNum;
    }

    public void setRandomNum(String RandomNum) {
        this.RandomNum = RandomNum;
    }

    public String getLinkTo() {
        return LinkTo;
    }

    public void setLinkTo(String LinkTo) {
        this.LinkTo = LinkTo;
    }

    public String getADTypeID() {
        return ADTypeID;
    }

    public void setADTypeID(String ADTypeID) {
        this.ADTypeID = ADTypeID;
    }

    /**
     * Overrides Object.finalize with an empty public body; it frees nothing and does not call
     * super.finalize.
     */
    @Override
    public void finalize() throws Throwable {

    }

    public String getIsTopAD() {
        return IsTopAD;
    }

    /**
     * From here on the parameters start with a lowercase letter, so the plain assignment reaches
     * the field without a this prefix.
     */
    public void setIsTopAD(String isTopAD) {
        IsTopAD = isTopAD;
    }

    public String getIsIntroduce() {
        return IsIntroduce;
    }

    public void setIsIntroduce(String isIntroduce) {
        IsIntroduce = isIntroduce;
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
     * LiveEndType, LiveEndLogo and LiveEndMedia share their names with fields in LiveChannelModel,
     * where they are mapped to columns as well.
     */
    public String getLiveEndType() {
        return LiveEndType;
    }

    public void setLiveEndType(String liveEndType) {
        LiveEndType = liveEndType;
    }

    public String getLiveEndLogo() {
        return LiveEndLogo;
    }

    public void setLiveEndLogo(String liveEndLogo) {
        LiveEndLogo = liveEndLogo;
    }

    public String getLiveEndMedia() {
        return LiveEndMedia;
    }

    /**
     * The setter stores null as given and never substitutes the single-space column default; that
     * default only comes from the database.
     */
    public void setLiveEndMedia(String liveEndMedia) {
        LiveEndMedia = liveEndMedia;
    }
}
