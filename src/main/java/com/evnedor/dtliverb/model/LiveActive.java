/*
 * Holds one activity record as twenty-two string fields with matching getters and setters and no
 * logic of its own. Dates, audit data, display order, view count and several URLs are all stored
 * as raw text exactly as given, so nothing here checks formats, ranges or that a begin date
 * precedes an end date. Unlike the comment record, this class does not implement Serializable, so
 * instances cannot go through Java serialization as they are.
 */
package com.evnedor.dtliverb.model;

/**
 * 直播的活动类
 *
 */
public class LiveActive {

    private String ID;
    private String CreateTime;
    private String ActiveName;
    private String ActiveType;
    private String ActiveUrl;
    private String ActiveContent;
    private String ActiveLogo;
    /**
     * Kept as a string, so sorting records by this value compares text: "10" sorts before "9"
     * unless callers parse it to a number first.
     */
    private String ShowOrder;
    private String ActiveMasterPageID;
    /**
     * Begin and end dates are independent strings; nothing here relates them, so an end earlier
     * than the begin is stored without complaint.
     */
    private String BeginDate;
    private String EndDate;
    private String AuditTime;
    /**
     * Audit status, activity status and the general status field are three separate strings, and
     * setting one leaves the others unchanged.
     */
    private String AuditStatus;
    private String AuditAdminID;
    private String StID;
    private String ActiveStatus;
    private String Status;
    private String ReMark;
    private String AdminID;
    /**
     * A count held as text; incrementing it means parsing, adding and writing back a new string,
     * e.g. "41" becomes "42" through two conversions.
     */
    private String BrowseNum;
    private String LiveResourceUrl;
    private String PlaybackUrl;
    public String getPlaybackUrl() {
        return PlaybackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        PlaybackUrl = playbackUrl;
    }
    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        // Assigning ID = iD needs no this. qualifier because the parameter is spelled iD, so the
        // bare name ID still refers to the field.
        ID = iD;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getActiveName() {
        return ActiveName;
    }

    public void setActiveName(String activeName) {
        ActiveName = activeName;
    }

    public String getActiveType() {
        return ActiveType;
    }

    public void setActiveType(String activeType) {
        ActiveType = activeType;
    }

    public String getActiveUrl() {
        return ActiveUrl;
    }

    public void setActiveUrl(String activeUrl) {
        ActiveUrl = activeUrl;
    }

    public String getActiveContent() {
        return ActiveContent;
    }

    public void setActiveContent(String activeContent) {
        ActiveContent = activeContent;
    }

    public String getActiveLogo() {
        return ActiveLogo;
    }

    public void setActiveLogo(String activeLogo) {
        ActiveLogo = activeLogo;
    }

    public String getShowOrder() {
        return ShowOrder;
    }

    public void setShowOrder(String showOrder) {
        ShowOrder = showOrder;
    }

    public String getActiveMasterPageID() {
        return ActiveMasterPageID;
    }

    public void setActiveMasterPageID(String activeMasterPageID) {
        ActiveMasterPageID = activeMasterPageID;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String auditTime) {
        AuditTime = auditTime;
    }

    public String getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        AuditStatus = auditStatus;
    }

    public String getAuditAdminID() {
        return AuditAdminID;
    }

    public void setAuditAdminID(String auditAdminID) {
        AuditAdminID = auditAdminID;
    }

    public String getStID() {
        return StID;
    }

    public void setStID(String stID) {
        StID = stID;
    }

    public String getActiveStatus() {
        return ActiveStatus;
    }

    public void setActiveStatus(String activeStatus) {
        ActiveStatus = activeStatus;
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

    public String getAdminID() {
        return AdminID;
    }

    public void setAdminID(String adminID) {
        AdminID = adminID;
    }

    public String getBrowseNum() {
        return BrowseNum;
    }

    public void setBrowseNum(String browseNum) {
        BrowseNum = browseNum;
    }

    public String getLiveResourceUrl() {
        return LiveResourceUrl;
    }

    public void setLiveResourceUrl(String liveResourceUrl) {
        LiveResourceUrl = liveResourceUrl;
    }
}
