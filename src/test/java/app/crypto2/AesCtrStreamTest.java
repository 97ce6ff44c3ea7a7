/*
 * Round-trips a text several blocks long through EncryptingDataSink and DecryptingDataSource under
 * one fixed key. encrypt feeds the sink in 7-byte writes and collects what it passes to an
 * in-memory DataSink. decrypt opens DecryptingDataSource over Bytes at a chosen start and reads in
 * 5-byte steps. The tests check that the cipher keeps the plain length but not its bytes. They
 * also check that a scratch buffer leaves the caller's array unchanged yet gives the same cipher,
 * and that decryption can begin partway into a block.
 */
package app.crypto2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class AesCtrStreamTest {

    /**
     * 16 ASCII bytes, the length of an AES-128 key.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    /**
     * 63 bytes: three full 16-byte blocks and a 15-byte tail, so the tests also cover a partial
     * last block.
     */
    private static final byte[] PLAIN = "A stream of bytes that spans several AES blocks, 16 bytes each."
            .getBytes(StandardCharsets.UTF_8);

    /** Upstream source over bytes, served from the spec's position. */
    private static final class Bytes implements DataSource {
        private final byte[] data;
        /**
         * Next byte to serve: set by open, advanced by read.
         */
        private int pos;

        Bytes(byte[] data) {
            this.data = data;
        }

        public void addTransferListener(TransferListener transferListener) {
        }

        public long open(DataSpec dataSpec) {
            pos = (int) dataSpec.g;
            // Reports the bytes left from the start position as the open length.
            return data.length - pos;
        }

        public int read(byte[] buffer, int offset, int length) {
            // Clamped to what remains. Once pos reaches the end, n is 0 and read returns -1, the
            // end-of-input result that decrypt's loop stops on.
            int n = Math.min(length, data.length - pos);
            if (n == 0) {
                return -1;
            }
            System.arraycopy(data, pos, buffer, offset, n);
            pos += n;
            return n;
        }

        public Uri getUri() {
            return null;
        }

        public Map<String, List<String>> getResponseHeaders() {
            return Map.of();
        }

        public void close() {
        }
    }

    /**
     * scratch goes straight to the sink's constructor: null in one run, a 3-byte array in the
     * other. The result is exactly what the sink wrote downstream.
     */
    private static byte[] encrypt(byte[] plain, byte[] scratch) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EncryptingDataSink sink = new EncryptingDataSink(KEY, new DataSink() {
            public void open(DataSpec dataSpec) {
            }

            public void write(byte[] buffer, int offset, int length) {
                out.write(buffer, offset, length);
            }

            public void close() {
            }
        }, scratch);
        sink.open(new DataSpec(0, 0, "media-1"));
        for (int i = 0; i < plain.length; i += 7) { // 7-byte writes cross block edges
            // 63 is 9 times 7, so all nine writes are full 7-byte writes. Writes such as 14..20
            // straddle the 16-byte edge.
            sink.write(plain, i, Math.min(7, plain.length - i));
        }
        sink.close();
        return out.toByteArray();
    }

    /**
     * The position goes into the spec that DecryptingDataSource is opened with. The 5-byte buffer
     * keeps reads out of step with 16-byte blocks.
     */
    private static byte[] decrypt(byte[] cipher, long position) throws Exception {
        DecryptingDataSource source = new DecryptingDataSource(KEY, new Bytes(cipher));
        source.open(new DataSpec(0, position, "media-1"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[5];
        for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) {
            out.write(buffer, 0, n);
        }
        source.close();
        return out.toByteArray();
    }

    @Test
    public void streamEncryptedAndDecryptedBack() throws Exception {
        byte[] cipher = encrypt(PLAIN.clone(), null);
        // Counter-mode output keeps the plain length.
        assertEquals(PLAIN.length, cipher.length);
        assertFalse(Arrays.equals(PLAIN, cipher));
        assertArrayEquals(PLAIN, decrypt(cipher, 0));
    }

    @Test
    public void scratchSinkKeepsDataAndSourceStartsMidBlock() throws Exception {
        byte[] data = PLAIN.clone();
        byte[] cipher = encrypt(data, new byte[3]);
        // With a scratch buffer, the caller's array must come back unchanged after encryption.
        assertArrayEquals(PLAIN, data);
        // The 3-byte scratch, smaller than a single write, must not change the cipher compared
        // with the run without one.
        assertArrayEquals(encrypt(PLAIN.clone(), null), cipher);
        // Offset 21 is byte 5 of the second block. Decrypting from there must give the 42-byte
        // plain tail, 63 minus 21.
        assertArrayEquals(Arrays.copyOfRange(PLAIN, 21, PLAIN.length), decrypt(cipher, 21));
    }
}
