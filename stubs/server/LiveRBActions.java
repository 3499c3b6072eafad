/*
 * Part of the stand-in news server (see StubServer): the actions of the liverb module's services
 * (live activities, their comments, picture-text live events) and of the dtvoc module's
 * (programmes on demand, their items, video comments).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LiveRBActions {
    public static void register(StubServer server) {
        // LiveActiveAPI GetDownActive / GetUpActive: the site's live activities, top rows after dtop.
        StubServer.Action actives = (s, q) -> StubServer.array(slice(s.where("LiveActives", "StID", q.get("StID")),
                q.get("dtop"), q.get("top")));
        server.on("GetDownActive", actives);
        server.on("GetUpActive", actives);
        // LiveActiveAPI GetLiveCommentDown / GetLiveCommentUp: the comments of live LID, newest
        // first, top rows after dtop, each with its replies (oldest first) under LiveCommentSub.
        StubServer.Action comments = (s, q) -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : s.where("LiveRBComments", "LID", q.get("LID")))
                if (empty(StubServer.text(row, "PID")) && !empty(q.get("LID")))
                    rows.add(row);
            newestFirst(rows);
            JsonArray answer = new JsonArray();
            for (JsonObject row : slice(rows, q.get("dtop"), q.get("top"))) {
                JsonObject comment = row.deepCopy();
                JsonArray subs = new JsonArray();
                List<JsonObject> replies = s.where("LiveRBComments", "PID", StubServer.text(row, "ID"));
                newestFirst(replies);
                Collections.reverse(replies);
                for (JsonObject reply : replies) {
                    JsonObject sub = new JsonObject();
                    for (String field : new String[] {"ID", "PID", "CommentContent", "CommentTime", "UserGUID",
                            "GetGoodPoint"})
                        sub.addProperty("Sub" + field, StubServer.text(reply, field));
                    JsonObject user = s.find("UserInfoModel", "UserGUID", StubServer.text(reply, "UserGUID"));
                    String nick = StubServer.text(user == null ? reply : user, "UserNickName");
                    sub.addProperty("SubUserName", empty(nick) ? StubServer.text(reply, "UserName") : nick);
                    subs.add(sub);
                }
                comment.add("LiveCommentSub", subs);
                answer.add(comment);
            }
            return answer;
        };
        server.on("GetLiveCommentDown", comments);
        server.on("GetLiveCommentUp", comments);
        // LiveActiveAPI InserLiveComment: a comment on live LID, or a reply to comment PID, by a
        // known user, not empty.
        server.on("InserLiveComment", (s, q) -> {
            JsonObject user = s.find("UserInfoModel", "UserGUID", q.get("UserGUID"));
            String lid = q.get("LID");
            if (!empty(q.get("PID"))) {
                JsonObject parent = s.find("LiveRBComments", "ID", q.get("PID"));
                lid = parent == null ? null : StubServer.text(parent, "LID");
            }
            if (user == null || empty(lid) || q.get("CommentContent") == null || q.get("CommentContent").trim().isEmpty())
                return status(false);
            JsonObject row = comment(user, q.get("CommentContent"));
            row.addProperty("LID", lid);
            row.addProperty("PID", q.get("PID") == null ? "" : q.get("PID"));
            row.addProperty("GetGoodPoint", "0");
            s.insert("LiveRBComments", row);
            return status(true);
        });
        // DingLiveComment: one more like of comment ID.
        server.on("DingLiveComment", (s, q) -> {
            JsonObject row = s.find("LiveRBComments", "ID", q.get("ID"));
            return status(row != null && StubServer.count(row, "GetGoodPoint") > 0);
        });
        // NewsLiveEventsAPI GetLiveDownEventList / GetLiveEventUpList: the site's picture-text live
        // events, num rows after dtop.
        StubServer.Action events = (s, q) -> StubServer.array(slice(s.where("LiveEvents", "StID", q.get("StID")),
                q.get("dtop"), q.get("num")));
        server.on("GetLiveDownEventList", events);
        server.on("GetLiveEventUpList", events);
        // VodAPI GetResByTrueProgram: the site's recommended programmes.
        server.on("GetResByTrueProgram", (s, q) -> StubServer.array(s.where("VodPrograms", "StID", value(q, "STid"))));
        // VodAPI GetResByProgramID: the items of programme ProgramID.
        server.on("GetResByProgramID", (s, q) -> StubServer.array(empty(q.get("ProgramID"))
                ? new ArrayList<JsonObject>() : s.where("VODChannelsContent", "VODCPID", q.get("ProgramID"))));
        // MediaCommentAPI GetMediaCommentList (id, num) / GetMediaCommentListShangla (MID, dtop, top):
        // the comments of a video, newest first.
        server.on("GetMediaCommentList", (s, q) -> mediaComments(s, q.get("id"), null, q.get("num")));
        server.on("GetMediaCommentListShangla", (s, q) -> mediaComments(s, q.get("MID"), q.get("dtop"), q.get("top")));
        // MediaCommentAPI InsertMediaComment: a comment on video MID by a known user, not empty.
        server.on("InsertMediaComment", (s, q) -> {
            JsonObject user = s.find("UserInfoModel", "UserGUID", q.get("UserGUID"));
            if (user == null || empty(q.get("MID")) || q.get("CommentContent") == null
                    || q.get("CommentContent").trim().isEmpty())
                return status(false);
            JsonObject row = comment(user, q.get("CommentContent"));
            row.addProperty("MID", q.get("MID"));
            row.addProperty("UserIcon", StubServer.text(user, "UserIcon"));
            s.insert("MediaComments", row);
            return status(true);
        });
    }

    private static JsonArray mediaComments(StubServer s, String mid, String dtop, String top) {
        List<JsonObject> rows = empty(mid) ? new ArrayList<JsonObject>() : s.where("MediaComments", "MID", mid);
        newestFirst(rows);
        return StubServer.array(slice(rows, dtop, top));
    }

    /** A new comment row by the user, dated now. */
    private static JsonObject comment(JsonObject user, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("CommentContent", content);
        row.addProperty("UserGUID", StubServer.text(user, "UserGUID"));
        row.addProperty("UserName", StubServer.text(user, "UserName"));
        row.addProperty("UserNickName", StubServer.text(user, "UserNickName"));
        row.addProperty("CommentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return row;
    }

    /** A query field by name without regard to case. */
    private static String value(Map<String, String> q, String name) {
        for (Map.Entry<String, String> entry : q.entrySet())
            if (entry.getKey().equalsIgnoreCase(name))
                return entry.getValue();
        return null;
    }

    private static void newestFirst(List<JsonObject> rows) {
        Collections.sort(rows, (a, b) -> Long.compare(number(StubServer.text(b, "ID"), 0),
                number(StubServer.text(a, "ID"), 0)));
    }

    /** count rows after the first from (both numbers as text; a missing count means 10). */
    private static List<JsonObject> slice(List<JsonObject> rows, String from, String count) {
        int start = (int) Math.min(Math.max(0, number(from, 0)), rows.size());
        int end = (int) Math.min(rows.size(), start + Math.max(0, number(count, 10)));
        return new ArrayList<JsonObject>(rows.subList(start, end));
    }

    private static long number(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static JsonObject status(boolean ok) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", ok ? "1" : "0");
        return answer;
    }
}
