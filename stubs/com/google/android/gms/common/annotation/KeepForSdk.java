// Stand-in for Play services' KeepForSdk marker (play-services-basement is an AAR).
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {
}
