/*
 * A sender can learn the size before writing, then stream the bytes; writeTo may throw
 * IOException.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * A request body: its length (-1 when unknown) and its bytes, written to a sink.
 */
public interface RequestContent {
    long contentLength();

    void writeTo(BufferedByteSink sink) throws IOException;
}
