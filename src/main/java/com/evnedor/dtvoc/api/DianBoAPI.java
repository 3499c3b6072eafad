package com.evnedor.dtvoc.api;

import com.evnedor.base.api.API;

/**
 * Request codes, Messenger keys and URLs of the programmes on demand.
 */
public class DianBoAPI {
    /** Recommended programmes (JieMuDianBoActivity, request code 102). */
    public static String TUIJIAN_PROGRAM_MESSENGER = "com.evnedor.dtvoc.TuiJianProgram.message";
    /** The items (videos or broadcasts) of one programme. */
    public static final int PROGRAM_CONTENT_API = 103;
    public static String PROGRAM_CONTENT_MESSENGER = "com.evnedor.dtvoc.ProgramContent.message";

    /** The items of programme id, with the site. */
    public static String programContentUrl(String id) {
        return API.COMMON_URL + "Interface/VodAPI.ashx?action=GetResByProgramID&ProgramID=" + id
                + "&StID=" + API.STID;
    }
}
