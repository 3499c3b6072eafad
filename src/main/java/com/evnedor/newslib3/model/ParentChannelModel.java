/*
 * Describes one channel row stored by ORMLite in the ParentChannelModel table, keyed by ID, with
 * getters and setters that read and write the fields as they are. Every column, including the
 * flags and ShowOrder, is kept as a String, so checks on it are text comparisons.
 */
package com.evnedor.newslib3.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ParentChannelModel")
public class ParentChannelModel {
	@DatabaseField
	String StID;
	/**
	 * ID is the primary key: ORMLite finds, updates and deletes rows by it, so two objects with
	 * the same ID stand for one row.
	 */
	@DatabaseField(id = true)
	String ID;
	@DatabaseField
	String ChannelName;
	@DatabaseField
	String ImageUrl;
	@DatabaseField
	String IsAd;
	@DatabaseField
	String IsShowHome;
	@DatabaseField
	String IsTopic;
	/**
	 * Because it is text, ShowOrder sorts character by character in the database, so "10" comes
	 * before "9".
	 */
	@DatabaseField
	String ShowOrder;
	@DatabaseField
	String HadChild;
	@DatabaseField
	String Issubscribe;
	@DatabaseField
	String ChannelUrl;
	@DatabaseField
	String IsHtml;
	/**
	 * Defaults apply to objects made with new; rows read by ORMLite overwrite them with the stored
	 * value.
	 */
	@DatabaseField
	String isDingYue = "false";
	@DatabaseField
	String IsDel = "false";
	/**
	 * Unlike the other fields, BigFont is private; ORMLite still maps it.
	 */
	@DatabaseField
	private String BigFont;
	@DatabaseField
	String ReMark;
	@DatabaseField
	String Type;

	/**
	 * The empty body adds nothing; Object.finalize is also empty, so leaving out the super call
	 * changes nothing.
	 */
	@Override
	public void finalize() throws Throwable {

	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getBigFont() {
		return BigFont;
	}

	public void setBigFont(String bigFont) {
		BigFont = bigFont;
	}

	public String getIsDel() {
		return IsDel;
	}

	public void setIsDel(String isDel) {
		IsDel = isDel;
	}

	public String getIsDingYue() {
		return isDingYue;
	}

	public void setIsDingYue(String isDingYue) {
		this.isDingYue = isDingYue;
	}

	public String getReMark() {
		return ReMark;
	}

	public void setReMark(String reMark) {
		ReMark = reMark;
	}

	public String getChannelUrl() {
		return ChannelUrl;
	}

	public void setChannelUrl(String channelUrl) {
		ChannelUrl = channelUrl;
	}

	public String getIsHtml() {
		return IsHtml;
	}

	public void setIsHtml(String isHtml) {
		IsHtml = isHtml;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getChannelName() {
		return ChannelName;
	}

	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getIsAd() {
		return IsAd;
	}

	public void setIsAd(String isAd) {
		IsAd = isAd;
	}

	public String getIsShowHome() {
		return IsShowHome;
	}

	public void setIsShowHome(String isShowHome) {
		IsShowHome = isShowHome;
	}

	public String getIsTopic() {
		return IsTopic;
	}

	public void setIsTopic(String isTopic) {
		IsTopic = isTopic;
	}

	public String getShowOrder() {
		return ShowOrder;
	}

	public void setShowOrder(String showOrder) {
		ShowOrder = showOrder;
	}

	public String getHadChild() {
		return HadChild;
	}

	public void setHadChild(String hadChild) {
		HadChild = hadChild;
	}

	public String getIssubscribe() {
		return Issubscribe;
	}

	public void setIssubscribe(String issubscribe) {
		Issubscribe = issubscribe;
	}

	public String getStID() {
		return StID;
	}

	public void setStID(String stID) {
		StID = stID;
	}

}
