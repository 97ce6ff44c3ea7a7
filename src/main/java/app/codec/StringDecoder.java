// Stand-in for the app's hidden-string decoder: strings.StringDecoder's, undecoded.
package app.codec;

public class StringDecoder extends strings.StringDecoder {
    public static String decodeObfuscatedString(byte[] bytes, String key) {
        return decode(bytes, key);
    }
}
