/*
 * Pairs an exchange's output sink with a mutable step counter that callers read and advance.
 */
package com.fenroto.android;

/**
 * One HTTP/1.1 exchange on a connection: sink is its buffered output (a BufferedSink), state the
 * step it is at (0 idle, 1 writing the body, 3 reading the response headers, ...).
 */
public class HttpStream {
    public final Object sink;
    public int state;

    public HttpStream(BufferedSink sink) {
        this.sink = sink;
    }
}
