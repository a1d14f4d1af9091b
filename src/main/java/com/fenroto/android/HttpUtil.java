/*
 * Holds a single shared, zero-length response body built over an empty Buffer2.
 */
package com.fenroto.android;

/**
 * Shared HTTP values: the empty response body given to upgraded (web socket) responses.
 */
public final class HttpUtil {
    public static final ResponseBody emptyResponseBody = new ResponseBody(new Buffer2(), null, 0L);
}
