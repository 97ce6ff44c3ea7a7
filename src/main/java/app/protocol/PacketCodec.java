/*
 * Builds and splits the frames of the game server's package layer. encode writes the four header
 * bytes and the body into one array. decode reads the length back from that header and copies
 * exactly that many body bytes. toText and toBytes turn bodies to and from UTF-8 text.
 */
package app.protocol;

import java.nio.charset.StandardCharsets;

// The package layer of the game server's protocol: a type byte (1 handshake, 2 handshake ack, 3 heartbeat,
// 4 data, 5 kick), the body's length in three bytes (big-endian), then the body.
public class PacketCodec {
    /**
     * Bytes ahead of the body: one for the type and three for the length.
     */
    private static final int HEADER = 4;

    public static class Packet {
        private final int type;
        private final byte[] body;

        Packet(int type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public int getType() {
            return type;
        }

        public byte[] getBody() {
            return body;
        }
    }

    public static byte[] encode(int type, byte[] body) {
        // A null body encodes as a header alone, with length 0.
        int length = body == null ? 0 : body.length;
        byte[] out = new byte[HEADER + length];
        out[0] = (byte) type;
        // This splits the length big-endian, so a 300-byte body (0x12C) gives 0x00, 0x01, 0x2C.
        // Only the low 24 bits fit, which allows bodies of up to 16,777,215 bytes.
        out[1] = (byte) (length >> 16);
        out[2] = (byte) (length >> 8);
        out[3] = (byte) length;
        if (length > 0) {
            System.arraycopy(body, 0, out, HEADER, length);
        }
        return out;
    }

    public static Packet decode(byte[] data) {
        // Masking with 0xff stops sign extension, so 0x00, 0x01, 0x2C reads back as 300. The data
        // must hold four bytes plus that length, or arraycopy throws.
        int length = (data[1] & 0xff) << 16 | (data[2] & 0xff) << 8 | data[3] & 0xff;
        byte[] body = new byte[length];
        System.arraycopy(data, HEADER, body, 0, length);
        // The type is read unsigned, from 0 to 255.
        return new Packet(data[0] & 0xff, body);
    }

    public static String toText(byte[] bytes) {
        // A null body reads as empty text.
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
