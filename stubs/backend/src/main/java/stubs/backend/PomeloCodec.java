// Stand-in for the back end of 001_com (its HTTP API and pomelo chat servers), run on localhost.
package stubs.backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The pomelo wire format (server side). Package: 1 byte type, 3 bytes body length (big endian),
 * body. Data package body, a message: flag byte (type << 1 | route compressed), id as base-128
 * groups low first (request/response), route as 1 byte length + UTF-8 (request/notify/push),
 * then the JSON body. This server uses no route dictionary and no protobuf.
 */
final class PomeloCodec {

    static final int PKG_HANDSHAKE = 1;
    static final int PKG_HANDSHAKE_ACK = 2;
    static final int PKG_HEARTBEAT = 3;
    static final int PKG_DATA = 4;
    static final int PKG_KICK = 5;

    static final int MSG_REQUEST = 0;
    static final int MSG_NOTIFY = 1;
    static final int MSG_RESPONSE = 2;
    static final int MSG_PUSH = 3;

    private PomeloCodec() {
    }

    static final class Package {
        final int type;
        final byte[] body;

        Package(int type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static final class Message {
        final int type;
        final int id;
        final String route;
        final String body;

        Message(int type, int id, String route, String body) {
            this.type = type;
            this.id = id;
            this.route = route;
            this.body = body;
        }
    }

    static ByteBuffer encodePackage(int type, byte[] body) {
        int length = body == null ? 0 : body.length;
        ByteBuffer buffer = ByteBuffer.allocate(4 + length);
        buffer.put((byte) type).put((byte) (length >> 16)).put((byte) (length >> 8)).put((byte) length);
        if (length > 0) {
            buffer.put(body);
        }
        buffer.flip();
        return buffer;
    }

    static List<Package> decodePackages(ByteBuffer data) {
        List<Package> packages = new ArrayList<>();
        while (data.remaining() >= 4) {
            int type = data.get() & 0xff;
            int length = ((data.get() & 0xff) << 16) | ((data.get() & 0xff) << 8) | (data.get() & 0xff);
            if (length > data.remaining()) {
                throw new IllegalArgumentException("package longer than its frame");
            }
            byte[] body = new byte[length];
            data.get(body);
            packages.add(new Package(type, body));
        }
        return packages;
    }

    static byte[] encodeMessage(int type, int id, String route, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type << 1);
        if (type == MSG_REQUEST || type == MSG_RESPONSE) {
            int rest = id;
            do {
                int group = rest & 0x7f;
                rest >>>= 7;
                out.write(rest != 0 ? group | 0x80 : group);
            } while (rest != 0);
        }
        if (type != MSG_RESPONSE) {
            byte[] routeBytes = route.getBytes(StandardCharsets.UTF_8);
            out.write(routeBytes.length);
            out.write(routeBytes, 0, routeBytes.length);
        }
        byte[] bodyBytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(bodyBytes, 0, bodyBytes.length);
        return out.toByteArray();
    }

    static Message decodeMessage(byte[] data) {
        int offset = 0;
        int flag = data[offset++] & 0xff;
        if ((flag & 0x01) != 0) {
            throw new IllegalArgumentException("compressed route, but this server sent no dict");
        }
        int type = (flag >> 1) & 0x07;
        int id = 0;
        if (type == MSG_REQUEST || type == MSG_RESPONSE) {
            int shift = 0;
            int b;
            do {
                b = data[offset++] & 0xff;
                id |= (b & 0x7f) << shift;
                shift += 7;
            } while (b >= 0x80);
        }
        String route = null;
        if (type != MSG_RESPONSE) {
            int length = data[offset++] & 0xff;
            route = new String(data, offset, length, StandardCharsets.UTF_8);
            offset += length;
        }
        return new Message(type, id, route, new String(data, offset, data.length - offset, StandardCharsets.UTF_8));
    }
}
