package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BackendServerTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0, null);
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    @Test
    public void encryptedRouteAnswersTheEnvelopeOfItsDataFile() throws Exception {
        HttpURLConnection connection = (HttpURLConnection)
                new URL(server.baseUrl() + "angler/v4/user?method=userInfo&userno=10001").openConnection();
        assertEquals(200, connection.getResponseCode());
        JsonObject envelope = JsonParser.parseString(read(connection.getInputStream())).getAsJsonObject();
        JsonObject info = JsonParser.parseString(Envelope.decrypt(envelope.get("encryptdata").getAsString())).getAsJsonObject();
        assertEquals(10001, info.getAsJsonObject("data").get("userno").getAsLong());
    }

    @Test
    public void twoClientsEnteredThroughTheGateExchangeAChatMessage() throws Exception {
        RawPomelo alice = enter(10001);
        RawPomelo bob = enter(10002);
        try {
            JsonObject chat = new JsonObject();
            chat.addProperty("target", 10002);
            chat.addProperty("msgType", 1);
            chat.addProperty("message", "hello");
            JsonObject reply = alice.request(3, "im.imHandler.chat", chat);
            assertEquals(200, reply.get("code").getAsInt());

            JsonObject pushed = bob.awaitPush("onChat");
            assertEquals("hello", pushed.get("message").getAsString());
            assertEquals(10001, pushed.get("from").getAsLong());
            assertEquals(reply.get("msgId").getAsString(), pushed.get("msgId").getAsString());
        } finally {
            alice.closeBlocking();
            bob.closeBlocking();
        }
    }

    /** Gate handshake, gateAuth, then the connector it names: handshake and entry. */
    private RawPomelo enter(long userno) throws Exception {
        RawPomelo gate = RawPomelo.open(server.gateUrl());
        String authKey = gate.handshake().getAsJsonObject("user").get("authKey").getAsString();
        long dateTime = System.currentTimeMillis();
        JsonObject auth = new JsonObject();
        auth.addProperty("userno", userno);
        auth.addProperty("dateTime", dateTime);
        auth.addProperty("clientVersion", 330);
        auth.addProperty("authCode", md5((dateTime & userno) + authKey));
        JsonObject address = gate.request(1, "gate.gateHandler.gateAuth", auth);
        gate.closeBlocking();
        assertEquals(200, address.get("code").getAsInt());

        RawPomelo connector = RawPomelo.open("ws://" + address.get("host").getAsString() + ":" + address.get("port").getAsString());
        assertEquals(200, connector.handshake().get("code").getAsInt());
        JsonObject entry = new JsonObject();
        entry.addProperty("userno", String.valueOf(userno));
        entry.addProperty("token", "local-token-" + userno);
        entry.addProperty("clientVersion", 330);
        assertEquals(200, connector.request(2, "connector.conHandler.entry", entry).get("code").getAsInt());
        return connector;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The least pomelo client: packages (type, 3 byte length, body) and messages written out by
     * hand, request ids below 128 so an id is one byte.
     */
    static final class RawPomelo extends WebSocketClient {
        private final BlockingQueue<byte[]> packages = new LinkedBlockingQueue<>();

        private RawPomelo(URI uri) {
            super(uri);
        }

        static RawPomelo open(String url) throws Exception {
            RawPomelo client = new RawPomelo(new URI(url));
            assertTrue(client.connectBlocking());
            return client;
        }

        JsonObject handshake() throws Exception {
            sendPackage(1, "{\"sys\":{\"type\":\"test\",\"version\":\"0.0.1\"},\"user\":{}}".getBytes(StandardCharsets.UTF_8));
            byte[] answer = take(1);
            sendPackage(2, new byte[0]);
            return JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        JsonObject request(int id, String route, JsonObject body) throws Exception {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            message.write(0);
            message.write(id);
            byte[] routeBytes = route.getBytes(StandardCharsets.UTF_8);
            message.write(routeBytes.length);
            message.write(routeBytes);
            message.write(body.toString().getBytes(StandardCharsets.UTF_8));
            sendPackage(4, message.toByteArray());
            byte[] answer = take(4);
            assertEquals("response flag", 2 << 1, answer[0]);
            assertEquals(id, answer[1]);
            return JsonParser.parseString(new String(answer, 2, answer.length - 2, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        JsonObject awaitPush(String route) throws Exception {
            byte[] push = take(4);
            assertEquals("push flag", 3 << 1, push[0]);
            int length = push[1];
            assertEquals(route, new String(push, 2, length, StandardCharsets.UTF_8));
            return JsonParser.parseString(new String(push, 2 + length, push.length - 2 - length, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        private void sendPackage(int type, byte[] body) {
            ByteBuffer buffer = ByteBuffer.allocate(4 + body.length);
            buffer.put((byte) type).put((byte) (body.length >> 16)).put((byte) (body.length >> 8)).put((byte) body.length).put(body);
            send(buffer.array());
        }

        /** The body of the next package of the type, skipping heartbeats. */
        private byte[] take(int type) throws Exception {
            while (true) {
                byte[] pkg = packages.poll(10, TimeUnit.SECONDS);
                assertTrue("no package of type " + type, pkg != null);
                if (pkg[0] == 3 && type != 3) {
                    continue;
                }
                assertEquals(type, pkg[0]);
                byte[] body = new byte[pkg.length - 4];
                System.arraycopy(pkg, 4, body, 0, body.length);
                return body;
            }
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            while (bytes.remaining() >= 4) {
                int start = bytes.position();
                bytes.get();
                int length = ((bytes.get() & 0xff) << 16) | ((bytes.get() & 0xff) << 8) | (bytes.get() & 0xff);
                byte[] pkg = new byte[4 + length];
                bytes.position(start);
                bytes.get(pkg);
                packages.add(pkg);
            }
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
