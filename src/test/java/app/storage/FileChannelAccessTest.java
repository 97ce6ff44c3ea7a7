/*
 * Writes and reads bytes at file offsets through FileChannelAccess over the channel of a
 * RandomAccessFile in a temporary folder. It also checks that a byte count larger than the source
 * buffer, or a negative one, is refused with IndexOutOfBoundsException.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.io.RandomAccessFile;

import okio.Buffer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileChannelAccessTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // FileBuffer.create and open can't run here: the file mode and the magic are hidden strings, "" at run time.
    @Test
    public void bytesWrittenAtAnOffsetAreReadBack() throws IOException {
        // try-with-resources closes the file, and its channel with it, at the end of each test.
        try (RandomAccessFile file = new RandomAccessFile(folder.newFile(), "rw")) {
            FileChannelAccess access = new FileChannelAccess(file.getChannel());
            access.writeFrom(0L, new Buffer().writeUtf8("header--"), 8L);
            // Offset 8 is just past the eight bytes of "header--", so the payload lands directly
            // after the header.
            access.writeFrom(8L, new Buffer().writeUtf8("payload"), 7L);

            Buffer read = new Buffer();
            // Reading 7 bytes from offset 8 returns exactly the payload and none of the header
            // before it.
            access.readInto(8L, read, 7L);
            assertEquals("payload", read.readUtf8());
        }
    }

    @Test
    public void countsOutsideTheBufferAreRefused() throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(folder.newFile(), "rw")) {
            FileChannelAccess access = new FileChannelAccess(file.getChannel());
            // The buffer holds 2 bytes, so a count of 3 is out of range; a read count of -1 is
            // refused as well.
            assertThrows(IndexOutOfBoundsException.class, () -> access.writeFrom(0L, new Buffer().writeUtf8("ab"), 3L));
            assertThrows(IndexOutOfBoundsException.class, () -> access.readInto(0L, new Buffer(), -1L));
        }
    }
}
