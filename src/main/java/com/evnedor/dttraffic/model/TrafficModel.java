/*
 * Serializable data holder for one traffic entry: its name, its coordinates, its M3u8Url and video
 * logo, status fields and a nested list of Lable entries. Every value is a String and is stored
 * as-is, with no parsing or checking in this class.
 */
package com.evnedor.dttraffic.model;

import java.io.Serializable;
import java.util.List;

public class TrafficModel implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible class changes;
	 * changing it makes previously serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 7322786385250311299L;
	private String ID;
	private String TrafficName;
	/**
	 * The coordinates are kept as strings, and any numeric parsing is left to the caller.
	 */
	private String Longitude;
	private String Latitude;
	private String CreateTime;
	private String M3u8Url;
	/**
	 * Unlike the other fields, this one starts as an empty string rather than null until it is
	 * replaced.
	 */
	private String VideoLogo = "";
	private String ReadNo;
	private String StID;
	private String Status;
	private String ReMark;
	private String ShowOrder;

	/**
	 * The field is named List, like the java.util type. Java resolves the name by context, so
	 * List<Lable> in signatures still means the type, while a bare List in the accessors means
	 * this field.
	 */
	private List<Lable> List;

	public String getVideoLogo() {
		return VideoLogo;
	}

	public void setVideoLogo(String videoLogo) {
		VideoLogo = videoLogo;
	}

	public List<Lable> getList() {
		return List;
	}

	public void setList(List<Lable> list) {
		List = list;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTrafficName() {
		return TrafficName;
	}

	public void setTrafficName(String trafficName) {
		TrafficName = trafficName;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getM3u8Url() {
		return M3u8Url;
	}

	public void setM3u8Url(String m3u8Url) {
		M3u8Url = m3u8Url;
	}

	public String getReadNo() {
		return ReadNo;
	}

	public void setReadNo(String readNo) {
		ReadNo = readNo;
	}

	public String getStID() {
		return StID;
	}

	public void setStID(String stID) {
		StID = stID;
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

	public String getShowOrder() {
		return ShowOrder;
	}

	public void setShowOrder(String showOrder) {
		ShowOrder = showOrder;
	}
}
