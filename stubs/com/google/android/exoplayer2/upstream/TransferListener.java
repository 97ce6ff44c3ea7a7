// Stand-in for ExoPlayer's TransferListener (served only as an AAR): a type that app.crypto2 hands on.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
