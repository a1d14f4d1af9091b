/*
 * Holds a shared slot for a scratch array and a helper that writes a whole ByteBuffer to a file
 * through a FileChannel.
 */
package com.fenroto.android;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Byte buffer helpers of the image loader.
 */
public final class BufferUtils {
    /** A reusable 16 KiB temporary array, taken and given back by the readers. */
    public static final AtomicReference bufferRef = new AtomicReference();

    /** Writes the buffer, from position 0 to its limit, to the file. */
    public static void toFile(ByteBuffer buffer, File file) throws IOException {
        // Rewinding to 0 writes from the start even if the buffer was already read. Bytes up to
        // the limit go out, and an existing file keeps any bytes past that length because "rw"
        // does not truncate.
        buffer.position(0);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw"); FileChannel channel = raf.getChannel()) {
            channel.write(buffer);
            // force(false) pushes the content to storage before the channel closes, without its
            // metadata.
            channel.force(false);
        }
    }
}
