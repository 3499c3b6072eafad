package com.evnedor.dtpolitics.service;

import com.evnedor.base.api.API;

/**
 * Server URLs of the questions to the government (问政) and the Messenger keys their requests carry.
 */
public class WenZhengAPI extends API {
    private static final String POLITICS = COMMON_URL + "interface/PoliticsAPI.ashx?action=";

    /** One question by ID (api 306). */
    public static String WENZHENG_DETAIL_API_URL = POLITICS + "GetPoliticsDetail";
    /** Whether the user follows the question (api 318). */
    public static String POLITICS_GUANZHU_URL = POLITICS + "IsPoliticsFollow";
    /** Follow (api 319). */
    public static String POLITICS_ADDGUANZHU_URL = POLITICS + "AddPoliticsFollow";
    /** Unfollow (api 320). */
    public static String POLITICS_DELETEGUANZHU_URL = POLITICS + "DeletePoliticsFollow";
    /** Comment or reply (api 326). */
    public static String WENZHENG_COMMENT_ADD_URL = POLITICS + "InsertPoliticsComment";
    /** First page of comment groups (api 327). */
    public static String WENZHENG_COMMENT_DOWN_LIST_URL = POLITICS + "GetPoliticsCommentList";
    /** Next page of comment groups (api 327), skipping "drop" groups. */
    public static String WENZHENG_COMMENT_UP_LIST_URL = POLITICS + "GetPoliticsCommentListShangla";
    /** Like a comment (api 328). */
    public static String WENZHENG_COMMENT_GOOD_URL = POLITICS + "InsertPoliticsCommentGoodPoint";
    /** The user's own questions (api 303, answered by the home module's service). */
    public static String WENZHENG_MY_API_URL = POLITICS + "GetMyPoliticsList";

    public static final String WENZHENG_DETAIL_MESSAGE = "com.evnedor.dtpolitics.detail.message";
    public static final String POLITICS_GUANZHU_MESSAGE = "com.evnedor.dtpolitics.guanzhu.message";
    public static final String POLITICS_ADDGUANZHU_MESSAGE = "com.evnedor.dtpolitics.addguanzhu.message";
    public static final String POLITICS_DELETEGUANZHU_MESSAGE = "com.evnedor.dtpolitics.deleteguanzhu.message";
    public static final String BAOLIAO_ADDCOMM_BAOLIAO_MESSAGE = "com.evnedor.dtpolitics.addcomm.message";
    public static final String BAOLIAO_COMM_BAOLIAO_MESSAGE = "com.evnedor.dtpolitics.comm.message";
    public static final String WENZHENG_COMMENT_GOOD_MESSAGE = "com.evnedor.dtpolitics.commgood.message";
    public static final String WENZHENG_MY_MESSAGE = "com.evnedor.dtpolitics.my.message";
}
