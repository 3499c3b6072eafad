/*
 * Holds fifteen string properties of one site, all supplied at once through a positional
 * constructor and individually readable and writable afterwards. Three extra getters, getStID,
 * getSelectPicUrl and getHomeTopPicUrl, return the ID, SelectLogo and TopLogo fields, giving the
 * same accessor names HomeStIDModle has, though the two classes share no declared type. The class
 * is serializable, and every field is a String, so it carries no parsed numbers or flags.
 */
package com.evnedor.jinrichenzhou.model;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the runtime derives one from the class shape, so changing
 * fields breaks reading back earlier serialized instances.
 */
public class SiteModel implements Serializable {
    private String shareLogo;
    private String DailyAddress;
    private String ID;
    private String Name;
    private String TopLogo;
    private String SelectLogo;
    private String HidID;
    private String shareContent;
    private String KXName;
    private String ProjectChannelID;
    private String DownUrl;
    private String shareUrl;
    private String TopLogo2;
    private String ShiXianName;
    private String ShiXianSelectLogo;

    /**
     * Parameter order does not follow field order: shareLogo is the first field but the twelfth
     * parameter, and hidID comes eighth, after downUrl. Passing values in field order would
     * therefore fill the wrong fields with no compile error, since every parameter is a String.
     */
    public SiteModel(String ID, String name, String topLogo, String selectLogo, String shareContent, String projectChannelID, String downUrl, String hidID, String KXName, String shareUrl,String DailyAddress,String shareLogo,String TopLogo2,String ShiXianName,String ShiXianSelectLogo) {
        this.ID = ID;
        Name = name;
        TopLogo = topLogo;
        SelectLogo = selectLogo;
        HidID = hidID;
        this.shareContent = shareContent;
        this.KXName = KXName;
        ProjectChannelID = projectChannelID;
        DownUrl = downUrl;
        this.shareUrl = shareUrl;
        this.DailyAddress = DailyAddress;
        this.shareLogo = shareLogo;
        this.TopLogo2 = TopLogo2;
        this.ShiXianName = ShiXianName;
        this.ShiXianSelectLogo = ShiXianSelectLogo;
    }

    public String getTopLogo2() {
        return TopLogo2;
    }

    /**
     * Changes only TopLogo2; getHomeTopPicUrl keeps returning TopLogo.
     */
    public void setTopLogo2(String topLogo2) {
        TopLogo2 = topLogo2;
    }

    public String getShiXianName() {
        return ShiXianName;
    }

    public void setShiXianName(String shiXianName) {
        ShiXianName = shiXianName;
    }

    public String getShiXianSelectLogo() {
        return ShiXianSelectLogo;
    }

    public void setShiXianSelectLogo(String shiXianSelectLogo) {
        ShiXianSelectLogo = shiXianSelectLogo;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public String getDailyAddress() {
        return DailyAddress;
    }

    public void setDailyAddress(String dailyAddress) {
        DailyAddress = dailyAddress;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTopLogo() {
        return TopLogo;
    }

    public void setTopLogo(String topLogo) {
        TopLogo = topLogo;
    }

    public String getSelectLogo() {
        return SelectLogo;
    }

    /**
     * SelectLogo is also what getSelectPicUrl returns, so setting it here changes both getters'
     * results.
     */
    public void setSelectLogo(String selectLogo) {
        SelectLogo = selectLogo;
    }

    public String getHidID() {
        return HidID;
    }

    public void setHidID(String hidID) {
        HidID = hidID;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getKXName() {
        return KXName;
    }

    public void setKXName(String KXName) {
        this.KXName = KXName;
    }

    public String getProjectChannelID() {
        return ProjectChannelID;
    }

    public void setProjectChannelID(String projectChannelID) {
        ProjectChannelID = projectChannelID;
    }

    public String getDownUrl() {
        return DownUrl;
    }

    public void setDownUrl(String downUrl) {
        DownUrl = downUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


//    获取版块点击图片
    public String getSelectPicUrl() {
        return  SelectLogo;
    }
//    获取站点ID
    public String getStID() {
        // Aliases ID, so setID changes the value returned here too.
        return ID;
    }


    /**
     * Returns TopLogo, not TopLogo2, and reflects any later setTopLogo call.
     */
    public String getHomeTopPicUrl() {
        return TopLogo;
    }
}
