/*
 * Wraps a response body source and counts the bytes read. It tells the exchange's HttpCall,
 * exactly once and through complete, that the response is done: at end of stream, when the
 * declared length is reached, on overflow with the error, or at close.
 */
package com.fenroto.android;

import java.io.IOException;
import java.net.ProtocolException;

import okio.Timeout;

/**
 * Reads a response body from the codec's source, checking it is no longer than contentLength
 * (when known) and reporting the end of the response to the call.
 */
public final class CountingResponseSource implements ReadableSource {
    public final HttpExchange exchange;
    public final ReadableSource delegate;
    public final long contentLength;
    public long bytesReceived;
    public boolean completed;
    public boolean closed;

    public CountingResponseSource(HttpExchange exchange, ReadableSource delegate, long contentLength) {
        this.exchange = exchange;
        this.delegate = delegate;
        this.contentLength = contentLength;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        long read = this.delegate.read(sink, byteCount);
        // -1 marks end of stream, so the call is told the response completed with no error.
        if (read == -1L) {
            complete(null);
            return -1L;
        }
        long newBytesReceived = this.bytesReceived + read;
        // Example: with length 10 and 8 bytes read, a read returning 5 makes 13. That reports a
        // ProtocolException to the call and throws it wrapped in an IllegalStateException, and
        // bytesReceived stays 8.
        if (this.contentLength != -1L && newBytesReceived > this.contentLength) {
            IOException e = new ProtocolException("expected " + this.contentLength + " bytes but received " + newBytesReceived);
            complete(e);
            throw new IllegalStateException(e);
        }
        this.bytesReceived = newBytesReceived;
        // With an unknown length of -1 this never matches, because the count is never negative;
        // completion then waits for end of stream or close.
        if (newBytesReceived == this.contentLength) {
            complete(null);
        }
        return read;
    }

    private void complete(IOException e) {
        // Reaching the length, a later -1 read and close can each call this, but only the first
        // call is passed on to the HttpCall.
        if (this.completed) {
            return;
        }
        this.completed = true;
        ((HttpCall) this.exchange.call).onMessageDone(this.exchange, false, true, e);
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.delegate.close();
        complete(null);
    }
}
