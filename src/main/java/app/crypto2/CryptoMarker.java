package app.crypto2;

import com.google.android.exoplayer2.util.o0_2;

/** Carries the package-level {@link o0_2} annotation. */
@o0_2
interface CryptoMarker {}
