/*
 * Holds one video comment and its nested ReplayModel replies. It has no setters or constructor of
 * its own, so the fields can be filled only by reflection-based deserialization or Java
 * serialization.
 */
package com.evnedor.dtvoc.model;

import java.io.Serializable;
import java.util.List;

/**
 * A video comment with its replies.
 */
public class CommentModel implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private String ID;
    private String UserNickName;
    private String UserName;
    private String CommentContent;
    private String GetGoodPoint;
    private String CommentTime;
    private String UserLOGO;
    /**
     * Stays null unless the source supplies replies, so check it before iterating.
     */
    private List<ReplayModel> ReplayModels;

    public String getID() {
        return ID;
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

    public String getGetGoodPoint() {
        return GetGoodPoint;
    }

    public String getCommentTime() {
        return CommentTime;
    }

    public String getUserLOGO() {
        return UserLOGO;
    }

    public List<ReplayModel> getReplayModels() {
        return ReplayModels;
    }
}
