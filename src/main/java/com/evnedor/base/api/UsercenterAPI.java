package com.evnedor.base.api;

/**
 * User-centre addresses (login, collections, score tasks) and their reply Messenger keys. Each
 * address ends in its action; callers append their own query fields with "&".
 */
public class UsercenterAPI {
    public static String USER_LOGIN_URL = API.COMMON_URL
            + "Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction";
    public static String GET_COLLECTS_LIST_URL = API.COMMON_URL
            + "Interface/UserCollectsAPI.ashx?action=GetUserCollectsList";
    public static String USER_SCORE_URL = API.COMMON_URL
            + "Interface/UserScoreAPI.ashx?action=GetUserScoreTaskList";

    public static String USER_LOGIN_MESSAGE = "com.evnedor.chenzhou.usercenter.UserLogin.message";
    public static String GET_COLLECTS_LIST_MESSAGE = "com.evnedor.chenzhou.usercenter.CollectsList.message";
    public static String USER_THREAD_LOGIN_MESSAGE = "com.evnedor.chenzhou.usercenter.ThreadLogin.message";
    public static String USER_SCORE_MESSAGE = "com.evnedor.chenzhou.usercenter.UserScore.message";
}
