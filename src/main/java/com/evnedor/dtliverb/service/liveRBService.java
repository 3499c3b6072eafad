package com.evnedor.dtliverb.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.base.api.API;
import com.evnedor.base.api.NewsAPI;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.utils.HttpTool;
import com.evnedor.dtliverb.model.LiveActive;
import com.evnedor.dtliverb.model.LiveComment;
import com.evnedor.dtliverb.model.ModelZhiboList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests of the live activity, live comment and live event screens: reads "api" and "url",
 * GETs the URL, parses the JSON and replies through the Messenger under the key each caller uses.
 */
public class liveRBService extends IntentService {
    /** Like of a live comment, sent by LiveCommentAdapter. */
    public static final int LIKE_COMMENT = 42;
    public static final String LIKE_COMMENT_MESSENGER = "com.evnedor.LIKE_LIVECOMMENT_MESSENGER.message";

    private final Gson gson = new Gson();

    public liveRBService() {
        super("liveRBService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        switch (intent.getIntExtra("api", 0)) {
            case RBLiveAPI.GET_ACTIVE_LIST:
                // LiveActvie sends its Messenger under the base API's key, which RBLiveAPI hides
                // with another value.
                activities(intent, url, API.GET_ACTIVE_LIST_MESSENGER);
                break;
            case RBLiveAPI.GET_LIVECOMMENT_LIST:
                comments(intent, url, RBLiveAPI.GET_LIVECOMMENT_MESSENGER);
                break;
            case RBLiveAPI.INSERT_COMMENT:
                Message posted = Message.obtain();
                posted.what = 1000;
                posted.obj = ok(url) ? "Success" : "Fail";
                send(intent, RBLiveAPI.INSERT_COMMENT_MESSENGER, posted);
                break;
            case LIKE_COMMENT:
                Message liked = Message.obtain();
                liked.what = ok(url) ? 1 : 0;
                send(intent, LIKE_COMMENT_MESSENGER, liked);
                break;
            case 700:
                events(intent, url + "&num=" + HttpTool.encode(intent.getStringExtra("num"))
                        + "&dtop=" + HttpTool.encode(intent.getStringExtra("dtop")), !isEmpty(intent.getStringExtra("dtop")));
                break;
            default:
                break;
        }
    }

    /** 100 with the page of activities in "list" (a CharSequence list), 404 with the error text. */
    private void activities(Intent intent, String url, String key) {
        try {
            List<LiveActive> rows = gson.fromJson(HttpTool.get(url), new TypeToken<List<LiveActive>>() { }.getType());
            Message msg = listMessage(100, rows == null ? new ArrayList<LiveActive>() : rows, false);
            send(intent, key, msg);
        } catch (IOException | JsonParseException e) {
            send(intent, key, textMessage(404, "数据加载失败"));
        }
    }

    /** 100 with a page of comments, 505 when the page is empty, 404 with the error text. */
    private void comments(Intent intent, String url, String key) {
        try {
            List<LiveComment> rows = gson.fromJson(HttpTool.get(url), new TypeToken<List<LiveComment>>() { }.getType());
            if (rows == null || rows.isEmpty()) {
                send(intent, key, textMessage(505, null));
            } else {
                send(intent, key, listMessage(100, rows, false));
            }
        } catch (IOException | JsonParseException e) {
            send(intent, key, textMessage(404, "数据加载失败"));
        }
    }

    /**
     * Live events: 100 with the page (kept in the ModelZhiboList table), 10 when a further page is
     * empty, 555 with the error text.
     */
    private void events(Intent intent, String url, boolean more) {
        String key = NewsAPI.ZHIBO_LIST_MESSAGE;
        try {
            List<ModelZhiboList> rows = gson.fromJson(HttpTool.get(url), new TypeToken<List<ModelZhiboList>>() { }.getType());
            if (rows == null) {
                rows = new ArrayList<ModelZhiboList>();
            }
            if (more && rows.isEmpty()) {
                send(intent, key, textMessage(10, null));
                return;
            }
            DataBaseHelper.store(this, ModelZhiboList.class, rows, false);
            send(intent, key, listMessage(100, new ArrayList<ModelZhiboList>(rows), true));
        } catch (IOException | JsonParseException e) {
            send(intent, key, textMessage(555, "请检查网络连接！"));
        }
    }

    /** True when the server answers Status "1". */
    private boolean ok(String url) {
        try {
            JsonObject answer = gson.fromJson(HttpTool.get(url), JsonObject.class);
            return answer != null && answer.has("Status") && "1".equals(answer.get("Status").getAsString());
        } catch (IOException | JsonParseException | IllegalArgumentException e) {
            return false;
        }
    }

    /** The rows as element 0 of "list": a parcelable list or, for LiveActvie and comments, a CharSequence list. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Message listMessage(int what, List<?> rows, boolean parcelable) {
        ArrayList list = new ArrayList();
        list.add(rows);
        Bundle bundle = new Bundle();
        if (parcelable) {
            bundle.putParcelableArrayList("list", list);
        } else {
            bundle.putCharSequenceArrayList("list", list);
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.setData(bundle);
        return msg;
    }

    private static Message textMessage(int what, String text) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = text;
        return msg;
    }

    private void send(Intent intent, String key, Message msg) {
        HttpTool.send((Messenger) intent.getParcelableExtra(key), msg);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
