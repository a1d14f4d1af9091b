/*
 * Holds the frame writer and the most recent failure recorded by fail.
 */
package com.fenroto.android;

import java.io.IOException;

import okhttp3.internal.http2.Http2Writer;

/**
 * An HTTP/2 connection as its flow-control tasks see it: the frame writer, and fail(e), which
 * records the failure and closes the writer.
 */
public final class MultiplexedConnection {
    public final Http2Writer writer;
    public IOException failure;

    public MultiplexedConnection(Http2Writer writer) {
        this.writer = writer;
    }

    public void fail(IOException e) {
        this.failure = e;
        // The failure is stored before closing, and a close error is ignored so it cannot replace
        // that failure.
        try {
            this.writer.close();
        } catch (IOException ignored) {
        }
    }
}
