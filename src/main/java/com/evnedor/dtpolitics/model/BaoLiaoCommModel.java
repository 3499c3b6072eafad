package com.evnedor.dtpolitics.model;

import java.io.Serializable;

/**
 * A comment on a question or a report. PID is empty for a comment and holds the ID of the
 * comment it answers for a reply.
 */
public class BaoLiaoCommModel implements Serializable {

    private String ID = "";
    private String PID = "";
    private String CommentContent = "";
    private String UserNickName = "";
    private String UserName = "";
    private String CreateTime = "";
    private String GoodPoint = "0";

    public String getID() {
        return ID;
    }

    public String getPID() {
        return PID;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public String getUserName() {
        return UserName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getGoodPoint() {
        return GoodPoint;
    }
}
