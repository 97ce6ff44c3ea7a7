// Stand-in for ExoPlayer's Util (served only as an AAR): the two calls that app.crypto2 makes.
package com.google.android.exoplayer2.util;

public final class Util {

    private Util() {
    }

    /** Splits value around matches of regex, keeping trailing empty parts. */
    public static String[] split(String value, String regex) {
        return value.split(regex, -1);
    }

    /** Hands back a value that the caller knows is not null. */
    public static <T> T castNonNull(T value) {
        return value;
    }
}
