/*
 * Holds one comment on a video: who wrote it, its text, icon and time. DianBoService's comments
 * handler parses pages of these with Gson and sends them back in the reply message.
 */
package com.evnedor.dtvoc.model;

import java.io.Serializable;

/**
 * A comment on a video, as VideoCommentActivity lists it.
 */
public class MediaComment implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;
    private String ID;
    private String MID;
    private String UserNickName;
    private String UserName;
    private String CommentContent;
    private String UserIcon;
    private String CommentTime;

    public String getID() {
        return ID;
    }

    public String getMID() {
        return MID;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public String getUserName() {
        return UserName;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public String getUserIcon() {
        return UserIcon;
    }

    public String getCommentTime() {
        return CommentTime;
    }
}
