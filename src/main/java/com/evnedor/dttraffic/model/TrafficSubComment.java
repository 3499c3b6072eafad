/*
 * Holds one reply as Gson fills it from the server's comment JSON: the replier's user name,
 * nickname and logo, the like count, the time and the content. Every value is kept as text, and
 * there are only getters, so the values come from parsing.
 */
package com.evnedor.dttraffic.model;

import java.io.Serializable;

/**
 * One reply to a TrafficComent. CommentContent arrives URL-encoded (UTF-8).
 */
public class TrafficSubComment implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String UserSubNickName;
	private String UserSubName;
	private String GetGoodPoint;
	private String CommentTime;
	private String CommentContent;
	private String UserLOGO;

	public String getID() {
		return ID;
	}

	public String getUserSubNickName() {
		return UserSubNickName;
	}

	public String getUserSubName() {
		return UserSubName;
	}

	public String getGetGoodPoint() {
		return GetGoodPoint;
	}

	public String getCommentTime() {
		return CommentTime;
	}

	public String getCommentContent() {
		return CommentContent;
	}

	public String getUserLOGO() {
		return UserLOGO;
	}
}
