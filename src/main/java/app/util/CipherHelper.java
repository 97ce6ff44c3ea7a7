/*
 * Encrypts and decrypts byte arrays and hex strings using two javax.crypto Cipher objects built
 * once from a password. The no-argument constructor forwards to the String constructor. That
 * constructor derives an 8-byte key and initialises one cipher for encryption and one for
 * decryption. The string methods wrap encrypt and decrypt with platform-default byte encoding and
 * hex conversion.
 */
package app.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import decoder.StringDecoder;

public class CipherHelper
{
    private static String defaultKey = StringDecoder.decode(new byte[]{}, "");
    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    public CipherHelper() throws Exception
    {
        this(defaultKey);
    }

    private Key buildKey(byte[] keyBytes) throws Exception
    {
        // only the first 8 bytes are used, zero-padded when shorter
        byte[] key = new byte[8];
        for(int i = 0; i < keyBytes.length && i < 8; i++)key[i] = keyBytes[i];
        Key secretKey = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, ""));
        return secretKey;
    }

    public static byte[] hexToBytes(String hex) throws Exception
    {
        // Expects an even number of characters. With an odd length, the last two-character slice
        // runs past the end and throws. Non-hex pairs throw NumberFormatException.
        byte[] bytes = hex.getBytes();
        int length = bytes.length;
        byte[] out = new byte[length / 2];
        for(int i = 0; i < length; i += 2)
        {
            String sHex = new String(bytes, i, 2);
            out[i / 2] = (byte)Integer.parseInt(sHex, 16);
        }
        return out;
    }

    public static String bytesToHex(byte[] bytes) throws Exception
    {
        int length = bytes.length;
        StringBuffer sBuffer = new StringBuffer(length * 2);
        for(int i = 0; i < length; i++)
        {
            int b = bytes[i];
            while(b < 0)b += 256;
            if(b < 16) sBuffer.append(StringDecoder.decode(new byte[]{}, ""));
            sBuffer.append(Integer.toString(b, 16));
        }
        return sBuffer.toString();
    }

    public byte[] encrypt(byte[] bytes) throws Exception
    {
        return encryptCipher.doFinal(bytes);
    }

    public String decryptString(String sStr) throws Exception
    {
        try
        {
            // Any exception on the way is printed and turned into an empty-string result. Callers
            // therefore cannot tell a failed decryption from empty plaintext.
            return new String(decrypt(hexToBytes(sStr)));
        }catch (Exception e)
        {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, "");
            e.getMessage();
        }
        return "";
    }

    public String encryptString(String str) throws Exception
    {
        return bytesToHex(encrypt(str.getBytes()));
    }

    public byte[] decrypt(byte[] bytes) throws Exception
    {
        // decryptCipher is shared, so doFinal calls on it are serialised by locking the cipher
        // object itself.
        synchronized(decryptCipher)
        {
            return decryptCipher.doFinal(bytes);
        }
    }

    public CipherHelper(String pass) throws Exception
    {
        Key key = buildKey(pass.getBytes());
        encryptCipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""));
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        decryptCipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""));
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }
}
