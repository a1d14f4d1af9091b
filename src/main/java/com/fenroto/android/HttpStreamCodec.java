/*
 * Abstracts the wire format of one exchange on the connection() it belongs to: writing the
 * request's headers and body, flushing and finishing it, then reading the response's headers,
 * length and body.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * Encodes requests and decodes responses on one connection (HTTP/1.1 or HTTP/2).
 */
public interface HttpStreamCodec {
    HttpConnection connection();

    void writeHeaders(HttpRequest request) throws IOException;

    ByteSink createBodySink(HttpRequest request, long contentLength) throws IOException;

    void flush() throws IOException;

    void finishRequest() throws IOException;

    /** The builder of the response whose headers were read, or null after a 100-continue wait. */
    ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;

    long contentLength(HttpResponse response);

    ReadableSource openBodySource(HttpResponse response) throws IOException;
}
