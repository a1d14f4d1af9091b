/*
 * Only one stateless INSTANCE is needed, because encode keeps nothing between calls.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * Writes a Batch field by field, under the log server's field names.
 */
public final class BatchEncoder implements ObjectEncoder {
    public static final BatchEncoder INSTANCE = new BatchEncoder();
    public static final FieldDescriptor LOG_REQUESTS_KEY = FieldDescriptor.fromName("logRequest");

    @Override
    public final void encode(Object input, Object output) throws IOException {
        // The input must be a BatchValue and the output a ValueWriter, or the casts throw.
        BatchValue value = (BatchValue) input;
        ValueWriter writer = (ValueWriter) output;
        // The whole list goes out as a single field named "logRequest".
        writer.writeObject(LOG_REQUESTS_KEY, value.logRequests);
    }
}
