/*
 * Runs each points mall or shake record request on the IntentService worker thread, one intent at
 * a time. onHandleIntent reads the api flag and the url, adds any user or station query values,
 * and hands the work to one method per request. Each method fetches JSON with HttpTool.get, parses
 * it with the shared Gson and answers with HttpTool.send on the Messenger taken from the intent.
 * The exchange record, prize, exchange and score requests also write their results into OrmLite
 * tables, so the cached prizes, the exchange records and the stored user's score take the server's
 * values.
 */
package com.evnedor.dtshake.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.base.api.API;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.HttpTool;
import com.evnedor.dtshake.api.ShakeAPI;
import com.evnedor.dtshake.model.GiftBean;
import com.evnedor.dtshake.model.ScoreExchange;
import com.evnedor.dtshake.model.YYle;
import com.evnedor.dtusercenter.model.SettingBeean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests of the points mall and the shake records. The caller's "api" flag picks the request;
 * the reply goes to the Messenger stored under that request's key:
 * 1 exchange records (555 list / 404 text), 30 prizes (100 list / 333 none / 5555 text / 404),
 * 31 exchange a prize (1 done / -1 refused, text in obj), 35 shake records (100 list / 0 none /
 * 404), 879 the user's score (556 score text).
 */
public class ShakeService extends IntentService {
    private final Gson gson = new Gson();

