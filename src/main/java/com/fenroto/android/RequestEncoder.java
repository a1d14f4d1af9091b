/*
 * Implements ObjectEncoder for a log request. encode casts its input to ReportRequestValue and its
 * output to ValueWriter, then writes the seven fields in a fixed order under the names held in the
 * static FieldDescriptor keys. The two times go through writeLong; every other field goes through
 * writeObject, which takes the boxed Integers, the nested ClientDetails and the event list.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * Writes a ReportRequest field by field, under the log server's field names.
 */
public final class RequestEncoder implements ObjectEncoder {
    public static final RequestEncoder INSTANCE = new RequestEncoder();
    public static final FieldDescriptor REQUEST_TIME_MS_KEY = FieldDescriptor.fromName("requestTimeMs");
    public static final FieldDescriptor REQUEST_UPTIME_MS_KEY = FieldDescriptor.fromName("requestUptimeMs");
    public static final FieldDescriptor CLIENT_INFO_KEY = FieldDescriptor.fromName("clientInfo");
    public static final FieldDescriptor LOG_SOURCE_KEY = FieldDescriptor.fromName("logSource");
    public static final FieldDescriptor LOG_SOURCE_NAME_KEY = FieldDescriptor.fromName("logSourceName");
    /**
     * The event list goes out under the singular name logEvent, not the Java field name logEvents.
     */
    public static final FieldDescriptor LOG_EVENTS_KEY = FieldDescriptor.fromName("logEvent");
    public static final FieldDescriptor QOS_TIER_KEY = FieldDescriptor.fromName("qosTier");

    @Override
    public final void encode(Object input, Object output) throws IOException {
        // Any other input or output type fails here with ClassCastException, before anything is
        // written.
        ReportRequestValue value = (ReportRequestValue) input;
        ValueWriter writer = (ValueWriter) output;
        writer.writeLong(REQUEST_TIME_MS_KEY, value.requestTimeMs);
        writer.writeLong(REQUEST_UPTIME_MS_KEY, value.requestUptimeMs);
        writer.writeObject(CLIENT_INFO_KEY, value.clientInfo);
        writer.writeObject(LOG_SOURCE_KEY, value.logSource);
        writer.writeObject(LOG_SOURCE_NAME_KEY, value.logSourceName);
        writer.writeObject(LOG_EVENTS_KEY, value.logEvents);
        writer.writeObject(QOS_TIER_KEY, value.qosTier);
    }
}
