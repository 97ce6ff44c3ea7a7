package util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    /** Closes the closeable, if any, and drops the IOException that closing may throw. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
