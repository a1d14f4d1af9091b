/*
 * Opens a connection to the request's URL, writes its JSON as a UTF-8 POST body and returns the
 * status code; a non-2xx code is returned, not thrown.
 */
package com.xm.sdk;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts a wake-up hook request as JSON and returns the HTTP status. */
public final class HttpsJsonPoster {

    private HttpsJsonPoster() {
    }

    public static int post(SignedWakeupRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Five-second connect and read limits; a stalled server ends in
            // SocketTimeoutException, an IOException.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body = request.toJson().getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            return connection.getResponseCode();
        } finally {
            // Runs even when writing or reading fails.
            connection.disconnect();
        }
    }
}
