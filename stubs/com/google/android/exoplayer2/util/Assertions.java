// Stand-in for ExoPlayer's Assertions (served only as an AAR): the checks app.crypto2 calls.
package com.google.android.exoplayer2.util;

public final class Assertions {

    private Assertions() {
    }

    /** Checks a state: throws IllegalStateException when it is false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Checks an argument: throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
