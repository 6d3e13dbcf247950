package com.melderex.pomelo.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pomelo wire format. A package is 1 byte type, 3 bytes body length (big endian) and the
 * body. A data package holds a message: 1 flag byte ((type << 1) | route compressed), the id as
 * base-128 groups, low group first (request and response only), the route (request, notify and
 * push: 1 byte length and UTF-8 text, or a 2 byte code from the handshake dict when compressed)
 * and a UTF-8 JSON body.
 */
public class PomeloMessage {

    public static final int PKG_HANDSHAKE = 1;
    public static final int PKG_HANDSHAKE_ACK = 2;
    public static final int PKG_HEARTBEAT = 3;
    public static final int PKG_DATA = 4;
    public static final int PKG_KICK = 5;

    public static final int TYPE_REQUEST = 0;
    public static final int TYPE_NOTIFY = 1;
    public static final int TYPE_RESPONSE = 2;
    public static final int TYPE_PUSH = 3;

    private static final int HEAD_LENGTH = 4;

    /**
     * One package as read from the wire.
     */
    public static class Package {
        public final int type;
        public final byte[] body;

        Package(int type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public static byte[] encodePackage(int type, byte[] body) {
        int length = body == null ? 0 : body.length;
        byte[] buffer = new byte[HEAD_LENGTH + length];
        buffer[0] = (byte) type;
        buffer[1] = (byte) (length >> 16);
        buffer[2] = (byte) (length >> 8);
        buffer[3] = (byte) length;
        if (length > 0) {
            System.arraycopy(body, 0, buffer, HEAD_LENGTH, length);
        }
        return buffer;
    }

    /**
     * A websocket frame may carry several packages one after another.
     */
    public static List<Package> decodePackages(ByteBuffer data) {
        List<Package> packages = new ArrayList<>();
        while (data.remaining() >= HEAD_LENGTH) {
            int type = data.get() & 0xff;
            int length = ((data.get() & 0xff) << 16) | ((data.get() & 0xff) << 8) | (data.get() & 0xff);
            if (length > data.remaining()) {
                break;
            }
            byte[] body = new byte[length];
            data.get(body);
            packages.add(new Package(type, body));
        }
        return packages;
    }

    public static byte[] encodeMessage(int id, int type, String route, Integer routeCode, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write((type << 1) | (routeCode != null ? 1 : 0));
        if (type == TYPE_REQUEST || type == TYPE_RESPONSE) {
            int rest = id;
            do {
                int group = rest & 0x7f;
                rest >>>= 7;
                out.write(rest != 0 ? group | 0x80 : group);
            } while (rest != 0);
        }
        if (type == TYPE_REQUEST || type == TYPE_NOTIFY || type == TYPE_PUSH) {
            if (routeCode != null) {
                out.write(routeCode >> 8);
                out.write(routeCode);
            } else {
                byte[] routeBytes = route == null ? new byte[0] : route.getBytes(StandardCharsets.UTF_8);
                out.write(routeBytes.length);
                out.write(routeBytes, 0, routeBytes.length);
            }
        }
        if (body != null) {
            out.write(body, 0, body.length);
        }
        return out.toByteArray();
    }

    /**
     * @param abbrs route of each compressed route code (from the handshake dict), may be empty
     */
    public static Message decodeMessage(byte[] data, Map<Integer, String> abbrs) throws JSONException {
        int offset = 0;
        int flag = data[offset++] & 0xff;
        boolean compressRoute = (flag & 0x01) == 1;
        int type = (flag >> 1) & 0x07;
        int id = 0;
        if (type == TYPE_REQUEST || type == TYPE_RESPONSE) {
            int shift = 0;
            int b;
            do {
                b = data[offset++] & 0xff;
                id |= (b & 0x7f) << shift;
                shift += 7;
            } while (b >= 0x80);
        }
        String route = null;
        if (type == TYPE_REQUEST || type == TYPE_NOTIFY || type == TYPE_PUSH) {
            if (compressRoute) {
                int code = ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
                offset += 2;
                route = abbrs.get(code);
            } else {
                int length = data[offset++] & 0xff;
                route = new String(data, offset, length, StandardCharsets.UTF_8);
                offset += length;
            }
        }
        String body = new String(data, offset, data.length - offset, StandardCharsets.UTF_8).trim();
        Message message = new Message();
        message.setId(id);
        message.setType(type);
        message.setRoute(route);
        message.setBodyJson(body.isEmpty() ? new JSONObject() : new JSONObject(body));
        return message;
    }

    /**
     * One decoded message: a response (with the id of its request) or a push (with its route).
     */
    public static class Message {
        private int id;
        private int type;
        private String route;
        private JSONObject bodyJson;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public JSONObject getBodyJson() {
            return bodyJson;
        }

        public void setBodyJson(JSONObject bodyJson) {
            this.bodyJson = bodyJson;
        }

        @Override
        public String toString() {
            return "Message{id=" + id + ", type=" + type + ", route=" + route + ", body=" + bodyJson + "}";
        }
    }
}
