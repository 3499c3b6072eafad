package com.evnedor.dtshake.api;

import com.evnedor.base.api.API;

/**
 * Messenger keys of the shake module's requests; the rest comes from the base API.
 */
public class ShakeAPI extends API {
    /** Key of the Messenger for the user's TV shake records (api 35). */
    public static String GET_MY_PRIZE_MESSAGE = "com.evnedor.chenzhou.yaoyaole.MYPRIZE.message";
    /** Key of the Messenger for the user's exchange records (api 1). */
    public static String GET_GIFT_MSG = "com.evnedor.chenzhou.yaoyaole.MYGIFT.message";
}
