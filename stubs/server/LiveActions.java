/*
 * Part of the stand-in news server (see StubServer): the actions of the livelib module's services.
 */
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LiveActions {
    public static void register(StubServer server) {
        // LiveAPI GetLiveByType: lives of a kind, dtop rows skipped, top rows given. Type 1 is the
        // broadcast channels (TV "1" and radio "2"), 2 radio only, 3 activity lives (video "3" and
        // picture-text "4").
        server.on("GetLiveByType", (s, q) -> {
            String type = q.get("type");
            List<String> kinds = "1".equals(type) ? list("1", "2") : "3".equals(type) ? list("3", "4")
                    : list(type);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : s.table("Lives"))
                if (kinds.contains(StubServer.text(row, "LiveType")))
                    rows.add(row);
            return StubServer.array(slice(rows, number(q.get("dtop"), 0), number(q.get("top"), 10)));
        });
        // LiveAPI AddReadNum and MediaAPI AddClickNum: one more read of the live ID.
        StubServer.Action read = (s, q) -> {
            JsonObject row = s.find("Lives", "ID", q.get("ID"));
            return status(row != null && StubServer.count(row, "ReadNo") > 0);
        };
        server.on("AddReadNum", read);
        server.on("AddClickNum", read);
        // LiveLinkAPI GetLine: the playback lines of LiveID.
        server.on("GetLine", (s, q) -> StubServer.array(s.where("LiveLines", "LiveID", q.get("LiveID"))));
        // LiveAPI GetNewsComment (LiveID) and NewsLiveCommentAPI GetNewsLiveComment (eid): a live's
        // comments, newest first. With cid "0", Num/num rows after dtop; else the Num rows older
        // than comment cid.
        StubServer.Action comments = (s, q) -> {
            String live = q.containsKey("LiveID") ? q.get("LiveID") : q.get("eid");
            long num = number(q.containsKey("Num") ? q.get("Num") : q.get("num"), 10);
            long cid = number(q.get("cid"), 0);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : s.table("LiveComments"))
                if (live != null && live.equals(StubServer.text(row, "LiveID"))
                        && (cid == 0 || number(StubServer.text(row, "ID"), 0) < cid))
                    rows.add(row);
            Collections.sort(rows, (a, b) -> Long.compare(number(StubServer.text(b, "ID"), 0),
                    number(StubServer.text(a, "ID"), 0)));
            return StubServer.array(slice(rows, cid == 0 ? number(q.get("dtop"), 0) : 0, num));
        };
        server.on("GetNewsComment", comments);
        server.on("GetNewsLiveComment", comments);
        // AddNewComment: a comment on live lid by the user userid, not empty; the user's names
        // come from the UserInfoModel records when the user is there.
        server.on("AddNewComment", (s, q) -> {
            String userid = q.get("userid");
            JsonObject user = s.find("UserInfoModel", "UserGUID", userid);
            if (user == null)
                user = new JsonObject();
            String content = q.get("content");
            if (userid == null || userid.isEmpty() || content == null || content.trim().isEmpty()
                    || q.get("lid") == null || q.get("lid").isEmpty())
                return status(false);
            JsonObject row = new JsonObject();
            row.addProperty("ID", String.valueOf(nextCommentId(s)));
            row.addProperty("LiveID", q.get("lid"));
            row.addProperty("Comments", "0");
            row.addProperty("CommentContent", content);
            row.addProperty("UserName", StubServer.text(user, "UserName"));
            row.addProperty("UserNickName", StubServer.text(user, "UserNickName"));
            row.addProperty("UserLOGO", StubServer.text(user, "UserLOGO"));
            row.addProperty("CommentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.insert("LiveComments", row);
            return status(true);
        });
        // AddNewSubComment: the user's reply to comment rid, kept on that comment.
        server.on("AddNewSubComment", (s, q) -> {
            String userid = q.get("userid");
            JsonObject user = s.find("UserInfoModel", "UserGUID", userid);
            if (user == null)
                user = new JsonObject();
            JsonObject comment = s.find("LiveComments", "ID", q.get("rid"));
            String content = q.get("content");
            if (userid == null || userid.isEmpty() || comment == null || content == null
                    || content.trim().isEmpty())
                return status(false);
            comment.addProperty("SubContent", content);
            comment.addProperty("SubUserName", StubServer.text(user, "UserName"));
            comment.addProperty("SubUserNickName", StubServer.text(user, "UserNickName"));
            comment.addProperty("SubUserLOGO", StubServer.text(user, "UserLOGO"));
            comment.addProperty("SubTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return status(true);
        });
        // NewsChildAPI GetLiveNews: the news items related to liveid.
        server.on("GetLiveNews", (s, q) -> StubServer.array(s.where("LiveNews", "LiveID", q.get("liveid"))));
        // NewsLiveAPI GetNewsLiveList: the posts of picture-text live eid, as stored.
        server.on("GetNewsLiveList", (s, q) ->
                StubServer.array(s.where("NewsLivePosts", "LiveID", q.get("eid"))));
        // LiveAPI GetLiveGame: the interactions of live LiveID of kind type ("1" TV, "2" activity).
        server.on("GetLiveGame", (s, q) -> StubServer.array(q.get("LiveID") == null || q.get("LiveID").isEmpty()
                ? new ArrayList<JsonObject>() : s.where("LiveGames", "LiveID", q.get("LiveID"), "Type", q.get("type"))));
        // LiveAPI GetLiveAnthology: the recorded programmes of LiveID and its sub-lives.
        server.on("GetLiveAnthology", (s, q) -> {
            JsonObject answer = new JsonObject();
            answer.add("MediaList", StubServer.array(s.where("LiveMedia", "LiveID", q.get("LiveID"))));
            String id = q.get("LiveID");
            answer.add("LiveList", StubServer.array(id == null || id.isEmpty() ? new ArrayList<JsonObject>()
                    : s.where("Lives", "ParentID", id)));
            return answer;
        });
    }

    private static List<String> list(String... values) {
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, values);
        return list;
    }

    private static List<JsonObject> slice(List<JsonObject> rows, long from, long count) {
        int start = (int) Math.min(Math.max(0, from), rows.size());
        return new ArrayList<JsonObject>(rows.subList(start, (int) Math.min(rows.size(), start + Math.max(0, count))));
    }

    private static long number(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static long nextCommentId(StubServer s) {
        long max = 0;
        for (JsonObject row : s.table("LiveComments"))
            max = Math.max(max, number(StubServer.text(row, "ID"), 0));
        return max + 1;
    }

    private static JsonObject status(boolean ok) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", ok ? "1" : "0");
        return answer;
    }
}
