/*
 * Carries one event's values in final fields set by the only constructor. The three time and
 * offset values are primitive longs, while eventCode is a boxed Integer and may be null.
 * sourceExtension is stored as passed, without a copy, so its bytes can still change through the
 * caller's array.
 */
package com.fenroto.android;

/**
 * The plain value of a ReportEvent.
 */
public final class ReportEventValue extends ReportEvent {
    public final long eventTimeMs;
    public final Integer eventCode;
    public final long eventUptimeMs;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final ConnectionDetails networkConnectionInfo;

    public ReportEventValue(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, ConnectionDetails networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }
}
