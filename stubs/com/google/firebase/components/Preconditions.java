// Stand-in for Firebase components' Preconditions (firebase-components is an AAR).
package com.google.firebase.components;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
