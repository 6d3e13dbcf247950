// Stand-in for the back end of 001_com (its HTTP API and pomelo chat servers), run on localhost.
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A pomelo frontend server on a websocket: answers the handshake (code 200, heartbeat interval,
 * JSON bodies, the user part from {@link #handshakeUser}), answers the ack and each heartbeat
 * with a heartbeat, passes requests and notifies to {@link #handle} and sends pushes.
 */
abstract class PomeloServer extends WebSocketServer {

    static final int HEARTBEAT_SECONDS = 10;

    private final CountDownLatch started = new CountDownLatch(1);

    PomeloServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    /** The "user" part of the handshake answer. */
    abstract JsonObject handshakeUser(WebSocket conn);

    /** The answer to a request (ignored for a notify). */
    abstract JsonObject handle(WebSocket conn, String route, JsonObject body);

    void awaitStart() throws InterruptedException {
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("pomelo server did not start");
        }
    }

    void push(WebSocket conn, String route, JsonObject body) {
        byte[] message = PomeloCodec.encodeMessage(PomeloCodec.MSG_PUSH, 0, route, body.toString());
        conn.send(PomeloCodec.encodePackage(PomeloCodec.PKG_DATA, message));
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // pomelo uses binary frames only
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        for (PomeloCodec.Package pkg : PomeloCodec.decodePackages(bytes)) {
            switch (pkg.type) {
                case PomeloCodec.PKG_HANDSHAKE:
                    JsonObject sys = new JsonObject();
                    sys.addProperty("heartbeat", HEARTBEAT_SECONDS);
                    sys.addProperty("serverVersion", "0.0.1");
                    sys.addProperty("useProto", false);
                    sys.addProperty("useLocalProto", false);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("code", 200);
                    answer.add("sys", sys);
                    answer.add("user", handshakeUser(conn));
                    conn.send(PomeloCodec.encodePackage(PomeloCodec.PKG_HANDSHAKE,
                            answer.toString().getBytes(StandardCharsets.UTF_8)));
                    break;
                case PomeloCodec.PKG_HANDSHAKE_ACK:
                case PomeloCodec.PKG_HEARTBEAT:
                    conn.send(PomeloCodec.encodePackage(PomeloCodec.PKG_HEARTBEAT, null));
                    break;
                case PomeloCodec.PKG_DATA:
                    PomeloCodec.Message message = PomeloCodec.decodeMessage(pkg.body);
                    String text = message.body.trim();
                    JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                    JsonObject reply = handle(conn, message.route, body);
                    if (message.type == PomeloCodec.MSG_REQUEST) {
                        byte[] response = PomeloCodec.encodeMessage(PomeloCodec.MSG_RESPONSE, message.id, null,
                                reply.toString());
                        conn.send(PomeloCodec.encodePackage(PomeloCodec.PKG_DATA, response));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            ex.printStackTrace();
        }
    }
}
