package app.crypto2;

import com.google.android.exoplayer2.util.NonNullApi;

/** Carries the package-level {@link NonNullApi} annotation. */
@NonNullApi
interface CryptoMarker {}
