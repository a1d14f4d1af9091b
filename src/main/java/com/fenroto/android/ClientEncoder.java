/*
 * Stateless encoder, shared through INSTANCE, that writes the two ClientDetails fields to a
 * ValueWriter under fixed field descriptors.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * Writes a ClientDetails field by field, under the log server's field names.
 */
public final class ClientEncoder implements ObjectEncoder {
    public static final ClientEncoder INSTANCE = new ClientEncoder();
    public static final FieldDescriptor CLIENT_TYPE_KEY = FieldDescriptor.fromName("clientType");
    public static final FieldDescriptor ANDROID_CLIENT_INFO_KEY = FieldDescriptor.fromName("androidClientInfo");

    @Override
    public final void encode(Object input, Object output) throws IOException {
        // The input must be a ClientDetailsValue and the output a ValueWriter, or a
        // ClassCastException is thrown; clientType is written before androidClientInfo.
        ClientDetailsValue value = (ClientDetailsValue) input;
        ValueWriter writer = (ValueWriter) output;
        writer.writeObject(CLIENT_TYPE_KEY, value.clientType);
        writer.writeObject(ANDROID_CLIENT_INFO_KEY, value.androidClientInfo);
    }
}
