/*
 * Holds one question as Gson fills it from the server's JSON. The field names are the JSON keys,
 * so renaming a field breaks parsing of that key. Gson builds the object through the implicit
 * no-argument constructor, so a key missing from the reply keeps its initial value. There are only
 * getters, so outside parsing the values are read-only.
 */
package com.evnedor.dtpolitics.model;

import java.io.Serializable;

/**
 * A question to the government (问政) with its official reply and its media. Every field is text
 * and starts empty (counts at "0"), since the screens compare them without null checks.
 */
public class MyWenzhengModel implements Serializable {

    private String ID = "";
    private String IsNoName = "";
    private String UserRealName = "";
    private String IsReply = "";
    private String Reply = "";
    private String ReplyDepartment = "";
    private String ReplyTime = "";
    /**
     * Counts are kept as text, so readers must parse them; the "0" default means a missing count
     * still parses as zero.
     */
    private String CommentCount = "0";
    private String PoliticsTitle = "";
    private String CreateTime = "";
    private String PoliticsContent = "";
    private String PoliticsTypeCombine = "";
    private String PoliticsAreaName = "";
    /**
     * Both PicCount and VideoCount are strings like CommentCount and must be parsed before any
     * arithmetic.
     */
    private String PicCount = "0";
    private String PicUrl = "";
    private String VideoCount = "0";
    private String VideoUrl = "";
    private String VideoImageUrl = "";
    private String IsCommentNoName = "";

    public String getID() {
        return ID;
    }

    public String getIsNoName() {
        return IsNoName;
    }

    public String getUserRealName() {
        return UserRealName;
    }

    public String getIsReply() {
        return IsReply;
    }

    public String getReply() {
        return Reply;
    }

    public String getReplyDepartment() {
        return ReplyDepartment;
    }

    public String getReplyTime() {
        return ReplyTime;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public String getPoliticsTitle() {
        return PoliticsTitle;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getPoliticsContent() {
        return PoliticsContent;
    }

    public String getPoliticsTypeCombine() {
        return PoliticsTypeCombine;
    }

    public String getPoliticsAreaName() {
        return PoliticsAreaName;
    }

    public String getPicCount() {
        return PicCount;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getVideoCount() {
        return VideoCount;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public String getVideoImageUrl() {
        return VideoImageUrl;
    }

    public String getIsCommentNoName() {
        return IsCommentNoName;
    }
}
