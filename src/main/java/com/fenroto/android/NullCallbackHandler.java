/*
 * Singleton ObjectEncoder whose encode checks the object with StringUtils2.checkNotNull, casts the
 * encoder to ValueWriter, and then throws NullPointerException through throw null.
 */
package com.fenroto.android;

/**
 * Encoder whose encode step always throws.
 */
public final class NullCallbackHandler implements ObjectEncoder {
    public static final NullCallbackHandler INSTANCE = new NullCallbackHandler();

    static {
        FieldDescriptor.fromName("clsId");
    }

    @Override
    public final void encode(Object obj, Object encoder) {
        StringUtils2.checkNotNull(obj);
        ValueWriter context = (ValueWriter) encoder;
        throw null;
    }
}
