/*
 * Checks the PacketCodec and MessageCodec byte layouts against literal arrays, and that decoding
 * gives back what was encoded. A packet is a type byte, then a three-byte body length, then the
 * body. A request message carries a varint id and a length-prefixed route. A numeric route with
 * flag 1 is written as two bytes. A decoded response has no route, and a decoded push has id 0.
 */
package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CodecTest {

    @Test
    public void packageHeaderCarriesTypeAndAThreeByteLength() {
        byte[] body = new byte[70000];
        // A nonzero last byte lets the body comparison catch a truncated decode.
        body[69999] = 9;
        byte[] packet = PacketCodec.encode(4, body);
        // 70000 is 0x011170, written high byte first after type 4.
        assertArrayEquals(new byte[]{4, 1, 0x11, 0x70}, java.util.Arrays.copyOf(packet, 4));
        PacketCodec.Packet decoded = PacketCodec.decode(packet);
        assertEquals(4, decoded.getType());
        assertArrayEquals(body, decoded.getBody());
        // A null body encodes as the four-byte header with length 0.
        assertArrayEquals(new byte[]{3, 0, 0, 0}, PacketCodec.encode(3, null));
    }

    @Test
    public void requestIdIsAVarintAndTheRouteANamedOrAliasedField() {
        byte[] request = MessageCodec.encode(300, MessageCodec.REQUEST, 0, "a.b", PacketCodec.toBytes("{}"));
        // 300 as a varint: its low seven bits 0x2C plus the continuation bit make 0xAC, then 300
        // >> 7 = 2. Then come route length 3, "a.b", and the raw body.
        assertArrayEquals(new byte[]{0, (byte) 0xac, 0x02, 3, 'a', '.', 'b', '{', '}'}, request);
        MessageCodec.Message decoded = MessageCodec.decode(request);
        assertEquals(300, decoded.getId());
        assertEquals("a.b", decoded.getRoute());
        assertEquals("{}", PacketCodec.toText(decoded.getRawBody()));

        byte[] aliased = MessageCodec.encode(5, MessageCodec.NOTIFY, 1, "513", new byte[0]);
        // 513 is 0x0201, so the route is two bytes with no length prefix. Id 5 does not appear in
        // the notify bytes.
        assertArrayEquals(new byte[]{3, 2, 1}, aliased);
        assertEquals("513", MessageCodec.decode(aliased).getRoute());
        assertEquals(1, MessageCodec.decode(aliased).getRouteFlag());
    }

    @Test
    public void responsesCarryNoRouteAndPushesNoId() {
        MessageCodec.Message response = MessageCodec.decode(MessageCodec.encode(1, MessageCodec.RESPONSE, 0, "x", new byte[]{'1'}));
        // The route "x" given to encode does not come back for a response.
        assertNull(response.getRoute());
        assertEquals(1, response.getId());
        assertArrayEquals(new byte[]{'1'}, response.getRawBody());

        MessageCodec.Message push = MessageCodec.decode(MessageCodec.encode(9, MessageCodec.PUSH, 0, "on", new byte[0]));
        // The id 9 given to encode comes back as 0 for a push.
        assertEquals(0, push.getId());
        assertEquals("on", push.getRoute());
        assertEquals(MessageCodec.PUSH, push.getType());
    }
}
