/*
 * Part of the stand-in news server (see StubServer): the actions of the base module's services.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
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
    }
}
