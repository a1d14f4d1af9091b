/*
 * Holds one request's values in final fields. The two times are primitive longs, while logSource
 * and qosTier are boxed Integers that may be null. logEvents is a raw List stored as given.
 * RequestEncoder reads these fields when it writes the request.
 */
package com.fenroto.android;

/**
 * The plain value of a ReportRequest.
 */
public final class ReportRequestValue extends ReportRequest {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientDetails clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final java.util.List logEvents;
    public final Integer qosTier;

    public ReportRequestValue(long requestTimeMs, long requestUptimeMs, ClientDetails clientInfo, Integer logSource, String logSourceName, java.util.List logEvents, Integer qosTier) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
        this.qosTier = qosTier;
    }
}
