/*
 * Runs each request on IntentService's single worker thread, one intent at a time. onHandleIntent
 * picks a handler by the "api" code and builds the full URL from the extras. Each handler GETs the
 * URL, parses the JSON with the shared Gson and calls send with a result code. The caller's
 * Messenger is looked up under a key fixed per request type. Programme contents are also stored in
 * the database before the reply goes out.
 */
package com.evnedor.dtvoc.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.base.api.API;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.utils.HttpTool;
import com.evnedor.dtvoc.api.DianBoAPI;
import com.evnedor.dtvoc.model.MediaComment;
import com.evnedor.dtvoc.model.TuiJianProgram;
import com.evnedor.dtvoc.model.VODChannelsContent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests of the programmes on demand and of the video comments: reads "api" and "url" (plus the
 * fields VodHttpUtils adds), GETs the URL, parses the JSON and replies through the Messenger under
 * the caller's key. Lists travel as element 0 of the ParcelableArrayList "list".
 */
public class DianBoService extends IntentService {
    /**
     * One instance serves all requests, since Gson keeps no per-call state here and requests run
     * one after another.
     */
    private final Gson gson = new Gson();

    public DianBoService() {
        super("DianBoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without an intent there is no Messenger to reply to, so nothing is done.
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        // A code that matches no case falls to default and gets no reply.
        switch (intent.getIntExtra("api", 0)) {
            case 102:
                programmes(intent, url);
                break;
            case DianBoAPI.PROGRAM_CONTENT_API:
                contents(intent, url);
                break;
            case API.VIDEO_COMMENTS_XIALA_API:
                // Each value is encoded before it is appended, so a space or '&' in it can't split
                // the query. url has to hold a query already for "&num=" to join it.
                comments(intent, url + "&num=" + HttpTool.encode(intent.getStringExtra("num"))
                        + "&id=" + HttpTool.encode(intent.getStringExtra("id"))
                        + "&Mark=" + HttpTool.encode(intent.getStringExtra("Mark")), API.VIDEO_COMMENTS_XIALA_MESSAGE);
                break;
            case API.VIDEO_COMMENTS_SHANGLA_API:
                comments(intent, url + "&top=" + HttpTool.encode(intent.getStringExtra("top"))
                        + "&dtop=" + HttpTool.encode(intent.getStringExtra("dtop"))
                        + "&MID=" + HttpTool.encode(intent.getStringExtra("MID"))
                        + "&sign=" + HttpTool.encode(intent.getStringExtra("sign")), API.VIDEO_COMMENTS_SHANGLA_MESSAGE);
                break;
            case API.VIDEO_INSERT_COMMENTS_API:
                // The caller has URL-encoded the content already.
                insert(intent, url + "&CommentContent=" + intent.getStringExtra("content")
                        + "&UserGUID=" + HttpTool.encode(intent.getStringExtra("userGUID"))
                        + "&MID=" + HttpTool.encode(intent.getStringExtra("id")) + "&StID=" + API.STID);
                break;
            default:
                break;
        }
    }

    /** 100 with the programmes, 333 when there are none, 3333 for bad data, 555 timeout, 404 otherwise. */
    private void programmes(Intent intent, String url) {
        String key = DianBoAPI.TUIJIAN_PROGRAM_MESSENGER;
        try {
            // The anonymous TypeToken subclass keeps List<TuiJianProgram> at run time. With a raw
            // List type, Gson would yield maps instead of programmes.
            List<TuiJianProgram> rows = gson.fromJson(HttpTool.get(url), new TypeToken<List<TuiJianProgram>>() { }.getType());
            // A null parse result is treated like an empty array and gets 333.
            if (rows == null || rows.isEmpty()) {
                send(intent, key, 333, null);
            } else {
                send(intent, key, 100, rows);
            }
        } catch (SocketTimeoutException e) {
            // This catch must come before the IOException one, because SocketTimeoutException is
            // an IOException; below it, a timeout would be reported as 404.
            send(intent, key, 555, null);
        } catch (JsonParseException e) {
            // Gson reports malformed text as JsonSyntaxException, a subclass of
            // JsonParseException, so bad data gets 3333.
            send(intent, key, 3333, null);
        } catch (IOException e) {
            send(intent, key, 404, null);
        }
    }

    /** 100 with a programme's items (kept in the VODChannelsContent table), 333 when none, 404 on failure. */
    private void contents(Intent intent, String url) {
        String key = DianBoAPI.PROGRAM_CONTENT_MESSENGER;
        try {
            List<VODChannelsContent> rows = gson.fromJson(HttpTool.get(url),
                    new TypeToken<List<VODChannelsContent>>() { }.getType());
            if (rows == null || rows.isEmpty()) {
                send(intent, key, 333, null);
                return;
            }
            // Rows are stored before the reply is sent, so the table already holds them when the
            // activity receives 100.
            DataBaseHelper.store(this, VODChannelsContent.class, rows, false);
            send(intent, key, 100, rows);
        } catch (IOException | JsonParseException e) {
            // A timeout here is just an IOException and gets 404, unlike the 555 the programmes
            // request gives.
            send(intent, key, 404, null);
        }
    }

    /** 2001 with the page of comments, 2003 on failure. */
    private void comments(Intent intent, String url, String key) {
        Type type = new TypeToken<ArrayList<MediaComment>>() { }.getType();
        try {
            ArrayList<MediaComment> rows = gson.fromJson(HttpTool.get(url), type);
            // A null parse becomes an empty list, so a successful request always replies 2001 with
            // a list, even an empty one.
            send(intent, key, 2001, rows == null ? new ArrayList<MediaComment>() : rows);
        } catch (IOException | JsonParseException e) {
            send(intent, key, 2003, null);
        }
    }

    /** 2002 when the server took the comment, else 2003. */
    private void insert(Intent intent, String url) {
        // Starts as failure, so a parse error, a missing Status or any Status other than "1" all
        // reply 2003.
        int what = 2003;
        try {
            JsonObject answer = gson.fromJson(HttpTool.get(url), JsonObject.class);
            // getAsString turns a numeric 1 into "1" as well, so Status 1 and "1" both count as
            // accepted.
            if (answer != null && answer.has("Status") && "1".equals(answer.get("Status").getAsString())) {
                what = 2002;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        // Sent outside the try, so a reply goes out whether or not the request succeeded.
        send(intent, API.VIDEO_INSERT_COMMENTS_MESSAGE, what, null);
    }

    /** Sends what, with the rows as element 0 of "list" when there are some. */
    private void send(Intent intent, String key, int what, List<?> rows) {
        // Message.obtain takes a message from the pool; once handed to the Messenger it is not
        // touched here again.
        Message msg = Message.obtain();
        msg.what = what;
        // For example, 100 with ten programmes carries one "list" entry holding all ten, while 333
        // carries an empty Bundle.
        msg.setData(rows != null ? HttpTool.listData(rows) : new Bundle());
        // The key chosen by the request type decides which caller's Messenger gets the reply.
        HttpTool.send((Messenger) intent.getParcelableExtra(key), msg);
    }
}
