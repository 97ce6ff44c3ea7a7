/*
 * Wraps another DataSource and decrypts each chunk in place as it is read. Opening creates a fresh
 * AES/CTR cipher from the spec's key string, placed at the sum of the spec's b and g fields, and
 * closing drops it, so reads are valid only between open and close.
 */
package app.crypto2;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/** A {@link DataSource} that decrypts the read data using AES/CTR. */
public final class DecryptingDataSource implements DataSource {

  private final DataSource upstream;
  private final byte[] key;

  /**
   * Null until open and again after close, and read casts it to non-null.
   */
  @Nullable private AesCtrCipher cipher;

  public DecryptingDataSource(byte[] key, DataSource upstream) {
    this.upstream = upstream;
    this.key = key;
  }

  @Override
  public void addTransferListener(TransferListener transferListener) {
    Assertions.checkNotNull(transferListener);
    upstream.addTransferListener(transferListener);
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    long length = upstream.open(dataSpec);
    // Created only after upstream.open returns, so a failing open leaves no cipher. The b plus g
    // offset keeps a read that starts mid-stream aligned with the keystream.
    cipher = new AesCtrCipher(Cipher.DECRYPT_MODE, key, dataSpec.key, dataSpec.b + dataSpec.g);
    return length;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    // A zero-length request returns without touching upstream or the cipher.
    if (length == 0) {
      return 0;
    }
    int bytesRead = upstream.read(buffer, offset, length);
    // End of input passes through, and the keystream position is left unchanged.
    if (bytesRead == -1) {
      return -1;
    }
    // Only the bytes actually read are decrypted, so the keystream advances exactly as far as the
    // stream.
    Util.castNonNull(cipher).cryptInPlace(buffer, offset, bytesRead);
    return bytesRead;
  }

  @Override
  @Nullable
  public Uri getUri() {
    return upstream.getUri();
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return upstream.getResponseHeaders();
  }

  @Override
  public void close() throws IOException {
    cipher = null;
    upstream.close();
  }
}
