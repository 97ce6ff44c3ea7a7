/*
 * encode and decode mirror each other. encode writes the flag byte, then the id and route only for
 * the types that carry them, then the body bytes as given. decode reads the same fields back into
 * a Message whose body is all the remaining bytes. Message keeps that raw body and leaves data
 * null until setData is called, so getData and getContent return null until a caller has parsed
 * the body.
 */
package app.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

// The message layer inside a data package: a flag byte (type << 1 | route flag; types 0 request, 1 notify,
// 2 response, 3 push), the id as a base-128 varint (requests and responses), the route (requests, notifies and
// pushes: two bytes of its alias when the route flag is set, else a length byte and the name), then the body.
public class MessageCodec {
    public static final int REQUEST = 0;
    public static final int NOTIFY = 1;
    public static final int RESPONSE = 2;
    public static final int PUSH = 3;

    public static class Message {
        private final int id;
        private final int type;
        private final int routeFlag;
        private String route;
        private final byte[] rawBody;
        private JSONObject data;

        /**
         * Package-private, so Messages are built only within this package, as decode does.
         */
        Message(int id, int type, int routeFlag, String route, byte[] rawBody) {
            this.id = id;
            this.type = type;
            this.routeFlag = routeFlag;
            this.route = route;
            this.rawBody = rawBody;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getRouteFlag() {
            return routeFlag;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public byte[] getRawBody() {
            return rawBody;
        }

        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }

        public String getInfo() {
            return type + " " + id + " " + route;
        }

        public JSONObject getContent() {
            return data;
        }
    }

    private static boolean hasId(int type) {
        return type == REQUEST || type == RESPONSE;
    }

    private static boolean hasRoute(int type) {
        return type != RESPONSE;
    }

    public static byte[] encode(int id, int type, int routeFlag, String route, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Flag example: a push with the route flag gives 3 << 1 | 1 = 7, and a request without it
        // gives 0.
        out.write(type << 1 | (routeFlag > 0 ? 1 : 0));
        if (hasId(type)) {
            // Seven bits per byte, low bits first, with the high bit set while more follow. Id 300
            // gives low 44 and leaves 2, so it writes 0xAC and then 0x02. The do-while writes a
            // single 0 byte for id 0.
            do {
                int low = id & 0x7f;
                id >>>= 7;
                out.write(id != 0 ? low | 0x80 : low);
            } while (id != 0);
        }
        if (hasRoute(type)) {
            if (routeFlag > 0) {
                // The alias must be a decimal string, or parseInt throws. It is written high byte
                // then low byte, so alias 258 becomes 0x01 0x02.
                int code = Integer.parseInt(route);
                out.write(code >> 8);
                out.write(code);
            } else {
                byte[] name = PacketCodec.toBytes(route == null ? "" : route);
                // The length is one byte (write keeps its low eight bits), matching decode's
                // single length byte.
                out.write(name.length);
                out.write(name, 0, name.length);
            }
        }
        // A null body adds nothing, so the package ends after the route or id.
        if (body != null) {
            out.write(body, 0, body.length);
        }
        return out.toByteArray();
    }

    public static Message decode(byte[] data) {
        int offset = 0;
        int flag = data[offset++] & 0xff;
        // The type is bits 1 to 3 of the flag and the route flag is bit 0, so a flag of 7 decodes
        // as type 3 with route flag 1.
        int type = flag >> 1 & 0x7;
        int routeFlag = flag & 1;
        int id = 0;
        if (hasId(type)) {
            int shift = 0;
            int b;
            // Undoes the encoder's varint: 0xAC adds 44 and continues, then 0x02 adds 2 << 7 =
            // 256, giving id 300.
            do {
                b = data[offset++] & 0xff;
                id |= (b & 0x7f) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
        }
        String route = null;
        if (hasRoute(type)) {
            if (routeFlag > 0) {
                // Two big-endian bytes become the alias as a decimal string: 0x01 0x02 gives
                // "258".
                route = String.valueOf((data[offset] & 0xff) << 8 | data[offset + 1] & 0xff);
                offset += 2;
            } else {
                int length = data[offset++] & 0xff;
                route = new String(data, offset, length, StandardCharsets.UTF_8);
                offset += length;
            }
        }
        // Whatever follows the header is the body; it is empty when the header fills the package.
        byte[] body = new byte[data.length - offset];
        System.arraycopy(data, offset, body, 0, body.length);
        return new Message(id, type, routeFlag, route, body);
    }
}
