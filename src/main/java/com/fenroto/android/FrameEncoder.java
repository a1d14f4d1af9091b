/*
 * Stateless encoder, shared through INSTANCE, that writes a stack frame's five fields to a
 * ValueWriter under the fixed names pc, symbol, file, offset and importance. pc and offset are
 * written as longs, importance as an int, and symbol and file as objects.
 */
package com.fenroto.android;

import java.io.IOException;

public final class FrameEncoder implements ObjectEncoder {
    public static final FrameEncoder INSTANCE = new FrameEncoder();
    public static final FieldDescriptor PC_KEY = FieldDescriptor.fromName("pc");
    public static final FieldDescriptor SYMBOL_KEY = FieldDescriptor.fromName("symbol");
    public static final FieldDescriptor FILE_KEY = FieldDescriptor.fromName("file");
    public static final FieldDescriptor OFFSET_KEY = FieldDescriptor.fromName("offset");
    public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.fromName("importance");

    @Override
    public void encode(Object input, Object writer) throws IOException {
        AbstractBase report = (AbstractBase) input;
        ValueWriter stream = (ValueWriter) writer;
        // input must be a StackFrame and writer a ValueWriter, or the casts throw
        // ClassCastException.
        StackFrame frame = (StackFrame) report;
        // Fields are written in the same order as the descriptors are declared above.
        stream.writeLong(PC_KEY, frame.pc);
        stream.writeObject(SYMBOL_KEY, frame.symbol);
        stream.writeObject(FILE_KEY, frame.file);
        stream.writeLong(OFFSET_KEY, frame.offset);
        stream.writeInt(IMPORTANCE_KEY, frame.importance);
    }
}
