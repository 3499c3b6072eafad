/*
 * User profile record that ORMLite stores as a row of the UserInfoModel table, keyed by the string
 * ID, with every column held as a String. An object is built either empty, for ORMLite to fill
 * from a row, or through the ten-argument constructor with identity and contact values; the
 * remaining fields are then set one by one through setters. steps is the only field given a
 * starting value ("0"), and every other field stays null until it is set. The fields are declared
 * in among the getters, which has no effect on mapping, since the annotations decide what is
 * stored.
 */
package com.evnedor.base.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户信息表
 */
@DatabaseTable(tableName = "UserInfoModel")
public class UserInfoModel implements Serializable {

    /**
     * No-argument constructor that ORMLite uses to create the object before copying column values
     * into its fields; the steps initializer still runs here, so steps starts at "0".
     */
    public UserInfoModel() {
        super();
    }

    /**
     * Parameters are all Strings taken by position, so swapping two of them, such as phone and
     * email, compiles without error and stores each value in the wrong field; fields not listed
     * stay null, and steps stays "0".
     */
    public UserInfoModel(String iD, String userGUID, String userName,
                         String userRealName, String userIcon, String userEmail,
                         String userPhone, String userAddress, String userZipPost,
                         String userScore) {
        super();
        ID = iD;
        UserGUID = userGUID;
        UserName = userName;
        UserRealName = userRealName;
        UserIcon = userIcon;
        UserEmail = userEmail;
        UserPhone = userPhone;
        UserAddress = userAddress;
        UserZipPost = userZipPost;
        UserScore = userScore;
    }

    @Override
    public void finalize() throws Throwable {

    }

    @DatabaseField
    private String IsLive;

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

    @DatabaseField
    private String LiveUrl;
    @DatabaseField
    private String IsEvent;

    public String getIsEvent() {
        return IsEvent;
    }

    public void setIsEvent(String isEvent) {
        IsEvent = isEvent;
    }

    @DatabaseField
    private String IDNum;
    @DatabaseField
    private String DeptName;

    public String getIDNum() {
        return IDNum;
    }

    public void setIDNum(String iDNum) {
        IDNum = iDNum;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    /**
     * The only field with an initializer, and both constructors keep it, so a user saved without a
     * call to setSteps stores "0" rather than null.
     */
    @DatabaseField
    private String steps = "0";

    public String getSteps() {
        return steps;
    }

    /**
     * Replaces the "0" start value with any text, including null.
     */
    public void setSteps(String steps) {
        this.steps = steps;
    }

    @DatabaseField
    private String InviteCode;// 邀请码


    public String getInviteCode() {
        return InviteCode;
    }

    public void setInviteCode(String inviteCode) {
        InviteCode = inviteCode;
    }

    @DatabaseField
    private String IsReporter;

    public String getIsReporter() {
        return IsReporter;
    }

    public void setIsReporter(String isReporter) {
        IsReporter = isReporter;
    }

    @DatabaseField
    private String LoginMode;
    @DatabaseField
    private String UserSex;// 性别

    @DatabaseField
    private String CreateTime;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String userNickName) {
        UserNickName = userNickName;
    }

    @DatabaseField
    private String UserNickName;//昵称

    public String getLoginMode() {
        return LoginMode;
    }

    public void setLoginMode(String loginMode) {
        LoginMode = loginMode;
    }

    public String getUserSource() {
        return UserSource;
    }

    public void setUserSource(String userSource) {
        UserSource = userSource;
    }

    @DatabaseField
    private String UserSource;//用户来源

    public String getUserSex() {
        return UserSex;
    }

    public void setUserSex(String userSex) {
        UserSex = userSex;
    }

    /**
     * Primary key with no generation, so it must be set through setID or the ten-argument
     * constructor before the row is created.
     */
    @DatabaseField(id = true)
    private String ID;
    @DatabaseField
    private String UserGUID;
    @DatabaseField
    private String UserName;
    @DatabaseField
    private String UserRealName;
    @DatabaseField
    private String UserIcon;
    @DatabaseField
    private String UserEmail;

    @DatabaseField
    private String UserPhone;
    @DatabaseField
    private String UserAddress;
    @DatabaseField
    private String UserZipPost;
    /**
     * Score is text, so arithmetic on it needs parsing by the caller, and Integer.parseInt throws
     * on null or non-numeric content.
     */
    @DatabaseField
    private String UserScore;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getUserGUID() {
        return UserGUID;
    }

    public void setUserGUID(String userGUID) {
        UserGUID = userGUID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserRealName() {
        return UserRealName;
    }

    public void setUserRealName(String userRealName) {
        UserRealName = userRealName;
    }

    public String getUserIcon() {
        return UserIcon;
    }

    public void setUserIcon(String userIcon) {
        UserIcon = userIcon;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public String getUserAddress() {
        return UserAddress;
    }

    public void setUserAddress(String userAddress) {
        UserAddress = userAddress;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getUserZipPost() {
        return UserZipPost;
    }

    public void setUserZipPost(String userZipPost) {
        UserZipPost = userZipPost;
    }

    /**
     * Returns the stored text unchanged, or null when neither the constructor nor setUserScore
     * supplied a value.
     */
    public String getUserScore() {
        return UserScore;
    }

    public void setUserScore(String userScore) {
        UserScore = userScore;
    }
}
