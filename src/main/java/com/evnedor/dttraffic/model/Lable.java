/*
 * Serializable holder for an ID, a traffic name and an M3u8Url, each read and written only through
 * plain getters and setters.
 */
package com.evnedor.dttraffic.model;

import java.io.Serializable;

public class Lable implements Serializable {
	private String ID;
	private String TrafficName;
	private String M3u8Url;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getM3u8Url() {
		return M3u8Url;
	}
	public void setM3u8Url(String m3u8Url) {
		M3u8Url = m3u8Url;
	}
	public String getTrafficName() {
		return TrafficName;
	}
	public void setTrafficName(String trafficName) {
		TrafficName = trafficName;
	}
}
