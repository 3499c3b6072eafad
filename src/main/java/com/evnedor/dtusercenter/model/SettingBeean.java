/*
 * Carries one user's profile and account figures in public string fields, and is Serializable so
 * the whole object can be written out and restored as a unit.
 */
package com.evnedor.dtusercenter.model;

import java.io.Serializable;

public class SettingBeean implements Serializable {

    /**
     * <p>
     * identifier field
     */
    private static final long serialVersionUID = -4463866270680708579L;

    public String UserGUID;

    public String UserName;

    public String UserRealName;

    public String UserNickName;

    public String UserIcon;

    /**
     * Score and the counts below are stored as strings, so they must be parsed before doing
     * arithmetic.
     */
    public String UserScore;

    public String CollectNum;

    public String OrderNum;

    public String IsEvent;
}
