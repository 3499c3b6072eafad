/*
 * Plain data holder for one activity record, which ORMLite stores as a row of the ActiveModel
 * table keyed by the string ID. Each field marked @DatabaseField maps to a column and gets a
 * one-space column default. The other fields, the TabList list and the block of live, week, VOD
 * and logo values plus LiveLink, exist only in memory and are never written or read back. Every
 * value is a String, including the dates, the order and the Is-prefixed fields, and the getters
 * and setters pass values through unchanged with no parsing or checks.
 */
package com.evnedor.base.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * Maps the class to the table named ActiveModel; no constructor is declared, so the implicit
 * public no-argument constructor is the one ORMLite uses to build objects from rows.
 */
@DatabaseTable(tableName = "ActiveModel")
public class ActiveModel {

	/**
	 * Empty override made public; like Object's own finalize it does nothing, so collecting an
	 * instance runs no cleanup.
	 */
	@Override
	public void finalize() throws Throwable {

	}
	private List<TabList> TabList;
	public List<TabList> getTabList() {
		return TabList;
	}
	/**
	 * Keeps the caller's list reference itself, not a copy, so later changes to that list show
	 * through getTabList.
	 */
	public void setTabList(List<TabList> tabList) {
		TabList = tabList;
	}

	/**
	 * Primary key with no generation, so the caller must set it before the row is created, and
	 * ORMLite's update, delete and id lookups all match on it.
	 */
	@DatabaseField(id = true)
	private String ID;
	/**
	 * The defaultValue of a single space goes into the column's DEFAULT clause when the table is
	 * created; each annotated field below repeats it.
	 */
	@DatabaseField(defaultValue = " ")
	private String CreateTime;
	@DatabaseField(defaultValue = " ")
	private String ActiveName;
	@DatabaseField(defaultValue = " ")
	private String ActiveType;
	@DatabaseField(defaultValue = " ")
	private String ActiveUrl;
	@DatabaseField(defaultValue = " ")
	private String ActiveContent;
	@DatabaseField(defaultValue = " ")
	private String ActiveLogo;
	/**
	 * Order is kept as text, so a String comparison goes character by character: "10" sorts before
	 * "9" unless the caller parses the values first.
	 */
	@DatabaseField(defaultValue = " ")
	private String ShowOrder;
	@DatabaseField(defaultValue = " ")
	private String ActiveMasterPageID;
	/**
	 * Begin and end dates are stored exactly as the setter receives them, with no format check or
	 * conversion between text and dates.
	 */
	@DatabaseField(defaultValue = " ")
	private String BeginDate;
	@DatabaseField(defaultValue = " ")
	private String EndDate;
	@DatabaseField(defaultValue = " ")
	private String AuditTime;
	@DatabaseField(defaultValue = " ")
	private String AuditStatus;

	@DatabaseField(defaultValue = " ")
	private String AuditAdminID;
	@DatabaseField(defaultValue = " ")
	private String StID;

	@DatabaseField(defaultValue = " ")
	private String ActiveStatus;
	@DatabaseField(defaultValue = " ")
	private String Status;
	@DatabaseField(defaultValue = " ")
	private String ReMark;
	
	@DatabaseField(defaultValue = " ")
	private String ActiveAdress;
	
	/**
	 * Flag held as a String, so callers test it by comparing text, not as a boolean.
	 */
	@DatabaseField(defaultValue = " ")
	private String IsLive;
	@DatabaseField(defaultValue = " ")
	private String LiveUrl;
	@DatabaseField(defaultValue = " ")
	private String LiveID;
	@DatabaseField(defaultValue = " ")
	private String LiveBeginMedia;
	@DatabaseField(defaultValue = " ")
	private String LiveBeginType;
	@DatabaseField(defaultValue = " ")
	private String IsHtml;

	@DatabaseField(defaultValue = " ")
	private String IsSign;
	@DatabaseField(defaultValue = " ")
	private String ActiveSignUrl;

	private String LiveChannelName;
	private String LiveProgramDate;
	private String Week;
	private String VodID;
	private String IsVod;
	private String LiveBeginDate;
	private String LiveBeginStatus;
	private String LiveIntroduce;
	private String LiveVideoLogo;
	private String LiveVideoLogoPosition;
	private String ReadNo;
	private String IsIntroduce;
	private String IsTopAD;
	private String LiveEndType;
	private String LiveEndLogo;

	/**
	 * Persisted like the columns above even though it is declared after the in-memory fields; only
	 * the annotation decides what is stored, not the field's position.
	 */
	@DatabaseField(defaultValue = " ")
	private String ActiveSharesUrl;

