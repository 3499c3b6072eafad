package com.evnedor.dtbaoliao.api;

import com.evnedor.base.api.API;

/**
 * Server URLs of the citizen reports (爆料) and the Messenger keys their requests carry.
 */
public class BaoLiaoAPI extends API {
    private static final String REVELATION = COMMON_URL + "interface/RevelationAPI.ashx?action=";

    /** First page of the reports of a column (api 210). */
    public static String API_BAOLIAO_ALL_BAOLIAO_DOWN_URL = REVELATION + "GetRevelationList";
    /** Next page of the reports of a column (api 201), from offset dtop. */
    public static String API_BAOLIAO_ALL_BAOLIAO_UP_URL = REVELATION + "GetRevelationListShangla";
    /** The user's own reports (api 202). */
    public static String API_BAOLIAO_MY_BAOLIAO_URL = REVELATION + "GetMyRevelationList";
    /** Like a report (api 211). */
    public static String API_BAOLIAO_GOODTOP_URL = REVELATION + "InsertRevelationGoodPoint";
    /** Take a like back (api 214). */
    public static String API_BAOLIAO_DEL_GOODTOP_URL = REVELATION + "DeleteRevelationGoodPoint";
    /** One report by ID (api 203). */
    public static String API_BAOLIAO_DETAIL_URL = REVELATION + "GetRevelationDetail";
    /** The comments of one report (api 204). */
    public static String API_BAOLIAO_COMMENT_URL = REVELATION + "GetRevelationCommentList";
    /** Publish a report (api 205). */
    public static String API_BAOLIAO_RELEASE_URL = REVELATION + "InsertRevelation";

    public static final String BAOLIAO_ALL_BAOLIAO_DOWN_MESSAGE = "com.evnedor.dtbaoliao.all.down.message";
    public static final String BAOLIAO_ALL_BAOLIAO_MESSAGE = "com.evnedor.dtbaoliao.all.message";
    public static final String BAOLIAO_MY_BAOLIAO_MESSAGE = "com.evnedor.dtbaoliao.my.message";
    public static final String BAOLIAO_GOODTOP_MESSAGE = "com.evnedor.dtbaoliao.goodtop.message";
    public static final String BAOLIAO_DEL_GOODTOP_MESSAGE = "com.evnedor.dtbaoliao.delgoodtop.message";
    public static final String BAOLIAO_DETAIL_MESSAGE = "com.evnedor.dtbaoliao.detail.message";
    public static final String BAOLIAO_COMMENT_MESSAGE = "com.evnedor.dtbaoliao.comment.message";
    public static final String BAOLIAO_RELEASE_MESSAGE = "com.evnedor.dtbaoliao.release.message";
}
