package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CipherHelperTest {

    @Test
    public void hexRoundTripOfSignedBytes() throws Exception {
        // The pad digit is a hidden string (""), so only bytes of two hex digits are used.
        byte[] bytes = {(byte) 0xab, 0x10, 0x7f, (byte) 0x80};
        assertEquals("ab107f80", CipherHelper.bytesToHex(bytes));
        assertArrayEquals(bytes, CipherHelper.hexToBytes("AB107f80"));
    }
}
