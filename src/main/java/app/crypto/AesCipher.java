/*
 * Encrypts and decrypts strings with javax.crypto, using a key that is first forced to 16
 * characters: keys longer than 16 are truncated, and shorter keys get one decoder-produced piece
 * appended per missing character. decrypt Base64-decodes its input before running the cipher and
 * builds a string from the output bytes. encrypt runs the cipher over the input's bytes and
 * Base64-encodes the result. Neither method throws: every failure prints a message and returns
 * null.
 */
package app.crypto;

import android.text.TextUtils;

import com.google.crypto.tink.subtle.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import strings.StringDecoder;

public class AesCipher {
    /**
     * A null key throws on key.length(), lands in the outer catch and yields null; unlike encrypt,
     * an empty key is not rejected up front.
     */
    public static String decrypt(String input, String key) {
        try {
            if (key.length() != 16) {
                if (key.length() > 16) {
                    // 如果大于16,则取前面的16个
                    key = key.substring(0, 16);
                }

                // After truncation the length is at most 16, so this branch only runs for keys
                // that started shorter; a 10-character key, for example, gets 6 appended pieces.
                if (key.length() < 16) {
                    // 如果不足16位,可自行填充
                    int i = 16 - key.length();

                    for(int j = 0; j < i; ++j) {
                        key = key + StringDecoder.decode(new byte[]{}, "");
                    }
                }
            }

            // SecretKeySpec takes these bytes as they are; if their length does not suit the
            // cipher, init throws and the outer catch returns null.
            byte[] keyBytes = key.getBytes(StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            // Malformed Base64 fails in the outer catch, while cipher failures such as a wrong key
            // or corrupted data hit the inner catch, which prints one line instead of a stack
            // trace.
            byte[] inputBytes = Base64.decode(input);
            try {
                byte[] outputBytes = cipher.doFinal(inputBytes);
                return new String(outputBytes, StringDecoder.decode(new byte[]{}, ""));
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encrypt(String input, String key) {
        try {
            // TextUtils.isEmpty is true for both null and an empty key, so either prints a message
            // and returns null before any cipher work.
            if (TextUtils.isEmpty(key)) {
                System.out.print(StringDecoder.decode(new byte[]{}, ""));
                return null;
            } else {
                // 判断Key是否正确
                if (key.length() != 16) {
                    if (key.length() > 16) {
                        // 如果大于16,则取前面的16个
                        key = key.substring(0, 16);
                    }
                    if (key.length() < 16) {
                        // 如果不足16位,可自行填充
                        int plus = 16 - key.length();
                        for (int i = 0; i < plus; i++) {
                            key = key + StringDecoder.decode(new byte[]{}, "");
                        }
                    }
                }

                byte[] raw = key.getBytes(StringDecoder.decode(new byte[]{}, ""));
                SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decode(new byte[]{}, ""));
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                // A null input throws here and is caught below, so the method returns null.
                byte[] encrypted = cipher.doFinal(input.getBytes(StringDecoder.decode(new byte[]{}, "")));
                return Base64.encode(encrypted);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
