/*
 * Write target that takes byteCount bytes from a Buffer2, flushes them on, and is closed through
 * Closeable.
 */
package com.fenroto.android;

import java.io.Closeable;
import java.io.IOException;

/**
 * Where bytes are written: from a buffer, then flushed and closed.
 */
public interface ByteSink extends Closeable {
    void write(Buffer2 source, long byteCount) throws IOException;

    void flush() throws IOException;
}
