/*
 * Channel record that ORMLite stores as a row of the UserChannelModel table, keyed by the string
 * ID, with every value held as a String and passed through the getters and setters unchanged. The
 * class is Serializable, so instances can go through Java object streams. It defines equality and
 * hashing over a subset of its fields, so hash-based collections treat two channels as the same
 * when those fields match, whatever their other attributes hold.
 */
package com.evnedor.base.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Objects;

@DatabaseTable(tableName = "UserChannelModel")
public class UserChannelModel implements Serializable{

	/**
	 * Primary key supplied by the caller; equality does not rest on it alone, so two objects with
	 * ID "7" but ShowOrder "1" and "2" are unequal, and List.contains with one will not find the
	 * other.
	 */
	@DatabaseField(id = true)
	private String ID;
	/**
	 * canBeNull = false makes the column NOT NULL, so a channel stored without a name is rejected
	 * by the database.
	 */
	@DatabaseField(canBeNull = false)
	private String ChannelName;
	@DatabaseField
	private String ImageUrl;
	@DatabaseField
	private String IsAd;
	@DatabaseField
	private String ShowOrder;

	@DatabaseField
	private String ChannelUrl;
	@DatabaseField
	private String IsTopic;

	@DatabaseField
	private String IsShowHome;

	@DatabaseField
	private String IsDel;

	@DatabaseField
	private String IsHtml;
	@DatabaseField
	private String EnChName;
	@DatabaseField
	private String BigFont;
	@DatabaseField
	private String StID;

	@DatabaseField
	private String Type;
	
	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getStID() {
		return StID;
	}

	public void setStID(String stID) {
		StID = stID;
	}

	public String getBigFont() {
		return BigFont;
	}

	public void setBigFont(String bigFont) {
		BigFont = bigFont;
	}

	public String getEnChName() {
		return EnChName;
	}

	public void setEnChName(String enChName) {
		EnChName = enChName;
	}

	public String getIsHtml() {
		return IsHtml;
	}

	public void setIsHtml(String isHtml) {
		IsHtml = isHtml;
	}

	public String getChannelUrl() {
		return ChannelUrl;
	}

	public void setChannelUrl(String channelUrl) {
		ChannelUrl = channelUrl;
	}

	public String getIsDel() {
		return IsDel;
	}

	public void setIsDel(String isDel) {
		IsDel = isDel;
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

	public String getShowOrder() {
		return ShowOrder;
	}

	public void setShowOrder(String showOrder) {
		ShowOrder = showOrder;
	}

	@Override
	public void finalize() throws Throwable {
	}

	/**
	 * Two channels are equal when ID, ChannelName, IsAd, ImageUrl and ShowOrder all match (null
	 * matches null). ChannelUrl, IsTopic, IsShowHome, IsDel, IsHtml, EnChName, BigFont, StID and
	 * Type are ignored. o must be a UserChannelModel, or the cast throws.
	 */
	@Override
	public boolean equals(Object o) {
		UserChannelModel n = (UserChannelModel) o;
		if (Objects.equals(ID, n.ID) && Objects.equals(ChannelName, n.ChannelName)
				&& Objects.equals(IsAd, n.IsAd) && Objects.equals(ImageUrl, n.ImageUrl)
				&& Objects.equals(ShowOrder, n.ShowOrder)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes exactly the five fields that equals compares, so equal channels always get equal
		// hashes; two objects that differ only in Type hash alike, and a HashSet keeps just one of
		// them.
		return Objects.hash(ID, ChannelName, IsAd, ImageUrl, ShowOrder);
	}

}