	private String LiveLink;

	public String getActiveSharesUrl() {
		return ActiveSharesUrl;
	}

	public void setActiveSharesUrl(String activeSharesUrl) {
		this.ActiveSharesUrl = activeSharesUrl;
	}

	/**
	 * Returns the primary key, which is null on a new object until setID runs.
	 */
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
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

	public String getActiveAdress() {
		return ActiveAdress;
	}

	public void setActiveAdress(String activeAdress) {
		ActiveAdress = activeAdress;
	}

	public String getIsLive() {
		return IsLive;
	}

	public void setIsLive(String isLive) {
		IsLive = isLive;
	}

	public String getLiveUrl() {
		return LiveUrl;
	}

	public void setLiveUrl(String liveUrl) {
		LiveUrl = liveUrl;
	}

	public String getLiveID() {
		return LiveID;
	}

	public void setLiveID(String liveID) {
		LiveID = liveID;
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

	public String getIsHtml() {
		return IsHtml;
	}

	public void setIsHtml(String isHtml) {
		IsHtml = isHtml;
	}

	public String getIsSign() {
		return IsSign;
	}

	public void setIsSign(String isSign) {
		IsSign = isSign;
	}

	public String getActiveSignUrl() {
		return ActiveSignUrl;
	}

	public void setActiveSignUrl(String activeSignUrl) {
		ActiveSignUrl = activeSignUrl;
	}

	/**
	 * Returns only what setVodID stored on this instance, since VodID is not a column.
	 */
	public String getVodID() {
		return VodID;
	}

	public void setVodID(String vodID) {
		VodID = vodID;
	}

	public String getIsVod() {
		return IsVod;
	}

	public void setIsVod(String isVod) {
		IsVod = isVod;
	}

	/**
	 * LiveLink is not a column either, so it is null on any object freshly loaded from the table.
	 */
	public String getLiveLink() {
		return LiveLink;
	}

	public void setLiveLink(String liveLink) {
		LiveLink = liveLink;
	}

	public String getWeek() {
		return Week;
	}

	public void setWeek(String week) {
		Week = week;
	}

	public String getLiveProgramDate() {
		return LiveProgramDate;
	}

	public void setLiveProgramDate(String liveProgramDate) {
		LiveProgramDate = liveProgramDate;
	}

	public String getLiveChannelName() {
		return LiveChannelName;
	}

	public void setLiveChannelName(String liveChannelName) {
		LiveChannelName = liveChannelName;
	}

	public String getLiveBeginDate() {
		return LiveBeginDate;
	}

	public void setLiveBeginDate(String liveBeginDate) {
		LiveBeginDate = liveBeginDate;
	}

	public String getLiveBeginStatus() {
		return LiveBeginStatus;
	}

	public void setLiveBeginStatus(String liveBeginStatus) {
		LiveBeginStatus = liveBeginStatus;
	}

	public String getLiveIntroduce() {
		return LiveIntroduce;
	}

	public void setLiveIntroduce(String liveIntroduce) {
		LiveIntroduce = liveIntroduce;
	}

	public String getLiveVideoLogo() {
		return LiveVideoLogo;
	}

	public void setLiveVideoLogo(String liveVideoLogo) {
		LiveVideoLogo = liveVideoLogo;
	}

	public String getReadNo() {
		return ReadNo;
	}

	public void setReadNo(String readNo) {
		ReadNo = readNo;
	}

	public String getLiveVideoLogoPosition() {
		return LiveVideoLogoPosition;
	}

	public void setLiveVideoLogoPosition(String liveVideoLogoPosition) {
		LiveVideoLogoPosition = liveVideoLogoPosition;
	}

	public String getIsIntroduce() {
		return IsIntroduce;
	}

	public void setIsIntroduce(String isIntroduce) {
		IsIntroduce = isIntroduce;
	}

	public String getIsTopAD() {
		return IsTopAD;
	}

	public void setIsTopAD(String isTopAD) {
		IsTopAD = isTopAD;
	}

	public String getLiveEndType() {
		return LiveEndType;
	}

	public void setLiveEndType(String liveEndType) {
		LiveEndType = liveEndType;
	}

	/**
	 * Like the other unannotated live getters, returns null on an object loaded from the database
	 * until a setter supplies a value.
	 */
	public String getLiveEndLogo() {
		return LiveEndLogo;
	}

	public void setLiveEndLogo(String liveEndLogo) {
		LiveEndLogo = liveEndLogo;
	}
}
