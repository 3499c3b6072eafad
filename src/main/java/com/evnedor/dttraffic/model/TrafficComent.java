package com.evnedor.dttraffic.model;

import java.io.Serializable;
import java.util.List;

/**
 * One comment on a traffic camera, with its replies. CommentContent arrives URL-encoded (UTF-8)
 * and GetGoodPoint is the like count as integer text.
 */
public class TrafficComent implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String UserNickName;
	private String UserName;
	private String GetGoodPoint;
	private String CommentTime;
	private String CommentContent;
	private String UserLOGO;
	private List<TrafficSubComment> LiveCommentSub;

	public String getID() {
		return ID;
	}

	public String getUserNickName() {
		return UserNickName;
	}

	public String getUserName() {
		return UserName;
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

	public List<TrafficSubComment> getLiveCommentSub() {
		return LiveCommentSub;
	}
}
