/*
 * Declares the buffered writing side: the hex and UTF-8 writes return the sink for chaining, and
 * write moves byteCount bytes from a Buffer2.
 */
package com.fenroto.android;

import java.io.Closeable;

import okio.Timeout;

/**
 * A sink that keeps a buffer: writes text, hex numbers and byte ranges, then flushes them on.
 */
public interface BufferedSink extends Closeable {
    BufferedSink writeHex(long value);

    BufferedSink writeUtf8(String string);

    void write(Buffer2 source, long byteCount);

    void flush();

    Timeout timeout();
}
