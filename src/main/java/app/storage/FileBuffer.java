/*
 * Caches a byte stream in a file so several readers can consume it while it is still arriving from
 * an upstream source. The file holds a 32-byte header, then the data, then a metadata block.
 * create truncates the file and writes a placeholder header. Each FileSource from newSource then
 * reads from disk or from the in-memory tail, or pulls from upstream itself, with one pulling
 * thread at a time. When upstream ends, finish writes the metadata and the real header, so open
 * can later load the file as a finished buffer with no upstream.
 */
package app.storage;

import okio.Buffer;
import okio.ByteString;
import okio.Source;
import okio.Timeout;

import codec.StringDecoder;
import hb.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

final class FileBuffer {
    /**
     * This prefix is written by finish and checked by open. writeHeader rejects any header that is
     * not HEADER_SIZE, so with two 8-byte lengths the prefix must encode to 16 bytes (32 - 8 - 8).
     */
    static final ByteString MAGIC = ByteString.encodeUtf8(StringDecoder.decode(new byte[]{}, ""));
    /**
     * This is the placeholder prefix written by create before any data exists, with both lengths
     * set to -1.
     */
    static final ByteString EMPTY_HEADER = ByteString.encodeUtf8(StringDecoder.decode(new byte[]{}, ""));

    // The calling thread pulls new bytes from the upstream source.
    private static final int SOURCE_UPSTREAM = 1;
    // The requested bytes are already stored in the file.
    private static final int SOURCE_FILE = 2;

    // Prefix followed by two longs: data length and metadata length.
    private static final long HEADER_SIZE = 32L;

    /**
     * The file is shared by all sources. It is set to null when the last open source closes, and
     * after that newSource returns null.
     */
    RandomAccessFile file;
    /**
     * Upstream is null for a buffer from open, and finish also sets it to null.
     */
    Source source;
    /**
     * Counts FileSource objects not yet closed; it is changed only under this object's monitor.
     */
    int openCount;
    /**
     * Once true, a reader at the end of the data gets -1 instead of pulling from upstream.
     */
    boolean finished;

    /**
     * Counts the data bytes stored after the header. It grows only after the bytes are written to
     * the file, so readers never ask the file for bytes that are not yet there.
     */
    long fileLength;
    private final ByteString metadata;

    /**
     * Caps both the size of each upstream read and the size of readBuffer. It is 0 for buffers
     * from open, which never read upstream.
     */
    final long bufferLimit;

    /**
     * Receives each upstream chunk before it is copied to the file and moved into readBuffer.
     */
    final Buffer pendingWrites = new Buffer();
    /**
     * Holds the most recent data bytes, ending at fileLength, so readers close behind the puller
     * are served from memory.
     */
    final Buffer readBuffer = new Buffer();

    /**
     * Names the thread currently pulling from upstream, or null; only this thread appends data to
     * the file.
     */
    Thread ownerThread;

    private FileBuffer(RandomAccessFile file, Source source, long fileLength, ByteString metadata, long bufferLimit) {
        this.file = file;
        this.source = source;
        // A buffer without upstream is complete from the start.
        finished = source == null;

        this.fileLength = fileLength;
        this.metadata = metadata;

        this.bufferLimit = bufferLimit;
    }

