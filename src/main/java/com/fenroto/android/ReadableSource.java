package com.fenroto.android;

import java.io.Closeable;

public interface ReadableSource extends Closeable {
    /**
     * Reads up to byteCount bytes into buffer and returns the count read.
     */
    long read(Buffer2 buffer, long byteCount);

    o61 timeout();
}
