/*
 * Part of the stand-in news server (see StubServer): the actions of the login module's services.
 * Users live in the table UserInfoModel (with their UserPassWord, never sent back), collects in
 * NewsCollects, and the codes the server would text to a phone in PhoneCodes: no SMS can be sent
 * here, so GetPhoneCode shows what the phone would have received.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class LoginActions {
    private static final Random random = new Random();

    public static void register(StubServer server) {
        // Password login, by user name or phone: the user whose password matches, or none.
        server.on("RegisterUserLoginFunction", (s, q) -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            JsonObject user = s.find("UserInfoModel", "UserName", q.get("UserName"));
            if (user == null && q.get("UserName") != null && !q.get("UserName").isEmpty())
                user = s.find("UserInfoModel", "UserPhone", q.get("UserName"));
            if (user != null && q.get("UserPassWord") != null
                    && q.get("UserPassWord").equals(StubServer.text(user, "UserPassWord")))
                found.add(user);
            return users(found);
        });
        // The user's collects of one type.
        server.on("GetUserCollectsList", (s, q) -> {
            String guid = q.get("UserGUID");
            if (guid == null || guid.isEmpty())
                return new JsonArray();
            return StubServer.array(s.where("NewsCollects", "UserGUID", guid,
                    "CollectType", q.get("CollectType")));
        });
        // A third-party account: registered now (Status 1, with no password) or already known
        // (Status 10).
        server.on("InsertThirdRegister", (s, q) -> {
            JsonObject answer = new JsonObject();
            String name = q.get("UserName");
            if (name == null || name.isEmpty()) {
                answer.addProperty("Status", "0");
                answer.add("Data", new JsonArray());
                return answer;
            }
            JsonObject user = s.find("UserInfoModel", "UserName", name);
            answer.addProperty("Status", user == null ? "1" : "10");
            if (user == null) {
                user = StubServer.row(q);
                user.addProperty("UserGUID", UUID.randomUUID().toString());
                s.insert("UserInfoModel", user);
            }
            List<JsonObject> found = new ArrayList<JsonObject>();
            found.add(user);
            answer.add("Data", users(found));
            return answer;
        });
        // Codes for registering a new phone, and for a registered phone's new password.
        server.on("PhoneRegisterAd", (s, q) -> sendCode(s, q.get("Phone"), false));
        server.on("PhoneRegisterWdAd", (s, q) -> sendCode(s, q.get("Phone"), true));
        server.on("PhoneInsertRegister", (s, q) -> {
            if (!takeCode(s, q))
                return status("0", "验证码错误");
            JsonObject user = new JsonObject();
            user.addProperty("UserName", q.get("Phone"));
            user.addProperty("UserNickName", q.get("Phone"));
            user.addProperty("UserPhone", q.get("Phone"));
            user.addProperty("UserPassWord", q.get("UserPassWord"));
            user.addProperty("UserGUID", UUID.randomUUID().toString());
            s.insert("UserInfoModel", user);
            return status("1", "注册成功");
        });
        server.on("PhoneUserUpdateWjPSW", (s, q) -> {
            JsonObject user = s.find("UserInfoModel", "UserPhone", q.get("Phone"));
            if (user == null)
                return status("0", "该手机号未注册");
            if (!takeCode(s, q))
                return status("0", "验证码错误");
            user.addProperty("UserPassWord", q.get("UserPassWord"));
            return status("1", "密码修改成功");
        });
        // What the phone would have received: the code the server keeps for it.
        server.on("GetPhoneCode", (s, q) -> StubServer.array(s.where("PhoneCodes", "Phone", q.get("Phone"))));
    }

    /** Issues a new code for the phone; forget asks for a registered phone, else a new one. */
    private static JsonObject sendCode(StubServer s, String phone, boolean forget) {
        if (phone == null || phone.isEmpty())
            return status("0", "手机号不能为空");
        boolean known = s.find("UserInfoModel", "UserPhone", phone) != null;
        if (forget && !known)
            return status("0", "该手机号未注册");
        if (!forget && known)
            return status("0", "该手机号已注册");
        s.table("PhoneCodes").removeAll(s.where("PhoneCodes", "Phone", phone));
        JsonObject code = new JsonObject();
        code.addProperty("Phone", phone);
        code.addProperty("Code", String.format("%06d", random.nextInt(1000000)));
        s.table("PhoneCodes").add(code);
        return status("1", "验证码已发送");
    }

    /** Whether the request's code is the one kept for its phone; a right code is used up. */
    private static boolean takeCode(StubServer s, Map<String, String> q) {
        String phone = q.get("Phone");
        String code = q.get("Code");
        if (phone == null || phone.isEmpty() || code == null || code.isEmpty())
            return false;
        List<JsonObject> kept = s.where("PhoneCodes", "Phone", phone, "Code", code);
        s.table("PhoneCodes").removeAll(kept);
        return !kept.isEmpty();
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        answer.addProperty("Message", message);
        return answer;
    }

    /** The users as sent to the app: every field but the password. */
    private static JsonArray users(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            copy.remove("UserPassWord");
            array.add(copy);
        }
        return array;
    }
}
