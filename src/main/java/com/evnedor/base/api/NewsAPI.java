package com.evnedor.base.api;

/**
 * News and live-interaction addresses, and the extra keys under which callers hand their reply
 * Messenger to a service.
 */
public class NewsAPI {
    /** Live-interaction address up to "action="; the caller appends the action name. */
    public static String ZHIBOHUDONG_HUDONG_TEST = API.COMMON_URL + "Interface/LiveAPI.ashx?action=";

    public static String ZHIBOHUDONG_LIST_MESSAGE = "com.evnedor.chenzhou.news.ZhiboHudongList.message";
    public static String ZHIBO_LIST_MESSAGE = "com.evnedor.chenzhou.news.ZhiboList.message";
    public static String SETTING_TUIJIAN = "com.evnedor.chenzhou.setting.Tuijian.message";
    public static String NEW_LANMU_MESSAGE = "com.evnedor.chenzhou.news.NewLanmu.message";
}
