package hb;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** I/O helpers: the charset of rule text, and closing that drops the error. */
public final class IoUtils {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
