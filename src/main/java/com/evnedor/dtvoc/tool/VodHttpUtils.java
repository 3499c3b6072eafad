package com.evnedor.dtvoc.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;

import com.evnedor.base.api.API;
import com.evnedor.dtvoc.service.DianBoService;

/**
 * Starts DianBoService for the video comment requests, with their fields as extras; the reply
 * comes on the Messenger.
 */
public class VodHttpUtils {

    /** The first num comments of video id. */
    public static void get_video_comments_xiala(Context ctx, String url, String num, String id, String mark,
                                                Messenger messenger) {
        Intent intent = intent(ctx, url, API.VIDEO_COMMENTS_XIALA_API, API.VIDEO_COMMENTS_XIALA_MESSAGE, messenger);
        intent.putExtra("num", num);
        intent.putExtra("id", id);
        intent.putExtra("Mark", mark);
        ctx.startService(intent);
    }

    /** The top comments of video MID after the first dtop. */
    public static void get_video_comments_shangla(Context ctx, String url, String top, String dtop, String MID,
                                                  String sign, Messenger messenger) {
        Intent intent = intent(ctx, url, API.VIDEO_COMMENTS_SHANGLA_API, API.VIDEO_COMMENTS_SHANGLA_MESSAGE, messenger);
        intent.putExtra("top", top);
        intent.putExtra("dtop", dtop);
        intent.putExtra("MID", MID);
        intent.putExtra("sign", sign);
        ctx.startService(intent);
    }

    /** A comment (already URL-encoded) by userGUID on video id. */
    public static void insert_video_comments(Context ctx, String url, String content, String userGUID, String id,
                                             Messenger messenger) {
        Intent intent = intent(ctx, url, API.VIDEO_INSERT_COMMENTS_API, API.VIDEO_INSERT_COMMENTS_MESSAGE, messenger);
        intent.putExtra("content", content);
        intent.putExtra("userGUID", userGUID);
        intent.putExtra("id", id);
        ctx.startService(intent);
    }

    private static Intent intent(Context ctx, String url, int api, String key, Messenger messenger) {
        Intent intent = new Intent(ctx, DianBoService.class);
        intent.putExtra("api", api);
        intent.putExtra("url", url);
        intent.putExtra(key, messenger);
        return intent;
    }
}
