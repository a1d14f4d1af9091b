/*
 * Receives a request outcome: its URL, status code, an IOException, the body bytes and the
 * headers.
 */
package com.fenroto.android;

import java.io.IOException;
import java.util.Map;

public interface ResponseCallback {
    void onResult(String url, int status, IOException e, byte[] data, Map headers);
}
