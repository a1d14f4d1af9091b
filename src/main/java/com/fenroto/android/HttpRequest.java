/*
 * One class with three unrelated groups of fields, told apart by kind. The kind is fixed at
 * construction; every other field is public and is set afterwards.
 */
package com.fenroto.android;

import java.util.Map;

/**
 * Merged value holder, told apart by kind: 1 the texts and permissions of a runtime permission
 * request, 3 the builder of a transport event (EventInternal.toBuilder), and the parts of an HTTP
 * request (method, headers, body) read by the in-tree call interceptor.
 */
public final class HttpRequest {
    public final int kind;

    public String rationaleText;
    public String deniedText;
    public String closedText;
    public String settingText;
    public String confirmText;
    /**
     * The runtime permissions to request; the texts above are shown around the request.
     */
    public String[] permissions;

    public String transportName;
    public Integer code;
    public Object encodedPayload;
    /**
     * Event time and uptime, both in milliseconds.
     */
    public long eventMillis;
    public long uptimeMillis;
    public Map autoMetadata;

    public Object method;
    public Object headers;
    public Object body;

    public HttpRequest(int kind) {
        this.kind = kind;
    }
}
