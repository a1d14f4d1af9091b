/*
 * Sends a slice of a byte array as an OkHttp request body. contentLength reports length, and
 * writeTo sends length bytes starting at offset, so offset plus length must fit within content.
 */
package com.fenroto.android;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class RequestBodyBytes extends RequestBody {
    public final byte[] content;
    public final MediaType mediaType;
    public final int length;
    public final int offset;

    public RequestBodyBytes(byte[] content, MediaType mediaType, int length, int offset) {
        this.content = content;
        this.mediaType = mediaType;
        this.length = length;
        this.offset = offset;
    }

    @Override
    public final MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public final long contentLength() {
        return this.length;
    }

    @Override
    public final void writeTo(okio.BufferedSink sink) throws IOException {
        // For a 10-byte array with offset 2 and length 5, bytes 2 through 6 are written.
        sink.write(this.content, this.offset, this.length);
    }
}
