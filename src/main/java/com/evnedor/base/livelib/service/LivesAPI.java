package com.evnedor.base.livelib.service;

import com.evnedor.base.api.API;

/**
 * Addresses and Messenger keys of the live module's requests to LivesService.
 */
public class LivesAPI extends API {
    /** Posts a new comment to a live (flag 108, Messenger under ADD). */
    public static String LIVE_ADD_COMMS = COMMON_URL + "Interface/LiveAPI.ashx?action=AddNewComment";
    /** Posts a reply to a live comment (flag 106, Messenger under ADD_MSG). */
    public static String LIVE_API_ADD_PING = COMMON_URL + "Interface/LiveAPI.ashx?action=AddNewSubComment";
    /** The posts of a picture-text live, by its ID (eid). */
    public static String LIVE_PIC_TEXT_URL = COMMON_URL + "Interface/NewsLiveAPI.ashx?action=GetNewsLiveList&eid=";
    /** The episodes of a live, by its ID. */
    public static String LIVE_ANTHOLOGY_URL = COMMON_URL + "Interface/LiveAPI.ashx?action=GetLiveAnthology&LiveID=";
    /** The interactions of a live, by its ID (flag API.LIVE_GAME, Messenger under API.LIVE_GAME_MESSENGER). */
    public static String LIVE_GAME_URL = COMMON_URL + "Interface/LiveAPI.ashx?action=GetLiveGame&LiveID=";

    public static final int LIVE_ADD_COMMS_API = 108;
    public static final int LIVE_ADD_PING_API = 106;
    public static final int LIVE_BY_TYPE_API = 200;
    public static final int ADD_LIVE_READ_NO_API = 80;
    public static final int ZHIBO_PINGLUN_API = 703;
    public static final int LIVE_ANTHOLOGY_API = 78;

    public static String ADD = "com.evnedor.standrd.live.add.message";
    public static String ADD_MSG = "com.evnedor.standrd.live.addmsg.message";
    public static String GET_LIVE_ACTIVE_MESSAGE = "com.evnedor.standrd.live.active.message";
    public static String ADD_LIVE_READ_NO_MESSENGER = "com.evnedor.standrd.live.readno.message";
    public static String GET_LIVE_ANTHOLOGY_MESSENGER = "com.evnedor.standrd.live.anthology.message";
}
