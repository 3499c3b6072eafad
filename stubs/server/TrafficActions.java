/*
 * Part of the stand-in news server (see StubServer): the actions of the traffic module's services.
 * Cameras live in the table traffic (the cameras of one Road are each other's labels), comments
 * on a camera (TrafficID) in trafficComments, replies to a comment (LCID) in trafficReplies, and
 * the news items related to a camera in trafficNews (TrafficID, NewsID of NewsList).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TrafficActions {
    public static void register(StubServer server) {
        // The shown cameras (Status 1) of a site in ShowOrder.
        server.on("GetTrafficList", (s, q) -> {
            List<JsonObject> rows = s.where("traffic", "StID", q.get("StID"), "Status", "1");
            rows.sort((a, b) -> Integer.compare(number(a, "ShowOrder"), number(b, "ShowOrder")));
            return StubServer.array(rows);
        });
        // One camera with its labels (List): the cameras of its road, in ShowOrder.
        server.on("GetTrafficInfo", (s, q) -> {
            JsonArray answer = new JsonArray();
            JsonObject camera = s.find("traffic", "ID", q.get("guid"));
            if (camera == null)
                return answer;
            List<JsonObject> road = s.where("traffic", "Road", StubServer.text(camera, "Road"), "Status", "1");
            road.sort((a, b) -> Integer.compare(number(a, "ShowOrder"), number(b, "ShowOrder")));
            JsonArray labels = new JsonArray();
            for (JsonObject row : road) {
                JsonObject label = new JsonObject();
                for (String field : new String[]{"ID", "TrafficName", "M3u8Url"})
                    label.addProperty(field, StubServer.text(row, field));
                labels.add(label);
            }
            JsonObject info = camera.deepCopy();
            info.add("List", labels);
            answer.add(info);
            return answer;
        });
        server.on("RealTraffic.ashx/AddReadNum", (s, q) -> {
            JsonObject camera = s.find("traffic", "ID", q.get("GUID"));
            if (camera == null)
                return "摄像头不存在";
            StubServer.count(camera, "ReadNo");
            return "true";
        });
        // A page of a camera's comments, newest first: top rows after the first dtop, each with
        // its replies (LiveCommentSub).
        server.on("GetCommentSXL", (s, q) -> {
            List<JsonObject> rows = s.where("trafficComments", "TrafficID", q.get("id"));
            if (q.get("id") == null || q.get("id").isEmpty())
                rows.clear();
            int top = number(q.get("top"), 5);
            int from = Math.min(Math.max(0, number(q.get("dtop"), 0)), rows.size());
            JsonArray answer = new JsonArray();
            for (JsonObject row : rows.subList(from, Math.min(from + top, rows.size()))) {
                JsonObject comment = row.deepCopy();
                comment.add("LiveCommentSub", StubServer.array(
                        s.where("trafficReplies", "LCID", StubServer.text(row, "ID"))));
                answer.add(comment);
            }
            return answer;
        });
        server.on("AddComment", (s, q) -> post(s, q, "traffic", "TrafficID", "trafficComments",
                "UserNickName", "UserName", "摄像头不存在", "评论内容不能为空"));
        server.on("AddSubComment", (s, q) -> post(s, q, "trafficComments", "LCID", "trafficReplies",
                "UserSubNickName", "UserSubName", "评论不存在", "回复内容不能为空"));
        // Counts a like of a comment or a reply.
        server.on("AddCommitGetGoodPoint", (s, q) -> {
            JsonObject row = s.find("trafficComments", "ID", q.get("id"));
            if (row == null)
                row = s.find("trafficReplies", "ID", q.get("id"));
            if (row == null)
                return "评论不存在";
            StubServer.count(row, "GetGoodPoint");
            return "true";
        });
        // The news items related to a camera (liveid).
        server.on("GetTrafficNews", (s, q) -> {
            List<JsonObject> news = new ArrayList<JsonObject>();
            String camera = q.get("liveid");
            if (camera != null && !camera.isEmpty())
                for (JsonObject link : s.where("trafficNews", "TrafficID", camera)) {
                    JsonObject item = s.find("NewsList", "ID", StubServer.text(link, "NewsID"));
                    if (item != null)
                        news.add(item);
                }
            return StubServer.array(news);
        });
    }

    /**
     * Stores a comment or reply of the user (UserGUID) on the parent row named by the parentKey
     * field, with no likes yet: "true", or why it was refused. The text comes URL-encoded, as it
     * is stored.
     */
    private static String post(StubServer s, Map<String, String> q, String parentTable, String parentKey,
                               String table, String nickField, String nameField, String noParent, String empty)
            throws UnsupportedEncodingException {
        JsonObject user = s.find("UserInfoModel", "UserGUID", q.get("UserGUID"));
        if (s.find(parentTable, "ID", q.get(parentKey)) == null)
            return noParent;
        if (user == null)
            return "请先登录";
        if (blank(q.get("CommentContent")) || blank(URLDecoder.decode(q.get("CommentContent"), "UTF-8")))
            return empty;
        JsonObject row = new JsonObject();
        row.addProperty(parentKey, q.get(parentKey));
        row.addProperty("UserGUID", q.get("UserGUID"));
        row.addProperty(nickField, StubServer.text(user, "UserNickName"));
        row.addProperty(nameField, StubServer.text(user, "UserName"));
        row.addProperty("UserLOGO", StubServer.text(user, "UserIcon"));
        row.addProperty("GetGoodPoint", "0");
        row.addProperty("CommentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        row.addProperty("CommentContent", q.get("CommentContent"));
        s.insert(table, row);
        return "true";
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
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
