/*
 * Static helpers for building request URLs and maps with a single entry.
 */
package com.fenroto.android;

import java.util.HashMap;

/**
 * Request helpers: the cloud address of a path, and a one-pair parameter map.
 */
public final class HttpConfig {

    /** builder plus the cloud host and path. */
    public static String appendPath(StringBuilder builder, String path) {
        // Appends to the caller's builder, which is changed in place: an empty builder and "/v1/x"
        // give the host followed by "/v1/x".
        builder.append(AppConfig.getHost()).append(path);
        return builder.toString();
    }

    public static HashMap pairs(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
