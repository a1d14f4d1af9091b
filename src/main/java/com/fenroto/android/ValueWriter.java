package com.fenroto.android;

import java.io.IOException;

public interface ValueWriter {
    public abstract ValueWriter writeBoolean(FieldSpec fieldDescriptor, boolean value) throws IOException;

    public abstract ValueWriter writeInt(FieldSpec fieldDescriptor, int value) throws IOException;

    public abstract ValueWriter writeLong(FieldSpec fieldDescriptor, long value) throws IOException;

    public abstract ValueWriter writeObject(FieldSpec fieldDescriptor, Object value) throws IOException;
}
