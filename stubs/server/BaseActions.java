/*
 * Part of the stand-in news server (see StubServer): the actions of the base module's services.
 */
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseActions {
    public static void register(StubServer server) {
        // VersionsAPI GetVersion: the newest "Versions" record of the station StID, as a
        // one-element array (empty when the station has none).
        server.on("GetVersion", (s, query) -> {
            JsonObject newest = null;
            for (JsonObject row : s.where("Versions", "StID", query.get("StID"))) {
                if (newest == null || Integer.parseInt(StubServer.text(row, "VersionCode"))
                        > Integer.parseInt(StubServer.text(newest, "VersionCode")))
                    newest = row;
            }
            List<JsonObject> rows = new ArrayList<JsonObject>();
            if (newest != null)
                rows.add(newest);
            return StubServer.array(rows);
        });
        // ShowJiFen: awards a task's score to a user, at most TaskWorkCount times a day.
        server.on("AddUserScore", (s, q) -> {
            JsonObject answer = new JsonObject();
            String code = q.get("TaskCode");
            String user = q.get("UserGUID");
            JsonObject task = s.find("UserScoreTask", "TaskCode", code);
            if (task == null || user == null || user.isEmpty()) {
                answer.addProperty("Status", "0");
                answer.addProperty("Message", "没有该积分任务");
                return answer;
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int done = s.where("UserScoreDone", "UserGUID", user, "TaskCode", code,
                    "DoneDate", today).size();
            if (done >= Integer.parseInt(StubServer.text(task, "TaskWorkCount"))) {
                answer.addProperty("Status", "0");
                answer.addProperty("Message", "今日该任务已完成");
                return answer;
            }
            JsonObject record = new JsonObject();
            record.addProperty("UserGUID", user);
            record.addProperty("TaskCode", code);
            record.addProperty("DoneDate", today);
            record.addProperty("ReMark", q.get("ReMark"));
            s.insert("UserScoreDone", record);
            String score = StubServer.text(task, "TaskScore");
            JsonObject account = s.find("UserInfoModel", "UserGUID", user);
            if (account != null) {
                String old = StubServer.text(account, "UserScore");
                int total = (old == null || old.trim().isEmpty() ? 0 : Integer.parseInt(old.trim()))
                        + Integer.parseInt(score);
                account.addProperty("UserScore", String.valueOf(total));
            }
            answer.addProperty("Status", "1");
            answer.addProperty("TaskName", StubServer.text(task, "TaskName"));
            answer.addProperty("TaskScore", score);
            return answer;
        });
    }
}
