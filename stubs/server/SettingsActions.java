/*
 * Part of the stand-in news server (see StubServer): the actions of the settings module's services.
 * The station's texts (recommendation, about) live in the table Abouts by StID and AboutsType;
 * feedback is stored in the table Feedback.
 */
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingsActions {
    public static void register(StubServer server) {
        // VersionsAPI GetAbouts: the station's texts of one type.
        server.on("GetAbouts", (s, q) -> StubServer.array(s.where("Abouts", "StID", q.get("StID"),
                "AboutsType", q.get("AboutsType"))));
        // VersionsAPI InsertFeedback: a known user's non-empty text is stored.
        server.on("InsertFeedback", (s, q) -> {
            JsonObject answer = new JsonObject();
            String guid = q.get("UserGUID");
            String content = q.get("Content");
            if (guid == null || guid.isEmpty() || s.find("UserInfoModel", "UserGUID", guid) == null) {
                answer.addProperty("Status", "0");
                answer.addProperty("Message", "请先登录！");
            } else if (content == null || content.trim().isEmpty()) {
                answer.addProperty("Status", "0");
                answer.addProperty("Message", "反馈内容不能为空");
            } else {
                JsonObject row = StubServer.row(q);
                row.remove("sign");
                row.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                s.insert("Feedback", row);
                answer.addProperty("Status", "1");
                answer.addProperty("Message", "提交成功，感谢您的反馈！");
            }
            return answer;
        });
    }
}
