/*
 * Part of the stand-in news server (see StubServer): the actions of the reports module's services
 * (citizen reports, questions to the government, activities).
 */
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReportsActions {
    public static void register(StubServer server) {
        // Reports (table Revelation), likes per user (RevelationGoodPoint), comments (RevelationComment).
        server.on("GetRevelationList", (s, q) -> reports(s, q, 0, number(q.get("top"), 10)));
        server.on("GetRevelationListShangla", (s, q) ->
                reports(s, q, number(q.get("dtop"), 0), number(q.get("top"), 10)));
        server.on("GetMyRevelationList", (s, q) -> blank(q.get("UserGUID")) ? new ArrayList<JsonObject>()
                : withPoint(s, s.where("Revelation", "UserGUID", q.get("UserGUID")), q.get("UserGUID")));
        server.on("GetRevelationDetail", (s, q) -> {
            JsonObject row = s.find("Revelation", "ID", q.get("ID"));
            if (row == null)
                return new ArrayList<JsonObject>();
            StubServer.count(row, "ReadNo");
            return withPoint(s, Collections.singletonList(row), q.get("UserGUID"));
        });
        server.on("GetRevelationCommentList", (s, q) -> s.where("RevelationComment", "RID", q.get("ID")));
        server.on("InsertRevelationGoodPoint", (s, q) -> {
            JsonObject row = s.find("Revelation", "ID", q.get("ID"));
            if (row == null || blank(q.get("UserGUID")))
                return status(false, "请先登录！");
            if (!s.where("RevelationGoodPoint", "RID", q.get("ID"), "UserGUID", q.get("UserGUID")).isEmpty())
                return status(false, "您已经赞过了！");
            JsonObject point = new JsonObject();
            point.addProperty("RID", q.get("ID"));
            point.addProperty("UserGUID", q.get("UserGUID"));
            s.table("RevelationGoodPoint").add(point);
            StubServer.count(row, "GoodPoint");
            return status(true, "点赞成功");
        });
        server.on("DeleteRevelationGoodPoint", (s, q) -> {
            JsonObject row = s.find("Revelation", "ID", q.get("ID"));
            List<JsonObject> points = s.where("RevelationGoodPoint", "RID", q.get("ID"), "UserGUID", q.get("UserGUID"));
            if (row == null || blank(q.get("UserGUID")) || points.isEmpty())
                return status(false, "您还没有赞过！");
            s.table("RevelationGoodPoint").removeAll(points);
            row.addProperty("GoodPoint", String.valueOf(number(StubServer.text(row, "GoodPoint"), 1) - 1));
            return status(true, "已取消");
        });
        server.on("InsertRevelation", (s, q) -> {
            if (blank(q.get("RevelationTitle")) || blank(q.get("RevelationContent")))
                return status(false, "标题和内容不能为空");
            JsonObject row = StubServer.row(q);
            for (String zero : new String[]{"GoodPoint", "CommentCount", "ReadNo", "PicCount", "VideoCount"})
                row.addProperty(zero, "0");
            row.addProperty("IsAccept", "False");
            row.addProperty("IsComment", "True");
            row.addProperty("CreateTime", now());
            s.insert("Revelation", row);
            return status(true, "提交成功");
        });

        // Questions (Politics), follows (PoliticsFollow), comments (PoliticsComment).
        server.on("GetPoliticsDetail", (s, q) -> s.where("Politics", "ID", blank(q.get("ID")) ? "-" : q.get("ID")));
        server.on("GetMyPoliticsList", (s, q) -> blank(q.get("UserGUID")) ? new ArrayList<JsonObject>()
                : s.where("Politics", "UserGUID", q.get("UserGUID")));
        server.on("IsPoliticsFollow", (s, q) -> status(!follows(s, q).isEmpty(), ""));
        server.on("AddPoliticsFollow", (s, q) -> {
            if (blank(q.get("UserGUID")) || s.find("Politics", "ID", q.get("ID")) == null)
                return status(false, "关注失败");
            if (follows(s, q).isEmpty()) {
                JsonObject follow = new JsonObject();
                follow.addProperty("PoliticsID", q.get("ID"));
                follow.addProperty("UserGUID", q.get("UserGUID"));
                s.table("PoliticsFollow").add(follow);
            }
            return status(true, "");
        });
        server.on("DeletePoliticsFollow", (s, q) -> {
            if (blank(q.get("UserGUID")))
                return status(false, "取消失败");
            s.table("PoliticsFollow").removeAll(follows(s, q));
            return status(true, "");
        });
        server.on("InsertPoliticsComment", (s, q) -> {
            JsonObject politics = s.find("Politics", "ID", q.get("rid"));
            if (politics == null || blank(q.get("commentContent")))
                return status(false, "评论失败");
            JsonObject row = new JsonObject();
            row.addProperty("RID", q.get("rid"));
            row.addProperty("PID", q.get("pid") == null ? "" : q.get("pid"));
            row.addProperty("CommentContent", q.get("commentContent"));
            row.addProperty("UserGUID", q.get("userGUID"));
            JsonObject user = s.find("UserInfoModel", "UserGUID", q.get("userGUID"));
            row.addProperty("UserNickName", user == null ? "" : StubServer.text(user, "UserNickName"));
            row.addProperty("UserName", user == null ? "" : StubServer.text(user, "UserName"));
            row.addProperty("GoodPoint", q.get("GetGoodPoint") == null ? "0" : q.get("GetGoodPoint"));
            row.addProperty("CreateTime", now());
            s.insert("PoliticsComment", row);
            StubServer.count(politics, "CommentCount");
            return status(true, "评论成功");
        });
        server.on("GetPoliticsCommentList", ReportsActions::commentGroups);
        server.on("GetPoliticsCommentListShangla", ReportsActions::commentGroups);
        server.on("InsertPoliticsCommentGoodPoint", (s, q) -> {
            JsonObject comment = s.find("PoliticsComment", "ID", q.get("ID"));
            if (comment == null)
                return status(false, "");
            StubServer.count(comment, "GoodPoint");
            return status(true, "");
        });

        // Activities (Active): a first page of "num" rows, later pages of "top" rows after "dtop".
        server.on("GetActiveList", (s, q) -> slice(s.table("Active"), 0, number(q.get("num"), 10)));
        server.on("GetActiveListShangla", (s, q) ->
                slice(s.table("Active"), number(q.get("dtop"), 0), number(q.get("top"), 10)));
    }

    /** A page of the reports of column ClassID (all columns when empty), likes marked for UserGUID. */
    private static List<JsonObject> reports(StubServer s, Map<String, String> q, int from, int size) {
        return withPoint(s, slice(s.where("Revelation", "ClassID", q.get("ClassID")), from, size), q.get("UserGUID"));
    }

    /** Copies of the rows whose IsExsitPoint is "1" where the user liked them. */
    private static List<JsonObject> withPoint(StubServer s, List<JsonObject> rows, String user) {
        List<JsonObject> marked = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            boolean liked = !blank(user) && !s.where("RevelationGoodPoint", "RID",
                    StubServer.text(row, "ID"), "UserGUID", user).isEmpty();
            copy.addProperty("IsExsitPoint", liked ? "1" : "0");
            marked.add(copy);
        }
        return marked;
    }

    private static List<JsonObject> follows(StubServer s, Map<String, String> q) {
        if (blank(q.get("UserGUID")) || blank(q.get("ID")))
            return new ArrayList<JsonObject>();
        return s.where("PoliticsFollow", "PoliticsID", q.get("ID"), "UserGUID", q.get("UserGUID"));
    }

    /**
     * Comment groups of question rid, newest comment first, each followed by its replies in the
     * order they were written; "drop" groups skipped, "num" given.
     */
    private static Object commentGroups(StubServer s, Map<String, String> q) {
        List<JsonObject> all = s.where("PoliticsComment", "RID", blank(q.get("rid")) ? "-" : q.get("rid"));
        List<JsonObject> comments = new ArrayList<JsonObject>(all);
        for (Iterator<JsonObject> it = comments.iterator(); it.hasNext(); )
            if (!blank(StubServer.text(it.next(), "PID")))
                it.remove();
        List<List<JsonObject>> groups = new ArrayList<List<JsonObject>>();
        for (JsonObject comment : slice(comments, number(q.get("drop"), 0), number(q.get("num"), 10))) {
            List<JsonObject> group = new ArrayList<JsonObject>();
            group.add(comment);
            for (JsonObject reply : all)
                if (StubServer.text(comment, "ID").equals(StubServer.text(reply, "PID")))
                    group.add(1, reply);
            groups.add(group);
        }
        return groups;
    }

    private static List<JsonObject> slice(List<JsonObject> rows, int from, int size) {
        int start = Math.min(Math.max(from, 0), rows.size());
        return new ArrayList<JsonObject>(rows.subList(start, Math.min(start + Math.max(size, 0), rows.size())));
    }

    private static JsonObject status(boolean done, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", done ? "1" : "0");
        answer.addProperty("msg", msg);
        return answer;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
