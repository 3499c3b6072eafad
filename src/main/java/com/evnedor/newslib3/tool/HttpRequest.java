package com.evnedor.newslib3.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Messenger;

import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.newslib3.api.NewListAPI;
import com.evnedor.newslib3.service.ADHttpService;

/**
 * Server calls of the news rows that are made outside a screen.
 */
public class HttpRequest {

    /**
     * Votes for side choice (1 left, 2 right) of the poll resourceGUID as the logged-in user.
     * ADHttpService replies 200 (message, and the item with its new counts under "model") or 404
     * (message) to messenger.
     */
    public static void vote(int choice, String resourceGUID, Context ctx, Messenger messenger) {
        UserInfoModel user = Assistant.getUserInfoByOrm(ctx);
        String url = Uri.parse(API.COMMON_URL + "interface/NewsVoteAPI.ashx?action=VoteNews").buildUpon()
                .appendQueryParameter("ResourceGUID", resourceGUID)
                .appendQueryParameter("Type", String.valueOf(choice))
                .appendQueryParameter("UserGUID", user == null ? "" : user.getUserGUID())
                .appendQueryParameter("StID", API.STID).toString();
        Intent intent = new Intent(ctx, ADHttpService.class);
        intent.putExtra("api", NewListAPI.VOTE_NEWS);
        intent.putExtra("url", url);
        intent.putExtra(NewListAPI.VOTE_NEWS_MESSAGE, messenger);
        ctx.startService(intent);
    }
}
