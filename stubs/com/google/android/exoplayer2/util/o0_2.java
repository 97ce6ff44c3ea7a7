// Stand-in for ExoPlayer's non-null-by-default marker (served only as an AAR, under this obfuscated name).
package com.google.android.exoplayer2.util;

public @interface o0_2 {
}
