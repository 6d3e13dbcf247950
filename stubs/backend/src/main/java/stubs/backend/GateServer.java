// Stand-in for the back end of 001_com (its HTTP API and pomelo chat servers), run on localhost.
package stubs.backend;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * The pomelo gate: its handshake hands the client an authKey; gate.gateHandler.gateAuth
 * checks authCode = MD5((dateTime & userno) + authKey) and answers the connector's host and
 * port.
 */
final class GateServer extends PomeloServer {

    static final String GATE_AUTH = "gate.gateHandler.gateAuth";

    private final ConnectorServer connector;
    private final SecureRandom random = new SecureRandom();

    GateServer(int port, ConnectorServer connector) {
        super(port);
        this.connector = connector;
    }

    @Override
    JsonObject handshakeUser(WebSocket conn) {
        String authKey = new BigInteger(64, random).toString(16);
        conn.setAttachment(authKey);
        JsonObject user = new JsonObject();
        user.addProperty("code", 200);
        user.addProperty("authKey", authKey);
        return user;
    }

    @Override
    JsonObject handle(WebSocket conn, String route, JsonObject body) {
        JsonObject reply = new JsonObject();
        if (!GATE_AUTH.equals(route)) {
            reply.addProperty("code", 404);
            reply.addProperty("msg", "the gate has no route " + route);
            return reply;
        }
        String authKey = conn.getAttachment();
        try {
            long userno = body.get("userno").getAsLong();
            long dateTime = body.get("dateTime").getAsLong();
            String expected = md5((dateTime & userno) + authKey);
            if (authKey != null && expected.equalsIgnoreCase(body.get("authCode").getAsString())) {
                reply.addProperty("code", 200);
                reply.addProperty("host", "127.0.0.1");
                reply.addProperty("port", connector.getPort());
                return reply;
            }
        } catch (RuntimeException e) {
            // a missing or malformed field is refused below
        }
        reply.addProperty("code", 500);
        reply.addProperty("msg", "gate auth refused");
        return reply;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
