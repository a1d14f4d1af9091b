/*
 * Ties a call to the codec that carries one request and response, and takes the connection from
 * the codec at construction. A failure from the codec is recorded and stops the connection from
 * taking new exchanges, and the failure still reaches the caller.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * One request and response on a connection: the codec that carries them, the call they belong
 * to, and the connection. A failure is recorded against the connection.
 */
public class HttpExchange {
    public final Object call;
    public final Object codec;
    public final Object connection;
    public boolean duplex;
    public IOException failure;

    public HttpExchange(HttpCall call, HttpStreamCodec codec) {
        this.call = call;
        this.codec = codec;
        this.connection = codec.connection();
    }

    public void trackFailure(IOException e) {
        this.failure = e;
        ((HttpConnection) this.connection).preventReuse();
    }

    public ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException {
        try {
            return ((HttpStreamCodec) this.codec).readResponseHeaders(expectContinue);
        } catch (IOException e) {
            // The failure is recorded before it is rethrown, so the caller still sees the original
            // IOException.
            trackFailure(e);
            throw e;
        }
    }
}
