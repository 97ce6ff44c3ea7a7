// Stand-in for ExoPlayer's NonNullApi, its non-null-by-default marker (served only as an AAR).
package com.google.android.exoplayer2.util;

public @interface NonNullApi {
}
