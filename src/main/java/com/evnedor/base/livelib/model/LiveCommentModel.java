/*
 * Holds one live chat comment as Gson builds it from the server's JSON; LivesService parses a list
 * of these for the comment feed. Gson fills each field from the key with exactly the same name,
 * and a key missing from the JSON leaves its field null.
 */
package com.evnedor.base.livelib.model;

import java.io.Serializable;

/**
 * One chat comment of a live; SubContent and the Sub* fields hold a reply to it, Comments "1" marks a red-packet row.
 */
public class LiveCommentModel implements Serializable {
    private String ID;
    private String Comments;
    /**
     * Gson matches names with case, so UserLogo and UserLOGO are filled from two different keys,
     * and either may be null.
     */
    private String UserLogo;
    private String UserLOGO;
    private String CommentContent;
    private String UserNickName;
    private String UserName;
    /**
     * These Sub* fields are null for a comment whose JSON carries no reply.
     */
    private String SubContent;
    private String SubUserLOGO;
    private String SubUserNickName;
    private String SubUserName;
    /**
     * Both times are kept as the server's text; nothing here parses them.
     */
    private String SubTime;
    private String CommentTime;

    public String getID() {
        return ID;
    }

    public String getComments() {
        return Comments;
    }

    public String getUserLogo() {
        return UserLogo;
    }

    public String getUserLOGO() {
        return UserLOGO;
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

    public String getSubContent() {
        return SubContent;
    }

    public String getSubUserLOGO() {
        return SubUserLOGO;
    }

    public String getSubUserNickName() {
        return SubUserNickName;
    }

    public String getSubUserName() {
        return SubUserName;
    }

    public String getSubTime() {
        return SubTime;
    }

    public String getCommentTime() {
        return CommentTime;
    }
}
