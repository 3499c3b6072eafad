/*
 * Holds the app's shared networking constants: server base addresses, integer result and request
 * codes, string message keys, share texts and full endpoint URLs. Each base address passes through
 * server() or serverHost() during class initialization. Setting the system property api.url before
 * API is first used therefore moves every derived address to one other server while keeping each
 * path. Endpoint URLs and share links are then concatenated from those bases in declaration order,
 * so a base must be declared above anything built from it. Many fields are mutable statics, and a
 * derived value is fixed at initialization and does not follow later reassignment of its parts.
 */
package com.evnedor.base.api;

/**
 * 网络，数据接口接口
 */
public class API {
    /**
     * Port paired with UPLOAD_FILE_IP_ADDRESS; it stays 8888 even when api.url is set, because
     * serverHost() replaces only the host name.
     */
    public static final int UPLOAD_FILE_PORT = 8888;
    public static final int SUCCESS = 1;
    public static final int UNSUCCESS = -1;
    public static final int SUCCESS_1 = 11;
    public static final int SUCCESS_2 = 111;
    public static final int UNSUCCESS_1 = -11;
    public static final int EXCEPTION = 0;


    public static final int RESPONSE_SUCCESS = 2;

    /**
     * 获取状态
     */
    public static final int HANDLER_GETDATA_ERROR = 0;
    /**
     * The success value 10000 lies far above the request codes below, which run from 9 to 311.
     */
    public static final int HANDLER_GETDATA_SUCCESS = 10000;

