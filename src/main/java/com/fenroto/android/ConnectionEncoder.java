/*
 * Stateless encoder with one shared INSTANCE and two field keys built once. encode casts its input
 * to ConnectionDetailsValue and its output to ValueWriter, so any other type throws
 * ClassCastException. It writes network type before mobile subtype.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * Writes a ConnectionDetails field by field, under the log server's field names.
 */
public final class ConnectionEncoder implements ObjectEncoder {
    public static final ConnectionEncoder INSTANCE = new ConnectionEncoder();
    public static final FieldDescriptor NETWORK_TYPE_KEY = FieldDescriptor.fromName("networkType");
    public static final FieldDescriptor MOBILE_SUBTYPE_KEY = FieldDescriptor.fromName("mobileSubtype");

    @Override
    public final void encode(Object input, Object output) throws IOException {
        ConnectionDetailsValue value = (ConnectionDetailsValue) input;
        ValueWriter writer = (ValueWriter) output;
        writer.writeObject(NETWORK_TYPE_KEY, value.networkType);
        writer.writeObject(MOBILE_SUBTYPE_KEY, value.mobileSubtype);
    }
}
