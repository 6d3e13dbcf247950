// Stand-in for the back end of 001_com (its HTTP API and pomelo chat servers), run on localhost.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers every HTTP route from the data files. GET or POST /a/b/c?method=m reads a/b/c@m.json
 * (then a/b/c.json): the file is the whole answer body, sent as it is, but a request with a
 * "before" cursor gets only the older rows of its list (see olderThan). A file named
 * *.encrypted.json holds the plain JSON of a route the app reads through HttpEncrypt; it is
 * sent as {"encryptdata": "..."}. A route without a file answers 404 {"code":404,"msg":...}.
 * The last body received on each route (a/b/c@m, or a/b/c without a method) is kept for tests.
 */
final class HttpRoutes implements HttpHandler {

    private final DataFiles files;
    private final Map<String, String> lastBodies = new ConcurrentHashMap<>();

    HttpRoutes(DataFiles files) {
        this.files = files;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] request = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            String method = queryParameter(exchange.getRequestURI().getRawQuery(), "method");
            lastBodies.put(method == null ? path : path + "@" + method, new String(request, StandardCharsets.UTF_8));
            String body = null;
            if (method != null) {
                body = answer(path + "@" + method);
            }
            if (body == null) {
                body = answer(path);
            }
            String before = queryParameter(exchange.getRequestURI().getRawQuery(), "before");
            if (body != null && before != null && before.matches("-?\\d+")) {
                body = olderThan(body, Long.parseLong(before));
            }
            int status = 200;
            if (body == null) {
                status = 404;
                JsonObject missing = new JsonObject();
                missing.addProperty("code", 404);
                missing.addProperty("msg", "no data file for " + path + (method == null ? "" : "@" + method));
                body = missing.toString();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** The body of the last request on the route ("a/b/c@m" or "a/b/c"), or null if none came. */
    String lastBody(String route) {
        return lastBodies.get(route);
    }

    private String answer(String route) throws IOException {
        String plain = files.read(route + ".json");
        if (plain != null) {
            return plain;
        }
        plain = files.read(route + ".encrypted.json");
        if (plain == null) {
            return null;
        }
        JsonObject wrapped = new JsonObject();
        try {
            wrapped.addProperty("encryptdata", Envelope.encrypt(plain.trim()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return wrapped.toString();
    }

    /**
     * The page after a cursor, as the server pages a list: of an answer whose "data" is a list, the
     * rows whose time (their first number field named *time) is before the cursor. Other answers,
     * and rows without such a field, are sent as they are.
     */
    private static String olderThan(String body, long before) {
        JsonElement root;
        try {
            root = JsonParser.parseString(body);
        } catch (JsonParseException e) {
            return body;
        }
        if (!root.isJsonObject() || !root.getAsJsonObject().has("data") || !root.getAsJsonObject().get("data").isJsonArray()) {
            return body;
        }
        JsonArray older = new JsonArray();
        for (JsonElement row : root.getAsJsonObject().getAsJsonArray("data")) {
            Long time = row.isJsonObject() ? time(row.getAsJsonObject()) : null;
            if (time == null || time < before) {
                older.add(row);
            }
        }
        root.getAsJsonObject().add("data", older);
        return root.toString();
    }

    private static Long time(JsonObject row) {
        for (Entry<String, JsonElement> field : row.entrySet()) {
            JsonElement value = field.getValue();
            if (field.getKey().toLowerCase().endsWith("time") && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                return value.getAsLong();
            }
        }
        return null;
    }

    private static String queryParameter(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
