/*
 * Request-body sink that writes chunked transfer encoding onto the connection's buffered sink.
 * Each non-empty write becomes a hex length line, the bytes and a CRLF, and close appends the
 * zero-length terminating chunk. Writing after close throws IllegalStateException, and flush and
 * close do nothing once closed.
 */
package com.fenroto.android;

import okio.Timeout;

// 分块接收者
public final class ChunkedSink implements RequestWriter {
    public final HttpStream connection;
    public final ForwardingTimeout timeout;
    public boolean closed;

    public ChunkedSink(HttpStream connection) {
        this.connection = connection;
        // Wraps the connection sink's timeout so that close can detach it without touching the
        // sink itself.
        this.timeout = new ForwardingTimeout(((BufferedSink) connection.sink).timeout());
    }

    @Override
    public Timeout getTimeout() {
        return this.timeout;
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        AppConfig.checkParameterNotNull(source, "source");
        boolean open = !this.closed;
        if (!open) {
            String message = "closed".toString();
            throw new IllegalStateException(message);
        } else if (byteCount != 0L) {
            HttpStream connection = this.connection;
            ((BufferedSink) connection.sink).writeHex(byteCount);
            BufferedSink sink = (BufferedSink) connection.sink;
            sink.writeUtf8("\r\n");
            sink.write(source, byteCount);
            sink.writeUtf8("\r\n");
        }
    }

    @Override
    public synchronized void flush() {
        if (!this.closed) {
            ((BufferedSink) this.connection.sink).flush();
        }
    }

	@Override
	public synchronized void close() {
		if (!this.closed) {
            this.closed = true;
            ((BufferedSink) this.connection.sink).writeUtf8("0\r\n\r\n");
            ForwardingTimeout timeout = this.timeout;
            // Timeout.NONE is swapped in before the old delegate's deadline and timeout are
            // cleared, so later users of this timeout see no limit.
            Timeout oldDelegate = timeout.delegate;
            timeout.delegate = Timeout.NONE;
            oldDelegate.clearDeadline();
            oldDelegate.clearTimeout();
            this.connection.state = 3;
        }
    }
}
