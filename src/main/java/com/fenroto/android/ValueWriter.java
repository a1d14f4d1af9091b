/*
 * Fluent writer of named fields: each method writes one value under a FieldDescriptor and returns
 * a ValueWriter for chaining, and may throw IOException.
 */
package com.fenroto.android;

import java.io.IOException;

public interface ValueWriter {
    public abstract ValueWriter writeBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

    public abstract ValueWriter writeInt(FieldDescriptor fieldDescriptor, int value) throws IOException;

    public abstract ValueWriter writeLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

    public abstract ValueWriter writeObject(FieldDescriptor fieldDescriptor, Object value) throws IOException;
}
