/*
 * Part of the stand-in news server (see StubServer): the actions of the home module's services.
 * A city's weather lives in the table Weather (by its CityID), the townships of a county in
 * TownChannel (by ParentID and StID). Questions of a user (GetMyPoliticsList) are the reports
 * module's.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeActions {
    public static void register(StubServer server) {
        // The weather of the city asked for, as a list.
        server.on("Weather", (s, q) -> {
            String city = q.get("CityID");
            return city == null || city.isEmpty() ? new ArrayList<JsonObject>() : s.where("Weather", "CityID", city);
        });
        // The townships under a county of a site: {"newsChannel":[...]} in ShowOrder, text fields
        // URL-encoded as the server sends them.
        server.on("GetNewsChannelList1", (s, q) -> {
            String parent = q.get("parentID");
            List<JsonObject> rows = parent == null || parent.isEmpty() ? new ArrayList<JsonObject>()
                    : s.where("TownChannel", "ParentID", parent, "StID", q.get("stID"));
            rows.sort((a, b) -> Integer.compare(order(a), order(b)));
            List<JsonObject> encoded = new ArrayList<JsonObject>();
            for (JsonObject row : rows) {
                JsonObject copy = new JsonObject();
                for (Map.Entry<String, com.google.gson.JsonElement> field : row.entrySet())
                    copy.add(field.getKey(), new JsonPrimitive(URLEncoder.encode(field.getValue().getAsString(), "UTF-8")));
                encoded.add(copy);
            }
            JsonObject answer = new JsonObject();
            answer.add("newsChannel", StubServer.array(encoded));
            return answer;
        });
    }

    private static int order(JsonObject row) {
        try {
            return Integer.parseInt(StubServer.text(row, "ShowOrder").trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
