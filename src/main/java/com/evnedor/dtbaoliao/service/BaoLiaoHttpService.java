package com.evnedor.dtbaoliao.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.utils.HttpTool;
import com.evnedor.dtbaoliao.api.BaoLiaoAPI;
import com.evnedor.dtbaoliao.model.BaoliaoModel;
import com.evnedor.dtpolitics.model.BaoLiaoCommModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the report requests. The extra "api" names the request, "url" the address, and every other
 * text extra is sent as a query field. Replies: 1 with a page (Bundle "list", element 0), -1 for
 * an empty page, 0 for a failure, 112/111 for a like/unlike taken, 11/-11 with the server's text,
 * 121 with the comments of a report and 2 for a published report.
 */
public class BaoLiaoHttpService extends IntentService {

    public BaoLiaoHttpService() {
        super("BaoLiaoHttpService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int api = intent.getIntExtra("api", 0);
        Messenger messenger = intent.getParcelableExtra(messengerKey(api));
        Message msg = Message.obtain();
        try {
            String body = get(intent);
            switch (api) {
                case 201:
                case 202:
                case 203:
                case 210:
                    List<BaoliaoModel> page = new Gson().fromJson(body,
                            new TypeToken<List<BaoliaoModel>>() { }.getType());
                    if (api != 202)
                        cache(page, api == 210);
                    put(msg, page.isEmpty() ? -1 : 1, page);
                    break;
                case 204:
                    List<BaoLiaoCommModel> comments = new Gson().fromJson(body,
                            new TypeToken<List<BaoLiaoCommModel>>() { }.getType());
                    put(msg, 121, comments);
                    break;
                default:
                    // 211, 214 and 205 answer a status and the server's text.
                    JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                    boolean done = "1".equals(answer.get("status").getAsString());
                    msg.obj = answer.has("msg") ? answer.get("msg").getAsString() : "";
                    if (api == 211)
                        msg.what = done ? 112 : -11;
                    else if (api == 214)
                        msg.what = done ? 111 : -11;
                    else
                        msg.what = done ? 2 : 0;
            }
        } catch (Exception e) {
            msg.what = 0;
        }
        try {
            if (messenger != null)
                messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** The key under which the caller of this api put its Messenger. */
    private static String messengerKey(int api) {
        switch (api) {
            case 201: return BaoLiaoAPI.BAOLIAO_ALL_BAOLIAO_MESSAGE;
            case 202: return BaoLiaoAPI.BAOLIAO_MY_BAOLIAO_MESSAGE;
            case 203: return BaoLiaoAPI.BAOLIAO_DETAIL_MESSAGE;
            case 204: return BaoLiaoAPI.BAOLIAO_COMMENT_MESSAGE;
            case 205: return BaoLiaoAPI.BAOLIAO_RELEASE_MESSAGE;
            case 210: return BaoLiaoAPI.BAOLIAO_ALL_BAOLIAO_DOWN_MESSAGE;
            case 211: return BaoLiaoAPI.BAOLIAO_GOODTOP_MESSAGE;
            default: return BaoLiaoAPI.BAOLIAO_DEL_GOODTOP_MESSAGE;
        }
    }

    /** GETs the url with every text extra but "url" added to its query. */
    static String get(Intent intent) throws IOException {
        StringBuilder url = new StringBuilder(intent.getStringExtra("url"));
        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !"url".equals(key))
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(key).append('=')
                        .append(URLEncoder.encode((String) value, "UTF-8"));
        }
        return HttpTool.get(url.toString());
    }

    private static void put(Message msg, int what, List<?> items) {
        msg.setData(HttpTool.listData(new ArrayList<Object>(items)));
        msg.what = what;
    }

    /** Keeps the rows the list shows first next time; a first page replaces what was kept. */
    private void cache(List<BaoliaoModel> page, boolean firstPage) {
        DataBaseHelper.store(this, BaoliaoModel.class, page, firstPage);
    }
}
