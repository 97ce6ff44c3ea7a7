package com.google.android.gms.common.annotation;

/** Stand-in for Play services' KeepForSdk marker (play-services-basement is an AAR). */
public @interface KeepForSdk {
}
