/*
 * A reply kept in a CommentModel's list. Being Serializable lets it travel inside its serializable
 * parent.
 */
package com.evnedor.dtvoc.model;

import java.io.Serializable;

/**
 * A reply to a video comment.
 */
public class ReplayModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ID;
    private String UserSubNickName;
    private String UserName;
    private String CommentContent;

    public String getID() {
        return ID;
    }

    public String getUserSubNickName() {
        return UserSubNickName;
    }

    public String getUserName() {
        return UserName;
    }

    public String getCommentContent() {
        return CommentContent;
    }
}
