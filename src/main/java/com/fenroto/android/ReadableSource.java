/*
 * Closeable source that reads into a Buffer2 and exposes an okio Timeout.
 */
package com.fenroto.android;

import java.io.Closeable;

import okio.Timeout;

public interface ReadableSource extends Closeable {
    long read(Buffer2 buffer, long byteCount);

    Timeout timeout();
}
