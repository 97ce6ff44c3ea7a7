// Stand-in for the app's hidden-string decoder: hands the bytes back undecoded, the key unused.
// The other packages' StringDecoder classes extend this one.
package strings;

import java.nio.charset.StandardCharsets;

public class StringDecoder {
    public static String decode(byte[] bytes, String key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
