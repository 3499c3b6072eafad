/*
 * Collects integer request codes, message name strings and the activity list endpoint as static
 * members of a subclass of the shared API base.
 */
package com.evnedor.dtliverb.service;

import com.evnedor.base.api.API;

public class RBLiveAPI extends API {
    /**
     * 0X64 is hexadecimal for 100, which keeps this code apart from the codes 39, 40 and 41 below.
     */
    public static final int ACTIVE_LIST_API = 0X64;// 活动列表
    public static String ACTIVE_LIST_MESSAGE = "com.evnedor.jinrichenzhou.active.list.message";
    public static final int GET_ACTIVE_LIST = 39;
    public static String GET_ACTIVE_LIST_MESSENGER = "com.evnedor.GET_ACTIVE_LIST_MESSENGER.message";
    public static final int GET_LIVECOMMENT_LIST = 40;
    public static String GET_LIVECOMMENT_MESSENGER = "com.evnedor.GET_LIVECOMMENT_MESSENGER.message";
    public static final int INSERT_COMMENT = 41;
    public static String INSERT_COMMENT_MESSENGER = "com.evnedor.INSERT_COMMENT_MESSENGER.message";
    /**
     * Built once by concatenation when the class is initialized, so it keeps whatever COMMON_URL
     * held at that moment.
     */
    public static String ACTIVE_LIST_URL =API.COMMON_URL+"Interface/ActiveAPI.ashx?action=GetActiveListShangla";/// 活动列表
}
