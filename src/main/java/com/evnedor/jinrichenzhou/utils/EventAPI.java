/*
 * Integer event codes, 1001 to 1011, added on top of the base event API. They identify home-page,
 * station-change and navigation events passed between activities and fragments. Each is a plain
 * int, so the sender and the receiver must use the same constant.
 */
package com.evnedor.jinrichenzhou.utils;

public class EventAPI extends com.evnedor.base.api.EventAPI {
    public static final int HOMEPAGE_MOVE_TOP = 1001;
    /**
     * HomeAcitvity 告知 HomeFragment 按钮点击
     */
    public static final int HOME_ACTIVITY_BUTTON_TAP_SHOW_BACK_TO_TOP = 1002;
    /**
     * 首页活动区，当在主页的时候，向上滑一定位置，隐藏activity的标题，
     * 控件消失，动画上移与顶部为一体,此事件主页接收
     */
    public static final int INDEX_ACTIVITY_NEW_TOP_ALPHA = 1003;
    /**
     * 首页活动区，当在主页的时候，向上滑一定位置,显示下边的切换按钮，
     * 想当与头部的一部分选项卡,此事件为选项卡点击事件
     */
    public static final int INDEX_ACTIVITY_NEW_SELECT_TAP = 1004;
    /**
     * 首页活动区，当在主页的时候，向上滑一定位置,显示下边的切换按钮，
     * 想当与头部的一部分选项卡,此事件为选项卡点击事件,此事件主页接收
     */
    public static final int HOME_ACTIVITY_NEW_SELECT_TAP = 1005;
    /**
     * Opens the STID group together with SHOW_CHANGE_STID_DIALOG, NOTICE_HOME_CHANGE_STID and
     * NEWS_ACTIVITY_ASK_REFRESH_AFTER_CHANGE_STID.
     */
    public static final int CHANGE_STID = 1006;
    //做首页新闻推送时会出现的通知消息，用于区分通知消息
    public static final int FROM_MIN_TO_HOME_ZHIBO = 1007;//来自首页新闻推送直播
    public static final int TO_USER_CENTER = 1008;//去到个人中心
    public static final int SHOW_CHANGE_STID_DIALOG = 1009;//显示的变身对话框
    public static final int NOTICE_HOME_CHANGE_STID = 1010;//通知主页我们已经变身了
    public static final int NEWS_ACTIVITY_ASK_REFRESH_AFTER_CHANGE_STID = 1011;//变身后newsFragment询问NewsActivity是否该刷新了
}
