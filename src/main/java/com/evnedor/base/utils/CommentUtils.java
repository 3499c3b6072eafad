package com.evnedor.base.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * The name shown for a commenter.
 */
public class CommentUtils {

    /** The nickname, or the user name when there is no nickname, or "" when neither is set. */
    public static String getUserName(String nickName, String userName) {
        if (!TextUtils.isEmpty(nickName))
            return nickName;
        if (!TextUtils.isEmpty(userName))
            return userName;
        return "";
    }

    /** Shows the commenter's name (see getUserName) in the view. */
    public static void setCommentUserName(TextView view, String nickName, String userName) {
        view.setText(getUserName(nickName, userName));
    }
}
