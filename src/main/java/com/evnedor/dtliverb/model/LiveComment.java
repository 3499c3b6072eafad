/*
 * Data holder that Gson fills from the server's JSON, with each field named exactly as its JSON
 * key; renaming a field breaks that mapping. Only getters exist, so values come only from parsing
 * or deserializing.
 */
package com.evnedor.dtliverb.model;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a live video (LID), with the replies made to it (their PID is this ID).
 */
public class LiveComment implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ID;
    private String LID;
    private String PID;
    private String CommentContent;
    private String CommentTime;
    private String UserGUID;
    private String UserName;
    private String UserNickName;
    /**
     * The like count as a string; LiveCommentAdapter shows 0 when it is empty.
     */
    private String GetGoodPoint;
    /**
     * Null when the JSON carries no replies; the adapter treats null as none.
     */
    private List<CommentSubs> LiveCommentSub;

    public String getID() {
        return ID;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public String getCommentTime() {
        return CommentTime;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public String getGetGoodPoint() {
        return GetGoodPoint;
    }

    public List<CommentSubs> getLiveCommentSub() {
        return LiveCommentSub;
    }
}
