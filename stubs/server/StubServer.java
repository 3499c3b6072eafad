/*
 * Stand-in for the news server behind API.COMMON_URL (news-api.example), which can't be had here.
 * A small HTTP server on loopback: records are seeded from stubs/server/data.json and each action
 * the app's services call is answered from them and from the request (filter, page, get by ID,
 * insert, count or toggle, login check). Each module's actions live in a class of this folder that
 * registers them in REGISTRARS.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StubServer {

    /** What an action does with a request: the object returned is sent as JSON. */
    public interface Action {
        Object answer(StubServer server, Map<String, String> query) throws Exception;
    }

    /** The module classes whose static register(StubServer) adds their actions. */
    private static final String[] REGISTRARS = {
            "server.BaseActions",
            "server.LoginActions",
            "server.NewsActions",
            "server.ReportsActions",
            "server.UserCenterActions",
            "server.HomeActions",
            "server.LiveActions",
            "server.LiveRBActions",
            "server.TrafficActions",
            "server.SettingsActions",
    };

    private static StubServer running;

    private final Map<String, Action> actions = new HashMap<String, Action>();
    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final File dataFile;
    private HttpServer http;
    private int nextId = 100000;

    public StubServer(File dataFile) {
        this.dataFile = dataFile;
        for (String registrar : REGISTRARS) {
            try {
                Class.forName(registrar).getMethod("register", StubServer.class).invoke(null, this);
            } catch (Exception e) {
                throw new IllegalStateException("cannot register " + registrar, e);
            }
        }
    }

    /**
     * Starts the server once on the given loopback port (0 picks a free one), points the app at it
     * through the system property api.url and returns that URL.
     */
    public static synchronized String start(int port) throws IOException {
        if (running == null) {
            StubServer server = new StubServer(new File("stubs/server/data.json"));
            server.listen(port);
            server.reset();
            running = server;
            System.setProperty("api.url", server.url());
        }
        return running.url();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Reloads every table from the data file, dropping what requests changed. */
    public synchronized void reset() throws IOException {
        tables.clear();
        // Addresses on the real server in the records point at this one.
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)
                .replace("http://news-api.example/", url());
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : root.entrySet()) {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement row : table.getValue().getAsJsonArray())
                rows.add(row.getAsJsonObject());
            tables.put(table.getKey(), rows);
        }
    }

    /**
     * Adds an action under its name, or under "<file>/<name>" where two services' files share an
     * action name; matched without regard to case.
     */
    public void on(String action, Action answer) {
        actions.put(action.toLowerCase(Locale.ROOT), answer);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), query);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), query);
        String path = exchange.getRequestURI().getPath();
        String name = query.containsKey("action") ? query.get("action")
                : path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        String body;
        synchronized (this) {
            try {
                if ("__reset".equals(name)) {
                    reset();
                    body = "{}";
                } else {
                    // An action registered under "<file>/<action>" (e.g. "LiveAPI.ashx/AddNewComment")
                    // answers before one registered under the action alone.
                    String file = path.substring(path.lastIndexOf('/') + 1);
                    Action action = actions.get((file + "/" + name).toLowerCase(Locale.ROOT));
                    if (action == null)
                        action = actions.get(name.toLowerCase(Locale.ROOT));
                    if (action == null) {
                        status = 404;
                        body = "{\"error\":\"unknown action " + name + "\"}";
                    } else {
                        Object answer = action.answer(this, query);
                        body = answer instanceof String ? (String) answer : new Gson().toJson(answer);
                    }
                }
            } catch (Exception e) {
                status = 500;
                body = "{\"error\":\"" + e + "\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty())
            return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The rows of a table, made empty when the data file has none. */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    /**
     * The rows of a table whose fields equal every given value; a null or empty value does not
     * filter. Fields are compared as text, field names without regard to case.
     */
    public List<JsonObject> where(String table, String... fieldsAndValues) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject row : table(table)) {
            boolean match = true;
            for (int i = 0; i + 1 < fieldsAndValues.length && match; i += 2) {
                String value = fieldsAndValues[i + 1];
                if (value != null && !value.isEmpty())
                    match = value.equals(text(row, fieldsAndValues[i]));
            }
            if (match)
                found.add(row);
        }
        return found;
    }

    /** The first row whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table))
            if (value != null && value.equals(text(row, field)))
                return row;
        return null;
    }

    /** Rows of page pageIndex (from 1) of pageSize rows. */
    public static List<JsonObject> page(List<JsonObject> rows, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        return new ArrayList<JsonObject>(rows.subList(Math.min(from, rows.size()),
                Math.min(from + pageSize, rows.size())));
    }

    /** Adds the row, giving it a new ID when it has none, and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("ID"))
            row.addProperty("ID", String.valueOf(nextId++));
        table(table).add(0, row);
        return row;
    }

    /** Adds one to a numeric text field of the row and returns the new count. */
    public static int count(JsonObject row, String field) {
        String old = text(row, field);
        int value = (old == null || old.trim().isEmpty() ? 0 : Integer.parseInt(old.trim())) + 1;
        row.addProperty(field, String.valueOf(value));
        return value;
    }

    /** A field of the row as text (name matched without regard to case), or null. */
    public static String text(JsonObject row, String field) {
        for (Map.Entry<String, JsonElement> entry : row.entrySet())
            if (entry.getKey().equalsIgnoreCase(field))
                return entry.getValue().isJsonNull() ? null
                        : entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString()
                        : entry.getValue().toString();
        return null;
    }

    /** A row made of the request's fields, for inserts. */
    public static JsonObject row(Map<String, String> query) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, String> entry : query.entrySet())
            if (!"action".equals(entry.getKey()))
                row.addProperty(entry.getKey(), entry.getValue());
        return row;
    }

    /** Rows as a JSON array. */
    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows)
            array.add(row);
        return array;
    }
}
