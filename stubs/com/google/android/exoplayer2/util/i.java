// Stand-in for ExoPlayer's assertion helper (served only as an AAR, under this obfuscated name): the checks app.crypto2 calls.
package com.google.android.exoplayer2.util;

public final class i {

    private i() {
    }

    /** Checks a state: throws IllegalStateException when it is false. */
    public static void i(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Checks an argument: throws NullPointerException when it is null. */
    public static <T> T g(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
