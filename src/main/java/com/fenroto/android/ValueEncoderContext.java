/*
 * Takes pendingName and pendingFlag, set by the caller beforehand, and passes them with the single
 * value to the StreamEncoder.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * Accepts exactly one value and forwards it to the underlying encoder.
 */
public final class ValueEncoderContext implements ValueContext {
    public FieldDescriptor pendingName;
    /**
     * Shared by both add methods, so a string after a boolean also fails.
     */
    public boolean written = false;
    public boolean pendingFlag = false;
    public final StreamEncoder delegate;

    public ValueEncoderContext(StreamEncoder delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ValueContext addString(String str) throws IOException {
        if (this.written) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        // Marked written before the encoder call, so even a failed write leaves the context used.
        this.written = true;
        FieldDescriptor fieldDescriptor = this.pendingName;
        boolean z = this.pendingFlag;
        StreamEncoder encoder = this.delegate;
        encoder.writeString(fieldDescriptor, str, z);
        return this;
    }

    @Override
    public final ValueContext addBoolean(boolean z) throws IOException {
        if (this.written) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.written = true;
        FieldDescriptor fieldDescriptor = this.pendingName;
        boolean z2 = this.pendingFlag;
        StreamEncoder encoder = this.delegate;
        // Booleans are written as ints, 1 for true and 0 for false.
        encoder.writeInt(fieldDescriptor, z ? 1 : 0, z2);
        return this;
    }
}
