/*
 * Holds one HTTP response as immutable fields copied from a ResponseBuilder. newBuilder goes the
 * other way, so a changed copy is made by editing a builder taken from this response and building
 * again. Headers keep their insertion order, and header() relies on that order when several keys
 * differ only in case.
 */
package com.fenroto.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP response: the request it answers, status code and message, headers, body, and when the
 * request was sent and the response received. newBuilder() gives a builder holding the same values.
 */
public final class HttpResponse {
    public final HttpRequest request;
    public final int code;
    public final String message;
    public final Object handshake;
    public final Map<String, String> headers;
    public final ResponseBody body;
    public final long sentAtMillis;
    public final long receivedAtMillis;

    public HttpResponse(ResponseBuilder builder) {
        this.request = builder.request;
        this.code = builder.code;
        this.message = builder.message;
        this.handshake = builder.handshake;
        // A private copy, so later changes to the builder's map do not reach this response.
        this.headers = new LinkedHashMap<>(builder.headers);
        this.body = builder.body;
        this.sentAtMillis = builder.sentAtMillis;
        this.receivedAtMillis = builder.receivedAtMillis;
    }

    public ResponseBuilder newBuilder() {
        ResponseBuilder builder = new ResponseBuilder();
        builder.request = this.request;
        builder.code = this.code;
        builder.message = this.message;
        builder.handshake = this.handshake;
        builder.headers.putAll(this.headers);
        builder.body = this.body;
        builder.sentAtMillis = this.sentAtMillis;
        builder.receivedAtMillis = this.receivedAtMillis;
        return builder;
    }

    /** The value of the named header (the name's case ignored), or null. */
    public static String header(HttpResponse response, String name) {
        // Scans in insertion order and returns the first case-insensitive match; a null name
        // matches nothing and gives null.
        for (Map.Entry<String, String> entry : response.headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
