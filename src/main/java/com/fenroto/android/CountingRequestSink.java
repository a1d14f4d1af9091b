/*
 * Wraps a request body sink and counts the bytes written. It rejects writes past the declared
 * length and, on close, reports the finished request to the HttpCall of its exchange.
 */
package com.fenroto.android;

import java.io.IOException;
import java.net.ProtocolException;

/**
 * Passes a request body on to the codec's sink, checking that exactly contentLength bytes are
 * written (when it is known) and reporting the end of the request to the call.
 */
public final class CountingRequestSink implements ByteSink {
    public final HttpExchange exchange;
    public final ByteSink delegate;
    public final long contentLength;
    public long bytesReceived;
    public boolean closed;

    public CountingRequestSink(HttpExchange exchange, ByteSink delegate, long contentLength) {
        this.exchange = exchange;
        this.delegate = delegate;
        this.contentLength = contentLength;
    }

    @Override
    public void write(Buffer2 source, long byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // A length of -1 means unknown, and then nothing is checked. Example: with length 10 and 8
        // bytes written, a write of 3 throws "expected 10 bytes but received 11" and the 3 bytes
        // are not passed on.
        if (this.contentLength != -1L && this.bytesReceived + byteCount > this.contentLength) {
            throw new ProtocolException("expected " + this.contentLength + " bytes but received " + (this.bytesReceived + byteCount));
        }
        this.delegate.write(source, byteCount);
        // Bytes are counted only after the delegate has accepted them, so a failed write is not
        // counted.
        this.bytesReceived += byteCount;
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public void close() throws IOException {
        if (this.closed) {
            return;
        }
        // The flag is set before the length check, so a repeated close returns at once even when
        // the first close threw.
        this.closed = true;
        // With 8 of 10 bytes written, this throws before the delegate is closed or the call is
        // told.
        if (this.contentLength != -1L && this.bytesReceived != this.contentLength) {
            throw new ProtocolException("unexpected end of stream");
        }
        this.delegate.close();
        ((HttpCall) this.exchange.call).onMessageDone(this.exchange, true, false, null);
    }
}
