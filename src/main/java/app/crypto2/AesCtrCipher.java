package app.crypto2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.Assertions;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Wraps an AES/CTR cipher that can start at any byte offset. */
public final class AesCtrCipher {

  private final Cipher cipher;
  private final byte[] zeros;
  private final byte[] keystream;
  private final int blockSize;

  /** Number of keystream bytes remaining. */
  private int unusedKeystreamBytes;

  /**
   * Creates an instance that wraps an AES/CTR cipher.
   *
   * @param mode {@link Cipher#ENCRYPT_MODE} or {@link Cipher#DECRYPT_MODE}.
   * @param key The AES key.
   * @param nonceReseed An optional reseed value for the cipher's nonce.
   * @param initialOffset Initial offset in bytes.
   */
  public AesCtrCipher(int mode, byte[] key, @Nullable String nonceReseed, long initialOffset) {
    this(mode, key, hashStringToLong(nonceReseed), initialOffset);
  }

  private static long hashStringToLong(@Nullable String nonceReseed) {
    if (nonceReseed == null) {
      return 0;
    }

    long hash = 0;
    for (int i = 0; i < nonceReseed.length(); i++) {
      hash ^= nonceReseed.charAt(i);
      hash += (hash << 1) + (hash << 4) + (hash << 5) + (hash << 7) + (hash << 8) + (hash << 40);
    }
    return hash;
  }

  private byte[] buildCounterBlock(long nonceReseed, long counter) {
    return ByteBuffer.allocate(16).putLong(nonceReseed).putLong(counter).array();
  }

  private int updateCipher(byte[] in, int inOffset, int len, byte[] out, int outOffset) {
    try {
      return cipher.update(in, inOffset, len, out, outOffset);
    } catch (ShortBufferException e) {
      throw new RuntimeException(e);
    }
  }

  public AesCtrCipher(int mode, byte[] key, long nonceReseed, long initialOffset) {
    try {
      cipher = Cipher.getInstance("AES/CTR/NoPadding");
      blockSize = cipher.getBlockSize();
      zeros = new byte[blockSize];
      keystream = new byte[blockSize];

      long counter = initialOffset / blockSize;
      int misalignment = (int) (initialOffset % blockSize);

      SecretKeySpec keySpec = new SecretKeySpec(key, Util.split(cipher.getAlgorithm(), "/")[0]);
      IvParameterSpec ivSpec = new IvParameterSpec(buildCounterBlock(nonceReseed, counter));
      cipher.init(mode, keySpec, ivSpec);

      // Setup misalignment bytes to rewind keystream to block boundary.
      if (misalignment != 0) {
        byte[] dummy = new byte[misalignment];
        cryptInPlace(dummy, 0, dummy.length);
      }
    } catch (NoSuchAlgorithmException
        | NoSuchPaddingException
        | InvalidKeyException
        | InvalidAlgorithmParameterException e) {
      throw new RuntimeException(e);
    }
  }

  public void crypt(byte[] in, int inOffset, int len, byte[] out, int outOffset) {
    int inPos = inOffset;
    int outPos = outOffset;
    int availableLen = len;

    // Use up unneeded keystream bytes.
    while (unusedKeystreamBytes > 0) {
      int inByte = in[inPos++];
      int keystreamByte = keystream[blockSize - unusedKeystreamBytes];
      out[outPos++] = (byte) (inByte ^ keystreamByte);
      unusedKeystreamBytes--;
      if (--availableLen == 0) {
        return;
      }
    }

    // Go as far as we can and ignore block alignment.
    int blocksEncrypted = updateCipher(in, inPos, availableLen, out, outPos);
    if (availableLen == blocksEncrypted) {
      return;
    }
    outPos += blocksEncrypted;
    availableLen -= blocksEncrypted;

    // Encrypt final partial block using zeros input to get keystream.
    Assertions.checkState(availableLen < blockSize);
    unusedKeystreamBytes = blockSize - availableLen;
    int blockCrypted = updateCipher(zeros, 0, unusedKeystreamBytes, keystream, 0);
    Assertions.checkState(blockCrypted == blockSize);

    for (int i = 0; i < availableLen; i++) {
      out[outPos++] = keystream[i];
    }
  }

  public void cryptInPlace(byte[] buffer, int offset, int len) {
    crypt(buffer, offset, len, buffer, offset);
  }
}
