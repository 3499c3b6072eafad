/*
 * Part of the stand-in news server (see StubServer): the actions of the usercenter module's services
 * (user centre and the points mall of dtshake): prizes, exchanges, shake records, the user's info
 * and the score tasks with the user's progress of the day (BaseActions' AddUserScore records it).
 */
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UserCenterActions {
    public static void register(StubServer server) {
        server.on("GetPrize", UserCenterActions::prizes);
        server.on("MyPrize", UserCenterActions::myExchanges);
        server.on("Exchange", UserCenterActions::exchange);
        server.on("TvRecord", UserCenterActions::shakeRecords);
        server.on("GetUserInfo", UserCenterActions::userInfo);
        server.on("GetUserScoreTaskList", UserCenterActions::scoreTasks);
    }

    /** A request field by name, without regard to case (callers send StID and STid). */
    static String field(Map<String, String> query, String name) {
        for (Map.Entry<String, String> entry : query.entrySet())
            if (entry.getKey().equalsIgnoreCase(name))
                return entry.getValue();
        return null;
    }

    /** The site's prizes; the first carries the site's prize ads. */
    static Object prizes(StubServer server, Map<String, String> query) {
        List<JsonObject> prizes = server.where("prizes", "StID", field(query, "StID"));
        if (!prizes.isEmpty()) {
            JsonObject first = prizes.get(0).deepCopy();
            first.add("PriceAds", StubServer.array(server.where("prizeAds", "StID", field(query, "StID"))));
            prizes.set(0, first);
        }
        return StubServer.array(prizes);
    }

    /** The user's exchanges, each with its prize's fields. */
    static Object myExchanges(StubServer server, Map<String, String> query) {
        String user = field(query, "UserGUID");
        List<JsonObject> gifts = new ArrayList<JsonObject>();
        if (user == null || user.isEmpty())
            return gifts;
        for (JsonObject exchange : server.where("exchanges", "UserGUID", user)) {
            JsonObject prize = server.find("prizes", "ID", StubServer.text(exchange, "PrizeID"));
            if (prize == null)
                continue;
            JsonObject gift = new JsonObject();
            gift.addProperty("ID", StubServer.text(exchange, "ID"));
            for (String name : new String[]{"ExchangeName", "ExchangePic", "ExchangeScore",
                    "ExchangePeoples", "ExchangeNum", "ExchangeContent", "ExchangeProduct"})
                gift.addProperty(name, StubServer.text(prize, name));
            gift.addProperty("ExchangeRandom", StubServer.text(exchange, "ExchangeRandom"));
            gift.addProperty("EStatus", StubServer.text(exchange, "EStatus"));
            gifts.add(gift);
        }
        return gifts;
    }

    /**
     * Exchanges a prize for the user's points: refused for an unknown user or prize, an empty stock
     * or too few points; else the points and stock go down and the exchange is recorded.
     */
    static Object exchange(StubServer server, Map<String, String> query) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", "0");
        JsonObject user = server.find("UserInfoModel", "UserGUID", field(query, "UserGUID"));
        JsonObject prize = server.find("prizes", "ID", field(query, "ID"));
        if (user == null || prize == null) {
            answer.addProperty("Message", user == null ? "请先登录" : "奖品不存在");
            return answer;
        }
        int score = number(StubServer.text(user, "UserScore"));
        int price = number(StubServer.text(prize, "ExchangeScore"));
        int left = number(StubServer.text(prize, "ExchangeNum"));
        if (left <= 0) {
            answer.addProperty("Message", "奖品已兑完");
            return answer;
        }
        if (score < price) {
            answer.addProperty("Message", "积分不足，无法兑换");
            return answer;
        }
        user.addProperty("UserScore", String.valueOf(score - price));
        prize.addProperty("ExchangeNum", String.valueOf(left - 1));
        StubServer.count(prize, "ExchangePeoples");
        JsonObject exchange = new JsonObject();
        exchange.addProperty("PrizeID", StubServer.text(prize, "ID"));
        exchange.addProperty("UserGUID", StubServer.text(user, "UserGUID"));
        exchange.addProperty("EStatus", "0");
        server.insert("exchanges", exchange);
        exchange.addProperty("ExchangeRandom", "DH" + StubServer.text(exchange, "ID"));
        answer.addProperty("Status", "1");
        answer.addProperty("Message", "兑换成功");
        answer.addProperty("UserGUID", StubServer.text(user, "UserGUID"));
        answer.addProperty("UserScore", StubServer.text(user, "UserScore"));
        answer.addProperty("ExchangeRandom", StubServer.text(exchange, "ExchangeRandom"));
        answer.add("Prize", prize);
        return answer;
    }

    /** The user's TV shake records; none without a user. */
    static Object shakeRecords(StubServer server, Map<String, String> query) {
        String user = field(query, "UserGUID");
        if (user == null || user.isEmpty())
            return new ArrayList<JsonObject>();
        return server.where("shakeRecords", "UserGUID", user, "StID", field(query, "StID"));
    }

    /** The user's public info, without the password. */
    static Object userInfo(StubServer server, Map<String, String> query) {
        JsonObject user = server.find("UserInfoModel", "UserGUID", field(query, "UserGUID"));
        if (user == null)
            return new JsonObject();
        JsonObject info = user.deepCopy();
        info.remove("UserPassWord");
        return info;
    }

    /** The score tasks, each with how often the user did it today. */
    static Object scoreTasks(StubServer server, Map<String, String> query) {
        List<JsonObject> tasks = new ArrayList<JsonObject>();
        for (JsonObject task : server.table("UserScoreTask")) {
            JsonObject row = task.deepCopy();
            row.addProperty("UserTaskDoneNum", String.valueOf(doneToday(server,
                    field(query, "UserGUID"), StubServer.text(task, "TaskCode"))));
            tasks.add(row);
        }
        return tasks;
    }

    private static int doneToday(StubServer server, String user, String taskCode) {
        if (user == null || user.isEmpty())
            return 0;
        return server.where("UserScoreDone", "UserGUID", user, "TaskCode", taskCode, "DoneDate", today()).size();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
