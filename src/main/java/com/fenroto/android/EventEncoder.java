/*
 * Serializes a ReportEventValue into a ValueWriter as seven named fields in a fixed order: event
 * time, event code, uptime, the two forms of the source extension, timezone offset and network
 * connection info. The single INSTANCE is shared, since the encoder holds only constant
 * descriptors.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * Writes a ReportEvent field by field, under the log server's field names.
 */
public final class EventEncoder implements ObjectEncoder {
    public static final EventEncoder INSTANCE = new EventEncoder();
    public static final FieldDescriptor EVENT_TIME_MS_KEY = FieldDescriptor.fromName("eventTimeMs");
    public static final FieldDescriptor EVENT_CODE_KEY = FieldDescriptor.fromName("eventCode");
    public static final FieldDescriptor EVENT_UPTIME_MS_KEY = FieldDescriptor.fromName("eventUptimeMs");
    public static final FieldDescriptor SOURCE_EXTENSION_KEY = FieldDescriptor.fromName("sourceExtension");
    public static final FieldDescriptor SOURCE_EXTENSION_JSON_PROTO3_KEY = FieldDescriptor.fromName("sourceExtensionJsonProto3");
    public static final FieldDescriptor TIMEZONE_OFFSET_SECONDS_KEY = FieldDescriptor.fromName("timezoneOffsetSeconds");
    public static final FieldDescriptor NETWORK_CONNECTION_INFO_KEY = FieldDescriptor.fromName("networkConnectionInfo");

    @Override
    public final void encode(Object input, Object output) throws IOException {
        // Both casts throw ClassCastException when the caller passes any other value or writer
        // type.
        ReportEventValue value = (ReportEventValue) input;
        ValueWriter writer = (ValueWriter) output;
        // The three numeric time fields go through writeLong and the rest through writeObject, so
        // how a missing code, extension or connection info is handled is left to the writer.
        writer.writeLong(EVENT_TIME_MS_KEY, value.eventTimeMs);
        writer.writeObject(EVENT_CODE_KEY, value.eventCode);
        writer.writeLong(EVENT_UPTIME_MS_KEY, value.eventUptimeMs);
        writer.writeObject(SOURCE_EXTENSION_KEY, value.sourceExtension);
        writer.writeObject(SOURCE_EXTENSION_JSON_PROTO3_KEY, value.sourceExtensionJsonProto3);
        writer.writeLong(TIMEZONE_OFFSET_SECONDS_KEY, value.timezoneOffsetSeconds);
        writer.writeObject(NETWORK_CONNECTION_INFO_KEY, value.networkConnectionInfo);
    }
}
