/*
 * Carries one comment entry as eleven text fields, each read and written through a plain getter
 * and setter pair, with no validation, parsing or derived state. Times, counts and status values
 * are all held as strings exactly as set, so callers must convert them themselves, and any field
 * stays null until its setter is called.
 */
package com.evnedor.dtliverb.model;

/**
 * Implementing Serializable lets whole instances go through Java serialization; every field is a
 * String, which is itself serializable, so no field needs special handling.
 */
public class CommentSubs implements java.io.Serializable {
    private String SubID;
    private String SubCreateTime;
    private String SubPID;
    private String SubCommentContent;
    private String SubCommentTime;
    private String SubUserGUID;
    private String SubUserName;
    private String SubUserIP;
    /**
     * Held as text rather than a number, so a value such as 12 is stored as the string "12", and
     * any arithmetic needs an explicit parse that can fail on null or non-numeric text.
     */
    private String SubGetGoodPoint;
    private String SubStatus;
    private String SubReMark;

    public String getSubID() {
        return SubID;
    }

    public void setSubID(String subID) {
        SubID = subID;
    }

    public String getSubCreateTime() {
        return SubCreateTime;
    }

    public void setSubCreateTime(String subCreateTime) {
        SubCreateTime = subCreateTime;
    }

    public String getSubPID() {
        return SubPID;
    }

    public void setSubPID(String subPID) {
        SubPID = subPID;
    }

    public String getSubCommentContent() {
        return SubCommentContent;
    }

    public void setSubCommentContent(String subCommentContent) {
        SubCommentContent = subCommentContent;
    }

    public String getSubCommentTime() {
        return SubCommentTime;
    }

    public void setSubCommentTime(String subCommentTime) {
        SubCommentTime = subCommentTime;
    }

    public String getSubUserGUID() {
        return SubUserGUID;
    }

    public void setSubUserGUID(String subUserGUID) {
        SubUserGUID = subUserGUID;
    }

    public String getSubUserName() {
        return SubUserName;
    }

    public void setSubUserName(String subUserName) {
        SubUserName = subUserName;
    }

    public String getSubUserIP() {
        return SubUserIP;
    }

    public void setSubUserIP(String subUserIP) {
        SubUserIP = subUserIP;
    }

    public String getSubGetGoodPoint() {
        return SubGetGoodPoint;
    }

    public void setSubGetGoodPoint(String subGetGoodPoint) {
        SubGetGoodPoint = subGetGoodPoint;
    }

    public String getSubStatus() {
        return SubStatus;
    }

    public void setSubStatus(String subStatus) {
        SubStatus = subStatus;
    }

    public String getSubReMark() {
        return SubReMark;
    }

    public void setSubReMark(String subReMark) {
        SubReMark = subReMark;
    }
}
