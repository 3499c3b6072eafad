/*
 * Holds one post of a picture-text live as Gson builds it from the server's JSON, with one String
 * field per key and getters only. LivesService parses a list of these. Nothing here splits the
 * comma-separated media fields, so code that reads them must split them itself.
 */
package com.evnedor.base.livelib.model;

import java.io.Serializable;

/**
 * One post of a picture-text live: text, pictures (PicUrl) or videos (MediaLogo thumbnails, MediaURL links), each comma-separated, with an optional user comment.
 */
public class PicTextLiveModel implements Serializable {
    private String ID;
    private String CreateTime;
    /**
     * SBang and IsTop, like every value here, are kept as text, so callers compare strings rather
     * than numbers or booleans.
     */
    private String SBang;
    private String IsTop;
    private String NewsLiveType;
    /**
     * PicUrl, MediaLogo and MediaURL each arrive as a single string. A post without one of these
     * keys has that field null.
     */
    private String PicUrl;
    private String MediaLogo;
    private String MediaURL;
    private String HostName;
    private String HostLogo;
    private String NewsLiveTitle;
    private String NewsLiveContent;
    /**
     * CommentContent and the User* fields below describe the optional user comment. They are null
     * when the JSON lacks their keys.
     */
    private String CommentContent;
    private String UserLOGO;
    private String UserNickName;
    private String UserName;

    public String getID() {
        return ID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getSBang() {
        return SBang;
    }

    public String getIsTop() {
        return IsTop;
    }

    public String getNewsLiveType() {
        return NewsLiveType;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getMediaLogo() {
        return MediaLogo;
    }

    public String getMediaURL() {
        return MediaURL;
    }

    public String getHostName() {
        return HostName;
    }

    public String getHostLogo() {
        return HostLogo;
    }

    public String getNewsLiveTitle() {
        return NewsLiveTitle;
    }

    public String getNewsLiveContent() {
        return NewsLiveContent;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public String getUserLOGO() {
        return UserLOGO;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public String getUserName() {
        return UserName;
    }
}
