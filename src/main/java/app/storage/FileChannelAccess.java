/*
 * Wraps a FileChannel with positional transfers to and from okio Buffers. Each transfer repeats
 * until the requested byte count has been moved.
 */
package app.storage;

import okio.Buffer;

import java.io.IOException;
import java.nio.channels.FileChannel;

final class FileChannelAccess {
    private final FileChannel channel;

    FileChannelAccess(FileChannel channel) {
        this.channel = channel;
    }

    /**
     * Reads byteCount bytes starting at position into the buffer; a negative count is rejected.
     */
    public void readInto(long position, Buffer buffer, long byteCount) throws IOException {
        if (byteCount < 0L) {
            throw new IndexOutOfBoundsException();
        }
        while (byteCount > 0L) {
            long transferred = channel.transferTo(position, byteCount, buffer);
            position += transferred;
            byteCount -= transferred;
        }
    }

    /**
     * Writes byteCount bytes from the buffer at position; the count must lie between 0 and the
     * buffer's size.
     */
    public void writeFrom(long position, Buffer buffer, long byteCount) throws IOException {
        if (byteCount < 0L || byteCount > buffer.size()) {
            throw new IndexOutOfBoundsException();
        }
        while (byteCount > 0L) {
            long transferred = channel.transferFrom(buffer, position, byteCount);
            position += transferred;
            byteCount -= transferred;
        }
    }
}
