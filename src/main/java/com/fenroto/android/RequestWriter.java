/*
 * Receives body bytes from a Buffer2 under an okio Timeout, then is flushed and closed.
 */
package com.fenroto.android;

import java.io.Closeable;

import okio.Timeout;

/**
 * Where a request body is written: bytes from a buffer, then flushed and closed.
 */
public interface RequestWriter extends Closeable {
    Timeout getTimeout();

    void write(Buffer2 source, long byteCount);

    void flush();

    /**
     * Redeclared without throws IOException, so callers need not catch it.
     */
    @Override
    void close();
}