    /**
     * The given server URL, or the same path on the server that the system property api.url
     * (ending in "/") names.
     */
    private static String server(String url) {
        // The property is read on each call, but the only callers are static field initializers,
        // so in effect it is read once, when API is initialized, and must be set before then.
        String base = System.getProperty("api.url");
        // Without the property, the address is returned unchanged.
        if (base == null)
            return url;
        return base + url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1);
    }

    /** The given server address, or the host of the api.url server. */
    private static String serverHost(String host) {
        String base = System.getProperty("api.url");
        return base == null ? host : java.net.URI.create(base).getHost();
    }

    /**
     * 服务器地址
     */
    public static String THEME_URL = server("http://news-api.example/");
    /**
     * These bases are separate fields even where they hold the same address, so each can be
     * reassigned on its own; constants built from COMMON_URL below keep the value it had at
     * initialization.
     */
    public static String COMMON_URL = server("http://news-api.example/");
    public static String COMMON_URL_JS = server("http://js-api.example/");
    public static String COMMON_URL_ = server("http://news-api.example/");
    /**
     * Ends with "guid=", so the id value is appended after it; with api.url set it becomes the
     * base plus "Share/Shares.aspx?guid=".
     */
    public static String SHARE_URL_GUID = server("http://news-api.example/Share/Shares.aspx?guid=");
    public static String SHARE_URL_PR = server("http://news-api.example/");
    public static String ICON_URL = server("http://news-api.example/");
    /**
     * The only base with an explicit port; server() replaces the scheme, host and port 82 together
     * and keeps "BIReport/appimpldb/".
     */
    public static String COUNT_URL = server("http://203.0.113.10:82/BIReport/appimpldb/");
    /**
     * Declared before TUIJIAN, which is built from it. TUIJIAN is fixed at class initialization,
     * so later assignments here never reach it.
     */
    public static String STID = "0";
    /**
     * With STID at its initial "0", the query built here reads StID=0&AboutsType=5&sign=1 after
     * the COMMON_URL base.
     */
    public static String TUIJIAN = COMMON_URL + "interface/VersionsAPI.ashx?action=GetAbouts&StID=" + API.STID + "&AboutsType=5&sign=1";
    public static String PRTOCOL_URL = server("http://news-api.example/");
    /**
     * Only the host of api.url is used here; the port for uploads comes from UPLOAD_FILE_PORT
     * either way.
     */
    public static  String UPLOAD_FILE_IP_ADDRESS = serverHost("203.0.113.20");

    public static String TEMP_URL = server("http://news-api.example/");


    /**
     * APP端接口
     */

    public static final int TRAFFIC_COMMENT_REPLAY = 58;//回复
    public static final int ADD_TRAFFIC_COMMENT_ZAN = 57;
    public static final int GET_TRAFFIC_COMMENT = 56;
    public static final int GET_TRAFFIC_LIST = 55;
    public static final int SEAR_USER = 52;
    public static final int SEAR_PAYINFO = 53;
    public static final int SEAR_BILL_INFO = 54;
    public static final int GET_REDNUM = 50;
    public static final int GET_REDNUM1 = 51;

    public static final int GET_WEEK_STEP = 49;//一周步数信息
    public static final int JOIN_ACTIVITY = 48;//参加活动
    public static final int GET_ACTIVITY_DETAIL = 47;//活动详情
    public static final int GET_ACTIVITY_PEDOMETER = 46;//运动
    public static final int INSERT_STEP = 45;//上传运动步数
    public static final int INSERT_PRAISE = 44;//点赞
    public static final int GET_SEP_RANK = 43;//运动排行
    public static final int GET_INDEX_NEWS = 42;//首页新闻
    public static final int INSERT_COMMENT = 41;//添加评论
    public static final int GET_LIVECOMMENT_LIST = 40;//获取评论列表
    public static final int GET_ACTIVE_LIST = 39;//活动列表
    public static final int GET_LEADER_YEAR_BOOK = 38;//领导年鉴
    public static final int GET_LEADER = 37;//领导日程
    public static final int GET_POLITICSAREA = 36;//政务区域
    public static final int GET_INDEX = 35;//首页


    /**
     * The numbering has gaps at 34, 27, 22 to 25 and 12 to 15, so a new code can take one of them
     * without matching another request code.
     */
    public static final int SHAKE_RULE = 33;//规则
    public static final int GET_WEATHER = 32;//天气
    public static final int SEND_EXCHANGE = 31;
    public static final int SHAKE_PRIZE = 30;
    public static final int SHAKE_GOLD = 29;
    public static final int VIDEO_SEARCH_API = 28;//视频搜索api
    public static final int VIDEO_INSERT_API = 26;//视频插入api
    public static final int VIDEO_MY_UPLOAD_API = 21;//我的上传
    public static final int VIDEO_INSERT_COMMENTS_API = 20;//插入评论
    public static final int VIDEO_COMMENTS_XIALA_API = 19;//视频下拉评论
    public static final int VIDEO_COMMENTS_SHANGLA_API = 18;//视频上拉评论
    public static final int VIDEO_DING_API = 17;//视频顶api
    public static final int VIDEO_CAI_API = 16;//视频踩api

    public static final int VIDEO_DETAIL_API = 11;//视频详情api
    /*
     *视频列表api*/
    public static final int VIDEO_LIST_API = 10;
    /*
     *视频频道api*/
    public static final int VIDEO_CHANNE_API = 9;


    /**
     * NODATA, ARG0 and ARG1 (5, 3, 4) sit below the lowest request code, 9, and so never equal
     * one.
     */
    public static final int NODATA = 5;
    public static final int ARG0 = 3;
    public static final int ARG1 = 4;

    /*
    *视频消息*/
    public static String VIDEO_CHANNE_MESSAGE = "com.evnedor.chenzhou.setting.VideoChanne.message";
    /**
     * The video keys pair with the codes above by name, e.g. VIDEO_LIST_MESSAGE with
     * VIDEO_LIST_API (10) and VIDEO_SEARCH_MESSAGE with VIDEO_SEARCH_API (28).
     */
    public static String VIDEO_LIST_MESSAGE = "com.evnedor.chenzhou.setting.VideoList.message";
    public static String VIDEO_DETAIL_MESSAGE = "com.evnedor.chenzhou.setting.VideoDetail.message";
    public static String VIDEO_CAI_MESSAGE = "com.evnedor.chenzhou.setting.VideocCai.message";
    public static String VIDEO_DING_MESSAGE = "com.evnedor.chenzhou.setting.VideoDing.message";
    public static String VIDEO_COMMENTS_XIALA_MESSAGE = "com.evnedor.chenzhou.setting.VideoCommentsXiaLa.message";
    public static String VIDEO_COMMENTS_SHANGLA_MESSAGE = "com.evnedor.chenzhou.setting.VideoCommentsShangLa.message";
    public static String VIDEO_INSERT_COMMENTS_MESSAGE = "com.evnedor.chenzhou.setting.VideoiNSERTComments.message";
    public static String VIDEO_MY_UPLOAD_MESSAGE = "com.evnedor.chenzhou.setting.MYUPLOADVIDEO.message";
    public static String VIDEO_INSERT_MESSAGE = "com.evnedor.chenzhou.setting.VIDEOINSERT.message";
    public static String VIDEO_SEARCH_MESSAGE = "com.evnedor.chenzhou.setting.VIDEOSEARCH.message";
    public static String SHAKE_GOLD_MESSAGE ="com.evnedor.chenzhou.yaoyaole.SHAKEGOLD.message";
    public static String SHAKE_PRIZE_MESSAGE ="com.evnedor.chenzhou.yaoyaole.SHAKEPRIZE.message";
    /**
     * SEND_EXCHANGE_MESSENGER and GET_WEATHER_MESSENGER pair with SEND_EXCHANGE (31) and
     * GET_WEATHER (32), though they carry a MESSENGER suffix among MESSAGE keys.
     */
    public static String SEND_EXCHANGE_MESSENGER ="com.evnedor.chenzhou.yaoyaole.SENDEXCHANGE.message";
    public static String GET_WEATHER_MESSENGER  ="com.evnedor.chenzhou.weather.GETWEATHER.message";
    public static String SHAKE_RULE_MESSAGE  ="com.evnedor.chenzhou.weather.SHAKERULE.message";


    /**
     * key参数
     */
    public static String UP = "UP";
    /**
     * sign holds "1", the same value TUIJIAN writes literally into its query.
     */
    public static String DOWN = "DOWN";
    public static String sign = "1";
    /**
     * Keys for the later interfaces end in MESSENGER and pair with codes by name, e.g.
     * GET_SEP_RANK_MESSENGER with GET_SEP_RANK (43).
     */
    public static String GET_INDEX_MESSENGER = "com.evnedor.chenzhou.GET.INDEX.message";
    public static String GET_POLITICSAREA_MESSENGER = "com.evnedor.chenzhou.GET.POLITICSAREA.MESSENGER.message";
    public static String GET_LEADER_MESSENGER = "com.evnedor.chenzhou.GET.LEADER.MESSENGER.message";
    public static String GET_LEADER_YEAR_BOOK_MESSENGER = "com.evnedor.chenzhou.GET.LEADER.YEAR.BOOK.MESSENGER.message";
    public static String GET_ACTIVE_LIST_MESSENGER = "com.evnedor.chenzhou.GET_ACTIVE_LIST_MESSENGER.message";
    public static String GET_LIVECOMMENT_MESSENGER = "com.evnedor.chenzhou.GET_LIVECOMMENT_MESSENGER.message";
    public static String INSERT_COMMENT_MESSENGER = "com.evnedor.chenzhou.INSERT_COMMENT_MESSENGER.message";
    public static String GET_INDEX_NEWS_MESSENGER = "com.evnedor.chenzhou.GET_INDEX_NEWS_MESSENGER.message";
    public static String GET_SEP_RANK_MESSENGER = "com.evnedor.chenzhou.GET_SEP_RANK_MESSENGER.message";
    public static String INSERT_PRAISE_MESSENGER = "com.evnedor.chenzhou.INSERT_PRAISE_MESSENGER.message";
    public static String INSERT_STEP_MESSENGER = "com.evnedor.chenzhou.INSERT_STEP_MESSENGER.message";
    public static String GET_ACTIVITY_PEDOMETER_MESSENGER = "com.evnedor.chenzhou.GET_ACTIVITY_PEDOMETER_MESSENGER.message";
    public static String GET_ACTIVITY_DETAIL_MESSENGER = "com.evnedor.chenzhou.GET_ACTIVITY_DETAIL_MESSENGER.message";
    public static String JOIN_ACTIVITY_MESSENGER = "com.evnedor.chenzhou.JOIN_ACTIVITY_MESSENGER.message";
        public static String GET_WEEK_STEP_MESSENGER = "com.evnedor.chenzhou.GET_WEEK_STEP_MESSENGER.message";
    public static String GET_REDNUM_MESSENGER = "com.evnedor.chenzhou.GET_REDNUM_MESSENGER.message";
    /**
     * GET_REDNUM_MESSENGER1 pairs with GET_REDNUM1 (51), beside GET_REDNUM (50).
     */
    public static String GET_REDNUM_MESSENGER1 = "com.evnedor.chenzhou.GET_REDNUM_MESSENGER1.message";
    public static String SEAR_USER_MESSENGER = "com.evnedor.chenzhou.SEAR_USER_MESSENGER.message";
    public static String SEAR_PAYINFO_MESSENGER = "com.evnedor.chenzhou.SEAR_PAYINFO_MESSENGER.message";
    public static String SEAR_BILL_INFO_MESSENGER = "com.evnedor.chenzhou.SEAR_BILL_INFO_MESSENGER.message";
    public static String GET_TRAFFIC_LIST_MESSENGER = "com.evnedor.chenzhou.GET_TRAFFIC_LIST_MESSENGER.message";
    public static String GET_TRAFFIC_COMMENT_MESSENGER = "com.evnedor.chenzhou.GET_TRAFFIC_COMMENT.message";
    public static String ADD_TRAFFIC_COMMENT_ZAN_MESSENGER = "com.evnedor.chenzhou.ADD_TRAFFIC_COMMENT_ZAN_MESSENGER.message";
    public static String TRAFFIC_COMMENT_REPLAY_MESSENGER = "com.evnedor.chenzhou.TRAFFIC_COMMENT_REPLAY_MESSENGER.message";
    /**
     * The keys from here on pair with codes declared after them, such as GET_PRODUCT_INFO (59) and
     * SUBMIT_ORDER (60).
     */
    public static String GET_PRODUCT_INFO_MESSENGER = "com.evnedor.chenzhou.GET_PRODUCT_INFO_MESSENGER.message";
    public static String SUBMIT_ORDER_MESSENGER = "com.evnedor.chenzhou.SUBMIT_ORDER_MESSENGER.message";
    public static String GET_NEWS_KEYWORD_MESSENGER = "com.evnedor.chenzhou.GET_NEWS_KEYWORD_MESSENGER.message";
    public static String GET_NEWS_COMMENT_MESSENGER = "com.evnedor.chenzhou.GET_NEWS_COMMENT_MESSENGER.message";
    public static String LIVE_GAME_MESSENGER = "com.evnedor.chenzhou.LIVE_GAME.message";
    public static String GET_LIVE_LINE_MESSENGER = "com.evnedor.chenzhou.GET_LIVE_LINE_MESSENGER.message";
    public static String GET_LIVE_COMMENT_MESSENGER = "com.evnedor.chenzhou.GET_LIVE_COMMENT.message";
    public static String GET_LIVE_PIC_TEXT_MESSENGER = "com.evnedor.chenzhou.GET_LIVE_PIC_TEXT_MESSENGER.message";
    public static String GET_ACTIVITY_LIST_MESSENGER = "com.evnedor.chenzhou.GET_ACTIVITY_LIST_MESSENGER.message";
    public static String GET_RELATIVE_NEWS_MESSENGER = "com.evnedor.chenzhou.GET_RELATIVE_NEWS_MESSENGER.message";
    public static String GET_TEL_PHONE_MESSENGER = "com.evnedor.chenzhou.GET_TEL_PHONE_MESSENGER.message";
    public static String GET_TEL_INDEXPHONE_MESSENGER = "com.evnedor.chenzhou.GET_TEL_INDEXPHONE_MESSENGER.message";
    public static String GET_TELDETAIL_PHONE_MESSENGER = "com.evnedor.chenzhou.GET_TELDETAIL_PHONE_MESSENGER.message";

    /**
     * These codes are not in numeric order: 59 and 60 come after the 70s block in value order, and
     * 78 to 80 follow it.
     */
    public static final int GET_ACTIVITY_LIST = 76;//msg.what
    public static final int GET_RELATIVE_NEWS = 77;//msg.what
    public static final int GET_LIVE_PIC_TEXT = 75;//msg.what
    public static final int GET_LIVE_COMMENT = 74;//msg.what
    public static final int GET_LIVE_LINE = 73;//msg.what
    public static final int LIVE_GAME = 72;//msg.what
    public static final int GET_NEWS_COMMENT = 71;//msg.what
    public static final int GET_NEWS_KEYWORD = 70;//msg.what
    public static final int GET_PRODUCT_INFO = 59;//msg.what
    public static final int SUBMIT_ORDER = 60;//msg.what
    public static final int GET_TEL_PHONE = 78;
    public static final int GET_TEL_INDEXPHONE = 79;
    public static final int GET_TELDETAIL_PHONE = 80;
    /**
     * 分享
     */

    public static String DEFAULT_APP_SHARE_NAME = "今日郴州";//应用名称
    /**
     * Built once from COMMON_URL; this field and the logo field below hold the same page address.
     */
    public static String DEFAULT_APP_SHARE_URL = COMMON_URL + "APP/hmyDown.html";//应用地址
    public static String DEFAULT_APP_SHARE_LOGO = COMMON_URL + "APP/hmyDown.html";//应用图标
    /**
     * Formatted once during initialization, with %s replaced by DEFAULT_APP_SHARE_NAME, so
     * renaming the app later leaves this text unchanged.
     */
    public static String DEFAULT_APP_SHARE_CONTENT = String.format("向您推荐%s新媒体手机客户端，请点击下载，谢谢!", DEFAULT_APP_SHARE_NAME);
    /**
     * The four share texts take the same string at initialization; assigning
     * DEFAULT_APP_SHARE_CONTENT later does not update them, and each can be replaced separately.
     */
    public static String SHARE_NEWS_CONTENT = DEFAULT_APP_SHARE_CONTENT;
    public static String SHARE_SUBJECT_CONTENT = DEFAULT_APP_SHARE_CONTENT;
    public static String SHARE_VIDEO_CONTENT = DEFAULT_APP_SHARE_CONTENT;
    public static String SHARE_WENZHENG_CONTENT = DEFAULT_APP_SHARE_CONTENT;
    public static String DEFAULT_SHARE_LOGO_URL = ICON_URL + "Images/ic_launcher.png";//分享默认图标
    /**
     * Ends with "liveid=", with the live id appended after it.
     */
    public static String SHARE_RED_PACKAGE_URL = SHARE_URL_PR + "Share/RedPackage.aspx?liveid=";//红包分享
    public static ShiXianClient shiXianClient = ShiXianClient.zhengShi;//客户端
    public static String DEFAULT_STID = "0";
    /**
     * Starts equal to DEFAULT_STID, but the two are separate fields, so assigning one leaves the
     * other as it was.
     */
    public static String CHANGE_STID = DEFAULT_STID;//本地换的站点ID
    public static String HOME_USERGUID = "";

    //视频主页频道列表
    public static final String VIDEO_CHANNE_URL = COMMON_URL + "interface/MediaChannels.ashx?action=GetMediaChannelsList";

    //视频上拉列表
    public static final String VIDEO_LIST_SHANGLA_URL = COMMON_URL + "interface/MediaAPI.ashx?action=GetDataByChannelIDShangLa";

    //视频下拉列表
    public static final String VIDEO_LIST_XIALA_URL = COMMON_URL + "interface/MediaAPI.ashx?action=GetDataByChannelIDXiaLa";

    //视频详情列表
    public static final String VIDEO_DETAIL_URL = COMMON_URL + "interface/MediaAPI.ashx?action=GetVideoInfobyId";

    //踩
    public static final String VIDEO_CAI_URL = COMMON_URL + "interface/MediaAPI.ashx?action=CaiMedia";

    //顶
    public static final String VIDEO_DING_URL = COMMON_URL + "interface/MediaAPI.ashx?action=DingMedia";

    //评论下拉列表
    public static final String VIDEO_COMMENTS_XIALA_URL = COMMON_URL + "interface/MediaCommentAPI.ashx?action=GetMediaCommentList";

    //评论上拉列表
    public static final String VIDEO_COMMENTS_SHANGLA_URL = COMMON_URL + "interface/MediaCommentAPI.ashx?action=GetMediaCommentListShangla";

    //评论插入
    public static final String VIDEO_COMMENTS_INSERT_URL = COMMON_URL + "interface/MediaCommentAPI.ashx?action=InsertMediaComment";

    //我的上传
    public static final String VIDEO_MY_UPLOAD_URL = COMMON_URL + "interface/MediaAPI.ashx?action=GetVideoListbyUserGUID";

    //视频插入
    public static final String VIDEO_INSERT_URL = COMMON_URL + "interface/MediaAPI.ashx?action=InsertMediaInfo";

    //视频搜索
    public static final String VIDEO_SEARCH_URL = COMMON_URL + "interface/MediaAPI.ashx?action=GetVideoListbySearch";

    //悦力
    public static final String YUE_LI_URL = COMMON_URL + "Interface/ReadAndUserMTMAPI.ashx?action=GetDownList";

    /**
     * Like the video URLs above, this is static final but not a compile-time constant, since
     * COMMON_URL comes from a method call. It is computed at class initialization rather than
     * inlined into other classes, so it follows api.url.
     */
    public static final String VIDEO_DELETE_URL = COMMON_URL + "interface/MediaAPI.ashx?action=DelMedia";

    //获取验证码【注册】
    public static final String GET_TEL_CODE = COMMON_URL + "Interface/PhoneRegisterAPI.ashx?action=PhoneRegisterAd";

    //提交注册信息
    public static final String SEND_REGISTER = COMMON_URL + "Interface/PhoneRegisterAPI.ashx?action=PhoneInsertRegister";

    //找回密码[设置新密码]
    public static final String FORGET_PASSWORD_SETNEW = COMMON_URL + "Interface/PhoneRegisterAPI.ashx?action=PhoneUserUpdateWjPSW";

    //获取验证码【忘记密码】
    public static final String FORGET_GET_TEL_CODE = COMMON_URL + "Interface/PhoneRegisterNewAPI.ashx?action=PhoneRegisterWdAd";

    public static String city = "郴州市";
    /**
     * Pairs with DEPT_LIST (311), which sits far above the other request codes, 9 to 80.
     */
    public static String DEPT_LIST_MESSENGER = "com.evnedor.chenzhou.DEPT_LIST_MESSENGER.message";
    public static final int DEPT_LIST = 311;


}
