package com.evnedor.base.api;

/**
 * Which share targets the app offers: WeChat Moments, WeChat, Weibo, QQ and text message.
 */
public class ShareFlagUtils {
    public static boolean FRIENDS = true;
    public static boolean WEIXIN = true;
    public static boolean WEIBO = true;
    public static boolean QQ = true;
    public static boolean DUANXIN = true;
}
