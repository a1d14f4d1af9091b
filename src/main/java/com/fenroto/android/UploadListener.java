package com.fenroto.android;

import java.io.IOException;
import java.util.Map;

/**
 * Told how an upload to the measurement server ended: the response code, the error if the
 * connection failed, the response body and headers.
 */
public interface UploadListener {
    void onUploadResult(int responseCode, IOException error, byte[] body, Map headers);
}
