package com.evnedor.base.model;

import java.io.Serializable;

/**
 * One news list item as the server sends it (keys are the field names). All values are text.
 */
public class NewsListModel implements Serializable {
    /** Item ID; header rows of a grouped list carry "group". */
    private String ID;
    private String ChID;
    private String ChannelName;
    private String Title;
    private String Summary;
    private String SmallPicUrl;
    /** Picture addresses separated by commas; UploadPicNames holds them when this is empty. */
    private String PicPath;
    private String UploadPicNames;
    /** List style, "1" to "8". */
    private String ResourceCSS;
    /**
     * Item kind, which also picks the subscript: "1" photo set, "2" topic, "3" video,
     * "4" live, "5" web link; anything else is a plain article.
     */
    private String ResourceFlag;
    private String ResourceGUID;
    /** Source shown under the title. */
    private String ResourcePdForm;
    private String HornName;
    /** Subscript colour, "#RRGGBB" or "RRGGBB". */
    private String HornColor;
    private String FakeReadNo;
    /** Page address of a web-link item, or the stream address of a live item. */
    private String LinkUrl;
    private String CreateTime;
    private String Content;
    private String VoteRemark;
    private String VoteSubject1Name;
    private String VoteSubject2Name;
    private String VoteSubject1;
    private String VoteSubject2;
    private String VoteSubject1Percent;
    private String VoteSubject2Percent;
    private String VoteNum;

    public String getID() {
        return ID;
    }

    public String getChID() {
        return ChID;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public String getTitle() {
        return Title;
    }

    public String getSummary() {
        return Summary;
    }

    public String getSmallPicUrl() {
        return SmallPicUrl;
    }

    public String getPicPath() {
        return PicPath;
    }

    public String getUploadPicNames() {
        return UploadPicNames;
    }

    public String getResourceCSS() {
        return ResourceCSS;
    }

    public String getResourceFlag() {
        return ResourceFlag;
    }

    public String getResourceGUID() {
        return ResourceGUID;
    }

    public String getResourcePdForm() {
        return ResourcePdForm;
    }

    public String getHornName() {
        return HornName;
    }

    public String getHornColor() {
        return HornColor;
    }

    public String getFakeReadNo() {
        return FakeReadNo;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getVoteRemark() {
        return VoteRemark;
    }

    public String getVoteSubject1Name() {
        return VoteSubject1Name;
    }

    public String getVoteSubject2Name() {
        return VoteSubject2Name;
    }

    public String getVoteSubject1() {
        return VoteSubject1;
    }

    public String getVoteSubject2() {
        return VoteSubject2;
    }

    public String getVoteSubject1Percent() {
        return VoteSubject1Percent;
    }

    public String getVoteSubject2Percent() {
        return VoteSubject2Percent;
    }

    public String getVoteNum() {
        return VoteNum;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getContent() {
        return Content;
    }
}
