// Stand-in for the back end of 001_com (its HTTP API and pomelo chat servers), run on localhost.
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pomelo connector: connector.conHandler.entry binds the socket to a user number (a token
 * must be given); im.imHandler.chat and im.imHandler.csChat answer the sender {code:200, msgId,
 * chatTime} and push "onChat" to every socket of the target user with the sent fields (but the
 * target) plus from, msgId and chatTime. Any other route answers its data file
 * backend/pomelo/ROUTE.json, else {"code":200}; where backend/pomelo/ROUTE@push.json exists
 * ({"route": ..., "body": {...}}), that push goes to the asker first (as the friend list comes
 * after im.infoHandler.friendList).
 */
final class ConnectorServer extends PomeloServer {

    static final String ENTRY = "connector.conHandler.entry";
    static final String CHAT = "im.imHandler.chat";
    static final String CS_CHAT = "im.imHandler.csChat";
    static final String ON_CHAT = "onChat";

    private final DataFiles files;
    private final Map<String, Set<WebSocket>> users = new ConcurrentHashMap<>();

    ConnectorServer(int port, DataFiles files) {
        super(port);
        this.files = files;
    }

    @Override
    JsonObject handshakeUser(WebSocket conn) {
        return new JsonObject();
    }

    @Override
    JsonObject handle(WebSocket conn, String route, JsonObject body) {
        JsonObject reply = new JsonObject();
        if (ENTRY.equals(route)) {
            String userno = body.has("userno") ? body.get("userno").getAsString() : "";
            String token = body.has("token") && !body.get("token").isJsonNull() ? body.get("token").getAsString() : "";
            if (userno.isEmpty() || token.isEmpty()) {
                reply.addProperty("code", 2002);
                reply.addProperty("msg", "not logged in");
                return reply;
            }
            unbind(conn);
            conn.setAttachment(userno);
            users.computeIfAbsent(userno, k -> ConcurrentHashMap.newKeySet()).add(conn);
            reply.addProperty("code", 200);
            return reply;
        }
        String sender = conn.getAttachment();
        if (sender == null) {
            reply.addProperty("code", 2002);
            reply.addProperty("msg", "connector.conHandler.entry first");
            return reply;
        }
        if (CHAT.equals(route) || CS_CHAT.equals(route)) {
            String msgId = UUID.randomUUID().toString();
            long chatTime = System.currentTimeMillis();
            JsonObject pushed = body.deepCopy();
            // The push goes to the target itself, so it carries the sender instead (a record's
            // "target" is the list of users named with @ in a group).
            String target = body.has("target") ? body.get("target").getAsString() : "";
            pushed.remove("target");
            pushed.addProperty("from", Long.parseLong(sender));
            pushed.addProperty("msgId", msgId);
            pushed.addProperty("chatTime", chatTime);
            for (WebSocket socket : users.getOrDefault(target, Set.of())) {
                if (socket.isOpen()) {
                    push(socket, ON_CHAT, pushed);
                }
            }
            reply.addProperty("code", 200);
            reply.addProperty("msgId", msgId);
            reply.addProperty("chatTime", chatTime);
            return reply;
        }
        try {
            String pushed = files.read("pomelo/" + route + "@push.json");
            if (pushed != null) {
                JsonObject push = JsonParser.parseString(pushed).getAsJsonObject();
                push(conn, push.get("route").getAsString(), push.getAsJsonObject("body"));
            }
            String data = files.read("pomelo/" + route + ".json");
            if (data != null) {
                return JsonParser.parseString(data).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        reply.addProperty("code", 200);
        return reply;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        unbind(conn);
    }

    private void unbind(WebSocket conn) {
        String userno = conn.getAttachment();
        if (userno != null) {
            Set<WebSocket> sockets = users.get(userno);
            if (sockets != null) {
                sockets.remove(conn);
            }
        }
    }
}