    /**
     * Reads the header at offset 0 and rejects files whose prefix is not MAGIC. It then reads
     * metadataLength bytes starting right after the data.
     */
    public static FileBuffer open(File file) throws IOException {
        RandomAccessFile randomFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, ""));
        FileChannelAccess channelAccess = new FileChannelAccess(randomFile.getChannel());

        Buffer head = new Buffer();
        channelAccess.readInto(0L, head, HEADER_SIZE);
        ByteString magic = MAGIC;
        if (!head.readByteString(magic.size()).equals(magic)) {
            throw new IOException(StringDecoder.decode(new byte[]{}, ""));
        }

        long fileLength = head.readLong();
        long metadataLength = head.readLong();

        Buffer metadataBuffer = new Buffer();
        // The metadata sits after the data; for example, a fileLength of 1000 places it at offset
        // 1032.
        channelAccess.readInto(fileLength + HEADER_SIZE, metadataBuffer, metadataLength);
        ByteString metadata = metadataBuffer.readByteString();

        // With no upstream, finished is true, so every read is served from the file.
        return new FileBuffer(randomFile, null, fileLength, metadata, 0L);
    }

    /**
     * Truncates the file and writes the placeholder header. Only finish writes the real lengths,
     * so a file that is never finished keeps -1 in both.
     */
    public static FileBuffer create(File file, Source source, ByteString metadata, long bufferLimit) throws IOException {
        RandomAccessFile randomFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, ""));

        FileBuffer buffer = new FileBuffer(randomFile, source, 0L, metadata, bufferLimit);

        randomFile.setLength(0L);
        buffer.writeHeader(EMPTY_HEADER, -1L, -1L);

        return buffer;
    }

    /**
     * The header is always written at offset 0. The size check protects the 32-byte layout that
     * open and the data offsets rely on.
     */
    private void writeHeader(ByteString magic, long fileLength, long metadataLength) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(magic);
        buffer.writeLong(fileLength);
        buffer.writeLong(metadataLength);
        if (buffer.size() != HEADER_SIZE) {
            throw new IllegalArgumentException();
        }
        new FileChannelAccess(file.getChannel()).writeFrom(0L, buffer, HEADER_SIZE);
    }

    /**
     * Places the metadata right after the data, at HEADER_SIZE + fileLength.
     */
    private void writeMetadata(long fileLength) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(metadata);
        new FileChannelAccess(file.getChannel()).writeFrom(HEADER_SIZE + fileLength, buffer, metadata.size());
    }

    /**
     * The new reader is counted under the lock, so a concurrent close cannot release the file
     * between the null check and the increment.
     */
    public Source newSource() {
        synchronized (this) {
            if (file == null) {
                return null;
            }
            openCount++;
        }
        return new FileSource();
    }

    /**
     * Each reader keeps its own position, counted in data bytes from the end of the header.
     */
    class FileSource implements Source {
        private long position;
        private final Timeout timeout = new Timeout();

        /**
         * Positional transfers leave the shared channel's own position untouched, so readers do
         * not disturb each other's offsets.
         */
        private FileChannelAccess channel = new FileChannelAccess(file.getChannel());

        @Override
        public Timeout timeout() {
            return timeout;
        }

        @Override
        public void close() throws IOException {
            // A null channel marks this source closed, so repeated close calls return early.
            if (channel == null) {
                return;
            }
            RandomAccessFile fileToClose = null;
            channel = null;
            synchronized (FileBuffer.this) {
                FileBuffer buffer = FileBuffer.this;
                // The last open source closes the shared file.
                if (--buffer.openCount == 0) {
                    fileToClose = buffer.file;
                    buffer.file = null;
                }
            }
            if (fileToClose != null) {
                IoUtils.closeQuietly(fileToClose);
            }
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            if (channel == null) {
                // Reading after close is rejected.
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, ""));
            }

            long size;
            int state;
            synchronized (FileBuffer.this) {
                // The loop lets a waiting reader check again after it is notified, since the owner
                // may have appended data, finished, or released ownership.
                while (true) {
                    long pos = position;
                    FileBuffer buffer = FileBuffer.this;
                    size = buffer.fileLength;
                    if (pos == size) {
                        if (buffer.finished) {
                            return -1L;
                        }
                        // Another thread is already reading upstream; wait for it.
                        if (buffer.ownerThread != null) {
                            timeout.waitUntilNotified(buffer);
                        } else {
                            buffer.ownerThread = Thread.currentThread();
                            state = SOURCE_UPSTREAM;
                            break;
                        }
                    } else {
                        // This is the data offset where readBuffer begins. For example, with
                        // fileLength 100 and 30 buffered bytes it is 70: position 50 is read from
                        // disk at offset 82, and position 80 is copied from buffer offset 10.
                        long bufferStart = size - buffer.readBuffer.size();
                        if (position < bufferStart) {
                            state = SOURCE_FILE;
                            break;
                        }

                        // The bytes are still held in memory.
                        long count = Math.min(byteCount, size - position);
                        FileBuffer.this.readBuffer.copyTo(sink, position - bufferStart, count);
                        position += count;
                        return count;
                    }
                }
            }

            // These bytes are below fileLength and already on disk, so they are read outside the
            // lock.
            if (state == SOURCE_FILE) {
                long count = Math.min(byteCount, size - position);
                channel.readInto(position + HEADER_SIZE, sink, count);
                position += count;
                return count;
            }

            try {
                FileBuffer buffer = FileBuffer.this;

                // Only the owner thread reaches this point, so pendingWrites and the end of the
                // file have a single writer.
                long read = buffer.source.read(buffer.pendingWrites, buffer.bufferLimit);
                if (read == -1L) {
                    // When upstream is exhausted, the current size becomes the final data length
                    // and the buffer is marked finished.
                    finish(size);
                    return -1L;
                }

                // The caller gets at most byteCount bytes, but the whole chunk still goes to the
                // file and readBuffer for other readers.
                long count = Math.min(read, byteCount);
                buffer.pendingWrites.copyTo(sink, 0L, count);
                position += count;

                // A clone is written because writeFrom consumes its buffer, and pendingWrites is
                // still needed to fill readBuffer.
                channel.writeFrom(size + HEADER_SIZE, buffer.pendingWrites.clone(), read);

                synchronized (FileBuffer.this) {
                    buffer.readBuffer.write(buffer.pendingWrites, read);

                    // Keep only the most recent bytes in memory.
                    long readSize = buffer.readBuffer.size();
                    if (readSize > buffer.bufferLimit) {
                        // For example, with a limit of 8192 and 10000 buffered bytes, the oldest
                        // 1808 bytes are dropped.
                        buffer.readBuffer.skip(buffer.readBuffer.size() - buffer.bufferLimit);
                    }

                    // Growing fileLength last makes the new bytes visible to readers only once
                    // they are on disk and in readBuffer.
                    buffer.fileLength += read;
                }

                return count;
            } finally {
                // Ownership is released even when the read fails, and waiting readers are woken so
                // one of them can take over pulling from upstream.
                synchronized (FileBuffer.this) {
                    FileBuffer buffer = FileBuffer.this;
                    buffer.ownerThread = null;
                    buffer.notifyAll();
                }
            }
        }
    }

    /**
     * Metadata is forced to disk before the real header is written, and the header before finished
     * is set. A header with real lengths therefore appears only once the data and metadata it
     * points to are stored.
     */
    void finish(long fileLength) throws IOException {
        writeMetadata(fileLength);
        file.getChannel().force(false);

        writeHeader(MAGIC, fileLength, metadata.size());
        file.getChannel().force(false);

        synchronized (this) {
            finished = true;
        }

        // Closes and drops upstream; later reads at the end of the data return -1 because finished
        // is set.
        IoUtils.closeQuietly(source);
        source = null;
    }

    /**
     * Returns true once the last open source has closed the file.
     */
    boolean isClosed() {
        return file == null;
    }

    public ByteString getMetadata() {
        return metadata;
    }
}
