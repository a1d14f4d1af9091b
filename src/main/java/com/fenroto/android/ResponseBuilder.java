/*
 * Callers set the fields directly, and build passes the whole builder to HttpResponse.
 */
package com.fenroto.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the parts of an HTTP response; build() makes the response.
 */
public final class ResponseBuilder {
    public HttpRequest request;
    /**
     * -1 means no code has been set, so build throws until one is; a code of 0 passes.
     */
    public int code = -1;
    public String message;
    public Object handshake;
    /**
     * Keeps headers in insertion order with one value per name; putting a name again replaces its
     * value.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();
    public ResponseBody body;
    public long sentAtMillis;
    public long receivedAtMillis;

    public HttpResponse build() {
        if (this.code < 0) {
            throw new IllegalStateException("code < 0: " + this.code);
        }
        return new HttpResponse(this);
    }
}
