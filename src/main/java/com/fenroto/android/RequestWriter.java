package com.fenroto.android;

import java.io.Closeable;

/**
 * Where a request body is written: bytes from a buffer, then flushed and closed.
 */
public interface RequestWriter extends Closeable {
    o61 getTimeout();

    void write(Buffer2 source, long byteCount);

    void flush();

    @Override
    void close();
}
