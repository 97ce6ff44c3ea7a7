// Stand-in for ExoPlayer's DataSpec (served only as an AAR): the key and the two offsets that app.crypto2 reads.
package com.google.android.exoplayer2.upstream;

public final class DataSpec {

    /** The cache key, also the nonce reseed of the AES/CTR cipher. */
    public final String key;
    /** Offset of the URI's data in the stream. */
    public final long b;
    /** Position of the first byte to read or write. */
    public final long g;

    public DataSpec(long uriPositionOffset, long position, String key) {
        this.b = uriPositionOffset;
        this.g = position;
        this.key = key;
    }
}