    public ShakeService() {
        super("ShakeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no request, so it is dropped.
        if (intent == null) {
            return;
        }
        // Without an "api" extra this is -1, which reaches default and does nothing.
        int api = intent.getIntExtra("api", -1);
        String url = intent.getStringExtra("url");
        switch (api) {
            case 1:
                // The user id is added with "&", so url must already contain a query:
                // "...?action=X" becomes "...?action=X&UserGUID=" followed by the encoded id.
                myGifts(messenger(intent, ShakeAPI.GET_GIFT_MSG),
                        url + "&UserGUID=" + HttpTool.encode(intent.getStringExtra("userid")));
                break;
            case 30:
                prizes(messenger(intent, API.SHAKE_PRIZE_MESSAGE), url);
                break;
            case 31:
                exchange(messenger(intent, API.SEND_EXCHANGE_MESSENGER), url);
                break;
            case 35:
                String query = url.contains("?") ? "&" : "?";
                if (intent.getStringExtra("UserGUID") != null) {
                    query += "UserGUID=" + HttpTool.encode(intent.getStringExtra("UserGUID")) + "&";
                }
                records(messenger(intent, ShakeAPI.GET_MY_PRIZE_MESSAGE),
                        url + query + "StID=" + HttpTool.encode(intent.getStringExtra("StID")));
                break;
            case 879:
                // The Messenger key here is the literal "setting_info", not a constant.
                score(messenger(intent, "setting_info"), url);
                break;
            default:
                break;
        }
    }

    /** The user's exchanges, stored as the GiftBean cache that MyGift reads offline. */
    private void myGifts(Messenger messenger, String url) {
        try {
            List<GiftBean> gifts = gson.fromJson(HttpTool.get(url), new TypeToken<ArrayList<GiftBean>>() {
            }.getType());
            // The list is stored before the reply is sent, so a screen woken by 555 finds the
            // GiftBean cache already written.
            DataBaseHelper.store(this, GiftBean.class, gifts, true);
            HttpTool.send(messenger, HttpTool.listMessage(555, gifts, null));
        } catch (Exception e) {
            HttpTool.send(messenger, Message.obtain(null, 404, "获取兑换记录失败"));
        }
    }

    /** The prizes of the mall, stored as the ScoreExchange cache that FragmentPrize shows first. */
    private void prizes(Messenger messenger, String url) {
        // The fetch and the parse are caught separately. An IOException from the network replies a
        // bare 404, while a body that fails to parse replies 5555 with text.
        String body;
        try {
            body = HttpTool.get(url);
        } catch (IOException e) {
            HttpTool.send(messenger, Message.obtain(null, 404));
            return;
        }
        try {
            List<ScoreExchange> prizes = gson.fromJson(body, new TypeToken<ArrayList<ScoreExchange>>() {
            }.getType());
            // A null or empty list replies 333 and leaves the cache as it was.
            if (prizes == null || prizes.isEmpty()) {
                HttpTool.send(messenger, Message.obtain(null, 333));
                return;
            }
            DataBaseHelper.store(this, ScoreExchange.class, prizes, true);
            HttpTool.send(messenger, HttpTool.listMessage(100, prizes, null));
        } catch (Exception e) {
            HttpTool.send(messenger, Message.obtain(null, 5555, "数据异常"));
        }
    }

    /**
     * Exchanges a prize. When the server grants it, the stored user's score and the cached prize's
     * stock and exchange count take the server's new values.
     */
    private void exchange(Messenger messenger, String url) {
        try {
            // A missing Message becomes "", and a missing Status counts as a refusal. Any Status
            // other than "1" replies UNSUCCESS with the server's message.
            JsonObject result = JsonParser.parseString(HttpTool.get(url)).getAsJsonObject();
            String message = result.has("Message") ? result.get("Message").getAsString() : "";
            if (!"1".equals(result.has("Status") ? result.get("Status").getAsString() : "")) {
                HttpTool.send(messenger, Message.obtain(null, API.UNSUCCESS, message));
                return;
            }
            // From here the reply must contain UserScore, Prize (with ExchangeNum and
            // ExchangePeoples), UserGUID and ExchangeRandom. A missing one throws and goes to the
            // catch, which replies UNSUCCESS with the network text.
            String userScore = result.get("UserScore").getAsString();
            JsonObject prize = result.getAsJsonObject("Prize");
            DataBaseHelper helper = helper();
            try {
                RuntimeExceptionDao<UserInfoModel, String> users = helper.getMode(UserInfoModel.class);
                // Every stored user whose UserGUID equals the reply's gets the new score; users
                // with a null GUID are skipped.
                for (UserInfoModel user : users.queryForAll()) {
                    if (user.getUserGUID() != null
                            && user.getUserGUID().equals(result.get("UserGUID").getAsString())) {
                        user.setUserScore(userScore);
                        users.update(user);
                    }
                }
                // The reply's Prize object is parsed as a ScoreExchange and replaces the cached
                // row with the same ID, or is added if there is none.
                helper.getMode(ScoreExchange.class).createOrUpdate(gson.fromJson(prize, ScoreExchange.class));
            } finally {
                // getHelper and releaseHelper are paired through finally, so OpenHelperManager's
                // use count drops even when a query or update throws.
                OpenHelperManager.releaseHelper();
            }
            // SUCCESS carries the server's message in obj and the new values in the Bundle keys
            // that CommodityDetails reads.
            Message msg = Message.obtain(null, API.SUCCESS, message);
            Bundle data = new Bundle();
            data.putString("UserScore", userScore);
            data.putString("ExchangeNum", prize.get("ExchangeNum").getAsString());
            data.putString("ExchangePeoples", prize.get("ExchangePeoples").getAsString());
            data.putString("ExchangeRandom", result.get("ExchangeRandom").getAsString());
            msg.setData(data);
            HttpTool.send(messenger, msg);
        } catch (Exception e) {
            HttpTool.send(messenger, Message.obtain(null, API.UNSUCCESS, "兑换失败，请检查网络"));
        }
    }

    /** The user's TV shake records. */
    private void records(Messenger messenger, String url) {
        try {
            ArrayList<YYle> records = gson.fromJson(HttpTool.get(url), new TypeToken<ArrayList<YYle>>() {
            }.getType());
            // An empty or null list replies a bare 0 instead of an empty list message.
            if (records == null || records.isEmpty()) {
                HttpTool.send(messenger, Message.obtain(null, 0));
            } else {
                HttpTool.send(messenger, HttpTool.listMessage(100, records, null));
            }
        } catch (Exception e) {
            HttpTool.send(messenger, Message.obtain(null, 404));
        }
    }

    /** The user's score on the server; the stored user takes it too. */
    private void score(Messenger messenger, String url) {
        try {
            SettingBeean info = gson.fromJson(HttpTool.get(url), SettingBeean.class);
            // A body that parses to null, or one without a UserScore, gets no reply and changes
            // nothing in the database.
            if (info == null || info.UserScore == null) {
                return;
            }
            DataBaseHelper helper = helper();
            try {
                RuntimeExceptionDao<UserInfoModel, String> users = helper.getMode(UserInfoModel.class);
                // Only stored users whose UserGUID column equals the reply's are updated.
                // SelectArg passes the value as a bound query argument.
                for (UserInfoModel user : users.queryForEq("UserGUID", new SelectArg(info.UserGUID))) {
                    user.setUserScore(info.UserScore);
                    users.update(user);
                }
            } finally {
                OpenHelperManager.releaseHelper();
            }
            HttpTool.send(messenger, Message.obtain(null, 556, info.UserScore));
        } catch (Exception e) {
            // A failure here is only logged, and the caller receives no reply.
            e.printStackTrace();
        }
    }

    private DataBaseHelper helper() {
        return OpenHelperManager.getHelper(this, DataBaseHelper.class);
    }

    /**
     * Returns null when the intent has no extra under the key, and that null is what gets passed
     * to HttpTool.send.
     */
    private static Messenger messenger(Intent intent, String key) {
        return (Messenger) intent.getParcelableExtra(key);
    }
}
