/*
 * Part of the stand-in news server (see StubServer): the actions of the news module's services.
 * Channels live in the table NewsChannel, news items in NewsList (an item of a topic group has
 * its TopicsID), topic groups in NewsTopic (the channel ChID they are shown in) and the votes
 * cast in NewsVote.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsActions {
    /** Items of a topic group shown under its header in a channel list. */
    private static final int TOPIC_PREVIEW = 2;

    public static void register(StubServer server) {
        // The channels under one parent of a site: {"newsChannel":[...]} in ShowOrder.
        server.on("GetNewsChannelList", (s, q) -> {
            List<JsonObject> rows = s.where("NewsChannel", "ParentID", q.get("parentID"),
                    "StID", q.get("StID"));
            rows.sort((a, b) -> Integer.compare(number(a, "ShowOrder"), number(b, "ShowOrder")));
            JsonObject answer = new JsonObject();
            answer.add("newsChannel", StubServer.array(rows));
            return answer;
        });
        // One page of a channel's items; page 1 starts with each topic group of the channel: a
        // header row (ID "group", ChID the topic) and its first items.
        server.on("GetNewsList", (s, q) -> {
            String channel = q.get("ChID");
            JsonArray answer = new JsonArray();
            if (channel == null || channel.isEmpty())
                return answer;
            int pageIndex = number(q.get("PageIndex"), 1);
            if (pageIndex == 1) {
                for (JsonObject topic : s.where("NewsTopic", "ChID", channel)) {
                    JsonObject header = new JsonObject();
                    header.addProperty("ID", "group");
                    header.addProperty("ChID", StubServer.text(topic, "ID"));
                    header.addProperty("Title", StubServer.text(topic, "Title"));
                    header.addProperty("ChannelName", StubServer.text(topic, "Title"));
                    answer.add(header);
                    answer.addAll(StubServer.array(StubServer.page(
                            s.where("NewsList", "TopicsID", StubServer.text(topic, "ID")), 1, TOPIC_PREVIEW)));
                }
            }
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (JsonObject row : s.where("NewsList", "ChID", channel))
                if (StubServer.text(row, "TopicsID") == null)
                    items.add(row);
            answer.addAll(StubServer.array(StubServer.page(items, pageIndex, number(q.get("PageSize"), 20))));
            return answer;
        });
        // One item by its ID, as a list of it alone (empty when there is none).
        server.on("GetNewsDetail", (s, q) -> {
            JsonObject item = s.find("NewsList", "ID", q.get("ID"));
            return item == null ? new JsonArray() : StubServer.array(Collections.singletonList(item));
        });
        // Search of one kind (type "1" lives, "2" programmes, "3" activities): the records whose
        // name holds the keyword; an empty keyword finds nothing.
        server.on("SearchAPI.ashx/Search", (s, q) -> {
            String key = q.get("key");
            String[] tableAndName = "1".equals(q.get("type")) ? new String[]{"Lives", "LiveChannelName"}
                    : "2".equals(q.get("type")) ? new String[]{"VodPrograms", "ProgramName"}
                    : new String[]{"Active", "ActiveName"};
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject row : s.table(tableAndName[0])) {
                String name = StubServer.text(row, tableAndName[1]);
                if (key != null && !key.isEmpty() && name != null && name.contains(key))
                    found.add(row);
            }
            return StubServer.array(found);
        });
        // Every item of one topic group.
        server.on("GetTopicNewsList", (s, q) -> {
            String topic = q.get("TopicsID");
            if (topic == null || topic.isEmpty())
                return new JsonArray();
            return StubServer.array(s.where("NewsList", "TopicsID", topic));
        });
        // One vote per user and poll: counts the side (Type 1 or 2) and answers the item with its
        // new counts and shares.
        server.on("VoteNews", (s, q) -> {
            JsonObject answer = new JsonObject();
            String guid = q.get("ResourceGUID");
            String user = q.get("UserGUID");
            String type = q.get("Type");
            JsonObject item = guid == null || guid.isEmpty() ? null : s.find("NewsList", "ResourceGUID", guid);
            String refused = item == null ? "投票不存在"
                    : user == null || user.isEmpty() ? "请先登录"
                    : !"1".equals(type) && !"2".equals(type) ? "投票选项不存在"
                    : !s.where("NewsVote", "ResourceGUID", guid, "UserGUID", user).isEmpty() ? "您已经投了票"
                    : null;
            if (refused != null) {
                answer.addProperty("Result", "False");
                answer.addProperty("Message", refused);
                return answer;
            }
            JsonObject vote = new JsonObject();
            vote.addProperty("ResourceGUID", guid);
            vote.addProperty("UserGUID", user);
            vote.addProperty("Type", type);
            s.insert("NewsVote", vote);
            StubServer.count(item, "VoteSubject" + type);
            int total = StubServer.count(item, "VoteNum");
            item.addProperty("VoteSubject1Percent", 100 * number(item, "VoteSubject1") / total + "%");
            item.addProperty("VoteSubject2Percent", 100 * number(item, "VoteSubject2") / total + "%");
            answer.addProperty("Result", "True");
            answer.addProperty("Message", "投票成功");
            answer.add("Data", item);
            return answer;
        });
    }

    private static int number(JsonObject row, String field) {
        return number(StubServer.text(row, field), 0);
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }
}
