// Stand-in for ExoPlayer's DataSink (served only as an AAR): the members app.crypto2 implements and calls.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSink {

    void open(DataSpec dataSpec) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
