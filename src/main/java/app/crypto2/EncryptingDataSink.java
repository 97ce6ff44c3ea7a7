/*
 * Wraps another DataSink and encrypts written bytes with an AES/CTR cipher created on open from
 * the spec's key string and its b plus g offset, then dropped on close. Without an xor mask, the
 * caller's array is encrypted in place before writing. With a mask, that array serves as the
 * output buffer instead.
 */
package app.crypto2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

import javax.crypto.Cipher;

/** A {@link DataSink} that encrypts the written data using AES/CTR. */
public final class EncryptingDataSink implements DataSink {

  private final DataSink upstream;
  private final byte[] key;
  /**
   * Scratch output buffer. Its length sets the chunk size, and each write overwrites its contents.
   */
  @Nullable private final byte[] xorMask;

  @Nullable private AesCtrCipher cipher;

  public EncryptingDataSink(byte[] key, DataSink upstream) {
    this(key, upstream, /* xorMask= */ null);
  }

  public EncryptingDataSink(byte[] key, DataSink upstream, @Nullable byte[] xorMask) {
    this.upstream = upstream;
    this.key = key;
    this.xorMask = xorMask;
  }

  @Override
  public void open(DataSpec dataSpec) throws IOException {
    upstream.open(dataSpec);
    cipher = new AesCtrCipher(Cipher.ENCRYPT_MODE, key, dataSpec.key, dataSpec.b + dataSpec.g);
  }

  @Override
  public void close() throws IOException {
    cipher = null;
    upstream.close();
  }

  @Override
  public void write(byte[] data, int offset, int length) throws IOException {
    if (xorMask == null) {
      Util.castNonNull(cipher).cryptInPlace(data, offset, length);
      upstream.write(data, offset, length);
    } else {
      // Encrypt in chunks so we don't ever modify the data array, even temporarily.
      for (int scanOffset = 0; scanOffset < length; scanOffset += xorMask.length) {
        // Example: length 10 with a 4-byte mask gives chunks of 4, 4 and 2 bytes, each encrypted
        // into the mask and then written.
        int chunkLength = Math.min(length - scanOffset, xorMask.length);
        Util.castNonNull(cipher)
            .crypt(/* input= */ data, offset + scanOffset, chunkLength, xorMask, /* outputOffset= */ 0);
        upstream.write(xorMask, 0, chunkLength);
      }
    }
  }
}
