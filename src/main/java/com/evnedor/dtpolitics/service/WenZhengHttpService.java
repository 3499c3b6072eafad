/*
 * Handles one intent at a time on the IntentService worker thread. The api extra picks a branch,
 * which builds a GET from the url extra plus named string extras, parses the JSON reply and fills
 * a single Message. Each branch reads the reply Messenger from its own key, so a caller has to
 * store its Messenger under the key that matches the api it sets. An exception in any branch turns
 * the reply into -1, and an unknown api leaves the Messenger null, so nothing is sent.
 */
package com.evnedor.dtpolitics.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evnedor.base.utils.HttpTool;
import com.evnedor.dtpolitics.model.BaoLiaoCommModel;
import com.evnedor.dtpolitics.model.MyWenzhengModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the question requests of WenZhengDetailActivity and WenZhengCommAdapter.
 * Replies: 306 → 1 with the question (Bundle "list", element 0) or -1; 318-320 → the follow
 * label as obj, under 110/111 (followed / not followed), 153/154 (follow taken / refused),
 * 155/156 (unfollow taken / refused); 326 → 2 when posted, else -1; 327 → 121 with the comment
 * groups (a comment followed by its replies), else -1; 328 → 3 when the like was counted.
 */
public class WenZhengHttpService extends IntentService {
    private static final String FOLLOWED = "已关注";
    private static final String NOT_FOLLOWED = "关注";

    public WenZhengHttpService() {
        super("WenZhengHttpService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra gives 0, which matches no case.
        int api = intent.getIntExtra("api", 0);
        Message msg = Message.obtain();
        Messenger messenger = null;
        try {
            switch (api) {
                case 306: {
                    messenger = intent.getParcelableExtra(WenZhengAPI.WENZHENG_DETAIL_MESSAGE);
                    // If the body is empty, Gson returns null, and found.isEmpty() then throws, so
                    // the catch answers -1.
                    List<MyWenzhengModel> found = new Gson().fromJson(get(intent, "ID"),
                            new TypeToken<List<MyWenzhengModel>>() { }.getType());
                    // A -1 reply still carries the empty list in its Bundle, because list always
                    // sets the data.
                    list(msg, found.isEmpty() ? -1 : 1, found);
                    break;
                }
                case 318:
                    messenger = intent.getParcelableExtra(WenZhengAPI.POLITICS_GUANZHU_MESSAGE);
                    follow(msg, status(get(intent, "ID", "UserGUID")), 110, 111, FOLLOWED, NOT_FOLLOWED);
                    break;
                case 319:
                    messenger = intent.getParcelableExtra(WenZhengAPI.POLITICS_ADDGUANZHU_MESSAGE);
                    follow(msg, status(get(intent, "ID", "UserGUID")), 153, 154, FOLLOWED, NOT_FOLLOWED);
                    break;
                case 320:
                    messenger = intent.getParcelableExtra(WenZhengAPI.POLITICS_DELETEGUANZHU_MESSAGE);
                    // The labels are swapped for unfollow: a yes from the server means the
                    // question is no longer followed, so NOT_FOLLOWED goes with 155.
                    follow(msg, status(get(intent, "ID", "UserGUID")), 155, 156, NOT_FOLLOWED, FOLLOWED);
                    break;
                case 326:
                    messenger = intent.getParcelableExtra(WenZhengAPI.BAOLIAO_ADDCOMM_BAOLIAO_MESSAGE);
                    msg.what = status(get(intent, "rid", "commentContent", "GetGoodPoint", "pid",
                            "userGUID", "Sign")) ? 2 : -1;
                    break;
                case 327: {
                    messenger = intent.getParcelableExtra(WenZhengAPI.BAOLIAO_COMM_BAOLIAO_MESSAGE);
                    List<List<BaoLiaoCommModel>> groups = new Gson().fromJson(
                            get(intent, "rid", "drop", "num", "Sign"),
                            new TypeToken<List<List<BaoLiaoCommModel>>>() { }.getType());
                    // Unlike 306, an empty page still answers 121 with an empty list. A null from
                    // Gson makes the ArrayList copy throw, which becomes -1.
                    list(msg, 121, groups);
                    break;
                }
                case 328:
                    messenger = intent.getParcelableExtra(WenZhengAPI.WENZHENG_COMMENT_GOOD_MESSAGE);
                    msg.what = status(get(intent, "ID")) ? 3 : -1;
                    break;
            }
        } catch (Exception e) {
            // Every failure collapses to -1, so a receiver cannot tell a network error from a
            // malformed reply.
            msg.what = -1;
        }
        try {
            // The send comes after the switch so that failed requests still get their -1 reply.
            if (messenger != null)
                messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Sets the follow label: the first code and label when the server said yes. */
    private static void follow(Message msg, boolean yes, int yesCode, int noCode, String yesLabel,
                               String noLabel) {
        msg.what = yes ? yesCode : noCode;
        msg.obj = yes ? yesLabel : noLabel;
    }

    /**
     * Expects a JSON object with a status member: "1" means yes and any other value means no. A
     * body that is not an object, or that has no status, throws into the caller's catch.
     */
    private static boolean status(String body) {
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        return "1".equals(answer.get("status").getAsString());
    }

    /**
     * Copies the items into a new ArrayList before handing them to HttpTool.listData; a null list
     * throws here.
     */
    private static void list(Message msg, int what, List<?> items) {
        msg.setData(HttpTool.listData(new ArrayList<Object>(items)));
        msg.what = what;
    }

    /**
     * GETs the url with the named extras as query fields. commentContent arrives URL-encoded
     * already and is sent as it is.
     */
    private static String get(Intent intent, String... fields) throws IOException {
        // The url extra may already hold a query, so a field gets "?" only when none is there yet.
        // A url ending in ?action=X with ID 7 becomes ?action=X&ID=7.
        StringBuilder url = new StringBuilder(intent.getStringExtra("url"));
        for (String field : fields) {
            String value = intent.getStringExtra(field);
            url.append(url.indexOf("?") < 0 ? "?" : "&").append(field).append("=")
                    .append("commentContent".equals(field) ? value : encode(value));
        }
        return HttpTool.get(url.toString());
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // A missing extra becomes an empty value rather than the text "null".
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
