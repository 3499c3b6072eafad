/*
 * Handles each live-module request on the IntentService worker thread, one intent at a time.
 * onHandleIntent picks a handler from the integer "api" extra. The handler fetches "url" with
 * HttpTool.get, decodes the body with the shared Gson, and posts a Message whose what holds the
 * outcome code. Each request type reads the caller's Messenger from its own extra key. Result
 * codes differ by handler and are passed to list as arguments, so one value can mean different
 * outcomes: 1111 is the related-news success code and also the only reply from count.
 */
package com.evnedor.base.livelib.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.base.api.API;
import com.evnedor.base.api.NewsAPI;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.livelib.model.Anthology;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.model.LiveCommentModel;
import com.evnedor.base.livelib.model.LiveGameModel;
import com.evnedor.base.livelib.model.LiveLineModel;
import com.evnedor.base.livelib.model.PicTextLiveModel;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.utils.HttpTool;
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
 * The live module's requests: reads "api" (the flag) and "url", fetches the URL, parses the JSON
 * and replies through the Messenger stored under the key the flag's callers use. Lists travel as
 * element 0 of the ParcelableArrayList "list".
 */
public class LivesService extends IntentService {
    /**
     * One Gson instance is reused for every request.
     */
    private final Gson gson = new Gson();

    public LivesService() {
        super("LivesService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The system can hand a null intent to a restarted service; there is then nothing to
        // answer.
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        // A missing "api" extra reads as 0. Any flag without a case falls to default and gets no
        // reply, so its Messenger is never called.
        switch (intent.getIntExtra("api", 0)) {
            case API.GET_REDNUM:
                // Read count: the reply only ends the caller's pull animation.
                count(intent, url, API.GET_REDNUM_MESSENGER);
                break;
            case LivesAPI.ADD_LIVE_READ_NO_API:
                count(intent, url, LivesAPI.ADD_LIVE_READ_NO_MESSENGER);
                break;
            case API.GET_LIVE_LINE:
                // For lines and comments, a full page and an empty page both answer 200, so the
                // caller tells them apart by the size of the list.
                list(intent, url, API.GET_LIVE_LINE_MESSENGER,
                        new TypeToken<List<LiveLineModel>>() { }.getType(), 200, 200, 404);
                break;
            case API.GET_LIVE_COMMENT:
                list(intent, url, API.GET_LIVE_COMMENT_MESSENGER,
                        new TypeToken<List<LiveCommentModel>>() { }.getType(), 200, 200, 404);
                break;
            case API.GET_ACTIVITY_LIST:
                // Activity lists answer 404 both when the page is empty and when the request
                // fails; only the empty case carries a list.
                list(intent, url, API.GET_ACTIVITY_LIST_MESSENGER,
                        new TypeToken<List<LiveChannelModel>>() { }.getType(), 200, 404, 404);
                break;
            case API.GET_RELATIVE_NEWS:
                // Related news uses 1111 for rows and 0 for an empty page.
                list(intent, url, API.GET_RELATIVE_NEWS_MESSENGER,
                        new TypeToken<List<NewsListModel>>() { }.getType(), 1111, 0, 404);
                break;
            case API.GET_LIVE_PIC_TEXT:
                list(intent, url, API.GET_LIVE_PIC_TEXT_MESSENGER,
                        new TypeToken<List<PicTextLiveModel>>() { }.getType(), 200, 200, 404);
                break;
            case API.LIVE_GAME:
                // Interactions use 333 for an empty page.
                list(intent, url, API.LIVE_GAME_MESSENGER,
                        new TypeToken<List<LiveGameModel>>() { }.getType(), 200, 333, 404);
                break;
            case LivesAPI.LIVE_BY_TYPE_API:
                liveByType(intent, url);
                break;
            case LivesAPI.LIVE_ANTHOLOGY_API:
                anthology(intent, url);
                break;
            case LivesAPI.LIVE_ADD_COMMS_API:
                // Sent as GET query parameters built from the lid, content, userid and stld
                // extras. A Status of "1" answers 6 under ADD.
                post(intent, url + "&lid=" + HttpTool.encode(intent.getStringExtra("lid"))
                        + "&content=" + intent.getStringExtra("content")
                        + "&userid=" + HttpTool.encode(intent.getStringExtra("userid"))
                        + "&StID=" + HttpTool.encode(intent.getStringExtra("stld")), LivesAPI.ADD, 6);
                break;
            case LivesAPI.LIVE_ADD_PING_API:
                // A reply to a comment, built from the rid, comment and userid extras. Success
                // answers 2 under ADD_MSG.
                post(intent, url + "&rid=" + HttpTool.encode(intent.getStringExtra("rid"))
                        + "&content=" + intent.getStringExtra("comment")
                        + "&userid=" + HttpTool.encode(intent.getStringExtra("userid")), LivesAPI.ADD_MSG, 2);
                break;
            case LivesAPI.ZHIBO_PINGLUN_API:
                // The rid extra is sent as the lid parameter here. Success answers 7001 under
                // NewsAPI.ZHIBOHUDONG_LIST_MESSAGE.
                post(intent, url + "&lid=" + HttpTool.encode(intent.getStringExtra("rid"))
                        + "&pid=" + HttpTool.encode(intent.getStringExtra("pid"))
                        + "&content=" + HttpTool.encode(intent.getStringExtra("commentContent"))
                        + "&GetGoodPoint=" + HttpTool.encode(intent.getStringExtra("getGoodPoint"))
                        + "&userid=" + HttpTool.encode(intent.getStringExtra("userGUID"))
                        + "&StID=" + HttpTool.encode(intent.getStringExtra("StID")),
                        NewsAPI.ZHIBOHUDONG_LIST_MESSAGE, 7001);
                break;
            default:
                break;
        }
    }

    /**
     * The response body is discarded and an IOException is only logged. The caller gets 1111 with
     * an empty Bundle whether or not the request succeeded.
     */
    private void count(Intent intent, String url, String key) {
        try {
            HttpTool.get(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        reply(intent, key, 1111, null);
    }

    /** A list reply: ok with the list, empty when it has no rows, error when it fails. */
    private void list(Intent intent, String url, String key, Type type, int ok, int empty, int error) {
        try {
            // Gson returns null for an empty or "null" body, which is answered like an empty
            // array.
            List<?> rows = gson.fromJson(HttpTool.get(url), type);
            if (rows == null || rows.isEmpty()) {
                // An empty page still sends an empty list, so the caller finds a "list" entry
                // either way.
                reply(intent, key, empty, new ArrayList<Object>());
            } else {
                reply(intent, key, ok, rows);
            }
        } catch (IOException | JsonParseException e) {
            reply(intent, key, error, null);
        }
    }

    /**
     * A page of lives of one type: 100 with the rows (also kept in the LiveChannelModel table), 333
     * when the page is empty, 555 on a timeout, 3333 for unreadable data, 404 for other failures.
     */
    private void liveByType(Intent intent, String url) {
        String key = LivesAPI.GET_LIVE_ACTIVE_MESSAGE;
        try {
            List<LiveChannelModel> rows = gson.fromJson(HttpTool.get(url),
                    new TypeToken<List<LiveChannelModel>>() { }.getType());
            // An empty page stores nothing, so this handler leaves the table as it was.
            if (rows == null || rows.isEmpty()) {
                reply(intent, key, 333, null);
                return;
            }
            // Rows are stored before the reply, so by the time the caller hears 100 they are
            // already written.
            DataBaseHelper.store(this, LiveChannelModel.class, rows, false);
            reply(intent, key, 100, rows);
        } catch (SocketTimeoutException e) {
            // This clause comes before the IOException clause because SocketTimeoutException is a
            // subclass of IOException. In the other order, timeouts would answer 404.
            reply(intent, key, 555, null);
        } catch (JsonParseException e) {
            // JsonParseException is a RuntimeException rather than an IOException, so it needs its
            // own clause.
            reply(intent, key, 3333, null);
        } catch (IOException e) {
            reply(intent, key, 404, null);
        }
    }

    /** The episodes of a live: 200 with the Anthology, 404 on failure. */
    private void anthology(Intent intent, String url) {
        String key = LivesAPI.GET_LIVE_ANTHOLOGY_MESSENGER;
        try {
            // An empty or "null" body gives a null Anthology, which is still sent with 200 under
            // "anthology".
            Anthology anthology = gson.fromJson(HttpTool.get(url), Anthology.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("anthology", anthology);
            // Calls send directly because the payload is one Serializable rather than a list.
            send(intent, key, 200, bundle);
        } catch (IOException | JsonParseException e) {
            reply(intent, key, 404, null);
        }
    }

    /** A posted comment: the given code when the server answers Status "1", else 0. */
    private void post(Intent intent, String url, String key, int ok) {
        // Starting at 0 means that a failed request, an unreadable answer and any Status other
        // than "1" all report 0.
        int what = 0;
        try {
            JsonObject answer = gson.fromJson(HttpTool.get(url), JsonObject.class);
            // getAsString reads Status given as either a JSON string or a number, so both "1" and
            // 1 match.
            if (answer != null && answer.has("Status") && "1".equals(answer.get("Status").getAsString())) {
                what = ok;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        reply(intent, key, what, null);
    }

    /** Sends what, with the list as element 0 of "list" when there is one. */
    private void reply(Intent intent, String key, int what, List<?> rows) {
        // Without rows an empty Bundle is attached, so the message always carries data.
        send(intent, key, what, rows != null ? HttpTool.listData(rows) : new Bundle());
    }

    private void send(Intent intent, String key, int what, Bundle bundle) {
        // Message.obtain reuses a message from the shared pool instead of allocating one.
        Message msg = Message.obtain();
        msg.what = what;
        msg.setData(bundle);
        // The Messenger is read from the extra named by key, so a caller that stored it under
        // another key is not reached.
        HttpTool.send((Messenger) intent.getParcelableExtra(key), msg);
    }
}
